/*
 * Supplies a TokenProvider to Dagger by asking ApplicationModule.provideNetworkHelper for it, with
 * a Context, a PlayServicesChecker and an AlexaDetector as inputs. On the instance path, create
 * builds the factory and get pulls one value from each provider before handing them to the static
 * provide. On the static path, callers that already hold the three values call provide directly
 * and skip the providers.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import com.lanvonex.android.coremodule.util.AlexaDetector;
import com.lanvonex.android.coremodule.util.PlayServicesChecker;
import javax.inject.Provider;
import token.TokenProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppUtilsFactory implements Factory<TokenProvider> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PlayServicesChecker> utilProvider;

  private final Provider<AlexaDetector> appUtilProvider;

  public AppUtilsFactory(ApplicationModule module, Provider<Context> contextProvider,
      Provider<PlayServicesChecker> utilProvider, Provider<AlexaDetector> appUtilProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.utilProvider = utilProvider;
    this.appUtilProvider = appUtilProvider;
  }

  @Override
  public TokenProvider get() {
    // Each call resolves all three providers again and keeps nothing. Any reuse of one
    // TokenProvider therefore depends on those providers and on the module, not on this factory.
    return provide(module, contextProvider.get(), utilProvider.get(), appUtilProvider.get());
  }

  public static AppUtilsFactory create(ApplicationModule module,
      Provider<Context> contextProvider, Provider<PlayServicesChecker> utilProvider,
      Provider<AlexaDetector> appUtilProvider) {
    return new AppUtilsFactory(module, contextProvider, utilProvider, appUtilProvider);
  }

  /**
   * Context, PlayServicesChecker and AlexaDetector are passed to the module unchanged. The result
   * goes through Preconditions.checkNotNullFromProvides.
   */
  public static TokenProvider provide(ApplicationModule instance, Context context,
      PlayServicesChecker util, AlexaDetector appUtil) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkHelper(context, util, appUtil));
  }
}
