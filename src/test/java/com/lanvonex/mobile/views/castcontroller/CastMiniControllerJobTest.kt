/*
 * Plays one channel, then reads the cast controller view straight from the activity. With no cast
 * session it must be GONE, yet its title text is filled and also found on screen.
 */
package com.lanvonex.mobile.views.castcontroller

import android.view.View
import android.widget.TextView
import app.config.ViewIds
import backend.ChannelEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** The main screen's cast mini controller follows the player, and stays hidden while nothing is cast. */
@RunWith(RobolectricTestRunner::class)
class CastMiniControllerJobTest : FromTheLauncher() {

    @Test
    fun theMiniControllerFollowsThePlayerHiddenWhileNotCasting() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        user.playTheFirstChannel().wait(3.0)

        val controller = user.activity.findViewById<CastControllerView>(ViewIds.castController)!!
        assertEquals(View.GONE, controller.visibility)
        // The title text is the assertion message, so a failure shows what it held.
        val title = controller.findViewById<TextView>(ViewIds.imageCardDetail)!!.text.toString()
        assertTrue(title, title.isNotEmpty() && user.shows(title))
    }
}
