/*
 * Keeps the current PIN-input WatchIntentState in a BehaviorSubject seeded with Initial;
 * updateState replaces the state and reset restores Initial.
 */
package app.pin

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class PinInputHolder {

    private val pinInputSubject: BehaviorSubject<WatchIntentState> = BehaviorSubject.createDefault(Initial)

    private val pinInputState: Observable<WatchIntentState> = pinInputSubject.distinctUntilChanged()

    /**
     * The subject is seeded and never completed or errored here, so the non-null assertion holds.
     */
    val currentState: WatchIntentState
        get() = pinInputSubject.value!!

    fun updateState(state: WatchIntentState) {
        pinInputSubject.onNext(state)
    }

    fun reset() {
        pinInputSubject.onNext(Initial)
    }
}
