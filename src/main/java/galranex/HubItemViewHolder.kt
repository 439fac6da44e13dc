package galranex

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanvonex.core.component.hub.teaser.collection.SeldeMexView
import tracking.CollectionTracker as Teaser
import app.teaser.action.TeaserActionListener

/**
 * Use this class as a base class for your viewholders.
 */
abstract class HubItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var teaser: Teaser? = null
    var seldeMex: TeaserActionListener? = null
    var callback: SeldeMexView.SeldeMexViewCallbacks? = null

    abstract val title: String

    /**
     * Subclasses fill the view from teaser, seldeMex and callback, and must handle each
     * being null.
     */
    abstract fun bind()

    abstract val layoutId: Int
}
