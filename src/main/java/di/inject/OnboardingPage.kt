/*
 * Defines the onboarding pages in order. The adapter shows one pager page per entry, and the
 * dialog treats the last entry as the final step. Each entry sets its image, text, button text and
 * background, and the pointer animation. It also sets the pointer's vertical bias in the
 * ConstraintLayout and whether the cast icon and its shadows show.
 */
package di.inject

import androidx.annotation.AnimatorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lanvonex.jalnenix.R

enum class OnboardingPage(
    @param:DrawableRes val imageResId: Int,
    @param:StringRes val textResId: Int,
    @param:AnimatorRes val animatorResId: Int,
    val pointerVerticalBias: Float,
    @param:StringRes val okButtonTextResId: Int,
    @param:DrawableRes val okButtonBgResId: Int,
    val castIconVisible: Boolean,
) {
    PAGE_1(
        R.drawable.onboarding_page_1_image,
        R.string.onboarding_page_1_text,
        R.animator.onboarding_pointer_page_1,
        0.5f,
        R.string.onboarding_page_1_button,
        R.drawable.onboarding_button_bg_page_1,
        true,
    ),

    PAGE_2(
        R.drawable.onboarding_page_2_image,
        R.string.onboarding_page_2_text,
        R.animator.onboarding_pointer_page_2,
        0.25f,
        R.string.onboarding_page_2_button,
        R.drawable.onboarding_button_bg_page_2,
        false,
    ),
}
