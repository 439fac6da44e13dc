/*
 * Binds a VodMovieSearchResult to a card that has portrait and landscape posters, a title, a
 * description and an extra-info row. bind picks one poster view by ImageStyle, then hands the
 * optional ExtraInfo to bindExtraInfo. bindExtraInfo sets the text, applies either the highlighted
 * or the default style, and shows a badge icon tinted by its type. Every branch sets each property
 * it touches, so a reused view never keeps styling from a previous result.
 */
package ui.search

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.model.ImageStyle
import app.media.getThemeColor
import core.R
import design.R as DesignR
import teaser.ExtraInfo
import results.VodMovieSearchResult

class VodMovieSearchResultViewHolder(view: View) {
    private var cardImagePortrait: SimpleDraweeView = view.requireViewById(R.id.posterPortrait)
    private var cardImageLandscape: SimpleDraweeView = view.requireViewById(R.id.posterLandscape)
    private var title: TextView = view.requireViewById(R.id.title)
    private var description: TextView = view.requireViewById(R.id.description)
    private var extraInfoIcon: AppCompatTextView = view.requireViewById(R.id.extraInfoIcon)
    private var extraInfo: TextView = view.requireViewById(R.id.extraInfoText)
    /**
     * The highlight's horizontal padding in pixels, read once per holder.
     */
    @Px private val extraInfoPadding = view.resources.getDimensionPixelSize(DesignR.dimen.metaExtraInfoPadding)

    fun bind(vodMovieSearchResult: VodMovieSearchResult) {
        title.text = vodMovieSearchResult.title
        // The poster URI is taken from the result's description field. PORTRAIT shows only the
        // portrait view; any other style shows only the landscape view.
        if (vodMovieSearchResult.style == ImageStyle.PORTRAIT) {
            cardImagePortrait.setImageURI(vodMovieSearchResult.description)
            cardImagePortrait.isVisible = true
            cardImageLandscape.isVisible = false
        } else {
            cardImageLandscape.setImageURI(vodMovieSearchResult.description)
            cardImageLandscape.isVisible = true
            cardImagePortrait.isVisible = false
        }

        // The text view named description shows the result's subtitle.
        description.text = vodMovieSearchResult.subtitle
        bindExtraInfo(vodMovieSearchResult.extraInfo)
    }

    private fun bindExtraInfo(extra: ExtraInfo?) {
        // Undoes every property the highlighted style sets (colour, weight, background and
        // padding), which a reused view needs after a highlighted bind.
        fun TextView.setDefaultExtraInfoStyle() {
            setTextColor(context.getThemeColor(R.color.colorOnSurface))
            // Typeface.create derives a non-bold face from the current one; setTypeface with
            // NORMAL alone would not clear the bold.
            setTypeface(Typeface.create(typeface, Typeface.NORMAL))
            setBackgroundResource(0)
            setPadding(0, 0, 0, 0)
        }

        // Highlighted look: background-coloured bold text on a highlight drawable, padded left and
        // right.
        fun TextView.setAndroidExtraInfoStyle() {
            setTextColor(context.getThemeColor(R.color.colorBackground))
            setTypeface(typeface, Typeface.BOLD)
            setBackgroundResource(R.drawable.extraInfoHighlightBackground)
            setPadding(extraInfoPadding, 0, extraInfoPadding, 0)
        }

        // A null extra leaves empty text, the default style and a hidden icon.
        extraInfo.text = extra?.text
        if (extra?.isHighlighted == true) {
            extraInfo.setAndroidExtraInfoStyle()
        } else {
            extraInfo.setDefaultExtraInfoStyle()
        }

        extraInfoIcon.run {
            // INFO and ALERT share the same info glyph and differ only in tint, while PURCHASED
            // has its own glyph and colour.
            extra?.badgeType?.let {
                val textIcon: Int
                val tintColorStateList: ColorStateList?
                when (it) {
                    ExtraInfo.BadgeType.PURCHASED -> {
                        textIcon = DesignR.string.iconPurchased
                        tintColorStateList = ContextCompat.getColorStateList(context, R.color.colorPurchased)
                    }

                    ExtraInfo.BadgeType.INFO -> {
                        textIcon = DesignR.string.iconInfo
                        tintColorStateList = ContextCompat.getColorStateList(context, R.color.colorOnSurface)
                    }

                    ExtraInfo.BadgeType.ALERT -> {
                        textIcon = DesignR.string.iconInfo
                        tintColorStateList = ContextCompat.getColorStateList(context, R.color.colorAlert)
                    }
                }

                setText(textIcon)
                // The tint is applied to the icon view's background, not to its text.
                supportBackgroundTintList = tintColorStateList
                isVisible = true
            } ?: kotlin.run {
                isVisible = false
            }
        }
    }
}
