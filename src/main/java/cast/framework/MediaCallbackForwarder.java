/*
 * Forwards progress reports received by h to the owning SessionClient's MediaCallback.
 */
package cast.framework;

final class MediaCallbackForwarder extends com.google.android.gms.cast.framework.media.d_2.a_2 {
    final SessionClient owner;

    MediaCallbackForwarder(SessionClient owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void h(String contentId, long currentPosition, int playerState, long duration, long uptimeSeconds) {
        // Looked up on each call, not cached, so later changes take effect; when it is null the
        // report is dropped.
        MediaCallback callback = SessionClient.getMediaCallback(owner);
        if (callback != null) {
            callback.onProgress(contentId, currentPosition, playerState, duration, uptimeSeconds);
        }
    }
}
