/*
 * Factory whose get builds a new AppModule on every call, while getInstance hands out one shared
 * factory, created through the nested holder class on first access.
 */
package injection;

public final class HolderProvider implements dagger.internal.Factory<AppModule> {

    public static HolderProvider getInstance() {
        return HolderSingleton.getInstance();
    }

    public static AppModule createHolder() {
        return new AppModule();
    }

    @Override
    public AppModule get() {
        return createHolder();
    }

    private static final class HolderSingleton {

        private static final HolderProvider instance = new HolderProvider();

        static HolderProvider getInstance() {
            return instance;
        }
    }
}
