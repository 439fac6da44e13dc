/*
 * Shows a filter-and-sort tab panel driven by its own FilterAndSortPresenter. Clicks and the
 * public methods are forwarded to the presenter. The presenter calls back through the
 * FilterAndSortView overrides to choose which of the footer and card tabs show, their backgrounds,
 * the card's activated state and the subtitle text. The presenter is bound to this view only while
 * the view is attached to a window, and show and hide animate the whole panel in or out.
 */
package com.lanvonex.mobile.components.hub.options

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.InfoPanelBinding
import app.config.AttrIds
import app.config.DrawableIds
import app.config.PlayerMessages
import app.options.FilterAndSortPresenter
import app.options.FilterAndSortView
import injection.FilterAndSortViewState
import injection.SeldeMexUi

class EditFilterAndSortView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), FilterAndSortView {

    private val filterAndSortPresenter = FilterAndSortPresenter()

    private val binding = InfoPanelBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Footer clicks reach the presenter's onSortClicked, and card clicks reach
        // onModeConfirmed, through the two handlers below.
        binding.footer.setOnClickListener(::onFilterTabClick)
        binding.card.setOnClickListener(::onSortTabClick)
    }

    private fun onFilterTabClick(v: View): Unit = filterAndSortPresenter.onSortClicked()

    private fun onSortTabClick(v: View): Unit = filterAndSortPresenter.onModeConfirmed()

    private fun show() {
        // Returning early keeps an already visible panel from replaying the show animation; hide
        // guards the hidden case the same way.
        if (visibility == View.VISIBLE) {
            return
        }

        startAnimation(AnimationUtils.loadAnimation(context, AttrIds.showAnimation))
        visibility = View.VISIBLE
    }

    /**
     * This resets the subtitle and deactivates the card but leaves the card's visibility
     * unchanged. updateRemoveCount and showCancelMode, by contrast, also make the card visible.
     */
    override fun showEditMode() {
        binding.subtitle.setText(PlayerMessages.defaultFilterLabel)
        binding.card.isActivated = false
    }

    override fun updateRemoveCount(count: Int) {
        // For count 3, the subtitle is filterCountFormat filled with 3, and the card is set
        // activated.
        binding.subtitle.text = resources.getString(PlayerMessages.filterCountFormat, count)
        binding.card.isActivated = true
        binding.card.visibility = VISIBLE
    }

    override fun showEditOptions() {
        binding.footer.visibility = GONE
        binding.card.setBackgroundResource(DrawableIds.singleTabBackground)
        binding.card.visibility = VISIBLE
        show()
    }

    override fun showSortOptions() {
        binding.card.visibility = GONE
        binding.footer.setBackgroundResource(DrawableIds.singleTabBackground)
        binding.footer.visibility = VISIBLE
        show()
    }

    override fun showCancelMode() {
        binding.subtitle.setText(PlayerMessages.resetFilterLabel)
        binding.card.isActivated = false
        binding.card.visibility = VISIBLE
    }

    /**
     * Here each tab gets its own background, while showEditOptions and showSortOptions give the
     * single remaining tab singleTabBackground.
     */
    override fun showEditAndSortOptions() {
        binding.footer.setBackgroundResource(DrawableIds.footerTabBackground)
        binding.card.setBackgroundResource(DrawableIds.cardTabBackground)
        binding.footer.visibility = VISIBLE
        binding.card.visibility = VISIBLE
        show()
    }

    override fun hide() {
        if (visibility == View.GONE) {
            return
        }

        startAnimation(AnimationUtils.loadAnimation(context, AttrIds.hideAnimation))
        visibility = View.GONE
    }

    fun selectFilterTab() = filterAndSortPresenter.onEditClicked()
    fun selectSortTab() = filterAndSortPresenter.onCancelClicked()
    fun applyFilters() = filterAndSortPresenter.hideOptions()
    fun resetFilters() = filterAndSortPresenter.refresh()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Binding after super means the presenter's callbacks reach a view that is already in a
        // window; onDetachedFromWindow unbinds it again.
        filterAndSortPresenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        filterAndSortPresenter.detachView()
    }

    fun setSelectedCount(count: Int) {
        filterAndSortPresenter.onSelectionChanged(count)
    }

    fun showViewState(optionsViewState: FilterAndSortViewState) {
        filterAndSortPresenter.setViewState(optionsViewState)
    }

    fun setOnEditFilterAndSortListener(listener: SeldeMexUi.Listener) {
        filterAndSortPresenter.setListener(listener)
    }
}
