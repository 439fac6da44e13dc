package com.lanvonex.core.views

import android.graphics.drawable.Drawable

/**
 * Lets the framework create further cue drawables; each starts without cues.
 */
class AdCueDrawableConstantState : Drawable.ConstantState() {
    override fun newDrawable(): Drawable = AdCueDrawable()

    override fun getChangingConfigurations(): Int = 0
}
