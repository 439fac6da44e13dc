package z9;

import android.content.Context;

/**
 * Implemented by the application: wraps a base context (an activity's) the way the application
 * wraps its own.
 */
public interface ContextWrapperFactory {
    Context wrap(Context context);
}
