/*
 * Routes a request to open the urent scooter profile through the checks it needs. Guests are sent
 * to sign-in, and users without a verified phone go to the phone-add screen. Verified users reach
 * the profile, but only after accepting the offer; if they have not yet accepted it, the offer
 * dialog is shown first. The object also keeps two camera-related values as process-wide mutable
 * fields.
 */
package ru.garratra.ui.scooters.urent

import android.app.Activity
import android.content.Context

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.main.onboarding.TutorialActivity
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.scooters.urent.camera.UrentCameraData
import ru.garratra.ui.universal_scooter.scooter_card.ui.profile.UniversalScooterProfile
import ru.garratra.utils.OfferDialogHelper

object ScooterUrentHelper {
    /**
     * Held in the singleton, so these values outlive any single screen and are shared by every
     * caller until they are overwritten or set to null.
     */
    var urentCameraData: UrentCameraData? = null
    var cameraBase64: String? = null

    fun handleGoToUrentProfileAction(
        context: Context,
        tutorialKeyIdentifier: String?,
        onSuccessStartAction: (() -> Unit)? = null
    ) {
        // Both auth branches cast context to Activity, so callers must pass an Activity; neither
        // branch runs onSuccessStartAction.
        if ((context.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
            AuthActivity.showAuth(context as Activity, ActivityRequestHandler.RC_URENT_PROFILE_FROM_BANNER)
            if (tutorialKeyIdentifier != null) TutorialActivity.startActivityFromBanner(
                context,
                8
            )
        } else if (!(context.applicationContext as MGPApplication).userPhoneIsVerified()) {
            AuthActivity.showAuthPhoneAdd(
                context as Activity,
                ActivityRequestHandler.RC_URENT_PROFILE_ADD_PHONE_FROM_BANNER,
                R.string.add_phone_number,
                R.string.auth_metro_lk_description
            )
            if (tutorialKeyIdentifier != null) TutorialActivity.startActivityFromBanner(
                context,
                8
            )
        } else {
            // The offer state decides the path: if the offer is not accepted, the dialog is shown;
            // if it is accepted, the profile opens straight away. onSuccessStartAction runs when
            // the profile opens and also when the offer is declined, but the profile and the
            // tutorial only follow a confirm.
            if (!OfferDialogHelper(context).isOfferAssign(OfferDialogHelper.Companion.Offers.SCOOTERS_URENT_OFFER)) {
                OfferDialogHelper(context).checkUserOffer(
                    OfferDialogHelper.Companion.Offers.SCOOTERS_URENT_OFFER,
                    object : OfferDialogHelper.Companion.ConfirmOffersButtonClickListener {
                        override fun onConfirmClick() {
                            startUrentProfileActivity(context)
                            onSuccessStartAction?.invoke()
                            // A non-null tutorialKeyIdentifier shows the matching tutorial after
                            // the profile is started; the auth branches start the banner tutorial
                            // instead.
                            if (tutorialKeyIdentifier != null) TutorialActivity.getTutorial(
                                context,
                                tutorialKeyIdentifier,
                                8
                            )
                        }

                        override fun onCancelClick() {
                            onSuccessStartAction?.invoke()
                        }
                    })
            } else {
                startUrentProfileActivity(context)
                onSuccessStartAction?.invoke()
                if (tutorialKeyIdentifier != null) TutorialActivity.getTutorial(
                    context,
                    tutorialKeyIdentifier,
                    8
                )
            }


        }
    }

    fun startUrentProfileActivity(context: Context) {
        // Opens the shared profile screen with the fixed value "urent".
        UniversalScooterProfile.startActivity(context, "urent")

    }
}
