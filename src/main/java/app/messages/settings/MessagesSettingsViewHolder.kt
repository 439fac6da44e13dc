/*
 * Binds one topic setting row: title, description and a switch showing the subscription, disabled
 * for always-on topics. Toggles are reported by topic id to the listener that the adapter sets
 * before each bind.
 */
package app.messages.settings

import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.message.TaldeZoSettingsUiModel
import com.lanvonex.android.coremodule.util.bindViewHolderView
import inappmessaging.TopicToggleListener

class MessagesSettingsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val titleView: TextView by bindViewHolderView(R.id.title)
    private val subtitleView: TextView by bindViewHolderView(R.id.subtitle)
    private val toggleSwitch: Switch by bindViewHolderView(R.id.toggle)

    private var listener: TopicToggleListener? = null

    private fun onSwitchChanged(
        holder: MessagesSettingsViewHolder,
        messagesSettingsUiModel: TaldeZoSettingsUiModel,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        // The listener is read when the switch changes, not when the row is bound; if none is set,
        // the toggle is dropped.
        holder.listener?.onTopicToggled(messagesSettingsUiModel.id, isChecked)
    }

    fun bind(messagesSettingsUiModel: TaldeZoSettingsUiModel) {
        titleView.text = messagesSettingsUiModel.name
        subtitleView.text = messagesSettingsUiModel.description
        // a recycled view still holds the listener of its previous item
        toggleSwitch.setOnCheckedChangeListener(null)
        // Setting isChecked calls an attached change listener when the value changes, so clearing
        // it first keeps this programmatic update from reporting a toggle for the previous item.
        toggleSwitch.isChecked = messagesSettingsUiModel.subscribed
        toggleSwitch.isEnabled = !messagesSettingsUiModel.alwaysOn
        toggleSwitch.setOnCheckedChangeListener {button, isChecked ->  onSwitchChanged(this,messagesSettingsUiModel,button,isChecked)  }
    }

    fun setListener(listener: TopicToggleListener?) {
        this.listener = listener
    }
}
