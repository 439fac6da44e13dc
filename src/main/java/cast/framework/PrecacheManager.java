/*
 * Keeps the Cast options, session manager and CastApiClient passed to its constructor, plus a
 * logger tagged PrecacheManager, all in final fields; it declares no methods.
 */
package cast.framework;

import cast.channel.CastApiClient;
import cast.channel.TaggedLogger;

import com.google.android.gms.cast.framework.CastOptions;

public class PrecacheManager
{
    /**
     * The logger.
     */
    private final TaggedLogger logger = new TaggedLogger("PrecacheManager");

    /**
     * The Cast options.
     */
    private final CastOptions castOptions;

    /**
     * The Cast session manager.
     */
    private final com.google.android.gms.cast.framework.SessionManager sessionManager;

    private final CastApiClient resourceProvider;

    /**
     * Stores the arguments as given, with no null checks.
     */
    public PrecacheManager(CastOptions castOptions, com.google.android.gms.cast.framework.SessionManager sessionManager, CastApiClient resourceProvider) {
        this.castOptions = castOptions;
        this.sessionManager = sessionManager;
        this.resourceProvider = resourceProvider;
    }
}
