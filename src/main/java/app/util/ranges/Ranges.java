/*
 * Static facade whose methods forward their arguments unchanged to RangesBase, except
 * floatRangeOf, which goes to RangesCore; it adds no checks, conversion or state of its own. Each
 * result is returned as the delegate gives it, so behaviour on reversed bounds, NaN or overflow is
 * whatever the delegate does.
 */
package app.util.ranges;

public final class Ranges extends RangesBase {
    /**
     * The only member backed by RangesCore; from and to are passed in that order without checking
     * that from is not above to.
     */
    public static ComparableRange floatRangeOf(float from, float to) {
        return RangesCore.floatRangeOf(from, to);
    }

    public static float minFloat(float a, float b) {
        return RangesBase.minFloat(a, b);
    }

    public static int minInt(int a, int b) {
        return RangesBase.minInt(a, b);
    }

    public static long minLong(long a, long b) {
        return RangesBase.minLong(a, b);
    }

    public static Comparable minComparable(Comparable a, Comparable b) {
        return RangesBase.minComparable(a, b);
    }

    public static float maxFloat(float a, float b) {
        return RangesBase.maxFloat(a, b);
    }

    public static int maxInt(int a, int b) {
        return RangesBase.maxInt(a, b);
    }

    public static long maxLong(long a, long b) {
        return RangesBase.maxLong(a, b);
    }

    /**
     * Bounds are forwarded in the order given; this wrapper does not reject a minimum greater than
     * the maximum.
     */
    public static double clampDouble(double value, double minimumValue, double maximumValue) {
        return RangesBase.clampDouble(value, minimumValue, maximumValue);
    }

    public static float clampFloat(float value, float minimumValue, float maximumValue) {
        return RangesBase.clampFloat(value, minimumValue, maximumValue);
    }

    public static int clampInt(int value, int minimumValue, int maximumValue) {
        return RangesBase.clampInt(value, minimumValue, maximumValue);
    }

    public static int reduceInt(int initial, IntOperation operation) {
        return RangesBase.reduceInt(initial, operation);
    }

    public static long clampLong(long value, long minimumValue, long maximumValue) {
        return RangesBase.clampLong(value, minimumValue, maximumValue);
    }

    public static Comparable coerceComparable(Comparable value, ComparableRange range) {
        return RangesBase.coerceComparable(value, range);
    }

    public static Comparable clampComparable(Comparable value, Comparable minimumValue, Comparable maximumValue) {
        return RangesBase.clampComparable(value, minimumValue, maximumValue);
    }

    public static Progression intProgressionFrom(int first, int last) {
        return RangesBase.intProgressionFrom(first, last);
    }

    public static Progression reversedProgression(Progression progression) {
        return RangesBase.reversedProgression(progression);
    }

    /**
     * The step goes through untouched, so zero or negative steps reach RangesBase unfiltered.
     */
    public static Progression steppedProgression(Progression progression, int step) {
        return RangesBase.steppedProgression(progression, step);
    }

    public static IntSpan intSequence(int start, int endInclusive) {
        return RangesBase.intSequence(start, endInclusive);
    }
}
