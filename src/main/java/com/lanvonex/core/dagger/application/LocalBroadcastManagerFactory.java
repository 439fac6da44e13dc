/*
 * Makes a LocalBroadcastManager available for injection by calling
 * ApplicationModule.provideLocalBroadcastManager with a Context. get pulls the Context from its
 * provider and calls the static provide, so both routes run the same module call.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalBroadcastManagerFactory implements Factory<LocalBroadcastManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public LocalBroadcastManagerFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalBroadcastManager get() {
    // The factory stores no manager and asks the module on every call. If callers are to share one
    // instance, that sharing has to come from the module.
    return provide(module, contextProvider.get());
  }

  public static LocalBroadcastManagerFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new LocalBroadcastManagerFactory(module, contextProvider);
  }

  /**
   * The result goes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static LocalBroadcastManager provide(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalBroadcastManager(context));
  }
}
