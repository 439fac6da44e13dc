package teaserstate

import app.teaser.action.CollectionAction
import app.teaser.action.NoAction

/**
 * The actions of a teaser: what a tap on the card does ([itemAction]: details or info, falling
 * back to playing) and what its button does ([buttonAction]: play, open). [playTextRes] is the
 * text of the button where it differs by state, [isPrimary] marks a button that plays right away.
 */
data class ActionsState(
    val infoIcon: Int? = null,
    val isInfoVisible: Boolean = false,
    val infoActionInfo: CollectionAction? = null,
    val playableData: CollectionAction = NoAction,
    val openDetailsActionInfo: CollectionAction? = null,
    val playTextRes: Int? = null,
    val isPrimary: Boolean = false
) {
    val itemAction: CollectionAction get() = openDetailsActionInfo ?: infoActionInfo ?: playableData

    val buttonAction: CollectionAction get() = playableData

    /** A card whose only action is to open it has no separate button. */
    val isSingleAction: Boolean get() = playableData == NoAction || playableData == itemAction
}
