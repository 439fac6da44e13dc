/*
 * Factory that builds a ViewFactory from three injected providers. get asks each provider for a
 * value at call time and passes the values to the ViewFactory constructor, so every get yields a
 * new ViewFactory. create and the constructor only store the providers, and newInstance serves
 * callers that already hold the three values.
 */
package injection;

import android.content.res.Resources;
import android.view.LayoutInflater;

import com.lanvonex.android.coremodule.util.DensityConverter;

import javax.inject.Provider;

public final class ViewFactoryProvider implements dagger.internal.Factory<ViewFactory> {
    private final Provider<Resources> resourcesProvider;
    private final Provider<LayoutInflater> layoutInflaterProvider;
    private final Provider<DensityConverter> coreUtilsProvider;

    public ViewFactoryProvider(Provider<Resources> resourcesProvider,
                                                   Provider<LayoutInflater> layoutInflaterProvider,
                                                   Provider<DensityConverter> coreUtilsProvider) {
        this.resourcesProvider = resourcesProvider;
        this.layoutInflaterProvider = layoutInflaterProvider;
        this.coreUtilsProvider = coreUtilsProvider;
    }

    public static ViewFactoryProvider create(Provider<Resources> resourcesProvider,
                                                             Provider<LayoutInflater> layoutInflaterProvider,
                                                             Provider<DensityConverter> coreUtilsProvider) {
        return new ViewFactoryProvider(resourcesProvider, layoutInflaterProvider, coreUtilsProvider);
    }

    public static ViewFactory newInstance(Resources resources, LayoutInflater layoutInflater, DensityConverter converter) {
        return new ViewFactory(resources, layoutInflater, converter);
    }

    @Override
    public ViewFactory get() {
        // The providers are queried in argument order: resources first, then the inflater, then
        // the converter; whether they return shared or new objects is up to them.
        return newInstance(resourcesProvider.get(), layoutInflaterProvider.get(), coreUtilsProvider.get());
    }
}
