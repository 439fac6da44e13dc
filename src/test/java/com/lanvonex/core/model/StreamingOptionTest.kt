/*
 * Checks how a stream and its audio language are picked for a preferred language: a stream
 * offering that language wins, otherwise the first stream in the list is used with its first
 * language.
 */
package com.lanvonex.core.model

import org.junit.Assert.assertEquals
import org.junit.Test

class StreamingOptionTest {

    private val german = StreamingOption("de-stream", listOf("de", "en"), isDolby = true)
    private val french = StreamingOption("fr-stream", listOf("fr"), isDolby = false)

    @Test
    fun vodPlaybackAsksForThePreferredAudioLanguageOrFallsBackToTheFirstStream() {
        val options = listOf(german, french)

        assertEquals(french, options.getStreamingOption("fr"))
        assertEquals("fr", french.getLanguage("fr"))

        // Italian is offered by neither stream, so the first option in the list comes back with
        // its first language.
        assertEquals(german, options.getStreamingOption("it"))
        assertEquals("de", german.getLanguage("it"))
    }
}
