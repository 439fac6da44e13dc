package timeshift

import info.TimeshiftInfo

/**
 * A null response means no timeshift info is held.
 */
interface TimeshiftResponseHolder {
    var response: TimeshiftInfo?
}
