/*
 * Shows a dialog listing in-app message topics, each with a switch, and lets the user turn topics
 * on or off. After the fragment is attached, dependency injection supplies the presenter. Once the
 * view exists, the presenter is attached and then drives the list and the progress bar through
 * showTopics, showLoading and hideLoading. Switch changes go from the adapter to this fragment
 * through TopicToggleListener and then on to the presenter. Tearing down the view detaches the
 * presenter again.
 */
package inappmessaging

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.message.TaldeZoSettingsUiModel
import app.messages.settings.MessagesSettingsAdapter
import com.lanvonex.android.coremodule.util.bindFragmentView
import com.lanvonex.in_app_messaging.manager.InAppMessagingManager
import com.lanvonex.in_app_messaging.ui.settings.mobile.presenter.InAppMessagingSettingsPresenter
import com.lanvonex.in_app_messaging.ui.settings.mobile.presenter.InAppMessagingSettingsView
import javax.inject.Inject
import resources.R

class TopicSettingsDialogFragment :
    DialogFragment(),
    InAppMessagingSettingsView,
    TopicToggleListener {

    @Inject
    lateinit var presenter: InAppMessagingSettingsPresenter

    private val recyclerView: RecyclerView by bindFragmentView(R.id.recycler_view)
    private val toolbar: Toolbar by bindFragmentView(R.id.toolbar)
    private val progressBar: ProgressBar by bindFragmentView(R.id.progress_bar)

    /**
     * The adapter is created once with the fragment, so the same instance is reused if the view is
     * destroyed and inflated again.
     */
    private val adapter = MessagesSettingsAdapter()

    override fun getTheme(): Int = R.style.TopicSettingsDialogTheme

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter is set only if a component is available here, and onViewCreated and
        // onDestroyView both read it, so injection must have happened by then.
        InAppMessagingManager.getComponent()?.injectBridge(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_topic_settings, container, false)

    override fun onDestroyView() {
        // Detaching first stops the presenter from calling showTopics or the loading methods on
        // views that are being torn down.
        presenter.detachView()
        // Clearing the adapter drops the RecyclerView's link to the long-lived adapter, so the old
        // view hierarchy is not held by it.
        recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // The presenter is attached before the adapter is set on the list, so any topics it pushes
        // right away go to the adapter field instead.
        presenter.attachView(this)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        // Switch changes in rows come back to onTopicToggled below.
        adapter.setListener(this)
        recyclerView.adapter = adapter
    }

    private fun setupToolbar() {
        toolbar.setTitle(R.string.topic_settings_title)
        toolbar.setNavigationOnClickListener(::onToolbarNavigationClick)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
    }

    private fun onToolbarNavigationClick(view: View) {
        dismiss()
    }

    override fun showTopics(uiModels: List<TaldeZoSettingsUiModel>) {
        adapter.submitList(uiModels)
    }

    override fun showLoading() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progressBar.visibility = View.GONE
    }

    override fun onTopicToggled(topicId: String, isEnabled: Boolean) {
        // Forwards the topic id and new state unchanged, and the presenter decides what to do with
        // them.
        presenter.onTopicSwitched(topicId, isEnabled)
    }

    companion object {
        @JvmStatic
        fun newInstance(): TopicSettingsDialogFragment = TopicSettingsDialogFragment()
    }
}
