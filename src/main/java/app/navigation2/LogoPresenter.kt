/*
 * Presenter contract: attach a LogoView, ask for a logo by drawable id, then detach.
 */
package app.navigation2

import androidx.annotation.DrawableRes

interface LogoPresenter
{
	fun detachView()
	fun attachView(logoView: LogoView)
	fun showLogo(@DrawableRes resId: Int)
}
