/*
 * Builds the injection component that gives TelemetryUploadWorker instances an HTTP client taken
 * from an ApplicationComponent. The builder needs a non-null application component through
 * setApplication before build(), and inject can then be called on any number of workers.
 */
package com.lanvonex.core.player.telemetry;

public final class TelemetryComponent {
  public static TelemetryWorkerComponent.Builder builder() {
    return new ComponentBuilder();
  }

  private static final class ComponentBuilder implements TelemetryWorkerComponent.Builder {
    private com.lanvonex.core.dagger.application.ApplicationComponent application;

    @Override
    public ComponentBuilder setApplication(
        com.lanvonex.core.dagger.application.ApplicationComponent application) {
      // The value passes through dagger.internal.Preconditions.b before it is stored; build() checks it again, so a
      // missing call is caught there.
      this.application = dagger.internal.Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public TelemetryWorkerComponent build() {
      // Throws if setApplication was never called, since the field is then still null.
      dagger.internal.Preconditions.checkBuilderRequirement(application, com.lanvonex.core.dagger.application.ApplicationComponent.class);
      return new ComponentImpl(application);
    }
  }

  private static final class ComponentImpl implements TelemetryWorkerComponent {
    private final com.lanvonex.core.dagger.application.ApplicationComponent application;

    private final ComponentImpl self = this;

    private ComponentImpl(com.lanvonex.core.dagger.application.ApplicationComponent applicationComponentParam) {
      this.application = applicationComponentParam;
    }

    @Override
    public void inject(TelemetryUploadWorker worker) {
      injectWorker(worker);
    }

    private TelemetryUploadWorker injectWorker(TelemetryUploadWorker instance) {
      // The client is fetched from the application component on every injection, and a null result
      // throws instead of being set on the worker.
      TelemetryUploadWorkerInjector.injectHttpClient(instance, dagger.internal.Preconditions.checkNotNullFromComponent(application.getHttpClient()));
      return instance;
    }
  }
}
