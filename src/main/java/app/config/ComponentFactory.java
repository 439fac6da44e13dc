/*
 * Dagger factory whose get() builds a new LocalStore on every call, so it does no caching itself.
 */
package app.config;

import dagger.internal.Factory;

public final class ComponentFactory implements Factory<LocalStore> {

    public static ComponentFactory getInstance() {
        return ComponentFactory.InstanceHolder.getInstance();
    }

    public static LocalStore createLocalStore() {
        return new LocalStore();
    }

    @Override
    public LocalStore get() {
        return createLocalStore();
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first loads this nested class, and JVM
     * class initialization makes that happen once across threads.
     */
    private static final class InstanceHolder {

        private static final ComponentFactory INSTANCE;

        static ComponentFactory getInstance() {
            return INSTANCE;
        }

        static {
            INSTANCE = new ComponentFactory();
        }
    }
}
