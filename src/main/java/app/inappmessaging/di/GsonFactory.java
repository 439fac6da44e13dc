package app.inappmessaging.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Gets Gson from the module; Preconditions.checkNotNullFromProvides is applied to the result.
 */
public final class GsonFactory {
  public static Gson provide(InAppMessagingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
