package app.config;

/**
 * Build-time flags of the app.
 */
public final class BuildConfig {
    public static final boolean FORCE_HTTP_ONLY_STREAMS = false;
}
