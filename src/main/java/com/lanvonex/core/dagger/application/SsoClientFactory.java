package com.lanvonex.core.dagger.application;

import android.content.Context;
import com.lanvonex.ssomanager.SsoManager;
import com.lanvonex.ssomanager.SsoUser;
import ql.a_2;
import vj.e_2;
import vj.h_2;

/**
 * Factory for SsoUser. It depends on the SsoManager binding, so resolving it also pulls an
 * SsoManager.
 */
public final class SsoClientFactory implements e_2<SsoUser> {
  private final ApplicationModule module;

  private final a_2<Context> contextProvider;

  private final a_2<SsoManager> ssoManagerProvider;

  public SsoClientFactory(ApplicationModule module, a_2<Context> contextProvider,
      a_2<SsoManager> ssoManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.ssoManagerProvider = ssoManagerProvider;
  }

  /**
   * Context is read before the SsoManager. Both are resolved on every call.
   */
  @Override
  public SsoUser get() {
    return provide(module, contextProvider.get(), ssoManagerProvider.get());
  }

  public static SsoClientFactory create(ApplicationModule module,
      a_2<Context> contextProvider, a_2<SsoManager> ssoManagerProvider) {
    return new SsoClientFactory(module, contextProvider, ssoManagerProvider);
  }

  /**
   * This delegates to provideSsoInitializer. The returned value is typed SsoUser and goes through
   * h_2.e.
   */
  public static SsoUser provide(ApplicationModule instance, Context context,
      SsoManager ssoManager) {
    return h_2.e(instance.provideSsoInitializer(context, ssoManager));
  }
}
