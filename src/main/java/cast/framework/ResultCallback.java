/*
 * Completion hook with no result value, for subclasses to implement.
 */
package cast.framework;

public abstract class ResultCallback {
    public abstract void onComplete();
}
