/*
 * Backs the listing repository with the progress table by converting between table rows and
 * ProgramProgress values in both directions. Reads pass through the DAO's streams and convert each
 * emitted list row by row. Writes return Completables that do nothing until something subscribes.
 */
package progress

import app.listing.ListingRepository
import progress.ProgramProgress
import io.reactivex.Completable
import io.reactivex.Observable

internal class ProgressRepositoryImpl(
    private val progressDao: ProgressDao
) : ListingRepository {

    override fun getAll(): Observable<List<ProgramProgress>> {
        return progressDao.getAll().map { dbPositions ->
            dbPositions.map { dbPosition ->
                ProgramProgress(
                    dbPosition.showId,
                    dbPosition.positionInMs
                )
            }
        }
    }

    // Replaces every stored position with the given ones
    override fun saveAll(programProgresses: List<ProgramProgress>): Completable {
        val dbPositions: Array<ProgressEntity> = programProgresses.map { progress ->
            ProgressEntity(
                progress.showId,
                progress.positionInMs
            )
        }.toTypedArray()
        // andThen starts the insert only after the delete completes. With an empty list the table
        // is simply emptied, and if the delete fails the insert never runs.
        return progressDao.deleteAll().andThen(
            progressDao.insertAll(*dbPositions)
        )
    }

    override fun getByChannel(showId: Long): Observable<List<ProgramProgress>> {
        return progressDao.getByShowId(showId).map { dbPositions ->
            dbPositions.map { dbPosition ->
                ProgramProgress(
                    dbPosition.showId,
                    dbPosition.positionInMs
                )
            }
        }
    }

    override fun save(programProgress: ProgramProgress): Completable {
        // This is a single-row insert, and REPLACE in the DAO overwrites any stored position for
        // the same show id.
        return progressDao.insertAll(
            ProgressEntity(
                programProgress.showId,
                programProgress.positionInMs
            )
        )
    }

    override fun deleteByChannel(showId: Long): Completable {
        return progressDao.deleteByShowId(showId)
    }
}
