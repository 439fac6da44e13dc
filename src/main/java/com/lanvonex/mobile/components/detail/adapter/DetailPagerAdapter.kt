/*
 * Supplies a detail pager's pages from a list of description and credits items, and each page is a
 * freshly inflated view bound by its view holder. setItems replaces the list and notifies the
 * pager. Because every page reports POSITION_NONE, all existing pages are destroyed and rebuilt
 * from the new list. The page view itself is the key object the pager tracks, which is why
 * isViewFromObject compares by identity and destroyItem casts the object back to View.
 */
package com.lanvonex.mobile.components.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewpager.widget.PagerAdapter
import app.config.LayoutIds
import app.config.PlayerMessages
import com.lanvonex.android.common_ui.CustomViewPager
import com.lanvonex.core.model.programinfo.Person
import app.platform.StringProvider

@StabilityInferred(parameters = 0)
class DetailPagerAdapter(
    private val stringProvider: StringProvider,
    private val layoutInflater: LayoutInflater,
    private val columnCount: Int,
    private val phoneLayout: Boolean,
) : PagerAdapter() {

    sealed class DetailItem {
        data class Description(val description: String?, val metadata: String?) : DetailItem()
        data class Credits(val people: List<Person>) : DetailItem()
    }

    /**
     * getCount, getPageTitle and instantiateItem read this by position, and only setItems replaces
     * it.
     */
    private var items: List<DetailItem> = emptyList()

    fun setItems(data: List<DetailItem>) {
        items = data
        notifyDataSetChanged()
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (items[position]) {
            is DetailItem.Description -> stringProvider.getString(PlayerMessages.detailDescriptionTitle)
            is DetailItem.Credits -> stringProvider.getString(PlayerMessages.detailCreditsTitle)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]
        val itemView = when (item) {
            is DetailItem.Description -> {
                layoutInflater.inflate(LayoutIds.detailDescriptionPage, container, false).also {
                    DescriptionViewHolder(it).bind(item)
                }
            }

            is DetailItem.Credits -> {
                // Credits use the grid on non-phone layouts and a single column on phones, with
                // columnCount as the span count.
                layoutInflater.inflate(LayoutIds.detailCreditsPage, container, false)
                    .also { CreditsViewHolder(it, columnCount, !phoneLayout).bind(item) }
            }
        }
        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * The primary page is passed on only when the container is a CustomViewPager and the object is
     * a View; otherwise only the base behaviour runs.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        val view = `object` as? View ?: return
        val pager = container as? CustomViewPager ?: return
        pager.setCurrentView(view)
    }
}
