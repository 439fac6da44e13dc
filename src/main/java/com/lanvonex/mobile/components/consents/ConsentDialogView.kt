package com.lanvonex.mobile.components.consents

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * The presenter calls createConsentDialog once per consent, and its result may be null; accept,
 * decline and dismiss callbacks drive the presenter's state.
 */
interface ConsentDialogView {

    /**
     * Create a ConsentDialog in the view
     */
    fun createConsentDialog(
        title: String?,
        message: String?,
        acceptListener: DialogInterface.OnClickListener?,
        declineListener: DialogInterface.OnClickListener?,
        redirectListener: DialogInterface.OnClickListener?,
        dismissListener: DialogInterface.OnDismissListener?
    ): AlertDialog?

    /**
     * Open the provided url
     */
    fun openRedirectUrl(url: String)
}
