/*
 * Creates an AmazonPurchaseService by handing the resolved Application to
 * CastModule2.createAmazonPurchaseService. get() fetches the Application on every call and
 * delegates to provide, so whether one service instance is shared depends on that module method or
 * on a scope placed around this factory.
 */
package com.lanvonex.core.dagger.application;

import android.app.Application;
import com.lanvonex.android.iab.purchase.AmazonPurchaseService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class IabPurchaseProvider implements Factory<AmazonPurchaseService> {
  private final CastModule2 module;

  /**
   * Provider of the Application itself rather than a plain Context, as the module method's
   * parameter requires.
   */
  private final Provider<Application> applicationProvider;

  public IabPurchaseProvider(CastModule2 module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AmazonPurchaseService get() {
    return provide(module, applicationProvider.get());
  }

  public static IabPurchaseProvider create(CastModule2 module,
      Provider<Application> applicationProvider) {
    return new IabPurchaseProvider(module, applicationProvider);
  }

  /**
   * Fails with a NullPointerException if createAmazonPurchaseService returns null. This keeps the
   * declared non-null binding true.
   */
  public static AmazonPurchaseService provide(CastModule2 instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.createAmazonPurchaseService(application));
  }
}
