/*
 * Sets the subtitle of the first teaser in a list, when it is a TeaserWithSubtitle, and returns
 * the same list.
 */
package com.lanvonex.core.component.hub.teaser.collection

import app.platform.StringProvider
import teaser.Teaser2 as Teaser
import teaser.TeaserWithSubtitle
import app.config.PluralIds
import app.config.StringIds

class SeldeMexTitleProcessor(
    private val stringProvider: StringProvider,
) {

    fun decorateTeaserList(
        seldeMexTitleViewState: SeldeMexTitleAndSizeViewState,
        teaserList: List<Teaser>,
    ): List<Teaser> {
        teaserList.firstOrNull()?.let {
            if (it is TeaserWithSubtitle) {
                // A missing number counts as zero.
                val size = it.number?.toInt() ?: 0
                // With no page id the subtitle is the plural teaser count, e.g. size 3 fills the
                // plural string with 3; with a page id it is a fixed page subtitle.
                val subTitle = if (seldeMexTitleViewState.pageId == null) {
                    stringProvider.getPluralString(PluralIds.teaserCount, size, size)
                } else {
                    stringProvider.getString(StringIds.pageTeasersSubtitle)
                }
                it.setSubtitle(subTitle)
            }
        }
        return teaserList
    }
}
