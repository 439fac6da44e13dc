/*
 * Maps protobuf wire numbers to issue statuses: getNumber returns each constant's stored number,
 * and fromNumber switches back, returning null for unlisted numbers such as 7.
 */
package app.protocol;

import com.google.protobuf.Internal;

/**
 * Enum of possible issue statuses
 */
public enum IssueStatus implements Internal.EnumLite {
    UNKNOWN(0),
    ERROR(1),
    WARNING(2),
    INFO(3),
    /**
     * Declared before NOT_RUN and SUPPRESSED, so its ordinal is 4 while its number is 6; store
     * getNumber, never ordinal.
     */
    RESOLVED(6),
    NOT_RUN(4),
    SUPPRESSED(5),
    ;

    /**
     * Lookup delegates to fromNumber.
     */
    private static final Internal.EnumLiteMap<IssueStatus> converter = new Internal.EnumLiteMap<IssueStatus>() {
        @Override
        public IssueStatus findValueByNumber(int from) {
            return IssueStatus.fromNumber(from);
        }
    };

    private final int value;

    private IssueStatus(int value) {

      this.value = value;
    }


    public static IssueStatus fromNumber(int number) {

      switch (number) {
        case 0: return UNKNOWN;
        case 1: return ERROR;
        case 2: return WARNING;
        case 3: return INFO;
        case 6: return RESOLVED;
        case 4: return NOT_RUN;
        case 5: return SUPPRESSED;
        default: return null;
      }
    }

    public final int getNumber() {
        return value;
    }
}
