package com.lanvonex.core.dagger.application;

import android.content.Context;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import ql.a_2;
import vj.e_2;
import vj.h_2;

/**
 * Factory for the LocalBroadcastManager binding, built from the provided Context.
 */
public final class LocalBroadcastManagerFactory implements e_2<LocalBroadcastManager> {
  private final ApplicationModule module;

  private final a_2<Context> contextProvider;

  public LocalBroadcastManagerFactory(ApplicationModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * The Context is read from the provider on every call before the module is asked.
   */
  @Override
  public LocalBroadcastManager get() {
    return provide(module, contextProvider.get());
  }

  public static LocalBroadcastManagerFactory create(ApplicationModule module,
      a_2<Context> contextProvider) {
    return new LocalBroadcastManagerFactory(module, contextProvider);
  }

  /**
   * The result goes through h_2.e before it is returned.
   */
  public static LocalBroadcastManager provide(ApplicationModule instance, Context context) {
    return h_2.e(instance.provideLocalBroadcastManager(context));
  }
}
