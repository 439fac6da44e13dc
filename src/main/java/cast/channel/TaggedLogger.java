/*
 * Wraps Android logging with a fixed tag and an optional bracketed prefix on every message. Debug
 * output is gated by isLoggingEnabled, while info goes straight to Log and warnings and errors go
 * through SentryLogcatAdapter without any gate. formatMessage builds every message: it applies
 * String.format only when arguments are given, then prepends the prefix.
 */
package cast.channel;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.Locale;

public class TaggedLogger {
    @NonNull
    protected final String tag;

    /**
     * Whether the tag is at most 23 characters long, so it is checked
     * with {@code Log.isLoggable}.
     */
    private final boolean tagValid;

    /**
     * When set, debug logging is enabled on non-user builds regardless of
     * {@code Log.isLoggable}.
     */
    private boolean forceLogging;
    private final String tagPrefix;

    public TaggedLogger(@NonNull String tag) {
        // Passes a null prefix, so messages from this constructor carry no prefix.
        this(tag, null);
    }

    public void debug(@NonNull String format, @NonNull Object... args) {
        if(!this.isLoggingEnabled()){
            return;
        }
        Log.d(this.tag, this.formatMessage(format, args));
    }

    public void debugWithThrowable(@NonNull Throwable throwable,
                                   @NonNull String format, @NonNull Object... args) {
        if(!this.isLoggingEnabled()) {
            return;
        }
        Log.d(this.tag, this.formatMessage(format, args), throwable);
    }

    public void warn(@NonNull String format, @NonNull Object... args) {
        SentryLogcatAdapter.w(this.tag, this.formatMessage(format, args));
    }

    public void errorWithThrowable(@NonNull Throwable throwable,
                                   @NonNull String format, @NonNull Object... args) {
        SentryLogcatAdapter.e(this.tag, this.formatMessage(format, args), throwable);
    }

    public void info(@NonNull String format, @NonNull Object... args) {
        Log.i(this.tag, this.formatMessage(format, args));
    }

    public void error(@NonNull String format, @NonNull Object... args) {
        SentryLogcatAdapter.e(this.tag, this.formatMessage(format, args));
    }

    public void warnWithThrowable(@NonNull Throwable throwable,
                                  @NonNull String format, @NonNull Object... args) {
        SentryLogcatAdapter.w(this.tag, this.formatMessage(format, args), throwable);
    }

    @NonNull
    protected final String formatMessage(@NonNull String format, @NonNull Object... args) {
        // With no arguments the format string is used as is, so a literal '%' needs no escaping.
        // With args {5}, the format "x=%d" becomes "x=5"; Locale.ROOT keeps the output independent
        // of the device locale.
        if(args.length != 0) {
            format = String.format(Locale.ROOT, format, args);
        }

        // With prefix "p" the stored prefix is "[p] ", so "x=5" becomes "[p] x=5".
        if(!TextUtils.isEmpty(this.tagPrefix)) {
            String prefix = this.tagPrefix;
            String message = String.valueOf(format);
            format = String.valueOf(prefix).concat(message);
        }
        return format;
    }

    public final boolean isLoggingEnabled() {
        // A "user" build always turns debug logging off, even when forced. Otherwise forceLogging
        // turns it on; failing that, it needs a tag of at most 23 characters and Log.isLoggable at
        // level 3, which is Log.DEBUG.
        return Build.TYPE.equals("user")? false: (this.forceLogging? true: this.tagValid &&
                Log.isLoggable(this.tag, 3));
    }

    protected TaggedLogger(@NonNull String tag, @NonNull String prefix) {
        // A null or empty tag fails here, before any field is set.
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(tag, "The log tag cannot be null or empty.");
        this.tag = tag;
        this.tagValid = tag.length() <= 23;
        this.forceLogging = false;
        // A null or empty prefix leaves tagPrefix null, and formatMessage then skips the prefix
        // step.
        this.tagPrefix = TextUtils.isEmpty(prefix)? null : String.format("[%s] ", new
                Object[]{prefix});
    }
}
