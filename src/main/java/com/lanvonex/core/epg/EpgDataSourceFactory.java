/*
 * Creates a new CacheParamsStore around the AppPreferences obtained from its provider, once per
 * get(). It calls the constructor directly and adds no null check.
 */
package com.lanvonex.core.epg;

import app.config.AppPreferences;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class EpgDataSourceFactory implements Factory<CacheParamsStore> {

    private final Provider<AppPreferences> sourceProvider;

    public EpgDataSourceFactory(Provider<AppPreferences> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static EpgDataSourceFactory create(Provider<AppPreferences> sourceProvider) {
        return new EpgDataSourceFactory(sourceProvider);
    }

    /**
     * Does not check source for null before passing it on.
     */
    public static CacheParamsStore provideDataSource(AppPreferences source) {
        return new CacheParamsStore(source);
    }

    @Override
    public CacheParamsStore get() {
        return provideDataSource(sourceProvider.get());
    }

}
