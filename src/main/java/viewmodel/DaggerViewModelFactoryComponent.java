/*
 * Wires the account view models' dependencies by hand: the builder takes a session manager and a
 * Retrofit, both required, and build() turns them into a provider of AccountViewModel. The
 * Retrofit feeds one account API provider, which both the account repository and the settings
 * repository are made from. The use case also gets the session manager and the IO dispatcher.
 * getViewModelFactory() then hands out a ViewModelProvider.Factory backed by that single provider.
 */
package viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanvonex.account_management.data.repositories.AccountRepositoryFactory;
import com.lanvonex.account_management.data.repositories.SettingsRepositoryFactory;
import com.lanvonex.account_management.domain.usecases.AccountUseCaseFactory;
import com.lanvonex.account_management.viewmodel.AccountViewModel;
import com.lanvonex.account_management.viewmodel.AccountViewModelFactory;

import javax.inject.Provider;

import apimodule.ApiFactory;
import apimodule.ServiceFactory;
import app.account.AccountApi;
import app.evsano.EvsaNoManager;
import dagger.internal.Preconditions;
import kotlinx.coroutines.Dispatchers;
import retrofit2.Retrofit;

/**
 * The account view models' graph, built on the session manager and the app's Retrofit.
 */
public final class DaggerViewModelFactoryComponent {

    private DaggerViewModelFactoryComponent() {
    }

    /**
     * Each call gives a new builder, and both setters must be called on it before build().
     */
    public static ViewModelFactoryComponent.Builder builder() {
        return new Builder();
    }

    private static final class Builder implements ViewModelFactoryComponent.Builder {
        /**
         * Both fields stay null until their setter runs; build() checks them.
         */
        private EvsaNoManager sessionManager;
        private Retrofit retrofit;

        @Override
        public Builder setSessionManager(@NonNull EvsaNoManager sessionManager) {
            // A null argument is refused here, when it is set, not later at build().
            this.sessionManager = Preconditions.checkNotNull(sessionManager);
            return this;
        }

        @Override
        public Builder setRetrofit(@NonNull Retrofit retrofit) {
            this.retrofit = Preconditions.checkNotNull(retrofit);
            return this;
        }

        @Override
        public ViewModelFactoryComponent build() {
            // A dependency that was never set makes Dagger's checkBuilderRequirement throw an
            // IllegalStateException naming its class, so no half-built graph is returned.
            Preconditions.checkBuilderRequirement(sessionManager, EvsaNoManager.class);
            Preconditions.checkBuilderRequirement(retrofit, Retrofit.class);
            return new ViewModelFactoryComponentImpl(sessionManager, retrofit);
        }
    }

    private static final class ViewModelFactoryComponentImpl implements ViewModelFactoryComponent {
        private final Provider<AccountViewModel> accountViewModelProvider;

        private ViewModelFactoryComponentImpl(EvsaNoManager sessionManager, Retrofit retrofit) {
            // The lambda captures the one Retrofit instance, so every lookup through this provider
            // sees the same client.
            Provider<AccountApi> accountApiProvider = ApiFactory.create(new ServiceFactory(), () -> retrofit);
            // In each `create(...)::get`, create runs once, here, and only get is deferred; so the
            // account and settings repositories each come from one factory built on the shared API
            // provider.
            this.accountViewModelProvider = AccountViewModelFactory.create(AccountUseCaseFactory.create(
                    AccountRepositoryFactory.create(accountApiProvider)::get,
                    SettingsRepositoryFactory.create(accountApiProvider)::get,
                    () -> sessionManager,
                    Dispatchers::getIO));
        }

        /**
         * Makes the view models this graph knows; any other class is refused.
         */
        @NonNull
        @Override
        public ViewModelProvider.Factory getViewModelFactory() {
            return new ViewModelProvider.Factory() {
                @NonNull
                @Override
                @SuppressWarnings("unchecked")
                public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                    // The check runs from the requested class towards AccountViewModel, so both
                    // AccountViewModel.class and ViewModel.class pass and get an account view
                    // model.
                    if (modelClass.isAssignableFrom(AccountViewModel.class)) {
                        return (T) accountViewModelProvider.get();
                    }
                    // Any class that is not AccountViewModel or one of its supertypes ends here.
                    throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
                }
            };
        }
    }
}
