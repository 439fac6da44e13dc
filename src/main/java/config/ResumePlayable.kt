package config

import app.config.TrackingHelper
import com.lanvonex.core.player.PlayableStream

/**
 * Resume by playing this playable again.
 */
class ResumePlayable(val playable: PlayableStream) : TrackingHelper()
