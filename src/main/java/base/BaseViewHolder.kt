package base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BasePresenter

/**
 * A list row inflated from its layout, spanning the list's width, that draws one model through its
 * presenter.
 */
abstract class BaseViewHolder<Model>(
    @LayoutRes layoutId: Int,
    context: Context,
    presenter: BasePresenter<*>,
) : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layoutId, null, false)) {

    init {
        itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    abstract fun onBind(model: Model)
}
