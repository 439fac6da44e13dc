package strings;

/**
 * Checks on text that may be missing.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * True for null and for text of length 0.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
