/*
 * Reports whether a consent id is known to the view model's replay store.
 */
package consent

class ConsentIdChecker(val viewModel: ConsentViewModel): (String) -> Boolean {
    override fun invoke(consentId: String): Boolean {
        val store = viewModel.replayControlState.store
        return store.isKnown(consentId)
    }
}
