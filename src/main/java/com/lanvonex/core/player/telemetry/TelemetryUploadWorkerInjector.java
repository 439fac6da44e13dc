/*
 * Assigns the OkHttpClient that TelemetryUploadWorker uses to post its telemetry event batches.
 */
package com.lanvonex.core.player.telemetry;

import okhttp3.OkHttpClient;

public final class TelemetryUploadWorkerInjector {

    public static void injectHttpClient(TelemetryUploadWorker instance, OkHttpClient httpClient) {
        instance.httpClient = httpClient;
    }
}
