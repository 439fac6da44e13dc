/*
 * Supplies SeriesData built from a Context that is held directly instead of through a provider, so
 * every get() reuses that same Context.
 */
package com.lanvonex.core.provider;

import android.content.Context;

public final class ContextProviderFactory implements dagger.internal.Factory<SeriesData> {
  private final Context context;

  public ContextProviderFactory(Context context) {
    this.context = context;
  }

  @Override
  public SeriesData get() {
    return create(context);
  }

  public static SeriesData create(Context context) {
    return new SeriesData(context);
  }
}
