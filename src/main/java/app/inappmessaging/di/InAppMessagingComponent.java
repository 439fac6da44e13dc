/*
 * Builds the in-app messaging object graph by hand and injects it into the message dialog
 * fragment, the messaging, tracking and topic managers, and the topic settings dialog. The builder
 * collects a context, a ZTracker and a BridgeInfo, and build() pairs them with a new
 * InAppMessagingModule. Each inject method calls create methods, which call the static factories
 * in turn: a remote repository comes from Gson and an OkHttp client, then Retrofit, then the API
 * service. No create method stores what it makes, so every call builds its whole chain again and
 * no two injections share a client or repository.
 */
package app.inappmessaging.di;

import android.content.Context;

import com.lanvonex.in_app_messaging.data.InAppMessagingPrefs;
import com.lanvonex.in_app_messaging.data.InAppMessagingRepository;
import com.lanvonex.in_app_messaging.data.TopicRepository;
import com.lanvonex.in_app_messaging.manager.InAppMessagingManagerImpl;
import com.lanvonex.in_app_messaging.manager.InAppMessagingManagerImplInjector;
import com.lanvonex.in_app_messaging.manager.MessageTopicsManagerImpl;
import com.lanvonex.in_app_messaging.manager.MessageTopicsManagerImplInjector;
import com.lanvonex.in_app_messaging.manager.MessageManagerImpl;
import com.lanvonex.in_app_messaging.manager.MessageTrackingManagerInjector;
import com.lanvonex.in_app_messaging.ui.fragment.InAppMessageDialogFragment;
import com.lanvonex.in_app_messaging.ui.fragment.InAppMessageDialogFragmentInjector;
import com.lanvonex.in_app_messaging.ui.settings.mobile.presenter.InAppMessagingSettingsPresenter;
import com.lanvonex.in_app_messaging.usecase.GetInAppMessageUseCase;
import com.lanvonex.in_app_messaging.usecase.GetMessageTopicsUseCase;
import com.lanvonex.in_app_messaging.usecase.ToggleTopicSubscriptionUseCase;
import com.lanvonex.in_app_messaging.usecase.TrackMessageActionUseCase;
import com.lanvonex.in_app_messaging.usecase.TrackMessageDismissUseCase;
import com.lanvonex.in_app_messaging.usecase.TrackMessageViewUseCase;

import app.markdown.MarkdownRenderer;
import app.markdown.MarkwonProvider;

import tracker.ZTracker;

import inapp.messages.api.InAppMessageApi;

import messaging.BridgeInfo;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ui.inappmessage.InAppMessagePresenter;

import inappmessaging.TopicSettingsDialogFragment;
import settings.InAppMessagingSettingsFragmentInjector;

import dagger.internal.Preconditions;

/**
 * builder() returns a new Builder on each call, and Builder.build() is the only place a component
 * is made.
 */
public final class InAppMessagingComponent {

  public static InAppMessagingComponent2.Builder builder() {
    return new Builder();
  }

  /**
   * Holds the four inputs from the builder and makes every dependency from them on demand.
   */
  private static final class Component implements InAppMessagingComponent2 {
    private final InAppMessagingModule providerModule;

    /**
     * The BridgeInfo from setBridgeInfo, passed to both the OkHttp client and Retrofit.
     */
    private final BridgeInfo networkModule;

    private final Context context;

    /**
     * The ZTracker from setDependencies, handed unchanged to each new InAppMessagePresenter.
     */
    private final ZTracker dependencies;

    private final Component self = this;

    /**
     * Message use case over a new remote repository, which in turn sits on a new API service.
     */
    private GetInAppMessageUseCase createInAppMessageUseCase() {
      return MessageUseCaseFactory.provide(providerModule, createRemoteDataSource());
    }

    private GetMessageTopicsUseCase createMessageUseCase() {
      return ShowUseCaseFactory.provide(providerModule, createRepository());
    }

    /**
     * Topic repository over its own API service, so the topics use case and the toggle use case
     * each get a separate one.
     */
    private TopicRepository createRepository() {
      return RepositoryFactory.provide(providerModule, createApiService());
    }

    private OkHttpClient createHttpClient() {
      return OkHttpClientFactory.provide(providerModule, networkModule);
    }

    /**
     * Gson is taken from the module on each call, and the same BridgeInfo reaches both the client
     * and Retrofit.
     */
    private Retrofit createRetrofit() {
      return RetrofitFactory.provide(
          providerModule, createHttpClient(), GsonFactory.provide(providerModule), networkModule);
    }

    /**
     * Prefs built from the context; the messaging manager and each presenter get their own
     * instance.
     */
    private InAppMessagingPrefs createLocalDataSource() {
      return LocalDataSourceFactory.provide(providerModule, context);
    }

    private InAppMessagingRepository createRemoteDataSource() {
      return RemoteDataSourceFactory.provide(providerModule, createApiService());
    }

    /**
     * Builds Retrofit first, so each API service has its own Retrofit and OkHttp client.
     */
    private InAppMessageApi createApiService() {
      return ApiServiceFactory.provide(providerModule, createRetrofit());
    }

    /**
     * The settings presenter gets only the module's topic manager, built with no inputs, and none
     * of the API chain.
     */
    private InAppMessagingSettingsPresenter createSettingsPresenter() {
      return SettingsPresenterFactory.provide(
          providerModule, ManagerDependencyFactory.provide(providerModule));
    }

    /**
     * Sets the dialog's presenter to a new InAppMessagePresenter and returns the same fragment.
     */
    private InAppMessageDialogFragment injectFragment2(InAppMessageDialogFragment instance) {
      InAppMessageDialogFragmentInjector.injectPresenter(instance, createMessageHandler());
      return instance;
    }

    /**
     * Sets the view, action and dismiss tracking use cases; each sits on its own remote
     * repository, so this one call builds three API chains.
     */
    private MessageManagerImpl injectMessageTrackingManager(MessageManagerImpl instance) {
      MessageTrackingManagerInjector.injectViewUseCase(instance, createMarkSeenUseCase());
      MessageTrackingManagerInjector.injectActionUseCase(instance, createFetchUseCase());
      MessageTrackingManagerInjector.injectDismissUseCase(instance, createDismissUseCase());
      return instance;
    }

    /**
     * Gives the messaging manager the message use case and a prefs instance.
     */
    private InAppMessagingManagerImpl injectEventListener(InAppMessagingManagerImpl instance) {
      InAppMessagingManagerImplInjector.injectInAppMessageUseCase(
          instance, createInAppMessageUseCase());
      InAppMessagingManagerImplInjector.injectMessagingPrefs(instance, createLocalDataSource());
      return instance;
    }

    private TopicSettingsDialogFragment injectSettingsView(
        TopicSettingsDialogFragment instance) {
      InAppMessagingSettingsFragmentInjector.injectPresenter(instance, createSettingsPresenter());
      return instance;
    }

    /**
     * Gives the topic manager a topics use case and a toggle use case, each over a separate topic
     * repository.
     */
    private MessageTopicsManagerImpl injectStatusListener(MessageTopicsManagerImpl instance) {
      MessageTopicsManagerImplInjector.injectMessageTopicsUseCase(
          instance, createMessageUseCase());
      MessageTopicsManagerImplInjector.injectToggleTopicSubscriptionUseCase(
          instance, createTrackingUseCase());
      return instance;
    }

    /**
     * Markdown renderer wrapped around a Markwon provider made from the context.
     */
    private MarkdownRenderer createLocalStore() {
      return LocalStoreFactory.provide(providerModule, createLocalStoreSource());
    }

    private MarkwonProvider createLocalStoreSource() {
      return LocalStoreSourceFactory.provide(providerModule, context);
    }

    private ToggleTopicSubscriptionUseCase createTrackingUseCase() {
      return TrackingUseCaseFactory.provide(providerModule, createRepository());
    }

    private TrackMessageActionUseCase createFetchUseCase() {
      return FetchUseCaseFactory.provide(providerModule, createRemoteDataSource());
    }

    private TrackMessageDismissUseCase createDismissUseCase() {
      return DismissUseCaseFactory.provide(providerModule, createRemoteDataSource());
    }

    private TrackMessageViewUseCase createMarkSeenUseCase() {
      return MarkSeenUseCaseFactory.provide(providerModule, createRemoteDataSource());
    }

    /**
     * The public inject methods only forward to the private ones and discard the instance those
     * return.
     */
    @Override
    public void injectFragment(InAppMessageDialogFragment fragment) {
      injectFragment2(fragment);
    }

    @Override
    public void injectManager(InAppMessagingManagerImpl app) {
      injectEventListener(app);
    }

    @Override
    public void injectBridge(TopicSettingsDialogFragment bridge) {
      injectSettingsView(bridge);
    }

    @Override
    public void injectHandler(MessageManagerImpl handler) {
      injectMessageTrackingManager(handler);
    }

    @Override
    public void injectTopicManager(MessageTopicsManagerImpl topicManager) {
      injectStatusListener(topicManager);
    }

    /**
     * The only public create method; each call builds a new renderer, a new action tracker from
     * the module and new prefs, plus the shared ZTracker.
     */
    public InAppMessagePresenter createMessageHandler() {
      return new InAppMessagePresenter(
          createLocalStore(),
          ManagerFactory.provide(providerModule),
          dependencies,
          createLocalDataSource());
    }

    /**
     * networkModule keeps the BridgeInfo and dependencies keeps the ZTracker.
     */
    private Component(
        InAppMessagingModule providerModuleParam,
        Context contextParam,
        ZTracker dependenciesParam,
        BridgeInfo networkModuleParam) {
      this.providerModule = providerModuleParam;
      this.networkModule = networkModuleParam;
      this.context = contextParam;
      this.dependencies = dependenciesParam;
    }
  }

  /**
   * Each setter passes its argument through Preconditions.checkNotNull before storing it, and build() checks all three
   * fields with Preconditions.checkBuilderRequirement, so build() needs every setter to have run first.
   */
  private static final class Builder implements InAppMessagingComponent2.Builder {
    private Context context;

    private ZTracker dependencies;

    private BridgeInfo networkModule;

    @Override
    public Builder setContext(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder setDependencies(ZTracker dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    @Override
    public Builder setBridgeInfo(BridgeInfo bridgeInfo) {
      this.networkModule = Preconditions.checkNotNull(bridgeInfo);
      return this;
    }

    /**
     * Each build() makes a new InAppMessagingModule, so components from one builder share the
     * context, tracker and bridge info but not the module.
     */
    @Override
    public InAppMessagingComponent2 build() {
      Preconditions.checkBuilderRequirement(this.context, Context.class);
      Preconditions.checkBuilderRequirement(this.dependencies, ZTracker.class);
      Preconditions.checkBuilderRequirement(this.networkModule, BridgeInfo.class);
      return new Component(
          new InAppMessagingModule(), this.context, this.dependencies, this.networkModule);
    }
  }
}
