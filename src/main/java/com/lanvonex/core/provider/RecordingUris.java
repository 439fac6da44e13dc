/*
 * Content URIs for the recording provider: a base collection URI plus helpers that append
 * recording/ or program/ and the id, so id 42 yields recording/42 under the base.
 */
package com.lanvonex.core.provider;

import android.net.Uri;

public class RecordingUris {
    public static final Uri RECORDINGS_URI = Uri.parse("content://salt.tv.play.provider.recording/recordings");

    public static Uri recordingUri(long id) {
        return Uri.withAppendedPath(RECORDINGS_URI, "recording/" + id);
    }

    public static Uri programUri(long programId) {
        return Uri.withAppendedPath(RECORDINGS_URI, "program/" + programId);
    }

}
