package alert

/**
 * Callbacks of an alert dialog: its positive button, and the confirmation or dismissal a host
 * reacts to. A confirmation is the positive button unless a host tells them apart.
 */
interface AlertCallbacks {
    fun onPositiveClick()

    fun onAlertConfirmed() = onPositiveClick()

    fun onAlertDismissed() {}
}
