/*
 * Receives the logo image to display as a possibly null URI.
 */
package app.navigation2

import android.net.Uri

interface LogoView
{
	fun showImage(uri: Uri?)
}
