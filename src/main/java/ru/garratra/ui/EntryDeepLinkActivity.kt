/*
 * Routes an incoming deep-link URI to the screen it names, then finishes itself without an exit
 * animation. onCreate first asks the launch manager whether the app has already run through the
 * launcher. If not, the whole URI goes to LauncherActivity in a fresh task. Otherwise the URI is
 * matched either by a custom-scheme host or, for web links on the known hosts, by its first path
 * segment, which is stripped before the section resolver sees the rest. Flows that need sign-in
 * start another activity for a result and keep this one open until onActivityResult finishes it.
 */
package ru.garratra.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.coroutines.launch
import org.kodein.di.instance
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.backpress_navigation.CustomBackNavigationManager
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.core.launch.LaunchManager
import ru.garratra.base.db.FunctionsDao
import ru.garratra.base.ui.manager.UiManager
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.feature__facepay.utils.FacePayManager
import ru.garratra.feature__launcher.ui.LauncherActivity
import ru.garratra.feature__main.utils.Utils
import ru.garratra.feature__transport_cards.ui.TransportCardsActivity
import ru.garratra.main.MainActivity
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.main.helpers.DeepLinkHelper
import ru.garratra.microtransit.helpers.MicrotransitHelper
import ru.garratra.profile.ui.main_profile.MainProfileActivity
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.bike.BikeUtils
import ru.garratra.ui.bike.profile.BikeProfileActivity
import ru.garratra.ui.cppk_payment.ui.cppk_payment_status.CppkPaymentActivity
import ru.garratra.ui.parking.ParkingUtils
import ru.garratra.ui.payment.AddPaymentActivity
import ru.garratra.ui.sber_shuttle.SberShuttleActivity
import ru.garratra.ui.scooters.urent.ScooterUrentHelper
import ru.garratra.ui.scooters.urent.profile.ScooterUrentProfileActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.OfferDialogHelper

class EntryDeepLinkActivity : BaseActivity(screenName = "entry_deeplink_activity") {

    /**
     * Dependencies come from the Kodein container through the instance() delegate. The functions
     * DAO supplies the feature flags that gate several branches below, and the back-navigation
     * manager is told which route a shuttle link took.
     */
    private val _facePayManager: FacePayManager by instance()
    private val _launchManager: LaunchManager by instance()
    private val _uiManager: UiManager by instance()
    private val _functionsDao: FunctionsDao by instance()
    private val _customBackNavigationManager: CustomBackNavigationManager by instance()

    /**
     * No destination counts as top level and no custom toolbar is drawn, since this screen only
     * redirects.
     */
    override val topLevelDestinationIds: PersistentSet<Int>
        get() = persistentSetOf()
    override val defaultCustomToolbar: HasCustomToolbar = object : HasCustomToolbar {
        override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar =
            HasCustomToolbar.CustomToolbar.None
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_entry_deep_link)

        // When the launcher has not run yet, routing is skipped entirely and the launcher gets the
        // original data URI instead.
        if (!wasAppAlreadyLaunched()) {
            startLauncher()
        } else {
            // The elvis branch runs only when the intent has no data URI. Every when branch yields
            // a non-null value, because each stripped first segment is known to exist from the
            // match that chose the branch.
            intent?.data?.run {
                val data = this
                val firstSegment = pathSegments.firstOrNull()
                // Branches are tested in order. Custom-scheme links are matched by host, and all
                // their path segments are passed on, so host dashboard with path /x gives [x]. The
                // https forms match the first segment instead and drop it, so a main-host link
                // with path /dashboard/x also gives [x].
                when {
                    // Payment links are the only ones accepted on both hosts, and the only ones
                    // not checked for the https scheme.
                    firstSegment == SECTION_HOST_PAYMENT && (host == MAIN_HOST || host == OLD_HOST) -> {
                        val uriParameters = pathSegments.toMutableList()
                        // The removed segment is the section name itself. The remaining list holds
                        // the payment prefix, if any, that resolveDeeplinkPaymentSection switches
                        // on. The full Uri is passed as well, so its query parameters stay
                        // readable.
                        val paymentSection = uriParameters.removeFirstOrNull()

                        paymentSection?.let {
                            resolveDeeplinkPaymentSection(
                                    uriParameters = uriParameters,
                                    uri = data
                            )
                        }
                    }
                    host == "dashboard" -> resolveDeeplinkDashboardSection(uriParameters = pathSegments)
                    firstSegment == "dashboard" && host == MAIN_HOST && scheme == "https" -> {
                        val uriParameters = pathSegments.toMutableList()
                        uriParameters.removeFirstOrNull()?.run {
                            resolveDeeplinkDashboardSection(uriParameters = uriParameters)
                        }
                    }
                    host == "profile" -> resolveDeeplinkProfileSection(uriParameters = pathSegments)
                    firstSegment == "profile" && host == MAIN_HOST && scheme == "https" -> {
                        val uriParameters = pathSegments.toMutableList()
                        uriParameters.removeFirstOrNull()?.run {
                            resolveDeeplinkProfileSection(uriParameters = uriParameters)
                        }
                    }
                    host == "microtransit" -> resolveDeeplinkMicrotransitProfileSection(uriParameters = pathSegments)
                    firstSegment == "microtransit" && host == MAIN_HOST && scheme == "https" -> {
                        val uriParameters = pathSegments.toMutableList()
                        uriParameters.removeFirstOrNull()?.run {
                            resolveDeeplinkMicrotransitProfileSection(uriParameters = uriParameters)
                        }
                    }
                    // This host has no https form. It opens the transport cards screen with a
                    // string extra, not a boolean one, and then finishes.
                    host == "troyka" -> {
                        val intent = Intent(this@EntryDeepLinkActivity, TransportCardsActivity::class.java)
                        intent.putExtra("top_up_troika", "true")
                        startActivity(intent)
                        finishActivity()
                    }
                    host == "social-taxi" -> resolveDeeplinkSocialTaxiSection(uriParameters = pathSegments)
                    firstSegment == "social-taxi" && host == MAIN_HOST && scheme == "https" -> {
                        val uriParameters = pathSegments.toMutableList()
                        uriParameters.removeFirstOrNull()?.run {
                            resolveDeeplinkSocialTaxiSection(uriParameters = uriParameters)
                        }
                    }
                    host == "city-shuttle" -> resolveDeeplinkCityShuttleSection(uriParameters = pathSegments)
                    firstSegment == "city-shuttle" && host == MAIN_HOST && scheme == "https" -> {
                        val uriParameters = pathSegments.toMutableList()
                        uriParameters.removeFirstOrNull()?.run {
                            resolveDeeplinkCityShuttleSection(uriParameters = uriParameters)
                        }
                    }
                    host == "sber-shuttle-profile" -> resolveDeeplinkSberShuttleSection(uriParameters = pathSegments)
                    firstSegment == "sber-shuttle-profile" && host == MAIN_HOST && scheme == "https" -> {
                        val uriParameters = pathSegments.toMutableList()
                        uriParameters.removeFirstOrNull()?.let {
                            resolveDeeplinkSberShuttleSection(uriParameters = uriParameters)
                        }
                    }
                    host == "auth" -> resolveSudirAuthSection(uriParameters = pathSegments)
                    firstSegment == "auth" && host == MAIN_HOST && scheme == "https" -> {
                        val uriParameters = pathSegments.toMutableList()
                        uriParameters.removeFirstOrNull()?.run {
                            resolveSudirAuthSection(uriParameters = uriParameters)
                        }
                    }
                    // Only the custom-scheme host form is handled for this section. Any unmatched
                    // host or segment falls through to MainActivity with the URI still attached.
                    host == DeepLinkHelper.SECTION_HOST_FACEPAY -> resolveDeeplinkFacePaySection(uriParameters = pathSegments)
                    else -> goToRootActivity()
                }
            } ?: finishActivity()
        }
    }

    /**
     * Only the start prefix does anything here. A missing or unknown prefix hands the URI to
     * MainActivity unchanged.
     */
    private fun resolveDeeplinkFacePaySection(uriParameters: List<String>) {
        val faypayPrefix = uriParameters.firstOrNull()

        when {
            faypayPrefix == null -> goToRootActivity()
            faypayPrefix == DeepLinkHelper.FACEPAY_PREFIX.FACEPAY_START.prefix -> {

                val functions = _functionsDao.getAllFunctions()

                // The flag is read synchronously from the DAO, and a null functions record counts
                // as unavailable. In that case MainActivity is opened with the URI dropped.
                if (functions?.facePayIsAvailable == true) {

                    (applicationContext as MGPApplication).apply {
                        // Guests are sent to sign-in with RC_FACE_PAY and this activity stays
                        // open. The OK result handler then starts the manager.
                        if (userIsGuestOrNotExist()) {
                            AuthActivity.showAuth(this@EntryDeepLinkActivity, ActivityRequestHandler.RC_FACE_PAY)
                        } else {
                            Analytics.reportEvent("facepay_banner_click", "dashboard")
                            // finishActivity is called inside the coroutine after start returns,
                            // so the activity and its lifecycleScope are still active while start
                            // runs.
                            lifecycleScope.launch {
                                _facePayManager.start(this@EntryDeepLinkActivity)
                                finishActivity()
                            }
                        }
                    }
                } else {
                    goToRootActivity(true)
                }
            }
            else -> goToRootActivity()
        }
    }

    /**
     * Every exit path ends here. overridePendingTransition(0, 0) right after finish suppresses the
     * closing animation.
     */
    private fun finishActivity() {
        finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Whatever segments follow, an auth link opens the profile screen, and REORDER_TO_FRONT brings
     * an existing instance forward instead of stacking a new one.
     */
    private fun resolveSudirAuthSection(uriParameters: List<String>) {

        val intent = Intent(this, MainProfileActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
        overridePendingTransition(0, 0)
        finishActivity()

    }

    /**
     * The first remaining segment picks the route. A segment matching PAYMENT_PREFIX goes to the
     * query-parameter flow; any other segment, or none at all, goes to the ticket payment flow
     * that parses the path.
     */
    private fun resolveDeeplinkPaymentSection(uriParameters: List<String>, uri: Uri) {
        when (uriParameters.firstOrNull()) {
            PAYMENT_PREFIX.SBERPAY.prefix -> navigateToSberPayLastPlace(uri)
            else -> navigateToTicketPayLastPlace(uri)
        }
    }

    private fun navigateToSberPayLastPlace(uri: Uri) {
        val orderID = uri.getQueryParameter("id")
        val operationId = uri.getQueryParameter("operation")
        val orderNumber = uri.getQueryParameter("reference")

        // All three query parameters are needed. If any one is missing, AddPaymentActivity opens
        // with null info. The mapping is: id → id, operation → operation, reference
        // → reference.
        val nullableOperationInfo = if (orderID != null && operationId != null && orderNumber != null) {
            AddPaymentActivity.B2POperationInfo(
                    id = orderID,
                    operation = operationId,
                    reference = orderNumber
            )
        } else null

        AddPaymentActivity.newInstance(
                context = this,
                b2POperationInfo = nullableOperationInfo
        )
        overridePendingTransition(0, 0)
        finishActivity()
    }

    private fun navigateToTicketPayLastPlace(uri: Uri) {
        // If the URI has no path, nothing is started and this activity is not finished here.
        uri.path?.let { ticketPathRaw ->
            val paymentIdString = Utils.extractUUIDFromString(inputString = ticketPathRaw)
            val intent = Intent(this@EntryDeepLinkActivity, CppkPaymentActivity::class.java)
            // CLEAR_TOP removes any activities stacked above an existing payment screen in the
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("PAYMENT_ID", paymentIdString)
            startActivity(intent)
            overridePendingTransition(0, 0)
            finishActivity()
        }
    }

    /**
     * MainActivity is reordered to the front when it already exists in the task, rather than being
     * created again. By default the original URI travels with it. Passing true sends no data;
     * callers do this when a feature flag is off, or when a dashboard link has no prefix.
     */
    private fun goToRootActivity(discardIntentDataFlag: Boolean = false) {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        or Intent.FLAG_ACTIVITY_NO_ANIMATION
        )
        intent.data = if (discardIntentDataFlag) null else {
            // getIntent() is called explicitly because the local val named intent shadows the
            // activity property.
            getIntent().data
        }
        startActivity(intent)
        overridePendingTransition(0, 0)
        finishActivity()
    }

    /**
     * Returns true once the launch manager reports that the app was started through the launcher.
     * onCreate checks this before looking at the URI.
     */
    private fun wasAppAlreadyLaunched(): Boolean {
        return _launchManager.isAppLaunchedWithLauncher()
    }

    private fun startLauncher() {
        val intent = Intent(this, LauncherActivity::class.java)
        // NEW_TASK together with CLEAR_TASK discards the current task, so the launcher becomes its
        // root and receives the untouched deep-link URI.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                Intent.FLAG_ACTIVITY_NO_ANIMATION
        intent.data = getIntent().data
        startActivity(intent)
        finishActivity()
    }

    /**
     * The helper receives a callback, and this activity finishes only when that callback is
     * invoked, so it stays open while the helper works.
     */
    private fun resolveDeeplinkMicrotransitProfileSection(uriParameters: List<String>) {
        MicrotransitHelper.showMicrotransitProfile(this) {
            finishActivity()
        }
    }

    /**
     * A missing prefix returns to MainActivity without the URI, while an unknown prefix keeps it.
     * The first known prefix is gated by a feature flag from the DAO; the parking prefix has no
     * such check.
     */
    private fun resolveDeeplinkDashboardSection(uriParameters: List<String>) {
        val prefix = uriParameters.firstOrNull()
        when {
            prefix == null -> goToRootActivity(true)
            prefix == DeepLinkHelper.DASHBOARD_PREFIX.DASHBOARD_URENT.prefix -> {
                val functions = _functionsDao.getAllFunctions()

                if (functions?.urentRentIsAvailable == true) {
                    // finishActivity is passed only as the success callback, alongside a fixed
                    // tutorial key string.
                    ScooterUrentHelper.handleGoToUrentProfileAction(
                            context = this,
                            tutorialKeyIdentifier = "URENT_TUTORIAL_FROM_DEEPLINK_KEY",
                            onSuccessStartAction = { finishActivity() }
                    )
                } else goToRootActivity(true)
            }
            prefix == DeepLinkHelper.DASHBOARD_PREFIX.DASHBOARD_PARKING.prefix -> {
                ParkingUtils.handleGoToParkingProfileAction(
                        context = this,
                        tutorialKeyIdentifier = "PARKING_TUTORIAL_FROM_DEEPLINK_KEY",
                        onProcessedAction = { finishActivity() }
                )
            }
            else -> goToRootActivity()
        }
    }

    /**
     * The first segment decides the route. A missing or unknown prefix keeps the URI for
     * MainActivity. The bike prefix opens its profile through a finishing callback. The other
     * known prefix repeats the feature-flag and sign-in flow of resolveDeeplinkFacePaySection.
     */
    private fun resolveDeeplinkProfileSection(uriParameters: List<String>) {
        val velobikePrefix = uriParameters.firstOrNull()
        when {
            velobikePrefix == null -> goToRootActivity()
            velobikePrefix == DeepLinkHelper.PROFILE_PREFIX.PROFILE_VELOBIKE.prefix -> {
                BikeUtils.showProfileActivity(this@EntryDeepLinkActivity) {
                    finishActivity()
                }
            }
            velobikePrefix == DeepLinkHelper.PROFILE_PREFIX.PROFILE_FACEPAY.prefix -> {
                intent.getBooleanExtra("service-is-activated", true)
                val functions = _functionsDao.getAllFunctions()

                if (functions?.facePayIsAvailable == true) {

                    (applicationContext as MGPApplication).apply {
                        if (userIsGuestOrNotExist()) {
                            AuthActivity.showAuth(this@EntryDeepLinkActivity, ActivityRequestHandler.RC_FACE_PAY)
                        } else {
                            Analytics.reportEvent("facepay_banner_click", "dashboard")
                            lifecycleScope.launch {
                                _facePayManager.start(this@EntryDeepLinkActivity)
                                finishActivity()
                            }
                        }
                    }
                } else {
                    goToRootActivity(true)
                }
            }
            else -> goToRootActivity()
        }
    }

    private fun resolveDeeplinkCityShuttleSection(uriParameters: List<String>) {
        // The back-navigation manager is marked before MainActivity starts, and the URI is
        // forwarded unchanged.
        _customBackNavigationManager.markNavigationFromEntryDeepLinkActivityToCityShuttleOnMap()
        goToRootActivity()
    }

    private fun resolveDeeplinkSberShuttleSection(uriParameters: List<String>) {
        // As with the city shuttle route, the mark is set first. This route then opens the shuttle
        // activity directly, without passing the URI on.
        _customBackNavigationManager.markNavigationEntryDeepLinkActivityToSberShuttleActivity()
        val intentToSberShuttle = Intent(this, SberShuttleActivity::class.java)
        startActivity(intentToSberShuttle)
        finishActivity()
    }

    private fun resolveDeeplinkSocialTaxiSection(uriParameters: List<String>) {
        // Path segments are ignored here; MainActivity receives the full URI.
        goToRootActivity()
    }

    /**
     * Results come back from the sign-in and phone flows launched above. The request code picks
     * the follow-up, and the result code decides between continuing and simply closing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            operateWhenResultIsOK(requestCode = requestCode, data = data)
        } else {
            operateWhenResultIsOther(requestCode = requestCode, data = data)
        }
    }

    /**
     * Request codes not listed here leave the activity open. The literal code in the first branch
     * has a matching entry in operateWhenResultIsOther.
     */
    private fun operateWhenResultIsOK(requestCode: Int, data: Intent?) {
        when (requestCode) {
            // bike profile
            239 -> {
                BikeProfileActivity.newInstance(this@EntryDeepLinkActivity)
                finishActivity()
            }
            // FacePay authorization
            ActivityRequestHandler.RC_FACE_PAY, ActivityRequestHandler.RC_FACE_PAY_ADD_PHONE, ActivityRequestHandler.RC_METRO_LK_AUTH -> {
                // Mirrors the direct start path: the event is reported, then start and finish run
                // in one coroutine.
                Analytics.reportEvent("facepay_banner_click", "dashboard")
                lifecycleScope.launch {
                    _facePayManager.start(this@EntryDeepLinkActivity)
                    finishActivity()
                }
            }
            // Urent profile after authorization
            ActivityRequestHandler.RC_URENT_PROFILE_FROM_BANNER -> {
                val app = application.applicationContext as MGPApplication
                // An unverified phone closes the screen without opening the profile. With a
                // verified phone, an offer not yet assigned brings up the offer dialog: confirm
                // opens the profile and cancel just finishes. An offer that is already assigned
                // opens the profile at once.
                if (app.userPhoneIsVerified()) {
                    if (!OfferDialogHelper(this).isOfferAssign(OfferDialogHelper.Companion.Offers.SCOOTERS_URENT_OFFER)) {
                        OfferDialogHelper(this).checkUserOffer(
                                offer = OfferDialogHelper.Companion.Offers.SCOOTERS_URENT_OFFER,
                                listener = object : ru.garratra.utils.OfferDialogHelper.Companion.ConfirmOffersButtonClickListener {
                                    override fun onConfirmClick() {
                                        ScooterUrentProfileActivity.newInstance(this@EntryDeepLinkActivity)
                                        finishActivity()
                                    }

                                    override fun onCancelClick() {
                                        finishActivity()
                                    }

                                })
                    } else {
                        ScooterUrentProfileActivity.newInstance(this)
                        finishActivity()
                    }
                } else {
                    finishActivity()
                }
            }
            // Urent profile after registration verification
            ActivityRequestHandler.RC_URENT_PROFILE_ADD_PHONE_FROM_BANNER -> {
                // Unlike the sign-in result, this code skips the phone verification check and goes
                // straight to the offer check.
                if (!OfferDialogHelper(this).isOfferAssign(OfferDialogHelper.Companion.Offers.SCOOTERS_URENT_OFFER)) {
                    OfferDialogHelper(this).checkUserOffer(
                            offer = OfferDialogHelper.Companion.Offers.SCOOTERS_URENT_OFFER,
                            listener = object : ru.garratra.utils.OfferDialogHelper.Companion.ConfirmOffersButtonClickListener {
                                override fun onConfirmClick() {
                                    ScooterUrentProfileActivity.newInstance(this@EntryDeepLinkActivity)
                                    finishActivity()
                                }

                                override fun onCancelClick() {
                                    finishActivity()
                                }

                            })
                } else {
                    ScooterUrentProfileActivity.newInstance(this)
                    finishActivity()
                }
            }
            // microtransit profile
            ActivityRequestHandler.RC_MICROTRANSIT_LOGIN -> {
                MicrotransitHelper.showMicrotransitProfile(this) {
                    finishActivity()
                }
            }
            // parking profile
            ActivityRequestHandler.RC_PARKING_AUTH,
            ActivityRequestHandler.RC_PARKING_ADD_PHONE -> {
                // The profile is opened and this activity is finished right away, without waiting
                // for a callback.
                Analytics.reportEvent("parking_authorize_MT_next_step_approved")
                ParkingUtils.openParkingProfileAfterServiceConnected(
                        activity = this
                )
                finishActivity()
            }
        }
    }

    /**
     * A cancelled or failed result for any of the codes this screen launches closes it; other
     * codes are ignored.
     */
    private fun operateWhenResultIsOther(requestCode: Int, data: Intent?) {
        when (requestCode) {
            239,
            ActivityRequestHandler.RC_FACE_PAY,
            ActivityRequestHandler.RC_FACE_PAY_ADD_PHONE,
            ActivityRequestHandler.RC_METRO_LK_AUTH,
            ActivityRequestHandler.RC_URENT_PROFILE_FROM_BANNER,
            ActivityRequestHandler.RC_URENT_PROFILE_ADD_PHONE_FROM_BANNER,
            ActivityRequestHandler.RC_MICROTRANSIT_LOGIN,
            ActivityRequestHandler.RC_PARKING_AUTH,
            ActivityRequestHandler.RC_PARKING_ADD_PHONE -> finishActivity()
        }
    }

    companion object {
        /**
         * Only payment links accept OLD_HOST; every other https branch in onCreate requires
         * MAIN_HOST.
         */
        const val OLD_HOST = "moscowtransport.app"
        const val MAIN_HOST = "moscowapp.mos.ru"

        const val B2P_OPERATION_INFO_KEY = "B2P_OPERATION_INFO_KEY"

        /**
         * This is the first path segment of a payment link. It is removed before PAYMENT_PREFIX is
         * matched.
         */
        const val SECTION_HOST_PAYMENT = "payment"

        /**
         * Prefixes are compared as plain strings against the segment that follows the payment
         * section. Only one value exists, so every other segment takes the ticket path.
         */
        enum class PAYMENT_PREFIX(val prefix: String) {
            SBERPAY("sberpay")
        }
    }
}
