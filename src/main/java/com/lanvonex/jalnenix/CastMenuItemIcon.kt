package com.lanvonex.jalnenix

import android.content.res.Resources
import android.view.MenuItem
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Shows the state's icon on the menu item, tinted in the state's colour.
 */
fun setMenuItemIcon(menuItem: MenuItem, resources: Resources, state: CastMenuItemController.CastIconState) {
    val icon = ResourcesCompat.getDrawable(resources, state.iconResId, null)?.mutate() ?: return
    DrawableCompat.setTint(icon, ResourcesCompat.getColor(resources, state.iconColorResId, null))
    menuItem.icon = icon
}
