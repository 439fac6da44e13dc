/*
 * Checks that DeepLinkRouter turns a VIEW intent's link into at most one DeepLinkHandler call,
 * followed by onRouted in every case shown. A dynamic proxy stands in for the handler and records
 * each call it gets, so each test compares the recorded list. Unknown paths, non-numeric ids and
 * an intent without a URI yield onRouted alone.
 */
package app.deeplink

import android.content.Intent
import android.net.Uri
import app.navigation.Destination
import deeplinking.DeepLinkInteractor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class DeepLinkRouterTest {

    /** Routes the link and gives back the handler calls it made, with their arguments. */
    private fun route(link: String?): List<String> {
        val calls = mutableListOf<String>()
        // Java passes null args for a method without parameters, hence orEmpty; calls keeps the
        // order in which the router made them.
        val handler = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DeepLinkHandler::class.java)) { _, method, args ->
            calls += method.name + args.orEmpty().joinToString(",", "(", ")")
            // Returning null suits handler methods that return nothing or an object; a method with
            // a primitive result would fail here.
            null
        } as DeepLinkHandler
        // A null link gives the intent no data URI at all, which the last test relies on.
        DeepLinkRouter(DeepLinkInteractor()).route(Intent(Intent.ACTION_VIEW, link?.let(Uri::parse)), handler)
        return calls
    }

    @Test
    fun theLinkPicksOneHandlerMethodAndRoutingEnds() {
        assertEquals(listOf("onChannelId(ard)", "onRouted()"), route("https://app.example/channel/ard"))
        assertEquals(listOf("onRecordingId(42)", "onRouted()"), route("tvapp://recording/42"))
        assertEquals(listOf("onPlayAt(p7,1700000000)", "onRouted()"), route("tvapp://playat/p7?time=1700000000"))
        assertEquals(listOf("onSearchQuery(news)", "onRouted()"), route("tvapp://search?query=news"))
        assertEquals(listOf("onSearch()", "onRouted()"), route("tvapp://search"))
        // With only the offer id in the path, the second argument reaches the handler as null.
        assertEquals(listOf("onOffer(o1,null)", "onRouted()"), route("tvapp://partneroffer/o1"))
        assertEquals(listOf("showSource(${Destination.DEEP_LINK})", "onRouted()"), route("tvapp://source"))
    }

    @Test
    fun aLinkThatCannotBeReadOnlyEndsRouting() {
        assertEquals(listOf("onRouted()"), route("tvapp://nowhere/1"))
        // A recording id that is not a number is not routed, only ended.
        assertEquals(listOf("onRouted()"), route("tvapp://recording/not-a-number"))
        assertEquals(listOf("onRouted()"), route(null))
    }
}
