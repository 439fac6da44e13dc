/*
 * Shows a tappable label that switches between list and grid layouts through a ViewModePresenter.
 * setPresenter must be called before any click or detach, because the lateinit presenter throws if
 * it is read unset. A click asks the presenter to switch. The presenter then calls showListView or
 * showGridView to update the label, and setViewMode, which is forwarded to the selection listener.
 * On detach, the view detaches from the presenter and drops the listener.
 */
package com.lanvonex.mobile.components.hub.toggle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.TextRowBinding
import hub.ui.LayoutType
import resources.R
import viewmode.ViewModeListener
import viewmode.ViewModePresenter
import viewmode.ViewModeView

class HubToggleSwitchView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, set, defStyle), ViewModeView {
    var toggleSwitchViewSelectionListener: ViewModeListener? = null
    private lateinit var presenter: ViewModePresenter

    fun setPresenter(hubToggleSwitchPresenter: ViewModePresenter) {
        presenter = hubToggleSwitchPresenter
        presenter.attachView(this)
    }

    /**
     * The binding is inflated into this layout during construction, and the click handler is
     * attached once.
     */
    private val binding = TextRowBinding.inflate(LayoutInflater.from(context), this, true).apply {
        messageText.setOnClickListener { onToggleClick(context, it) }
    }

    private fun onToggleClick(context: Context, it: View?) {
        val label = binding.messageText.text
        val showListItem = context.getString(R.string.hubToggleList)
        // The label text is the current state: a label equal to the hubToggleList string means the
        // next tap switches to grid, and any other text switches to list.
        val isListLabelToggleClick = label == showListItem
        if (isListLabelToggleClick) {
            presenter.switchToGridView()
        } else {
            presenter.switchToListView()
        }
    }

    override fun setViewMode(type: LayoutType) {
        toggleSwitchViewSelectionListener?.onViewModeChanged(type)
    }

    override fun showListView() {
        binding.messageText.setText(R.string.hubToggleList)
    }

    override fun showGridView() {
        binding.messageText.setText(R.string.hubToggleGrid)
    }

    fun hideLoading() {
        binding.contentLayout.visibility = GONE
    }

    fun showLoading() {
        binding.contentLayout.visibility = VISIBLE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detachView()
        toggleSwitchViewSelectionListener = null
    }
}
