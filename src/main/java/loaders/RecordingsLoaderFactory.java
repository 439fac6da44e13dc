/*
 * Factory that builds a new RecordingsLoader on every get call, taking the Context, LoaderManager
 * and StringProvider from their providers at that moment. get goes through the static newInstance,
 * and create only wraps the three providers.
 */
package loaders;

import android.content.Context;

import androidx.loader.app.LoaderManager;

import app.platform.StringProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RecordingsLoaderFactory implements Factory<RecordingsLoader> {
    private final Provider<Context> contextProvider;
    private final Provider<LoaderManager> loaderManagerProvider;
    private final Provider<StringProvider> helperProvider;

    public RecordingsLoaderFactory(Provider<Context> contextProvider, Provider<LoaderManager> loaderManagerProvider, Provider<StringProvider> helperProvider) {
        this.contextProvider = contextProvider;
        this.loaderManagerProvider = loaderManagerProvider;
        this.helperProvider = helperProvider;
    }

    public static RecordingsLoaderFactory create(Provider<Context> contextProvider, Provider<LoaderManager> loaderManagerProvider, Provider<StringProvider> helperProvider) {
        return new RecordingsLoaderFactory(contextProvider, loaderManagerProvider, helperProvider);
    }

    public static RecordingsLoader newInstance(Context context, LoaderManager loaderManager, StringProvider stringHelper) {
        return new RecordingsLoader(context, loaderManager, stringHelper);
    }

    @Override // inject.Provider
    public RecordingsLoader get() {
        // Every loader built here uses loader id 102, so loaders that share one LoaderManager
        // restart the same loader slot when they load.
        return newInstance(this.contextProvider.get(), this.loaderManagerProvider.get(), this.helperProvider.get());
    }
}
