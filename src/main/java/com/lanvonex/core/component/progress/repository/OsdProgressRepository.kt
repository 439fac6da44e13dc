/*
 * Keeps the latest OSD progress in a subject seeded with zero, so any subscriber immediately gets
 * the current value; `setProgress` emits clamped values.
 */
package com.lanvonex.core.component.progress.repository

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class OsdProgressRepository {

    private val progressSubject = BehaviorSubject.createDefault(OsdProgress.of(0))
    private val progress = progressSubject as Observable<OsdProgress>

    fun setProgress(progress: Int) {
        progressSubject.onNext(OsdProgress.of(progress))
    }
}
