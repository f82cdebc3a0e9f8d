/*
 * Sends the user to the auth screen when not authorized, to the phone-add screen when authorized
 * but the phone is unverified, and otherwise runs showService.
 */
package ru.garratra.main.helpers

import androidx.appcompat.app.AppCompatActivity
import ru.garratra.R
import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.router.Router

object CheckAuthHelper {

    fun showAuthOrShowService(router: Router, accountManager: AccountManager, activity: AppCompatActivity, requestCode: Int, showService: () -> Unit) {
        if (!accountManager.isAuthorized()) {
            router.showAuth(activity, requestCode)
        } else if (!accountManager.isPhoneVerified()) {
            // Reuses the caller's requestCode, so both the auth and phone screens report back
            // under the same code.
            router.showAuthPhoneAdd(activity, requestCode, R.string.user_services___add_phone_title, R.string.user_services___add_phone_description)
        } else {
            showService.invoke()
        }
    }
}
