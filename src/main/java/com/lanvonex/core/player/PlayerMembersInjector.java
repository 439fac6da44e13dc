/*
 * Holds static setters that each write one dependency straight into a field of a
 * PlayerHostFragment, which requires those fields to be visible to this package. The setters have
 * no required order and no null check. Calling a setter twice overwrites the earlier value.
 */
package com.lanvonex.core.player;

import app.ui.SnackBarProvider;
import app.config.ExternalLinkTenantConfig;
import app.media.ProgramAvailabilityChecker;
import app.pin.PinInputHolder;
import app.platform.AlertDialogProvider;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.views.WatchPresenter;

public final class PlayerMembersInjector {
  /**
   * Writes the AlertDialogProvider into alertDialogProvider, although the parameter is called
   * dataSource.
   */
  public static void setDataSource(PlayerHostFragment instance,
      AlertDialogProvider dataSource) {
    instance.alertDialogProvider = dataSource;
  }

  public static void setEpgSource(PlayerHostFragment instance,
      EpgRepository epgSource) {
    instance.epgRepository = epgSource;
  }

  /**
   * Stores a PinInputHolder in pinInputStateProvider, even though the setter and parameter are
   * named for a bitrate monitor.
   */
  public static void setBitrateMonitor(PlayerHostFragment instance,
      PinInputHolder bitrateMonitor) {
    instance.pinInputStateProvider = bitrateMonitor;
  }

  public static void setStreamController(PlayerHostFragment instance,
      PlayerHostPresenter streamController) {
    instance.playerHostPresenter = streamController;
  }

  public static void setViewController(PlayerHostFragment instance,
      WatchPresenter viewController) {
    instance.playerViewPresenter = viewController;
  }

  /**
   * Writes the ProgramAvailabilityChecker into programInfoHelper.
   */
  public static void setAdsController(PlayerHostFragment instance,
      ProgramAvailabilityChecker adsController) {
    instance.programInfoHelper = adsController;
  }

  /**
   * Writes the SnackBarProvider into snackBarProvider.
   */
  public static void setLicenseManager(PlayerHostFragment instance,
      SnackBarProvider licenseManager) {
    instance.snackBarProvider = licenseManager;
  }

  /**
   * Writes the ExternalLinkTenantConfig into the field named variant.
   */
  public static void setCdnSelector(PlayerHostFragment instance,
      ExternalLinkTenantConfig cdnSelector) {
    instance.variant = cdnSelector;
  }

  public static void setServiceClient(PlayerHostFragment instance,
      WatchManager serviceClient) {
    instance.watchManager = serviceClient;
  }

  /**
   * Stores the LanvonexPlayerControl in lanvonexPlayerControl; the parameter name does not describe
   * the type.
   */
  public static void setPlaybackReporter(PlayerHostFragment instance,
      LanvonexPlayerControl playbackReporter) {
    instance.lanvonexPlayerControl = playbackReporter;
  }
}
