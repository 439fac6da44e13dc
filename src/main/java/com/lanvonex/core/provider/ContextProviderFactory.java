package com.lanvonex.core.provider;

import android.content.Context;

public final class ContextProviderFactory implements dagger.internal.Factory<SeriesData> {
  /**
   * Unlike the other factories, create() here returns a SeriesData directly from a context.
   */
  public static SeriesData create(Context context) {
    return new SeriesData(context);
  }
}
