package com.lanvonex.android.coremodule.util

import android.view.View
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

/**
 * Delegate for lazy initializing a binding property.
 *
 * The binding is cleared when the fragment's view is destroyed, so it can't leak after onDestroyView.
 */
private class ViewBindingLazy<VB>(
    private val fragment: Fragment,
    private val viewBindingProvider: (View) -> VB
) : Lazy<VB> {
    private var binding: VB? = null

    private fun initBinding(): VB {
        // Retained fragments outlive their views, so a cached binding would hold a destroyed view.
        if (fragment.retainInstance) {
            throw IllegalStateException("Don't use the `viewBindings` delegate with retained " +
                "fragments to avoid potential memory leaks.")
        }


        val view = fragment.requireView()
        val newBinding = viewBindingProvider(view)
        binding = newBinding
        // makes fragment ViewBinding is set to null.
        fragment.viewLifecycleOwner.lifecycle.addObserver(
            object : LifecycleEventObserver {
                override fun onStateChanged(
                    source: LifecycleOwner,
                    event: Lifecycle.Event
                ) {
                    // After this, the next value access binds the new view again.
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        binding = null
                    }
                }
            }
        )

        return newBinding
    }

    override val value: VB
        get() = binding ?: initBinding()

    override fun isInitialized() = binding != null
}

/**
 * Saves reference to viewBinding of Fragment and sets it to null on onDestroyView().
 *
 * Example: private val binding by viewBinding {FragmentTestBinding.bind(it)}
 */
@MainThread
fun <VB : ViewBinding> Fragment.viewBinding(creator: (View) -> VB): Lazy<VB> =
    ViewBindingLazy(this, creator)
