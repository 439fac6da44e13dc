/*
 * Supplies ExitReasonResolver by passing a Context, AppPreferences and ProcessInfo to
 * ApplicationModule.provideDownloadManager. get() resolves the three providers left to right and
 * hands the values to provideInstance. provideInstance throws if the module returns null. No
 * resolver is kept, so every get() builds the inputs and calls the module again.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;

import app.platform.ProcessInfo;
import exitreason.ExitReasonResolver;
import app.config.AppPreferences;

public final class ExitReasonResolverFactory implements dagger.internal.Factory<ExitReasonResolver> {
  private final ApplicationModule module;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<AppPreferences> preferencesProvider;

  private final javax.inject.Provider<ProcessInfo> processInfoProvider;

  public ExitReasonResolverFactory(ApplicationModule module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AppPreferences> preferencesProvider, javax.inject.Provider<ProcessInfo> processInfoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.processInfoProvider = processInfoProvider;
  }

  public static ExitReasonResolverFactory create(ApplicationModule module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<AppPreferences> preferencesProvider, javax.inject.Provider<ProcessInfo> processInfoProvider) {
    return new ExitReasonResolverFactory(module, contextProvider, preferencesProvider, processInfoProvider);
  }

  /**
   * This static form serves callers that already have the context, preferences and process info;
   * beyond the module call and the null check, it does no work of its own.
   */
  public static ExitReasonResolver provideInstance(ApplicationModule module, Context context,
      AppPreferences preferences, ProcessInfo processInfo) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDownloadManager(context, preferences, processInfo));
  }

  @Override
  public ExitReasonResolver get() {
    return provideInstance(module, contextProvider.get(), preferencesProvider.get(), processInfoProvider.get());
  }
}
