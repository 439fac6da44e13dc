/*
 * Creates DensityConverter objects from an injected Context: get() takes a Context from the
 * provider and newInstance wraps it in a new converter on every call, so each converter reads
 * whichever Context that provider supplies.
 */
package com.lanvonex.android.coremodule.util;

import android.content.Context;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class DensityConverterFactory implements Factory<DensityConverter> {
  private final Provider<Context> contextProvider;

  public DensityConverterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DensityConverter get() {
    return newInstance(contextProvider.get());
  }

  public static DensityConverterFactory create(Provider<Context> contextProvider) {
    return new DensityConverterFactory(contextProvider);
  }

  public static DensityConverter newInstance(Context context) {
    return new DensityConverter(context);
  }
}
