/*
 * Opens the carsharing organisations list through CheckAuthHelper, passing the
 * RC_CARSHARING_SERVICE_AFTER_AUTH request code and a lambda that shows the bottom sheet.
 */
package ru.garratra.main.helpers

import androidx.appcompat.app.AppCompatActivity
import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.router.Router
import ru.garratra.profile.carsharing.redesign.organisations.CarsharingRedesignServiceListBottomSheetDialogFragment

object CarsharingServiceEntryHelper {

    fun openCarsharingService(router: Router,
                              accountManager: AccountManager,
                              activity: AppCompatActivity) {

        CheckAuthHelper.showAuthOrShowService(router,
                accountManager,
                activity,
                ActivityRequestHandler.RC_CARSHARING_SERVICE_AFTER_AUTH) {
            showCarsharingOrganisationsDialog(activity)
        }
    }

    private fun showCarsharingOrganisationsDialog(activity: AppCompatActivity) {
        val dialog = CarsharingRedesignServiceListBottomSheetDialogFragment.create()
        // The sheet is shown with a null tag, so repeated calls add another sheet instead of
        // reusing one that is already open.
        dialog.show(activity.supportFragmentManager, null)
    }

}
