package app.inappmessaging.di;

import android.content.Context;

import app.markdown.MarkwonProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the Markwon provider from the context and passes it through Preconditions.checkNotNullFromProvides.
 */
public final class LocalStoreSourceFactory {
  public static MarkwonProvider provide(InAppMessagingModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideMarkwonProvider(context));
  }
}
