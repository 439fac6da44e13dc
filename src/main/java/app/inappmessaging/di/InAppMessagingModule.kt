/*
 * Supplies the in-app messaging object graph through plain provider methods. A Gson with a custom
 * TaldeZoResponse deserializer and an OkHttp client carrying the bridge token both feed one
 * Retrofit instance rooted at the bridge base URL. That Retrofit instance creates InAppMessageApi,
 * which backs both repositories, and the use cases are built from those repositories on
 * DispatcherProvider.io. Because each method takes its inputs as parameters, a caller must build
 * them in dependency order: Gson and client, then Retrofit, then the API, then the repositories,
 * then the use cases.
 */
package app.inappmessaging.di

import android.content.Context
import app.markdown.MarkdownRenderer
import app.markdown.MarkwonMarkdownRenderer
import app.markdown.MarkwonProvider
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.lanvonex.in_app_messaging.data.InAppMessagingPrefs
import com.lanvonex.in_app_messaging.data.InAppMessagingRepository
import com.lanvonex.in_app_messaging.data.TopicRepository
import com.lanvonex.in_app_messaging.data.model.TaldeZoResponse
import com.lanvonex.in_app_messaging.manager.InAppMessagingTopicManager
import com.lanvonex.in_app_messaging.manager.InAppMessageActionTracker as MessageManager
import com.lanvonex.in_app_messaging.manager.MessageManagerImpl
import com.lanvonex.in_app_messaging.manager.MessageTopicsManagerImpl
import com.lanvonex.in_app_messaging.ui.settings.mobile.presenter.InAppMessagingSettingsPresenter
import com.lanvonex.in_app_messaging.usecase.GetInAppMessageUseCase
import com.lanvonex.in_app_messaging.usecase.GetMessageTopicsUseCase
import com.lanvonex.in_app_messaging.usecase.ToggleTopicSubscriptionUseCase
import com.lanvonex.in_app_messaging.usecase.TrackMessageActionUseCase
import com.lanvonex.in_app_messaging.usecase.TrackMessageDismissUseCase
import com.lanvonex.in_app_messaging.usecase.TrackMessageViewUseCase
import common.DispatcherProvider
import retrofit2.converter.gson.GsonConverterFactory as GsonConverter
import messaging.BridgeInfo
import network.TokenInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import inapp.messages.api.InAppMessageApi
import java.util.concurrent.TimeUnit

class InAppMessagingModule {

    /**
     * Registers the custom deserializer so TaldeZoResponse is parsed by it, not by default
     * reflection.
     */
    fun provideGson(): Gson {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(TaldeZoResponse::class.java, TaldeZoResponse.Deserializer())
        return gsonBuilder.create()
    }

    /**
     * Each timeout is 10 seconds. The token is read from BridgeInfo once, when the interceptor is
     * created, so the client keeps that value for its lifetime.
     */
    fun provideOkHttpClient(inAppMessagingBridgeInfo: BridgeInfo): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(
                CONNECTION_TIMEOUT,
                TimeUnit.SECONDS
            )
            .readTimeout(
                WRITE_TIMEOUT,
                TimeUnit.SECONDS
            )
            .writeTimeout(
                READ_TIMEOUT,
                TimeUnit.SECONDS
            )
            .addInterceptor(TokenInterceptor(inAppMessagingBridgeInfo.token))
            .build()
    }


    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        gson: Gson,
        inAppMessagingBridgeInfo: BridgeInfo
    ): Retrofit {
        // Retrofit rejects a base URL without a trailing slash. Appending one lets the relative
        // endpoint paths resolve under the bridge's base path.
        return Retrofit.Builder()
            .baseUrl("${inAppMessagingBridgeInfo.baseUrl}/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverter.create(gson))
            .build()
    }


    /**
     * Retrofit builds a proxy from the interface annotations. This one instance is what
     * provideLocalRepository and provideMessagesRepository take.
     */
    fun provideInAppMessagingService(retrofit: Retrofit): InAppMessageApi {
        return retrofit.create(InAppMessageApi::class.java)
    }

    fun provideLocalRepository(inAppMessagingService: InAppMessageApi): TopicRepository {
        return TopicRepository(inAppMessagingService)
    }


    /**
     * This returns GetMessageTopicsUseCase over TopicRepository and does its work on the IO
     * dispatcher.
     */
    fun provideTrackEventUseCase(
        repository: TopicRepository
    ): GetMessageTopicsUseCase {
        return GetMessageTopicsUseCase(repository, DispatcherProvider.io)
    }

    /**
     * The returned value is typed as the MessageManager alias but built as MessageManagerImpl on
     * the IO dispatcher.
     */
    fun provideMessageManager(): MessageManager {
        return MessageManagerImpl(DispatcherProvider.io)
    }

    fun provideLocalDataSource(context: Context): InAppMessagingPrefs {
        return InAppMessagingPrefs(context)
    }

    fun provideMessagesRepository(inAppMessagingService: InAppMessageApi): InAppMessagingRepository {
        return InAppMessagingRepository(inAppMessagingService)
    }

    fun provideShowMessagesUseCase(
        repository: InAppMessagingRepository
    ): GetInAppMessageUseCase {
        return GetInAppMessageUseCase(repository, DispatcherProvider.io)
    }

    fun provideMarkReadUseCase(
        repository: InAppMessagingRepository
    ): TrackMessageActionUseCase {
        return TrackMessageActionUseCase(repository, DispatcherProvider.io)
    }

    /**
     * Of the use cases here, only this one and GetMessageTopicsUseCase take TopicRepository. The
     * others take InAppMessagingRepository.
     */
    fun provideDismissUseCase(
        repository: TopicRepository
    ): ToggleTopicSubscriptionUseCase {
        return ToggleTopicSubscriptionUseCase(repository, DispatcherProvider.io)
    }

    fun provideTopicUseCase(
        repository: InAppMessagingRepository
    ): TrackMessageDismissUseCase {
        return TrackMessageDismissUseCase(repository, DispatcherProvider.io)
    }

    fun provideSettingsUseCase(
        repository: InAppMessagingRepository
    ): TrackMessageViewUseCase {
        return TrackMessageViewUseCase(repository, DispatcherProvider.io)
    }

    fun provideTopicManager(): InAppMessagingTopicManager {
        return MessageTopicsManagerImpl()
    }

    /**
     * The presenter gets DispatcherProvider.default rather than io, unlike the use cases.
     */
    fun providePresenter(
        topicManager: InAppMessagingTopicManager
    ): InAppMessagingSettingsPresenter {
        return InAppMessagingSettingsPresenter(
            topicManager,
            DispatcherProvider.default
        )
    }

    fun provideMarkwonProvider(context: Context): MarkwonProvider {
        return MarkwonProvider(context)
    }

    /**
     * The renderer draws on whichever MarkwonProvider is passed in, normally the one from
     * provideMarkwonProvider.
     */
    fun provideMarkdownRenderer(markwonProvider: MarkwonProvider): MarkdownRenderer {
        return MarkwonMarkdownRenderer(markwonProvider)
    }

    companion object {
        private const val CONNECTION_TIMEOUT = 10L
        private const val WRITE_TIMEOUT  = 10L
        private const val READ_TIMEOUT = 10L
    }
}
