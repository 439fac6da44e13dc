/*
 * Base for a channel bound to one namespace that sends text messages and draws request ids through
 * an optional sink. While no sink is set, sends and id requests only log a warning.
 */
package cast.channel;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.internal.CastUtils;
import com.google.android.gms.cast.internal.zzat;

public class MediaChannelBase {
    private final String namespace;
    protected final TaggedLogger logger;
    @Nullable
    private zzat sink;

    protected MediaChannelBase(String namespace, String tag, @Nullable String customTag) {
        // Rejects an invalid namespace before any field is set.
        CastUtils.throwIfInvalidNamespace(namespace);
        this.namespace = namespace;
        this.logger = new TaggedLogger("MediaControlChannel");
    }

    protected final long nextRequestId() {
        // Reading the field once into a local keeps the null check and the call on the same
        // object, even if setSink runs in between.
        zzat drmSessionManagerFactory = sink;
        if (drmSessionManagerFactory == null) {
            logger.warn("Attempt to generate requestId without a sink", new Object[0]);
            // Zero is returned whenever no sink is set.
            return 0;
        }
        return drmSessionManagerFactory.zza();
    }

    public final String getNamespace() {
        return this.namespace;
    }

    protected final void sendTextMessage(String message, long requestId, @Nullable String targetId)
            throws IllegalStateException {
        zzat currentSink = this.sink;
        if (currentSink == null) {
            this.logger.warn("Attempt to send text message without a sink");
        } else {
            currentSink.zzb(this.namespace, message, requestId, (String) null);
        }

    }

    public final void setSink(@Nullable zzat sink) {
        this.sink = sink;
        // Clearing the sink triggers onSinkDisconnected; setting a non-null sink does not.
        if (sink == null) {
            this.onSinkDisconnected();
        }

    }

    public void onSinkDisconnected() {
        throw null;
    }
}
