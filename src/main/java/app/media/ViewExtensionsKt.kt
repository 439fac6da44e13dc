/*
 * Android helpers for theme-aware colour lookup, hiding the soft keyboard, Fresco image loading
 * with an optional square resize, and setting text from a string resource. setImageUrl parses its
 * string and passes the result to setImageUriWithSize.
 */
@file:JvmName("ViewExtensionsKt")

package app.media

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder

fun Context.getThemeColor(@ColorRes color: Int): Int =
    ResourcesCompat.getColor(resources, color, theme)

fun Activity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(currentFocus?.windowToken ?: null, 0)
}

/**
 * A null uri clears the image by setting an empty URI, and size 0 loads at full size. Any other
 * size decodes within a size-by-size box and reuses the current controller.
 */
fun SimpleDraweeView.setImageUriWithSize(uri: Uri?, size: Int) {
    if (uri == null) {
        setImageURI("")
    } else if (size == 0) {
        setImageURI(uri, context)
    } else {
        val request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(com.facebook.imagepipeline.common.ResizeOptions(size, size)).build()
        val controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(this.controller).build() as PipelineDraweeController
        setController(controller)
    }
}

fun SimpleDraweeView.setImageUrl(imageUrl: String?, size: Int) {
    // A null url becomes a null uri, which clears the image.
    val uri = imageUrl?.let { Uri.parse(imageUrl) } ?: null
    setImageUriWithSize(uri, size)
}

fun TextView.setTextRes(@StringRes resid: Int) {
    text = resources.getString(resid)
}
