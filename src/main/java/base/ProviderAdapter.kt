package base

import javax.inject.Provider

/**
 * Makes the rows of one model type for a list that shows several types; each row comes from the
 * provider.
 */
abstract class ProviderAdapter<Model, Holder : BaseViewHolder<Model>>(private val provider: Provider<Holder>) {
    open fun createViewHolder(): Holder = provider.get()
}
