package cast.framework;

/**
 * Callback for media progress updates.
 */
public interface MediaCallback
{
    /**
     * Arguments come in the same order that MediaCallbackForwarder receives them.
     */
    void onProgress(String id, long currentPosition, int state, long duration, long uptimeSeconds);

    void onReset();
}
