/*
 * Dagger Factory that builds a new AppStartTracker on each get(), pulling an ExitReasonResolver
 * and a ProcessInfo from its two providers. create() wraps the providers, and newInstance() builds
 * a tracker from values already resolved.
 */
package app.media;

import dagger.internal.Factory;
import exitreason.ExitReasonResolver;
import javax.inject.Provider;
import app.platform.ProcessInfo;

public final class AuthSessionFactory implements Factory<AppStartTracker> {
  /**
   * Supplies the ExitReasonResolver, whatever its name says; it is passed as the tracker's first
   * constructor argument.
   */
  private final Provider<ExitReasonResolver> authProvider;
  private final Provider<ProcessInfo> settingsProvider;

  public AuthSessionFactory(Provider<ExitReasonResolver> authProvider, Provider<ProcessInfo> settingsProvider) {
    this.authProvider = authProvider;
    this.settingsProvider = settingsProvider;
  }

  public static AuthSessionFactory create(Provider<ExitReasonResolver> authProvider,
      Provider<ProcessInfo> settingsProvider) {
    return new AuthSessionFactory(authProvider, settingsProvider);
  }

  public static AppStartTracker newInstance(ExitReasonResolver exitReasonResolver, ProcessInfo processInfo) {
    return new AppStartTracker(exitReasonResolver, processInfo);
  }

  @Override
  public AppStartTracker get() {
    return newInstance(authProvider.get(), settingsProvider.get());
  }
}
