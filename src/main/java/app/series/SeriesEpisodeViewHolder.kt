/*
 * Fills one series-episode card in a RecyclerView from an EpisodeViewState. bind is the entry
 * point: it pushes the state into the thumbnail, progress-bar, progress-time and recording-status
 * views and attaches their presenters, then applies styling and click behaviour. recycle detaches
 * those presenters again. Clicks go to the EpisodeViewCallbacks stored by setActionListener, which
 * is read at click time, so a listener set after bind still receives them.
 */
package app.series

import app.ui.setVisible
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.config.BoolIds
import app.config.DrawableIds
import app.config.LayoutIds
import app.config.ViewIds
import app.media.ProgramDateFormatter
import app.media.getThemeColor
import com.lanvonex.core.component.hub.series.EpisodeClickAction
import com.lanvonex.core.component.hub.series.EpisodeViewCallbacks
import com.lanvonex.core.component.hub.series.EpisodeViewState
import com.lanvonex.core.component.recording.RecordingItemState
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.views.live.LiveProgressBarView
import com.lanvonex.core.views.live.LiveProgressTimePresenter
import com.lanvonex.core.views.live.LiveProgressTimeTextView
import com.lanvonex.core.views.live.LiveThumbImageView
import com.lanvonex.core.views.live.RecordingStatusLiveIconTextView
import com.lanvonex.core.views.live.RecordingStatePresenter
import tracking.CollectionTrackingProvider
import res.DimensRes

/**
 * The layout is inflated without attaching it to parent, since RecyclerView attaches item views
 * itself. The two presenters are handed to their views once, in init, and reused for every later
 * bind.
 */
class SeriesEpisodeViewHolder(
    parent: ViewGroup,
    liveProgressTimeViewPresenter: LiveProgressTimePresenter,
    recordingStatusLiveIconPresenter: RecordingStatePresenter,
    private val collectionTrackingProvider: CollectionTrackingProvider
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(LayoutIds.seriesEpisodeItem, parent, false)
) {
    /**
     * Stays null until setActionListener is called; clicks that arrive before then do nothing.
     */
    private var episodeActionListener: EpisodeViewCallbacks? = null
    private val cardView: CardView = itemView.requireViewById(ViewIds.viewRoot)
    private val titleTextView: TextView = itemView.requireViewById(ViewIds.titleTextView)
    private val episodeDescriptionTextView: TextView = itemView.requireViewById(ViewIds.episodeDescriptionTextView)
    private val seasonEpisodeTextView: TextView = itemView.requireViewById(ViewIds.seasonAndEpisodeNoTextView)
    private var progressBarView: LiveProgressBarView = itemView.requireViewById(ViewIds.itemLiveProgressBarView)
    private var recordingStatusView: RecordingStatusLiveIconTextView =
        itemView.requireViewById(ViewIds.recordingStatusLiveIconTextView)
    private var liveProgressTimeView: LiveProgressTimeTextView =
        itemView.requireViewById(ViewIds.liveProgressTimeTextView)
    private var thumbImageView: LiveThumbImageView = itemView.requireViewById(ViewIds.itemImageView)
    private val moreInfoTextView: TextView = itemView.requireViewById(ViewIds.moreInfoTextView)
    private val gradientView: View = itemView.requireViewById(ViewIds.imageGradient)
    private val selectedOverlay: FrameLayout = itemView.requireViewById(ViewIds.selectedOverlay)
    private val greyOutView: ImageView = itemView.requireViewById(ViewIds.greyOutView)

    init {
        liveProgressTimeView.setLiveProgressTimeViewPresenter(liveProgressTimeViewPresenter)
        // dateFormat is changed on the presenter instance passed into the constructor, so the MINI
        // style also applies anywhere else that same instance is used.
        liveProgressTimeViewPresenter.dateFormat = ProgramDateFormatter.DateFormatStyle.MINI
        recordingStatusView.recordingStatusLiveIconViewPresenter = (
            recordingStatusLiveIconPresenter
        )
    }

    /**
     * Both the background and the gradient are rewritten on every bind: true selects the
     * highlighted pair and false the default pair, so a recycled card never keeps the previous
     * episode's highlight.
     */
    private fun applySelectedStyle(isSeason: Boolean) {
        val context = cardView.context
        val backgroundColorResId: Int
        val gradientDrawableResId: Int
        if (isSeason) {
            backgroundColorResId = BoolIds.highlightedCardBackground
            gradientDrawableResId = DrawableIds.highlightedGradient
        } else {
            if (isSeason) {
                return
            }
            backgroundColorResId = BoolIds.cardBackground
            gradientDrawableResId = DrawableIds.defaultGradient
        }
        cardView.setCardBackgroundColor(context.getThemeColor(backgroundColorResId))
        gradientView.setBackgroundResource(gradientDrawableResId)
    }

    private fun bindText(viewState: EpisodeViewState) {
        titleTextView.text = viewState.title
        episodeDescriptionTextView.text = viewState.description
    }

    private fun bindSeasonEpisode(seasonEpisode: String?) {
        seasonEpisodeTextView.apply {
            // A null label makes the view GONE so it takes no layout space; any non-null label,
            // even an empty one, is shown.
            seasonEpisode?.let { seasonEpisodeStr ->
                text = seasonEpisodeStr
                visibility = View.VISIBLE
            } ?: run {
                visibility = View.GONE
            }
        }
    }

    /**
     * Writes the presenter's default and override image URLs and its live interval, then attaches
     * it; recycle detaches it again.
     */
    private fun bindThumbnail(viewState: EpisodeViewState) {
        thumbImageView.liveThumbImageViewPresenter.defaultImageUrl = viewState.imageUri
        thumbImageView.liveThumbImageViewPresenter.overrideImageUrl = viewState.liveThumbnailUrl
        thumbImageView.liveThumbImageViewPresenter.liveInterval = viewState.liveInterval
        thumbImageView.attachPresenter()
    }

    private fun bindProgressBar(viewState: EpisodeViewState) {
        progressBarView.nonLiveProgress = viewState.nonLiveProgress
        progressBarView.liveInterval = viewState.liveInterval
        progressBarView.attachPresenter()
    }

    /**
     * Each recording-state change rebinds the more-info click so that it reports this viewState
     * together with the newest recording state. Until the first change arrives, the more-info view
     * keeps whatever click listener it already had.
     */
    private fun bindRecordingStatus(viewState: EpisodeViewState) {
        recordingStatusView.recordingStatusLiveIconViewPresenter
            ?.setRecordingParams(viewState.recordingViewStateData)
        recordingStatusView.recordingStatusLiveIconViewPresenter
            ?.liveInterval = viewState.liveInterval
        recordingStatusView.setRecordingStateListener(object :
            RecordingStatusLiveIconTextView.RecordingStateListener {
            override fun onRecordingStateChanged(recordingViewState: RecordingItemState) {
                moreInfoTextView.apply {
                    setOnClickListener {
                        getActionListener()?.onEpisodeStateUpdated(
                            viewState,
                            recordingViewState
                        )
                    }
                }
            }
        })
    }

    private fun bindLiveProgressTime(viewState: EpisodeViewState) {
        liveProgressTimeView.getLiveProgressTimeViewPresenter()
            ?.liveInterval = viewState.liveInterval
        liveProgressTimeView.attachPresenter()
    }

    /**
     * hideLiveProgressTime reverses each change made here, with background 0 clearing it and the
     * padding zeroed. This lets a recycled card toggle between the two styles without leftovers.
     */
    private fun showLiveProgressTime() {
        val paddingPx = cardView.resources.getDimensionPixelSize(DimensRes.liveProgressPadding)
        liveProgressTimeView.apply {
            setTextColor(cardView.context.getThemeColor(BoolIds.liveProgressTimeTextColor))
            setBackgroundResource(DrawableIds.liveProgressTimeBackground)
            setPadding(paddingPx, 0, paddingPx, 0)
        }
        greyOutView.visibility = View.VISIBLE
    }

    private fun hideLiveProgressTime() {
        liveProgressTimeView.apply {
            setTextColor(cardView.context.getThemeColor(BoolIds.progressTimeTextColor))
            setBackgroundResource(0)
            setPadding(0, 0, 0, 0)
        }
        greyOutView.visibility = View.GONE
    }

    /**
     * With primary true, a card click selects the episode and the progress time stays plain. With
     * primary false, a card click runs viewState.clickAction with tracking, and the styled
     * progress time plus the grey-out appear only when isAfterNow is true.
     */
    private fun bindPrimaryAction(viewState: EpisodeViewState, primary: Boolean) {
        if (primary) {
            bindCardClick(viewState)
            hideLiveProgressTime()
        } else {
            bindEpisodeAction(viewState.clickAction)
            if (viewState.isAfterNow) showLiveProgressTime() else hideLiveProgressTime()
        }
    }

    private fun bindCardClick(viewState: EpisodeViewState) {
        cardView.setOnClickListener { viewEntity2 ->
            episodeActionListener.let {
                episodeActionListener?.onEpisodeSelected(viewState)
            }
        }
    }

    /**
     * getTrackingObject runs inside the click, so tracking uses the adapter position at click time
     * rather than at bind time.
     */
    private fun bindEpisodeAction(action: EpisodeClickAction) {
        cardView.setOnClickListener { view ->
            episodeActionListener.let {
                episodeActionListener?.onEpisodeAction(action, getTrackingObject())
            }
        }
    }

    fun setActionListener(listener: EpisodeViewCallbacks?) {
        episodeActionListener = listener
    }

    /**
     * The recording-status view is forced visible on every bind. More-info shows only on
     * non-primary cards, and the selected overlay follows isInPlayer. bindPrimaryAction sets the
     * progress-time styling last, after that view's presenter has been attached.
     */
    fun bind(viewState: EpisodeViewState, isInPlayer: Boolean, primary: Boolean) {
        bindProgressBar(viewState)
        bindLiveProgressTime(viewState)
        bindText(viewState)
        bindSeasonEpisode(viewState.episodeNumberText)
        bindThumbnail(viewState)
        recordingStatusView.visibility = View.VISIBLE
        bindRecordingStatus(viewState)
        applySelectedStyle(viewState.continueWatching)
        bindPrimaryAction(viewState, primary)
        selectedOverlay.setVisible(isInPlayer)
        moreInfoTextView.setVisible(!primary)
    }

    fun getActionListener(): EpisodeViewCallbacks? = episodeActionListener
    /**
     * adapterPosition can be RecyclerView.NO_POSITION (-1) when the holder is not currently bound
     * to a position, and that value is passed through unchanged.
     */
    fun getTrackingObject(): Tracking.TrackingObject =
        collectionTrackingProvider.getTrackingObject(adapterPosition)

    /**
     * Counterpart to bind: it detaches the three presenters attached there and clears the
     * recording listener. episodeActionListener and the click listeners are left in place.
     */
    fun recycle() {
        thumbImageView.detachPresenter()
        progressBarView.detachPresenter()
        liveProgressTimeView.detachPresenter()
        recordingStatusView.clearRecordingStateListener()
    }
}
