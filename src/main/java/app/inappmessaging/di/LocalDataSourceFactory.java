package app.inappmessaging.di;

import android.content.Context;

import com.lanvonex.in_app_messaging.data.InAppMessagingPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the prefs source from the given context and passes it through Preconditions.checkNotNullFromProvides.
 */
public final class LocalDataSourceFactory {
  public static InAppMessagingPrefs provide(InAppMessagingModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalDataSource(context));
  }
}
