/*
 * Hands the worker component the Context given at construction.
 */
package app.di.worker

import android.content.Context

class WorkerModule(val context: Context) {
    fun provideContext(): Context = context
}
