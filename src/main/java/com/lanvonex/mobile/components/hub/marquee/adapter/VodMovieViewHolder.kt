/*
 * Binds a VOD movie teaser into a card with poster, title, styled extra-info text and badge,
 * watched-progress bar, brand logo, ribbon or lock overlay, and a play button. bind restyles every
 * view on each call, including resetting styles in the non-highlighted and absent cases, so
 * recycled views keep nothing from the previous movie and recycle is empty.
 */
package com.lanvonex.mobile.components.hub.marquee.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.facebook.drawee.view.SimpleDraweeView
import app.teaser.action.PlayVodMovie
import app.R
import common.R as CommonR
import app.media.getThemeColor
import teaser.AvailabilityState
import teaser.AvailableState
import teaser.ExtraInfo
import teaser.HiddenRibbon
import teaser.RibbonState
import teaser.VodMovieTeaser
import tracking.CollectionTrackingProvider
import teaserstate.ActionsState as ActionsViewState

internal class VodMovieViewHolder(
    parent: ViewGroup,
    collectionTrackingProvider: CollectionTrackingProvider,
) : HubMarqueeViewHolder(parent, R.layout.vod_movie_teaser, collectionTrackingProvider) {

    private val playButton: TextView = itemView.requireViewById(R.id.playButton)
    private val moviePoster: SimpleDraweeView = itemView.requireViewById(R.id.moviePoster)
    private val vodTitle: TextView = itemView.requireViewById(R.id.vodTitle)
    private val ribbon: TextView = itemView.requireViewById(R.id.ribbon)
    private val movieExtraInfoText: TextView = itemView.requireViewById(R.id.movieExtraInfoText)
    private val watchedProgress: ProgressBar = itemView.requireViewById(R.id.watchedProgress)
    private val movieExtraInfoIcon: AppCompatTextView = itemView.requireViewById(R.id.movieExtraInfoIcon)
    private val brandLogo: SimpleDraweeView = itemView.requireViewById(R.id.brandLogoView)
    private val lockView: FrameLayout = itemView.requireViewById(R.id.lockView)

    /**
     * Read from resources on first use, which is the first highlighted extra-info bind.
     */
    private val horizontalPadding: Int by lazy {
        itemView.resources.getDimensionPixelSize(R.dimen.extra_info_horizontal_padding)
    }

    private fun bindActions(actionsViewState: ActionsViewState) {
        itemView.setOnClickListener {
            clickListener?.onCollectionActionTriggered(actionsViewState.itemAction, trackingObject)
        }
        // The play button is shown only for PlayVodMovie actions; for any other buttonAction it is
        // hidden and no new listener is set.
        if (actionsViewState.buttonAction is PlayVodMovie) {
            playButton.setOnClickListener {
                clickListener?.onCollectionActionTriggered(
                    actionsViewState.buttonAction,
                    trackingObject,
                )
            }
            playButton.isVisible = true
        } else {
            playButton.isVisible = false
        }
    }

    private fun bindBrandLogo(url: String?) {
        brandLogo.isVisible = url.isNullOrEmpty().not()
        url?.let { brandLogo.setImageURI(it) }
    }

    /**
     * setSupportBackgroundTintList is a restricted AppCompat API, hence the lint suppression.
     */
    @SuppressLint("RestrictedApi")
    private fun bindExtraInfo(extraInfo: ExtraInfo?) {
        movieExtraInfoText.text = extraInfo?.text
        // A null extraInfo or a false flag takes the plain branch, which clears the background and
        // padding a highlighted item may have set.
        if (extraInfo?.isHighlighted == true) {
            movieExtraInfoText.setTextColor(movieExtraInfoText.context.getThemeColor(R.color.primary_avoid))
            movieExtraInfoText.setTypeface(movieExtraInfoText.typeface, Typeface.BOLD)
            movieExtraInfoText.setBackgroundResource(R.drawable.bg_extra_info)
            movieExtraInfoText.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        } else {
            movieExtraInfoText.setTextColor(movieExtraInfoText.context.getThemeColor(R.color.extra_info_text))
            // Typeface.create with NORMAL produces a non-bold variant; passing NORMAL as the style
            // argument of setTypeface would keep an already bold typeface bold.
            movieExtraInfoText.setTypeface(Typeface.create(movieExtraInfoText.typeface, Typeface.NORMAL))
            movieExtraInfoText.setBackgroundResource(0)
            movieExtraInfoText.setPadding(0, 0, 0, 0)
        }

        val badgeType = extraInfo?.badgeType
        if (badgeType != null) {
            // The when expression covers every BadgeType; INFO and ALERT share the info label and
            // differ only in tint colour.
            val backgroundTint = when (badgeType) {
                ExtraInfo.BadgeType.PURCHASED -> {
                    movieExtraInfoIcon.setText(CommonR.string.purchasedText)
                    ContextCompat.getColorStateList(movieExtraInfoIcon.context, R.color.informational)
                }
                ExtraInfo.BadgeType.INFO -> {
                    movieExtraInfoIcon.setText(CommonR.string.infoText)
                    ContextCompat.getColorStateList(movieExtraInfoIcon.context, R.color.extra_info_text)
                }
                ExtraInfo.BadgeType.ALERT -> {
                    movieExtraInfoIcon.setText(CommonR.string.infoText)
                    ContextCompat.getColorStateList(movieExtraInfoIcon.context, R.color.success)
                }
            }
            movieExtraInfoIcon.setSupportBackgroundTintList(backgroundTint)
            movieExtraInfoIcon.isVisible = true
        } else {
            movieExtraInfoIcon.isVisible = false
        }
    }

    private fun bindWatchedProgress(progress: Float?) {
        // Unlike the episode holder, zero progress also hides the bar, and hiding uses GONE; for
        // example, 0.5 with max 100 sets 50 and shows it.
        if (progress == null || progress == 0f) {
            watchedProgress.isVisible = false
        } else {
            watchedProgress.progress = (progress * watchedProgress.max).toInt()
            watchedProgress.isVisible = true
        }
    }

    /**
     *  Handle ribbon availability state.
     *   - If we have a message that should remain hidden, hide ribbon and show the lock.
     *   - If we have a ribbon message, show it as is.
     *   - If we have an available state with no message, hide the ribbon and the lock.
     */
    private fun bindRibbonState(state: AvailabilityState) {
        when (state) {
            is HiddenRibbon -> {
                ribbon.isVisible = false
                lockView.isVisible = true
            }

            is RibbonState -> {
                // Ribbon text is set only for RibbonState; the other states hide the ribbon, so
                // stale text is never visible.
                ribbon.text = state.text
                ribbon.isVisible = true
                lockView.isVisible = false
            }

            is AvailableState -> {
                ribbon.isVisible = false
                lockView.isVisible = false
            }
        }
    }

    override fun recycle() = Unit /*Nothing do do here*/

    fun bind(vodMovieTeaser: VodMovieTeaser) {
        // Each binder sets every view it owns, so the order of these calls does not affect the
        // result.
        bindActions(vodMovieTeaser.actions)
        moviePoster.setImageURI(vodMovieTeaser.imageUrl)
        vodTitle.text = vodMovieTeaser.title
        bindExtraInfo(vodMovieTeaser.extraInfo)
        bindWatchedProgress(vodMovieTeaser.vodProgress)
        bindBrandLogo(vodMovieTeaser.logoUrl)
        bindRibbonState(vodMovieTeaser.ribbon)
    }
}
