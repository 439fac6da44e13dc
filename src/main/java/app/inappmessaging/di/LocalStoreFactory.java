package app.inappmessaging.di;

import app.markdown.MarkdownRenderer;
import app.markdown.MarkwonProvider;

import vj.e_2;
import vj.h_2;

/**
 * The renderer wraps the given Markwon provider; the result goes through h_2.e.
 */
public final class LocalStoreFactory implements e_2<MarkdownRenderer> {
  public static MarkdownRenderer provide(InAppMessagingModule instance, MarkwonProvider provider) {
    return h_2.e(instance.provideMarkdownRenderer(provider));
  }
}
