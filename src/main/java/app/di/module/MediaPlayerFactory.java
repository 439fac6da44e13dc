/*
 * Supplies the MobileVideoController through a single static call that forwards twenty-three
 * inputs and the AppProvidesModule to provideMediaPlayer, then null-checks the result. Every input
 * except the bottom-sheet launcher arrives as a built object. The launcher arrives as a Provider
 * and is passed on as it is, so making this call does not build a launcher.
 */
package app.di.module;

import com.lanvonex.core.component.player.PlayerControlStreamInfoFactory;
import com.lanvonex.core.component.player.PlayerControlsViewStateFactory;
import com.lanvonex.core.component.progress.repository.OsdProgressRepository;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.provider.ColorHelper;
import com.lanvonex.core.provider.ProgramInfoSubject;
import com.lanvonex.core.views.ads.AdBreakTracker;
import com.lanvonex.core.views.ads.FastForwardChecker;
import com.lanvonex.jalnenix.CastCoordinator;
import com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetLauncher;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoController;
import com.lanvonex.mobile.components.mediaplayer.VideoControllerState;
import tracker.ZTracker;
import app.ad.AdBreakMapper;
import app.media.ImageUrlBuilder;
import app.media.ProgramAvailabilityChecker;
import app.media.TimerFactory;
import app.platform.BroadcastSender;
import app.platform.Clock;
import app.platform.StringProvider;
import com.lanvonex.core.component.channel.ChannelLogoUriFactory;
import feature.flags.AdMarkersEnabledResolver;
import feature.flags.Gt12AdMarkerEligibility;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds no state and implements no provider interface; callers invoke provideMediaPlayer directly
 * with every dependency already resolved.
 */
public final class MediaPlayerFactory {
    /**
     * Parameters map one to one, in the same order, onto AppProvidesModule.provideMediaPlayer.
     * Adding a dependency to the controller means adding it here, to the module method and to the
     * constructor call, keeping the positions aligned.
     */
    public static MobileVideoController provideMediaPlayer(AppProvidesModule instance,
                                                           VideoControllerState videoControllerState, BroadcastSender broadcastSender,
                                                           ProgramAvailabilityChecker programAvailabilityChecker, Clock clock,
                                                           TimerFactory timerFactory, Provider<MediaBottomSheetLauncher> bottomSheetLauncherData,
                                                           PlayerControlsViewStateFactory playerControlsViewStateFactory,
                                                           PlayerControlStreamInfoFactory playerControlStreamInfoFactory,
                                                           ColorHelper colorHelper, CastCoordinator castCoordinator, EpgRepository epgRepository,
                                                           ImageUrlBuilder imageUrlBuilder,
                                                           ChannelLogoUriFactory channelLogoUriFactory, AdBreakMapper adBreakMapper,
                                                           AdBreakTracker adBreakTracker, StringProvider stringProvider, ZTracker eventTracker,
                                                           FastForwardChecker fastForwardChecker, Gt12AdMarkerEligibility gt12AdMarkerEligibility,
                                                           AdMarkersEnabledResolver adMarkersEnabledResolver, OsdProgressRepository osdProgressRepository,
                                                           ProgramInfoSubject programInfoSubject, DeviceIdentifier deviceIdentifier) {
        // A null controller from the module makes checkNotNullFromProvides throw a
        // NullPointerException, so callers never receive null from this method. The module always
        // constructs a new MobileVideoController, so each call yields a separate controller wired
        // to the given inputs.
        return Preconditions.checkNotNullFromProvides(instance.provideMediaPlayer(videoControllerState,
                broadcastSender, programAvailabilityChecker, clock, timerFactory,
                bottomSheetLauncherData, playerControlsViewStateFactory,
                playerControlStreamInfoFactory, colorHelper, castCoordinator, epgRepository,
                imageUrlBuilder, channelLogoUriFactory, adBreakMapper, adBreakTracker,
                stringProvider, eventTracker, fastForwardChecker, gt12AdMarkerEligibility,
                adMarkersEnabledResolver, osdProgressRepository, programInfoSubject,
                deviceIdentifier));
    }
}
