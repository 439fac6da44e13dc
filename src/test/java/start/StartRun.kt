/*
 * Runs the command-line steps that main joined with NUL characters into a system property, then
 * shows the result. Account and channel steps only seed the backend, so they can run before the
 * app exists. Any other first step launches the app, except a link, which opens it itself. After
 * the steps it launches the app if nothing has yet, lets it settle, prints the view tree and the
 * intents sent outside the app, and saves a screenshot.
 */
package start

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start command's run (Start.kt): the steps, then the screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun : FromTheLauncher() {

    @Test
    fun run() {
        // Empty pieces are dropped, so a missing or empty property gives no steps and only the
        // final launch and screenshot happen.
        val steps = ArrayDeque(System.getProperty(STEPS).orEmpty().split('\u0000').filter { it.isNotEmpty() })
        var started = false
        var page = ""
        while (steps.isNotEmpty()) {
            val step = steps.removeFirst()
            println("> $step")
            if (!started && step != "account" && step != "channel") {
                if (step != "link") user.launch()
                started = true
            }
            // Each step takes its own arguments off the queue, so a step given too few arguments
            // throws NoSuchElementException.
            when (step) {
                "account" -> user.account(steps.removeFirst(), steps.removeFirst())
                "channel" -> backend.part<backend.ChannelEndpoints>().addChannel(steps.removeFirst(), steps.removeFirst(), steps.removeFirst().toInt())
                "type" -> user.type(steps.removeFirst(), steps.removeFirst())
                "tap" -> user.tap(steps.removeFirst())
                "back" -> user.back()
                "drawer" -> user.drawer(steps.removeFirst())
                "link" -> user.link(steps.removeFirst())
                "wait" -> user.wait(steps.removeFirst().toDouble())
                "turn" -> user.turn(steps.removeFirst())
                "page" -> page = user.loadPage().also { println(it) }
                "taplink" -> user.tapLink(page, steps.removeFirst())
                else -> error("unknown step \"$step\"")
            }
        }
        // With no steps, or only account and channel steps, the app is started here, after the
        // backend has been seeded.
        if (!started) user.launch()
        user.settle()
        print(user.tree())
        user.external.forEach { println("opened outside the app: $it") }
        val png = File(System.getProperty("start.png", "target/start.png"))
        user.screenshot(png)
        println("screen: $png")
    }

    companion object {
        const val STEPS = "start.steps"
    }
}
