/*
 * Declares injection into three dialogs (the how-to, cast-route and onboarding dialogs), plus a
 * builder that produces the injector.
 */
package app.providers.feature

import app.jalnenix.route.JalnenixDialogFragment
import app.howto.HowToDialogFragment
import di.inject.JalnenixOnboardingDialog

interface JalneNixInjector {
    fun injectPresenter(presenter: HowToDialogFragment)

    fun injectViewHolder(castRouteViewHolder: JalnenixDialogFragment)

    fun injectCastRemoteButton(castRemoteButtonManager: JalnenixOnboardingDialog)

    interface Builder {
        fun build(): JalneNixInjector
    }
}
