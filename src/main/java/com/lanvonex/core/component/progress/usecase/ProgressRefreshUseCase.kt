/*
 * Asks the repository for every show's progress with the flag set to true, and drops the emitted
 * values so that only completion or error remains.
 */
package com.lanvonex.core.component.progress.usecase

import io.reactivex.Completable
import com.lanvonex.core.component.progress.repository.ProgressRepository

class ProgressRefreshUseCase(private val progressRepository: ProgressRepository) {
    fun refreshProgress(): Completable {
        return progressRepository.getProgressForAllShows(true).ignoreElements()
    }
}
