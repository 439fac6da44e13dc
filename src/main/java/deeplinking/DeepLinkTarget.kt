/*
 * Holds the destinations that DeepLinkInteractor resolves links to, as a sealed hierarchy so a
 * when over it can be exhaustive. Targets that need no value are objects. The others are plain
 * classes holding the values parsed from the link; because they are not data classes, two
 * instances with the same values are not equal.
 */
package deeplinking

/**
 * Where an incoming link leads, grouped by the part of the app that shows it.
 */
sealed class DeepLinkTarget {

    sealed class CoreTarget : DeepLinkTarget() {
        class Url(val url: String) : CoreTarget()
        class Channel(val channelId: String) : CoreTarget()
        class Program(val programId: String, val position: Int) : CoreTarget()
        class Account(val accountId: String) : CoreTarget()
        object Home : CoreTarget()
        /**
         * Carries the exception that stopped a link from resolving: an intent without a link, an
         * unknown first segment, a missing value or a number that failed to parse.
         */
        class Failure(val error: Throwable) : CoreTarget()
        object Login : CoreTarget()
        object Source : CoreTarget()
        object Guide : CoreTarget()
        object Player : CoreTarget()
    }

    sealed class ContentTarget : DeepLinkTarget() {
        class Topic(val topic: String) : ContentTarget()
        class Tab(val tab: Int) : ContentTarget()
        object Recordings : ContentTarget()
        class SeekTo(val programId: String, val position: Long) : ContentTarget()
        class SearchQuery(val query: String) : ContentTarget()
        object HomeScreen : ContentTarget()
        class PlayAt(val programId: String, val timestamp: Long) : ContentTarget()
    }

    sealed class SearchTarget : DeepLinkTarget() {
        object Search : SearchTarget()
    }

    sealed class RecordingTarget : DeepLinkTarget() {
        class Recording(val recordingId: Long) : RecordingTarget()
        object Settings : RecordingTarget()
    }

    sealed class ExternalTarget : DeepLinkTarget() {
        /**
         * code is null when the offer link has no code query parameter.
         */
        class Offer(val offerId: String, val code: String?) : ExternalTarget()
        class PartnerOffer(val offerId: String) : ExternalTarget()
        class Link(val link: String) : ExternalTarget()
        class Category(val category: String) : ExternalTarget()
        class Share(val subject: String, val text: String, val url: String) : ExternalTarget()
    }
}
