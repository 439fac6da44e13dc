package com.lanvonex.android.coremodule.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Schedules tasks on a Handler while holding them only through weak references.
 * Tasks are kept in a linked list of TaskNode instances held by this scheduler.
 * Each task is posted as a WeakRunnable holding the original task.
 * The WeakRunnable.run method will do the following:
 *  1/ Remove this task from the list and get the underlying Runnable
 *  2/ If and only if underlying task exists, call its run method
 *
 * Conversely, the HandlerScheduler.cancel method will do the following
 *  1/ Remove the task from the list and get the underlying WeakRunnable
 *  2/ If and only if an WeakRunnable exists, call Handler.removeCallbacks(wrapper)
 */
class HandlerScheduler(looper: Looper) {
    private val lock: Lock = ReentrantLock()
    /**
     * The head holds no task and only anchors the list; it is never unlinked, so every scheduled
     * node stays reachable from it until it runs or is cancelled.
     */
    private val head = TaskNode(this.lock, null)
    private val callback: Handler.Callback? = null
    private val handler: WeakCallbackHandler = WeakCallbackHandler(looper)

    private fun wrapTask(task: Runnable): WeakRunnable {
        // The list keeps the node, and so its wrapper, strongly reachable while the Handler's
        // queue holds the wrapper.
        val node = TaskNode(lock, task)
        head.insertAfter(node)
        return node.wrapper
    }

    fun postDelayed(task: Runnable, time: Long): Boolean {
        return handler.postDelayed(wrapTask(task), time)
    }

    fun cancel(task: Runnable) {
        // Only the first node whose task is the same instance is removed, so a task posted twice
        // needs one cancel per post.
        head.removeTask(task)?.let { handler.removeCallbacks(it) }
    }

    open class WeakCallbackHandler : Handler {
        private val callbackRef: WeakReference<Handler.Callback>? = null

        constructor() : super()

        constructor(looper: Looper) : super(looper)

        override fun handleMessage(message: Message) {
            val wr = callbackRef ?: return
            val callback = wr.get() ?: return
            callback.handleMessage(message)
        }
    }

    /**
     * Both references are weak, so a task dropped by its owner is skipped when the wrapper runs
     * instead of being kept alive by the queue.
     */
    class WeakRunnable(private val delegate: WeakReference<Runnable?>, private val reference: WeakReference<TaskNode>)
        : Runnable {
        override fun run() {
            val task = delegate.get()
            val node = reference.get()
            // Unlinking before running means a task that reposts itself inside run gets a fresh
            // node and is not removed by this one's cleanup.
            node?.unlink()
            task?.run()
        }
    }

    class TaskNode(private val lock: Lock, private val task: Runnable?) {
        private var next: TaskNode? = null
        private var prev: TaskNode? = null

        val wrapper = WeakRunnable(WeakReference(task), WeakReference(this))

        /**
         * Pushes at the front, so removeTask finds the most recently posted match first.
         */
        fun insertAfter(candidate: TaskNode) {
            lock.withLock {
                val node = next
                if (node != null) {
                    node.prev = candidate
                }
                candidate.next = next
                next = candidate
                candidate.prev = this
            }
        }

        /**
         * Safe to call twice: a node already unlinked has null neighbours and is left unchanged.
         */
        fun unlink(): WeakRunnable {
            lock.withLock {
                val prev = prev
                if (prev != null) {
                    prev.next = next
                }
                val next = next
                if (next != null) {
                    next.prev = prev
                }
                this.prev = null
                this.next = null
            }
            return wrapper
        }

        fun removeTask(task: Runnable): WeakRunnable? =
            lock.withLock {
                var node = next
                while (node != null) {
                    if (node.task === task) {
                        // The lock is reentrant, so unlink may take it again while removeTask
                        // still holds it.
                        return node.unlink()
                    }
                    node = node.next
                }
                null
            }
    }
}
