package com.lanvonex.core.dagger.application;

import com.lanvonex.core.service.connectionstatus.InternetConnectionStatus;
import connection.InternetConnectionInterceptor;
import ql.a_2;
import vj.e_2;
import vj.h_2;

/**
 * Factory for the InternetConnectionStatus binding. ApplicationModule builds the value from an
 * interceptor taken from the provider.
 */
public final class ConnectionStatusFactory implements e_2<InternetConnectionStatus> {
  private final ApplicationModule module;

  private final a_2<InternetConnectionInterceptor> interceptorProvider;

  public ConnectionStatusFactory(ApplicationModule module,
      a_2<InternetConnectionInterceptor> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  /**
   * Every call reads the interceptor provider again and asks the module again. Any caching comes
   * from the provider or the module, not from this class.
   */
  @Override
  public InternetConnectionStatus get() {
    return provide(module, interceptorProvider.get());
  }

  public static ConnectionStatusFactory create(ApplicationModule module,
      a_2<InternetConnectionInterceptor> interceptorProvider) {
    return new ConnectionStatusFactory(module, interceptorProvider);
  }

  /**
   * Static, so callers can build the value without a factory instance. The module's result goes
   * through h_2.e before it is returned.
   */
  public static InternetConnectionStatus provide(ApplicationModule instance,
      InternetConnectionInterceptor interceptor) {
    return h_2.e(instance.provideConnectionStatus(interceptor));
  }
}
