/*
 * Provides a RatingHelper for the graph from a Context. get fetches the Context and calls the
 * static method, which lets AppProvidesModule pick between BasicRatingHelper and AppRatingHelper
 * from a boolean resource, then null-checks the choice.
 */
package app.di.module;

import android.content.Context;

import app.rating.RatingHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RatingHelperFactory implements Factory<RatingHelper> {
    private final AppProvidesModule module;

    private final Provider<Context> contextProvider;

    public RatingHelperFactory(AppProvidesModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public RatingHelper get() {
        // The Context from this call is the one whose resources decide the helper type, and, when
        // the resource is false, the one the AppRatingHelper keeps.
        return provideRatingHelper(module, contextProvider.get());
    }

    public static RatingHelperFactory create(AppProvidesModule module,
                                             Provider<Context> contextProvider) {
        return new RatingHelperFactory(module, contextProvider);
    }

    /**
     * The module's choice passes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static RatingHelper provideRatingHelper(AppProvidesModule instance,
                                                   Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideRatingHelper(context));
    }
}
