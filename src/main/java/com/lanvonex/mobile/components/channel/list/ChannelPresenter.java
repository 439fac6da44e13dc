/*
 * Fills one channel row from a channel and program pair and relays recording feedback to that row.
 * bind pushes the logo, number, badges, title, episode, rating and progress through the
 * ChannelView interface, and mode 3 switches the row from program details to the live badge.
 * attach must run before bind, since every update writes to the stored view; attach also registers
 * the row and this presenter with the NorteViaFragment collaborator, which detach destroys and
 * unhooks. The RecordingView methods turn recording outcomes into status text, snackbars or
 * dialogs on the row.
 */
package com.lanvonex.mobile.components.channel.list;

import android.view.View;

import androidx.annotation.StringRes;

import app.config.PlayerMessages;
import app.media.ProgramAvailabilityChecker;
import app.platform.StringProvider;
import app.evsano.EvsaNoManager;
import com.lanvonex.core.component.channel.ChannelLogoUriFactory;
import com.lanvonex.core.component.recording.RecordingView;
import com.lanvonex.core.model.LogoBackColor;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.model.ProgramInfo;
import factory.Channel2;
import factory.ChannelFieldProvider;
import nortevia.FullCastView;
import nortevia.NorteViaFragment;
import nortevia.RefreshListener;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Presenter for a channel list item.
 */
public class ChannelPresenter implements RecordingView, RefreshListener {

	/**
	 * Row operations the presenter drives; showErrorText, showConfirmDialog and showRecordingInfo
	 * come from the inherited FullCastView.
	 */
	interface ChannelView extends FullCastView {

		void setEpisodeVisibility(int visibility);

		void setLiveBadgeVisibility(int visibility);

		void setEpisodeTitle(String episodeTitle);

		void setInfoVisibility(final int visibility);

		void setTitleVisibility(int visibility);

		void setRecordingIconVisibility(int visibility);

		void setStatusVisibility(final int visibility);

		void setLogoUrl(String url);

		void setBadgeVisibility(int visibility);

		void setStatusText(@StringRes int messageId);

		void setRatingVisibility(int visibility);

		void setProgress(final int progress);

		void setNumberText(final String channelNumber);

		void setTitle(final String title);

		void setProgressVisibility(final int visibility);

    }

	/**
	 * Null until attach, so any update method called before attach throws NullPointerException.
	 */
	private ChannelView view;

	private final EvsaNoManager recordingState;
	private ChannelListAdapter.ProgramClickListener programClickListener;
	private final ChannelFieldProvider channelFormatter;
	private final NorteViaFragment programPresenter;
	private final StringProvider textUtils;
	private final ProgramAvailabilityChecker programStatus;
	private final ChannelLogoUriFactory logoUrlProvider;

	/**
	 * The program from the last bind, handed to the click listener on refresh.
	 */
	private ProgramInfo programInfo;

	/**
	 * Holds the last bound mode rather than a list position; isFavoritesMode tests it for 3.
	 */
	private int position;

	/**
	 * Favorites are enabled on the collaborator once, at construction, before any attach.
	 */
	ChannelPresenter(EvsaNoManager recordingState, StringProvider textUtils,
			NorteViaFragment programPresenter, ProgramAvailabilityChecker programStatus, ChannelLogoUriFactory logoUrlProvider, ChannelFieldProvider channelFormatter) {
		this.recordingState = recordingState;
		this.textUtils = textUtils;
		this.programStatus = programStatus;
		this.logoUrlProvider = logoUrlProvider;
		this.channelFormatter = channelFormatter;

		this.programPresenter = programPresenter;
		this.programPresenter.setFavoritesEnabled(true);
	}

	/**
	 * In mode 3 the title is hidden; otherwise a null program or an empty title shows the no-title
	 * text.
	 */
	private void updateTitle(final int status, final ProgramInfo programInfo) {
		
		String title;
		if (status == 3) {
			view.setTitleVisibility(View.GONE);			
		} else {			
			title = programInfo == null ? "" : programInfo.getTitle();
			view.setTitleVisibility(View.VISIBLE);
			view.setTitle(textUtils.isEmpty(title) ? textUtils.getString(PlayerMessages.noTitle) : title);
		}		
	}

	/**
	 * Runs after updateRecordingIcon in bind, so mode 3 overrides the visibility chosen there.
	 */
	private void hideRecordingIcon(final int status) {
		if (status == 3) {
			view.setRecordingIconVisibility(View.GONE);
		}		
	}

	private void hideRating(final int status) {
		if (status == 3) {
			view.setRatingVisibility(View.GONE);
		}
	}

	private boolean isRecordingEnabled() {
		return this.recordingState.isRecordingEnabled();
	}

	private void updateNumber(final Channel2 channel) {
		final String channelNumber = this.channelFormatter.formatNumber(channel);
		this.view.setNumberText(channelNumber);
	}

	/**
	 * Requests the logo at Channel2.LOGO_SIZE on a black backing.
	 */
	private void updateLogo(final Channel2 channel) {
		final String logoUri = logoUrlProvider.buildQualityLogoUrl(channel, Channel2.LOGO_SIZE, LogoBackColor.BLACK, false);
		this.view.setLogoUrl(logoUri);
	}

	/**
	 * The live badge shows only in mode 3, the opposite of the info button and the favorite badge.
	 */
	private void updateLiveBadge(final int status) {
		view.setLiveBadgeVisibility(status == 3 ? View.VISIBLE : View.GONE);		
	}

	/**
	 * The favorite badge needs both a mode other than 3 and a favorite channel.
	 */
	private void updateBadge(final int status, final Channel2 channel) {
		final int visibility = status != 3 
							&& channel.isFavorite() ? View.VISIBLE : View.GONE;
		view.setBadgeVisibility(visibility);
	}

	/**
	 * The field provider decides from the channel and EvsaNoManager's recording-enabled flag.
	 */
	private void updateRecordingIcon(final Channel2 channel) {
		final int visibility = this.channelFormatter.isRecordingIconHidden(channel, isRecordingEnabled()) ? View.GONE : View.VISIBLE;
		this.view.setRecordingIconVisibility(visibility);
	}

	private void updateInfoVisibility(final int status) {
		final int visibility = status == 3 ? View.GONE : View.VISIBLE;
		view.setInfoVisibility(visibility);
	}

	/**
	 * The mode-based visibility is always replaced below. A valid program with a progress value
	 * shows the bar at progress times 100 (0.5 gives 50); otherwise the bar becomes INVISIBLE and
	 * keeps its space. programInfo must not be null here.
	 */
	private void updateProgress(final int status, final ProgramInfo programInfo) {

		if (status == 3) {
			view.setProgressVisibility(View.GONE);
		} else {
			view.setProgressVisibility(View.VISIBLE);
		}

		final Float progress = programInfo.getProgress();
		
		if (!PowerGuide.INVALID_PROGRAM_INFO.equals(programInfo) && progress != null) {
			view.setProgress((int) (progress * 100));
			view.setProgressVisibility(View.VISIBLE);
		} else {
			view.setProgressVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Shown when the availability checker reports this program as replayable on this channel.
	 */
	private void updateRating(final Channel2 channel, final ProgramInfo programInfo) {
		final int visibility = this.programStatus.isReplayable(channel, programInfo)
				? View.VISIBLE : View.GONE;
		this.view.setRatingVisibility(visibility);		
	}
	
	/**
	 * Hidden in mode 3 or when the episode title is empty; programInfo must not be null.
	 */
	private void updateEpisode(final int status, final ProgramInfo programInfo) {

		final String episodeTitle = programInfo.getEpisodeTitle();

		if (status == 3 || this.textUtils.isEmpty(episodeTitle)) {
			view.setEpisodeVisibility(View.GONE);
		} else {
			view.setEpisodeVisibility(View.VISIBLE);
			view.setEpisodeTitle(episodeTitle);
		}
	}

	/**
	 * Drives the row's status view visibility; showMessage sets its text.
	 */
	@Override
    public void showErrorCode(final int visibility) {
		view.setStatusVisibility(visibility);
    }

	@Override
    public void showMessage(@StringRes int messageId) {
		view.setStatusText(messageId);
    }

    @Override
    public void showRecordingDialog() {
    }

    @Override
    public void dismissRecordingDialog() {
    }

    @Override
    public void showMessageText(String message) {
		view.showErrorText(message);
    }

    /**
     * Shows the cancel-recording text, with listener as the action of the row's confirm message.
     */
    @Override
    public void showDeleteConfirmation(Function0<Unit> listener) {
		view.showConfirmDialog(textUtils.getString(PlayerMessages.action_cancel_recording), listener);
    }

    @Override
    public void showConfirmationDialog(int messageRes, String programTitle, Function0<Unit> listener) {
		view.showConfirmDialog(textUtils.getString(messageRes, programTitle), listener);
    }

    @Override
    public void showCancelSeriesDialog(String recordingTitle, String seriesTitle, String programTitle) {
		view.showRecordingInfo(seriesTitle, programTitle);
    }

    @Override
    public void showCancelEpisodeDialog(String recordingTitle, String seriesTitle, int count) {
		view.showRecordingInfo(seriesTitle, recordingTitle);
    }
    
	/**
	 * ChannelViewHolder sets itself as the listener right after attach, and unbind clears it just
	 * before detach removes this refresh listener.
	 */
	@Override
	public void onRefresh() {
		this.programClickListener.onProgramClick(programInfo);
	}

	/**
	 * Stores the view and registers it and this presenter with the collaborator; it must come
	 * before bind.
	 */
	void attach(final ChannelView view) {
		this.view = view;
		programPresenter.subscribeToChannels(view);
		programPresenter.setEpisodeView(this);
		programPresenter.setRefreshListener(this);
	}

	/**
	 * Caches the mode and program, then refreshes the row parts in a fixed order where later calls
	 * can override earlier ones, such as hideRecordingIcon after updateRecordingIcon. Last, it
	 * hands the program to the collaborator.
	 */
	public void bind(Pair<Channel2, ProgramInfo> pair, int mode) {
		final Channel2 channel = pair.getFirst();
		final ProgramInfo programInfo = pair.getSecond();

		this.position = mode;
		this.programInfo = programInfo;

		updateLogo(channel);
		updateNumber(channel);
		updateRecordingIcon(channel);
		updateLiveBadge(mode);
		updateBadge(mode, channel);
		updateInfoVisibility(mode);
		hideRecordingIcon(mode);
		hideRating(mode);
		updateTitle(mode, programInfo);
		updateEpisode(mode, programInfo);
		updateRating(channel, programInfo);
		updateProgress(mode, programInfo);
		programPresenter.setShow(programInfo);
	}

	/**
	 * Destroys the collaborator's state and removes its links to this presenter; the view field is
	 * kept.
	 */
	void detach() {
		programPresenter.destroy();
		programPresenter.setEpisodeView(null);
		programPresenter.setRefreshListener(null);		
	}

	/**
	 * True when the last bind used mode 3.
	 */
	boolean isFavoritesMode() {
		return this.position == 3;
	}

	/**
	 * Opens the collaborator's bottom sheet, tagged with the screen name the row passes.
	 */
	void setSelectedId(String screenId) {
		programPresenter.showBottomSheet(screenId);
	}

	void setProgramListener(ChannelListAdapter.ProgramClickListener listener) {
		this.programClickListener = listener;
	}
}
