package apimodule;

import app.account.AccountApi;
import retrofit2.Retrofit;

/**
 * Builds the account API on the app's Retrofit.
 */
public class ServiceFactory {

    public AccountApi create(Retrofit retrofit) {
        return retrofit.create(AccountApi.class);
    }
}
