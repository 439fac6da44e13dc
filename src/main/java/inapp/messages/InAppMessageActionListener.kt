package inapp.messages

import com.lanvonex.in_app_messaging.data.model.InAppMessageActionType

/**
 * An element implementing this interface will listen to the actions triggered from the in-app
 * messages.
 */
interface InAppMessageActionListener {

    /**
     * Called when the in-app message action is clicked.
     *
     * @param actionType Type of the action of in-app message
     */
    fun onActionSelected(actionType: InAppMessageActionType)

    /**
     * Called when the in-app message is dismissed.
     */
    fun onDismiss()
}
