/*
 * Base class for episode rows, holding the listener that the adapter assigns on each bind.
 */
package app.prisania.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

internal abstract class EpisodeViewHolder : RecyclerView.ViewHolder {
    var listener: EpisodeListener? = null

    /**
     * Passing false leaves attaching the inflated view to RecyclerView, while the parent still
     * supplies layout params.
     */
    constructor(parent: ViewGroup, @LayoutRes layoutRes: Int) : super(
        LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
    )

    constructor(itemView: View) : super(itemView)
}
