package tenant;

import java.util.List;

/**
 * The tenant configuration as parsed from the bundled config.json and stored by ConfigStorage; any
 * part the file leaves out is null.
 */
public record TenantSettings(Features features, Sections sections, Contact contact, Links links,
                             Tracking tracking, App app) {

    /** The app's id and names, and the services it reports to. */
    public record App(String id, String name, String label, Flag deviceIdentifier, Flag braze,
                      Flag crashlytics, Flag sentry, String analyticsKey, String adjustToken,
                      String variantId, Flag whiteLabel, Flag paTracker, Flag adTracker) {
    }

    public record Flag(Boolean value) {
    }

    public record Text(String value) {
    }

    public record Features(Flag enabledByDefault, Flag offlineAllowed, Help help, ContactInfo contactInfo,
                           Flag live, Flag skippable, Flag downloadable, Flag hidden, Flag favoriteable,
                           Flag inAppMessaging, Flag accountManagement, Login login, Cast cast,
                           Text playerGestures, Flag brandLogo) {
    }

    /** Casting: offered or not, the cast feature's own flag, its staging receiver and the receiver app's id. */
    public record Cast(Boolean value, Flag jalnenix, Flag staging, String receiverId) {
    }

    /** Which parts of the login screen the tenant offers. */
    public record Login(Flag account, Flag form, Flag ssoSectionForced, Flag forgotPasswordDisabled,
                        Flag identifier, HelpText helpText, Flag signUp, Flag helpInApp, Flag backAllowed,
                        Flag twoFactor, List<String> ssoProviders) {
    }

    public record HelpText(Boolean value, String text, String defaultText) {
    }

    public record Help(String url, String label) {
    }

    public record ContactInfo(Boolean value, Text name) {
    }

    public record Sections(Tcf tcf, Feature feature, Shop shop, Flag regionLocked, Flag parentalControl,
                           Flag trackingDetailsEnabled, TrackingSection tracking, Countries countries,
                           Recording recording, Flag selectable) {
    }

    public record Tcf(Boolean value, Text domain) {
    }

    public record Feature(Flag flag) {
    }

    public record Shop(Text info, Text url) {
    }

    public record TrackingSection(Boolean value, Details details) {
    }

    public record Details(Text identifier) {
    }

    public record Countries(Codes list) {
    }

    public record Codes(List<String> value) {
    }

    public record Recording(Boolean value, Flag details) {
    }

    public record Contact(String email, String phone) {
    }

    public record Links(String termsVersion, String termsId, String termsUrl, String privacyPolicyUrl,
                        String passwordResetUrl, String imprintUrl) {
    }

    public record Tracking(Flag playbackBlocked, ContextInfo contextInfo, UrlInfo urlInfo) {
    }

    public record ContextInfo(Boolean value, String identifier) {
    }

    public record UrlInfo(Boolean value, String url) {
    }
}
