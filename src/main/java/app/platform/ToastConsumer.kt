/*
 * Single-method callback that receives a built Toast, for example to show it.
 */
package app.platform

import android.widget.Toast

interface ToastConsumer {
    fun accept(toast: Toast)
}
