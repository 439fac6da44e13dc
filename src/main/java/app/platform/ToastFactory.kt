/*
 * Creates Toasts from either text or a string resource id, each with a duration.
 */
package app.platform

import android.widget.Toast
import androidx.annotation.StringRes

interface ToastFactory {

    fun makeToast(text: CharSequence, duration: Int): Toast

    fun show(@StringRes resId: Int, duration: Int): Toast
}
