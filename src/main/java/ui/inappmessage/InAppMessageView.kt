/*
 * Display operations the in-app message presenter calls: title, message and markdown body,
 * optional primary and secondary buttons, layout mode and title size, plus running an action and
 * dismissing.
 */
package ui.inappmessage

import android.text.Spanned

import com.lanvonex.in_app_messaging.data.model.InAppMessageActionType

interface InAppMessageView {

    fun showTitle(title: String)
    fun showMessage(message: String)

    fun showBody(body: Spanned)

    fun showPrimaryButton(text: String)
    fun hidePrimaryButton()

    fun showSecondaryButton(text: String)
    fun hideSecondaryButton()

    fun dismissView()
    fun performAction(action: InAppMessageActionType)

    /**
     * @param layoutMode 1 if the message has a bullet list, 0 otherwise.
     */
    fun setLayoutMode(layoutMode: Int)

    fun setTitleSize(size: Int)
}
