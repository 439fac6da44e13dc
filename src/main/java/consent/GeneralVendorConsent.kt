/*
 * Function adapter sending a vendor id to updateVendorConsent, tagged "general".
 */
package consent

class GeneralVendorConsent(val controller: ConsentController): (String) -> Unit {
    override fun invoke(vendorId: String) {
        controller.updateVendorConsent(vendorId, "general")
    }
}
