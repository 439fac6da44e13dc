package cast.channel;

import androidx.annotation.Nullable;

/**
 * Base for a message channel in one namespace. Sending messages and generating request ids both
 * need a sink set through setSink.
 */
public class MediaChannelBase {
    private final String namespace;
    protected final TaggedLogger logger;
    @Nullable
    private DrmSessionManagerFactory sink;

    protected MediaChannelBase(String namespace, String tag, @Nullable String customTag) {
        CastUtils.checkNamespace(namespace);
        this.namespace = namespace;
        this.logger = new TaggedLogger("MediaControlChannel");
    }

    /**
     * Without a sink this logs a warning and returns 0, so 0 marks an id made while no sink was
     * set.
     */
    protected final long nextRequestId() {
        DrmSessionManagerFactory drmSessionManagerFactory = sink;
        if (drmSessionManagerFactory == null) {
            logger.warn("Attempt to generate requestId without a sink", new Object[0]);
            return 0;
        }
        return drmSessionManagerFactory.generateRequestId();
    }

    public final String getNamespace() {
        return this.namespace;
    }

    /**
     * Without a sink the message is dropped after a warning; nothing is thrown.
     */
    protected final void sendTextMessage(String message, long requestId, @Nullable String targetId)
            throws IllegalStateException {
        DrmSessionManagerFactory currentSink = this.sink;
        if (currentSink == null) {
            this.logger.warn("Attempt to send text message without a sink");
        } else {
            currentSink.sendMessage(this.namespace, message, requestId, (String) null);
        }

    }

    /**
     * Only clearing the sink to null triggers onSinkDisconnected. Setting a non-null sink does
     * nothing more.
     */
    public final void setSink(@Nullable DrmSessionManagerFactory sink) {
        this.sink = sink;
        if (sink == null) {
            this.onSinkDisconnected();
        }

    }

    public void onSinkDisconnected() {
        throw null;
    }
}
