package di

import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.config.StringIds
import app.config.ViewIds
import com.lanvonex.pin.data.PinException
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * The purchase PIN entry of an activity: an order that ZAPI refused for its PIN (a [PinException]
 * of the activity's graph) asks for the PIN, and the PIN entered goes back, through
 * [PinRepositoryProvider], to the flow that placed the order, which orders again with it.
 */
object PurchasePinPrompt {

    @JvmStatic
    fun attach(activity: AppCompatActivity, refusals: SharedFlow<PinException>, pins: PinRepositoryProvider) {
        activity.lifecycleScope.launchWhenStarted {
            refusals.collect { refusal -> ask(activity, refusal, pins) }
        }
    }

    private fun ask(activity: AppCompatActivity, refusal: PinException, pins: PinRepositoryProvider) {
        val field = EditText(activity).apply {
            id = ViewIds.pinField1
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
        AlertDialog.Builder(activity)
            .setTitle(if (refusal.zapiException.errorCode == WRONG_PIN) StringIds.firstWrongPinAttempt else StringIds.parentalPinPromptTitle)
            .setView(field)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                activity.lifecycleScope.launch { pins.verified(field.text.toString(), refusal.purchaseType) }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private const val WRONG_PIN = 262
}
