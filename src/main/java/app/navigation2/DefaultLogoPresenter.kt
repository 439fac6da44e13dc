/*
 * Supplies a logo URI to the attached LogoView. When the tenant config enables logos, it asks the
 * brand provider for a black-background logo at the default size; otherwise it builds a URI from
 * the drawable id.
 */
package app.navigation2

import android.net.Uri
import app.config.ExternalLinkTenantConfig
import app.media.BrandLogoUrlProvider
import com.lanvonex.core.model.LogoBackColor
import com.lanvonex.core.provider.UriProvider

class DefaultLogoPresenter(
	private val logoProvider: BrandLogoUrlProvider,
	private val uriProvider: UriProvider,
	private val variant: ExternalLinkTenantConfig
) : LogoPresenter
{
	private var view: LogoView? = null

	override fun detachView()
	{
		this.view = null
	}

	override fun attachView(logoView: LogoView)
	{
		this.view = logoView
	}

	override fun showLogo(resId: Int)
	{
		val uri = if (variant.isLogoEnabled())
		{
			logoProvider.buildLogoUri(LogoBackColor.BLACK, BrandLogoUrlProvider.DEFAULT_LOGO_SIZE)
		} else
		{
			null
		}

		// Nothing is shown while no view is attached, and a null brand URI also falls back to the
		// resource URI.
		view?.showImage(uri ?: buildResourceUri(resId))
	}

	private fun buildResourceUri(resId: Int): Uri
	{
		return uriProvider.parse("")
			.scheme("res")
			.path(resId.toString())
			.build()
	}
}
