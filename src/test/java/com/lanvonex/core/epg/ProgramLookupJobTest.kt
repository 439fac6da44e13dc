package com.lanvonex.core.epg

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** A programme link with an id the backend doesn't know is looked up there and told to be not available. */
@RunWith(RobolectricTestRunner::class)
class ProgramLookupJobTest : FromTheLauncher() {

    @Test
    fun anUnknownProgrammeIsNotAvailable() {
        user.logIn().waitFor("Open navigation").link("app://program/424242").waitFor("This content is not available.")

        assertTrue(user.tree(), user.shows("This content is not available."))
        assertTrue(backend.requests.toString(), backend.requests.any { it.startsWith("GET zapi/v2/cached/program/power_details/") })
    }
}
