/*
 * Fills an overview layout from an Overview: the title text, a description that either shows in
 * full or starts truncated with a tap toggle, and audio and subtitle language lines. The language
 * headings appear only when the languages are non-empty. All views are looked up once at
 * construction. bind chooses the description mode from the measured text and installs the click
 * listener only in the toggle case. The toggle state lives in the more label's visibility: VISIBLE
 * means collapsed, anything else means expanded.
 */
package app.vod.ui

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvonex.core.component.hub.vod.Overview
import app.config.ViewIds
import app.media.measureTextSize

internal class OverviewViewHolder(private val itemView: ViewGroup) {
    private val overviewTextView: TextView
    private val descriptionTextView: TextView
    private val allDescriptionTextView: TextView
    private val audioTextView: TextView
    private val subtitleTextView: TextView
    private val audioHeading: TextView
    private val subtitleHeading: TextView
    private val descriptionContainer: ConstraintLayout

    init {
        // requireViewById throws when an id is absent, so the layout passed in must contain all
        // eight views.
        this.descriptionContainer =
            itemView.requireViewById<ConstraintLayout>(ViewIds.descriptionContainer)
        this.overviewTextView = itemView.requireViewById<TextView>(ViewIds.overview)
        this.descriptionTextView = itemView.requireViewById<TextView>(ViewIds.descriptionText)
        this.allDescriptionTextView = itemView.requireViewById<TextView>(ViewIds.moreDescriptionLabel)
        this.audioTextView = itemView.requireViewById<TextView>(ViewIds.audioTitle)
        this.subtitleTextView = itemView.requireViewById<TextView>(ViewIds.subTitle)
        this.audioHeading = itemView.requireViewById<TextView>(ViewIds.audioHeader)
        this.subtitleHeading = itemView.requireViewById<TextView>(ViewIds.subTitleHeader)
    }

    fun bind(overview: Overview) {
        overviewTextView.text = overview.overview
        // A null or blank description only hides the more label; the description text is not
        // assigned and no click listener is installed.
        if (overview.description.isNullOrBlank()) {
            allDescriptionTextView.visibility = View.GONE
        } else {
            // The description is measured with this view's context, and the returned pair decides
            // the display mode below.
            val measureResult = itemView.context.measureTextSize(
                overview.description
            )
            descriptionTextView.text = overview.description
            // When first exceeds second, the description is shown in full with no expand toggle.
            // Otherwise the label and the tap toggle are enabled.
            if (measureResult.first > measureResult.second) {
                // In the full-text case the label is GONE rather than INVISIBLE, so it takes no
                // space.
                allDescriptionTextView.visibility = View.GONE
                descriptionTextView.maxLines = Int.Companion.MAX_VALUE
                descriptionTextView.ellipsize = null
            } else {
                allDescriptionTextView.visibility = View.VISIBLE
                // The collapsed state starts with whatever maxLines and ellipsize the layout sets;
                // only a tap changes them.
                setExpandListener()
            }
        }

        // Headings test isNullOrEmpty, so a language text made only of spaces still shows its
        // heading.
        audioHeading.visibility =
            if (!overview.audioLanguages.isNullOrEmpty()) View.VISIBLE else View.GONE
        subtitleHeading.visibility =
            if (!overview.subtitleLanguages.isNullOrEmpty()) View.VISIBLE else View.GONE

        // Text is assigned even when null or empty; the headings, not these views, carry the
        // visibility.
        audioTextView.text = overview.audioLanguages
        subtitleTextView.text = overview.subtitleLanguages
    }

    // Tapping the description switches between the truncated and the full text.
    private fun setExpandListener() {
        descriptionContainer.setOnClickListener {
            // Expanding makes the label INVISIBLE, so it keeps its space. Collapsing restores four
            // lines with a trailing ellipsis and a visible label.
            if (allDescriptionTextView.visibility == View.VISIBLE) {
                descriptionTextView.maxLines = Int.Companion.MAX_VALUE
                descriptionTextView.ellipsize = null
                allDescriptionTextView.visibility = View.INVISIBLE
            } else {
                descriptionTextView.maxLines = 4
                descriptionTextView.ellipsize = TextUtils.TruncateAt.END
                allDescriptionTextView.visibility = View.VISIBLE
            }
        }
    }
}
