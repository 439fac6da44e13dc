package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import base.ProviderAdapter

/**
 * A list adapter for items of several types: each type is drawn by the rows of the adapter
 * registered for its class.
 */
class HiddenControlState : RecyclerView.Adapter<BaseViewHolder<Any>>() {

    private val types = mutableListOf<Class<*>>()
    private val adapters = mutableListOf<ProviderAdapter<*, *>>()
    private var items: List<Any> = emptyList()

    fun <Model> register(type: Class<Model>, adapter: ProviderAdapter<Model, *>) {
        types += type
        adapters += adapter
    }

    /**
     * Replaces the items; null entries are left out.
     */
    fun setRoutes(routes: List<Any?>?) {
        items = routes.orEmpty().filterNotNull()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val type = types.indexOfFirst { it.isInstance(item) }
        check(type >= 0) { "No adapter registered for ${item.javaClass.name}" }
        return type
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> =
        adapters[viewType].createViewHolder() as BaseViewHolder<Any>

    override fun onBindViewHolder(holder: BaseViewHolder<Any>, position: Int) {
        holder.onBind(items[position])
    }
}
