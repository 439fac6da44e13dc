package app.config;

import androidx.annotation.Nullable;

import com.lanvonex.core.model.Channel;
import com.lanvonex.core.model.ProgramInfo;

/**
 * Keeps, for the running app only, whether the player is in its initial state and which channel
 * and program were last stored.
 */
public class LocalStore {

    private boolean initialState = true;
    @Nullable
    private Channel storedChannel;
    @Nullable
    private ProgramInfo storedProgram;
    private long playbackPosition = -1;

    public void setInitialState(boolean initialState) {
        this.initialState = initialState;
    }

    public void setStoredChannel(@Nullable Channel storedChannel) {
        this.storedChannel = storedChannel;
    }

    public void setStoredProgram(@Nullable ProgramInfo storedProgram) {
        this.storedProgram = storedProgram;
    }

    public void savePlaybackPosition(long playbackPosition) {
        this.playbackPosition = playbackPosition;
    }
}
