/*
 * Puts an action behind two account checks and, when a check fails, opens the auth screen or the
 * phone-adding screen through the router instead.
 */
package ru.garratra.feature__main.ui.electric_station.tools

import android.app.Activity
import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.router.Router

internal object ElectricStationAuthRedirectHelper {

    operator fun invoke(
        activity: Activity,
        accountManager: AccountManager,
        router: Router,
        authorizedAction: () -> Unit
    ) {
        when {
            // This check runs first, so an unauthorized user never reaches the phone screen.
            !accountManager.isAuthorized() -> router.showAuthElectricStation(activity)
            !accountManager.isPhoneVerified() -> router.showPhoneAddElectricStation(activity)
            else -> authorizedAction()
        }
    }
}
