package cast.framework;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Holds the mapping from cast status codes to cast reason codes read from a bundle.
 */
public class CastStatusCodeMap {

    private final Map reasonCodeMap;

    /**
     * Reads the status code to reason code map from the given bundle.
     *
     * @param bundle the [Bundle] holding the map.
     */
    public CastStatusCodeMap(@NonNull Bundle bundle) {
        // The key must match the one the bundle's writer used.
        reasonCodeMap = com.google.android.gms.internal.cast.zzae.zza(bundle, "com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES");

    }

}
