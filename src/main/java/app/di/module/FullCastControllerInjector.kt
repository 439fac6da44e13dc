/*
 * Copies four collaborators onto an existing FullCastControllerDialog by plain property
 * assignment, so a caller fills the dialog in one call. Nothing is checked or kept here, and a
 * later call replaces whatever the dialog held.
 */
package app.di.module

import com.lanvonex.android.coremodule.util.SimpleTimer
import com.lanvonex.core.provider.CustomSnackBarProvider
import com.lanvonex.mobile.views.fullcastcontroller.FullCastControllerDialog
import com.lanvonex.mobile.views.zapping.PlayerControlStreamInfoFactory
import app.ui.SnackBarProvider

/**
 * Sets the members of FullCastControllerDialog that only this module may see.
 */
object FullCastControllerInjector {

    /**
     * JvmStatic lets Java call FullCastControllerInjector.injectInternals directly, without going
     * through INSTANCE.
     */
    @JvmStatic
    fun injectInternals(
        dialog: FullCastControllerDialog,
        programBaseInfoMapper: PlayerControlStreamInfoFactory,
        simpleTimer: SimpleTimer,
        snackBarProvider: SnackBarProvider,
        customSnackBarProvider: CustomSnackBarProvider
    ) {
        dialog.programBaseInfoMapper = programBaseInfoMapper
        dialog.simpleTimer = simpleTimer
        dialog.snackBarProvider = snackBarProvider
        dialog.customSnackBarProvider = customSnackBarProvider
    }
}
