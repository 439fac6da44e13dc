/*
 * Wraps the Cast API in a GoogleApi client and exposes one read call that queries running apps for
 * an array of strings, returning a Task.
 */
package cast.channel;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;

public final class CastApiClient extends GoogleApi {
    private static final Api.ClientKey clientKey;
    private static final Api.AbstractClientBuilder clientBuilder;
    private static final Api castApi;

    static {
        // The key, builder and Api are built once, when the class is initialized. The Api ties the
        // builder to the key under the name CastApi.API, and every client instance shares it.
        clientKey = new Api.ClientKey<>();
        clientBuilder = new CastClientBuilder();
        castApi = new Api<>("CastApi.API", clientBuilder, clientKey);
    }

    public CastApiClient(Context context) {
        super(context, castApi, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public final Task getRunningApps(final String[] strings) {
        // The call runs RequestOperation with this client and the strings, requires feature zzd
        // with automatic resolution of a missing feature turned off, and is tagged with method key
        // 8425.
        return doRead(TaskApiCall.builder().run(
                new RequestOperation(this, strings)).setFeatures(com.google.android.gms.cast.zzax.zzd)
                .setAutoResolveMissingFeatures(false).setMethodKey(8425).build());
    }
}
