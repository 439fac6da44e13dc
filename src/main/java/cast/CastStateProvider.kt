/*
 * Defines how callers observe an optional cast device and a casting flag, and how they clear or
 * check setup.
 */
package cast

import com.google.common.base.Optional
import localrecording.LocalStorageDevice
import io.reactivex.Observable

interface CastStateProvider {
    fun clear()
    fun getCastState(): Observable<Optional<LocalStorageDevice>>
    fun getCastingState(): Observable<Boolean>
    fun isInitialized(): Boolean
}
