package app.inappmessaging.di;

import android.content.Context;

import app.markdown.MarkwonProvider;

import vj.e_2;
import vj.h_2;

/**
 * Builds the Markwon provider from the context and passes it through h_2.e.
 */
public final class LocalStoreSourceFactory implements e_2<MarkwonProvider> {
  public static MarkwonProvider provide(InAppMessagingModule instance, Context context) {
    return h_2.e(instance.provideMarkwonProvider(context));
  }
}
