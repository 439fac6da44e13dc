/*
 * Builds a UuidPresenter from a given masker and the held view.
 */
package fenrania

import com.lanvonex.core.settings.uuid.UuidView

class UuidPresenterFactory(private val view: UuidView) {

    fun createPresenter(uuidFactory: UuidMasker): UuidPresenter {
        return UuidPresenter(uuidFactory, view)
    }
}
