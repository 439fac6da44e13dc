/*
 * Function adapter passing each consent change to the controller, tagged "google".
 */
package consent

class GoogleConsentToggle(val controller: ConsentController): (String, Boolean) -> Unit {
    override fun invoke(id: String, status: Boolean) {
        controller.updateConsent(id, status, "google")
    }
}
