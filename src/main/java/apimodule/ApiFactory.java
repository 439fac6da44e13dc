/*
 * Supplies an AccountApi by asking the Retrofit provider for an instance on each get call and
 * passing it to ServiceFactory.create. The constructor and create only store the two dependencies,
 * and provideApi turns a null result from the service factory into an exception through
 * Preconditions.checkNotNull.
 */
package apimodule;

import app.account.AccountApi;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiFactory implements Factory<AccountApi> {
    private final ServiceFactory serviceFactory;
    private final Provider<Retrofit> retrofitProvider;

    public ApiFactory(ServiceFactory serviceFactory, Provider<Retrofit> retrofitProvider) {
        this.serviceFactory = serviceFactory;
        this.retrofitProvider = retrofitProvider;
    }

    public static ApiFactory create(ServiceFactory serviceFactory, Provider<Retrofit> retrofitProvider) {
        return new ApiFactory(serviceFactory, retrofitProvider);
    }

    public static AccountApi provideApi(ServiceFactory serviceFactory, Retrofit retrofit) {
        return Preconditions.checkNotNull(serviceFactory.create(retrofit));
    }

    @Override // inject.Provider
    public AccountApi get() {
        // The Retrofit instance comes from the provider at call time, so its lifetime is whatever
        // that provider gives.
        return provideApi(this.serviceFactory, this.retrofitProvider.get());
    }
}
