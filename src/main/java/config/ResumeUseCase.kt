package config

import app.config.NullSessionConfig
import app.config.NullTenantConfig
import app.config.TrackingHelper
import app.evsano.EvsaNoManager
import com.lanvonex.core.component.channel.RestoreSelectedChannelUseCase
import com.lanvonex.core.model.watchintent.LiveWatchIntentParams
import com.lanvonex.core.service.retrofit.WatchManager
import com.lanvonex.core.tracking.Tracking
import io.reactivex.Single

/**
 * Decides what the player resumes with: nothing without a logged-in session; the playable still
 * held (at the given position when one is asked for); else the channel watched last; else nothing
 * yet, as on a first start.
 */
class ResumeUseCase(
    private val evsaNoManager: EvsaNoManager,
    private val watchManager: WatchManager,
    private val restoreSelectedChannelUseCase: RestoreSelectedChannelUseCase,
) {

    data class Params(val isResume: Boolean, val resumePosition: Long)

    fun resume(params: Params?): Single<TrackingHelper> = Single.fromCallable {
        val playable = watchManager.getPlayable()
        val lastChannel = restoreSelectedChannelUseCase.restore()
        when {
            !evsaNoManager.isLoggedIn() -> NullSessionConfig
            playable != null && params != null && params.isResume ->
                ResumePlayable(playable.copyWith(playable.isAdsEnabled, playable.allowsPreview, params.resumePosition))
            playable != null -> ResumePlayable(playable)
            lastChannel != null -> ResumeWatchIntent(LiveWatchIntentParams(lastChannel, Tracking.Screen.RESUME))
            else -> NullTenantConfig
        }
    }
}
