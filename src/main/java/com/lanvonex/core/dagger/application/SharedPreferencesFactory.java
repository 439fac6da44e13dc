package com.lanvonex.core.dagger.application;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Supplies SharedPreferences from ApplicationModule.provideSharedPreferences, using the context
 * from its provider.
 */
public final class SharedPreferencesFactory implements vj.e_2<SharedPreferences> {
  private final ApplicationModule module;

  private final ql.a_2<Context> contextProvider;

  public SharedPreferencesFactory(ApplicationModule module, ql.a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SharedPreferencesFactory create(ApplicationModule module, ql.a_2<Context> contextProvider) {
    return new SharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideInstance(ApplicationModule module, Context context) {
    return vj.h_2.e(module.provideSharedPreferences(context));
  }

  @Override
  public SharedPreferences get() {
    // The context is fetched again on each call and is not kept by this factory.
    return provideInstance(module, contextProvider.get());
  }
}
