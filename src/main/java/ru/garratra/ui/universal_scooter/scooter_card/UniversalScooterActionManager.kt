/*
 * Turns taps on a scooter card's action buttons into view-model calls, dialogs, settings screens
 * or other activities, choosing the branch by the action's type. Most branches read the scooter
 * currently held in the view model's universalScooterData, so they act on whatever the card shows
 * at tap time. Location-dependent actions first need both a known current location on the
 * application object and location services switched on. Without them, most of these actions show a
 * GPS dialog. Booking runs from an optional confirmation dialog to bookScooterAction, which opens
 * the payment panel unless the booking is already approved, and then to confirmScooterBooking,
 * which builds the request from location, payment choice and the user's email. Enabling the
 * service sends guests to sign-in and unverified users to add a phone; everyone else goes to
 * registrationScooter, which chooses between a registration form and fetching an offer.
 */
package ru.garratra.ui.universal_scooter.scooter_card

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.mapbox.mapboxsdk.geometry.LatLng
import im.threads.ui.activities.ChatActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.model.universal_scooter.ScooterActionsItem
import ru.garratra.base.data.model.universal_scooter.ScooterActionsType
import ru.garratra.base.data.model.universal_scooter.ScooterBeepRequest
import ru.garratra.base.data.model.universal_scooter.ScooterBookBody
import ru.garratra.base.data.model.universal_scooter.ScooterConfirmationButtonType
import ru.garratra.base.data.model.universal_scooter.ScooterPauseRequest
import ru.garratra.base.data.model.universal_scooter.ScooterRegistrationType
import ru.garratra.base.data.model.universal_scooter.ScooterRentEndAvailabilityRequest
import ru.garratra.base.data.model.universal_scooter.ScooterRentRequest
import ru.garratra.base.db.UserDao
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.payment.PaymentMethod
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.core.isNullOrEmpty
import ru.garratra.core.orFalse
import ru.garratra.main.data.CardType
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.main.helpers.AlertGpsDialogHelper
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.feedback.FeedbackActivity
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterCardViewModel
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterRentActionBottomSheet
import ru.garratra.ui.universal_scooter.scooter_card.ui.dialog.UniversalScooterRegistrationDialogFragment
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.bundler.Bundler

/**
 * Keeps no state besides the four collaborators. The view model is the only source of scooter
 * data, and each handler re-reads it when it runs rather than caching it.
 */
class UniversalScooterActionManager(
    private val _viewModel: UniversalScooterCardViewModel,
    private val _userDao: UserDao,
    private val _bundler: Bundler,
    private val _paymentHelper: PaymentManager
) {

    /**
     * Each branch that touches context.applicationContext casts it to MGPApplication. The host
     * activity's application must therefore be that class, or the cast throws.
     */
    fun onActionButtonClick(context: AppCompatActivity, item: ScooterActionsItem) {
        when (item.type) {
            ScooterActionsType.Book -> bookingScooter(context, item)
            ScooterActionsType.CancelBooking -> {
                _viewModel.universalScooterData.value?.let { scooter ->
                    val cancelAction =
                        scooter.actions?.items?.findLast { actionItem -> actionItem.type == ScooterActionsType.CancelBooking }
                    cancelAction?.let {
                        // This check and the let below are mutually exclusive. Without a
                        // confirmation the booking is cancelled at once; with one, it is cancelled
                        // only from the positive button, while the negative button just dismisses
                        // the alert. A missing id is sent as an empty string.
                        if (it.confirmation == null) {
                            _viewModel.cancelBookScooter(
                                id = _viewModel.universalScooterData.value?.id ?: ""
                            )
                        }
                        it.confirmation?.let { confirmation ->
                            UniversalScooterMessageUtils.showConfirmationAlert(
                                context = context,
                                confirmation = confirmation,
                                onPositiveButtonClick = {
                                    _viewModel.cancelBookScooter(
                                        id = _viewModel.universalScooterData.value?.id ?: ""
                                    )
                                },
                                onNegativeButtonClick = { alertDialog -> alertDialog.dismiss() }
                            )
                        }
                    }
                }
            }
            ScooterActionsType.EnableService -> {
                when {
                    (context.applicationContext as MGPApplication).userIsGuestOrNotExist() -> {
                        AuthActivity.showAuth(context, requestCode = ActivityRequestHandler.RC_UNIVERSAL_SCOOTER_LOGIN)
                    }
                    (context.applicationContext as MGPApplication).userPhoneIsVerified().not() -> {
                        AuthActivity.showAuthPhoneAdd(
                            ctx = context,
                            requestCode = ActivityRequestHandler.RC_UNIVERSAL_SCOOTER_LOGIN,
                            title = R.string.add_phone_number,
                            description = R.string.auth_metro_lk_description,
                        )
                    }
                    else -> registrationScooter(context)
                }
            }
            ScooterActionsType.FollowLink -> {
                // For a Yandex Go scooter whose link no installed app can open, an install prompt
                // is shown and the method returns before the empty-link check. A null link also
                // reaches checkCanHandleURL here.
                if (_viewModel.universalScooterData.value?.isYandexGo().orFalse() &&
                    CommonUtils.checkCanHandleURL(
                        context = context,
                        strURL = item.link
                    ).not()
                ) {
                    UniversalScooterMessageUtils.showNoYandexGoAppInstalled(context)
                    return
                }
                // A null or empty link only produces an error toast. The fallback to an empty
                // string on the next line never applies, because the link is non-empty there.
                if (item.link.isNullOrEmpty()) {
                    Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                } else {
                    CommonUtils.goToURL(context, item.link ?: "")
                }
            }
            ScooterActionsType.Rent -> {
                // Renting needs both a known location and location services enabled. Otherwise the
                // dialog offers to open the GPS settings, and its negative button has no override.
                when {
                    (context.applicationContext as MGPApplication).currentLocation != null &&
                            CommonUtils.isLocationEnabled(context) -> {
                        val scooter = _viewModel.universalScooterData.value
                        scooter?.let {
                            // The sheet receives the scooter snapshot taken at tap time. Both
                            // callbacks re-read the id from the view model when they fire, so they
                            // follow any later change to universalScooterData.
                            UniversalScooterRentActionBottomSheet.create(
                                scooterData = scooter,
                                offerAction = {
                                    _viewModel.universalScooterData.value?.id?.let {
                                        _viewModel.getScooterOffer(it)
                                    }
                                },
                                rentSuccessAction = {
                                    _viewModel.universalScooterData.value?.id?.let {
                                        // The activity is cast to BuildRouteToCardListener only
                                        // when rent succeeds. A host that does not implement it
                                        // throws at that point, not when the sheet opens.
                                        MapHelpersKit.cardManager.showUniversalScooterActiveRideCardById(
                                            scooterDataId = it,
                                            routeBuildListener = context as DefaultBaseCardView.BuildRouteToCardListener
                                        )
                                    }
                                },
                                bundler = _bundler,
                            )
                                .show(context.supportFragmentManager, null)
                        }
                    }
                    else -> DialogBuilder(context).showVerticalButtonDialog(
                        context.getString(R.string.scooter_booking_geolocation_title),
                        context.getString(R.string.universal_scooter_booking_access_geolocation),
                        context.getString(R.string.universal_scooter_booking_access_geolocation_positive),
                        context.getString(R.string.universal_scooter_booking_access_geolocation_negative),
                        buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                            override fun onConfirmClick() {
                                openGpsSettingsScreen(context)
                            }
                        }
                    )
                }
            }
            ScooterActionsType.Pause -> {
                val currentLocation = (context.applicationContext as MGPApplication).currentLocation
                if (currentLocation != null && CommonUtils.isLocationEnabled(context)) {
                    // Pause and Resume build the same ScooterPauseRequest from the current
                    // coordinates. They differ only in which view-model call receives it.
                    val body =
                        ScooterPauseRequest(currentLocation.latitude, currentLocation.longitude)
                    _viewModel.universalScooterData.value?.id?.let {
                        _viewModel.pauseScooterSession(it, body)
                    }
                } else {
                    AlertGpsDialogHelper.showGpsIsDisabledScooters(context)
                }
            }
            ScooterActionsType.Resume -> {
                val currentLocation = (context.applicationContext as MGPApplication).currentLocation
                if (currentLocation != null && CommonUtils.isLocationEnabled(context)) {
                    val body =
                        ScooterPauseRequest(currentLocation.latitude, currentLocation.longitude)
                    _viewModel.universalScooterData.value?.id?.let {
                        _viewModel.resumeScooterSession(it, body)
                    }
                } else {
                    AlertGpsDialogHelper.showGpsIsDisabledScooters(context)
                }
            }
            ScooterActionsType.End -> {
                val currentLocation = (context.applicationContext as MGPApplication).currentLocation
                if (currentLocation != null && CommonUtils.isLocationEnabled(context)) {
                    _viewModel.universalScooterData.value?.let { scooter ->
                        val body = ScooterRentEndAvailabilityRequest(
                            currentLocation.latitude,
                            currentLocation.longitude
                        )
                        // This only requests end-session availability for the scooter id and
                        // current coordinates; no end-rent call is made in this class.
                        _viewModel.getEndSessionAvailability(
                            id = scooter.id,
                            body = body
                        )
                    }
                } else {
                    AlertGpsDialogHelper.showGpsIsDisabledScooters(context)
                }
            }
            ScooterActionsType.BuildRoute -> {
                if ((context.applicationContext as MGPApplication).currentLocation != null &&
                    CommonUtils.isLocationEnabled(context)
                ) {
                    // A missing latitude or longitude falls back to 0.0. The card type is null
                    // when the scooter has no id. If the view model's listener is null, nothing
                    // happens even though the location check passed.
                    _viewModel.listener?.buildRoute(
                        LatLng(
                            _viewModel.universalScooterData.value?.lat ?: 0.0,
                            _viewModel.universalScooterData.value?.lng ?: 0.0
                        ),
                        "",
                        "route_by_object",
                        _viewModel.universalScooterData.value?.id?.let { CardType.UniversalScooter(it) }
                    )
                } else {
                    AlertGpsDialogHelper.showGpsIsDisabledScooters(context)
                }
            }
            ScooterActionsType.GoToSupport -> {
                // The support chat opens only for signed-in users. Guests are sent to auth with
                // the chat request code instead.
                if (!(context.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
                    context.startActivity(Intent(context, ChatActivity::class.java))
                } else {
                    AuthActivity.showAuth(context, requestCode = ActivityRequestHandler.RC_LOGIN_CHAT)
                }
            }
            ScooterActionsType.Beep -> {
                val currentLocation = (context.applicationContext as MGPApplication).currentLocation
                // Unlike the other location-based actions, Beep does nothing at all when location
                // is unknown or disabled; no dialog is shown.
                if (currentLocation != null && CommonUtils.isLocationEnabled(context)) {
                    val body = ScooterBeepRequest(
                        currentLocation.latitude,
                        currentLocation.longitude
                    )
                    _viewModel.universalScooterData.value?.id?.let {
                        _viewModel.beepScooter(it, body)
                    }
                }
            }
        }
    }

    /**
     * Branches on the scooter's registration type. A null scooter, a null type or any other type
     * does nothing.
     */
    private fun registrationScooter(context: AppCompatActivity) {
        when (_viewModel.universalScooterData.value?.registrationType) {
            ScooterRegistrationType.full -> {
                // The elvis operator applies to the result of let. So a full registration without
                // a form fetches an offer, exactly as the lite branch does.
                _viewModel.universalScooterData.value?.registrationForm?.let {
                    UniversalScooterRegistrationDialogFragment(
                        universalScooterCardViewModel = _viewModel,
                        userDao = _userDao,
                        registrationForm = it,
                        id = _viewModel.universalScooterData.value?.id ?: ""
                    ).show(context.supportFragmentManager, "dialog")
                }
                    ?: _viewModel.getScooterOffer(_viewModel.universalScooterData.value?.id ?: "")
            }
            ScooterRegistrationType.lite -> {
                _viewModel.getScooterOffer(_viewModel.universalScooterData.value?.id ?: "")
            }
            else -> Unit
        }
    }

    /**
     * When the item has a confirmation, booking waits for the confirm button; cancel only closes
     * the dialog, because just onConfirmClick is overridden. Button labels come from the
     * confirmation's buttons by type, and a missing type gives a null label. When there is no
     * confirmation, booking starts at once.
     */
    private fun bookingScooter(context: AppCompatActivity, item: ScooterActionsItem) {
        item.confirmation?.apply {
            DialogBuilder(context).showDialog(
                title = header,
                description = content,
                confirmButtonText = buttons.find { it.type == ScooterConfirmationButtonType.Confirm }?.name,
                cancelButtonText = buttons.find { it.type == ScooterConfirmationButtonType.Cancel }?.name,
                visibleCancelButton = true,
                buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                    override fun onConfirmClick() {
                        bookScooterAction(context)
                    }
                }
            )
        } ?: run { bookScooterAction(context) }
    }

    /**
     * With approved == true the payment panel is skipped. Null or false opens the panel, and
     * booking then waits for its success button. Either way paymentRequired is passed as true, and
     * approved is forwarded unchanged. The context must be an Activity for the panel path, because
     * of the cast below.
     */
    fun bookScooterAction(context: Context, approved: Boolean? = null) {
        val currentLocation = (context.applicationContext as MGPApplication).currentLocation
        when {
            currentLocation != null && CommonUtils.isLocationEnabled(context) -> {
                if (approved == true) {
                    confirmScooterBooking(currentLocation, true, approved)
                } else {
                    // The email field in the panel is made visible only when the stored user has a
                    // non-empty notification email.
                    _paymentHelper.showPaymentListPanel(
                        activity = context as Activity,
                        actionInterface = object : PaymentManager.PaymentActionInterface {
                            override fun onSuccessButton() {
                                confirmScooterBooking(currentLocation, true, approved)
                            }
                        },
                        emailError = false,
                        sector = PaymentManager.PaymentSector.URENT.sectorName,
                        paymentProcessing = PaymentManager.PaymentProcessing.B2P,
                        isGooglePay = FunctionSwitcherHelper.isUrentEnableGooglePay(),
                        emailVisibility = !_userDao.getUser()?.notificationEmail.isNullOrEmpty(),
                        redesignPanel = false,
                    )
                }
            }
            else -> DialogBuilder(context).showVerticalButtonDialog(
                context.getString(R.string.scooter_booking_geolocation_title),
                context.getString(R.string.universal_scooter_booking_access_geolocation),
                context.getString(R.string.universal_scooter_booking_access_geolocation_positive),
                context.getString(R.string.universal_scooter_booking_access_geolocation_negative),
                buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                    // Both this dialog and the Rent dialog share openGpsSettingsScreen, which
                    // picks the settings screen from the permission state.
                    override fun onConfirmClick() {
                        openGpsSettingsScreen(context)
                    }
                }
            )
        }
    }

    /**
     * paymentInfo has three cases. It is null when payment is not required, Fake when the payment
     * manager reports fake booking, and otherwise Card with the selected card's id. For example,
     * with payment required, fake booking off and no selected card, it becomes Card with the
     * literal placeholder string as its id.
     */
    private fun confirmScooterBooking(
        currentLocation: LatLng,
        paymentRequired: Boolean,
        approved: Boolean?
    ) {
        val paymentInfo: ScooterRentRequest.ScooterPaymentInfo? = if (paymentRequired.not()) {
            null
        } else if (_paymentHelper.isFakePaymentBook()) {
            ScooterRentRequest.ScooterPaymentInfo(PaymentMethod.Fake, "androidFakePayment")
        } else {
            ScooterRentRequest.ScooterPaymentInfo(
                PaymentMethod.Card,
                _paymentHelper.getSelectedCard()?.id ?: "cardId is Null!"
            )
        }
        // A missing price offer id or notification email is sent as an empty string. approved is
        // passed through as given, so a null value stays null.
        val body = ScooterBookBody(
            priceOfferId = _viewModel.universalScooterData.value?.priceOfferId ?: "",
            lat = currentLocation.latitude,
            lon = currentLocation.longitude,
            paymentInfo = paymentInfo,
            email = _userDao.getUser()?.notificationEmail ?: "",
            approved = approved
        )
        // The booking is keyed by the current scooter's id, read at send time, or an empty string
        // if there is none.
        _viewModel.bookScooter(_viewModel.universalScooterData.value?.id ?: "", body)
    }

    /**
     * Signed-in users open the feedback screen. Guests and users with no account get auth with a
     * fixed numeric request code instead of a named constant.
     */
    fun onFeedbackClick(context: AppCompatActivity) {
        when {
            (context.applicationContext as MGPApplication).userIsGuestOrNotExist().not() -> {
                context.startActivity(Intent(context, FeedbackActivity::class.java))
            }
            else -> AuthActivity.showAuth(context, requestCode = 122)
        }
    }

    /**
     * Without location permission, the app's own details screen opens for the hard-coded package,
     * where permission can be granted. With permission, the system location settings open so
     * location services can be turned on.
     */
    private fun openGpsSettingsScreen(context: Context) {
        if (CommonUtils.isLocationPermissionEnabled(context).not()) {
            context.startActivity(Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.parse("package:ru.garratra")
            })
        } else {
            context.startActivity(Intent(ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }
}
