/*
 * Stateless singleton; the private constructor leaves INSTANCE as the shared instance.
 */
package cast.framework;

public final class DefaultCallbacks implements com.google.android.gms.internal.cast.zzbl
{
    public static final DefaultCallbacks INSTANCE = new DefaultCallbacks();

    private DefaultCallbacks() {
    }
}
