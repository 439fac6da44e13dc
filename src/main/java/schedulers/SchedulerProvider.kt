package schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Provides common schedulers used throughout the app.
 */
class SchedulerProvider {

	companion object {
		/**
		 * When true, every getter returns the trampoline scheduler, so scheduled work runs on the
		 * calling thread instead of a worker or the main looper.
		 */
		private var forceImmediate: Boolean = false

		/**
		 * @return An unbound scheduler for effectively unlimited work, backed by threads.
		 * The io scheduler generally makes sense for disk and network I/O work.
		 */
		@JvmStatic
		fun ioScheduler(): Scheduler {
			if (forceImmediate) {
				return trampolineScheduler()
			}
			return Schedulers.io()
		}

		/**
		 * @return A shared scheduler bound to main thread.
		 */
		@JvmStatic
		fun mainScheduler(): Scheduler {
			if (forceImmediate) {
				return trampolineScheduler()
			}
			return AndroidSchedulers.mainThread()
		}

		/**
		 * @return A shared scheduler bound to a single worker thread. Work is executed in order.
		 */
		@JvmStatic
		fun singleScheduler(): Scheduler {
			if (forceImmediate) {
				return trampolineScheduler()
			}
			return Schedulers.single()
		}

		/**
		 * The names below are the ones most callers use; each returns the same scheduler as the
		 * getter it names.
		 */
		@JvmStatic
		fun io(): Scheduler = ioScheduler()

		@JvmStatic
		fun ioThread(): Scheduler = ioScheduler()

		@JvmStatic
		fun getIoScheduler(): Scheduler = ioScheduler()

		@JvmStatic
		fun background(): Scheduler = ioScheduler()

		@JvmStatic
		fun network(): Scheduler = ioScheduler()

		@JvmStatic
		fun subscribeScheduler(): Scheduler = ioScheduler()

		@JvmStatic
		fun mainThread(): Scheduler = mainScheduler()

		@JvmStatic
		fun main(): Scheduler = mainScheduler()

		@JvmStatic
		fun getMainScheduler(): Scheduler = mainScheduler()

		@JvmStatic
		fun observeScheduler(): Scheduler = mainScheduler()

		/**
		 * @return A scheduler for CPU-bound work, sized to the number of cores.
		 */
		@JvmStatic
		fun computation(): Scheduler {
			if (forceImmediate) {
				return trampolineScheduler()
			}
			return Schedulers.computation()
		}

		/*
		 * Trampoline executes on the first call to subscribe, and the trampoline scheduler puts
		 * other work that arrives while working into a queue, and executes that work in order.
		 */
		fun trampolineScheduler(): Scheduler = Schedulers.trampoline()
	}
}
