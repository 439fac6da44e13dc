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
        this.directorTextView = itemView.findViewById<TextView>(ViewIds.directorText)
        // actorTextView and directorTextView hold the names. actorsTextView and directorsTextView
        // hold the headers.
        this.actorTextView = itemView.findViewById<TextView>(ViewIds.actorsText)
        this.actorsTextView = itemView.findViewById<TextView>(ViewIds.actorsHeader)
        this.directorsTextView = itemView.findViewById<TextView>(ViewIds.directorHeader)
    }

    fun bind(credits: Credits) {
        actorTextView.text = credits.getActorsText()
        directorTextView.text = credits.getDirectorsText()

        // A header is hidden when its text is null or empty. The text itself is assigned either
        // way.
        actorsTextView.visibility =
            if (!credits.getActorsText().isNullOrEmpty()) View.VISIBLE else View.GONE
        directorsTextView.visibility =
            if (!credits.getDirectorsText().isNullOrEmpty())
                View.VISIBLE
            else
                View.GONE
    }
}
