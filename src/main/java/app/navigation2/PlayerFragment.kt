/*
 * Hosts the mobile player view inside a fragment whose host context must implement PlayerListener.
 * Once the view exists, the fragment hands it every injected dependency, and it forwards lifecycle
 * callbacks to it. Stream and error details go back to the listener. The player view is looked up
 * from the root view on each call, so every forwarding call does nothing before onViewCreated or
 * after the view is gone. Timeshift watch requests go straight to the host presenter; other
 * requests pass through a confirmation in the player view first.
 */
package app.navigation2

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import app.config.LayoutIds
import app.config.LocalStore
import app.config.ViewIds
import app.di.hub.ComponentInjector
import app.media.ImageUrlBuilder
import app.pin.PinPresenter
import app.platform.StringProvider
import app.remoteplayer.RemotePlayerController
import connectivity.ConnectivityProvider
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.cast.CastWrapper
import com.lanvonex.core.component.ads.VideoAdPresenter
import com.lanvonex.core.component.channel.ChannelLogoUriFactory
import com.lanvonex.core.component.player.PlayerControlStreamInfoFactory
import com.lanvonex.core.component.player.PlayerControlsViewStateFactory
import com.lanvonex.core.model.watchintent.TimeshiftWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentFactory
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.player.PlayerHostFragment
import com.lanvonex.core.provider.CustomSnackBarProvider
import com.lanvonex.core.provider.PipController
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import com.lanvonex.jalnenix.CastCoordinator
import com.lanvonex.jalnenix.JalnenixManager
import com.lanvonex.mobile.cast.CastHelper
import com.lanvonex.mobile.components.mediaplayer.MobileVideoController
import com.lanvonex.mobile.views.MobilePlayerView
import com.lanvonex.mobile.views.ProgramCountdownPresenter
import com.lanvonex.mobile.views.zapping.DataSourceSelectorPair
import com.lanvonex.mobile.views.zapping.PlayerControlStreamInfoFactory as ProgramBaseInfoMapper
import com.lanvonex.tcf.TcfManager
import di.inject.JalnenixOnboardingPresenter
import factory.ChannelsDataSource
import loaders.ChannelsLoader
import nortevia.NorteViaFragment
import javax.inject.Inject
import javax.inject.Provider

@StabilityInferred(parameters = 0)
class PlayerFragment : PlayerHostFragment()
{

	@Inject
	lateinit var jalnenixOnboardingPresenter: JalnenixOnboardingPresenter

	@Inject
	lateinit var playerControlViewStateProvider: PlayerControlsViewStateFactory

	@Inject
	lateinit var playerControlStreamInfoViewStateProvider: PlayerControlStreamInfoFactory

	@Inject
	lateinit var playbackOrchestrator: RemotePlayerController

	@Inject
	lateinit var zappingFacade: DataSourceSelectorPair

	@Inject
	lateinit var programBaseInfoMapper: ProgramBaseInfoMapper

	@Inject
	lateinit var brandingDayAdPresenter: VideoAdPresenter

	@Inject
	lateinit var watchIntentFactory: WatchIntentFactory

	@Inject
	lateinit var androidOSProvider: AndroidOsProvider

	@Inject
	lateinit var pictureInPictureProvider: PipController

	@Inject
	lateinit var mobileRecordingPresenter: NorteViaFragment

	@Inject
	lateinit var zapiImageUrlFactory: ImageUrlBuilder

	@Inject
	lateinit var channelLogoUriFactory: ChannelLogoUriFactory

	/**
	 * Provider fields are resolved only when onViewCreated calls get(), once per created view.
	 */
	@Inject
	lateinit var mobileVideoControllerPresenterProvider: Provider<MobileVideoController>

	@Inject
	lateinit var youthPinPresenterProvider: Provider<PinPresenter>

	@Inject
	lateinit var customSnackBarProvider: CustomSnackBarProvider

	@Inject
	lateinit var mobilePlayerPresenter: ProgramCountdownPresenter

	@Inject
	lateinit var tcfManager: TcfManager

	/**
	 * Set from the host context in onAttach and cleared in onDetach, so it is null outside that
	 * window and every use is null-safe.
	 */
	private var playerListener: PlayerListener? = null

	@Inject
	lateinit var streamSettingsCache: LocalStore

	@Inject
	lateinit var castHelper: CastHelper

	@Inject
	lateinit var trackingHelper: TrackingDispatcher

	@Inject
	lateinit var connectivityProvider: ConnectivityProvider

	@Inject
	lateinit var stringProvider: StringProvider

	@Inject
	lateinit var channelsDataProvider: ChannelsLoader

	@Inject
	lateinit var channelsDataSource: ChannelsDataSource

	@Inject
	lateinit var jalnenixManager: JalnenixManager

	@Inject
	lateinit var castCoordinator: CastCoordinator

	@Inject
	lateinit var castWrapper: CastWrapper

	/**
	 * Finds the player view under the fragment's root view. It returns null before the view is
	 * created or after it is destroyed, which is why every caller uses a safe call.
	 */
	override fun getPlayerView(): MobilePlayerView? {
		return view?.findViewById(ViewIds.PLAYER_VIEW)
	}

	fun applyPlayerState(enabled: Boolean) {
		getPlayerView()?.onFullScreenChanged(enabled)
	}

	fun refreshPlayer() {
		getPlayerView()?.refreshLayout()
	}

	fun showPlayerControls() {
		getPlayerView()?.showControls()
	}

	fun hidePlayerControls() {
		getPlayerView()?.hideControls()
	}

	fun resetPlayer() {
		getPlayerView()?.stopPlayback()
	}

	override fun getLayoutResId(): Int {
		return LayoutIds.PLAYER_FRAGMENT
	}

	/**
	 * Timeshift requests skip confirmation. Any other request goes to the player view with two
	 * callbacks: the first starts watching, and the second reports the current playable's watch id
	 * to the listener.
	 */
	override fun playWatchIntent(watchIntentParams: WatchIntentParams) {
		// Captured now and passed to the confirmation; the second callback reads the playable
		// again rather than using this value.
		val playable = watchManager.getPlayable()
		if (watchIntentParams is TimeshiftWatchIntentParams)
		{
			playerHostPresenter.watch(watchIntentParams)
		} else
		{
			getPlayerView()?.confirmPlaybackChange(watchIntentParams, playable,
				Runnable {
					playerHostPresenter.watch(watchIntentParams)
				},
				Runnable {
					// Reads the playable current at callback time, not the one captured above
					watchManager.getPlayable()?.watchId
						?.let {
							playerListener?.setStreamId(it)
						}
				},
			)
		}
	}

	override fun getTrackingObject(): Tracking.TrackingObject? {
		return Tracking.Screen.MOBILE_PLAYER
	}

	override fun injectComponent(fragmentComponent: ComponentInjector) {
		fragmentComponent.injectPlayerView(this)
	}

	/**
	 * Resumes through the player view, then has the listener dismiss the ad.
	 */
	override fun setPlayWhenReady(playWhenReady: Boolean) {
		getPlayerView()?.performResumeAction()
		playerListener?.dismissAd()
	}

	/**
	 * Reports false when there is no player view.
	 */
	override fun isPlaying(): Boolean {
		return getPlayerView()?.isPlaying() ?: false
	}

	override fun onActivityCreated(bundle: Bundle?) {
		super.onActivityCreated(bundle)
		// Gestures are set up once the activity and the fragment's view hierarchy exist.
		getPlayerView()?.setupGestures()
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Throws ClassCastException if the host context does not implement PlayerListener, so the
		// fragment can only live in such a host.
		playerListener = context as PlayerListener
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		// Full-screen controls are updated from the listener's panel state, and only while a
		// listener is attached.
		playerListener?.let {
			getPlayerView()?.updateFullScreenControls(it.isPanelExpanded)
		}

	}

	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		setHasOptionsMenu(true)
	}

	override fun onDestroy() {
		// Only reaches a view that is still present; normally it was released in onDestroyView.
		getPlayerView()?.release()
		super.onDestroy()
	}

	override fun onDestroyView() {
		// Released before super.onDestroyView while the view can still be found.
		getPlayerView()?.release()
		super.onDestroyView()
	}

	override fun onDetach() {
		super.onDetach()
		// Cleared so the fragment keeps no reference to the host after detaching.
		playerListener = null
	}

	override fun onPause() {
		super.onPause()
		getPlayerView()?.onHostPause()
	}

	override fun onResume() {
		super.onResume()
		getPlayerView()?.onHostResume()
	}

	@TargetApi(26)
	override fun onStart() {
		super.onStart()
		// The view is attached on every start, but the stream resumes only when the cast
		// coordinator says cast should not be shown.
		getPlayerView()?.attachPlayerView()
		if (!castCoordinator.shouldShowCast) {
			playerHostPresenter.resumeStream()
		}
	}

	override fun onViewCreated(view: View, bundle: Bundle?) {
		super.onViewCreated(view, bundle)
		// Passes every dependency and the listener to the view in one pass; syncTimeshift runs
		// last, after all setters. Because onAttach precedes onViewCreated, the listener passed
		// here is already set.
		getPlayerView()?.run {
			setStreamSettingsCache(this@PlayerFragment.streamSettingsCache)
			setCastHelper(this@PlayerFragment.castHelper)
			setTrackingHelper(this@PlayerFragment.trackingHelper)
			setConnectivityProvider(this@PlayerFragment.connectivityProvider)
			setStringProvider(this@PlayerFragment.stringProvider)
			setChannelsDataProvider(this@PlayerFragment.channelsDataProvider)
			setChannelsDataSource(this@PlayerFragment.channelsDataSource)
			setAlertDialogProvider(this@PlayerFragment.alertDialogProvider)
			setJalnenixManager(this@PlayerFragment.jalnenixManager)
			setCastCoordinator(this@PlayerFragment.castCoordinator)
			setCastWrapper(this@PlayerFragment.castWrapper)
			setJalnenixOnboardingPresenter(this@PlayerFragment.jalnenixOnboardingPresenter)
			setPlayerControlViewStateProvider(this@PlayerFragment.playerControlViewStateProvider)
			setPlayerControlStreamInfoViewStateProvider(this@PlayerFragment.playerControlStreamInfoViewStateProvider)
			setPlaybackOrchestrator(this@PlayerFragment.playbackOrchestrator)
			setZappingFacade(this@PlayerFragment.zappingFacade)
			setProgramBaseInfoMapper(this@PlayerFragment.programBaseInfoMapper)
			setBrandingDayAdPresenter(this@PlayerFragment.brandingDayAdPresenter)
			setWatchIntentFactory(this@PlayerFragment.watchIntentFactory)
			setVariant(this@PlayerFragment.variant)
			setAndroidOSProvider(this@PlayerFragment.androidOSProvider)
			setPictureInPictureProvider(this@PlayerFragment.pictureInPictureProvider)
			setZapiImageUrlFactory(this@PlayerFragment.zapiImageUrlFactory)
			setChannelLogoUriFactory(this@PlayerFragment.channelLogoUriFactory)
			// Each created view receives its own get() result instead of an instance held in a
			// field.
			setMobileVideoControllerPresenter(mobileVideoControllerPresenterProvider.get())
			setMobileRecordingPresenter(this@PlayerFragment.mobileRecordingPresenter)
			setYouthPinPresenter(youthPinPresenterProvider.get())
			// Passes both the base class's snack bar provider and the injected custom one.
			setSnackBarProviders(super.snackBarProvider, this@PlayerFragment.customSnackBarProvider)
			setMobilePlayerViewListener(playerListener)
			// The fragment itself is registered as the pin-protection listener.
			setOnPinProtectionListener(this@PlayerFragment)
			setMobileViewPresenter(this@PlayerFragment.mobilePlayerPresenter)
			setFragmentManager(this@PlayerFragment.fragmentManager)
			setTcfManager(this@PlayerFragment.tcfManager)
			syncTimeshift()
		}
	}

	/**
	 * Forwards the movie id as the cast stream id and the possibly null stream URL to the
	 * listener; it does nothing while detached.
	 */
	override fun showError(movieId: String, streamUrl: String?) {
		playerListener?.setCastStreamId(movieId)
		playerListener?.setStreamUrl(streamUrl)
	}

	/**
	 * The series and season ids become the listener's title and subtitle.
	 */
	override fun onStreamReady(seriesId: String, seasonId: String, streamUrl: String?) {
		playerListener?.setTitleAndSubtitle(seriesId, seasonId)
		playerListener?.setStreamUrl(streamUrl)
	}

	/**
	 * Contract the host context must implement. It extends the player view's listener, so the same
	 * object is also passed to setMobilePlayerViewListener.
	 */
	interface PlayerListener : MobilePlayerView.MobilePlayerViewListener
	{
		val isPanelExpanded: Boolean

		fun setStreamId(streamId: String)

		fun dismissAd()

		fun setCastStreamId(streamId: String)

		fun setStreamUrl(streamUrl: String?)

		fun setTitleAndSubtitle(title: String, subtitle: String)
	}

	companion object
	{
		// Takes no arguments; all state comes later from injection and attachment.
		fun create(): PlayerFragment = PlayerFragment()
	}
}
