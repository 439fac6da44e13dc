/*
 * A RecyclerView list adapter base for hub rows. Subclasses declare which view-state classes they
 * can render, and submitList drops every other item before the list is diffed. Diffing matches
 * rows by id and redraws a matched row when its data differs under equals.
 */
package com.lanvonex.core.component.hub

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanvonex.core.component.hub.item.HubItemViewState

abstract class HubItemAdapter<VH : RecyclerView.ViewHolder> :
    ListAdapter<HubItemViewState, VH>(DIFF_CALLBACK) {

    /**
     * Filtering compares the exact runtime class, so a subclass of a listed class is dropped
     * unless it is listed too. A null list stays null and clears the adapter.
     */
    override fun submitList(list: MutableList<HubItemViewState>?) {
        val newList: MutableList<HubItemViewState>? = list?.filter { hubItem ->
            getSupportedItemClasses().contains(hubItem::class.java)
        }?.toMutableList()

        super.submitList(newList)
    }

    /**
     * Any item whose class is not returned here never reaches the adapter.
     */
    abstract fun getSupportedItemClasses(): List<Class<out HubItemViewState>>

    companion object {

        private val DIFF_CALLBACK: DiffUtil.ItemCallback<HubItemViewState> =
            object : DiffUtil.ItemCallback<HubItemViewState>() {

                // Relies on equals, so view-state types need value equality for unchanged rows to
                // be skipped.
                @SuppressLint("DiffUtilEquals")
                override fun areContentsTheSame(
                    oldItem: HubItemViewState,
                    newItem: HubItemViewState
                ): Boolean {
                    return oldItem == newItem
                }

                override fun areItemsTheSame(
                    oldItem: HubItemViewState,
                    newItem: HubItemViewState
                ): Boolean {
                    // The same id means the same row, so a changed item is updated in place rather
                    // than removed and re-added.
                    return oldItem.id == newItem.id
                }
            }
    }
}
