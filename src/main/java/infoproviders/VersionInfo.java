package infoproviders;

import androidx.annotation.Nullable;

import kotlin.KotlinVersion;

public final class VersionInfo {
    @Nullable
    public static String getVersion() {
        // Returns null instead of failing when BuildInfo cannot be loaded.
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            // The class may be absent at runtime
            return null;
        }
    }
}
