/*
 * Exposes one mutable, nullable Settings slot for timeshift responses.
 */
package timeshift

import app.settings.Settings

interface TimeshiftResponseHolder {
    var response: Settings?
}
