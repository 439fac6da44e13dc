package com.lanvonex.android.coremodule.util;

import java.util.LinkedHashMap;

/**
 * Provides index information about LinkedHashMaps.
 */
public class IndexedLinkedHashMap<K, V> extends LinkedHashMap<K, V> {

    /**
     * Returns the index of the given value.
     */
    public int indexOfValue(final V value) {
        // Linear scan in iteration order, so cost grows with size; a null value matches a null
        // entry, and the first match wins.
        int i = 0;
        for (final V current : this.values()) {
            if ((value == null && current == null) /* both null */
                 || ((current != null) && current.equals(value)) /* equal */) {
                return i;
            }
            ++i;
        }
        // Returned when no value matches, including on an empty map.
        return -1;
    }

    /**
     * Returns the value at the given index.
     */
    public V valueAt(final int index) {
        // Walks values in insertion order; an index that is negative or at least size() yields
        // null, as does a stored null value.
        int i = 0;
        for (final V current : this.values()) {
            if (index == i++) {
                return current;
            }
        }
        return null;
    }
}
