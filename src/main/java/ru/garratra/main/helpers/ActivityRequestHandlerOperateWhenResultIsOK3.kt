/*
 * A listener for the offer dialog: confirming opens the scooter profile screen, and cancelling
 * does nothing.
 */
package ru.garratra.main.helpers

import androidx.activity.ComponentActivity

import ru.garratra.ui.scooters.urent.profile.ScooterUrentProfileActivity
import ru.garratra.utils.OfferDialogHelper

/**
 * The activity is kept for the listener's lifetime and passed to newInstance when the user
 * confirms.
 */
class ActivityRequestHandlerOperateWhenResultIsOK3 (private val activity: ComponentActivity) : OfferDialogHelper.Companion.ConfirmOffersButtonClickListener {

    override fun onConfirmClick() {
        ScooterUrentProfileActivity.newInstance(activity, 2009)
    }

    override fun onCancelClick() {}
}
