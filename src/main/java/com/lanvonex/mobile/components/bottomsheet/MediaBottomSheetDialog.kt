/*
 * Bottom sheet dialog fragment that inflates the media layout and, once its view exists, forwards
 * creation to the LifecycleFragment passed through setPresenterLifecycle. That lifecycle has to be
 * set before the view is created, or the forwarding step does nothing.
 */
package com.lanvonex.mobile.components.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.base.LifecycleView
import app.config.LifecycleFragment
import app.config.R

class MediaBottomSheetDialog : BottomSheetDialogFragment(), LifecycleView {
    private var presenterLifecycle: LifecycleFragment? = null

    override fun setPresenterLifecycle(presenterLifecycle: LifecycleFragment) {
        this.presenterLifecycle = presenterLifecycle
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.view_bottom_sheet_media, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes null instead of savedInstanceState, so the presenter lifecycle never receives a
        // restored bundle.
        presenterLifecycle?.onCreate(null)
    }
}
