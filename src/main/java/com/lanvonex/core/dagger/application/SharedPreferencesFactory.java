/*
 * Supplies SharedPreferences from ApplicationModule.provideSharedPreferences, using a Context that
 * is resolved on each get(); provideInstance rejects a null result with an exception.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesFactory implements dagger.internal.Factory<SharedPreferences> {
  private final ApplicationModule module;

  private final javax.inject.Provider<Context> contextProvider;

  public SharedPreferencesFactory(ApplicationModule module, javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SharedPreferencesFactory create(ApplicationModule module, javax.inject.Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideInstance(ApplicationModule module, Context context) {
    // AppPreferencesFactory takes SharedPreferences as its first input, so this type sits at the
    // start of that chain when both are bound together.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSharedPreferences(context));
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(module, contextProvider.get());
  }
}
