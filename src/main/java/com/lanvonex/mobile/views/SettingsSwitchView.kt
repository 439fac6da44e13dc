/*
 * Inflates a label-and-switch row into this layout and reads the label from android:text. The
 * label is kept as a field so setText can change it later, and the checked state and its listener
 * go straight to the inner switch.
 */
package com.lanvonex.mobile.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.config.LayoutIds
import app.config.ViewIds

/**
 * A settings row: a label (android:text) and a switch.
 */
class SettingsSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val label: TextView
    private val switch: SwitchCompat

    init {
        LayoutInflater.from(context).inflate(LayoutIds.settings_switch_view, this, true)
        // !! makes construction fail with NullPointerException if the inflated layout lacks either
        // id.
        label = findViewById(ViewIds.settings_switch_label)!!
        switch = findViewById(ViewIds.settings_switch)!!
        // Only android:text is requested, so it sits at index 0; without the attribute the label
        // gets null text.
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        try {
            label.text = attributes.getText(0)
        } finally {
            attributes.recycle()
        }
    }

    fun setText(text: CharSequence?) {
        label.text = text
    }

    fun isSwitchChecked(): Boolean = switch.isChecked

    /**
     * Setting a different state from code also notifies the listener registered through
     * setOnCheckedChangeListener, exactly as a user toggle would.
     */
    fun setChecked(checked: Boolean) {
        switch.isChecked = checked
    }

    /**
     * Passing null removes the current listener.
     */
    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        switch.setOnCheckedChangeListener(listener)
    }
}
