package schedulers

/**
 * The schedulers under the name part of the callers use; the same getters as SchedulerProvider.
 */
typealias RxSchedulers = SchedulerProvider
