package app.di;

import app.titled.Titled;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ClientFactory implements Factory<Titled> {
  private final ComponentProvider provider;

  public ClientFactory(ComponentProvider module) {
    this.provider = module;
  }

  @Override
  public Titled get() {
    return provideClient(provider);
  }

  public static ClientFactory create(ComponentProvider module) {
    return new ClientFactory(module);
  }

  /**
   * Passes the result through Preconditions.checkNotNullFromProvides, so a null from createComponent
   * fails here rather than reaching the caller.
   */
  public static Titled provideClient(ComponentProvider module) {
    return Preconditions.checkNotNullFromProvides(module.createComponent());
  }
}
