/*
 * Dagger factory for WorkManager: get() resolves a Context and passes it through the static
 * provideValue to ApplicationModule.provideWorkManager, which calls WorkManager.getInstance. The
 * null check rejects a null result; getInstance itself throws if WorkManager was not initialized
 * for the process.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;

import androidx.work.WorkManager;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkManagerFactory implements Factory<WorkManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public WorkManagerFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManager get() {
    return provideValue(module, contextProvider.get());
  }

  public static WorkManagerFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new WorkManagerFactory(module, contextProvider);
  }

  public static WorkManager provideValue(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideWorkManager(context));
  }
}
