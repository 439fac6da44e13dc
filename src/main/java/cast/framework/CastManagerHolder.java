/*
 * Stores the given Cast SessionManager in a final field; the class exposes no accessor.
 */
package cast.framework;

import androidx.annotation.NonNull;

public class CastManagerHolder
{
    private final com.google.android.gms.cast.framework.SessionManager manager;

    public CastManagerHolder(@NonNull com.google.android.gms.cast.framework.SessionManager manager) {
        this.manager = manager;
    }
}
