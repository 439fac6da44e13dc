/*
 * When run, hands the stored metadata and manager to CastSessionManager.handleMetadata, so the
 * update is handled on whichever thread executes it; the host argument is not kept.
 */
package cast.channel;

import com.google.android.gms.cast.internal.zzab;

final class DeviceMetadataRunnable implements Runnable {
    final CastSessionManager manager;
    final zzab metadata;

    DeviceMetadataRunnable(final CastSessionHost castSessionHost,
                           final CastSessionManager castSessionManager,
                           final zzab metadata) {
        this.manager = castSessionManager;
        this.metadata = metadata;
    }

    @Override
    public final void run() {
        CastSessionManager.handleMetadata(this.manager, this.metadata);
    }
}
