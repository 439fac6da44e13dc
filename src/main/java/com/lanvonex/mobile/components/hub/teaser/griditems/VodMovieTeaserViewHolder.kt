/*
 * Shows one VOD movie in a grid cell: click actions, title, poster and its layout, an availability
 * ribbon or lock, an extra-info line with an optional badge, watched progress and a brand logo.
 * The public bind(VodMovieTeaser) feeds the teaser's fields to private helpers, and each helper
 * writes its own set of views. Views are looked up once at construction and reused across binds.
 * Most helpers set a view in both branches, for example visible or gone and highlighted or plain,
 * so a reused holder does not keep the look of the previous item. Clicks pass the teaser's actions
 * and the base class's trackingObject to the base class's listener.
 */
package com.lanvonex.mobile.components.hub.teaser.griditems

import teaserstate.ActionsState as ActionsViewState
import android.graphics.Typeface
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.teaser.action.CollectionViewHolder
import app.teaser.action.PlayVodMovie
import com.facebook.drawee.view.SimpleDraweeView
import com.lanvonex.core.model.ImageStyle
import app.media.getThemeColor
import mobile.R
import hub.teaser.ViewSize
import teaser.AvailabilityState
import teaser.AvailableState
import teaser.ExtraInfo
import teaser.HiddenRibbon
import teaser.RibbonState
import teaser.VodMovieTeaser
import tracking.CollectionTrackingProvider
import resources.R as ResourcesR

/**
 * ViewHolder for a vod movie element in the grid.
 */
class VodMovieTeaserViewHolder(
    parent: View,
    teaserWidth: ViewSize,
    collectionTrackingProvider: CollectionTrackingProvider
) : CollectionViewHolder(parent, collectionTrackingProvider) {

    /**
     * requireViewById throws if the inflated layout lacks the id, so a layout missing any of these
     * views fails when the holder is built, not when it is bound.
     */
    private val brandLogo: SimpleDraweeView = itemView.requireViewById(R.id.brandLogo)
    private val movieTitle: TextView = itemView.requireViewById(R.id.movieTitle)
    private val moviePoster: SimpleDraweeView = itemView.requireViewById(R.id.moviePoster)
    private val playButton: TextView = itemView.requireViewById(R.id.playButton)
    private val movieExtraInfoText: TextView = itemView.requireViewById(R.id.movieExtraInfoText)
    private val movieExtraInfoIcon: AppCompatTextView = itemView.requireViewById(R.id.movieExtraInfoIcon)
    private val ribbon: TextView = itemView.requireViewById(R.id.ribbon)
    private val watchedProgress: ProgressBar = itemView.requireViewById(R.id.watchedProgress)
    private val rootLayout: ConstraintLayout = itemView.requireViewById(R.id.rootLayout)
    private val lockView: FrameLayout = itemView.requireViewById(R.id.lockView)
    /**
     * Resolved on the first highlighted extra-info bind and reused after that.
     */
    private val teaserPadding: Int by lazy {
        itemView.resources.getDimensionPixelSize(R.dimen.teaserPadding)
    }

    init {
        // Only MATCH_PARENT overrides the width; any other size keeps the width set by the
        // inflated layout.
        if (teaserWidth == ViewSize.MATCH_PARENT) {
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    private fun loadBrandLogo(brandLogoUrl: String?) {
        // Null and empty URLs both hide the logo. An empty string still reaches setImageURI, but
        // the view stays GONE.
        brandLogo.visibility = if (brandLogoUrl.isNullOrEmpty()) GONE else VISIBLE
        brandLogoUrl?.let {
            brandLogo.setImageURI(brandLogoUrl)
        }
    }

    private fun bindExtraInfo(extraInfo: ExtraInfo?) {
        // A null extraInfo clears the text, takes the plain branch below and hides the icon.
        movieExtraInfoText.text = extraInfo?.text
        if (extraInfo?.isHighlighted == true) {
            val context =  movieExtraInfoText.context
            movieExtraInfoText.setTextColor(context.getThemeColor(R.color.highlightedText))
            movieExtraInfoText.setTypeface(movieExtraInfoText.typeface, Typeface.BOLD)
            movieExtraInfoText.setBackgroundResource(R.drawable.highlightedBackground)

            // Horizontal padding goes with the highlighted background only; the plain branch
            // resets it to zero.
            movieExtraInfoText.setPadding(teaserPadding, 0, teaserPadding, 0)
        } else {
            val context =  movieExtraInfoText.context
            movieExtraInfoText.setTextColor(context.getThemeColor(R.color.infoText))
            // Creating a NORMAL typeface from the current one removes the bold that an earlier
            // highlighted bind may have set.
            movieExtraInfoText.setTypeface(Typeface.create(movieExtraInfoText.typeface, Typeface.NORMAL))
            movieExtraInfoText.setBackgroundResource(0)
            movieExtraInfoText.setPadding(0, 0, 0, 0)
        }

        // The badge type picks both the icon glyph and its tint. ALERT reuses the info glyph and
        // differs only by its tint.
        extraInfo?.badgeType?.also {
            val backgroundTintColor = when (it) {
                ExtraInfo.BadgeType.PURCHASED -> {
                    movieExtraInfoIcon.setText(ResourcesR.string.iconPurchased)
                    ContextCompat.getColorStateList(movieExtraInfoIcon.context, R.color.purchasedTint)
                }
                ExtraInfo.BadgeType.INFO -> {
                    movieExtraInfoIcon.setText(ResourcesR.string.iconInfo)
                    ContextCompat.getColorStateList(movieExtraInfoIcon.context, R.color.infoText)
                }
                ExtraInfo.BadgeType.ALERT -> {
                    movieExtraInfoIcon.setText(ResourcesR.string.iconInfo)
                    ContextCompat.getColorStateList(movieExtraInfoIcon.context, R.color.alertTint)
                }
            }
            movieExtraInfoIcon.supportBackgroundTintList = backgroundTintColor
            movieExtraInfoIcon.visibility = VISIBLE
        } ?: run {
            movieExtraInfoIcon.visibility = GONE
        }
    }

    /**
     * The LANDSCAPE style uses the landscape URL. Any other style, including null, uses the
     * portrait URL and layout, which pins the poster to the parent's bottom.
     */
    private fun applyPosterLayout(landscapeImageUrl: String?, portraitImageUrl: String?, imageStyle: ImageStyle?) {
        val constraintSet = ConstraintSet()
        // The layout starts from the constraints now on rootLayout. Both branches reconnect the
        // same two constraints, so the previous bind's choice is always overwritten.
        constraintSet.clone(rootLayout)

        if (imageStyle == ImageStyle.LANDSCAPE) {
            constraintSet.connect(R.id.moviePoster, ConstraintSet.BOTTOM, R.id.posterBottomGuide, ConstraintSet.TOP)
            constraintSet.connect(R.id.infoContainer, ConstraintSet.TOP, R.id.landscapeInfoAnchor, ConstraintSet.BOTTOM)
            moviePoster.setImageURI(landscapeImageUrl)
        } else {
            constraintSet.connect(R.id.moviePoster, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.connect(R.id.infoContainer, ConstraintSet.TOP, R.id.portraitInfoAnchor, ConstraintSet.BOTTOM)
            moviePoster.setImageURI(portraitImageUrl)
        }

        constraintSet.applyTo(rootLayout)
    }

    private fun bindWatchedProgress(progress: Float?) {
        if (progress == null) {
            watchedProgress.visibility = GONE
        } else {
            // The progress is scaled by the bar's max and truncated. For example, 0.25 with max
            // 100 gives 25, and 0.999 gives 99.
            watchedProgress.progress = (progress * watchedProgress.max).toInt()
            watchedProgress.visibility = VISIBLE
        }
    }

    private fun bindActions(
        actionsViewState: ActionsViewState
    ) {
        // The whole cell triggers itemAction. The play button, shown only for a PlayVodMovie
        // button action, triggers buttonAction.
        itemView.setOnClickListener { onItemClick(actionsViewState, it) }
        if (actionsViewState.buttonAction is PlayVodMovie) {
            playButton.setOnClickListener { onPlayClick(actionsViewState, it) }
            playButton.visibility = VISIBLE
        } else {
            playButton.visibility = GONE
        }
    }

    private fun onItemClick(
        actionsViewState: ActionsViewState,
        it: View?
    ) {
        // If no listener is set, the click is ignored.
        listener?.onCollectionActionTriggered(actionsViewState.itemAction, this.trackingObject)
    }

    private fun onPlayClick(
        actionsViewState: ActionsViewState,
        it: View?
    ) {
        listener?.onCollectionActionTriggered(actionsViewState.buttonAction, this.trackingObject)
    }

    /**
     * HiddenRibbon shows the lock and hides the ribbon. RibbonState shows the ribbon and hides the
     * lock. AvailableState hides both.
     */
    private fun bindAvailability(availabilityState: AvailabilityState) {
        when (availabilityState) {
            is HiddenRibbon -> {
                lockView.visibility = VISIBLE
                ribbon.visibility = GONE
            }
            is RibbonState -> {
                // The ribbon text is only updated in this branch, because the other branches hide
                // the ribbon.
                ribbon.text = availabilityState.text
                ribbon.visibility = VISIBLE
                lockView.visibility = GONE
            }
            is AvailableState -> {
                ribbon.visibility = GONE
                lockView.visibility = GONE
            }
        }
    }

    /**
     * Does nothing. Teaser data is bound only through bind(VodMovieTeaser).
     */
    override fun bind() {
    }

    fun bind(vodMovieTeaser: VodMovieTeaser) {
        bindActions(vodMovieTeaser.actions)

        movieTitle.text = vodMovieTeaser.title
        // imageUrl is passed as the landscape image and splashImage as the portrait image.
        applyPosterLayout(vodMovieTeaser.imageUrl, vodMovieTeaser.splashImage, vodMovieTeaser.movie.imageStyle)
        bindAvailability(vodMovieTeaser.ribbon)
        bindExtraInfo(vodMovieTeaser.extraInfo)
        bindWatchedProgress(vodMovieTeaser.vodProgress)
        loadBrandLogo(vodMovieTeaser.logoUrl)
    }
}
