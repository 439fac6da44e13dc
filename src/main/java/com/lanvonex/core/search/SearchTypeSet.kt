/*
 * Fixed set of SearchTypes that a search covers. Only this module can create one, and all holds
 * every type.
 */
package com.lanvonex.core.search

class SearchTypeSet internal constructor(vararg types: SearchType) {
    private val types: Array<out SearchType> = types

    fun containsType(type: SearchType): Boolean = types.contains(type)

    companion object {
        private val ALL = SearchTypeSet(*SearchType.values())

        val all: SearchTypeSet
            get() = ALL
    }
}
