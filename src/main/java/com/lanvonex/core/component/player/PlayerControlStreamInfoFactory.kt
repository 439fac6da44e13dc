/*
 * Builds the stream info view state for player controls from a channel and its program info, using
 * the hideLogo and hideTitle flags to choose text, logo and overlay. The logo prefers the
 * channel's quality logo URL and falls back to the program logo, and the subtitle prefers a
 * non-empty episode title.
 */
package com.lanvonex.core.component.player

import android.graphics.Color
import android.net.Uri
import com.lanvonex.core.component.channel.ChannelLogoUriFactory
import com.lanvonex.core.model.ProgramBaseInfo
import drawables.PlayerDrawableIds
import factory.Channel2

class PlayerControlStreamInfoFactory {

    fun createEmptyViewState(): PlayerControlStreamInfoViewState {
        return PlayerControlStreamInfoViewState(null, null, null)
    }

    fun createViewState(
        channel: Channel2?,
        info: ProgramBaseInfo?,
        channelLogoUriFactory: ChannelLogoUriFactory,
        hideLogo: Boolean,
        hideTitle: Boolean,
        castDeviceName: CharSequence? = null,
        backgroundUrl: String? = null,
        blurBackground: Boolean = true,
        backgroundOverlayColor: Int = Color.WHITE,
        backgroundOverlayResourceDrawable: Int = PlayerDrawableIds.backgroundOverlay,
    ): PlayerControlStreamInfoViewState {
        // When both are hidden the icon is null; otherwise a null quality URL falls through to
        // resolveLogoUri, which gives null for a null or empty program logo.
        val iconUrl = if ((hideLogo && hideTitle)) {
            null
        } else {
            channelLogoUriFactory.buildQualityLogoUrl(channel, Channel2.LOGO_TYPE)?.let { Uri.parse(it) }
                ?: resolveLogoUri(info)
        }
        val backgroundUri = backgroundUrl?.let { Uri.parse(it) }
        val title = if (hideLogo && hideTitle || info == null) {
            null
        } else {
            info.title
        }
        // Shown when either flag is false, e.g. hideLogo=true, hideTitle=false still gets a
        // subtitle.
        val subTitle = if (!hideLogo || !hideTitle) {
            info?.episodeTitle.takeUnless { it.isNullOrEmpty() } ?: info?.subtitle
        } else {
            null
        }
        // The overlay color turns transparent only when both are hidden, while the overlay
        // drawable is 0 whenever the title is shown.
        return PlayerControlStreamInfoViewState(
            title = title,
            subTitle = subTitle,
            iconUrl = iconUrl,
            backgroundUrl = backgroundUri,
            blurBackground = blurBackground,
            backgroundOverlayColor = if (hideTitle && hideLogo) Color.TRANSPARENT else backgroundOverlayColor,
            backgroundOverlayResourceDrawable = if (!hideTitle) 0 else backgroundOverlayResourceDrawable,
            castDeviceName = castDeviceName,
            cid = channel?.cid,
        )
    }

    private fun resolveLogoUri(info: ProgramBaseInfo?): Uri? {
        return if (info?.logo.isNullOrEmpty()) {
            null
        } else {
            Uri.parse(info?.logo)
        }
    }

    companion object
}
