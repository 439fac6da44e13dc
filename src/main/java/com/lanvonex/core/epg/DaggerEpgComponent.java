/*
 * Implements EpgComponent so that EPG background workers get their use cases from an
 * ApplicationComponent. A builder takes that component, refuses null and refuses to build without
 * it. The resulting component answers each inject call by asking the ApplicationComponent for what
 * it needs, building a new use case and storing it in the worker's field. Nothing is resolved at
 * build time, so a missing dependency shows up only when a worker is injected.
 */
package com.lanvonex.core.epg;

import com.lanvonex.core.dagger.application.ApplicationComponent;

import dagger.internal.Preconditions;

/**
 * Entry point for the EPG component; it is obtained only through daggerBuilder().
 */
public final class DaggerEpgComponent {
    public static EpgComponent.Builder daggerBuilder() {
        return new EpgComponentBuilder();
    }

    private final static class EpgComponentBuilder implements EpgComponent.Builder {
        /**
         * Stays null until applicationComponent is called; a later call replaces the earlier
         * value.
         */
        private ApplicationComponent dependencies;

        @Override
        public EpgComponentBuilder applicationComponent(ApplicationComponent dependencies) {
            // Rejects null at once with NullPointerException, so build() sees null only when this
            // method was never called.
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        @Override
        public EpgComponent build() {
            // Calling build() without applicationComponent throws, naming ApplicationComponent as the
            // missing requirement.
            Preconditions.checkBuilderRequirement(dependencies, ApplicationComponent.class);
            return new EpgComponentImpl(dependencies);
        }
    }

    private final static class EpgComponentImpl implements EpgComponent {
        /**
         * The only source of dependencies; both use cases are assembled from its getters.
         */
        private final ApplicationComponent dependencies;
        private final EpgComponentImpl self = this;

        private EpgComponentImpl(ApplicationComponent dependenciesParam) {
            this.dependencies = dependenciesParam;
        }

        private EpgDbShrinkerUseCase provideShrinkingConfig() {
            // Builds a new EpgDbShrinkerUseCase for each injection from the repository and the
            // shrinker dependency. A null from either getter throws NullPointerException.
            return new EpgDbShrinkerUseCase(Preconditions.checkNotNullFromComponent(
                    dependencies.getEpgRepository()),
                    Preconditions.checkNotNullFromComponent(
                            dependencies.getShrinkerDependency()));
        }

        /**
         * Returns the same worker it was given, after its use case field is set.
         */
        private EpgShrinkingWorker fillShrinkingWorker(EpgShrinkingWorker instance) {
            ShrinkingWorkerInjector.injectConfig(instance, provideShrinkingConfig());
            return instance;
        }

        private EpgUpdateWorker fillUpdateWorker(EpgUpdateWorker instance) {
            UpdateWorkerInjector.injectParams(
                    instance, provideUpdateParams());
            return instance;
        }

        /**
         * The argument order is session manager, EPG use case, repository, broadcast sender; it
         * must match the UpdateEpgUseCase constructor.
         */
        private UpdateEpgUseCase provideUpdateParams() {
            return new UpdateEpgUseCase(Preconditions.checkNotNullFromComponent(
                    dependencies.getEvsaNoManager()),
                    Preconditions.checkNotNullFromComponent(dependencies.getEpgUseCase()),
                    Preconditions.checkNotNullFromComponent(
                            dependencies.getEpgRepository()),
                    Preconditions.checkNotNullFromComponent(
                            dependencies.getBroadcastSender()));
        }

        @Override
        public void inject(EpgShrinkingWorker shrinkingWorker) {
            fillShrinkingWorker(shrinkingWorker);
        }

        @Override
        public void inject(EpgUpdateWorker updateWorker) {
            fillUpdateWorker(updateWorker);
        }
    }
}
