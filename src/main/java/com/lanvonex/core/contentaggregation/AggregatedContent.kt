package com.lanvonex.core.contentaggregation

import com.lanvonex.core.component.external.ExternalContent
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodEpisode
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus

/**
 * A VOD or partner-app content connected to a programme, with whether the user can watch it.
 */
sealed class AggregatedContent {
    abstract val availability: Availability

    sealed class Availability {
        /** Watchable under [term] (null where no term is needed). */
        data class Available(val term: Term?) : Availability()

        /** Needs the subscription of that name first. */
        data class Unavailable(val subscriptionName: String) : Availability()
    }
}

data class AggregatedVodMovie(
    val movie: VodMovie,
    val status: VodStatus?,
    override val availability: Availability
) : AggregatedContent()

data class AggregatedVodEpisode(
    val episode: VodEpisode,
    val status: VodStatus?,
    override val availability: Availability
) : AggregatedContent()

/** Partner-app content can always be opened: its app, or its shop page, takes over. */
data class AggregatedExternalContent(val content: ExternalContent) : AggregatedContent() {
    override val availability: Availability get() = Availability.Available(null)
}

/** A connected content that is gone or of a kind the app does not show. */
object UnknownContent : AggregatedContent() {
    override val availability: Availability get() = Availability.Unavailable("")
}
