/*
 * Turns the link an intent carries into a DeepLinkTarget. The public resolve checks that the
 * intent has data and passes the Uri to the private resolve. That method chooses the segments by
 * scheme and maps the first segment, ignoring case, to a target. It throws
 * IllegalArgumentException or NumberFormatException when a value is missing or malformed. The
 * public resolve catches these and returns them as CoreTarget.Failure, so callers always receive a
 * target rather than an exception.
 */
package deeplinking

import android.content.Intent
import android.net.Uri

/**
 * Reads the target out of the link an intent carries. A web link names the target in its first
 * path segment (https://host/channel/ard), an app link in its host (scheme://channel/ard); the
 * segments after it and the query parameters give the target's values.
 */
class DeepLinkInteractor {

    fun resolve(intent: Intent): DeepLinkTarget {
        val uri = intent.data ?: return DeepLinkTarget.CoreTarget.Failure(IllegalArgumentException("The intent carries no link"))
        return try {
            resolve(uri)
        } catch (e: RuntimeException) {
            DeepLinkTarget.CoreTarget.Failure(e)
        }
    }

    private fun resolve(uri: Uri): DeepLinkTarget {
        val segments = if (uri.scheme == "http" || uri.scheme == "https") {
            uri.pathSegments
        } else {
            listOfNotNull(uri.host) + uri.pathSegments
        }
        val kind = segments.firstOrNull()?.lowercase() ?: return DeepLinkTarget.CoreTarget.Home
        // value() and query() throw only when they are called, so each kind asks just for the
        // parts it uses. For example, program with position=abc throws NumberFormatException,
        // while program with no position falls back to 0.
        fun value(): String = segments.getOrNull(1) ?: throw IllegalArgumentException("$kind link without a value: $uri")
        fun query(name: String): String = uri.getQueryParameter(name) ?: throw IllegalArgumentException("$kind link without $name: $uri")
        return when (kind) {
            "url" -> DeepLinkTarget.CoreTarget.Url(query("url"))
            "channel" -> DeepLinkTarget.CoreTarget.Channel(value())
            "program" -> DeepLinkTarget.CoreTarget.Program(value(), uri.getQueryParameter("position")?.toInt() ?: 0)
            "account" -> DeepLinkTarget.CoreTarget.Account(value())
            "home" -> DeepLinkTarget.CoreTarget.Home
            "login" -> DeepLinkTarget.CoreTarget.Login
            "source" -> DeepLinkTarget.CoreTarget.Source
            "guide" -> DeepLinkTarget.CoreTarget.Guide
            "player" -> DeepLinkTarget.CoreTarget.Player
            "topic" -> DeepLinkTarget.ContentTarget.Topic(value())
            "tab" -> DeepLinkTarget.ContentTarget.Tab(value().toInt())
            "recordings" -> DeepLinkTarget.ContentTarget.Recordings
            "seekto" -> DeepLinkTarget.ContentTarget.SeekTo(value(), query("position").toLong())
            "search" -> uri.getQueryParameter("query")?.let { DeepLinkTarget.ContentTarget.SearchQuery(it) }
                ?: DeepLinkTarget.SearchTarget.Search
            "homescreen" -> DeepLinkTarget.ContentTarget.HomeScreen
            "playat" -> DeepLinkTarget.ContentTarget.PlayAt(value(), query("time").toLong())
            "recording" -> DeepLinkTarget.RecordingTarget.Recording(value().toLong())
            "settings" -> DeepLinkTarget.RecordingTarget.Settings
            "offer" -> DeepLinkTarget.ExternalTarget.Offer(value(), uri.getQueryParameter("code"))
            "partneroffer" -> DeepLinkTarget.ExternalTarget.PartnerOffer(value())
            "link" -> DeepLinkTarget.ExternalTarget.Link(query("url"))
            "category" -> DeepLinkTarget.ExternalTarget.Category(value())
            "share" -> DeepLinkTarget.ExternalTarget.Share(query("subject"), query("text"), query("url"))
            else -> throw IllegalArgumentException("Unknown link: $uri")
        }
    }
}
