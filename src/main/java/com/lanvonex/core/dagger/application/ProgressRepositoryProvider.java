/*
 * Assembles a ProgressRepository in ApplicationModule.provideProgressRepository from a
 * ProgressZapiService, a DateUtils and a ProgressDao. get() resolves the three, in that order, on
 * each call and routes them through the static provide, which rejects a null result.
 */
package com.lanvonex.core.dagger.application;

import app.media.DateUtils;
import com.lanvonex.core.component.progress.datasource.zapi.ProgressZapiService;
import com.lanvonex.core.component.progress.repository.ProgressRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import progress.ProgressDao;

public final class ProgressRepositoryProvider implements Factory<ProgressRepository> {
  private final ApplicationModule module;

  private final Provider<ProgressZapiService> zapiDataSourceProvider;

  /**
   * Supplies the DateUtils given to the module as userService.
   */
  private final Provider<DateUtils> userServiceProvider;

  /**
   * Supplies the ProgressDao given to the module as analytics.
   */
  private final Provider<ProgressDao> analyticsProvider;

  public ProgressRepositoryProvider(ApplicationModule module,
      Provider<ProgressZapiService> zapiDataSourceProvider,
      Provider<DateUtils> userServiceProvider, Provider<ProgressDao> analyticsProvider) {
    this.module = module;
    this.zapiDataSourceProvider = zapiDataSourceProvider;
    this.userServiceProvider = userServiceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ProgressRepository get() {
    return provide(module, zapiDataSourceProvider.get(), userServiceProvider.get(), analyticsProvider.get());
  }

  public static ProgressRepositoryProvider create(ApplicationModule module,
      Provider<ProgressZapiService> zapiDataSourceProvider,
      Provider<DateUtils> userServiceProvider, Provider<ProgressDao> analyticsProvider) {
    return new ProgressRepositoryProvider(module, zapiDataSourceProvider, userServiceProvider, analyticsProvider);
  }

  /**
   * Parameter order must match provideProgressRepository; the three types differ, so a slip here
   * fails to compile.
   */
  public static ProgressRepository provide(ApplicationModule instance,
      ProgressZapiService zapiDataSource, DateUtils userService, ProgressDao analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideProgressRepository(zapiDataSource, userService, analytics));
  }
}
