/*
 * Action wrapping the external app data that a dialog is shown with.
 */
package app.teaser.action

import com.lanvonex.core.component.external.ExternalAppData

data class ShowExternalAppDialog(val externalAppDialogData: ExternalAppData) : CollectionAction()
