package app.platform;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The locale the app's resources are shown in, read anew on every call so a language change is
 * picked up.
 */
public class LocaleProvider {

    private final Context context;

    public LocaleProvider(Context context) {
        this.context = context;
    }

    public Locale getLocale() {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    public Locale currentLocale() {
        return getLocale();
    }

    /** The medium date format of the current locale. */
    public SimpleDateFormat getSimpleDateFormat() {
        return (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());
    }
}
