package com.lanvonex.core.dagger.application;

import vj.e_2;
import vj.h_2;

/**
 * Provides a String from ApplicationModule.provideAppName, despite the class being named for a
 * base URL.
 */
public final class BaseUrlFactory implements e_2<String> {
    private final ApplicationModule module;

    public BaseUrlFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return proxyProvideBaseUrl(module);
    }

    public static BaseUrlFactory create(ApplicationModule module) {
        return new BaseUrlFactory(module);
    }

    public static String proxyProvideBaseUrl(ApplicationModule instance) {
        // The string passes through h_2.e before it is returned.
        return h_2.e(instance.provideAppName());
    }
}
