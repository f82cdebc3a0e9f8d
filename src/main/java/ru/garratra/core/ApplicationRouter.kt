/*
 * Implements the app-wide Router by turning each navigation request into an Android Intent, a
 * fragment dialog or a call into a feature helper. Callers pass the current Activity or Context,
 * and most methods start the target screen at once. A few take an ActivityResultLauncher or a
 * FragmentManager so that results and dialogs stay tied to the caller. The shared Bundler packs
 * typed arguments into intents and fragments, and the AccountManager decides whether chat screens
 * open directly or go through login first. Some methods also write global state: the application's
 * current activity, the map helper singletons, and the loyalty and function-switch flags set
 * during launch.
 */
package ru.garratra.core

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.google.gson.reflect.TypeToken
import com.mapbox.mapboxsdk.geometry.LatLng

import im.threads.ui.activities.ChatActivity

import java.io.Serializable
import java.util.ArrayList

import org.kodein.di.LateInitDI
import org.kodein.di.instance
import org.kodein.di.on

import ru.garratra.MGPApplication
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.R
import ru.garratra.base.R as BaseR
import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.core.base.showSingle
import ru.garratra.base.core.launch.LaunchManager
import ru.garratra.base.data.model.api.Functions
import ru.garratra.base.data.model.electric_station.ChargeServiceInfo
import ru.garratra.base.data.model.main.MainRequest
import ru.garratra.base.data.model.photo_gallery.GalleryPhoto
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.router.Router
import ru.garratra.core.price.Price
import ru.garratra.fcm.PushModelCreator
import ru.garratra.feature__electric_station.ui.ElectricStationActivity
import ru.garratra.feature__electric_station.ui.debt_payment.ElectricStationDebtPayFragment
import ru.garratra.feature__launcher.ui.LauncherActivity
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace
import ru.garratra.feature__transport_cards.ui.TransportCardsActivity
import ru.garratra.feature__transport_cards.ui.profile.TransportCardsSelectCardFragment
import ru.garratra.gallery.PhotoScrollActivity
import ru.garratra.main.MainActivity
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.main.helpers.CarsharingServiceEntryHelper
import ru.garratra.main.helpers.DeepLinkHelper
import ru.garratra.main.helpers.ScooterServiceEntryHelper
import ru.garratra.metro_old.ui.light_map_activity.LightMapActivity
import ru.garratra.profile.ui.main_profile.MainProfileActivity
import ru.garratra.profile.ui.ride_history.RideHistoryActivity
import ru.garratra.ui.EntryDeepLinkActivity
import ru.garratra.ui.aeroexpress.ui.bottomsheets.AeroExpressNavigationBottomSheetDialogFragment
import ru.garratra.ui.aeroexpress.ui.payment_card.AeroexpressPaymentRootFragment
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.conversation.messages.ConversationActivityNew
import ru.garratra.ui.cppk_payment.ui.bottom_sheet_manager.CppkPaymentNavigationBottomSheetDialogFragment
import ru.garratra.ui.cppk_payment.ui.cppk_payment_card.CppkPaymentRootFragment
import ru.garratra.ui.escort.ui.EscortActivity
import ru.garratra.ui.feedback.FeedbackActivity
import ru.garratra.ui.messages.MessagesProfileActivity
import ru.garratra.ui.payment.AddPaymentActivity
import ru.garratra.ui.sber_shuttle.SberShuttleActivity
import ru.garratra.ui.settings.OffersAgreementActivity
import ru.garratra.ui.webview.WebViewActivity
import ru.garratra.utils.EdnaChatBotHelper
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.OfferDialogHelper
import ru.garratra.utils.bundler.Bundler
import ru.garratra.utils.calendar.CalendarPermissionBottomSheetDialogFragment

/**
 * Holds no navigation state of its own; the Bundler is handed to every screen that needs typed
 * arguments, and the AccountManager is read only by the chat entry points and the service-entry
 * helpers.
 */
class ApplicationRouter(private val _bundler: Bundler, private val _accountManager: AccountManager) : Router {
    override fun getMainActivityIntent(activity: Activity) = Intent(activity, MainActivity::class.java)
    /**
     * A null requestCode starts auth without a request code; any non-null value, including 0, goes
     * to the overload that reports back under that code.
     */
    override fun showAuth(activity: Activity, requestCode: Int?) {
        if (requestCode != null)
            AuthActivity.showAuth(activity, requestCode)
        else
            AuthActivity.showAuth(activity)
    }

    override fun showAuthPhoneAdd(activity: Activity, requestCode: Int, title: Int, desc: Int) =
        AuthActivity.showAuthPhoneAdd(activity, requestCode, title, desc)

    /**
     * Fixes the request code to RC_TROIKA_ADD_PHONE, so the result is handled as the
     * transport-card phone flow whatever title and text the caller shows.
     */
    override fun showAuthAddPhone(activity: Activity, title: Int, text: Int) =
        AuthActivity.showAuthPhoneAdd(activity, ActivityRequestHandler.RC_TROIKA_ADD_PHONE, title, text)

    /**
     * Same screen as showAuthAddPhone, but with the parking request code and fixed title and
     * description strings.
     */
    override fun showAuthAddPhoneParking(activity: Activity) =
        AuthActivity.showAuthPhoneAdd(
            activity,
            ActivityRequestHandler.RC_PARKING_ADD_PHONE,
            R.string.add_phone_number,
            R.string.auth_metro_lk_description
        )

    /**
     * Adapts the two plain lambdas into the helper's click listener; the dialog is built with
     * isCancelable = false, so the user has to pick a button.
     */
    override fun checkFacePayOffer(
        activity: Activity,
        showLoader: Boolean,
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    ) {
        OfferDialogHelper(activity).checkUserOffer(
            offer = OfferDialogHelper.Companion.Offers.FACE_PAY_OFFER,
            listener = object : OfferDialogHelper.Companion.ConfirmOffersButtonClickListener {
                override fun onConfirmClick() = onConfirm()
                override fun onCancelClick() = onCancel()
            },
            buttonCancelText = activity.getString(R.string.version_dialog_cancel),
            showLoadingDialog = showLoader,
            isCancelable = false
        )
    }

    /**
     * Reuses the phone-add auth screen; only RC_FACE_PAY_ADD_PHONE tells this flow apart from the
     * other phone-add entry points.
     */
    override fun showAuthFacePay(activity: Activity, title: Int, desc: Int) =
        AuthActivity.showAuthPhoneAdd(activity, ActivityRequestHandler.RC_FACE_PAY_ADD_PHONE, title, desc)

    override fun showOffersAgreement(activity: Activity, docPathOrUrl: String, docTitle: String?) {
        OffersAgreementActivity.newInstance(
            context = activity,
            content = docPathOrUrl,
            title = docTitle
        )
    }

    override fun showGalleryScreen(ctx: Context, pages: ArrayList<GalleryPhoto>) {
        PhotoScrollActivity.startActivity(
            ctx = ctx,
            pages = pages
        )
    }

    /**
     * Differs from checkFacePayOffer by passing a custom positive button, enabling the text view,
     * reporting loader visibility through loaderCallback, and forwarding separate callbacks for
     * success and failure of signing the offer.
     */
    override fun checkElectricStationOffer(
        activity: Activity,
        showLoader: Boolean,
        loaderCallback: (Boolean) -> Unit,
        onConfirm: () -> Unit,
        onCancel: () -> Unit,
        signUserOfferSuccessAction: () -> Unit,
        signUserOfferFailureAction: () -> Unit,
    ) {
        OfferDialogHelper(activity).checkUserOffer(
            offer = OfferDialogHelper.Companion.Offers.ELECTRIC_STATION,
            listener = object : OfferDialogHelper.Companion.ConfirmOffersButtonClickListener {
                override fun onConfirmClick() = onConfirm()
                override fun onCancelClick() = onCancel()
            },
            buttonPositiveText = activity.getString(R.string.echarger_offer_dialog__button_positive),
            buttonCancelText = activity.getString(R.string.version_dialog_cancel),
            showLoadingDialog = showLoader,
            isTextViewEnabled = true,
            showLoader = loaderCallback,
            isCancelable = false,
            signUserOfferSuccessAction = signUserOfferSuccessAction,
            signUserOfferFailureAction = signUserOfferFailureAction
        )
    }

    override fun showElectricStationActiveProfile(activity: Activity) {
        activity.startActivity(ElectricStationActivity.newActiveProfileIntent(activity))
    }

    override fun showElectricStationDeactivatedProfile(activity: Activity, chargeServiceInfo: ChargeServiceInfo) {
        activity.startActivity(ElectricStationActivity.newDeactivatedProfileIntent(activity, chargeServiceInfo))
    }

    /**
     * Launches through the caller's ActivityResultLauncher instead of startActivity, so the
     * activation outcome reaches the callback the caller registered.
     */
    override fun showActivateElectricStationProfile(
        activity: Activity,
        chargeServiceInfo: ChargeServiceInfo,
        profileActivationResultLauncher: ActivityResultLauncher<Intent>
    ) {
        profileActivationResultLauncher.launch(
            ElectricStationActivity.newActivateProfileIntent(
                activity,
                chargeServiceInfo
            )
        )
    }

    /**
     * Starts the history screen and expects no result.
     */
    override fun showElectricStationChargingHistory(activity: Activity) {
        activity.startActivity(ElectricStationActivity.newHistoryProfileIntent(activity))
    }

    /**
     * Uses the caller's launcher, so the caller gets a result back when the history screen closes.
     */
    override fun showElectricStationChargingHistory(
        launcher: ActivityResultLauncher<Intent>,
        context: Context
    ) {
        launcher.launch(ElectricStationActivity.newHistoryProfileIntent(context))
    }

    /**
     * Both the string requestCode and the amount go into the fragment along with the shared
     * Bundler; the dialog is attached to the given FragmentManager under the caller's tag.
     */
    override fun showElectricStationDebtPay(
        fragmentManager: FragmentManager,
        tag: String,
        requestCode: String,
        amount: Price
    ) {
        ElectricStationDebtPayFragment.newInstance(requestCode, amount, _bundler)
            .showSingle(fragmentManager, tag)
    }

    /**
     * Login variant with titles for charging; it shares RC_E_CHARGE_LOGIN with
     * showPhoneAddElectricStation, so both end up in the same result handling.
     */
    override fun showAuthElectricStation(activity: Activity) {
        AuthActivity.showAuth(
            ctx = activity,
            requestCode = ActivityRequestHandler.RC_E_CHARGE_LOGIN,
            title = R.string.enter_the_profile,
            description = R.string.echarger_auth_log_in_to_charge,
        )
    }

    override fun showPhoneAddElectricStation(activity: Activity) {
        AuthActivity.showAuthPhoneAdd(
            activity,
            ActivityRequestHandler.RC_E_CHARGE_LOGIN,
            R.string.add_phone_number,
            R.string.echarger_auth_link_phone_to_charge,
        )
    }

    /** Transport cards */
    override fun showTransportCardByIndex(activity: Activity, position: Int) {
        // position is the index of the card the viewer opens on.
        TransportCardsActivity.goToViewer(activity, _bundler, position)
    }

    override fun showTroikaAddNew(activity: Activity) {
        TransportCardsActivity.goToBindTroika(activity, _bundler)
    }

    override fun showVirtualTroikaBottomSheet(activity: BaseActivity) {
        // The router does not know the user's cards, so the virtual Troika row is always offered.
        TransportCardsSelectCardFragment.create(isVirtualTroikaCreated = false, bundler = _bundler)
            .show(activity.supportFragmentManager, null)
    }

    /**
     * Does nothing when the intent has no NFC tag, or when the user is already in
     * TransportCardsActivity, so a second copy of that screen is not stacked. The tag can still be
     * null if the extra is not a Tag; it is forwarded unchanged.
     */
    override fun showTransportCardByNfcTag(activity: Activity, intent: Intent) {
        if (intent.hasExtra(NfcAdapter.EXTRA_TAG) && activity !is TransportCardsActivity) {
            val tag: Tag? = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)
            activity.startActivity(Intent(activity, TransportCardsActivity::class.java).putExtra(NfcAdapter.EXTRA_TAG, tag))
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and drops screens
     * above it instead of creating a new instance; the boolean extra tells it to open the top-up
     * UI.
     */
    override fun showTopUpPoints(activity: Activity) {
        activity.startActivity(
            Intent(activity, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("IS_NEED_SHOW_TOP_UP_EXTRA", true)
        )
    }

    /**
     * ACTION_SENDTO with a mailto URI matches only email apps. When none is installed,
     * startActivity throws ActivityNotFoundException, which is turned into a short toast instead
     * of a crash.
     */
    override fun showEmailForm(activity: Activity, email: String) {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:$email")
        try {
            activity.startActivity(emailIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                activity,
                R.string.notification_mail_client_not_installed,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The support address comes from the base module's string resources, so it can be changed
     * without touching this code.
     */
    override fun showSupportEmailForm(activity: Activity) {
        val email = activity.getString(BaseR.string.application___contact_support__email)
        showEmailForm(activity, email)
    }

    /**
     * Only a LauncherActivity records the launch flag; other callers skip the DI lookup. The
     * launchManager delegate is resolved lazily, on the markAppLaunchedWithLauncher call just
     * below it.
     */
    override fun showMain(activity: Activity, mainRequest: MainRequest, incomingIntent: Intent?) {
        if (activity is LauncherActivity) {
            val di = LateInitDI()
            di.baseDI = activity.di
            val launchManager: LaunchManager by di.baseDI.on(activity).instance()
            launchManager.markAppLaunchedWithLauncher()
        }
        // The push payload of the incoming intent is forwarded to MainActivity.

        val pushModel = PushModelCreator.createPushModel(incomingIntent)

        // CLEAR_TASK with NEW_TASK drops the whole back stack, so Back from MainActivity does not
        // return to the launcher or any earlier screen.
        val intent = Intent(activity, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("_data", pushModel as Serializable?)
        }

        // The TypeToken supplies the full MainRequest type to the bundler, which writes
        // mainRequest into the same intent that already carries the push extra.
        activity.startActivity(
            _bundler.intoIntent(
                object : TypeToken<MainRequest>() {}.type,
                mainRequest,
                intent
            )
        )
    }

    override fun showFeedback(activity: Activity) {
        FeedbackActivity.startActivity(activity)
    }

    /**
     * When the account manager returns no user or guest id, the method returns without opening
     * anything or telling the user.
     */
    override fun showChatBot(activity: Activity) {
        val userOrGuestId = _accountManager.getUserOrGuestId()
        if (userOrGuestId != null) {
            EdnaChatBotHelper().loginUserAndStartChatBotActivity(
                context = activity,
                userLoginId = userOrGuestId
            )
        }
    }

    /**
     * With an account or guest token the chat opens at once; otherwise login starts with
     * RC_LOGIN_CHAT, whose result handling can reopen the chat afterwards.
     */
    override fun showMetroFeedback(activity: Activity) {
        if (_accountManager.hasUserAccountOrGuestToken()) {
            activity.startActivity(Intent(activity, ChatActivity::class.java))
        } else {
            AuthActivity.showAuth(activity, ActivityRequestHandler.RC_LOGIN_CHAT)
        }
    }

    /**
     * Converts the router's Coordinates into the map library's LatLng, keeping latitude first,
     * then longitude.
     */
    override fun showMetroExits(activity: Activity, coordinates: Coordinates) {
        LightMapActivity.startActivityForSubwayLobby(
            activity, LatLng(coordinates.latitude, coordinates.longitude)
        )
    }

    override fun showConversationActivity(activity: Activity) {
        activity.overridePendingTransition(0, 0)
        val intent = Intent(activity, ConversationActivityNew::class.java)
        activity.startActivity(intent)
    }

    override fun showMainProfileActivity(activity: Activity) {
        activity.overridePendingTransition(0, 0)
        val intent = Intent(activity, MainProfileActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * Plain start with the default transition, unlike the conversation and profile screens above.
     */
    override fun showMessagesProfileActivity(activity: Activity) {
        val intent = Intent(activity, MessagesProfileActivity::class.java)
        activity.startActivity(intent)
    }

    override fun showWebViewActivity(activity: Activity, link: String) {
        WebViewActivity.newInstance(
            activity = activity,
            title = String.Empty,
            url = link,
        )
    }

    /**
     * Same as the one-argument overload, plus a downloadUrl passed through to the web view.
     */
    override fun showWebViewActivity(activity: Activity, link: String, downloadUrl: String) {
        WebViewActivity.newInstance(
            activity = activity,
            title = String.Empty,
            url = link,
            downloadUrl = downloadUrl
        )
    }

    override fun showRideHistoryActivityRedesign(activity: Activity) {
        RideHistoryActivity.startActivity(activity)
    }

    /**
     * Opens the same FeedbackActivity as showFeedback; the two entry points lead to one screen.
     */
    override fun showTechSupportActivity(activity: Activity) {
        FeedbackActivity.startActivity(activity)
    }

    /**
     * Builds the payment root fragment from the route and train parameters and hosts it in a
     * navigation bottom sheet on the activity's supportFragmentManager; departTimeStamp is passed
     * on unconverted.
     */
    override fun showCppkBuyTicketBottomSheet(
        activity: AppCompatActivity,
        routeIdFrom: String,
        routeIdTo: String,
        routeName: String,
        isExpressAllowed: Boolean,
        trainNumber: String,
        isStrictScheduleEnabled: Boolean,
        departTimeStamp: Long
    ) {
        CppkPaymentNavigationBottomSheetDialogFragment.showWithRootFragment(
            rootFragment = CppkPaymentRootFragment.newInstance(
                routeIdFrom = routeIdFrom,
                routeIdTo = routeIdTo,
                routeName = routeName,
                isExpressAllowed = isExpressAllowed,
                trainNumber = trainNumber,
                isStrictScheduleEnabled = isStrictScheduleEnabled,
                departTimeStamp = departTimeStamp
            ),
            fragmentManager = activity.supportFragmentManager
        )
    }

    /**
     * Same bottom-sheet hosting as the suburban-train purchase, with no express, train-number or
     * schedule options.
     */
    override fun showAeroExpressBuyTicketBottomSheet(
        activity: AppCompatActivity,
        routeIdFrom: String,
        routeIdTo: String,
        routeName: String,
        departTimeStamp: Long
    ) {
        AeroExpressNavigationBottomSheetDialogFragment.showWithRootFragment(
            rootFragment = AeroexpressPaymentRootFragment.newInstance(
                routeName = routeName,
                routeIdFrom = routeIdFrom,
                routeIdTo = routeIdTo,
                departTimeStamp = departTimeStamp
            ),
            fragmentManager = activity.supportFragmentManager
        )
    }

    /**
     * Each coordinate is cut to its first 9 characters of text, not rounded. For example
     * 55.755826123 becomes "55.755826", -122.4194155 becomes "-122.4194" (the minus sign counts),
     * and 37.6173 stays as is. The pair goes into the short link as "lat,lon".
     */
    override fun share(context: Context, latitude: Double, longitude: Double) =
        DeepLinkHelper.shareWithShortLink(
            context = context,
            type = "point",
            id = "${latitude.toString().take(9)},${ longitude.toString().take(9)}",
            idType = "coordinate"
        )

    /**
     * The parameter is typed Any, but the cast expects a FavoritePlace; any other object throws
     * ClassCastException.
     */
    override fun onFavoritePlaceClick(favoritePlace: Any) {
        MapHelpersKit.mapButtonsHelper.onFavoritePlaceClick(favoritePlace as FavoritePlace)
    }

    /**
     * Clears the task like showMain, so the deep-link entry screen becomes the only activity in
     * the new task, with the URI as its data.
     */
    override fun startEntryDeeplinkActivity(activity: Activity, intentData: Uri) {
        val intent = Intent(activity, EntryDeepLinkActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            data = intentData
        }
        activity.startActivity(intent)
    }

    override fun navigateToSberShuttleActivity(ctx: Context) {
        val intent = Intent(ctx, SberShuttleActivity::class.java)
        ctx.startActivity(intent)
    }

    /**
     * The safe call turns this into a no-op while the map's telemetry manager is not set up.
     */
    override fun filterTelemetry(arrayIds: ArrayList<String>) {
        MapHelpersKit.telemetryManager?.setFilteredRouteIds(arrayIds)
    }

    override fun showEscortActivity(activity: Activity) {
        EscortActivity.startActivity(activity)
    }

    override fun showAddPaymentMethod(
        context: Activity,
        paymentProcessing: PaymentManager.PaymentProcessing,
        sector: String,
    ) {
        AddPaymentActivity.newInstance(
            context = context,
            sector = sector,
            paymentProcessing = paymentProcessing
        )
    }

    /**
     * Needs an AppCompatActivity for the supportFragmentManager; any other Activity fails at the
     * cast. The shown dialog is returned, so the caller keeps a handle on it, and successCallback
     * runs only through the fragment.
     */
    override fun showRequestCalendarPermission(context: Activity, successCallback: () -> Unit): DialogFragment {
        val dialog = CalendarPermissionBottomSheetDialogFragment.newInstance(successCallback)
        dialog.showSingle((context as AppCompatActivity).supportFragmentManager, DIALOG_CALENDAR_PERMISSION_TAG)
        return dialog
    }

    /**
     * Writes the application-wide current activity that other code reads from MGPApplication.
     */
    override fun setCurrentActivity(activity: Activity) {
        MGPApplication.setCurrentActivity(activity)
    }

    override fun setBackBtn(action: () -> Unit, isDisable: Boolean) {
        MapHelpersKit.mapButtonsHelper.setBackBtn(action = action, isDisable = isDisable)
    }

    /**
     * Passes this router and the account manager on, so the scooter helper can do its own
     * navigation and account checks; onDismiss may be null.
     */
    override fun openScooterService(activity: AppCompatActivity, onDismiss: (() -> Unit)?) {
        ScooterServiceEntryHelper.openScooterService(
            router = this,
            accountManager = _accountManager,
            activity = activity,
            onDismiss = onDismiss
        )
    }

    override fun openCarsharingService(activity: AppCompatActivity) {
        CarsharingServiceEntryHelper.openCarsharingService(
            router = this,
            accountManager = _accountManager,
            activity = activity
        )
    }

    /**
     * Gives the function-switch helper the DAO from the application database, so the context must
     * belong to an MGPApplication. Loyalty is active only when achievements exists and enabled is
     * true; a null achievements leaves it false.
     */
    override fun setFunctionsSwitchHelperFromLauncher(functions: Functions, context: Context) {
        FunctionSwitcherHelper.init((context.applicationContext as MGPApplication).database.functionsDao())
        MGPApplication.isActiveLoyalty = functions.achievements?.enabled == true
    }

    companion object {
        /**
         * Fixed tag for the calendar-permission dialog, so each call registers it under the same
         * name in the fragment manager.
         */
        private const val DIALOG_CALENDAR_PERMISSION_TAG = "dialog-calendar-permission"
    }
}
