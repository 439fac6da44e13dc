/*
 * A details screen implements this contract for whatever drives it. It receives display data such
 * as titles, images, channel info, cast and ad slots, and it toggles the favorite, reminder,
 * recording and watch controls. It also reports loading, error and finish states. Because it
 * extends the recording, series recording, recording label, base view and full cast interfaces, an
 * implementation must satisfy those as well.
 */
package com.lanvonex.mobile.components.detail

import android.os.Bundle
import androidx.annotation.StringRes
import com.lanvonex.core.component.external.ExternalAppData
import com.lanvonex.core.component.recording.RecordingLabelView
import com.lanvonex.core.component.recording.RecordingView
import com.lanvonex.core.component.recording.SeriesRecordingListener
import com.lanvonex.core.model.programinfo.Person
import com.lanvonex.core.model.watchintent.WatchIntentParams
import app.ui.base.BaseView
import fc.PlaybackOptions
import nortevia.FullCastView

interface DetailsView : RecordingView, SeriesRecordingListener, RecordingLabelView, BaseView, FullCastView {
    fun showChannelLogo(logoUrl: String?)
    fun showPosterImage(imageUrl: String)
    /**
     * Redeclares a member inherited from one of the extended interfaces, leaving it abstract here.
     */
    override fun dismiss()
    fun showChannelName(channelName: String)
    fun onWatchIntended(watchIntentParams: WatchIntentParams)
    fun showLoading()
    fun setFavoriteChecked(isChecked: Boolean)
    fun setWatchButtonEnabled(enabled: Boolean)
    fun hideLoading()
    fun isRecordingEnabled(): Boolean
    fun setReminderChecked(isChecked: Boolean)
    fun showError()
    fun setTitleText(text: CharSequence)
    fun setGenreText(text: CharSequence)
    fun setMetaText(text: CharSequence)
    fun setDescriptionText(text: CharSequence)
    fun setRecordingActivated(activated: Boolean)
    fun setRecordingButtonActivated(activated: Boolean)
    fun setRecordingButtonIconFont(@StringRes iconFont: Int)
    fun setRecordingButtonText(@StringRes textId: Int)
    fun setRecordingButtonVisibility(visibility: Int)
    fun setSeriesButtonVisible(visible: Boolean)
    fun setBackgroundColorRes(colorRes: Int)
    fun showPlaybackOptions(options: PlaybackOptions?)
    fun setSubtitleText(text: CharSequence)
    fun setSubtitleTextRes(textRes: Int)
    fun setRatingRes(ratingRes: Int)
    fun setAgeRatingRes(ageRatingtRes: Int)
    fun setProgress(progress: Float)
    fun setDurationMinutes(durationMinutes: Int)
    override fun hideProgress()
    fun getArguments(): Bundle?
    fun showChannelInfo(channelName: String, channelLogoRes: Int)
    fun showCast(title: String?, subtitle: String?, persons: List<Person>?)
    fun finish()
    fun hideDescription()
    fun showAdSlot(adSlot: ExternalAppData)
}
