package di.inject

/**
 * Factory for OnboardingDialog implementations.
 */
class OnboardingDialogFactory {

    /**
     * Each call returns a new dialog instance; the presenter calls it once and keeps that one
     * instance.
     */
    fun createDialog(): JalnenixOnboardingDialog {
        return JalnenixOnboardingDialog()
    }
}
