package com.lanvonex.core.provider

import android.content.Context
import android.graphics.drawable.Icon
import androidx.annotation.DrawableRes

/**
 * Builds the icons shown on picture-in-picture actions from drawable resources.
 */
class IconProvider {

    fun getIcon(context: Context?, @DrawableRes iconRes: Int): Icon = Icon.createWithResource(context, iconRes)
}
