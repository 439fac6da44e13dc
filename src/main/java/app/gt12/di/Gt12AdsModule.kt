/*
 * Builds the pause-ad presenter and the network stack under it. An OkHttpClient goes into
 * provideRetrofit, and provideRapInterface turns that Retrofit instance into a UrlDownloadService
 * proxy. The proxy, the parser from provideGt12VastParser, and the tracker, ID generator and prefs
 * are then handed to PauseAdPresenter. The module holds no state, so each call builds a fresh
 * object.
 */
package app.gt12.di

import com.lanvonex.core.prefs.AdTrackingPrefs
import com.lanvonex.core.provider.AdIdGenerator
import com.lanvonex.core.service.retrofit.UrlDownloadService as RapInterface
import com.lanvonex.core.views.ads.NonLinearAdParser
import com.lanvonex.core.views.ads.PauseAdPresenter
import tracker.ZTracker
import retrofit2.converter.gson.GsonConverterFactory as ConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class Gt12AdsModule {
    fun provideGt12VastParser() = NonLinearAdParser()

    fun provideGt12Ads(rapInterface: RapInterface,
                       gt12VastParser: NonLinearAdParser,
                       zTracker: ZTracker,
                       adIdProvider: AdIdGenerator,
                       adTrackingPrefs: AdTrackingPrefs) =
            PauseAdPresenter(rapInterface, gt12VastParser, zTracker, adIdProvider, adTrackingPrefs)

    fun provideRapInterface(retrofit: Retrofit): RapInterface = retrofit.create(RapInterface::class.java)

    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // Relative endpoint paths resolve against baseUrl. Gson converts bodies, and the RxJava2
        // adapter lets service methods return RxJava 2 types.
        return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }
}
