/*
 * Declares the app's navigation contract. Most methods open a screen, dialog, bottom sheet or web
 * page from a given Activity, Context or FragmentManager. Others build an Intent, share
 * coordinates, filter telemetry or set the current activity or back handler. Callers that need
 * results pass an ActivityResultLauncher, callbacks or a request code, so the outcome returns to
 * them rather than through a return value. Many parameters have defaults, so implementations
 * inherit these defaults and cannot redeclare them.
 */
package ru.garratra.base.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.data.model.api.Functions
import ru.garratra.base.data.model.electric_station.ChargeServiceInfo
import ru.garratra.base.data.model.main.MainRequest
import ru.garratra.base.data.model.photo_gallery.GalleryPhoto
import ru.garratra.base.payment.PaymentManager
import ru.garratra.core.Coordinates
import ru.garratra.core.price.Price

interface Router {

    fun setBackBtn(action: () -> Unit, isDisable: Boolean = false)

    fun setCurrentActivity(activity: Activity)

    fun onFavoritePlaceClick(favoritePlace: Any)
    fun getMainActivityIntent(activity: Activity): Intent
    /**
     * sector defaults to PaymentManager's MT_APP sector name, the same default that
     * showPaymentListPanel uses.
     */
    fun showAddPaymentMethod(context: Activity, paymentProcessing: PaymentManager.PaymentProcessing, sector: String = PaymentManager.PaymentSector.MT_APP.sectorName)
    fun showMain(activity: Activity, request: MainRequest, intent: Intent? = null)
    fun openCarsharingService(activity: AppCompatActivity)
    /**
     * onDismiss is nullable and defaults to null, so callers can leave it out.
     */
    fun openScooterService(activity: AppCompatActivity, onDismiss: (() -> Unit)? = null)
    fun setFunctionsSwitchHelperFromLauncher(functions: Functions, context: Context)
    /**
     * Omitting requestCode passes null, whereas showAuthPhoneAdd requires a code.
     */
    fun showAuth(activity: Activity, requestCode: Int? = null)
    fun showAuthPhoneAdd(activity: Activity, requestCode: Int, title: Int, description: Int)
    fun showAuthAddPhone(activity: Activity, title: Int, description: Int)
    fun showAuthAddPhoneParking(activity: Activity)
    fun showRideHistoryActivityRedesign(activity: Activity)
    fun showWebViewActivity(activity: Activity, link: String)
    /**
     * Overload of the method above that adds downloadUrl. Kotlin picks between the two by argument
     * count.
     */
    fun showWebViewActivity(activity: Activity, link: String, downloadUrl: String)
    fun startEntryDeeplinkActivity(activity: Activity, intentData: Uri)

    /**
     * Returns the DialogFragment to the caller, and successCallback takes no arguments.
     */
    fun showRequestCalendarPermission(context: Activity, successCallback: () -> Unit): DialogFragment

    fun showFeedback(activity: Activity)
    fun showChatBot(activity: Activity)
    fun showConversationActivity(activity: Activity)
    fun showTechSupportActivity(activity: Activity)
    fun showMetroFeedback(activity: Activity)
    fun showEscortActivity(activity: Activity)
    fun showMetroExits(activity: Activity, coordinates: Coordinates)
    fun showTroikaAddNew(activity: Activity)

    fun showAuthElectricStation(activity: Activity)
    fun showPhoneAddElectricStation(activity: Activity)
    fun showElectricStationDeactivatedProfile(activity: Activity, chargeServiceInfo: ChargeServiceInfo)
    fun showElectricStationChargingHistory(activity: Activity)
    /**
     * Works from a FragmentManager with a requestTag string instead of an Activity, and takes the
     * amount as a Price.
     */
    fun showElectricStationDebtPay(
        fragmentManager: FragmentManager,
        requestTag: String,
        emailForReceipt: String,
        paymentAmount: Price
    )

    /**
     * Overload that takes an ActivityResultLauncher. Under the Activity Result API, that launcher
     * must be registered before its owner reaches STARTED.
     */
    fun showElectricStationChargingHistory(
        calledFromDebtScreenLauncher: ActivityResultLauncher<Intent>,
        context: Context
    )

    /**
     * The same launcher registration rule applies to profileActivationResultLauncher.
     */
    fun showActivateElectricStationProfile(
        activity: Activity,
        chargeServiceInfo: ChargeServiceInfo,
        profileActivationResultLauncher: ActivityResultLauncher<Intent>
    )

    /**
     * Every callback defaults to an empty lambda and showLoadingDialog defaults to true, so a bare
     * call needs only activity. loaderCallback receives one Boolean.
     */
    fun checkElectricStationOffer(
        activity: Activity,
        showLoadingDialog: Boolean = true,
        loaderCallback: (hsShowDialog: Boolean) -> Unit = {},
        onConfirmOfferCallback: () -> Unit = {},
        onRejectOfferCallback: () -> Unit = {},
        signUserOfferSuccessAction: () -> Unit = {},
        signUserOfferFailureAction: () -> Unit = {}
    )

    fun showElectricStationActiveProfile(activity: Activity)

    fun showOffersAgreement(activity: Activity, docPathOrUrl: String, docTitle: String? = null)

    fun showSupportEmailForm(activity: Activity)
    fun showEmailForm(activity: Activity, email: String)
    fun showAeroExpressBuyTicketBottomSheet(activity: AppCompatActivity, depStationCode: String, arrStationCode: String, arrStationName: String, datetimeOfDeparture: Long)
    fun showCppkBuyTicketBottomSheet(activity: AppCompatActivity, depStationCode: String, arrStationCode: String, arrStationName: String, isElectricTrain: Boolean, trainNumber: String, changeTrainService: Boolean, datetimeOfDeparture: Long)

    fun showTransportCardByNfcTag(activity: Activity, intent: Intent)
    fun showTransportCardByIndex(activity: Activity, index: Int)

    fun filterTelemetry(trackSelectedItems: ArrayList<String>)
    /**
     * files is a java.util.ArrayList, the same class that Kotlin's ArrayList in filterTelemetry
     * maps to.
     */
    fun showGalleryScreen(context: Context, files: java.util.ArrayList<GalleryPhoto>)

    fun showAuthFacePay(activity: Activity, title: Int, description: Int)
    /**
     * Uses the same defaults as checkElectricStationOffer but offers only the confirm and reject
     * callbacks.
     */
    fun checkFacePayOffer(
        activity: Activity,
        showLoadingDialog: Boolean = true,
        onConfirmOfferCallback: () -> Unit = {},
        onRejectOfferCallback: () -> Unit = {},
    )

    /**
     * Needs a BaseActivity, which is narrower than the plain Activity that most other methods
     * accept.
     */
    fun showVirtualTroikaBottomSheet(activity: BaseActivity)
    fun share(context: Context, lat: Double, lon: Double)
    fun showMainProfileActivity(activity: Activity)

    fun showMessagesProfileActivity(activity: Activity)
    fun showTopUpPoints(activity: Activity)
    fun navigateToSberShuttleActivity(context: Context)
}
