package details

import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import factory.Channel2
import io.reactivex.Completable

/**
 * Reports that a detail screen was opened; the event goes out when the returned Completable is
 * subscribed.
 */
class TrackDetailsUseCase(private val trackingDispatcher: TrackingDispatcher) {

    sealed class Params {
        /** The detail screen of a program, with the channel it airs on (null when unknown). */
        data class Details(val programInfo: ProgramInfo, val channel: Channel2?) : Params()
    }

    fun execute(params: Params): Completable = Completable.fromAction {
        when (params) {
            is Params.Details -> trackingDispatcher.trackAction(
                Tracking.ActionEvents.OPEN_PAGE,
                params.programInfo.title,
                Tracking.ActionEvents.PROGRAM_INFO,
                null,
                params.channel?.cid
            )
        }
    }
}
