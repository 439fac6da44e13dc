/*
 * Applies one consent decision to the view model's replay state by informing the SDK, recording
 * the id and refreshing.
 */
package consent

class ConsentStatusUpdater(val viewModel: ConsentViewModel): (String, Boolean) -> Unit {
    override fun invoke(id: String, status: Boolean) {
        viewModel.replayControlState.apply {
            sdk?.updateSDKConsentStatus(id, status)
            vendorIds.add(id)
            idMapper.mapId(id)?.let {
                vendorMap.put(it, vendorIds)
            }
            refresh()
            // A grant calls start, while a refusal only sets enabledState to false.
            if(status) start() else {
                enabledState.value = false }
        }
    }
}
