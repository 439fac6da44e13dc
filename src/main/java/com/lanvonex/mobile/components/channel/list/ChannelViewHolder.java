/*
 * Row view for one channel: it inflates the row layout, receives its presenter and message helpers
 * by injection, and serves as the presenter's ChannelView by setting visibilities, texts, progress
 * and the logo. Construction order matters: injection fills the presenter and helpers, bindViews
 * looks up the child views, and only then is the presenter attached and given this holder as its
 * program listener. Recording outcomes become short snackbars anchored on the root layout, or
 * dialogs. unbind clears the listeners and detaches the presenter when the row is released. The
 * adapter calls bind, setSelected, setTouchListener and isFavoritesMode on each rebinding.
 */
package com.lanvonex.mobile.components.channel.list;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.snackbar.Snackbar;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.provider.CustomSnackBarProvider;
import com.lanvonex.core.tracking.Tracking;

import app.ui.SnackBarProvider;
import kotlin.jvm.functions.Function0;
import app.config.BoolIds;
import app.config.LayoutIds;
import app.config.PlayerMessages;
import app.config.ViewIds;
import app.di.hub.ComponentInjector;
import app.platform.AlertDialogProvider;
import factory.Channel2;
import kotlin.Pair;
import kotlin.Unit;

/**
 * View holder for channels.
 */
public class ChannelViewHolder extends RecyclerView.ViewHolder implements ChannelPresenter.ChannelView, ChannelListAdapter.ProgramClickListener {

    /**
     * This and the child views below are found once in bindViews from the inflated layout.
     */
    RelativeLayout rootLayout;

    FrameLayout touchOverlay;

    ViewGroup container;

    View badgeView;

    TextView infoButton;

    View liveBadge;

    TextView statusView;

    SimpleDraweeView logoView;
	
    TextView titleView;
	
	ProgressBar progressBar;

	TextView episodeView;

	TextView ratingView;

	View recordingIcon;

	TextView numberView;

	/**
	 * Set by ChannelViewHolderInjector during construction; each holder gets its own presenter.
	 */
	ChannelPresenter presenter;

	SnackBarProvider snackbarHelper;

	CustomSnackBarProvider recordingRenderer;

	AlertDialogProvider dialogHelper;

	/**
	 * Both colors are resolved once in the constructor; setSelected switches between them.
	 */
	int selectedColor;
	int defaultColor;

	/**
	 * The outer listener given at creation; null after unbind.
	 */
	private ChannelListAdapter.ProgramClickListener programClickListener;

	/**
	 * Inflates without attaching to parent, because the list attaches the row itself.
	 */
	public ChannelViewHolder(ViewGroup parent, ComponentInjector injector, ChannelListAdapter.ProgramClickListener programClickListener) {
		super(LayoutInflater.from(parent.getContext())
				.inflate(LayoutIds.channelListItem, parent, false));

		// Must come first: the presenter and helpers used below are null until injection.
		injector.injectChannelListItemView(this);

		bindViews();

		selectedColor = ContextCompat.getColor(this.itemView.getContext(), BoolIds.selectedBackground);
		defaultColor = ContextCompat.getColor(this.itemView.getContext(), BoolIds.defaultBackground);

		this.programClickListener = programClickListener;
		// Attaching after bindViews ensures that every setter the presenter calls finds its child
		// view.
		presenter.attach(this);
		presenter.setProgramListener(this);
		infoButton.setOnClickListener(this::onInfoButtonClick);
	}

	private void bindViews() {
		rootLayout = itemView.findViewById(ViewIds.channelRoot);
		touchOverlay = itemView.findViewById(ViewIds.channelTouchArea);
		container = itemView.findViewById(ViewIds.channelContainer);
		badgeView = itemView.findViewById(ViewIds.channelBadge);
		infoButton = itemView.findViewById(ViewIds.channelInfo);
		liveBadge = itemView.findViewById(ViewIds.channelLiveBadge);
		statusView = itemView.findViewById(ViewIds.channelStatus);
		logoView = itemView.findViewById(ViewIds.channelLogo);
		titleView = itemView.findViewById(ViewIds.channelTitle);
		progressBar = itemView.findViewById(ViewIds.channelProgress);
		episodeView = itemView.findViewById(ViewIds.channelEpisode);
		ratingView = itemView.findViewById(ViewIds.channelRating);
		recordingIcon = itemView.findViewById(ViewIds.channelRecordingIcon);
		numberView = itemView.findViewById(ViewIds.channelNumber);
	}

	@Override
    public void setInfoVisibility(int visibility) {
        infoButton.setVisibility(visibility);
    }

    /**
     * The info button opens the program bottom sheet through onTitleClick.
     */
    private void onInfoButtonClick(View view) {
		onTitleClick();
    }

    @Override
    public void setBadgeVisibility(int visibility) {
        badgeView.setVisibility(visibility);
    }

	/**
	 * Adapts a Function0 to a click callback and ignores the view.
	 */
	private static void invokeAction(Function0 action, View v) {
		action.invoke();
	}

	/**
	 * Runs the action for any dialog button.
	 */
	private static void invokeDialogAction(Function0 action, DialogInterface dialog, int which) {
		action.invoke();
	}

	/**
	 * Runs the action only for the positive button, so a negative choice does nothing.
	 */
	private static void invokePositiveAction(Function0 action, DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			action.invoke();
		}
	}

	/**
	 * Tags the bottom sheet with the channel-list screen name used for tracking.
	 */
	private void onTitleClick() {
        presenter.setSelectedId(Tracking.Screen.CHANNEL_LIST.getAnalyticsName());
    }
	
	/**
	 * Clears the outer listener, the overlay touch listener and the presenter's link back to this
	 * holder before detaching, so a released row stops reporting clicks and touches.
	 */
	public void unbind() {
		this.programClickListener = null;
		setTouchListener(null);
		presenter.setProgramListener(null);		
		presenter.detach();
	}
	
    @Override
	public void showRecordingNotAllowed() {
		snackbarHelper.showMessageResWithDuration(rootLayout, PlayerMessages.recordingNotPossible, Snackbar.LENGTH_SHORT);
	}

	@Override
	public void onProgramClick(final ProgramInfo programInfo) {
		// After unbind the listener is null, so late clicks are dropped.
		if (programClickListener != null) {
			programClickListener.onProgramClick(programInfo);
		}
	}
    
    @Override
    public void setEpisodeVisibility(final int visibility) {
    	episodeView.setVisibility(visibility);
    }
	
    /**
     * The confirm message is a snackbar whose retry button runs the action.
     */
    @Override
    public void showConfirmDialog(String message, Function0<Unit> retryAction) {
        snackbarHelper.showRetry(rootLayout, message, v -> invokeAction(retryAction, v));
    }

    @Override
    public void setLiveBadgeVisibility(int visibility) {
		liveBadge.setVisibility(visibility);
    }

    @Override
    public void showErrorText(String channelUUID) {
		snackbarHelper.showMessageTextWithDuration(rootLayout, channelUUID, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void setEpisodeTitle(final String episodeTitle) {
    	episodeView.setText(episodeTitle);
    }

    @Override
	public void showSuccess() {
		snackbarHelper.showMessageResWithDuration(rootLayout, PlayerMessages.recordingStarted, Snackbar.LENGTH_SHORT);
	}

	@Override
	public void showPlaylistError() {
		snackbarHelper.showMessageResWithDuration(rootLayout, PlayerMessages.recordingError, Snackbar.LENGTH_SHORT);
	}

	@Override
	public void showErrorRes(int positiveButtonText) {
        dialogHelper.showMessageDialog(positiveButtonText, PlayerMessages.recordingInfo);
	}
	
	@Override
	public void showCancelled() {
		snackbarHelper.showMessageResWithDuration(rootLayout, PlayerMessages.recordingStopped, Snackbar.LENGTH_SHORT);
	}

    @Override
	public void showRecordingError() {
		snackbarHelper.showMessageResWithDuration(rootLayout, PlayerMessages.recordingError, Snackbar.LENGTH_SHORT);
	}

    @Override
	public void setTitleVisibility(final int visibility) {
		titleView.setVisibility(visibility);
	}

    @Override
	public void showRecordingSuccess() {
		snackbarHelper.showMessageRes(rootLayout, PlayerMessages.recordingStarted);
	}

    @Override
	public void showUnavailable() {
		snackbarHelper.showMessageResWithDuration(rootLayout, PlayerMessages.recordingUnavailable, Snackbar.LENGTH_SHORT);
	}

    @Override
	public void showRecordingLimitReached() {
		snackbarHelper.showMessageResWithDuration(rootLayout, PlayerMessages.storageFull, Snackbar.LENGTH_SHORT);
	}

	/**
	 * Shows the fixed scheduled message regardless of the id and name passed.
	 */
	@Override
	public void showRecordingInfo(String id, String name) {
		snackbarHelper.showMessageResWithDuration(rootLayout, PlayerMessages.recordingScheduled, Snackbar.LENGTH_SHORT);
	}

	/**
	 * The row shows no recording limit; the status view is driven by showErrorCode in the presenter.
	 */
	@Override
	public void showRecordingLimit(int errorCode) {
	}

    @Override
	public void showDefaultError() {
		snackbarHelper.showMessageResWithDuration(rootLayout, PlayerMessages.recordingError, Snackbar.LENGTH_SHORT);
	}

    @Override
	public void showUnsupported() {
		snackbarHelper.showMessageResWithDuration(rootLayout, PlayerMessages.recordingNotPossible, Snackbar.LENGTH_SHORT);
	}

    @Override
    public void showCollisionDialog(final String requestFrom, final String reason, final int code) {
    }

	@Override
	public void showSeriesStopped(String name, String key) {
		snackbarHelper.showMessageResWithDuration(rootLayout, PlayerMessages.seriesRecordingStopped, Snackbar.LENGTH_SHORT);
	}
	
	@Override
	public void showRecordingConflict(int numberToRecord, String messageText, Function0<Unit> okAction) {
		// okAction runs only when the positive button is chosen.
		dialogHelper.showTitledConfirmation(numberToRecord, messageText, (dialog, which) -> invokePositiveAction(okAction, dialog, which));
	}

    @Override
	public void showSeriesStopError() {
		snackbarHelper.showMessageResWithDuration(rootLayout, PlayerMessages.recordingError, Snackbar.LENGTH_SHORT);
	}

    @Override
	public void showPlaylistDuration(RecordingInfo recordingInfo) {
		// A non-null recording goes to the custom renderer's delete confirmation; null shows the
		// unavailable message.
		if (recordingInfo != null) {
			recordingRenderer.showDeleteConfirmation(rootLayout, recordingInfo);
		} else {
			snackbarHelper.showMessageResWithDuration(rootLayout, PlayerMessages.recordingUnavailable, Snackbar.LENGTH_SHORT);
		}
	}

    @Override
	public void showUnknownError() {
		snackbarHelper.showMessageResWithDuration(rootLayout, PlayerMessages.recordingError, Snackbar.LENGTH_SHORT);
	}

	/**
	 * Delegates to the presenter, which also stores the mode that isFavoritesMode reads.
	 */
	public void bind(Pair<Channel2, ProgramInfo> pair, int mode) {
		this.presenter.bind(pair, mode);
	}

	boolean isFavoritesMode() {
		return this.presenter.isFavoritesMode();
	}

	/**
	 * The highlight is the root layout's background color.
	 */
	public void setSelected(boolean selected) {
		rootLayout.setBackgroundColor(selected ? selectedColor : defaultColor);
	}

	@Override
	public void showLocalRecordingStarted(String name, String id, String title) {
		snackbarHelper.showMessageResWithDuration(rootLayout, PlayerMessages.recordingStarted, Snackbar.LENGTH_SHORT);
	}

	@Override
	public void showCancelError() {
		snackbarHelper.showMessageResWithDuration(rootLayout, PlayerMessages.recordingError, Snackbar.LENGTH_SHORT);
	}

	@Override
	public void runWhenPlaying(Function0<Unit> okActon) {
		// Runs okActon on any button of the dialog, unlike showRecordingConflict.
		dialogHelper.showConfirmation((dialog, which) -> invokeDialogAction(okActon, dialog, which));
	}
	
	@Override
	public void showMessage(@StringRes int messageId) {
		snackbarHelper.showMessageResWithDuration(rootLayout, messageId, Snackbar.LENGTH_SHORT);
	}

	@Override
	public void setProgressVisibility(final int visibility) {
		this.progressBar.setVisibility(visibility);
	}
	
	@Override
	public void setProgress(final int newProgress) {
		this.progressBar.setProgress(newProgress);
	}
	
	@Override
	public void setNumberText(final String channelNumber) {
		this.numberView.setText(channelNumber);
	}
	
	/**
	 * The listener goes on the touch overlay rather than the row root; null removes it.
	 */
	void setTouchListener(View.OnTouchListener listener) {
		this.touchOverlay.setOnTouchListener(listener);
	}
	
	@Override
	public void setTitle(final String title) {
		titleView.setText(title);
	}

	@Override
	public void setLogoUrl(final String url) {
		// SimpleDraweeView loads the image from the URL string itself.
		this.logoView.setImageURI(url);
	}
	
	@Override
	public void setRatingVisibility(int visibility) {
		this.ratingView.setVisibility(visibility);
	}

	@Override
	public void setRecordingIconVisibility(final int visibility) {
		recordingIcon.setVisibility(visibility);
	}

	@Override
	public void setStatusVisibility(final int visibility) {
		statusView.setVisibility(visibility);
	}
	
	@Override
	public void setStatusText(@StringRes int messageId) {
		statusView.setText(messageId);
	}

}
