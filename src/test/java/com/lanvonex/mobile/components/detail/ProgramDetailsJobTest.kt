package com.lanvonex.mobile.components.detail

import backend.ChannelEndpoints
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** A programme opened from the channel list shows its details (title, description, actions) from the backend. */
@RunWith(RobolectricTestRunner::class)
class ProgramDetailsJobTest : FromTheLauncher() {

    @Test
    fun aProgrammeOpenedFromTheChannelListShowsItsDetails() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        user.logIn().tap("Open navigation").tap("Channels")
        // The row shows what is on now once the channel sync and the guide download are in.
        val onNow = Regex("\"(Das Erste programme (\\d+))\"")
        val title = (1..300).firstNotNullOfOrNull { onNow.find(user.wait(0.2).tree()) } ?: error(user.tree())
        val description = "Programme ${title.groupValues[2]} of Das Erste."
        // The row's info opens the programme's sheet, whose details button opens the details.
        user.tap("channelInfo").tap("Programme details").waitFor(description, 60.0)

        assertTrue(user.activity is DetailsActivity)
        assertTrue(user.tree(), user.shows(title.groupValues[1]) && user.shows(description))
        assertTrue(user.shows("Watch live") && !user.shows("Cancel"))
        assertTrue(backend.requests.toString(), backend.requests.any { it.startsWith("GET zapi/v2/cached/program/power_details/") })
    }
}
