package cast.framework;

import androidx.annotation.NonNull;

/**
 * Holds a manager that the annotation marks as non-null.
 */
public class CastManagerHolder
{
    private final CastSessionManager manager;

    public CastManagerHolder(@NonNull CastSessionManager manager) {
        this.manager = manager;
    }
}
