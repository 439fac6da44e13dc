/*
 * Stateless singleton shared through INSTANCE; the constructor is private.
 */
package cast.framework;

public final class DefaultListener implements com.google.android.gms.internal.cast.zzbl
{
    public static final DefaultListener INSTANCE = new DefaultListener();

    private DefaultListener() {
    }
}
