/*
 * Dagger factory that builds the EPG API interface from a Retrofit instance, a ZapiErrorHandler
 * and a ZapiExceptionFactory through NetworkModule2.createEpgApi. get() resolves all three
 * providers anew on every call and passes them in a fixed order to the static provideValue.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.epg.ZapiEpgInterface;
import com.lanvonex.core.service.retrofit.ZapiErrorHandler;
import retrofit2.Retrofit;
import zapi.ZapiExceptionFactory;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EpgServiceFactory implements Factory<ZapiEpgInterface> {
  private final NetworkModule2 module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Field names differ from the types they hold: serviceProvider supplies the ZapiErrorHandler and
   * jsonParserProvider supplies the ZapiExceptionFactory.
   */
  private final Provider<ZapiErrorHandler> serviceProvider;

  private final Provider<ZapiExceptionFactory> jsonParserProvider;

  public EpgServiceFactory(NetworkModule2 module, Provider<Retrofit> retrofitProvider,
      Provider<ZapiErrorHandler> serviceProvider,
      Provider<ZapiExceptionFactory> jsonParserProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.serviceProvider = serviceProvider;
    this.jsonParserProvider = jsonParserProvider;
  }

  @Override
  public ZapiEpgInterface get() {
    return provideValue(module, retrofitProvider.get(), serviceProvider.get(), jsonParserProvider.get());
  }

  public static EpgServiceFactory create(NetworkModule2 module,
      Provider<Retrofit> retrofitProvider, Provider<ZapiErrorHandler> serviceProvider,
      Provider<ZapiExceptionFactory> jsonParserProvider) {
    return new EpgServiceFactory(module, retrofitProvider, serviceProvider, jsonParserProvider);
  }

  public static ZapiEpgInterface provideValue(NetworkModule2 instance, Retrofit retrofit,
      ZapiErrorHandler service, ZapiExceptionFactory jsonParser) {
    // The argument order to createEpgApi is Retrofit, error handler, exception factory; the null
    // check rejects a null API.
    return Preconditions.checkNotNullFromProvides(instance.createEpgApi(retrofit, service, jsonParser));
  }
}
