package com.lanvonex.core.component.channel

import android.net.Uri
import com.lanvonex.core.model.ChannelLogoDimension
import com.lanvonex.core.model.LogoBackColor
import factory.Channel2
import factory.ChannelRemoteSource as ChannelQualityProvider
import app.evsano.EvsaNoManager

/**
 * Logo paths have the form sessionId/token/color/dimension.png, for example session "s1" and token
 * "t9" give "s1/t9/<color>/<dimen>.png". Every builder returns null when there is no session id or
 * logo token.
 */
class ChannelLogoUriFactory(
    private val evsaNoManager: EvsaNoManager,
    private val channelQualityProvider: ChannelQualityProvider
) {

    /**
     * Builds a logo URL for the given channel quality.
     *
     * @param logoToken The logo token of the given channel quality.
     * @param dimension The requested logo dimension.
     * @param backColor The requested logo background colour.
     */
    fun buildLogoUrl(
        logoToken: String?,
        dimension: ChannelLogoDimension,
        backColor: LogoBackColor = LogoBackColor.BLACK
    ): String? = evsaNoManager.getSessionInfo()?.sessionId?.let { sessionId ->
        logoToken?.let { token ->
            "$sessionId/$token/${backColor.color}/${dimension.dimenString}.png"
        }
    }

    /**
     * Builds the channel logo URL for a specific logo dimension.
     *
     * @param channel The Channel the logo URL should be build for.
     * @param dimension The requested logo dimension.
     * @param backColor The requested logo background colour.
     */
    fun buildChannelLogoUrl(
        channel: Channel2?,
        dimension: ChannelLogoDimension,
        backColor: LogoBackColor
    ): String? = buildQualityLogoUrl(channel, dimension, backColor)

    /** Builds the logo URL from the logo token of the channel's quality. */
    fun buildQualityLogoUrl(
        channel: Channel2?,
        dimension: ChannelLogoDimension,
        backColor: LogoBackColor = LogoBackColor.BLACK,
        returnBestAvailableQual: Boolean = false
    ): String? {

        // A null channel returns before the quality provider is queried.
        if (channel == null) {
            return null
        }

        // A null quality or a missing logo token yields a null URL rather than an exception.
        val quality = channelQualityProvider.getQuality(channel, returnBestAvailableQual)
        return buildLogoUrl(
            logoToken = quality?.logoToken,
            dimension = dimension,
            backColor = backColor
        )
    }

    /** The channel's logo as an image URI, null where the channel or its logo is unknown. */
    fun getLogoUri(channel: Channel2?, dimension: ChannelLogoDimension): Uri? =
        buildQualityLogoUrl(channel, dimension)?.let(Uri::parse)
}
