/*
 * Builds the options dialog from the CollectionState given to setOptions, with one radio button
 * per sorting and one check box per filter, each reporting to the listener. The views are built
 * from the fields only when the dialog is created, so setOptions must come first. The default
 * empty state yields an empty dialog.
 */
package filter

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.config.LayoutIds
import app.config.ViewIds
import injection.CollectionCallbacks
import injection.CollectionState

/**
 * Offers the sortings of a collection (one at a time, the current one chosen) and its filter
 * values (each on or off); a chosen sorting closes the dialog.
 */
class FilterAndSortOptionsDialog : DialogFragment() {

    private var listener: CollectionCallbacks.Listener? = null
    private var options = CollectionState()

    fun setListener(listener: CollectionCallbacks.Listener?) {
        this.listener = listener
    }

    fun setOptions(options: CollectionState) {
        this.options = options
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(LayoutIds.filterAndSortOptionsDialog, null)
        val sortGroup = view.requireViewById<RadioGroup>(ViewIds.sortGroup)
        options.sortings.forEach { sorting ->
            val button = RadioButton(requireContext()).apply {
                text = sorting.label
                // Only the button whose param equals options.sort is checked. A sort that matches
                // no param leaves every button unchecked.
                isChecked = sorting.param == options.sort
                setOnClickListener {
                    listener?.onSortChanged(sorting.param)
                    // The listener hears of the new sort before the dialog closes.
                    dismiss()
                }
            }
            sortGroup.addView(button)
        }
        val filterGroup = view.requireViewById<LinearLayout>(ViewIds.filterGroup)
        options.filters.forEach { filter ->
            val box = CheckBox(requireContext()).apply {
                text = filter.label
                // A filter counts as on when the current filterings map its param to exactly this
                // value. Since a map holds one value per key, at most one box per param shows as
                // checked.
                isChecked = options.currentFilterings.values[filter.param] == filter.value
                // The check listener is set after isChecked, so the initial state fires no
                // callback.
                setOnCheckedChangeListener { _, checked ->
                    listener?.onFilterSelected(filter.param, filter.value, checked)
                }
            }
            filterGroup.addView(box)
        }
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the listener keeps the destroyed dialog from holding on to its caller.
        listener = null
    }
}
