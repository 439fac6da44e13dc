/*
 * Holds a WatchManager reference and declares no further members.
 */
package app.info

import com.lanvonex.core.service.retrofit.WatchManager

class StreamInfoProvider(private val watchManager: WatchManager)
