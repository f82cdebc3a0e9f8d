package ru.garratra.ui.bike

import android.app.Activity
import android.content.Context
import android.widget.Toast

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.model.active_rent.BikeRental
import ru.garratra.data.bike.BikeFullUserInfo
import ru.garratra.data.bike.BikeUserInfo
import ru.garratra.main.onboarding.TutorialActivity
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.bike.profile.BikeProfileActivity
import ru.garratra.ui.bike.start_ride.StartRideActivity
import ru.garratra.ui.bike.user_create.BikeUserCreateActivity
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.OfferDialogHelper
import ru.garratra.utils.dihelpers.DiDependencyResolver

/**
 * Entry points of the bike rental screens. Both the ride and the profile first need a signed-in
 * user with a verified phone and the accepted bike offer; a user without a bike account is sent to
 * create one.
 */
object BikeUtils {

    private const val AUTH_REQUEST_CODE = 1020
    private const val PHONE_ADD_REQUEST_CODE = 1021

    /**
     * Set when the account was made from the ride flow: the main screen opens the ride on its next
     * resume.
     */
    private var startRideActivityFromMain = false

    fun getStartRideActivityFromMain(): Boolean = startRideActivityFromMain

    fun setStartRideActivityFromMain(value: Boolean) {
        startRideActivityFromMain = value
    }

    /**
     * Opens the ride screen that fits the user's state: the account creation, the unlock screen of
     * a disabled account, or (through StartRideActivity.checkRideInfo) the active ride, the ride
     * start or the ticket purchase.
     */
    @JvmStatic
    fun showRideActivity(activity: Activity) {
        checkUserAndOffer(activity) {
            getBikeUserInfo(activity) { userInfo ->
                when {
                    userInfo.exist == false -> BikeUserCreateActivity.newInstance(activity, false)
                    userInfo.enabled == false -> StartRideActivity.newInstance(activity, false)
                    else -> StartRideActivity.checkRideInfo(activity)
                }
            }
        }
    }

    /**
     * Opens the bike profile, or the account creation that leads to it; onStarted runs once the
     * screen is opened.
     */
    @JvmStatic
    fun showProfileActivity(activity: Activity, onStarted: (() -> Unit)? = null) {
        checkUserAndOffer(activity) {
            getBikeUserInfo(activity) { userInfo ->
                if (userInfo.exist == false) {
                    BikeUserCreateActivity.newInstance(activity, true)
                } else {
                    BikeProfileActivity.newInstance(activity)
                }
                onStarted?.invoke()
            }
        }
    }

    /**
     * Opens the user's active rental when there is one, otherwise the ride start with the user's
     * data.
     */
    @JvmStatic
    fun getActiveRental(ctx: Activity, userInfo: BikeFullUserInfo) {
        val uiManager = DiDependencyResolver.getUiManager(ctx)
        uiManager.setLoaderVisible(true)
        (ctx.application as MGPApplication).getDefaultRequestService()
            .bikeActiveRental()
            .enqueue(object : Callback<BikeRental> {
                override fun onResponse(call: Call<BikeRental>, response: Response<BikeRental>) {
                    uiManager.setLoaderVisible(false)
                    val bikeRental = response.body()
                    if (response.isSuccessful && bikeRental != null) {
                        StartRideActivity.newInstance(ctx, bikeRental)
                    } else {
                        StartRideActivity.newInstance(ctx, userInfo)
                    }
                }

                override fun onFailure(call: Call<BikeRental>, t: Throwable) {
                    uiManager.setLoaderVisible(false)
                    t.printStackTrace()
                    StartRideActivity.newInstance(ctx, userInfo)
                }
            })
    }

    /**
     * Shows the bike tutorial once (TutorialActivity marks it shown); without the tariff step when
     * the user already has a contract.
     */
    @JvmStatic
    fun startTutorialActivity(activity: Activity, withSelectTariff: Boolean = true) {
        val tutorialType = if (withSelectTariff) {
            TutorialActivity.BIKE_TUTORIAL
        } else {
            TutorialActivity.BIKE_TUTORIAL_WITHOUT_SELECT_TARIFF
        }
        if (!TutorialActivity.isTutorialShown(activity, tutorialType)) {
            TutorialActivity.startActivity(activity, tutorialType)
        }
    }

    /**
     * Tells the result of a PIN restore: true means the PIN was sent by SMS; otherwise the minutes
     * to wait when the server gave them, or a plain error.
     */
    @JvmStatic
    fun showRestoredPinDialog(context: Context, isRestore: Boolean?, restoreErrorTime: Int?) {
        val description = when {
            isRestore == true -> context.getString(R.string.velobike_get_from_sms)
            restoreErrorTime != null -> context.getString(R.string.velobike_pin_restore_retry, restoreErrorTime)
            else -> context.getString(R.string.error_occurred)
        }
        DialogBuilder(context).showDialog(description = description, visibleCancelButton = false)
    }

    /**
     * The contract's end as a date, e.g. 1700000000 -> "14.11.2023"; workToDate is in Unix seconds.
     */
    @JvmStatic
    fun getWorkTimeString(workToDate: Long): String {
        return SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(workToDate * 1000))
    }

    /**
     * Runs action for a signed-in user with a verified phone who has accepted the bike offer;
     * otherwise opens the sign-in, the phone entry or the offer dialog.
     */
    private fun checkUserAndOffer(activity: Activity, action: () -> Unit) {
        val app = activity.applicationContext as MGPApplication
        when {
            app.userIsGuestOrNotExist() -> AuthActivity.showAuth(activity, AUTH_REQUEST_CODE)
            !app.userPhoneIsVerified() -> AuthActivity.showAuthPhoneAdd(
                activity,
                PHONE_ADD_REQUEST_CODE,
                R.string.add_phone_number,
                R.string.auth_metro_lk_description
            )
            else -> OfferDialogHelper(activity).checkUserOffer(
                OfferDialogHelper.Companion.Offers.BIKE_OFFER,
                object : OfferDialogHelper.Companion.ConfirmOffersButtonClickListener {
                    override fun onConfirmClick() {
                        action()
                    }
                })
        }
    }

    private fun getBikeUserInfo(activity: Activity, onResult: (BikeUserInfo) -> Unit) {
        val uiManager = DiDependencyResolver.getUiManager(activity)
        uiManager.setLoaderVisible(true)
        (activity.application as MGPApplication).getDefaultRequestService()
            .bikeBaseUserInfo()
            .enqueue(object : Callback<BikeUserInfo> {
                override fun onResponse(call: Call<BikeUserInfo>, response: Response<BikeUserInfo>) {
                    uiManager.setLoaderVisible(false)
                    val userInfo = response.body()
                    if (response.isSuccessful && userInfo != null) {
                        onResult(userInfo)
                    } else {
                        Toast.makeText(activity, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<BikeUserInfo>, t: Throwable) {
                    uiManager.setLoaderVisible(false)
                    Toast.makeText(activity, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                }
            })
    }
}
