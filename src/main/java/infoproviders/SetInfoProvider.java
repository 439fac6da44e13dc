/*
 * Exposes an InfoProvider component whose describe() renders TagEntry values as name/value pairs
 * separated by spaces. The injected set is joined once in the constructor. Tags from the TagSource
 * instance are joined again on every describe call and appended after a space when there are any.
 */
package infoproviders;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class SetInfoProvider implements InfoProvider {
    private final String summary;
    private final TagSource extra;

    SetInfoProvider(Set<TagEntry> tags, TagSource extra) {
        summary = joinTags(tags);
        this.extra = extra;
    }

    public static Component<InfoProvider> provideComponent() {
        return Component.builder(InfoProvider.class)
                .add(Dependency.setOf(TagEntry.class))
                .factory(SetInfoProvider::createProvider)
                .build();
    }

    private static InfoProvider createProvider(ComponentContainer container) {
        return new SetInfoProvider(
                container.setOf(TagEntry.class),
                TagSource.getInstance());
    }

    /**
     * Example: entries (a,1) and (b,2) give "a/1 b/2", in the set's iteration order, with no
     * trailing space; an empty set gives "".
     */
    private static String joinTags(Set<TagEntry> tags) {
        StringBuilder b = new StringBuilder();
        for (Iterator<TagEntry> i = tags.iterator(); i.hasNext();) {
            TagEntry next = i.next();
            b.append(next.getName());
            b.append('/');
            b.append(next.getValue());
            if (i.hasNext()) {
                b.append(' ');
            }
        }
        return b.toString();
    }

    @Override
    public String describe() {
        // The extra tags are read at call time, so tags added to the source after construction
        // still appear.
        if (extra.getTags().isEmpty()) {
            return summary;
        }
        return summary + " " + joinTags(extra.getTags());
    }
}
