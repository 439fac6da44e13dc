/*
 * Supplies app-wide services: billing and purchase sync, ads, rating prompts, the logo presenter
 * and the mobile video controller. Most methods construct a new object from their arguments, while
 * provideRatingHelper chooses between two implementations from a resource flag. The billing
 * methods form a chain: provideNotifier builds the notifier assistant, provideBillingNotifier
 * wraps an assistant, and provideShopSync combines a BillingNotifier with a CrossGradingService.
 * Each method is reached through a matching factory class that adds a null check on the result.
 */
package app.di.module;

import android.content.Context;

import androidx.annotation.NonNull;

import tracker.ZTracker;
import app.ad.AdBreakMapper;
import app.billing.BillingNotifier;
import app.config.ColorIds;
import app.config.ExternalLinkTenantConfig;
import app.media.BrandLogoUrlProvider;
import app.media.ImageUrlBuilder;
import app.media.ProgramAvailabilityChecker;
import app.media.PurchaseJsonBuilder;
import app.media.TimerFactory;
import app.navigation2.DefaultLogoPresenter;
import app.navigation2.LogoPresenter;
import app.platform.BroadcastSender;
import app.platform.Clock;
import app.platform.StringProvider;
import app.purchase.PurchaseNotifierAssistantImpl;
import app.rating.AppRatingHelper;
import app.rating.BasicRatingHelper;
import app.rating.RatingHelper;
import com.lanvonex.android.iab.crossgrading.CrossGradingService;
import com.lanvonex.android.iab.lanvonex.common.notifier.PurchaseNotifierAssistant;
import com.lanvonex.core.component.channel.ChannelLogoUriFactory;
import com.lanvonex.core.component.player.PlayerControlStreamInfoFactory;
import com.lanvonex.core.component.player.PlayerControlsViewStateFactory;
import com.lanvonex.core.component.progress.repository.OsdProgressRepository;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.provider.ColorHelper;
import com.lanvonex.core.provider.DefaultSeekSettings;
import com.lanvonex.core.provider.ProgramInfoSubject;
import com.lanvonex.core.provider.UriProvider;
import com.lanvonex.core.service.retrofit.SessionRepository;
import com.lanvonex.core.views.ads.AdBreakTracker;
import com.lanvonex.core.views.ads.FastForwardChecker;
import com.lanvonex.jalnenix.CastCoordinator;
import com.lanvonex.mobile.ads.InterstitialAdController;
import com.lanvonex.mobile.ads.InterstitialAdManager;
import com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetLauncher;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoController;
import com.lanvonex.mobile.components.mediaplayer.VideoControllerState;
import com.lanvonex.mobile.components.shop.sync.PurchaseSyncController;
import com.lanvonex.mobile.components.shop.sync.ShopSync;
import feature.flags.AdMarkersEnabledResolver;
import feature.flags.Gt12AdMarkerEligibility;

import javax.inject.Provider;

public class AppProvidesModule {

    com.lanvonex.android.iab.crossgrading.CrossGradingService provideCrossgradingHelper(final Context context) {
        // Creation is left to the CrossGradingService companion, which receives only the Context.
        return CrossGradingService.Companion.create(context);
    }

    RatingHelper provideRatingHelper(Context context) {

        // Reads a boolean resource through the Context; getBoolean throws
        // Resources.NotFoundException if the id is not defined in the resources this Context sees.
        boolean isAmazon = context.getResources().getBoolean(ColorIds.colorF);
        // True gives BasicRatingHelper, which takes no arguments; false gives AppRatingHelper,
        // which keeps the Context. For example, a resource value of false routes to the
        // Context-backed helper.
        if (isAmazon) {
            return new BasicRatingHelper();
        } else {
            return new AppRatingHelper(context);
        }

    }

    ShopSync provideShopSync(CrossGradingService crossgradingHelper, BillingNotifier notifier) {
        // Both dependencies go to one PurchaseSyncController, whose constructor receives the
        // CrossGradingService first and the BillingNotifier second.
        return new PurchaseSyncController(crossgradingHelper, notifier);
    }

    InterstitialAdController provideAds(Context context) {
        // Builds a new InterstitialAdManager on each call; nothing here keeps or reuses an earlier
        // one.
        return new InterstitialAdManager(context);
    }

    /**
     * Receives the bottom-sheet launcher as a Provider rather than an instance, so building the
     * controller does not build a launcher; the controller can call get when it needs one.
     */
    com.lanvonex.mobile.components.mediaplayer.MobileVideoController provideMediaPlayer(VideoControllerState videoControllerState, BroadcastSender broadcastSender,
                                                                                      ProgramAvailabilityChecker programAvailabilityChecker, Clock clock, TimerFactory timerFactory,
                                                                                      Provider<MediaBottomSheetLauncher> bottomSheetLauncherData, PlayerControlsViewStateFactory playerControlsViewStateFactory,
                                                                                      PlayerControlStreamInfoFactory playerControlStreamInfoFactory, ColorHelper colorHelper, CastCoordinator castCoordinator,
                                                                                      EpgRepository epgRepository, ImageUrlBuilder imageUrlBuilder, ChannelLogoUriFactory channelLogoUriFactory,
                                                                                      AdBreakMapper adBreakMapper, AdBreakTracker adBreakTracker, StringProvider stringProvider, ZTracker eventTracker,
                                                                                      FastForwardChecker fastForwardChecker, Gt12AdMarkerEligibility gt12AdMarkerEligibility, AdMarkersEnabledResolver adMarkersEnabledResolver,
                                                                                      OsdProgressRepository osdProgressRepository, ProgramInfoSubject programInfoSubject,
                                                                                      DeviceIdentifier deviceIdentifier) {
        // Argument order must match the controller constructor. DefaultSeekSettings.INSTANCE is
        // inserted as the fourteenth argument and is never taken from the graph.
        return new MobileVideoController(videoControllerState, broadcastSender, programAvailabilityChecker, clock, timerFactory, bottomSheetLauncherData, playerControlsViewStateFactory, playerControlStreamInfoFactory, colorHelper, castCoordinator, epgRepository, imageUrlBuilder, channelLogoUriFactory, DefaultSeekSettings.INSTANCE, adBreakMapper, adBreakTracker, stringProvider, eventTracker, fastForwardChecker, gt12AdMarkerEligibility, adMarkersEnabledResolver, osdProgressRepository, programInfoSubject, deviceIdentifier);
    }

    LogoPresenter provideNetworkCallback(@NonNull BrandLogoUrlProvider brandLogoUrlProvider, @NonNull UriProvider uriProvider, @NonNull ExternalLinkTenantConfig externalLinkTenantConfig) {
        // All three arguments are annotated NonNull and are handed to DefaultLogoPresenter in the
        // same order.
        return new DefaultLogoPresenter(brandLogoUrlProvider, uriProvider, externalLinkTenantConfig);
    }

    PurchaseNotifierAssistant provideNotifier(PurchaseJsonBuilder purchaseJsonBuilder, SessionRepository sessionRepository) {
        // Pairs the JSON builder with the session repository in one PurchaseNotifierAssistantImpl,
        // returned under the PurchaseNotifierAssistant interface.
        return new PurchaseNotifierAssistantImpl(purchaseJsonBuilder, sessionRepository);
    }

    BillingNotifier provideBillingNotifier(PurchaseNotifierAssistant purchaseJsonBuilder) {
        // Wraps a PurchaseNotifierAssistant, the type provideNotifier returns, through
        // BillingNotifier.Companion.create.
        return BillingNotifier.Companion.create(purchaseJsonBuilder);
    }

}
