package app.inappmessaging.di;

import inapp.messages.api.InAppMessageApi;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the API service from the given Retrofit; Preconditions.checkNotNullFromProvides is applied to the result.
 */
public final class ApiServiceFactory {
  public static InAppMessageApi provide(InAppMessagingModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideInAppMessagingService(retrofit));
  }
}
