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
      // The value passes through vj.h_2.b before it is stored; build() checks it again, so a
      // missing call is caught there.
      this.application = vj.h_2.b(application);
      return this;
    }

    @Override
    public TelemetryWorkerComponent build() {
      // build() requires setApplication to have been called; the check runs before any graph is
      // made.
      vj.h_2.a(application, com.lanvonex.core.dagger.application.ApplicationComponent.class);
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

    /**
     * Only the HTTP client is injected, taken from the application component on every inject call.
     */
    private TelemetryUploadWorker injectWorker(TelemetryUploadWorker instance) {
      TelemetryUploadWorkerInjector.injectHttpClient(instance, vj.h_2.d(application.getHttpClient()));
      return instance;
    }
  }
}
