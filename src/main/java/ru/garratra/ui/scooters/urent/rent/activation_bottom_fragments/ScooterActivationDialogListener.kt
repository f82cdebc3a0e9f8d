/*
 * Reacts to the two buttons of a DialogBuilder dialog shown from a ScooterActivationFragment:
 * confirming finishes the hosting ScooterRentStatusActivity, while cancelling does nothing.
 */
package ru.garratra.ui.scooters.urent.rent.activation_bottom_fragments

import ru.garratra.ui.scooters.urent.rent.ScooterRentStatusActivity
import ru.garratra.utils.DialogBuilder

class ScooterActivationDialogListener(private val fragment: ScooterActivationFragment) : DialogBuilder.ButtonDialogClickListener {

    override fun onConfirmClick() {
        val activity = fragment.requireActivity() as ScooterRentStatusActivity
        activity.finish()
    }

    override fun onCancelClick() {
    }

}
