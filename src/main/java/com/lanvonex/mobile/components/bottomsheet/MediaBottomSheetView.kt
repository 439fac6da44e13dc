/*
 * Contract a bottom sheet offers its presenter: binding it, filling the subtitle and audio track
 * lists with their own click callbacks, toggling each section's label, and showing or dismissing
 * the sheet.
 */
package com.lanvonex.mobile.components.bottomsheet

import app.ui.mediaitem.MediaTrackItem2 as MediaTrackItem

interface MediaBottomSheetView {
    fun attachPresenter(mediaBottomSheetPresenter: MediaBottomSheetPresenter)
    fun showSubtitleTracks(subtitleTracks: MutableList<MediaTrackItem>, onSubtitleTrackClickListener: (Int) -> Unit)
    fun showAudioTracks(audioTracks: MutableList<MediaTrackItem>, onAudioTrackClickListener: (Int) -> Unit)
    fun setSubtitleLabelVisible(visible: Boolean)
    fun setAudioLabelVisible(visible: Boolean)
    fun dismiss()
    fun show()
}
