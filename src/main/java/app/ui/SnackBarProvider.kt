/*
 * Shows Material snackbars anchored to a given view and keeps the most recently shown one so it
 * can be dismissed later. Every show path builds a Snackbar, stores it, runs configureSnackbar and
 * then shows it. configureSnackbar repositions the snackbar view, allows up to five text lines and
 * registers a dismiss callback that clears the stored reference. The action variants add a retry
 * or undo button only when a click listener is given.
 */
package app.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.Px
import androidx.annotation.StringRes
import app.platform.StringProvider
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import resources.DrawableIds

open class SnackBarProvider(
    private val context: Context,
    private val stringProvider: StringProvider,
) {

    /**
     * Holds the latest snackbar only; each show call overwrites it, so dismiss acts on the newest
     * one.
     */
    private var currentSnackbar: Snackbar? = null

    // Pushes the snackbar back on screen when the anchor view is larger than the display.
    private fun adjustPosition(inAppNotificationView: View, snackbarView: View) {
        val height = inAppNotificationView.height
        val width = inAppNotificationView.width
        val screenHeight = context.getScreenHeight()
        val screenWidth = context.getScreenWidth()

        // The height check wins: if both dimensions exceed the screen, only the bottom margin is
        // set. For example, a 2400 pixel tall anchor on a 2200 pixel screen gives a 200 pixel
        // bottom margin.
        when {
            height > screenHeight -> {
                snackbarView.setBottomMargins(0, height - screenHeight)
            }

            width > screenWidth -> {
                snackbarView.setBottomMargins(width - screenWidth, 0)
            }

            else -> {}
        }
    }

    /**
     * Only acts when the view has FrameLayout params; it replaces them with new params of the same
     * size, so any earlier margins or gravity are dropped.
     */
    private fun View.setBottomMargins(@Px right: Int, @Px bottom: Int) {
        (layoutParams as? FrameLayout.LayoutParams)?.let { params ->
            layoutParams = FrameLayout.LayoutParams(params.width, params.height).apply {
                gravity = Gravity.BOTTOM
                setMargins(0, 0, right, bottom)
            }
        }
    }

    private fun configureSnackbar(inAppNotificationView: View) {
        currentSnackbar?.view?.apply {
            adjustPosition(inAppNotificationView, this)
            this.findViewById<TextView>(R.id.snackbar_text)?.apply {
                maxLines = 5
            }
        }
        currentSnackbar?.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                // The identity check stops an older snackbar's dismissal from clearing a newer one
                // that has already replaced it.
                if (currentSnackbar === transientBottomBar) {
                    currentSnackbar = null
                }
            }
        })
    }

    fun dismiss() {
        currentSnackbar?.dismiss()
    }

    fun showMessageRes(view: View, @StringRes message: Int) {
        showMessageResWithDuration(view, message)
    }

    /**
     * The length defaults to LENGTH_LONG; the message id is resolved to text before the snackbar
     * is built.
     */
    fun showMessageResWithDuration(view: View, @StringRes message: Int, length: Int = Snackbar.LENGTH_LONG) {
        currentSnackbar = Snackbar.make(view, stringProvider.getString(message), length)
        configureSnackbar(view)
        currentSnackbar?.show()
    }

    fun showMessageText(view: View, text: CharSequence) {
        showMessageTextWithDuration(view, text)
    }

    fun showMessageTextWithDuration(view: View, text: CharSequence, length: Int = Snackbar.LENGTH_LONG) {
        currentSnackbar = Snackbar.make(view, text, length)
        configureSnackbar(view)
        currentSnackbar?.show()
    }

    fun showFormattedMessage(
        view: View,
        @StringRes messageId: Int,
        length: Int,
        vararg args: String?,
    ) {
        // Null arguments become empty strings before formatting, so a null never reaches the
        // formatter.
        val formattedMessage = stringProvider.getString(messageId, *args.map { it ?: "" }.toTypedArray())
        showMessageTextWithDuration(view, formattedMessage, length)
    }

    private fun showWithAction(
        view: View,
        message: CharSequence,
        action: CharSequence,
        clickListener: View.OnClickListener?,
    ) {
        // Returns without building anything when the view has no parent, leaving the stored
        // snackbar unchanged.
        if (view.parent == null) return

        currentSnackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        configureSnackbar(view)
        // Without a listener the snackbar is shown as a plain message with no action button.
        if (clickListener != null) {
            currentSnackbar?.setAction(action, clickListener)
        }
        currentSnackbar?.show()
    }

    fun showRetry(view: View, message: CharSequence, listener: View.OnClickListener?) {
        showWithAction(view, message, stringProvider.getString(DrawableIds.retry), listener)
    }

    fun showUndo(view: View, message: CharSequence, listener: View.OnClickListener?) {
        showWithAction(view, message, stringProvider.getString(DrawableIds.undo), listener)
    }

    fun showFormattedWithUndo(
        view: View,
        text: Int,
        name: String?,
        clickListener: View.OnClickListener?,
    ) {
        // Unlike showWithAction, this path does not check view.parent before building the
        // snackbar.
        currentSnackbar = Snackbar.make(view, stringProvider.getString(text, name), Snackbar.LENGTH_LONG)
        configureSnackbar(view)
        if (clickListener != null) {
            currentSnackbar?.setAction(stringProvider.getString(DrawableIds.undo), clickListener)
        }
        currentSnackbar?.show()
    }
}
