/*
 * Dagger factory for the MutableSharedFlow of PinEvent taken from AppModule; get() calls the
 * module on every request, so whether callers share one flow depends on the module or a scoped
 * wrapper, not on this class.
 */
package app.di.module;

import com.lanvonex.pin.data.PinEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PinStateFlowFactory implements Factory<kotlinx.coroutines.flow.MutableSharedFlow<PinEvent>> {
    private final AppModule module;

    public PinStateFlowFactory(AppModule module) {
        this.module = module;
    }

    public static PinStateFlowFactory create(AppModule module) {
        return new PinStateFlowFactory(module);
    }

    public static kotlinx.coroutines.flow.MutableSharedFlow<PinEvent> providePinState(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.providePinFlow());
    }

    @Override
    public kotlinx.coroutines.flow.MutableSharedFlow<PinEvent> get() {
        return providePinState(module);
    }
}
