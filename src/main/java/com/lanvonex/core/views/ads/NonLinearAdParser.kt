/*
 * Reads a VAST XML string with a pull parser, scans forward to the first NonLinearAds element, and
 * builds a NonLinearAd from its StaticResource image URL and its Tracking entries. Each element
 * reader starts on its own start tag, checked with require, then walks its children until it
 * reaches its own end tag. Unknown children go to skipElement, so every reader leaves the cursor
 * on the end tag of what it consumed. Missing elements leave defaults: an empty image URL and an
 * empty event list.
 */
package com.lanvonex.core.views.ads

import android.util.Xml
import com.lanvonex.core.model.rap.AdImage
import com.lanvonex.core.model.rap.AdTrackingEvent
import com.lanvonex.core.model.rap.NonLinearAd
import java.io.StringReader
import org.xmlpull.v1.XmlPullParser

/**
 * Reads ad data from a VAST compliant XML response.
 *
 * This parser can only handle [NonLinearAd]s with a single image NonLinearAd.
 */
class NonLinearAdParser {

    private fun parseTrackingUrl(parser: XmlPullParser): String {
        // readText leaves the cursor on the end tag, so this closing require confirms the element
        // held only text; for an empty element the URL is an empty string.
        parser.require(XmlPullParser.START_TAG, VastNamespace.NAMESPACE, "Tracking")
        val trackingUrl = readText(parser)
        parser.require(XmlPullParser.END_TAG, VastNamespace.NAMESPACE, "Tracking")
        return trackingUrl
    }

    private fun parseStaticResource(parser: XmlPullParser): String {
        parser.require(XmlPullParser.START_TAG, VastNamespace.NAMESPACE, "StaticResource")
        val resourceUrl = readText(parser)
        parser.require(XmlPullParser.END_TAG, VastNamespace.NAMESPACE, "StaticResource")
        return resourceUrl
    }

    private fun parseNonLinearImage(parser: XmlPullParser): AdImage {
        parser.require(XmlPullParser.START_TAG, VastNamespace.NAMESPACE, "NonLinear")
        var imageUrl = ""
        // Each child is consumed up to its own end tag, so the first END_TAG seen here belongs to
        // NonLinear itself.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            when (parser.name) {
                "StaticResource" -> {
                    // If several StaticResource elements appear, the last one wins.
                    imageUrl = parseStaticResource(parser)
                }
                else -> skipElement(parser)
            }
        }
        return AdImage(imageUrl)
    }

    private fun parseTrackingEvent(parser: XmlPullParser): AdTrackingEvent {
        parser.require(XmlPullParser.START_TAG, VastNamespace.NAMESPACE, "Tracking")

        // A missing event attribute does not match any branch, so the entry falls to Unsupported.
        val event = parser.getAttributeValue(VastNamespace.NAMESPACE, "event")
        
        // Every branch, including the fallback, calls parseTrackingUrl, so the Tracking element is
        // always consumed and the parent loop stays aligned.
        return when(event) {
            "creativeView" -> AdTrackingEvent.TimedDisplay(parseTrackingUrl(parser), 0)
            "overlayViewDuration" -> AdTrackingEvent.TimedDisplay(parseTrackingUrl(parser), 10)
            "otherAdInteraction" -> AdTrackingEvent.TimedDisplay(parseTrackingUrl(parser), 120)
            "close" -> AdTrackingEvent.Closed(parseTrackingUrl(parser))
            else -> AdTrackingEvent.Unsupported(parseTrackingUrl(parser))
        }
    }

    private fun parseTrackingEvents(parser: XmlPullParser): List<AdTrackingEvent> {
        parser.require(XmlPullParser.START_TAG, VastNamespace.NAMESPACE, "TrackingEvents")
        val trackingEvents = mutableListOf<AdTrackingEvent>()
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            when (parser.name) {
                "Tracking" -> {
                    // Events keep their document order.
                    trackingEvents.add(parseTrackingEvent(parser))
                }
                else -> skipElement(parser)
            }
        }
        return trackingEvents
    }

    private fun parseNonLinearAd(parser: XmlPullParser): NonLinearAd {
        parser.require(XmlPullParser.START_TAG, VastNamespace.NAMESPACE, "NonLinearAds")
        // These defaults let an ad be returned even without NonLinear or TrackingEvents children;
        // a repeated TrackingEvents replaces the list rather than merging.
        var ad: AdImage = AdImage("")
        var adTrackingEvents = emptyList<AdTrackingEvent>()
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            when (parser.name) {
                "NonLinear" -> {
                    ad = parseNonLinearImage(parser)
                }
                "TrackingEvents" -> {
                    adTrackingEvents = parseTrackingEvents(parser)
                }
                else -> skipElement(parser)
            }
        }
        return NonLinearAd(ad, adTrackingEvents)
    }

    private fun readText(parser: XmlPullParser): String {
        var result = ""
        // If the next event is not text (an empty element or a child tag), the result is ""; a
        // child tag here makes the caller's closing require throw.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.text
            // Moves from the text to the element's end tag, skipping whitespace, so the caller's
            // closing require sees it.
            parser.nextTag()
        }
        return result
    }

    private fun findNonLinearAd(parser: XmlPullParser): NonLinearAd {
        var eventType = parser.eventType
        // Returned unchanged when the document has no NonLinearAds element.
        var nonLinearAd: NonLinearAd = NonLinearAd(AdImage(""), emptyList())
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // name is null for non-tag events, so the comparison below only matches start tags.
            val name = parser.name
            if (eventType == XmlPullParser.START_TAG && name == "NonLinearAds") {
                nonLinearAd = parseNonLinearAd(parser)
                // Only the first NonLinearAds element is parsed; the rest of the document is never
                // read.
                break
            }
            eventType = parser.next()
        }
        return nonLinearAd
    }

    private fun skipElement(parser: XmlPullParser) {
        if (parser.eventType != XmlPullParser.START_TAG) {
            // skipElement must be entered on a start tag, otherwise depth counting would be off.
            throw IllegalStateException()
        }
        // depth counts open elements, e.g. <a><b/></a>: start a = 1, start b = 2, end b = 1, end a
        // = 0; the cursor ends on the matching end tag.
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.START_TAG -> depth++
            }
        }
    }

    /**
     * Parses the VAST response and extracts the [NonLinearAd].
     */
    fun parse(xml: String): NonLinearAd {
        val parser = Xml.newPullParser()
        // With namespace processing off, names are compared as written, prefix included.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(StringReader(xml))
        // Places the cursor on the root start tag before scanning; this throws if the first
        // content is not a tag.
        parser.nextTag()
        return findNonLinearAd(parser)
    }
}
