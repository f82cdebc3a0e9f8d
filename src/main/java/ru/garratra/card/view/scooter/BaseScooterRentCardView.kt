/*
 * Drives the rent card's path from a tap to a started scooter session for the scooter whose code,
 * service, id and alias subclasses store in the protected fields. checkoutUserAndStartSession
 * first routes guests to login and unverified users to phone entry, and otherwise runs the offer
 * check, which ends by invoking the subclass-supplied sessionAction. checkoutScooterSession
 * fetches the booking message, and confirming its dialog calls createScooterSession. That call
 * posts device and location data, records the new session in the shared ScooterReserveHelper,
 * starts periodic session polling and reports back through onScooterSessionCreated. Both network
 * calls are kept in fields so dispose can cancel whichever is in flight.
 */
package ru.garratra.card.view.scooter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.card.view.MainCardView
import ru.garratra.card.view.StartScooterBottomPanelEvent
import ru.garratra.data.scooters.ScooterBookingBody
import ru.garratra.data.scooters.ScooterBookingResponse
import ru.garratra.data.scooters.ScooterSessionStatusResponse
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.scooters.urent.profile.ScooterUrentProfileActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.OfferDialogHelper
import ru.garratra.utils.ScooterDialogBuilder
import ru.garratra.utils.ScooterReserveHelper
import ru.garratra.utils.Utils

import org.greenrobot.eventbus.EventBus
import ru.garratra.main.helpers.ActivityRequestHandler

import timber.log.Timber

abstract class BaseScooterRentCardView(context: Context, attrs: AttributeSet) :
    MainCardView(context, attrs), DIAware {

    /**
     * Resolved from the hosting activity on every access, so the view's context must be a
     * BaseActivity or the cast throws on the first injection.
     */
    override val di: DI
        get() = (context as BaseActivity).di
    private val tag = this.javaClass.simpleName

    private val dialog: ScooterDialogBuilder = ScooterDialogBuilder(context)

    /**
     * Delegated Kodein lookup, resolved on first use, which is in createScooterSession's success
     * callback.
     */
    private val _scooterReserveHelper: ScooterReserveHelper by instance()

    /**
     * scooterAlias selects the offers and the checkout endpoint, scooterId is sent when creating
     * the session, and scooterService keys the reserve helper's maps, dialogs and analytics
     * events.
     */
    protected var scooterCode: String = ""
    protected var scooterService: String = ""
    protected var scooterId: String = ""
    protected var scooterAlias: String = ""

    /**
     * Invoked by checkoutOfferAndStartScooterSession once offers are accepted or already assigned;
     * while subclasses leave it at this default, passing the offer check has no effect.
     */
    protected var sessionAction = {}

    /**
     * Each new request overwrites its field, so dispose can cancel only the latest call of each
     * kind.
     */
    private var checkoutScooterSessionCall: Call<ScooterBookingResponse>? = null
    private var createScooterSessionCall: Call<ScooterSessionStatusResponse.Session?>? = null

    /**
     * Guests go to the auth screen, signed-in users without a verified phone go to the add-phone
     * screen, and only verified users reach the offer check; the two screens use different request
     * codes so their results can be told apart.
     */
    protected fun checkoutUserAndStartSession() {
        if ((context.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
            AuthActivity.showAuth(
                context as AppCompatActivity,
                ActivityRequestHandler.RC_LOGIN_SCOOTER_ORDER,
                R.string.enter_the_profile,
                R.string.enter_the_profile_scooter_text,
                R.drawable.illustration_scooters
            )
        } else {
            if ((context.applicationContext as MGPApplication).userPhoneIsVerified()) {
                checkoutOfferAndStartScooterSession()
            } else {
                AuthActivity.showAuthPhoneAdd(
                    context as AppCompatActivity,
                    ActivityRequestHandler.RC_LOGIN_SCOOTER_ORDER_ADD_PHONE,
                    R.string.add_phone_number,
                    R.string.scooter_booking_authorize
                )
                Timber.d("$tag userPhoneIsVerified() : false")
            }
        }
    }

    protected fun checkoutScooterSession() {
        val app = context.applicationContext as MGPApplication

        // Every exit of both callbacks calls loadingEnd, keeping the subclass's loading state
        // balanced.
        loadingStart()
        checkoutScooterSessionCall =
            app.scooterRequestService.getScooterBookingForCompanyNew(scooterAlias)
        checkoutScooterSessionCall?.enqueue(object : Callback<ScooterBookingResponse> {
            override fun onResponse(
                call: Call<ScooterBookingResponse>,
                response: Response<ScooterBookingResponse>
            ) {
                loadingEnd()
                if (response.isSuccessful) {
                    response.body()?.let {
                        // The dialog shows the first message of the company in the response, and
                        // its confirm button chains straight into createScooterSession.
                        dialog.showBookingDialog(
                            context,
                            it.company.messages.first().value,
                            object : ScooterDialogBuilder.ConfirmButtonClickListener {
                                override fun onClick() {
                                    createScooterSession()
                                }
                            },
                            scooterService
                        )
                    }
                } else {
                    // the error body can be read only once
                    val errorString = response.errorBody()!!.string()
                    Timber.d(tag + " " + errorString)
                    // When the error body does not parse, errorModel is null, the code comparison
                    // fails, and the generic toast is shown.
                    val errorModel = Utils.checkScooterError(errorString)

                    if (errorModel?.code == "HasNoBookingsToday") {
                        showUrentBookingBlockDialog()
                    } else {
                        Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // A transport failure only ends loading and logs; no message reaches the user here,
            // unlike createScooterSession's failure path.
            override fun onFailure(call: Call<ScooterBookingResponse>, t: Throwable) {
                loadingEnd()
                t.printStackTrace()
            }
        })
    }


    /**
     * Offers are filtered by scooterAlias. If they are not yet assigned, the user must confirm
     * them in a dialog before sessionAction runs; cancelling stops the flow silently.
     */
    fun checkoutOfferAndStartScooterSession() {
        val offers = OfferDialogHelper.getOffersWithCustomAlias(scooterAlias)
        if (!OfferDialogHelper(context).isOfferAssign(offers)) {
            OfferDialogHelper(context).checkUserOffer(
                offers,
                object : OfferDialogHelper.Companion.ConfirmOffersButtonClickListener {
                    override fun onConfirmClick() {
                        sessionAction()
                    }

                    override fun onCancelClick() {
                        //ignore
                    }
                })
        } else {
            sessionAction()
        }

    }

    /**
     * Confirming posts StartScooterBottomPanelEvent on the default EventBus, so whichever
     * subscriber is registered handles the next step.
     */
    private fun showUrentBookingBlockDialog() {
        dialog.showBookingBlockDialog(context, object : ScooterDialogBuilder.ConfirmButtonClickListener {
            override fun onClick() {
                EventBus.getDefault().post(StartScooterBottomPanelEvent())
            }
        }, scooterService
        )
    }

    private fun lauchUrentApp() {
        val manager = context.packageManager
        val i = manager.getLaunchIntentForPackage("ru.urentbike.app")
        i?.addCategory(Intent.CATEGORY_LAUNCHER)
        if (i != null) {
            context.startActivity(i)
        } else {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=ru.urentbike.app")
            context.startActivity(intent)
        }
    }


    /**
     * Sends the current location and device info for scooterId, and on success updates the shared
     * reserve state before notifying the subclass.
     */
    internal fun createScooterSession() {
        loadingStart()

        val app = context.applicationContext as MGPApplication
        val model = Build.MODEL
        val osVersion = "Android ${Build.VERSION.RELEASE}"

        // With no known location, both coordinates are sent as 0.0.
        val bookingBody = ScooterBookingBody(
            app.currentLocation?.latitude ?: 0.0,
            app.currentLocation?.longitude ?: 0.0,
            osVersion,
            model
        )

        // The service result is cast to the nullable-session call type so it can be stored in
        // createScooterSessionCall and cancelled later.
        createScooterSessionCall =
            app.scooterRequestService.createScooterBookingNewRefactored(scooterId, bookingBody) as Call<ScooterSessionStatusResponse.Session?>
        createScooterSessionCall?.enqueue(object : Callback<ScooterSessionStatusResponse.Session?> {
            override fun onResponse(
                call: Call<ScooterSessionStatusResponse.Session?>,
                response: Response<ScooterSessionStatusResponse.Session?>
            ) {
                loadingEnd()
                if (response.isSuccessful) {
                    response.body()?.let {
                        // сразу добавляем initial session и запускаем рефреш
                        _scooterReserveHelper.scooterResponsesMap[scooterService]?.value?.sessions?.add(
                            it
                        )
                        // The active flag and session id are stored per service before polling
                        // starts, so the periodic requests and the map's rent button see the new
                        // booking.
                        _scooterReserveHelper.setBookingActive(context, scooterService, true)
                        _scooterReserveHelper.setScooterId(context, scooterService, it.id)

                        _scooterReserveHelper.startPeriodicSessionRequests()
                        MapHelpersKit.mapButtonRentManager.updateRentButtonVisibility("BaseScooterRentCardView")
                    }
                    // Runs after any successful response, even one with an empty body;
                    // bookingCancel falls back to true when the service has no cached features.
                    onScooterSessionCreated(
                        _scooterReserveHelper.scooterResponsesMap[scooterService]?.value?.features?.bookingCancel ?: true
                    )
                } else {
                    val errorModel =
                        Utils.checkScooterError(response.errorBody()!!.string())
                    if (errorModel != null) {
                        // A serviceError takes precedence over the error code and offers a retry
                        // or a jump to the provider through its deep link.
                        if (errorModel.serviceError != null) {
                            val dialogBuilder = ScooterDeepLinkErrorDialogBuilder(context)
                            dialogBuilder.showDialog(
                                context, errorModel.serviceError.nameService,
                                object : ScooterDeepLinkErrorDialogBuilder.ButtonDialogClickListener {
                                    override fun onTryAgainClick() {
                                        Analytics.reportEvent(
                                            "scooter_error_screen_try_again",
                                            scooterService
                                        )
                                        // Retrying restarts the whole request and replaces
                                        // createScooterSessionCall with the new call.
                                        createScooterSession()
                                    }

                                    override fun onDeepLinkClick() {
                                        Analytics.reportEvent(
                                            "scooter_error_screen_go_to_app",
                                            scooterService
                                        )
                                        CommonUtils.goToURL(
                                            context,
                                            errorModel.serviceError.deepLink
                                        )
                                    }

                                    override fun onCancelClick() {
                                        /*NA*/
                                    }
                                })
                        } else {
                            // Known codes each get their own dialog or screen; any other code
                            // shows the server's message in a generic error dialog.
                            when (errorModel.code) {
                                "BookingsLimit" -> dialog.showBookingIsActiveDialog(
                                    context,
                                    errorModel.message
                                )
                                "Disabled" -> ScooterUrentProfileActivity.newInstance(
                                    context as Activity,
                                    2009
                                )
                                "HasNoBookingsToday" -> showUrentBookingBlockDialog()
                                else -> {
                                    val builder = DialogBuilder(context)
                                    builder.showDialog(
                                        context.getString(R.string.velobike_dialog_error),
                                        errorModel.message,
                                        context.getString(R.string.action_retry),
                                        null,
                                        false,
                                        object : DialogBuilder.ButtonDialogClickListener {
                                            override fun onCancelClick() {
                                                /*NA*/
                                            }

                                            override fun onConfirmClick() {
                                                /*NA*/
                                            }
                                        })
                                }
                            }
                        }
                    } else {
                        Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            override fun onFailure(
                call: Call<ScooterSessionStatusResponse.Session?>,
                t: Throwable
            ) {
                t.printStackTrace()
                // A call cancelled by dispose also lands here with isCanceled true, so the toast
                // is suppressed, but loadingEnd still runs.
                if (!call.isCanceled) Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                loadingEnd()
            }
        })
    }

    /**
     * Subclass hooks: loadingStart and loadingEnd bracket each request, and
     * onScooterSessionCreated receives whether the service allows cancelling the booking.
     */
    abstract fun loadingEnd()

    abstract fun loadingStart()

    abstract fun onScooterSessionCreated(bookingCancel: Boolean)

    /**
     * Cancelling both stored calls stops their callbacks from touching the view after it is
     * disposed; cancelled session-creation calls skip the error toast in onFailure.
     */
    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container, disposeExtraAction)
        checkoutScooterSessionCall?.cancel()
        createScooterSessionCall?.cancel()
    }
}
