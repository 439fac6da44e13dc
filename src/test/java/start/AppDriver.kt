package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import backend.SessionEndpoints
import backend.ZapiServer
import com.lanvonex.mobile.MobileActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The user's side of a run: the device starts the launcher, keeps the activities the app starts (a
 * small back stack, with results handed back), runs the work of the main thread as time passes, and
 * the user acts on what the screen shows: type into a view, tap a view by id or by its text, press
 * back, open an app link. Used by the start command (Start.kt) and by the job tests.
 */
class AppDriver(val backend: ZapiServer) {

    val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    /** What the app handed to other apps (browser, mail, store), in order. */
    val external = ArrayList<Intent>()

    init {
        online()
        defaultProcess()
        aacDecoder()
    }

    val activity: Activity get() = stack.lastOrNull()?.get() ?: error("no activity is open")

    /** The device is on Wi-Fi with internet, as a phone is. */
    private fun online() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * The device has an AAC decoder, as every phone has (Robolectric's has none): the player can then
     * pick the stream's audio tracks. It decodes each frame to a frame of silence (1024 samples of 16-bit PCM).
     */
    private fun aacDecoder() {
        val name = "c2.android.aac.decoder"
        val format = android.media.MediaFormat().apply { setString(android.media.MediaFormat.KEY_MIME, "audio/mp4a-latm") }
        val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setProfileLevels(arrayOf()).build()
        ShadowMediaCodecList.reset() // the app read the (empty) list at its start: the device has had the decoder since its boot
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(capabilities).build())
        ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(8192, 2048) { _, output -> output.put(ByteArray(output.remaining())) })
    }

    fun account(login: String, password: String) = apply { backend.part<SessionEndpoints>().addAccount(login, password) }

    /** The launcher icon. */
    fun launch() = apply {
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        settle()
    }

    /** An app link, as another app or the browser opens it: cold when the app isn't running. */
    fun link(uri: String) = apply {
        open(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName))
        settle()
    }

    /** Logs in through the launcher's login form (the account is added to the backend first). */
    fun logIn(login: String = "user@example.org", password: String = "secret") = apply {
        account(login, password)
        if (stack.isEmpty()) launch()
        waitFor("emailTextView")
        type("emailTextView", login)
        type("passwordTextView", password)
        tap("loginButton")
        waitUntil { findById("loginButton") == null } // the form goes once the login is through
    }

    fun type(id: String, text: String) = apply {
        val view = view(id) as? EditText ?: error("#$id is no text field")
        view.requestFocus()
        view.setText(text)
        settle()
    }

    /** Taps the view with this id, else the one that shows this text (or menu item with this title), once it shows. */
    fun tap(target: String) = apply {
        waitUntil { findById(target) != null || findByText(target) != null || menuItem(target) != null }
        val view = findById(target) ?: findByText(target)
        if (view != null) {
            click(view)
        } else {
            activity.onOptionsItemSelected(menuItem(target) ?: error("nothing on the screen is \"$target\"\n" + tree()))
        }
        settle()
    }

    private fun menuItem(title: String): android.view.MenuItem? {
        val toolbar = roots().asReversed().firstNotNullOfOrNull { find(it) { v -> v is Toolbar } } as Toolbar?
        return toolbar?.menu?.let { menu -> (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.title?.toString() == title } }
    }

    fun back() = apply {
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) dialog.onBackPressed() else activity.onBackPressed()
        settleDrawer()
        settle()
    }

    /** The system takes the screen down and brings it back from its saved state, as when it let the app's process go. */
    fun recreate() = apply {
        stack.last().recreate()
        settle()
    }

    fun wait(seconds: Double) = apply { run(Duration.ofMillis((seconds * 1000).toLong()), untilQuiet = false) }

    /** Lets the app work until nothing happens for a while: main thread, background calls, activities. */
    fun settle() = apply { run(Duration.ofSeconds(20), untilQuiet = true) }

    private fun run(limit: Duration, untilQuiet: Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val tick = Duration.ofMillis(20)
        val end = System.nanoTime() + limit.toNanos()
        var quietSince = System.nanoTime()
        val requests = backend.requestCount
        var lastRequests = requests
        while (System.nanoTime() < end) {
            val next = looper.nextScheduledTaskTime
            val busy = !looper.isIdle || (next != Duration.ZERO && next <= Duration.ofMillis(android.os.SystemClock.uptimeMillis()).plus(tick))
            looper.idleFor(tick)
            val changed = manageActivities()
            if (busy || changed || backend.requestCount != lastRequests || backend.busy) quietSince = System.nanoTime()
            lastRequests = backend.requestCount
            if (untilQuiet && System.nanoTime() - quietSince > 400_000_000) return
            Thread.sleep(tick.toMillis())
        }
    }

    private fun open(intent: Intent) {
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        if (info == null || info.packageName != app.packageName) {
            external += intent
            return
        }
        val type = Class.forName(info.name).asSubclass(Activity::class.java)
        val existing = stack.indexOfLast { it.get().javaClass == type }
        val reuse = existing >= 0 && (info.launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK ||
            intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        if (reuse) {
            while (stack.size > existing + 1) stack.removeAt(stack.size - 1).pause().stop().destroy()
            val controller = stack[existing]
            if (!controller.get().isFinishing) {
                if (controller.get().isChangingConfigurations.not()) controller.pause()
                controller.newIntent(intent).resume()
            }
            return
        }
        stack.lastOrNull()?.pause()
        val controller = Robolectric.buildActivity(type, intent).setup()
        stack.lastOrNull()?.stop()
        stack += controller
    }

    /** Starts what the app asked to start and closes what finished, handing results back. */
    private fun manageActivities(): Boolean {
        var changed = false
        while (true) {
            // Robolectric hands the started activities back last first; the device starts them in order.
            val started = generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()
            if (started.isEmpty()) break
            started.forEach { open(it) }
            changed = true
        }
        while (stack.isNotEmpty() && stack.last().get().isFinishing) {
            val finished = stack.removeAt(stack.size - 1)
            val shadow = shadowOf(finished.get())
            finished.pause().stop().destroy()
            stack.lastOrNull()?.let {
                shadowOf(it.get()).receiveResult(finished.intent, shadow.resultCode, shadow.resultIntent)
                it.restart().start().resume()
            }
            changed = true
        }
        stack.filter { it.get().isFinishing }.forEach { it.pause().stop().destroy(); stack.remove(it) }
        return changed
    }

    private val ActivityController<*>.intent: Intent get() = get().intent

    private fun click(view: View) {
        var child: View = view
        var parent = view.parent
        while (parent is View) {
            if (parent is AdapterView<*>) {
                parent.performItemClick(child, parent.getPositionForView(child), parent.getItemIdAtPosition(parent.getPositionForView(child)))
                return
            }
            if (child.isClickable) break
            child = parent
            parent = parent.parent
        }
        if (child.isClickable) child.performClick() else view.performClick()
    }

    fun view(target: String): View = waitFor(target).let { findById(target) ?: findByText(target) } ?: error("nothing on the screen is \"$target\"\n" + tree())

    fun findById(name: String): View? {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        if (id == 0) return null
        return roots().asReversed().firstNotNullOfOrNull { root -> find(root) { it.id == id && it.isShown } }
    }

    fun findByText(text: String): View? = roots().asReversed().firstNotNullOfOrNull { root ->
        find(root) { it.isShown && (it is TextView && it.text?.toString()?.trim() == text || it.contentDescription?.toString() == text) }
    }

    /** Whether some shown view has this text. */
    fun shows(text: String) = findByText(text) != null

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** The windows on the screen, bottom first: the activities' and the dialogs'. */
    @Suppress("UNCHECKED_CAST")
    fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        val hidden = stack.dropLast(1).map { it.get().window.decorView }
        return views.filter { it.isAttachedToWindow && it.visibility == View.VISIBLE && it !in hidden }
    }

    /** The shown views of every window, one a line, indented by depth. */
    fun tree(): String = buildString {
        for (root in roots()) describe(root, 0, this)
    }

    private fun describe(view: View, depth: Int, out: StringBuilder) {
        if (view.visibility != View.VISIBLE) return
        out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
        if (view.id != View.NO_ID && view.id ushr 24 == 0x7f) runCatching { out.append(" #").append(app.resources.getResourceEntryName(view.id)) }
        if (view is TextView && !view.text.isNullOrEmpty()) out.append(" \"").append(view.text.toString().replace("\n", "\\n")).append('"')
        else if (view is TextView && !view.hint.isNullOrEmpty()) out.append(" (hint \"").append(view.hint).append("\")")
        if (!view.contentDescription.isNullOrEmpty()) out.append(" [").append(view.contentDescription).append(']')
        if (view is Checkable && view.isChecked) out.append(" (checked)")
        if (!view.isEnabled) out.append(" (disabled)")
        out.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), depth + 1, out)
    }

    /** Draws the windows, one over the other as they stand, to a PNG. */
    fun screenshot(file: File) {
        val metrics = app.resources.displayMetrics
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLACK)
        for (root in roots()) {
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        file.absoluteFile.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Closes the app's activities, as the system does when the run ends. */
    fun close() {
        while (stack.isNotEmpty()) stack.removeAt(stack.size - 1).pause().stop().destroy()
    }

    /**
     * The app runs in its default process, named after its package as on a device (Robolectric
     * leaves the name empty): WorkManager runs the app's work right away only there.
     */
    private fun defaultProcess() {
        app.applicationInfo.processName = app.packageName
    }

    /** Lets the app work until the view with this id or text shows, at most [seconds]. */
    fun waitFor(target: String, seconds: Double = 30.0) = waitUntil(seconds) { (findById(target) ?: findByText(target)) != null }

    private fun waitUntil(seconds: Double = 30.0, done: () -> Boolean) = apply {
        val end = System.nanoTime() + (seconds * 1e9).toLong()
        while (!done() && System.nanoTime() < end) wait(0.2)
    }

    /** Pulls the list that holds this view down, as a swipe does, to refresh it. */
    fun pull(target: String) = apply {
        val layout = generateSequence(view(target)) { it.parent as? View }
            .filterIsInstance<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>().first()
        val listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(layout) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
        layout.isRefreshing = true
        listener.onRefresh()
        settle()
    }

    /** The web view on the screen: on its pager's current page (no frame is drawn here, so a pager's scroll stays undone). */
    private fun webView(): android.webkit.WebView = roots().asReversed().firstNotNullOf { root ->
        find(root) { view ->
            view is android.webkit.WebView && generateSequence<View>(view) { it.parent as? View }.zipWithNext().all { (page, pager) ->
                pager !is androidx.viewpager.widget.ViewPager || page.left == pager.paddingLeft + pager.currentItem * (page.width + pager.pageMargin)
            }
        }
    } as android.webkit.WebView

    /**
     * The web view on the screen loads its page as a browser engine does: the page comes from the
     * URL the app gave it, the load completes, and the page's onload calls of the app's JavaScript
     * interfaces (`name.method()`) run. Returns the page.
     */
    fun loadPage(): String {
        val web = webView()
        val page = java.net.URL(shadowOf(web).lastLoadedUrl).readText()
        shadowOf(web).performSuccessfulPageLoadClientCallbacks()
        val onload = Regex("onload=\"([^\"]*)\"").find(page)?.groupValues?.get(1).orEmpty()
        for (call in Regex("(\\w+)\\.(\\w+)\\(([\\d,]*)\\)").findAll(onload)) {
            val args = call.groupValues[3].split(',').mapNotNull { it.toLongOrNull() }.toTypedArray()
            shadowOf(web).getJavascriptInterface(call.groupValues[1]).let { bridge ->
                bridge.javaClass.methods.first { it.name == call.groupValues[2] && it.parameterCount == args.size }.invoke(bridge, *args)
            }
        }
        settle()
        return page
    }

    /** Taps the link with this text on the web view's [page]: the engine hands its URL to the app's client. */
    fun tapLink(page: String, text: String) = apply {
        val href = Regex("<a href=\"([^\"]+)\">${Regex.escape(text)}</a>").find(page)?.groupValues?.get(1) ?: error("no link \"$text\" on\n$page")
        val web = webView()
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, href)
        settle()
    }

    /** Swipes the pager that holds this view one page on (or back), as a finger flings it. */
    fun swipe(target: String, forward: Boolean = true) = apply {
        val pager = generateSequence(view(target)) { it.parent as? View }
            .filterIsInstance<androidx.viewpager.widget.ViewPager>().first()
        pager.setCurrentItem(pager.currentItem + if (forward) 1 else -1, true)
        repeat(100) { pager.computeScroll(); wait(0.02) }
        settle()
    }

    /** Scrolls the list with this id to its last row, and again while rows load at its end, as a user reads it to the end. */
    fun scrollToEnd(target: String) = apply {
        val list = view(target) as androidx.recyclerview.widget.RecyclerView
        do {
            val count = list.adapter!!.itemCount
            list.scrollToPosition(count - 1)
            settle()
        } while (list.adapter!!.itemCount > count)
    }

    /** Picks the entry with this text in the drop-down list (Spinner) that is, or is held by, the view [target]. */
    fun choose(target: String, text: String) = apply {
        val spinner = view(target).let { it as? android.widget.Spinner ?: find(it) { v -> v is android.widget.Spinner } } as android.widget.Spinner
        val position = (0 until spinner.count).firstOrNull { spinner.getItemAtPosition(it).toString() == text } ?: error("no \"$text\" in #$target")
        spinner.setSelection(position)
        settle()
    }

    /** The user leaves the app with the home button: the activity on top is told and pauses. */
    fun home() = apply {
        stack.last().userLeaving().pause()
        settle()
    }

    /** The user comes back to the app left with [home]. */
    fun returnToApp() = apply {
        stack.last().resume()
        settle()
    }

    /** The user turns the phone to landscape (`land`) or back to portrait (`port`): the activity on top gets the new configuration. */
    fun turn(orientation: String) = apply {
        RuntimeEnvironment.setQualifiers("+$orientation")
        stack.last().configurationChange()
        settle()
    }

    /** A drawer slides as frames are drawn, which none are here: its slide runs to its end. */
    private fun settleDrawer() {
        val drawer = roots().firstNotNullOfOrNull { root -> find(root) { it is androidx.drawerlayout.widget.DrawerLayout } } ?: return
        repeat(40) { drawer.computeScroll(); wait(0.02) }
    }

    /** Drags the thumb of the seek bar in this view to [fraction] of its length, as a finger does. */
    fun drag(target: String, fraction: Float) = apply {
        val bar = view(target).let { it as? android.widget.SeekBar ?: find(it) { v -> v is android.widget.SeekBar } } as android.widget.SeekBar
        val span = bar.width - bar.paddingLeft - bar.paddingRight
        val from = bar.paddingLeft + span * bar.progress / bar.max.toFloat()
        val to = bar.paddingLeft + span * fraction
        val y = bar.height / 2f
        val time = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float) = android.view.MotionEvent.obtain(time, android.os.SystemClock.uptimeMillis(), action, x, y, 0)
            .also { bar.dispatchTouchEvent(it); it.recycle() }
        touch(android.view.MotionEvent.ACTION_DOWN, from)
        for (step in 1..10) touch(android.view.MotionEvent.ACTION_MOVE, from + (to - from) * step / 10)
        touch(android.view.MotionEvent.ACTION_UP, to)
        settle()
    }

    /** Taps the playing picture until the player's controls show, as a user does once they have hidden by themselves. */
    fun showControls() = apply { repeat(3) { if (findById("controlsView") == null) tap("vpView").wait(0.5) } }

    /** Logs in, opens the channel list from the drawer and taps its first channel, which starts playing it. */
    fun playTheFirstChannel() = apply { logIn().wait(2.0).tap("Open navigation").tap("Channels").wait(2.0).tap("channelTouchArea") }

    /** Picks a drawer item through the toolbar's navigation button, each slide of the drawer run to its end. */
    fun drawer(item: String) = apply { tap("Open navigation"); settleDrawer(); tap(item); settleDrawer() }
}
