/*
 * Stateless Dagger Factory for DateUtils: create() hands back one shared factory held in a lazily
 * loaded nested class, while get() builds a new DateUtils on every call.
 */
package app.media;

import dagger.internal.Factory;

public final class DateUtilsFactory implements Factory<DateUtils> {
    public static DateUtilsFactory create() {
        return InstanceHolder.getInstance();
    }

    public static DateUtils newInstance() {
        return new DateUtils();
    }

    @Override
    public DateUtils get() {
        return newInstance();
    }

    private static final class InstanceHolder {
        private static final DateUtilsFactory instance = new DateUtilsFactory();

        static DateUtilsFactory getInstance() {
            return instance;
        }
    }
}
