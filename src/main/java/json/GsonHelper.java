package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvonex.core.alexa.model.zapi.CallsignMapping;
import com.lanvonex.core.model.Gender;
import com.lanvonex.core.search.results.external.ExternalSearchResult;

/**
 * Builds the app's Gson, with the JSON adapters of the app's own model types registered, and
 * keeps one shared instance of it.
 */
public class GsonHelper {

    private static final Gson GSON = create();

    public static Gson create() {
        return builder().create();
    }

    public static Gson createGson() {
        return create();
    }

    public static Gson getGson() {
        return GSON;
    }

    /** A Gson like the shared one that, when lenient, also accepts malformed JSON. */
    public static Gson createParser(boolean lenient) {
        GsonBuilder builder = builder();
        if (lenient) {
            builder.setLenient();
        }
        return builder.create();
    }

    public Gson getGsonNonStatic() {
        return GSON;
    }

    private static GsonBuilder builder() {
        return new GsonBuilder()
                .registerTypeAdapter(Gender.class, new Gender.Serializer())
                .registerTypeAdapter(Gender.class, new Gender.Deserializer())
                .registerTypeAdapter(CallsignMapping.class, new CallsignMapping.Serializer())
                .registerTypeAdapter(CallsignMapping.class, new CallsignMapping.Deserializer())
                .registerTypeAdapter(ExternalSearchResult.class, new ExternalSearchResult.Deserializer());
    }
}
