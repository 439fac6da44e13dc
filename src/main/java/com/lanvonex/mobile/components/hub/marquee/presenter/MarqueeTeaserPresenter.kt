/*
 * Loads marquee teasers for a view and pads the list so a pager can wrap around. attach disposes
 * any earlier load, then subscribes using seldeMexId and teaserLimit; seldeMexId is lateinit, so
 * it must be set before attach. Each delivered list is padded, handed to the view, and the pager
 * is scrolled to a start page. detach disposes the load and drops the view, so later scroll calls
 * do nothing.
 */
package com.lanvonex.mobile.components.hub.marquee.presenter

import com.lanvonex.mobile.components.hub.marquee.MarqueeView
import io.reactivex.disposables.Disposable
import teaser.Teaser2 as Teaser
import app.marquee.LoadMarqueeTeaserViewStateUseCase
import app.media.subscribeObservableWithErrorLog

class MarqueeTeaserPresenter(
    private val loadMarqueeTeaserViewStateUseCase: LoadMarqueeTeaserViewStateUseCase
) {
    lateinit var seldeMexId: String
    var teaserLimit: Int = 0

    private var view: MarqueeView? = null
    var selectedPosition = -1
    private var subscription: Disposable? = null

    private var loopOffset = 0

    fun attach(view: MarqueeView) {
        this.view = view
        subscription?.dispose()
        subscription =
            loadMarqueeTeaserViewStateUseCase.loadTeasers(
                LoadMarqueeTeaserViewStateUseCase.Params(
                    seldeMexId,
                    teaserLimit
                )
            ).subscribeObservableWithErrorLog { teasers ->
                restoreSelectedPosition()
                submitTeasers(teasers)
            }
    }

    fun detach() {
        subscription?.dispose()
        view = null
    }

    private fun submitTeasers(teasers: List<Teaser>) {
        val copyTeasers = ArrayList<Teaser>()
        copyTeasers.clear()
        copyTeasers.addAll(teasers)

        // Pad both ends with two teasers each so the pager can loop around
        if (copyTeasers.size > 2) {
            // Example with [A,B,C]: inserting the last item gives [C,A,B,C]. Inserting index
            // size-2 (B) then gives [B,C,A,B,C]. Appending indices 2 and 3 gives [B,C,A,B,C,A,B].
            copyTeasers.add(0, copyTeasers[copyTeasers.size - 1])
            copyTeasers.add(0, copyTeasers[copyTeasers.size - 2])
            copyTeasers.add(copyTeasers[2])
            copyTeasers.add(copyTeasers[3])
            loopOffset = 4
        } else {
            loopOffset = 0
        }

        this.view?.setTeasers(copyTeasers)

        // Lists of two or fewer teasers stay unpadded and start at page 0.
        if (copyTeasers.size > 2) {
            restoreSelectedPosition()
        } else {
            view?.scrollToPage(0, false)
        }
    }

    private fun restoreSelectedPosition() {
        when {
            // Page 2 is the first real teaser after the two leading copies. A stored position of
            // 0, 1 or 2 also lands there.
            selectedPosition == -1 -> view?.scrollToPage(2, false)
            selectedPosition > 2 -> view?.scrollToPage(selectedPosition, false)
            else -> view?.scrollToPage(2, false)
        }
    }
}
