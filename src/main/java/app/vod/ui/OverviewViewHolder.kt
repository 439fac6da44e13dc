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
        this.descriptionContainer =
            itemView.findViewById<ConstraintLayout>(ViewIds.descriptionContainer)
        this.overviewTextView = itemView.findViewById<TextView>(ViewIds.overview)
        this.descriptionTextView = itemView.findViewById<TextView>(ViewIds.descriptionText)
        this.allDescriptionTextView = itemView.findViewById<TextView>(ViewIds.moreDescriptionLabel)
        this.audioTextView = itemView.findViewById<TextView>(ViewIds.audioTitle)
        this.subtitleTextView = itemView.findViewById<TextView>(ViewIds.subTitle)
        this.audioHeading = itemView.findViewById<TextView>(ViewIds.audioHeader)
        this.subtitleHeading = itemView.findViewById<TextView>(ViewIds.subTitleHeader)
    }

    fun bind(overview: Overview) {
        overviewTextView.text = overview.getOverview()
        // For a null or blank description, only the "more" label is hidden. descriptionTextView is
        // not given new text in that case.
        if (overview.getDescription().isNullOrBlank()) {
            allDescriptionTextView.visibility = View.GONE
        } else {
            val measureResult = itemView.context.measureTextSize(
                overview.getDescription()
            )
            descriptionTextView.text = overview.getDescription()
            // When first exceeds second, the description is shown in full with no expand toggle.
            // Otherwise the label and the tap toggle are enabled.
            if (measureResult.first > measureResult.second) {
                allDescriptionTextView.visibility = View.GONE
                descriptionTextView.maxLines = Int.Companion.MAX_VALUE
                descriptionTextView.ellipsize = null
            } else {
                allDescriptionTextView.visibility = View.VISIBLE
                // The listener is set only in this branch, so a description shown in full has no
                // tap handling.
                setExpandListener()
            }
        }

        // Each heading is hidden when its language list is null or empty.
        audioHeading.visibility =
            if (!overview.getAudioLanguages().isNullOrEmpty()) View.VISIBLE else View.GONE
        subtitleHeading.visibility =
            if (!overview.getSubtitleLanguages().isNullOrEmpty()) View.VISIBLE else View.GONE

        audioTextView.text = overview.getAudioLanguages()
        subtitleTextView.text = overview.getSubtitleLanguages()
    }

    // Tapping the description switches between the truncated and the full text.
    private fun setExpandListener() {
        descriptionContainer.setOnClickListener {
            // The label's visibility is the toggle state: VISIBLE means the text is collapsed.
            if (allDescriptionTextView.visibility == View.VISIBLE) {
                descriptionTextView.maxLines = Int.Companion.MAX_VALUE
                descriptionTextView.ellipsize = null
                // INVISIBLE, not GONE, keeps the label's space, so the layout doesn't shift on
                // expand.
                allDescriptionTextView.visibility = View.INVISIBLE
            } else {
                // The collapsed state shows 4 lines and ends with an ellipsis.
                descriptionTextView.maxLines = 4
                descriptionTextView.ellipsize = TextUtils.TruncateAt.END
                allDescriptionTextView.visibility = View.VISIBLE
            }
        }
    }
}
