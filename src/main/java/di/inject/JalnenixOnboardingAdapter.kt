package di.inject

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AnimatorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import com.lanvonex.jalnenix.CastMenuItemController
import com.lanvonex.jalnenix.R

/** Onboarding dialog pager adapter. */
class JalnenixOnboardingAdapter(
    private val context: Context,
    private val layoutInflater: LayoutInflater,
    private val castRemoteButtonManager: CastMenuItemController,
) : PagerAdapter() {

    /**
     * Inflates one page without attaching it to the container; instantiateItem adds it later.
     */
    inner class PageHolder(container: ViewGroup) {
        val root: View = layoutInflater.inflate(R.layout.onboarding_page, container, false)

        val image: ImageView = root.requireViewById(R.id.image)

        val text: TextView = root.requireViewById(R.id.text)

        val pointer: View = root.requireViewById(R.id.pointer)

        val okButton: Button = root.requireViewById(R.id.okButton)

        val indicators: LinearLayout = root.requireViewById(R.id.indicators)

        val castIcon: ImageView = root.requireViewById(R.id.castIcon)

        val castShadow1: View = root.requireViewById(R.id.castShadow1)

        val castShadow2: View = root.requireViewById(R.id.castShadow2)

        init {
            okButton.setOnClickListener {
                // The listener is read when the click happens, so clicks after setListener(null)
                // are ignored.
                listener?.onNextClicked()
            }

            root.requireViewById<View>(R.id.closeButton).setOnClickListener {
                listener?.onCloseClicked()
            }
        }
    }

    private var listener: OnboardingListener? = null

    /** `true` once [OnboardingListener.onPagesReady] has been called, `false` after the adapter has been invalidated */
    private var listenerNotified = false

    /**
     * Keyed by page position; a rebuilt page replaces the previous animator stored for that
     * position.
     */
    private val animators = mutableMapOf<Int, Animator>()

    /** @see [PagerAdapter.destroyItem] */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /** @see [PagerAdapter.getCount] */
    override fun getCount(): Int {
        return OnboardingPage.values().size
    }

    /** @see [PagerAdapter.getItemPosition] */
    override fun getItemPosition(any: Any): Int {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page
        // instead of reusing the old views.
        return POSITION_NONE
    }

    /** @see [PagerAdapter.instantiateItem] */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val holder = PageHolder(container)
        val page = OnboardingPage.values()[position]
        holder.image.setImageResource(page.imageResId)
        holder.text.setText(page.textResId)
        holder.okButton.setText(page.okButtonTextResId)
        holder.okButton.setBackgroundResource(page.okButtonBgResId)
        val visibility = if (page.castIconVisible) View.VISIBLE else View.GONE
        // The cast icon is set on every page, but only pages with castIconVisible actually show
        // it.
        holder.castIcon.setImageResource(castRemoteButtonManager.selectIcon().castIcon.idleState.iconResId)
        holder.castIcon.visibility = visibility
        holder.castShadow1.visibility = visibility
        holder.castShadow2.visibility = visibility
        setupPageAnimations(holder.pointer, position, page.animatorResId, page.pointerVerticalBias)

        // One dot per page is added, and only the dot at this page's position is marked selected,
        // so with two pages on page 1 the dots read selected, unselected.
        for (i in 0 until count) {
            val indicator = layoutInflater.inflate(
                R.layout.onboarding_indicator,
                holder.indicators,
                false,
            )
            indicator.isSelected = i == position
            holder.indicators.addView(indicator)
        }

        container.addView(holder.root)
        return holder.root
    }

    /** @see [PagerAdapter.isViewFromObject] */
    override fun isViewFromObject(view: View, any: Any): Boolean {
        // Works because instantiateItem returns the root view itself as the key object.
        return view === any
    }

    /**
     * Notifies the adapter that the dialog's UI has changed (orientation change for example). This will create new instances for all views in the dialog, so we need to
     * notify the listener again.
     *
     * @see [PagerAdapter.notifyDataSetChanged]
     */
    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        listenerNotified = false
    }

    private fun setupPageAnimations(
        view: View,
        position: Int,
        @AnimatorRes animatorResId: Int,
        verticalBias: Float,
    ) {
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        params.verticalBias = verticalBias

        // Chains six fresh copies of the same animator so the pointer animation plays six times in
        // a row; j is only used as a counter.
        val animations = mutableListOf<Animator>()
        for (j in 6 downTo 1) {
            animations.add(
                (AnimatorInflater.loadAnimator(context, animatorResId) as AnimatorSet).also {
                    it.setTarget(view)
                },
            )
        }
        animators.put(position, AnimatorSet().also { it.playSequentially(animations) })?.cancel()
    }

    /**
     * Starts the pointer animation of the selected page and cancels the animations of the other pages.
     *
     * @param selectedPage index of current page.
     */
    fun startPageAnimation(selectedPage: Int) {
        for (page in animators.keys) {
            val animator = animators[page]
            // Every animator is cancelled first, so restarting the selected page always begins
            // from the start.
            animator?.cancel()
            if (page == selectedPage) {
                animator?.start()
            }
        }
    }

    /**
     * @see [PagerAdapter.finishUpdate]
     */
    override fun finishUpdate(container: ViewGroup) {
        super.finishUpdate(container)
        if (listener == null) return
        // This relies on every page being a direct child of the container; with offscreen page
        // limit behaviour, this only passes once all pages are instantiated.
        if (container.childCount < count) return // not all pages created yet

        // notify only once
        if (!listenerNotified) {
            listenerNotified = true
            listener?.onPagesReady()
        }
    }

    /**
     * Sets a listener that receives callbacks for events that occur on the jalnenix onboarding dialog.
     *
     * @param newListener The listener to register.
     */
    fun setListener(newListener: OnboardingListener?) {
        listener = newListener
    }

    /** Listener notified on different lifecycle events of jalnenix onboarding dialog. */
    interface OnboardingListener {

        /** Called when user confirms the "next" button. */
        fun onNextClicked()

        /** Called when user clicks on "close" button. */
        fun onCloseClicked()

        /** Called after all pages have been initialized and the ViewPager is ready to be animated. */
        fun onPagesReady()
    }
}
