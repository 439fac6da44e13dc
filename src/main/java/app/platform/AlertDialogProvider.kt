package app.platform

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import alert.AlertCallbacks
import app.config.PlayerMessages
import app.config.PluralIds
import resources.R

/**
 * Shows the app's alert dialogs on the given (activity) context. Only the dialog shown last is
 * kept, so dismiss closes that one.
 */
class AlertDialogProvider(private val context: Context) {

    private var currentDialog: AlertDialog? = null

    fun builder(): AlertDialog.Builder = AlertDialog.Builder(context)

    fun createBuilder(): AlertDialog.Builder = builder()

    fun createDialogBuilder(): AlertDialog.Builder = builder()

    private fun show(builder: AlertDialog.Builder) {
        currentDialog = builder.show()
    }

    fun dismiss() {
        currentDialog?.dismiss()
        currentDialog = null
    }

    /**
     * A message with an OK button; onConfirmed runs when OK is pressed.
     */
    fun showAlert(message: CharSequence?, onConfirmed: () -> Unit) {
        show(builder().setMessage(message).setPositiveButton(android.R.string.ok) { _, _ -> onConfirmed() })
    }

    fun showAlert(@StringRes titleId: Int, @StringRes messageId: Int) {
        show(builder().setTitle(titleId).setMessage(messageId).setPositiveButton(android.R.string.ok, null))
    }

    fun showMessageDialog(@StringRes messageId: Int, @StringRes titleId: Int) = showAlert(titleId, messageId)

    fun showMessage(@StringRes messageId: Int) {
        show(builder().setMessage(messageId).setPositiveButton(android.R.string.ok, null))
    }

    fun showError(@StringRes messageId: Int) = showMessage(messageId)

    fun showErrorDialog(@StringRes messageId: Int) = showMessage(messageId)

    /**
     * A question with OK and Cancel; the listener gets the OK press.
     */
    fun showConfirmDialog(@StringRes titleId: Int, message: CharSequence?, listener: DialogInterface.OnClickListener) {
        show(
            builder().setTitle(titleId).setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null)
        )
    }

    fun showPositiveDialog(positiveText: CharSequence, message: CharSequence?, listener: DialogInterface.OnClickListener) {
        show(
            builder().setMessage(message)
                .setPositiveButton(positiveText, listener)
                .setNegativeButton(android.R.string.cancel, null)
        )
    }

    /**
     * Asks whether to discard; the listener gets either button.
     */
    fun showDiscardConfirmation(listener: DialogInterface.OnClickListener) {
        show(
            builder().setMessage(app.config.R.string.discardConfirmation)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
        )
    }

    /**
     * A plain text with an OK button.
     */
    fun showText(message: CharSequence) {
        show(builder().setMessage(message).setPositiveButton(android.R.string.ok, null))
    }

    /**
     * Tells that signing in with the provider needs the user's consent; the listener gets the
     * press on the button that opens the consent settings.
     */
    fun showSsoDialog(listener: DialogInterface.OnClickListener, provider: SsoProvider) {
        show(
            builder().setMessage(context.getString(R.string.sso_consent_required, provider.id.replaceFirstChar { it.uppercase() }))
                .setPositiveButton(R.string.sso_consent_open, listener)
                .setNegativeButton(android.R.string.cancel, null)
        )
    }

    /**
     * Tells that the content is not available, with the link where to read more; OK hands over to
     * the callbacks.
     */
    fun showUnavailableAlert(link: String?, callbacks: AlertCallbacks) {
        val message = context.getString(PlayerMessages.unavailableMessage)
        show(
            builder().setMessage(if (link.isNullOrEmpty()) message else "$message\n$link")
                .setPositiveButton(android.R.string.ok) { _, _ -> callbacks.onPositiveClick() }
        )
    }

    fun showRestrictedAlert() = showMessage(PlayerMessages.restrictedMessage)

    /**
     * The content needs a package the account lacks: the shop button opens the shop (when there is
     * an address) and confirms to the listener; closing the dialog otherwise dismisses it.
     */
    fun showShopDialog(shopUrl: String?, listener: AlertCallbacks?) {
        show(
            builder().setMessage(R.string.shopDialogMessage)
                .setPositiveButton(R.string.shop) { _, _ ->
                    shopUrl?.let { openUrl(it) }
                    listener?.onAlertConfirmed()
                }
                .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onAlertDismissed() }
        )
    }

    /**
     * Leaving a replay for another stream is confirmed first; the listeners get the two buttons.
     */
    fun showReplayConfirmation(positive: DialogInterface.OnClickListener, negative: DialogInterface.OnClickListener) {
        show(
            builder().setMessage(R.string.leaveReplayConfirmation)
                .setPositiveButton(android.R.string.ok, positive)
                .setNegativeButton(android.R.string.cancel, negative)
        )
    }

    /**
     * Leaving a time-shifted stream for another one is confirmed first.
     */
    fun showTimeshiftConfirmation(positive: DialogInterface.OnClickListener, negative: DialogInterface.OnClickListener) {
        show(
            builder().setMessage(R.string.leaveTimeshiftConfirmation)
                .setPositiveButton(android.R.string.ok, positive)
                .setNegativeButton(android.R.string.cancel, negative)
        )
    }

    /** The account plays on as many devices at once as it may. */
    fun showLimitDialog() = showMessage(R.string.streamLimitReached)

    /** The stream can't be played here now. */
    fun showUnavailableDialog() = showMessage(R.string.streamUnavailable)

    /**
     * Asks whether to record the series [title] with its [count] recordings; the listener gets
     * whichever button is pressed.
     */
    fun showTitledConfirmation(count: Int, title: String, listener: DialogInterface.OnClickListener) {
        show(
            builder().setTitle(title)
                .setMessage(context.resources.getQuantityString(PluralIds.recordSeriesCount, count, count))
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
        )
    }

    /**
     * Asks before cancelling the recording being played; the listener gets the OK press.
     */
    fun showConfirmation(listener: DialogInterface.OnClickListener) {
        show(
            builder().setMessage(PlayerMessages.cancelPlayingRecordingQuestion)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null)
        )
    }

    /**
     * Asks before removing [count] recordings; the listener gets the OK press.
     */
    fun showRemoveRecordingsDialog(count: Int, listener: DialogInterface.OnClickListener) {
        show(
            builder().setMessage(context.resources.getQuantityString(PluralIds.removeRecordingsQuestion, count, count))
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null)
        )
    }

    /**
     * Opens the address in the browser or whichever app handles it.
     */
    fun openUrl(url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
