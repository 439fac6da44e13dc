/*
 * Gathers what a view hands a player: its surface, surface view, streaming listener, format debug
 * output and subtitle view, and it also acts as the ad view provider.
 */
package player

import android.view.Surface
import android.view.SurfaceView
import androidx.media3.common.AdViewProvider
import androidx.media3.ui.SubtitleView
import com.lanvonex.core.player.PlaybackFormatListener

interface PlayerView : AdViewProvider {
    val surface: Surface?
    val surfaceView: SurfaceView?
    val streamingListener: StreamingEventListener
    val videoFormatDebugOutput: PlaybackFormatListener
    val textOutput: SubtitleView
}
