/*
 * Stateless singleton; the private constructor makes INSTANCE the only instance.
 */
package cast.framework;

public final class NoOpHolder {
    public static final NoOpHolder INSTANCE = new NoOpHolder();

    private NoOpHolder() {
    }
}
