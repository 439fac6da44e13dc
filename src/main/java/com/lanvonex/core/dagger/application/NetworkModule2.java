/*
 * Builds the networking objects: one Retrofit configured from a DeepLink base URL, Gson and an
 * OkHttpClient, and from it the REST service interfaces. The EPG and VOD interfaces are wrapped in
 * session-safe decorators that take a ZapiErrorHandler and a ZapiExceptionFactory, while the
 * others are returned as Retrofit creates them. createApiConfig and createEndpoints both read the
 * ZAPI URI from UriProvider, and createSessionManager initializes the EvsaNoManager before handing
 * it out.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import com.lanvonex.core.service.retrofit.ZapiHttpConfig;
import com.lanvonex.core.service.retrofit.ZapiErrorHandler;
import com.lanvonex.core.service.retrofit.ZapiService2;
import com.lanvonex.core.service.retrofit.SessionSafeZapiEpgInterface;
import com.lanvonex.core.service.retrofit.SessionSafeZapiVodInterface;
import com.lanvonex.core.component.external.ExternalContentApi;
import com.lanvonex.core.component.progress.datasource.zapi.ProgressZapiService;
import com.lanvonex.core.epg.ZapiEpgInterface;
import com.lanvonex.core.provider.UriProvider;
import app.navigation.DeepLink;
import app.localrecording.LocalRecordingApi;
import zapi.ZapiClient;
import api.WatchApi;
import pin.PinApi;
import app.evsano.AppConfig;
import app.evsano.EvsaNoManager;
import app.vod.VodZapiInterface;
import zapi.ZapiExceptionFactory;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public class NetworkModule2 {

  /**
   * Returns the process-wide WebView CookieManager singleton rather than a new object.
   */
  CookieManager provideCookieManager() {
    return CookieManager.getInstance();
  }

  /**
   * Each method here that takes a Retrofit calls retrofit.create, which builds a dynamic proxy and
   * makes no network call until a service method is invoked.
   */
  ExternalContentApi createExternalService(Retrofit retrofit) {
    return retrofit.create(ExternalContentApi.class);
  }

  /**
   * Builds the okhttp3.JavaNetCookieJar client wrapper from the ZAPI HTTP settings.
   */
  okhttp3.JavaNetCookieJar createHttpClient(ZapiHttpConfig config) {
    return new okhttp3.JavaNetCookieJar(config);
  }

  LocalRecordingApi createLocalRecordingService(Retrofit retrofit) {
    return retrofit.create(LocalRecordingApi.class);
  }

  PinApi createPinService(Retrofit retrofit) {
    return retrofit.create(PinApi.class);
  }

  ProgressZapiService createProgressDataSource(Retrofit retrofit) {
    return retrofit.create(ProgressZapiService.class);
  }

  /**
   * The base URL comes from DeepLink. Gson handles body conversion and the RxJava 2 and 3 call adapter factories supply the
   * call adapters (ZapiService2 answers in RxJava 3). All services created from this Retrofit share the same client.
   */
  Retrofit createRetrofit(OkHttpClient client, DeepLink url, Gson gson) {
    // baseUrl throws IllegalArgumentException for a URL that cannot be parsed or whose path does
    // not end in '/'. The RxJava 2 and RxJava 3 adapters each answer only for their own library's
    // types, so their order does not change which one handles a call.
    return new Retrofit.Builder()
            .baseUrl(url.getUrl())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .client(client)
            // Callbacks of enqueued calls on the main thread, as Retrofit does on a device.
            .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
            .build();
  }

  AppConfig createAppState() {
    return new AppConfig(false);
  }

  VodZapiInterface createPlaylistService(Retrofit retrofit, ZapiErrorHandler errorHandler, ZapiExceptionFactory exceptionFactory) {
    VodZapiInterface service = retrofit.create(VodZapiInterface.class);
    // The raw proxy is not handed out; callers receive the SessionSafeZapiVodInterface around it.
    return new SessionSafeZapiVodInterface(service, errorHandler, exceptionFactory);
  }

  EvsaNoManager createSessionManager(@NonNull Context context, @NonNull AppConfig appConfig, @NonNull DeepLink digitalUrl, @NonNull OkHttpClient okHttpClient) {
    // init() runs before the manager is returned, so every consumer of this binding receives an
    // initialized instance.
    EvsaNoManager manager = EvsaNoManager.create(context, appConfig, digitalUrl, okHttpClient);
    manager.init();
    return manager;
  }

  /**
   * Both the DeepLink here and ZapiClient take the same ZAPI URI string from UriProvider.
   */
  public DeepLink createApiConfig(UriProvider urlProvider) {
    return new DeepLink(urlProvider.getZapiUri().toString());
  }

  ZapiClient createEndpoints(OkHttpClient okHttpClient, UriProvider urlProvider) {
    // ZapiClient reuses the injected OkHttpClient, so when the same client instance is bound it
    // shares configuration with the Retrofit built in createRetrofit.
    return new ZapiClient(okHttpClient, urlProvider.getZapiUri().toString());
  }

  ZapiEpgInterface createEpgApi(Retrofit retrofit, ZapiErrorHandler zapiErrorHandler, ZapiExceptionFactory zapiExceptionFactory) {
    return new SessionSafeZapiEpgInterface(
            retrofit.create(ZapiEpgInterface.class),
            zapiErrorHandler,
            zapiExceptionFactory
    );
  }

  ZapiService2 createAccountService(Retrofit retrofit) {
    return retrofit.create(ZapiService2.class);
  }

  WatchApi createSettingsService(Retrofit retrofit) {
    return retrofit.create(WatchApi.class);
  }

}
