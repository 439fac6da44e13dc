/*
 * Supplies Android's ContentResolver from ApplicationModule.getContentResolver, calling the module
 * again on each get(). A null result becomes a NullPointerException.
 */
package com.lanvonex.core.dagger.application;

import android.content.ContentResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentResolverFactory implements Factory<ContentResolver> {
    private final ApplicationModule module;

    public ContentResolverFactory(ApplicationModule module) {
        this.module = module;
    }

    public static ContentResolverFactory create(ApplicationModule module) {
        return new ContentResolverFactory(module);
    }

    /**
     * Both get() and any caller that already has the module use this method; it adds only the null
     * check to the module call.
     */
    public static ContentResolver provideContentResolver(ApplicationModule module) {
        return Preconditions.checkNotNullFromProvides(module.getContentResolver());
    }

    @Override
    public ContentResolver get() {
        return provideContentResolver(module);
    }
}
