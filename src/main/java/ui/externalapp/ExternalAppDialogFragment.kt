/*
 * Shows a dialog for an external app, installed or not, and lets the user open it. The fragment
 * only displays things: it injects an ExternalAppDialogPresenter, passes it the orientation and
 * the app data from its arguments, and the presenter calls back through ExternalAppDialogView to
 * choose images and texts. Build it with newInstance, because onViewCreated expects one of that
 * method's two argument keys. The window's dim, width and gravity are set again on start and on
 * each configuration change.
 */
package ui.externalapp

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import app.config.BaseActivity
import app.R
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.component.external.ExternalAppData
import com.lanvonex.core.component.external.InstalledExternalAppData
import com.lanvonex.core.component.external.NotInstalledExternalAppData
import javax.inject.Inject
import app.media.ImageUrlBuilder

class ExternalAppDialogFragment : DialogFragment(), ExternalAppDialogView {
    @Inject lateinit var zapiImageUrlFactory: ImageUrlBuilder
    @Inject lateinit var externalAppDialogPresenter: ExternalAppDialogPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must be a BaseActivity, or this cast fails. Injection here fills both lateinit
        // fields before onViewCreated uses the presenter.
        with(context as BaseActivity) {
            component.injectSettingsFragment(this@ExternalAppDialogFragment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle has to run before the dialog is created, which happens after onCreate, so this
        // call cannot move to a later callback.
        setStyle(STYLE_NO_TITLE, R.style.ExternalAppDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.setCanceledOnTouchOutside(true)
        return inflater.inflate(R.layout.external_app_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching drops the view reference, so later presenter calls do nothing instead of
        // touching a destroyed view.
        externalAppDialogPresenter.detach()
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.85f)
        }

        updateWindowLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attach comes first so that the renders started by the next two calls reach this view.
        // Orientation is set before the data so the first full render already knows whether the
        // device is a phone in portrait.
        externalAppDialogPresenter.attach(this)

        externalAppDialogPresenter.setOrientation(resources.configuration.orientation)

        // If neither key is present, as when newInstance got some other ExternalAppData subtype,
        // the !! on the not-installed lookup throws.
        if (arguments?.containsKey("INSTALLED_EXTERNAL_APP_DATA") == true) {
            externalAppDialogPresenter.setExternalAppData(arguments?.getParcelable<InstalledExternalAppData>("INSTALLED_EXTERNAL_APP_DATA")!!)
        } else {
            externalAppDialogPresenter.setExternalAppData(arguments?.getParcelable<NotInstalledExternalAppData>("NOT_INSTALLED_EXTERNAL_APP_DATA")!!)
        }

        view.requireViewById<Button>(R.id.external_app_button).setOnClickListener {
            externalAppDialogPresenter.onOpenAppClicked()
        }
    }

    override fun showWidePromoImage(url: String?) {
        // The icon and the promo image share the header, so each show method hides the other. The
        // ratio is width over height: a 1080px-wide image gets a height of about 607px.
        view?.findViewById<SimpleDraweeView>(R.id.external_app_icon)?.visibility = View.GONE
        view?.findViewById<SimpleDraweeView>(R.id.external_app_promo_image)?.apply {
            visibility = View.VISIBLE
            setAspectRatio(1.777777f)
            setImageURI(url)
        }
    }

    override fun showSquarePromoImage(url: String?) {
        view?.findViewById<SimpleDraweeView>(R.id.external_app_icon)?.visibility = View.GONE
        view?.findViewById<SimpleDraweeView>(R.id.external_app_promo_image)?.apply {
            visibility = View.VISIBLE
            setAspectRatio(1f)
            setImageURI(url)
        }
    }

    override fun showAppIcon(url: String?) {
        view?.findViewById<SimpleDraweeView>(R.id.external_app_promo_image)?.visibility = View.GONE
        view?.findViewById<SimpleDraweeView>(R.id.external_app_icon)?.apply {
            visibility = View.VISIBLE
            setImageURI(url)
        }
    }

    override fun showInstalledAppState(appName: String) {
        view?.findViewById<TextView>(R.id.external_app_message)?.text = getString(R.string.external_app_installed_message, appName)
        // Only the installed state rewrites the subtitle and button text. The not-installed state
        // keeps the layout's defaults.
        view?.findViewById<TextView>(R.id.external_app_subtitle)?.text = getString(R.string.external_app_open_hint)
        view?.findViewById<Button>(R.id.external_app_button)?.text = getString(R.string.external_app_open_button)
    }

    override fun showNotInstalledMessage(appName: String) {
        view?.findViewById<TextView>(R.id.external_app_message)?.text = getString(R.string.external_app_not_installed_message, appName)
    }

    override fun showDescription(appDescription: String) {
        view?.findViewById<TextView>(R.id.external_app_message)?.text = appDescription
    }

    override fun openDeepLink(deepLink: String) {
        dismiss()
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The dimension resource can differ by configuration, so width and gravity are worked out
        // again. The presenter then re-renders for the new orientation, for example moving a phone
        // from the square promo to the wide one.
        updateWindowLayout()

        externalAppDialogPresenter.setOrientation(newConfig.orientation)
    }

    private fun updateWindowLayout() {
        dialog?.window?.let {
            val width = resources.getDimensionPixelSize(R.dimen.external_app_dialog_width)
            it.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            val layoutParams = it.attributes

            // A dimension equal to MATCH_PARENT (-1) makes the dialog full width and pins it to
            // the bottom; any real pixel width is centred. Writing the attributes back is what
            // applies the new gravity.
            if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
                layoutParams.gravity = Gravity.BOTTOM
            } else {
                layoutParams.gravity = Gravity.CENTER
            }
            it.attributes = layoutParams
        }
    }

    companion object {
        fun newInstance(externalAppDialogData: ExternalAppData): ExternalAppDialogFragment {
            return ExternalAppDialogFragment().also {
                // Only the matching key is written, so any other subtype leaves an empty bundle.
                Bundle().apply {
                    if (externalAppDialogData is InstalledExternalAppData) {
                        putParcelable("INSTALLED_EXTERNAL_APP_DATA", externalAppDialogData)
                    } else if (externalAppDialogData is NotInstalledExternalAppData) {
                        putParcelable("NOT_INSTALLED_EXTERNAL_APP_DATA", externalAppDialogData)
                    }
                }.also(it::setArguments)
            }
        }
    }
}
