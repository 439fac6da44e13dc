/*
 * Decides what the external-app dialog shows. It keeps the latest app data and orientation and
 * re-renders on every attach, orientation change or new data, so the view reflects both. Calls
 * made while no view is attached are dropped because the view field is nullable.
 */
package ui.externalapp

import android.content.res.Configuration

import com.lanvonex.core.component.external.ExternalAppData
import com.lanvonex.core.component.external.InstalledExternalAppData
import com.lanvonex.core.component.external.NotInstalledExternalAppData
import com.lanvonex.core.model.DeviceIdentifier

import app.media.ImageSize
import app.media.ImageUrlBuilder
import app.media.LogoResolution

class ExternalAppDialogPresenter(
    private val zapiImageUrlFactory: ImageUrlBuilder,
    private val deviceIdentifier: DeviceIdentifier
) {
    private var view: ExternalAppDialogView? = null

    private var externalAppDialogData: ExternalAppData? = null
    /**
     * Starts at 0, which is not ORIENTATION_PORTRAIT, so until setOrientation is called the
     * presenter treats the device as not in portrait.
     */
    private var orientation: Int = 0

    fun attach(view: ExternalAppDialogView) {
        this.view = view
        renderData(externalAppDialogData)
    }

    fun detach() {
        view = null
    }

    fun onOpenAppClicked() {
        // With no data stored, a click does nothing.
        val data = externalAppDialogData
        if (data is InstalledExternalAppData) {
            view?.openDeepLink(data.contentUrl)
        } else if (data is NotInstalledExternalAppData) {
            view?.openDeepLink(data.appShopUrl)
        }
    }

    fun setOrientation(orientation: Int) {
        this.orientation = orientation
        renderData(externalAppDialogData)
    }

    fun setExternalAppData(externalAppDialogData: ExternalAppData) {
        this.externalAppDialogData = externalAppDialogData
        renderData(externalAppDialogData)
    }

    private fun renderData(data: ExternalAppData?) {
        // Nothing is stored before setExternalAppData, so the render from attach on a new
        // presenter returns here.
        data ?: return

        if (data is InstalledExternalAppData) {
            bindInstalledApp(data)
        } else if (data is NotInstalledExternalAppData) {
            bindNotInstalledApp(data)
        }
    }

    private fun bindInstalledApp(data: InstalledExternalAppData) {
        bindAppIcon(data.brandLogoToken)
        view?.showInstalledAppState(data.appName)
    }

    private fun bindNotInstalledApp(data: NotInstalledExternalAppData) {
        // Example: a phone in portrait with only a wide token skips both promo branches and falls
        // back to icon and text. A tablet with a wide token gets the wide promo in either
        // orientation. The promo branches set no message text.
        if (!data.promoImageTokenSquare.isNullOrBlank() && isPhonePortrait()) {
            val promoUrl = zapiImageUrlFactory.buildImageUrl(data.promoImageTokenSquare, ImageSize.EXTERNAL_APP_PROMO_SQUARE)
            view?.showSquarePromoImage(promoUrl)
        } else if (!data.promoImageTokenWide.isNullOrBlank() && !isPhonePortrait()) {
            val promoUrl = zapiImageUrlFactory.buildImageUrl(data.promoImageTokenWide, ImageSize.EXTERNAL_APP_PROMO_WIDE)
            view?.showWidePromoImage(promoUrl)
        } else {
            bindAppIcon(data.brandLogoToken)
            if (!data.appDescription.isNullOrBlank()) {
                view?.showDescription(data.appDescription)
            } else {
                view?.showNotInstalledMessage(data.appName)
            }
        }
    }

    private fun bindAppIcon(token: String?) {
        // A blank token leaves the icon as it is rather than clearing it.
        if (!token.isNullOrBlank()) {
            val url = zapiImageUrlFactory.buildLogoUrl(token, LogoResolution.ResolutionLogoHigh(true))
            view?.showAppIcon(url)
        }
    }

    private fun isPhonePortrait(): Boolean {
        val isPhone = deviceIdentifier.type == DeviceIdentifier.Type.ANDROID_PHONE
        val isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT
        return isPhone && isPortrait
    }
}
