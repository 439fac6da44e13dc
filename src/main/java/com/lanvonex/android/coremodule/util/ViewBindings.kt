package com.lanvonex.android.coremodule.util

import android.view.View
import androidx.annotation.BoolRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * Not thread safe; meant for main thread use from the fragment only.
 */
fun Fragment.bindBool(@BoolRes resource: Int): Lazy<Boolean> = lazy(LazyThreadSafetyMode.NONE) {
    resources.getBoolean(resource)
}

/**
 * The same binding for callers that name the fragment as the first argument.
 */
@JvmName("bindBoolOfFragment")
fun bindBool(fragment: Fragment, @BoolRes resource: Int): Lazy<Boolean> = fragment.bindBool(resource)

fun <T : View> View.bindView(@IdRes res: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    @Suppress("UNCHECKED_CAST")
    findViewById<View>(res) as T
}

/**
 * Unlike the View and ViewHolder variants, this one is cleared on view destruction, so it works
 * across view recreation.
 */
fun <T : View> Fragment.bindFragmentView(@IdRes resource: Int): Lazy<T> = BindViewDelegate({
    @Suppress("UNCHECKED_CAST")
    requireView().findViewById<View>(resource) as T
}, { viewLifecycleOwner.lifecycle })

/**
 * The same binding for callers that name the fragment as the first argument.
 */
@JvmName("bindViewOfFragment")
fun <T : View> bindFragmentView(fragment: Fragment, @IdRes resource: Int): Lazy<T> =
    fragment.bindFragmentView(resource)

fun <T : View> RecyclerView.ViewHolder.bindViewHolderView(
    @IdRes res: Int
): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    @Suppress("UNCHECKED_CAST")
    itemView.findViewById<View>(res) as T
}
