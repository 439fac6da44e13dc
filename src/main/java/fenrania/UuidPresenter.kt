/*
 * Sends the view the masked uuid, with the given uuid and a space put in front when it is
 * non-null.
 */
package fenrania

class UuidPresenter (
        private val factory: UuidMasker,
        private val view: FenraNiaView){

    fun showUuid(uuid: String?){
        var mask = factory.getMaskedUuid()
        if(uuid != null){
            mask = "$uuid $mask"
        }
        view.showUuid(mask)
    }
}
