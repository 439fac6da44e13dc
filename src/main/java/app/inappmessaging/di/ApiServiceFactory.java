package app.inappmessaging.di;

import inapp.messages.api.InAppMessageApi;

import retrofit2.Retrofit;

import vj.e_2;
import vj.h_2;

/**
 * Builds the API service from the given Retrofit; h_2.e is applied to the result.
 */
public final class ApiServiceFactory implements e_2<InAppMessageApi> {
  public static InAppMessageApi provide(InAppMessagingModule instance, Retrofit retrofit) {
    return h_2.e(instance.provideInAppMessagingService(retrofit));
  }
}
