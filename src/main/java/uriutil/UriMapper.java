package uriutil;

import android.net.Uri;

/**
 * Brings a content URI into the form the loaders hand to their CursorLoader: the scheme in lower
 * case, as Uri matching expects.
 */
public final class UriMapper {

    private UriMapper() {
    }

    public static Uri map(Uri uri) {
        return uri == null ? null : uri.normalizeScheme();
    }
}
