/*
 * Declares a suspending loader that turns one page element into an untyped list.
 */
package app.elements

import com.lanvonex.core.model.PageElement

interface PageElementLoader {
    suspend fun loadElements(element: PageElement): List<Any>
}
