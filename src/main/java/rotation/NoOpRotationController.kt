/*
 * Implements RotationController with no sensor work; start and pause do nothing, and the stored
 * listener is never called.
 */
package rotation

class NoOpRotationController : RotationController {
    private var listener: RotationController.Listener? = null

    override fun pause() {
        // NO-OP
    }

    override fun start() {
        // NO-OP
    }

    override fun setListener(listener: RotationController.Listener?) {
        this.listener = listener
    }
}
