package app.inappmessaging.di;

import android.content.Context;

import com.lanvonex.in_app_messaging.data.InAppMessagingPrefs;

import vj.e_2;
import vj.h_2;

/**
 * Builds the prefs source from the given context and passes it through h_2.e.
 */
public final class LocalDataSourceFactory implements e_2<InAppMessagingPrefs> {
  public static InAppMessagingPrefs provide(InAppMessagingModule instance, Context context) {
    return h_2.e(instance.provideLocalDataSource(context));
  }
}
