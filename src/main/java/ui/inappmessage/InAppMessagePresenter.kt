/*
 * Fills an in-app message view from InAppMessageData and reports impressions, action clicks and
 * dismissals to both the action tracker and ZTracker. attach must come before bind, because view
 * calls made while no view is attached are silently skipped. Each attach also stores the current
 * time as the last shown time.
 */
package ui.inappmessage

import com.lanvonex.in_app_messaging.data.InAppMessagingPrefs
import com.lanvonex.in_app_messaging.manager.InAppMessageActionTracker
import com.lanvonex.in_app_messaging.ui.model.InAppMessageData

import app.tracking.events.InAppMessageViewEvent as InAppMessageEvent
import app.markdown.MarkdownRenderer
import tracker.ZTracker

class InAppMessagePresenter(
    private val markdownProcessor: MarkdownRenderer,
    private val actionTracker: InAppMessageActionTracker,
    private val zTracker: ZTracker,
    private val inAppMessagingPrefs: InAppMessagingPrefs
) {

    private var view: InAppMessageView? = null
    private var inAppMessageData: InAppMessageData? = null

    /**
     * Set on any action click, even when no action runs, and never reset, so a later onDismiss
     * reports nothing.
     */
    private var clicked = false

    fun attach(view: InAppMessageView) {
        this.view = view
        saveShownTime()
    }

    fun detach() {
        view = null
    }

    fun bind(data: InAppMessageData) {
        inAppMessageData = data
        data.id?.let { actionTracker.trackImpression(it) }

        val title = data.imageUrl?.takeIf { it.isNotBlank() }
        if (title != null) {
            view?.showTitle(title)
        } else {
            view?.setTitleSize(15)
        }

        data.headlineText?.takeIf { it.isNotBlank() }?.also { view?.showMessage(it) }
        // Unlike the other texts, a blank description is still rendered; only null is skipped.
        data.descriptionText?.also {
            view?.showBody(markdownProcessor.render(it))
        }
        // The also block returns the non-null text, so hide runs only when the text is null or
        // blank.
        data.actionButtonText?.takeIf { it.isNotBlank() }
            ?.also { view?.showPrimaryButton(it) }
            ?: view?.hidePrimaryButton()
        data.dismissButtonText?.takeIf { it.isNotBlank() }
            ?.also { view?.showSecondaryButton(it) }
            ?: view?.hideSecondaryButton()

        val layoutMode = if (data.hasBulletList()) 1 else 0
        view?.setLayoutMode(layoutMode)
    }

    fun onActionClick() {
        clicked = true
        val data = inAppMessageData
        val actionType = data?.actionType
        if (data != null && actionType != null) {
            view?.performAction(actionType)
            // Tracking needs an id. Without one, the action still runs and the view is still
            // dismissed.
            view?.dismissView()

            data.id?.let {
                actionTracker.trackClick(it)
                zTracker.track(InAppMessageEvent.ActionedMessageView(it))
            }
        }
    }

    fun onDismiss() {
        if (clicked) return

        inAppMessageData?.id?.let {
            actionTracker.trackDismiss(it)
            zTracker.track(InAppMessageEvent.DismissedMessageView(it))
        }
    }

    private fun saveShownTime() {
        inAppMessagingPrefs.setLastShownTime(System.currentTimeMillis())
    }
}
