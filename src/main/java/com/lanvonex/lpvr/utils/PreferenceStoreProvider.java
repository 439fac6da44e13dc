/*
 * Supplies RecorderIdStorage instances to Dagger, built from a Context and a SharedPreferences
 * that are each read from their own Provider when get() runs.
 */
package com.lanvonex.lpvr.utils;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceStoreProvider implements Factory<RecorderIdStorage> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PreferenceStoreProvider(Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static PreferenceStoreProvider create(Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PreferenceStoreProvider(contextProvider, sharedPreferencesProvider);
  }

  /**
   * This static path skips the providers, so callers already holding both objects can build the
   * storage directly; get() delegates here.
   */
  public static RecorderIdStorage newInstance(Context context, SharedPreferences sharedPreferences) {
    return new RecorderIdStorage(context, sharedPreferences);
  }

  @Override
  public RecorderIdStorage get() {
    // The providers are queried in argument order, context first, and each call makes a new
    // RecorderIdStorage with no caching.
    return newInstance(contextProvider.get(), sharedPreferencesProvider.get());
  }
}
