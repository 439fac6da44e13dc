/*
 * Holds R.string ids in named static fields, so callers look up player messages through this
 * class. The fields are not final, so any caller can reassign an id at runtime.
 */
package config;

/**
 * String resource ids of the player messages.
 */
public final class StringIds {

    public static int castNotSupported = R.string.castNotSupported;
    public static int channelUnavailable = R.string.channelUnavailable;
    public static int connectionError = R.string.connectionError;
    public static int pipUnavailable = R.string.pipUnavailable;
    public static int playbackError = R.string.playbackError;
    public static int playbackErrorDetail = R.string.playbackErrorDetail;
    public static int unauthorizedError = R.string.unauthorizedError;
    public static int zoomFill = R.string.zoomFill;
    public static int zoomFit = R.string.zoomFit;

}
