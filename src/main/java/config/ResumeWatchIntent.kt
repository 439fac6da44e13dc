package config

import app.config.TrackingHelper
import com.lanvonex.core.model.watchintent.WatchIntentParams

/**
 * Resume by asking to watch this again.
 */
class ResumeWatchIntent(val params: WatchIntentParams) : TrackingHelper()
