/*
 * Inflates a label-and-spinner row into this layout and reads the label from the android:text
 * attribute. Adapter, listener and selection calls are passed straight through to the inner
 * spinner.
 */
package com.lanvonex.mobile.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.SpinnerAdapter
import android.widget.TextView
import app.config.LayoutIds
import app.config.ViewIds

/**
 * A settings row: a label (android:text) and a choice from a spinner.
 */
class SettingsSpinnerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val spinner: Spinner

    init {
        LayoutInflater.from(context).inflate(LayoutIds.settings_spinner_view, this, true)
        // !! makes construction fail with NullPointerException if the inflated layout lacks this
        // id.
        spinner = findViewById(ViewIds.settings_spinner)!!
        // Only android:text is requested, so it sits at index 0 of the returned array; when the
        // attribute is absent, getText gives null and the label stays empty.
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        // The finally block recycles the TypedArray even if finding the label or setting its text
        // throws.
        try {
            findViewById<TextView>(ViewIds.settings_spinner_label)!!.text = attributes.getText(0)
        } finally {
            attributes.recycle()
        }
    }

    fun setAdapter(adapter: SpinnerAdapter) {
        spinner.adapter = adapter
    }

    fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener) {
        spinner.onItemSelectedListener = listener
    }

    fun setSelection(position: Int) {
        spinner.setSelection(position)
    }
}
