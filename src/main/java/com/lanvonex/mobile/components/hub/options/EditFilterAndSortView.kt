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

/**
 * Panel with filter and sort tabs; all decisions sit in its own presenter, which it attaches and
 * detaches with the window.
 */
class EditFilterAndSortView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), FilterAndSortView {

    private val filterAndSortPresenter = FilterAndSortPresenter()

    /**
     * Inflates with this view as parent, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding = InfoPanelBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The footer view acts as the filter tab and the card view as the sort tab.
        binding.footer.setOnClickListener(::onFilterTabClick)
        binding.card.setOnClickListener(::onSortTabClick)
    }

    private fun onFilterTabClick(v: View): Unit = filterAndSortPresenter.onFilterTabClicked()

    private fun onSortTabClick(v: View): Unit = filterAndSortPresenter.onSortTabClicked()

    private fun show() {
        // Returning early avoids replaying the show animation when the panel is already on screen.
        if (visibility == View.VISIBLE) {
            return
        }

        startAnimation(AnimationUtils.loadAnimation(context, AttrIds.showAnimation))
        visibility = View.VISIBLE
    }

    override fun showDefaultFilterLabel() {
        binding.subtitle.setText(PlayerMessages.defaultFilterLabel)
        // Not activated marks the default, unfiltered state; a filter count switches it on.
        binding.card.isActivated = false
    }

    override fun showFilterCount(count: Int) {
        binding.subtitle.text = resources.getString(PlayerMessages.filterCountFormat, count)
        binding.card.isActivated = true
        binding.card.visibility = VISIBLE
    }

    override fun showFilterTab() {
        // With one tab, the other is gone and the remaining one gets the single-tab background.
        binding.footer.visibility = GONE
        binding.card.setBackgroundResource(DrawableIds.singleTabBackground)
        binding.card.visibility = VISIBLE
        show()
    }

    override fun showSortTab() {
        binding.card.visibility = GONE
        binding.footer.setBackgroundResource(DrawableIds.singleTabBackground)
        binding.footer.visibility = VISIBLE
        show()
    }

    override fun showResetLabel() {
        binding.subtitle.setText(PlayerMessages.resetFilterLabel)
        binding.card.isActivated = false
        binding.card.visibility = VISIBLE
    }

    override fun showBothTabs() {
        binding.footer.setBackgroundResource(DrawableIds.footerTabBackground)
        binding.card.setBackgroundResource(DrawableIds.cardTabBackground)
        binding.footer.visibility = VISIBLE
        binding.card.visibility = VISIBLE
        show()
    }

    override fun hide() {
        // Returning early avoids replaying the hide animation on a panel that is already gone.
        if (visibility == View.GONE) {
            return
        }

        startAnimation(AnimationUtils.loadAnimation(context, AttrIds.hideAnimation))
        visibility = View.GONE
    }

    fun selectFilterTab() = filterAndSortPresenter.selectFilterTab()
    fun selectSortTab() = filterAndSortPresenter.selectSortTab()
    fun applyFilters() = filterAndSortPresenter.applyFilters()
    fun resetFilters() = filterAndSortPresenter.resetFilters()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching here means presenter calls made before the view is in a window reach no view.
        filterAndSortPresenter.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        filterAndSortPresenter.detach()
    }

    fun setSelectedCount(count: Int) {
        filterAndSortPresenter.setSelectedCount(count)
    }

    fun showViewState(optionsViewState: FilterAndSortViewState) {
        filterAndSortPresenter.showViewState(optionsViewState)
    }

    fun setOnEditFilterAndSortListener(listener: SeldeMexUi.EditFilterAndSortListener) {
        filterAndSortPresenter.setOnEditFilterAndSortListener(listener)
    }
}
