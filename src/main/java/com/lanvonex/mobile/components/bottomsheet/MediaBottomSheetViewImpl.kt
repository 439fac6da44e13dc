/*
 * Drives a MediaBottomSheetDialog through the MediaBottomSheetView contract. The recycler lists
 * and labels are looked up in the dialog's view, and each track list goes into a fresh
 * MediaTrackAdapter. Show and dismiss go straight to the dialog, with show using the given
 * FragmentManager. Label visibility is set on the widgets and also recorded in two flags.
 */
package com.lanvonex.mobile.components.bottomsheet

import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.media.tracks.MediaTrackAdapter
import app.ui.mediaitem.MediaTrackItem2 as MediaTrackItem
import app.config.R

class MediaBottomSheetViewImpl(private val mediaBottomSheetDialog: MediaBottomSheetDialog,
                               private val fragmentManager: FragmentManager) : MediaBottomSheetView {
    private var subtitleLabelVisible = false
    private var audioLabelVisible = false

    /**
     * Each lazy lookup runs once, on first access. If the dialog's view does not exist yet, the
     * lookup caches null for good, and later calls that touch it do nothing even after the view is
     * created.
     */
    private val audioRecycler: RecyclerView? by lazy {
        mediaBottomSheetDialog.view?.findViewById<RecyclerView>(R.id.audioTracksRecyclerView)
    }
    private val subtitleRecycler: RecyclerView? by lazy {
        mediaBottomSheetDialog.view?.findViewById<RecyclerView>(R.id.subtitleTracksRecyclerView)
    }
    private val subtitleLabel: TextView? by lazy {
        mediaBottomSheetDialog.view?.findViewById<TextView>(R.id.subtitleLabel)
    }
    private val audioLabel: TextView? by lazy {
        mediaBottomSheetDialog.view?.findViewById<TextView>(R.id.audioLabel)
    }

    override fun attachPresenter(mediaBottomSheetPresenter: MediaBottomSheetPresenter) {
        // Binds the presenter to the dialog itself, not to this wrapper.
        mediaBottomSheetPresenter.bindTo(mediaBottomSheetDialog)
    }

    override fun showSubtitleTracks(subtitleTracks: MutableList<MediaTrackItem>, onSubtitleTrackClickListener: (Int) -> Unit) {
        subtitleRecycler?.apply {
            // Each call installs a new adapter instead of updating the current list.
            adapter = MediaTrackAdapter(onSubtitleTrackClickListener).also {
                it.submitList(subtitleTracks)
            }
        }
    }

    override fun showAudioTracks(audioTracks: MutableList<MediaTrackItem>, onAudioTrackClickListener: (Int) -> Unit) {
        audioRecycler?.apply {
            adapter = MediaTrackAdapter(onAudioTrackClickListener).also {
                it.submitList(audioTracks)
            }
        }
    }

    override fun setSubtitleLabelVisible(visible: Boolean) {
        subtitleLabel?.isVisible = visible
        // The flag is stored even when the label lookup returned null.
        subtitleLabelVisible = visible
    }

    override fun setAudioLabelVisible(visible: Boolean) {
        audioLabel?.isVisible = visible
        audioLabelVisible = visible
    }

    override fun dismiss() {
        mediaBottomSheetDialog.dismiss()
    }

    override fun show() {
        // Shows the dialog with a null tag.
        mediaBottomSheetDialog.show(fragmentManager, null)
    }
}
