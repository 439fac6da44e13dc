/*
 * Builds an InternetConnectionStatus from an InternetConnectionInterceptor through
 * ApplicationModule.provideConnectionStatus. The instance get path and the static provide path
 * both end in that same module call.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.service.connectionstatus.InternetConnectionStatus;
import interceptor.InternetConnectionInterceptor;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectionStatusFactory implements Factory<InternetConnectionStatus> {
  private final ApplicationModule module;

  private final Provider<InternetConnectionInterceptor> interceptorProvider;

  public ConnectionStatusFactory(ApplicationModule module,
      Provider<InternetConnectionInterceptor> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public InternetConnectionStatus get() {
    // The interceptor is fetched on every call and nothing is cached here. If the module returns
    // null, the check in provide throws a NullPointerException, so callers never receive a null
    // status.
    return provide(module, interceptorProvider.get());
  }

  public static ConnectionStatusFactory create(ApplicationModule module,
      Provider<InternetConnectionInterceptor> interceptorProvider) {
    return new ConnectionStatusFactory(module, interceptorProvider);
  }

  /**
   * Static, so callers can build the value without a factory instance. The module's result goes
   * through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static InternetConnectionStatus provide(ApplicationModule instance,
      InternetConnectionInterceptor interceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideConnectionStatus(interceptor));
  }
}
