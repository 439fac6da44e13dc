/*
 * Drives a support action mode for multi-selection. startActionMode hands this callback to the
 * activity, and the framework then calls onCreateActionMode, which inflates the menu, sets the
 * title and tells the listener, and later onDestroyActionMode. While the mode lives, the toggle
 * menu item reports select-all or deselect-all to the listener according to toggleState, which
 * callers update through setToggleState.
 */
package app.options

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import app.config.AnimIds
import app.config.PlayerMessages
import app.config.ViewIds
import injection.SelectAction

/**
 * Callback class used for all action mode related callback
 */
class ActionModeCallback : ActionMode.Callback {

    interface ActionModeListener {
        fun onActionModeStarted()

        fun onActionModeDestroyed()

        fun onSelectAll()

        fun onDeselectAll()
    }

    private var listener: ActionModeListener? = null

    /**
     * This is set only between create and destroy, and while it is null, finishActionMode and the
     * menu title updates do nothing.
     */
    private var actionMode: ActionMode? = null

    private var toggleState: SelectAction = SelectAction.SELECT_ALL

    fun finishActionMode() {
        actionMode?.finish()
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        // inflate menu
        actionMode = mode
        val inflater: MenuInflater = mode.menuInflater
        inflater.inflate(AnimIds.selectionMenu, menu)
        mode.setTitle(PlayerMessages.actionModeTitle)
        listener?.onActionModeStarted()
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        // Clicking does not flip toggleState, so the owner must call setToggleState after handling
        // the click, or the next click repeats the same action.
        if (item.itemId == ViewIds.toggleSelection) {
            when (toggleState) {
                SelectAction.SELECT_ALL -> listener?.onSelectAll()
                SelectAction.UNSELECT_ALL -> listener?.onDeselectAll()
                else -> {} // do nothing
            }
            // The toggle item counts as handled even when toggleState matched neither branch.
            return true
        }
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        actionMode = null
        listener?.onActionModeDestroyed()
    }

    fun setListener(listener: ActionModeListener?) {
        this.listener = listener
    }

    fun setToggleState(toggleState: SelectAction) {
        this.toggleState = toggleState

        // Without an active mode, only the stored state changes and the menu title is left
        // untouched.
        when (toggleState) {
            SelectAction.SELECT_ALL -> actionMode?.menu?.findItem(ViewIds.toggleSelection)?.setTitle(PlayerMessages.selectAll)
            SelectAction.UNSELECT_ALL -> actionMode?.menu?.findItem(ViewIds.toggleSelection)?.setTitle(PlayerMessages.unselectAll)
            else -> {} // do nothing
        }
    }

    fun startActionMode(appCompatActivity: AppCompatActivity) {
        appCompatActivity.startSupportActionMode(this)
    }
}
