package app.inappmessaging.di;

import app.markdown.MarkdownRenderer;
import app.markdown.MarkwonProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The renderer wraps the given Markwon provider; the result goes through Preconditions.checkNotNullFromProvides.
 */
public final class LocalStoreFactory {
  public static MarkdownRenderer provide(InAppMessagingModule instance, MarkwonProvider provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideMarkdownRenderer(provider));
  }
}
