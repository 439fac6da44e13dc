/*
 * Same shape as HolderProvider, but for DrmSessionManagerFactory: get and newInstance build a
 * fresh object on every call, and getInstance returns a single factory held in a nested class
 * loaded on first use.
 */
package injection;

public final class UtilsProvider implements dagger.internal.Factory<DrmSessionManagerFactory> {

    public static UtilsProvider getInstance() {
        return UtilsSingleton.getInstance();
    }

    public static DrmSessionManagerFactory newInstance() {
        return new DrmSessionManagerFactory();
    }

    @Override
    public DrmSessionManagerFactory get() {
        return newInstance();
    }

    private static final class UtilsSingleton {
        private static final UtilsProvider instance = new UtilsProvider();

        static UtilsProvider getInstance() {
            return instance;
        }
    }
}
