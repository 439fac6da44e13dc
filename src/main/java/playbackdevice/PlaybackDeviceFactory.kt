/*
 * Creates a new PlaybackCapabilitiesManager for the given Context on each call.
 */
package playbackdevice

import android.content.Context
import com.lanvonex.playbacksdk.device.PlaybackCapabilitiesManager

class PlaybackDeviceFactory {
    fun createPlaybackDevice(context: Context) = PlaybackCapabilitiesManager(context)
}
