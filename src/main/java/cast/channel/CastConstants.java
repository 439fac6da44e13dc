/*
 * Holds shared constants: six separately created client keys and UTF-8 as the charset for text.
 */
package cast.channel;

import com.google.android.gms.common.api.Api;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CastConstants {
    public static final Api.ClientKey statusKey     = new Api.ClientKey<>();
    public static final Api.ClientKey volumeKey     = new Api.ClientKey<>();
    public static final Api.ClientKey connectionKey = new Api.ClientKey<>();
    public static final Api.ClientKey messageKey    = new Api.ClientKey<>();
    public static final Api.ClientKey launchKey     = new Api.ClientKey<>();
    public static final Api.ClientKey sessionKey    = new Api.ClientKey<>();
    public static final Charset       charset       = StandardCharsets.UTF_8;
    static {
        // Reads CastUtils.initCode while this class is being initialized.
        int initCode = CastUtils.initCode;
    }
}
