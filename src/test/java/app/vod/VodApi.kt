package app.vod

import backend.ZapiServer
import json.GsonHelper
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.net.CookieManager

/** The VOD API against the backend replacement, built the way the app's network module builds it. */
fun vodApi(server: ZapiServer): VodZapiInterface = Retrofit.Builder()
    .baseUrl(server.baseUrl)
    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    .client(OkHttpClient.Builder().cookieJar(JavaNetCookieJar(CookieManager())).build())
    .build()
    .create(VodZapiInterface::class.java)
