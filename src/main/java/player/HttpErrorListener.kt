/*
 * An event listener that adds a callback for HTTP data-source exceptions.
 */
package player

import androidx.media3.datasource.HttpDataSource

interface HttpErrorListener : PlayerEventListener {
    fun onHttpError(error: HttpDataSource.HttpDataSourceException)
}
