/*
 * Maps protobuf wire numbers 0 through 11 to value types; each constant keeps its number in a
 * final field that getNumber returns, and fromNumber reverses the mapping.
 */
package app.protocol;

import com.google.protobuf.Internal;

/**
 * Enum of possible value types
 */
public enum ValueType implements Internal.EnumLite {
    UNKNOWN(0),
    BOOLEAN(1),
    BYTE(2),
    SHORT(3),
    CHAR(4),
    INT(5),
    FLOAT(6),
    LONG(7),
    DOUBLE(8),
    STRING(9),
    STRING_LIST(10),
    INT_LIST(11),
    ;

    /**
     * Delegates to fromNumber, so it also returns null for unknown numbers.
     */
    private static final Internal.EnumLiteMap<ValueType> converter = new Internal.EnumLiteMap<ValueType>() {
        @Override
        public ValueType findValueByNumber(int from) {
            return ValueType.fromNumber(from);
        }
    };

    private final int value;

    private ValueType(int value) {

      this.value = value;
    }


    public static ValueType fromNumber(int number) {

      // Numbers follow declaration order, so 10 gives STRING_LIST; anything outside 0 to 11, such
      // as -1 or 12, falls through to null.
      switch (number) {
        case 0: return UNKNOWN;
        case 1: return BOOLEAN;
        case 2: return BYTE;
        case 3: return SHORT;
        case 4: return CHAR;
        case 5: return INT;
        case 6: return FLOAT;
        case 7: return LONG;
        case 8: return DOUBLE;
        case 9: return STRING;
        case 10: return STRING_LIST;
        case 11: return INT_LIST;
        default: return null;
      }
    }

    public final int getNumber() {
        return value;
    }
}
