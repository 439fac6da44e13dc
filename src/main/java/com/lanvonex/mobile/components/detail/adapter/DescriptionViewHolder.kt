/*
 * Fills a description page with a metadata line and a description text, and lets the reader expand
 * the text when it is cut off. Once the description view is laid out, an ellipsis on its last line
 * decides whether the more label shows and whether taps on the text switch between full length and
 * four lines.
 */
package com.lanvonex.mobile.components.detail.adapter

import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import app.config.ViewIds
import ui.whenLaidOut

@StabilityInferred(parameters = 0)
class DescriptionViewHolder(private val itemView: View) {

    private val descriptionView: TextView = itemView.requireViewById(ViewIds.descriptionView)
    private val moreLabel: TextView = itemView.requireViewById(ViewIds.moreLabel)
    private val metadataView: TextView = itemView.requireViewById(ViewIds.metadataView)

    fun bind(data: DetailPagerAdapter.DetailItem.Description) {
        metadataView.text = data.metadata
        metadataView.visibility = if (data.metadata.isNullOrBlank()) View.GONE else View.VISIBLE

        whenLaidOut(descriptionView) {
            updateMoreLabel(hasEllipsis())
        }
        descriptionView.text = data.description
        descriptionView.visibility = if (data.description.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    /**
     * Returns false while there is no layout or no lines; otherwise it returns true only if the
     * last line was cut short with an ellipsis.
     */
    private fun hasEllipsis(): Boolean {
        val layout = descriptionView.layout ?: return false

        if (layout.lineCount <= 0) {
            return false
        }

        return layout.getEllipsisCount(layout.lineCount - 1) > 0
    }

    private fun updateMoreLabel(expanded: Boolean) {
        moreLabel.visibility = if (expanded) View.VISIBLE else View.GONE
        if (expanded) {
            descriptionView.setOnClickListener { toggleExpanded(it) }
        } else {
            descriptionView.setOnClickListener(null)
        }
    }

    /**
     * The more label's visibility serves as the state: visible means collapsed, so a tap shows all
     * lines and hides the label, and the next tap goes back to four lines with the label shown.
     */
    private fun toggleExpanded(view: View) {
        if (moreLabel.visibility == View.VISIBLE) {
            descriptionView.maxLines = Integer.MAX_VALUE
            moreLabel.visibility = View.GONE
        } else {
            descriptionView.maxLines = 4
            moreLabel.visibility = View.VISIBLE
        }
    }
}
