/*
 * Opens the scooter service from an activity. When the function switch reports scooters visible on
 * the map, the flow goes through CheckAuthHelper with the after-auth request code. In its
 * callback, it shows the scooter organisation dialog, which carries onDismiss. Otherwise it shows
 * the scooter_vacation alert dialog.
 */
package ru.garratra.main.helpers

import androidx.appcompat.app.AppCompatActivity

import ru.garratra.R
import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.router.Router
import ru.garratra.ui.universal_scooter.scooter_card.ui.dialog.UniversalScooterOrganizationDialogFragment
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.MoscowTransportAlertDialog

object ScooterServiceEntryHelper {

    /**
     * These are the fragment-manager tags under which the two dialogs are shown, so each can be
     * found again by its tag.
     */
    private const val SCOOTER_ORGANISATIONS_DIALOG_TAG = "dialog"
    private const val SCOOTER_WINTER_ALERT_TAG = "MT AlertDialog"

    fun openScooterService(
        router: Router,
        accountManager: AccountManager,
        activity: AppCompatActivity,
        onDismiss: (() -> Unit)?
    ) {
        if (FunctionSwitcherHelper.isScooterVisibleOnMap()) {
                // The lambda is handed to CheckAuthHelper, which decides when to run it.
                // RC_UNIVERSAL_SCOOTER_AFTER_AUTH identifies this flow for the after-auth
                // handling.
                CheckAuthHelper.showAuthOrShowService(
                    router,
                    accountManager,
                    activity,
                    ActivityRequestHandler.RC_UNIVERSAL_SCOOTER_AFTER_AUTH
                ) {
                    showUniversalScooterOrganisationsDialog(activity, onDismiss)
                }

        } else {
            winterPopUp(activity)
        }
    }

    private fun winterPopUp(activity: AppCompatActivity) {
            MoscowTransportAlertDialog.newInstance(
                R.drawable.icon_scooter_vacation,
                R.string.scooter_vacation,
                R.string.see_you_next_year,
                R.string.ok
            )
                .show(activity.supportFragmentManager, SCOOTER_WINTER_ALERT_TAG)

    }

    private fun showUniversalScooterOrganisationsDialog(
        activity: AppCompatActivity,
        onDismiss: (() -> Unit)?
    ) {
        // onDismiss may be null and is passed unchanged to the dialog.
        UniversalScooterOrganizationDialogFragment.create(
            onDismiss
        ).show(
            activity.supportFragmentManager,
            SCOOTER_ORGANISATIONS_DIALOG_TAG
        )
    }
}
