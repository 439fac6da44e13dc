/*
 * Function adapter passing each consent change to the controller, tagged "general".
 */
package consent

class GeneralConsentToggle(val controller: ConsentController): (String, Boolean) -> Unit {
    override fun invoke(id: String, status: Boolean) {
        controller.updateConsent(id, status, "general")
    }
}
