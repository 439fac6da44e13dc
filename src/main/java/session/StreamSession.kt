package session

import app.settings.Settings
import com.lanvonex.core.model.Channel

/**
 * A playable that runs in a registered timeshift session of a channel: it carries the channel and
 * the timeshift settings (window, registration time) that the player applies to it.
 */
interface StreamSession {
    val channel: Channel
    var timeshiftSettings: Settings
}
