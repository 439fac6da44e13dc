/*
 * Holds the outcome of connecting to a Cast application as an immutable value. The constructor
 * captures a status, application metadata, status text, session id and launch flag, and each
 * getter returns its stored field unchanged.
 */
package cast.channel;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.api.Status;

public final class ApplicationConnectionResultImpl implements Cast.ApplicationConnectionResult {
    private final Status status;
    private final ApplicationMetadata applicationMetadata;

    private final String applicationStatus;
    private final String sessionId;
    private final boolean wasLaunched;

    /**
     * Arguments are stored as given, with no null checks or copies, so a null passed here is
     * returned by the matching getter.
     */
    public ApplicationConnectionResultImpl(
            final Status status, final ApplicationMetadata applicationMetadata,
            final String applicationStatus, final String sessionId,
            final boolean wasLaunched) {
        this.status = status;
        this.applicationMetadata = applicationMetadata;
        this.applicationStatus = applicationStatus;
        this.sessionId = sessionId;
        this.wasLaunched = wasLaunched;
    }

    @Override
    public final String getSessionId() {
        return this.sessionId;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final boolean getWasLaunched() {
        return this.wasLaunched;
    }

    @Override
    public final String getApplicationStatus() {
        return this.applicationStatus;
    }

    @Override
    public final ApplicationMetadata getApplicationMetadata() {
        return this.applicationMetadata;
    }
}
