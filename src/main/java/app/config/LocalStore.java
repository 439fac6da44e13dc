package app.config;

import androidx.annotation.Nullable;

import com.lanvonex.core.model.Channel;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.player.PlayableStream;

/**
 * Keeps, for the running app only, whether the player is in its initial state, which channel
 * and program were last stored and the last saved playback progress.
 */
public class LocalStore {

    private boolean initialState = true;
    @Nullable
    private Channel storedChannel;
    @Nullable
    private ProgramInfo storedProgram;
    private long playbackPosition = -1;
    /** The rest of the last saved progress: playable, whether it reached the end, when. */
    @Nullable
    private PlayableStream playable;
    private boolean completed;
    private long updatedAt;

    public void setInitialState(boolean initialState) {
        this.initialState = initialState;
    }

    public void setStoredChannel(@Nullable Channel storedChannel) {
        this.storedChannel = storedChannel;
    }

    public void setStoredProgram(@Nullable ProgramInfo storedProgram) {
        this.storedProgram = storedProgram;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setPlayable(@Nullable PlayableStream playable) {
        this.playable = playable;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void savePlaybackPosition(long playbackPosition) {
        this.playbackPosition = playbackPosition;
    }
}
