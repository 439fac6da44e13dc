package com.lanvonex.core.provider;

import android.content.Context;

public final class ContextProviderFactory implements vj.e_2<SeriesData> {
  /**
   * Unlike the other factories, create() here returns a SeriesData directly from a context.
   */
  public static SeriesData create(Context context) {
    return new SeriesData(context);
  }
}
