package app.inappmessaging.di;

import com.google.gson.Gson;

import vj.e_2;
import vj.h_2;

/**
 * Gets Gson from the module; h_2.e is applied to the result.
 */
public final class GsonFactory implements e_2<Gson> {
  public static Gson provide(InAppMessagingModule instance) {
    return h_2.e(instance.provideGson());
  }
}
