/*
 * Feeds a horizontally scrolling carousel of cast-control pages from a ZappingList. When the list
 * holds more than one entry, each adapter position maps to an item by modulo, so the list appears
 * endless. A full bind sets the stream info, the holder's presenter show and the shared listeners.
 * Partial binds route typed payloads (ad cues, progress, button state, program info, pin
 * presenter) straight to the CastControllerView without rebinding everything. Listeners, the
 * FullCastView presenter and the data source sit in adapter fields set through setters;
 * setPresenter must be called before an item with data is fully bound, because that bind
 * dereferences it.
 */
package com.lanvonex.mobile.views.fullcastcontroller

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config.ViewIds
import app.media.ImageUrlBuilder
import app.pin.PinPresenter
import com.lanvonex.core.component.player.PlayerControlStreamInfoViewState
import com.lanvonex.core.component.player.PlayerControlsViewState
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.views.NormalizedAdCues
import com.lanvonex.core.views.NormalizedAdCuesWithDuration
import com.lanvonex.core.views.ViewProgress
import com.lanvonex.mobile.components.mediaplayer.PlayerAction
import com.lanvonex.mobile.views.YouthPinProtectionView
import com.lanvonex.mobile.views.zapping.PlayerControlStreamInfoFactory
import nortevia.FullCastView
import nortevia.NorteViaFragment
import javax.inject.Provider
import app.ui.SnackBarProvider
import zapping.datasources.ZappingList

class CastCarouselAdapter(
    zappingDataSource: ZappingList,
    private val sourceIndex: Int,
    private val programBaseInfoMapper: PlayerControlStreamInfoFactory,
    private val castDeviceName: CharSequence,
    private val recordingPresenterProvider: Provider<NorteViaFragment>,
    private val zapiImageUrlFactory: ImageUrlBuilder,
    private val snackBarProvider: SnackBarProvider
) : RecyclerView.Adapter<CastCarouselAdapter.CastCarouselViewHolder>() {

    /**
     * Midpoint of the virtual range, so the carousel can scroll far in both directions from its
     * start position.
     */
    private val basePosition = Int.MAX_VALUE / 2

    private var dataSource = zappingDataSource
    private var playerActionListener: ((PlayerAction) -> Unit)? = null
    private var touchListener: View.OnTouchListener? = null
    private var clickListener: (() -> Unit)? = null
    private var pinProtectionView: YouthPinProtectionView? = null
    private var presenter: FullCastView? = null

    /**
     * Returns the largest multiple of the item count not above basePosition, which maps to item 0.
     * For example, with 4 items, 1073741823 % 4 = 3 gives 1073741820, and 1073741820 mod 4 = 0.
     * With zero or one item the real position 0 is used.
     */
    fun getInitialPosition(): Int {
        val itemCount = dataSource.count()
        if (itemCount <= 1) return 0
        return basePosition - basePosition % itemCount
    }

    /**
     * Returns a lambda instead of recording now; it runs only when the recording button listener
     * fires, and it uses this holder's own presenter.
     */
    private fun trackingAction(holder: CastCarouselViewHolder) = {
        holder.presenter.recordWithCid(Tracking.Screen.CAST_PLAYER.analyticsName)
    }

    override fun onBindViewHolder(holder: CastCarouselViewHolder, position: Int) {
        holder.presenter.setRecordingButton(holder.view)
        // mod keeps the index within 0 until count for any virtual position. A null item skips the
        // content updates, but the listeners are still bound below.
        val item = dataSource.getItem(position.mod(dataSource.count()))
        item?.let {
            holder.view.setStreamInfoState(toStreamInfoState(it.programBaseInfo))
            holder.presenter.subscribeToChannels(presenter!!)
            holder.presenter.setShow(it.programBaseInfo)
        }
        holder.view.bindListeners(playerActionListener, touchListener, clickListener, trackingAction(holder))
    }

    /**
     * Payloads are applied in list order and each touches only the part of the view it describes;
     * unknown payload types are ignored.
     */
    override fun onBindViewHolder(holder: CastCarouselViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // default behavior will internally call onBindViewHolder
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val view = holder.view
            for (payload in payloads) {
                when (payload) {
                    is NormalizedAdCues -> view.setCues(payload)
                    is NormalizedAdCuesWithDuration -> view.setCuesWithDuration(payload)
                    is ViewProgress -> view.setProgressState(payload)
                    is PlayerControlsViewState -> view.setButtonState(payload)
                    is PlayerControlStreamInfoViewState -> view.updateStreamInfo(payload)
                    is ActionListenerHolder -> view.setActionListener(payload.listener)
                    is ProgramBaseInfo -> {
                        // Unlike the full bind, this goes through updateStreamInfo, which also
                        // refreshes the thumbnail, description and title.
                        view.updateStreamInfo(toStreamInfoState(payload))
                        holder.presenter.setShow(payload)
                    }
                    is PinPresenter -> {
                        // The previously attached pin view is hidden and released before the one
                        // inside this holder's view is looked up, so the adapter keeps at most one
                        // pin view holding a presenter.
                        pinProtectionView?.hide()
                        pinProtectionView?.youthPinPresenter = null
                        pinProtectionView = view.findViewById(ViewIds.youthPinProtectionView)
                        pinProtectionView?.snackBarProvider = snackBarProvider
                        pinProtectionView?.youthPinPresenter = payload
                        payload.applyPinState()
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CastCarouselViewHolder =
        CastCarouselViewHolder(CastControllerView(parent.context), recordingPresenterProvider)

    /**
     * With more than one item this reports Int.MAX_VALUE virtual positions for endless scrolling;
     * with zero or one item it reports the real count.
     */
    override fun getItemCount(): Int {
        val itemCount = dataSource.count()
        return if (itemCount > 1) Int.MAX_VALUE else itemCount
    }

    /**
     * Clearing the listeners stops a recycled view from calling back into the previous item's
     * handlers.
     */
    override fun onViewRecycled(holder: CastCarouselViewHolder) {
        super.onViewRecycled(holder)
        holder.view.bindListeners(null, null, null, null)
        holder.presenter.destroy()
    }

    /**
     * The stream info is mapped as not live, then the background is set to the program image with
     * blur, and sourceIndex is used as the overlay color.
     */
    private fun toStreamInfoState(programBaseInfo: ProgramBaseInfo): PlayerControlStreamInfoViewState = programBaseInfoMapper
        .createStreamInfoState(programBaseInfo, isLive = false).copy(
            backgroundUrl = imageUrlFor(programBaseInfo)?.let { Uri.parse(it) },
            blurBackground = true,
            backgroundOverlayColor = sourceIndex,
            castDeviceName = castDeviceName
        )

    private fun imageUrlFor(programBaseInfo: ProgramBaseInfo) =
        zapiImageUrlFactory.buildImageUrl(programBaseInfo.imageToken)

    fun setClickListener(clickListener: (() -> Unit)?) {
        this.clickListener = clickListener
    }

    fun setTouchListener(touchListener: View.OnTouchListener?) {
        this.touchListener = touchListener
    }

    fun setPlayerActionListener(playerActionListener: ((PlayerAction) -> Unit)?) {
        this.playerActionListener = playerActionListener
    }

    fun setPresenter(presenter: FullCastView?) {
        this.presenter = presenter
    }

    /**
     * Compared with equals; an equal list keeps the current one and triggers no full rebind.
     */
    fun setDataSource(zappingDataSource: ZappingList) {
        if (dataSource != zappingDataSource) {
            dataSource = zappingDataSource
            notifyDataSetChanged()
        }
    }

    /**
     * Each holder gets its own presenter from the provider when it is created, and that presenter
     * is reused across every bind of the holder.
     */
    class CastCarouselViewHolder(itemView: View, recordingPresenterProvider: Provider<NorteViaFragment>) :
        RecyclerView.ViewHolder(itemView) {
        val view = itemView as CastControllerView
        val presenter = recordingPresenterProvider.get()
    }

    /**
     * Wraps a listener so it can be sent as a bind payload and matched by its class in the payload
     * switch.
     */
    class ActionListenerHolder(val listener: ((PlayerAction) -> Unit)?)
}
