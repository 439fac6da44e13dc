package app.di.module;

import com.lanvonex.pin.data.PinState;

import injection.Factory;
import injection.ProvisionChecks;

/**
 * Provides the pin state flow from the module; no caching here, so sharing one flow depends on
 * what the module returns.
 */
public final class PinStateFlowFactory implements Factory<kotlinx.coroutines.flow.t_2<PinState>> {
    private final AppModule module;

    public PinStateFlowFactory(AppModule module) {
        this.module = module;
    }

    public static PinStateFlowFactory create(AppModule module) {
        return new PinStateFlowFactory(module);
    }

    /**
     * checkProvided guards against the module returning null.
     */
    public static kotlinx.coroutines.flow.t_2<PinState> providePinState(AppModule instance) {
        return ProvisionChecks.checkProvided(instance.providePinStateFlow());
    }

    @Override
    public kotlinx.coroutines.flow.t_2<PinState> get() {
        return providePinState(module);
    }
}
