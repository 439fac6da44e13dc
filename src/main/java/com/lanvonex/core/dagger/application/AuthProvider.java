/*
 * Builds the MessageCallback binding from ApplicationModule.provideServiceGateway, fed with a
 * SessionRepository taken from its provider on every get(). The static create and provide let the
 * generated component either build this factory or skip it and call the module directly.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.service.retrofit.SessionRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.callbacks.MessageCallback;

public final class AuthProvider implements Factory<MessageCallback> {
  private final ApplicationModule module;

  private final Provider<SessionRepository> apiServiceProvider;

  public AuthProvider(ApplicationModule module, Provider<SessionRepository> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MessageCallback get() {
    return provide(module, apiServiceProvider.get());
  }

  public static AuthProvider create(ApplicationModule module,
      Provider<SessionRepository> apiServiceProvider) {
    return new AuthProvider(module, apiServiceProvider);
  }

  /**
   * A null from provideServiceGateway becomes a NullPointerException here instead of reaching an
   * injection site.
   */
  public static MessageCallback provide(ApplicationModule instance,
      SessionRepository apiService) {
    return Preconditions.checkNotNullFromProvides(instance.provideServiceGateway(apiService));
  }
}
