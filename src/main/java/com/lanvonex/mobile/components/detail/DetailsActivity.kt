/*
 * Hosts one details fragment full-screen and reports back to the starting activity how the user
 * left it. The companion builders put either a channel id and program id or a VodMovie into the
 * intent extras. onCreate restores the fragment saved under DETAIL_FRAGMENT_TAG, or builds one
 * from those extras, and finishes at once if neither gives a fragment. Every exit except dismissal
 * sets a result code and a DetailActivityResult under EXTRA_RESULT, then ends with
 * supportFinishAfterTransition.
 */
package com.lanvonex.mobile.components.detail

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import common.Logger
import connectivity.ConnectivityProvider
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.component.detail.DetailActivityResult
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.mobile.components.hub.vod.movie.details.VodMovieDetailsFragment
import app.navigation2.ToolbarBaseFragment as OverlayFragment
import app.config.BaseActivity
import app.di.module.AppComponent
import javax.inject.Inject
import app.config.LayoutIds
import app.config.ViewIds

class DetailsActivity : BaseActivity(), DetailsActivityView, OverlayFragment.ToolbarCallback,
    VodMovieDetailsFragment.WatchIntentListener {

    /**
     * Kept so that onSaveInstanceState can store it and onCreate can reuse the restored instance
     * instead of building a new one.
     */
    private var overlayFragment: OverlayFragment? = null
    /**
     * Filled through the injected setters by inject(). Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var trackingHelper: ConnectivityProvider
        @Inject set
    lateinit var analyticsHelper: AndroidOsProvider
        @Inject set
    lateinit var detailsFragmentFactory: DetailsFragmentFactory
        @Inject set

    private fun setupBackClickListener() {
        findViewById<View>(ViewIds.backButton)?.setOnClickListener { goBack() }
    }

    fun goBack() {
        onBackPressed()
    }

    override fun onSeriesRecordingChanged(seriesId: Int, cid: String, recording: Boolean, trackingReferenceLabel: Tracking.TrackingObject) {
        val resultData = Intent()
        resultData.putExtra("EXTRA_RESULT", DetailActivityResult.GoToSeries(cid, seriesId, trackingReferenceLabel))
        // Result code 96 with a GoToSeries payload lets the caller tell this exit apart from the
        // watch exit (97) and the shop exit (98).
        setResult(96, resultData)
        supportFinishAfterTransition()
    }

    override fun inject(activityComponent: AppComponent) {
        activityComponent.injectDetailsActivity(this)
    }

    override fun onDetailsShown() {}

    /**
     * Reports false once the activity is finishing or destroyed.
     */
    override fun isViewActive(): Boolean = !isFinishing && !isDestroyed

    /**
     * The fragment callback goes to the same handler as the view interface, so both paths end with
     * the same result.
     */
    override fun onWatchIntent(watchIntentParams: WatchIntentParams) = onWatchIntended(watchIntentParams)

    override fun onWatchIntended(watchIntentParams: WatchIntentParams) {
        val resultData = Intent()
        resultData.putExtra("EXTRA_RESULT", DetailActivityResult.WatchIntended(watchIntentParams))
        setResult(97, resultData)
        supportFinishAfterTransition()
    }

    override fun onDismissRequested() {
        // Plain RESULT_OK with no data, unlike the other exits, which attach EXTRA_RESULT.
        setResult(RESULT_OK)
        supportFinishAfterTransition()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityDetails)
        setupBackClickListener()
        if (savedInstanceState != null) {
            // After recreation the fragment manager hands back the instance that
            // onSaveInstanceState stored under the same key.
            overlayFragment = supportFragmentManager.getFragment(savedInstanceState, "DETAIL_FRAGMENT_TAG") as OverlayFragment?
        }
        if (overlayFragment == null) {
            val args = intent.extras
            val channelId = args?.getString("bundle_args_channel_id").orEmpty()
            // getLong yields 0 for a missing key, and a missing bundle becomes 0L, so the showId >
            // 0 check below rejects intents without a program id.
            val showId = args?.getLong("bundle_args_program_id") ?: 0L
            // Example: createChannelIntent(ctx, "abc", 42) passes this check. A VOD intent has a
            // blank channel id, so it falls through to the VodMovie branch.
            if (channelId.isNotBlank() && showId > 0) {
                // Layout type 1: details shown in this activity
                overlayFragment = detailsFragmentFactory.createFragment(channelId, showId, 1) as OverlayFragment
            } else {
                val bundle = intent.extras
                if (bundle?.getParcelable<VodMovie>("bundle_args_vod_movie") != null) {
                    intent.extras?.getParcelable<VodMovie>("bundle_args_vod_movie")
                        ?.let {
                            overlayFragment = VodMovieDetailsFragment.newInstance(it)
                        } ?: Logger.d(TAG, "Parcelable ARGS_VOD_MOVIE is null")
                }
            }
        }
        // Whichever fragment is held is committed into detailsContainer under the key that
        // onSaveInstanceState uses. With no fragment the activity closes straight away.
        overlayFragment?.let { fragment ->
            supportFragmentManager.beginTransaction()
                .replace(ViewIds.detailsContainer, fragment, "DETAIL_FRAGMENT_TAG")
                .commit()
        } ?: run {
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        overlayFragment?.let {
            // Stored under DETAIL_FRAGMENT_TAG, the key that onCreate reads back.
            supportFragmentManager.putFragment(outState, "DETAIL_FRAGMENT_TAG", it)
        }
    }

    override fun onPositiveClick() {
        val resultData = Intent()
        resultData.putExtra("EXTRA_RESULT", DetailActivityResult.GoToShop)
        setResult(98, resultData)
        supportFinishAfterTransition()
    }

    companion object {
        private val TAG = DetailsActivity::class.java.simpleName

        @JvmStatic
        fun createVodIntent(context: Context, vodMovie: VodMovie): Intent {
            return Intent(context, DetailsActivity::class.java).also {
                // These keys must match the ones onCreate reads. This intent leaves the channel id
                // blank, so onCreate takes the VodMovie branch.
                it.putExtra("bundle_args_vod_movie", vodMovie)
            }
        }

        @JvmStatic
        fun createChannelIntent(context: Context, channelCid: String, showId: Long): Intent {
            return Intent(context, DetailsActivity::class.java).also {
                it.putExtra("bundle_args_channel_id", channelCid)
                it.putExtra("bundle_args_program_id", showId)
            }
        }
    }
}
