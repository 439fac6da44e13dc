/*
 * Builds the highlights, recordings and VOD hub screens from page ids in the current session info,
 * with localized titles from the string provider; session info is read on every call, never
 * cached.
 */
package com.lanvonex.core.component.hub

import androidx.compose.runtime.internal.StabilityInferred
import app.config.PlayerMessages
import app.platform.StringProvider
import app.evsano.EvsaNoManager

@StabilityInferred(parameters = 0)
class HubProvider(
    private val evsaNoManager: EvsaNoManager,
    private val stringProvider: StringProvider
) {

    fun highlightsHub(): HubScreen =
        evsaNoManager.getSessionInfo()?.highlightsPageId?.let { pageId ->
            val title = stringProvider.getString(PlayerMessages.menu_highlights)
            HubScreen(pageId, title)
        } ?: throw UnsupportedOperationException("Cannot provide highlights hub")

    fun recordingsHub(): RecordingsHubScreen =
        evsaNoManager.getSessionInfo()?.recordingsPageId?.let { pageId ->
            val title = stringProvider.getString(PlayerMessages.menu_recordings)
            RecordingsHubScreen(pageId, title)
        } ?: throw UnsupportedOperationException("Cannot provide recordings hub")

    fun vodHub(): SeriesHubScreen =
        evsaNoManager.getSessionInfo()?.vodPageId?.let { pageId ->
            val title = stringProvider.getString(PlayerMessages.menu_vod)
            // The VOD page id opens as a SeriesHubScreen.
            SeriesHubScreen(pageId, title)
        } ?: throw UnsupportedOperationException("Cannot provide on vod hub")
}
