/*
 * Dagger factory that builds a JalnenixOnboardingAdapter through the module's
 * provideCastRemoteButton, feeding it a Context, a LayoutInflater and a CastMenuItemController.
 * Each get() resolves all three providers again before the call, and a null result from the module
 * is turned into an exception by checkNotNullFromProvides.
 */
package app.providers.feature;

import android.content.Context;
import android.view.LayoutInflater;
import com.lanvonex.jalnenix.CastMenuItemController;
import di.inject.JalnenixOnboardingAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class JalneNixFeatureFactory implements Factory<JalnenixOnboardingAdapter> {
    private final FeatureModule module;
    private final Provider<Context> context;
    private final Provider<LayoutInflater> inflater;
    private final Provider<CastMenuItemController> jalneNix;

    public JalneNixFeatureFactory(FeatureModule module, Provider<Context> context, Provider<LayoutInflater> inflater, Provider<CastMenuItemController> jalneNix) {
        this.module = module;
        this.context = context;
        this.inflater = inflater;
        this.jalneNix = jalneNix;
    }

    public static JalneNixFeatureFactory create(FeatureModule module, Provider<Context> context, Provider<LayoutInflater> inflater, Provider<CastMenuItemController> jalneNix) {
        return new JalneNixFeatureFactory(module, context, inflater, jalneNix);
    }

    public static JalnenixOnboardingAdapter provideJalneNixFeature(FeatureModule instance, Context context, LayoutInflater inflater, CastMenuItemController jalneNix) {
        return Preconditions.checkNotNullFromProvides(instance.provideCastRemoteButton(context, inflater, jalneNix));
    }

    @Override
    public JalnenixOnboardingAdapter get() {
        // Providers are resolved left to right, context then inflater then controller, so a
        // failure in an earlier binding stops the later ones from being created.
        return provideJalneNixFeature(module, context.get(), inflater.get(), jalneNix.get());
    }
}
