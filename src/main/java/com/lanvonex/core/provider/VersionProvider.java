/*
 * Builds the version string "1.1.1" once per instance and caches it, adding the suffix PO when
 * buildInfo reports Alexa as available.
 */
package com.lanvonex.core.provider;

import com.lanvonex.android.coremodule.util.AlexaDetector;

public class VersionProvider {

    private String version;
    private AlexaDetector buildInfo;

    VersionProvider(AlexaDetector buildInfo) {
        this.buildInfo = buildInfo;
    }

    public String getVersion() {
        // The detector is queried only on the first call. Later calls return the cached string
        // even if Alexa availability has changed since.
        if (version == null) {
            final boolean using_po = buildInfo.isAlexaAvailable();
            version = "1.1.1";
            if (using_po) version += "PO";
        }

        return version;
    }
}
