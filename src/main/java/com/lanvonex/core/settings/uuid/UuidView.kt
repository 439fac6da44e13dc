/*
 * Shows a uuid as text: the optional uuid attribute is read from the layout, a Dagger component
 * built from the application's component injects the presenter, and the presenter gets that value
 * and calls back showUuid to set the text.
 */
package com.lanvonex.core.settings.uuid

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.config.App
import resources.UuidStyleables
import fenrania.DaggerUuidComponent
import fenrania.UuidPresenter
import fenrania.UuidPresenterFactory
import fenrania.FenraNiaView

class UuidView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr), FenraNiaView {

    lateinit var presenter: UuidPresenter

    init {
        val typedArray = context.obtainStyledAttributes(attrs, UuidStyleables.UuidView, 0, 0)
        var uuid: String? = null

        try {
            uuid = typedArray.getString(UuidStyleables.UuidView_uuid)
        } finally {
            // Recycled in finally so the attribute array goes back to the pool even if reading the
            // string throws.
            typedArray.recycle()
        }

        DaggerUuidComponent.builder()
            .applicationComponent((context.applicationContext as App).applicationComponent)
            .uuidModule(UuidPresenterFactory(this))
            .build()
            .inject(this)

        // Must follow inject, because reading the lateinit presenter earlier throws; uuid is null
        // when the attribute is absent.
        presenter.showUuid(uuid)
    }

    override fun showUuid(uuid: String) {
        text = uuid
    }
}
