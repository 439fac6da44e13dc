/*
 * Function adapter sending a vendor id to updateVendorConsent, tagged "iab".
 */
package consent

class IabVendorConsent(val controller: ConsentController): (String) -> Unit {
    override fun invoke(vendorId: String) {
        controller.updateVendorConsent(vendorId, "iab")
    }
}
