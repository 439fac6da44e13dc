/*
 * Provides a LayoutInflater by passing a Context to ApplicationModule.provideLayoutInflater. get
 * resolves the Context provider and defers to the static provide, which also serves callers that
 * already hold a Context.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import android.view.LayoutInflater;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LayoutInflaterFactory implements Factory<LayoutInflater> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public LayoutInflaterFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LayoutInflater get() {
    // Which Context arrives depends on the binding behind contextProvider; the factory neither
    // inspects nor keeps it.
    return provide(module, contextProvider.get());
  }

  public static LayoutInflaterFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new LayoutInflaterFactory(module, contextProvider);
  }

  /**
   * The result goes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static LayoutInflater provide(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideLayoutInflater(context));
  }
}
