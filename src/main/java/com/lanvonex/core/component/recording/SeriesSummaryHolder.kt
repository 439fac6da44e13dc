/*
 * Shares the current set of series summaries; each new subscriber receives the latest set, which
 * starts out empty.
 */
package com.lanvonex.core.component.recording

import com.lanvonex.core.model.SeriesSummaryInfo
import io.reactivex.subjects.BehaviorSubject

class SeriesSummaryHolder {
    val seriesSummariesSubject: BehaviorSubject<Set<SeriesSummaryInfo>> =
        BehaviorSubject.createDefault<Set<SeriesSummaryInfo>>(emptySet())
}
