package com.lanvonex.mobile.components.consents

import android.content.DialogInterface
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import com.lanvonex.core.component.consents.ConsentManager
import com.lanvonex.core.model.ConsentInfo
import com.lanvonex.zsessionmanager.model.EvsaNoInfo
import common.Logger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.platform.StringProvider
import app.ui.base.BasePresenter
import resources.StringResources
import schedulers.SchedulerProvider
import app.evsano.EvsaNoManager

/**
 * Presenter responsible for displaying consent dialogs and consent presentation logic
 */
class ConsentDialogPresenter(
    private val consentRepository: ConsentManager,
    private val evsaNoManager: EvsaNoManager,
    private val stringProvider: StringProvider
) : BasePresenter<ConsentDialogView>() {

    /**
     * Single API subscription
     */
    private var subscription: Disposable? = null

    /**
     * Pending consent update calls
     */
    private val updateSubscriptions = CompositeDisposable()

    /**
     * Current state model of the displayed Dialog(s) state
     */
    private var dialogState = DialogState(mutableListOf(), 0, null, 0)

    /**
     * Called when the app gets paused
     */
    override fun onPause() {
        // Dismiss existing dialogs
        dialogState.currentDialog?.dismiss()
        // Cleared so a dismiss listener firing later finds nothing stale; the list is kept for
        // resume.
        dialogState.currentDialog = null
    }

    /**
     * Called when the app gets destroyed
     */
    override fun onDestroy() {
        super.onDestroy()
        //Dispose subscriptions
        subscription?.dispose()
        updateSubscriptions.clear()
    }

    /**
     * Called when the app gets resumed
     */
    override fun onResume() {
        // A non-zero count means a fetch already finished, so resuming re-shows the pending
        // consent instead of fetching again and losing progress.
        if (dialogState.dialogCount > 0) {
            // Dialogs were already loaded - reuse old state
            showCurrentDialog()
        } else {
            // Load consent texts from server and display
            fetchConsents()
        }
    }

    private fun fetchConsents() {
        val sessionInfo = evsaNoManager.getSessionInfo() ?: return
        // A null identifier list is not treated as empty here, so the fetch still runs; the filter
        // then drops every consent.
        if (sessionInfo.consentIdentifiers?.isEmpty() == true) {
            // Session requires no consents
            return
        }

        // Retrieve consent texts from server
        subscription?.dispose()
        // Only consents listed in the session and still without a value survive the filter; an
        // empty result still replaces the state and resets it on the next show.
        subscription = consentRepository.getConsentList2().subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.mainThread()).map(SessionConsentFilter(sessionInfo)).subscribe({ consents ->
            // Update Model state
            dialogState = DialogState(
                contentList = consents.toMutableList(),
                currentIndex = 0,
                currentDialog = null,
                dialogCount = consents.size
            )
            // Show first dialog
            showCurrentDialog()
        }, ConsentFetchErrorHandler)
    }

    private fun showCurrentDialog() {
        // The head of the list is always the consent on screen; showNextDialog removes it before
        // advancing.
        val consentContent = dialogState.contentList.firstOrNull()
        if (consentContent == null) {
            // Reset state
            dialogState = DialogState(mutableListOf(), 0, null, 0)
        } else {
            val redirectListener = if (consentContent.redirectUrl.isNullOrEmpty()) {
                null
            } else {
                createRedirectListener(consentContent)
            }
            val declineListener = if (consentContent.isConfirmationOnly) {
                null
            } else {
                createDeclineListener(consentContent)
            }
            // Stored so onPause can dismiss it; stays null when no view is attached.
            dialogState.currentDialog = view?.createConsentDialog(
                title = buildTitle(consentContent.title, dialogState.currentIndex, dialogState.dialogCount),
                message = consentContent.description,
                acceptListener = createAcceptListener(consentContent),
                declineListener = declineListener,
                redirectListener = redirectListener,
                dismissListener = createDismissListener()
            )
        }
    }

    /**
     * With two or more consents a counter is appended, e.g. title "Terms", index 1, count 3 gives
     * "Terms (2 <separator> 3)".
     */
    private fun buildTitle(title: String?, currentIndex: Int, dialogCount: Int): String {
        return if (dialogCount < 2) {
            title ?: ""
        } else {
            (title ?: "") + " (" + (currentIndex + 1) + " " + stringProvider.getString(StringResources.counterSeparator) + " " + dialogCount + ")"
        }
    }

    /**
     * Create dismiss handler for dialog
     */
    private fun createDismissListener(): DialogInterface.OnDismissListener {
        return DialogInterface.OnDismissListener { //Dialog was dismissed
            onDialogDismissed(it)
        }
    }

    /**
     * Only clears the reference; the consent stays at the head of the list, so the next resume
     * shows it again.
     */
    private fun onDialogDismissed(@Suppress("UnusedParameter") dialog: DialogInterface) {
        if (dialogState.currentDialog === dialog) {
            dialogState.currentDialog = null
        }
    }

    /**
     * Create decline handler for dialog
     */
    @VisibleForTesting
    internal fun createDeclineListener(consentContent: ConsentInfo): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog: DialogInterface, which: Int -> onDeclineClicked(consentContent, dialog, which) }
    }

    /**
     * Handle decline-button click, i.e. submit a 'declined' consent to API
     */
    private fun onDeclineClicked(consentContent: ConsentInfo, @Suppress("UnusedParameter") dialog: DialogInterface, @Suppress("UnusedParameter") which: Int) {
        submitConsent(consentContent.identifier, "0")
        showNextDialog()
    }

    /**
     * Create redirect handler for dialog
     */
    @VisibleForTesting
    internal fun createRedirectListener(consentContent: ConsentInfo): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog: DialogInterface, which: Int -> onRedirectClicked(consentContent, dialog, which) }
    }

    /**
     * Handle redirect-button click, i.e. open redirect url
     */
    private fun onRedirectClicked(consentContent: ConsentInfo, @Suppress("UnusedParameter") dialog: DialogInterface,
                                  @Suppress("UnusedParameter") which: Int) {
        // Validate redirect url
        val redirectUrl = consentContent.redirectUrl
        if (redirectUrl != null) {
            //Open url
            view?.openRedirectUrl(redirectUrl)
        }
    }

    /**
     * Create accept handler for dialog
     */
    @VisibleForTesting
    internal fun createAcceptListener(consentContent: ConsentInfo): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog: DialogInterface, which: Int -> onAcceptClicked(consentContent, dialog, which) }
    }

    /**
     * Handle Accept (or Confirm)-Button click, i.e. submit an 'accepted' consent to API
     */
    private fun onAcceptClicked(consentContent: ConsentInfo, @Suppress("UnusedParameter") dialog: DialogInterface, @Suppress("UnusedParameter") which: Int) {
        submitConsent(consentContent.identifier, "1")
        showNextDialog()
    }

    /**
     * The current consent is removed before the next is shown, so one that was answered never
     * returns after a pause.
     */
    private fun showNextDialog() {
        if (dialogState.contentList.isEmpty()) {
            // Reset state
            dialogState = DialogState(mutableListOf(), 0, null, 0)
        } else {
            // Show next dialog
            dialogState.contentList.removeAt(0)
            // Index counts answered consents and only feeds the title counter; it never indexes
            // the list.
            dialogState.currentIndex++
            showCurrentDialog()
        }
    }

    private fun submitConsent(identifier: String, value: String) {
        // Each update is tracked on its own, so a quick second answer does not cancel an earlier
        // pending update.
        updateSubscriptions.add(consentRepository.updateConsent(identifier, value)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe({
                // Remove the answered consent from those still required by the session
                val sessionInfo = evsaNoManager.getSessionInfo()
                if (sessionInfo != null) {
                    // Only the answered identifier is removed, so unanswered consents are fetched again.
                    evsaNoManager.saveSessionInfo(sessionInfo.copy(consentIdentifiers = sessionInfo.consentIdentifiers?.minus(identifier)))
                }
            },
                ConsentUpdateErrorHandler))
    }

    /**
     * Class providing filtering of consent list requested from server by session consents assigned to the user
     */
    internal class SessionConsentFilter(private val sessionInfo: EvsaNoInfo) : Function1<List<ConsentInfo>, List<ConsentInfo>> {
        override fun invoke(consents: List<ConsentInfo>): List<ConsentInfo> {
            val cs = mutableListOf<ConsentInfo>()
            for (consent in consents) {

                // Consent is not assigned to the session
                if (sessionInfo.consentIdentifiers?.contains(consent.identifier) != true) {
                    // Session wants to skip this consent
                    continue
                }

                // This consent already has a value
                if (consent.value != null) {
                    continue
                }

                // Keep this consent
                cs.add(consent)
            }

            return cs
        }
    }

    /**
     * State dialog model
     */
    internal class DialogState(
        val contentList: MutableList<ConsentInfo>,
        var currentIndex: Int,
        var currentDialog: AlertDialog?,
        val dialogCount: Int
    ) {
        /**
         * Equality compares the dialog by reference unless AlertDialog overrides equals; used for
         * comparing states.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DialogState) return false
            if (contentList != other.contentList) return false
            if (currentIndex != other.currentIndex) return false
            if (currentDialog != other.currentDialog) return false
            if (dialogCount != other.dialogCount) return false
            return true
        }

        override fun hashCode(): Int {
            var hashCode = contentList.hashCode()
            hashCode = 31 * hashCode + currentIndex.hashCode()
            hashCode = 31 * hashCode + (currentDialog?.hashCode() ?: 0)
            hashCode = 31 * hashCode + dialogCount.hashCode()
            return hashCode
        }

        override fun toString(): String {
            return "ConsentDialogsState(contentList=$contentList, currentDialogIndex=$currentIndex, currentDialog=$currentDialog, dialogCount=$dialogCount)"
        }
    }

    companion object {

        private val TAG = ConsentDialogPresenter::class.java.simpleName
    }

    private object ConsentUpdateErrorHandler : Function1<Throwable, Unit> {
        override fun invoke(throwable: Throwable) {
            Logger.log(TAG, "UpdateConsent failure: ${throwable.message}")
        }
    }

    private object ConsentFetchErrorHandler : Function1<Throwable, Unit> {
        override fun invoke(throwable: Throwable) {
            Logger.logError(TAG, "GetConsent failure", throwable)
        }
    }
}
