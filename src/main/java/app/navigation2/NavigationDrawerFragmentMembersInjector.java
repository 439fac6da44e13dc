/*
 * Provides static setters that assign NavigationDrawerFragment's package-private injected fields.
 * Each method writes one field and keeps no state, so calls can come in any order, and a repeated
 * call overwrites the earlier value.
 */
package app.navigation2;

import com.lanvonex.core.component.recording.RecordingDataSource;
import com.lanvonex.core.provider.UriProvider;

import app.config.AppPreferences;
import app.config.ExternalLinkTenantConfig;

import featureflags.FeatureFlagManager;

import app.media.BrandLogoUrlProvider;

import app.evsano.EvsaNoManager;

public final class NavigationDrawerFragmentMembersInjector {
  /**
   * The AppPreferences value goes into the field watchlistRepository.
   */
  public static void injectRepository(
      NavigationDrawerFragment instance, AppPreferences repository) {
    instance.watchlistRepository = repository;
  }

  public static void injectFeatureFlags(
      NavigationDrawerFragment instance, FeatureFlagManager featureFlags) {
    instance.featureFlags = featureFlags;
  }

  /**
   * The BrandLogoUrlProvider is stored in navigationRouter.
   */
  public static void injectRouter(
      NavigationDrawerFragment instance, BrandLogoUrlProvider router) {
    instance.navigationRouter = router;
  }

  public static void injectPresenter(
      NavigationDrawerFragment instance, LogoPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRecordingManager(
      NavigationDrawerFragment instance, RecordingDataSource recordingManager) {
    instance.recordingManager = recordingManager;
  }

  public static void injectAccountProvider(
      NavigationDrawerFragment instance, UriProvider accountProvider) {
    instance.accountProvider = accountProvider;
  }

  /**
   * The fragment reads this config in onCreateView to decide whether the shop item stays, so it
   * must be set before the view is created.
   */
  public static void injectSettingsRepository(
      NavigationDrawerFragment instance, ExternalLinkTenantConfig settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }

  /**
   * Stores the EvsaNoManager in sessionStore. onStart reads it, so it must be set before the
   * fragment starts.
   */
  public static void injectPreferences(
      NavigationDrawerFragment instance, EvsaNoManager sessionStore) {
    instance.sessionStore = sessionStore;
  }
}
