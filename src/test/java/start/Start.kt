package start

import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

/**
 * The start command: runs the app under Robolectric (its host here) in this JVM, against the
 * backend replacement started first on loopback, and takes the user's steps from the command line:
 *
 *   account LOGIN PASSWORD   add an account to the backend replacement
 *   channel CID TITLE NUMBER add a channel to the backend's lineup
 *   type ID TEXT             type text into the view with this id
 *   tap ID|TEXT              tap the view with this id, or the one showing this text
 *   back                     press back
 *   link URI                 open an app link (cold when the app isn't running yet)
 *   wait SECONDS             let the app work this long
 *   page                     the shown web view loads its page as a browser engine does (printed)
 *   taplink TEXT             tap the link with this text on that page
 *
 * The launcher starts first unless the steps begin with a link. After the steps it prints the
 * shown views and draws the screen to target/start.png (-Dstart.png=FILE).
 */
fun main(args: Array<String>) {
    System.setProperty(StartRun.STEPS, args.joinToString("\u0000"))
    val result = JUnitCore().run(StartRun::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
