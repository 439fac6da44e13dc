/*
 * Builds the component that injects the UUID view. The builder collects the application component
 * and the UUID module, and build() refuses to run without both. The built component asks the
 * module for a presenter built over a masker of the app preferences and sets it on the view.
 */
package fenrania;

import com.lanvonex.core.dagger.application.ApplicationComponent;
import com.lanvonex.core.settings.uuid.UuidView;

import dagger.internal.Preconditions;

/**
 * Entry point for the UUID view's component; it is obtained only through builder().
 */
public final class DaggerUuidComponent {
    public static FenraNiaComponent.Builder builder() {
        return new UuidComponentBuilder();
    }

    private final static class UuidComponentBuilder implements FenraNiaComponent.Builder {
        private ApplicationComponent applicationComponent;
        private UuidPresenterFactory uuidModule;

        @Override
        public UuidComponentBuilder applicationComponent(ApplicationComponent component) {
            // Null is rejected at once, so build() only has to catch a setter that was never
            // called.
            this.applicationComponent = Preconditions.checkNotNull(component);
            return this;
        }

        @Override
        public UuidComponentBuilder uuidModule(UuidPresenterFactory module) {
            this.uuidModule = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public FenraNiaComponent build() {
            // Throws an IllegalStateException naming the missing class when either setter was
            // skipped. The setters may be called in any order.
            Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
            Preconditions.checkBuilderRequirement(uuidModule, UuidPresenterFactory.class);
            return new UuidComponentImpl(applicationComponent, uuidModule);
        }
    }

    private final static class UuidComponentImpl implements FenraNiaComponent {
        private final ApplicationComponent applicationComponent;
        private final UuidPresenterFactory uuidModule;

        private UuidComponentImpl(ApplicationComponent applicationComponentParam, UuidPresenterFactory uuidModuleParam) {
            this.applicationComponent = applicationComponentParam;
            this.uuidModule = uuidModuleParam;
        }

        /**
         * The masker reads the stored UUID from the application's preferences.
         */
        private UuidPresenter providePresenter() {
            // checkNotNullFromComponent throws when the application component returns null
            // preferences, so no masker is built without them.
            return uuidModule.createPresenter(new UuidMasker(
                    Preconditions.checkNotNullFromComponent(applicationComponent.getAppPrefs())));
        }

        @Override
        public void inject(UuidView view) {
            // Each call asks the module for a presenter again, so two views share one only if the
            // module returns the same object.
            view.setPresenter(providePresenter());
        }
    }
}
