/*
 * Builds the dependency graph for background channel and favourites update workers and fills in
 * their handlers. A caller obtains the builder, sets an ApplicationComponent and a WorkerModule,
 * calls build, then passes each worker to its inject method. ComponentImpl creates handlers on
 * demand from the worker module's Context and from services read off the application component,
 * and it caches none of them.
 */
package app.di.worker;

import com.lanvonex.core.component.channel.ChannelProviderWrapper;
import com.lanvonex.core.component.channel.ChannelSyncHandler;
import com.lanvonex.core.component.channel.ChannelUpdateHandler;
import com.lanvonex.core.component.channel.ChannelsUpdateWorker;
import com.lanvonex.core.component.channel.ChannelsUpdateWorkerInjector;
import com.lanvonex.core.component.channel.FavoritesUpdateWorker;
import com.lanvonex.core.component.channel.FavoritesUpdateWorkerInjector;
import com.lanvonex.core.dagger.application.ApplicationComponent;

import dagger.internal.Preconditions;

public final class WorkerComponent {

    /**
     * Keeps only the two inputs, so every inject call constructs fresh handlers and repositories.
     */
    private static final class ComponentImpl implements WorkerComponentBuilderOwner {
        private final WorkerModule workerModule;

        private final ApplicationComponent applicationComponent;

        private final ComponentImpl componentImpl = this;

        private ComponentImpl(WorkerModule workerModuleParam, ApplicationComponent applicationComponentParam) {

            this.workerModule = workerModuleParam;
            this.applicationComponent = applicationComponentParam;
        }

        /**
         * Each call wraps the worker Context in a new ChannelProviderWrapper, so the sync handler
         * and the update handler given to one ChannelsUpdateWorker hold two separate repository
         * objects.
         */
        private ChannelProviderWrapper channelRepository() {
            return new ChannelProviderWrapper(ContextFactory.provideContext(workerModule));
        }

        private ChannelSyncHandler channelsUpdateUseCase() {
            // Application-level dependencies pass through Preconditions.checkNotNullFromComponent before use, so a missing
            // value from the application component fails here rather than inside the handler.
            return new ChannelSyncHandler(channelRepository(), Preconditions.checkNotNullFromComponent(applicationComponent.getRetrofitZapiService()), Preconditions.checkNotNullFromComponent(applicationComponent.getEvsaNoManager()));
        }

        /**
         * Argument order differs from the sync handler: the retrofit service comes first, then the
         * repository, then the local broadcast manager.
         */
        private ChannelUpdateHandler favoritesUpdateUseCase() {
            return new ChannelUpdateHandler(Preconditions.checkNotNullFromComponent(applicationComponent.getRetrofitZapiService()), channelRepository(), Preconditions.checkNotNullFromComponent(applicationComponent.getLocalBroadcastManager()));
        }

        /**
         * The sync handler is injected before the update handler. Each is created by its own call,
         * and the application component is queried for the retrofit service once per handler.
         */
        private ChannelsUpdateWorker fillChannelsUpdateWorker(ChannelsUpdateWorker instance) {
            ChannelsUpdateWorkerInjector.injectSyncHandler(instance, channelsUpdateUseCase());
            ChannelsUpdateWorkerInjector.injectUpdateHandler(instance, favoritesUpdateUseCase());
            return instance;
        }

        private FavoritesUpdateWorker fillFavoritesUpdateWorker(FavoritesUpdateWorker instance) {
            FavoritesUpdateWorkerInjector.injectUpdateHandler(instance, favoritesUpdateUseCase());
            return instance;
        }

        @Override
        public void injectChannelsUpdateWorker(ChannelsUpdateWorker worker) {
            fillChannelsUpdateWorker(worker);
        }

        @Override
        public void injectFavoritesUpdateWorker(FavoritesUpdateWorker worker) {
            fillFavoritesUpdateWorker(worker);
        }
    }

    private static final class BuilderImpl implements WorkerComponentBuilderOwner.ComponentBuilder {
        private ApplicationComponent applicationComponent;

        private WorkerModule workerModule;

        private BuilderImpl() {
        }

        @Override
        public WorkerComponentBuilderOwner build() {
            // Makes build fail if either applicationComponent or contextModule was never called,
            // so the worker graph cannot be created half-configured.
            Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
            Preconditions.checkBuilderRequirement(workerModule, WorkerModule.class);
            return new ComponentImpl(workerModule, applicationComponent);
        }

        @Override
        public BuilderImpl applicationComponent(ApplicationComponent component) {
            // The argument passes through Preconditions.checkNotNull before it is stored, so a null is not
            // kept silently until build.
            this.applicationComponent = Preconditions.checkNotNull(component);
            return this;
        }

        @Override
        public BuilderImpl contextModule(WorkerModule module) {
            // The setter is named contextModule but stores a WorkerModule, which is the source of
            // the worker Context.
            this.workerModule = Preconditions.checkNotNull(module);
            return this;
        }
    }

    public static WorkerComponentBuilderOwner.ComponentBuilder builder() {
        return new BuilderImpl();
    }
}
