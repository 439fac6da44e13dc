/*
 * Declares the application-level component interface. inject fills a MobileApp with its
 * dependencies, and the getters hand out shared objects. Those objects cover networking, consents,
 * TCF, EPG, channels, cast, SSO, PIN and player control. It extends ApplicationComponentApi, so
 * the members inherited from there are exposed as well.
 */
package com.lanvonex.core.dagger.application

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import factory.ChannelFieldProvider
import com.lanvonex.core.component.channel.ChannelLogoUriFactory
import com.lanvonex.core.component.consents.ConsentManager
import com.lanvonex.core.epg.UpdateEpgInteractor
import com.lanvonex.core.pin.PinManager
import com.lanvonex.core.provider.CookieHelper
import com.lanvonex.jalnenix.CastCoordinator
import com.lanvonex.jalnenix.CastMenuItemController
import com.lanvonex.jalnenix.CastPreferences
import com.lanvonex.jalnenix.JalnenixManager
import com.lanvonex.mobile.MobileApp
import com.lanvonex.mobile.cast.CastHelper
import com.lanvonex.mobile.views.zapping.PlayerControlStreamInfoFactory
import com.lanvonex.ssomanager.SsoUser
import com.lanvonex.tcf.TcfManager
import epg.EpgRepository
import device.identity.IdentifierProvider
import loaders.ChannelsLoader
import app.localrecording.RawPayload
import app.media.ProgramAvailabilityChecker
import okhttp3.OkHttpClient
import di.inject.JalnenixOnboardingPresenter
import app.remoteplayer.RemotePlayerController
import app.tcf.TcfEnabled
import app.tracks.MediaTrackRepository
import zapi.ZapiExceptionFactory

/**
 * Application-level component exposing shared dependencies.
 */
interface ApplicationComponent : ApplicationComponentApi {
    /**
     * Fills the dependencies of the given MobileApp instance; it returns nothing.
     */
    fun inject(mobileApp: MobileApp)

    /**
     * The getters below let code that is not itself injected pull single objects out of the
     * component; each returns the type in its signature.
     */
    fun getConsentsManager(): ConsentManager

    fun getZappingComponent(): PlayerControlStreamInfoFactory

    fun getHttpClient(): OkHttpClient

    fun getLocalBroadcastManager(): LocalBroadcastManager

    fun getZapiExceptionFactory(): ZapiExceptionFactory

    fun getChannelsComponent(): ChannelLogoUriFactory

    fun getMediaTrackRepository(): MediaTrackRepository

    /**
     * Returns a ProgramAvailabilityChecker.
     */
    fun getImageUrlFactory(): ProgramAvailabilityChecker

    fun getTcfEnabled(): TcfEnabled

    /**
     * This getter and getJalneNixPlayer, getJalneNixConfig and getJalneNixFeature return the
     * Jalnenix and cast types JalnenixManager, CastPreferences, CastCoordinator and
     * CastMenuItemController.
     */
    fun getJalneNixSession(): JalnenixManager

    fun getJalneNixPlayer(): CastPreferences

    /**
     * Returns UpdateEpgInteractor, while getShrinkerDependency below returns EpgRepository.
     */
    fun getEpgRepository2(): UpdateEpgInteractor

    fun getShrinkerDependency(): EpgRepository

    fun getJalneNixConfig(): CastCoordinator

    fun getIdentifierProvider(): IdentifierProvider

    fun getSsoManager(): SsoUser

    fun getProviderRepository(): CookieHelper

    fun getRemotePlayerController(): RemotePlayerController

    fun getRawPayload(): RawPayload

    fun getChannelsLoader(): ChannelsLoader

    fun getTcfManager(): TcfManager

    fun getChannelsDataSource(): ChannelFieldProvider

    fun getMobileCastComponent(): CastHelper

    fun getJalneNixFeature(): CastMenuItemController

    /**
     * Returns JalnenixOnboardingPresenter.
     */
    fun getSignalManager(): JalnenixOnboardingPresenter

    fun getPinManager(): PinManager
}
