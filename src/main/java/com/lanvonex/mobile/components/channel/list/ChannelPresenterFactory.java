/*
 * Static factory that builds a ChannelPresenter from its six collaborators by calling the
 * package-private constructor.
 */
package com.lanvonex.mobile.components.channel.list;

import app.media.ProgramAvailabilityChecker;
import app.platform.StringProvider;
import app.evsano.EvsaNoManager;
import com.lanvonex.core.component.channel.ChannelLogoUriFactory;
import factory.ChannelFieldProvider;
import nortevia.NorteViaFragment;
import dagger.internal.Factory;

public final class ChannelPresenterFactory {

  /**
   * Each call returns a new presenter, so rows never share one.
   */
  public static ChannelPresenter newInstance(EvsaNoManager recordingState, StringProvider textUtils,
      NorteViaFragment programPresenter, ProgramAvailabilityChecker programStatus,
      ChannelLogoUriFactory logoUrlProvider, ChannelFieldProvider channelFormatter) {
    return new ChannelPresenter(recordingState, textUtils, programPresenter, programStatus, logoUrlProvider, channelFormatter);
  }
}
