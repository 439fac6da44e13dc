/*
 * When run, hands the stored device status and manager to CastSessionManager.handleDeviceStatus,
 * so the call happens on whichever thread executes the runnable; the host argument is not kept.
 */
package cast.channel;

import com.google.android.gms.cast.internal.zza;

final class ApplicationStatusRunnable implements Runnable {
    final zza deviceStatus;
    final CastSessionManager manager;

    ApplicationStatusRunnable(final CastSessionHost castSessionHost,
                              final CastSessionManager castSessionManager,
                              final zza deviceStatus) {
        this.manager = castSessionManager;
        this.deviceStatus = deviceStatus;
    }

    @Override
    public final void run() {
        CastSessionManager.handleDeviceStatus(this.manager, this.deviceStatus);
    }
}
