/*
 * Binds a Credits object into a credits layout. Actor and director text go into two text views,
 * and each header shows only when its matching text is non-null and non-empty, so an empty section
 * leaves no heading behind.
 */
package app.vod.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanvonex.core.component.hub.vod.Credits
import app.config.ViewIds

internal class CreditsViewHolder constructor(itemView: ViewGroup) {
    private val directorTextView: TextView
    private val actorTextView: TextView
    private val actorsTextView: TextView
    private val directorsTextView: TextView

    init {
        // requireViewById throws when an id is absent, so a layout missing any of these four views
        // fails at construction, not at bind.
        this.directorTextView = itemView.requireViewById<TextView>(ViewIds.directorText)
        this.actorTextView = itemView.requireViewById<TextView>(ViewIds.actorsText)
        // actorsTextView holds the view found by actorsHeader and directorsTextView the one found
        // by directorHeader; bind only toggles their visibility.
        this.actorsTextView = itemView.requireViewById<TextView>(ViewIds.actorsHeader)
        this.directorsTextView = itemView.requireViewById<TextView>(ViewIds.directorHeader)
    }

    fun bind(credits: Credits) {
        actorTextView.text = credits.actorsText
        directorTextView.text = credits.directorsText

        actorsTextView.visibility =
            if (!credits.actorsText.isNullOrEmpty()) View.VISIBLE else View.GONE
        directorsTextView.visibility =
            if (!credits.directorsText.isNullOrEmpty())
                View.VISIBLE
            else
                View.GONE
    }
}
