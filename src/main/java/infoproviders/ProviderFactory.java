/*
 * Builds Firebase components that add TagEntry values to a set. createStatic registers a fixed key
 * and value. createContextual declares Context as a required dependency and computes the value
 * only when the container creates the component, by passing that Context to the StringResolver.
 */
package infoproviders;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class ProviderFactory {
    public interface StringResolver<T> {
        String resolve(T t);
    }

    public static Component<?> createStatic(String key, String value) {
        return Component.intoSet(TagEntry.create(key, value), TagEntry.class);
    }

    public static Component<?> createContextual(
            String key,
            StringResolver<Context> resolver) {
        return Component.intoSetBuilder(TagEntry.class)
                .add(Dependency.required(Context.class))
                .factory(container -> ProviderFactory.resolveContext(key, resolver, container))
                .build();
    }

    private static TagEntry resolveContext(String key, StringResolver resolver, ComponentContainer container) {
        // Context is declared required in createContextual, so the container must be able to
        // supply it here.
        Context context = container.get(Context.class);
        return TagEntry.create(key, resolver.resolve(context));
    }
}
