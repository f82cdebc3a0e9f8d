/*
 * Gates the microtransit entry points behind a chain of account checks. Each call acts on the
 * first check that fails: a guest or missing user gets the login screen, a user without a verified
 * phone gets the phone screen, and a user who has not accepted the microtransit offer gets the
 * offer dialog. Only when all checks pass does the success action run at once. The two entry
 * points differ in what success does: opening the profile with a tutorial, or switching the shared
 * MicrotransitObject mode.
 */
package ru.garratra.microtransit.helpers

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.main.onboarding.TutorialActivity
import ru.garratra.microtransit.MicrotransitObject
import ru.garratra.microtransit.profile.MicrotransitProfileActivity
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.utils.OfferDialogHelper
import ru.garratra.utils.dihelpers.DiDependencyResolver

object MicrotransitHelper {

    private fun checkUserData(
        activity: Activity,
        requestCode: Int,
        successUserDataAction: () -> Unit = {},
        failedUserDataAction: (() -> Unit)? = null
    ) {

        // Branches are tried top to bottom, so the phone is checked only for a signed-in user and
        // the offer only for one with a verified phone; in the two auth branches neither callback
        // runs.
        when {
            (activity.applicationContext as MGPApplication).userIsGuestOrNotExist() -> {
                AuthActivity.showAuth(
                    activity as AppCompatActivity,
                    requestCode,
                    R.string.microtransit_login_profile_title,
                    R.string.microtransit_auth,
                    R.drawable.ic_illustration_microtransit_yellow_bus
                )
            }
            !(activity.applicationContext as MGPApplication).userPhoneIsVerified() -> {
                AuthActivity.showAuthPhoneAdd(
                    activity as AppCompatActivity,
                    requestCode,
                    R.string.add_phone_number,
                    R.string.microtransit_auth_phone
                )
            }
            !OfferDialogHelper(activity).isOfferAssign(OfferDialogHelper.Companion.Offers.MICROTRANSIT_OFFER) -> {
                // Only this branch turns the loader off, just before its dialog appears.
                DiDependencyResolver
                    .getUiManager(activity)
                    .setLoaderVisible(false)
                OfferDialogHelper(activity).checkUserOffer(
                    OfferDialogHelper.Companion.Offers.MICROTRANSIT_OFFER,
                    object : OfferDialogHelper.Companion.ConfirmOffersButtonClickListener {
                        override fun onConfirmClick() {
                            successUserDataAction.invoke()
                        }

                        override fun onCancelClick() {
                            // With no failure action, cancelling the offer dialog does nothing.
                            failedUserDataAction?.invoke()
                        }

                    })
            }
            else -> successUserDataAction.invoke()
        }
    }

    fun showMicrotransitProfile(activity: Activity, onSuccessAction: (() -> Unit)? = null) {
        // onSuccessAction is also passed as the failure action, so it runs whether the offer is
        // confirmed or cancelled, but not when an auth screen is shown.
        checkUserData(activity,
            ActivityRequestHandler.RC_MICROTRANSIT_LOGIN,
            successUserDataAction = {

                MicrotransitProfileActivity.newInstance(activity)
                onSuccessAction?.invoke()

                if (!TutorialActivity.isTutorialShown(activity, 10)) {
                    // Tutorial 10 is started only if isTutorialShown reports it unseen, and the
                    // fade transition right after applies to its opening.
                    TutorialActivity.startActivity(activity, 10)
                    activity.overridePendingTransition(
                        R.anim.fade_in,
                        R.anim.fade_out
                    );
                }

            }, failedUserDataAction = onSuccessAction)
    }

    fun showMicrotransitFragment(activity: Activity, modeFragment: Int) {

        // The mode changes only after every check passes; a cancelled offer leaves it as it was.
        checkUserData(activity, ActivityRequestHandler.RC_MICROTRANSIT_LOGIN, successUserDataAction = {
            MicrotransitObject.mode.value = modeFragment
        })

    }

}
