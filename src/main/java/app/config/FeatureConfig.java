/*
 * Abstract per-feature configuration: subclasses must supply an identifier and optional tracking
 * context and session, and may override the many flags, lists and strings, which default to off,
 * empty or fixed values. The final has-methods derive their answers from those abstract getters,
 * and getEncodedIdentifier passes the identifier through AppPreferences.encode to
 * ConfigValues.resolveLabel.
 */
package app.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Lists;
import com.lanvonex.core.tracking.TrackingContext;
import com.lanvonex.core.tracking.TrackingSession;
import app.platform.SsoProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class FeatureConfig {

    /**
     * Used only by getEncodedIdentifier; never reassigned after construction, though not final.
     */
    private AppPreferences preferences;

    public FeatureConfig(AppPreferences preferences) {
        this.preferences = preferences;
    }

    @Nullable
    public abstract String getIdentifier();

    @Nullable
    public abstract TrackingContext getTrackingContext();

    @Nullable
    public abstract TrackingSession getTrackingSession();

    public boolean isEnabledByDefault() {
        return true;
    }

    public final boolean hasTrackingContext() {
        // Calls the abstract getter each time, so the answer follows whatever the subclass returns
        // at that moment; hasTrackingSession works the same way.
        return getTrackingContext() != null;
    }

    public boolean isLoginRequired() {
        return false;
    }

    public final boolean hasTrackingSession() {
        return getTrackingSession() != null;
    }

    public boolean isCastingSupported() {
        return false;
    }

    public boolean isOfflineAllowed() {
        return false;
    }

    public boolean isAdsEnabled() {
        return false;
    }

    public Boolean getDefaultFlag() {
        // Returns the boxed Boolean.FALSE through BooleanConstants, so it is not null unless
        // overridden.
        return BooleanConstants.FALSE_VALUE;
    }

    public boolean isFullscreenDefault() {
        return false;
    }

    public boolean isMuted() {
        return false;
    }

    public boolean isAutoPlayEnabled() {
        return true;
    }

    public boolean isDebugMode() {
        return false;
    }

    public boolean isLive() {
        return false;
    }

    @NonNull
    public List<String> getBlockedCountries() {
        return Collections.emptyList();
    }

    public boolean isRecordable() {
        return true;
    }

    public boolean isPlaybackBlocked() {
        return false;
    }

    public String getVersionName() {
        // Version values are returned as literals; a subclass overrides these methods to report
        // others.
        return "2.2407.1";
    }

    public long getVersionCode() {
        return 15139;
    }

    public final String getEncodedIdentifier() {
        // A null identifier is passed on to resolveLabel unchanged.
        return preferences.encode(getIdentifier());
    }

    @NonNull
    public List<String> getAllowedCountries() {
        // Builds a new mutable list on every call, so callers may change the result without
        // affecting later calls.
        return Lists.newArrayList(new String[]{"DE", "AT"});
    }

    public List<String> getNavigationTargets() {
        // Fifteen target names, in a fresh mutable list on each call.
        return Lists.newArrayList(
                new String[]{"search", "settings", "guide", "favorites", "channel_list", "message_topics", "external_app", "vod_episode", "vod_series", "vod_movie", "tv_series", "tv_channel", "teaser_collection", "page", "none"});
    }

    @NonNull
    public String getTitle() {
        return "";
    }

    @NonNull
    public String getSubtitle() {
        return "";
    }

    @Nullable
    public String getImageUrl() {
        return null;
    }

    public List<SsoProvider> getSsoProviders() {
        return new ArrayList<>();
    }

    /**
     * Single sign-on is on when the tenant offers any provider.
     */
    public boolean isSsoEnabled() {
        return !getSsoProviders().isEmpty();
    }

    @NonNull
    public String getDescription() {
        return "";
    }

    @NonNull
    public String getActionLabel() {
        return "";
    }

    public final boolean isEnabledFlag() {
        // Final and always true: the boxed TRUE_VALUE is unboxed on return.
        return BooleanConstants.TRUE_VALUE;
    }

    public boolean isSkippable() {
        return false;
    }

    public final boolean hasEncodedIdentifier() {
        // Runs encode again on every call, so it costs as much as getEncodedIdentifier and is true
        // whenever resolveLabel returns non-null.
        return getEncodedIdentifier() != null;
    }

    public boolean isDownloadable() {
        return false;
    }

    public boolean isRestricted() {
        return false;
    }

    public boolean isSticky() {
        return false;
    }

    public boolean isHidden() {
        return false;
    }

    public boolean isFavoriteable() {
        return false;
    }

    public boolean isSelectable() {
        return false;
    }

    @NonNull
    public List<String> getCountryCodesToDisplayReplayIndicator() {
        return Collections.emptyList();
    }

    @NonNull
    public String getPasswordResetUrl() {
        return "";
    }

    @NonNull
    public String getPrivacyPolicyUrl() {
        return "";
    }

    @NonNull
    public String getTcfDomainId() {
        return "";
    }

    @NonNull
    public String getTermsAndConditionsUrl() {
        return "";
    }
}
