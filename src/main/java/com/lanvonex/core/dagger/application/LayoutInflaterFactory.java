package com.lanvonex.core.dagger.application;

import android.content.Context;
import android.view.LayoutInflater;
import ql.a_2;
import vj.e_2;
import vj.h_2;

/**
 * Factory for the LayoutInflater binding. The Context comes from the provider at each get.
 */
public final class LayoutInflaterFactory implements e_2<LayoutInflater> {
  private final ApplicationModule module;

  private final a_2<Context> contextProvider;

  public LayoutInflaterFactory(ApplicationModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * A fresh provider read happens per call. Whichever Context the provider yields decides the
   * inflater's theme and resources.
   */
  @Override
  public LayoutInflater get() {
    return provide(module, contextProvider.get());
  }

  public static LayoutInflaterFactory create(ApplicationModule module,
      a_2<Context> contextProvider) {
    return new LayoutInflaterFactory(module, contextProvider);
  }

  /**
   * The result goes through h_2.e before it is returned.
   */
  public static LayoutInflater provide(ApplicationModule instance, Context context) {
    return h_2.e(instance.provideLayoutInflater(context));
  }
}
