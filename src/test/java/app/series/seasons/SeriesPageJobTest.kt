package app.series.seasons

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import android.widget.Switch
import app.config.ViewIds
import backend.ChannelEndpoints
import backend.RecordingEndpoints
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** "Go to series" on a programme's details opens its series page, with its seasons and episodes, where the series is recorded. */
@RunWith(RobolectricTestRunner::class)
class SeriesPageJobTest : FromTheLauncher() {

    @Test
    fun goToSeriesOpensTheSeriesPageWhichRecordsTheSeries() {
        val channels = backend.part<ChannelEndpoints>()
        val ard = channels.addChannel("ard", "Das Erste", 1)
        val now = System.currentTimeMillis() / 1000
        val program = channels.programs(ard, now + 2 * 3600, now + 2 * 3600).single()
        val episode = channels.programme(program.id)!!
        val number = "S%dE%02d".format(episode.season, episode.episode)
        user.logIn().wait(2.0)
        user.link("app://program/${program.id}").waitFor("goToSeriesButton")

        user.tap("goToSeriesButton").waitFor(number)
        scrollTo(number)
        assertTrue("GET zapi/series" in backend.requests)
        assertTrue(user.tree(), user.shows(number) && user.shows(episode.title!!))

        // The episode is recorded from its sheet ("More") and its card then shows it scheduled.
        val recordings = backend.part<RecordingEndpoints>()
        val card = generateSequence(user.view(episode.title!!)) { it.parent as? View }.first { it.findViewById<View>(ViewIds.moreInfoTextView) != null }
        card.findViewById<View>(ViewIds.moreInfoTextView)!!.performClick()
        user.wait(1.0).tap("Record episode").waitFor("Scheduled")
        assertTrue(backend.requests.toString(), "POST zapi/playlist/program" in backend.requests)
        assertTrue(program.id in recordings.recordedProgrammes("user@example.org"))

        // Episodes already broadcast are recorded too once the user agrees.
        user.tap("toggle").tap("OK").waitFor("Series recording on")
        assertTrue(user.tree(), user.shows("Series recording on") && (user.view("toggle") as Switch).isChecked)
        assertTrue("POST zapi/series_recording/start" in backend.requests)
        assertTrue(recordings.recordsSeries("user@example.org", episode.seriesId!!, "ard"))
        assertTrue(program.id in recordings.recordedProgrammes("user@example.org"))
    }

    /** The season lists scroll until the episode [number] is laid out: a season lists its latest episodes first, so Thursday's first one stands last. */
    private fun scrollTo(number: String) {
        user.settle()
        for (list in (user.view("viewPager") as ViewGroup).children.filterIsInstance<RecyclerView>()) {
            for (position in 0 until list.adapter!!.itemCount) {
                if (user.shows(number)) return
                list.scrollToPosition(position)
                user.settle()
            }
        }
    }

    /** The series page of the programme two hours from now; its episodes of the last six days, recorded or not. */
    private fun openTheSeriesPageWithPastEpisodes(recorded: Boolean): List<RecordingEndpoints.Programme> {
        val channels = backend.part<ChannelEndpoints>()
        val ard = channels.addChannel("ard", "Das Erste", 1)
        val program = channels.programs(ard, System.currentTimeMillis() / 1000 + 2 * 3600, System.currentTimeMillis() / 1000 + 2 * 3600).single()
        val past = (1..6).map { channels.programme(channels.programs(ard, program.start - it * 86400, program.start - it * 86400).single().id)!! }
        if (recorded) past.forEach { backend.part<RecordingEndpoints>().addRecording("user@example.org", it.id) }
        val episode = channels.programme(program.id)!!
        user.logIn().wait(2.0)
        user.link("app://program/${program.id}").waitFor("goToSeriesButton")
        user.tap("goToSeriesButton").waitFor("S%dE%02d".format(episode.season, episode.episode))
        return past
    }

    /** The number of one of these episodes that the page shows. */
    private fun shownNumber(episodes: List<RecordingEndpoints.Programme>) =
        episodes.map { "S%dE%02d".format(it.season, it.episode) }.first { user.shows(it) }

    /** An episode broadcast in the replay window plays as a replay when tapped on the series page. */
    @Test
    fun aBroadcastEpisodePlaysFromTheSeriesPage() {
        user.tap(shownNumber(openTheSeriesPageWithPastEpisodes(recorded = false))).waitFor("playerControlsButtonPlayPause")
        assertTrue(backend.requests.toString(), backend.requests.any { it.startsWith("POST zapi/v3/watch/replay/ard/") })
    }

    /** A recorded episode plays its recording when tapped on the series page. */
    @Test
    fun aRecordedEpisodePlaysFromTheSeriesPage() {
        user.tap(shownNumber(openTheSeriesPageWithPastEpisodes(recorded = true))).waitFor("playerControlsButtonPlayPause")
        assertTrue(backend.requests.toString(), backend.requests.any { it.startsWith("POST zapi/watch/recording/") })
    }
}
