package com.lanvonex.core.dagger.application;

import android.content.Context;
import com.lanvonex.android.coremodule.util.AlexaDetector;
import com.lanvonex.android.coremodule.util.PlayServicesChecker;
import ql.a_2;
import token.TokenProvider;
import vj.e_2;
import vj.h_2;

/**
 * Factory that yields a TokenProvider. The module method it calls is provideNetworkHelper, so the
 * class name and the method name do not describe the result; the declared types do.
 */
public final class AppUtilsFactory implements e_2<TokenProvider> {
  private final ApplicationModule module;

  private final a_2<Context> contextProvider;

  private final a_2<PlayServicesChecker> utilProvider;

  private final a_2<AlexaDetector> appUtilProvider;

  public AppUtilsFactory(ApplicationModule module, a_2<Context> contextProvider,
      a_2<PlayServicesChecker> utilProvider, a_2<AlexaDetector> appUtilProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.utilProvider = utilProvider;
    this.appUtilProvider = appUtilProvider;
  }

  /**
   * The provider fields are read in declaration order, which matches the parameter order of
   * provide.
   */
  @Override
  public TokenProvider get() {
    return provide(module, contextProvider.get(), utilProvider.get(), appUtilProvider.get());
  }

  public static AppUtilsFactory create(ApplicationModule module,
      a_2<Context> contextProvider, a_2<PlayServicesChecker> utilProvider,
      a_2<AlexaDetector> appUtilProvider) {
    return new AppUtilsFactory(module, contextProvider, utilProvider, appUtilProvider);
  }

  /**
   * Context, PlayServicesChecker and AlexaDetector are passed to the module unchanged. The result
   * goes through h_2.e.
   */
  public static TokenProvider provide(ApplicationModule instance, Context context,
      PlayServicesChecker util, AlexaDetector appUtil) {
    return h_2.e(instance.provideNetworkHelper(context, util, appUtil));
  }
}
