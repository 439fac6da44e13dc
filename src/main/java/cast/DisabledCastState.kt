/*
 * A single shared provider whose streams each emit one fixed value and then complete, so every
 * subscriber at once gets an absent device and false.
 */
package cast

import com.google.common.base.Optional
import localrecording.LocalStorageDevice
import io.reactivex.Observable

// Cast state that is never initialized, reports no device and is never casting
object DisabledCastState : CastStateProvider {

    private val initialized = false

    private var castStateSubject = Observable.just(Optional.absent<LocalStorageDevice>())

    private val castingState: Observable<Boolean> = Observable.just(false)

    override fun getCastState(): Observable<Optional<LocalStorageDevice>> {
        return castStateSubject
    }

    override fun getCastingState(): Observable<Boolean> {
        return castingState
    }

    /**
     * There is nothing to reset, since no state here ever changes.
     */
    override fun clear() = Unit

    override fun isInitialized(): Boolean {
        return initialized
    }
}
