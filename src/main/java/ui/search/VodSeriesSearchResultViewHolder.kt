/*
 * Binds a VodSeriesSearchResult to the poster card layout. It shows either the portrait or the
 * landscape poster according to the ImageStyle, with a title and description. A pluralized season
 * count goes in the extra-info text view.
 */
package ui.search

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.model.ImageStyle
import core.R
import results.VodSeriesSearchResult

class VodSeriesSearchResultViewHolder(view: View) {
    private var cardImagePortrait: SimpleDraweeView = view.requireViewById(R.id.posterPortrait)
    private var cardImageLandscape: SimpleDraweeView = view.requireViewById(R.id.posterLandscape)
    private var title: TextView = view.requireViewById(R.id.title)
    private var description: TextView = view.requireViewById(R.id.description)
    private var episodeCount: TextView = view.requireViewById(R.id.extraInfoText)

    fun bind(vodSeriesSearchResult: VodSeriesSearchResult) {
        title.text = vodSeriesSearchResult.title
        // The poster URI comes from the description field. Only PORTRAIT uses the portrait view;
        // every other style uses the landscape one and hides the other view.
        if (vodSeriesSearchResult.style == ImageStyle.PORTRAIT) {
            cardImagePortrait.setImageURI(vodSeriesSearchResult.description)
            cardImagePortrait.isVisible = true
            cardImageLandscape.isVisible = false
        } else {
            cardImageLandscape.setImageURI(vodSeriesSearchResult.description)
            cardImageLandscape.isVisible = true
            cardImagePortrait.isVisible = false
        }
        // The description view shows the result's subtitle.
        description.text = vodSeriesSearchResult.subtitle

        // seasonCount is passed twice: once to choose the plural form and once as the format
        // argument. For example, 1 selects the "one" form and 3 selects "other" with 3 filled in.
        with(episodeCount) {
            text =
                context.resources.getQuantityString(
                    R.plurals.seasonCount,
                    vodSeriesSearchResult.seasonCount,
                    vodSeriesSearchResult.seasonCount
                )
        }
    }
}
