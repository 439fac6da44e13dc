/*
 * Supplies the Activity held by an AppModule to the dependency graph, with a null check on the way
 * out. The instance get and the static provideActivity follow one path, so both fail the same way
 * if the module returns no activity.
 */
package app.di.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<Activity> {
    private final AppModule module;

    public ActivityFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Activity get() {
        return provideActivity(module);
    }

    public static ActivityFactory create(AppModule module) {
        return new ActivityFactory(module);
    }

    /**
     * The module result passes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static Activity provideActivity(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.getActivity());
    }
}
