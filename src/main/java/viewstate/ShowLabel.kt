package viewstate

import com.lanvonex.core.component.external.ExternalAppData

/**
 * What a partner-app search result does: nothing, open its deep link, or show the app's dialog.
 */
sealed class ShowLabel

object NoLabel : ShowLabel()

data class DeepLinkLabel(val deepLink: String) : ShowLabel()

data class DialogLabel(val externalAppData: ExternalAppData) : ShowLabel()
