/*
 * Routes results that come back from launched activities, and the system back press, to the map
 * screen's cards, helpers and view model. onActivityResult first sets di from the calling
 * BaseActivity. It then sends RESULT_OK results to operateWhenResultIsOK, cancelled in-app-update
 * results to operateInAppUpdateResults and custom result codes to operateWhenResultIsOther, and
 * finally posts an OnActivityResult event on the default EventBus. Most branches act through the
 * shared MapHelpersKit singletons and MainViewModel.showCard, so the outcome depends on which card
 * is current at that moment. onBackPressed checks a fixed order of overlays and card types and
 * stops at the first one that consumes the press. Because di is lateinit, no by instance()
 * property may be read before one of the two entry points has assigned it.
 */
package ru.garratra.main.helpers

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.install.model.AppUpdateType
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import im.threads.ui.activities.ChatActivity
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import org.kodein.di.on
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.backpress_navigation.CustomBackNavigationManager
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.FinishedJourneyId
import ru.garratra.base.data.model.active_rent.on_way.OnWayRoutesResults.Result.RouteStateType
import ru.garratra.base.data.model.electric_station.ElectricStationSessionType
import ru.garratra.base.data.model.universal_scooter.ScooterCardData
import ru.garratra.base.data.model.universal_scooter.ScooterSessionData
import ru.garratra.base.db.UserDao
import ru.garratra.base.domain.ElectricStationSessionInteractor
import ru.garratra.base.router.Router
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.dashboard.DashBoardCardView
import ru.garratra.card.view.eventbus.OnActivityResult
import ru.garratra.card.view.poi.PoiCardView
import ru.garratra.card.view.rating.VehicleRatingCardView
import ru.garratra.card.view.route.PublicTransportRouteCard
import ru.garratra.card.view.route.SimpleRouteCard
import ru.garratra.card.view.route.TaxiRouteCard
import ru.garratra.card.view.scooter.ActiveScooterRentCardView
import ru.garratra.card.view.scooter.BaseScooterRentCardView
import ru.garratra.card.view.scooter.NewScooterCardView
import ru.garratra.card.view.search.CommercialObjectCard
import ru.garratra.card.view.search.SearchCardView
import ru.garratra.card.view.search.SearchOrganizationsCardView
import ru.garratra.card.view.shuttle.ShuttleCardView
import ru.garratra.card.view.stop.StopCardView
import ru.garratra.card.view.ts.TransportCardView
import ru.garratra.core.Coordinates
import ru.garratra.core.orFalse
import ru.garratra.core.time.Seconds
import ru.garratra.data.favorites.FavoritePlace
import ru.garratra.data.message.MapMessage
import ru.garratra.data.scooters.ScooterInfo
import ru.garratra.data.scooters.ScooterSessionStatusResponse
import ru.garratra.data.search.SearchResult
import ru.garratra.feature__facepay.utils.FacePayManager
import ru.garratra.feature__main.core.map.toMapBoxLatLon
import ru.garratra.feature__main.data.model.social_taxi.ListTaxiRequest
import ru.garratra.feature__tickets.ui.activity.TicketsActivity
import ru.garratra.main.MainActivity
import ru.garratra.main.MainViewModel
import ru.garratra.main.data.CardType
import ru.garratra.main.data.DismissMode
import ru.garratra.main.data.MainCardsState
import ru.garratra.main.helpers.DashboardHelper.Companion.DashboardType
import ru.garratra.ui.aeroexpress.ui.bottomsheets.AeroExpressNavigationBottomSheetDialogFragment
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.bike.BikeUtils
import ru.garratra.ui.conversation.AddMessageActivity
import ru.garratra.ui.conversation.messages.ConversationActivityNew
import ru.garratra.ui.cppk_payment.data.model.vo.PaymentStatus
import ru.garratra.ui.cppk_payment.ui.bottom_sheet_manager.CppkPaymentNavigationBottomSheetDialogFragment
import ru.garratra.ui.ecoo.ui.EcooActivity
import ru.garratra.ui.feedback.FeedbackActivity
import ru.garratra.ui.info.InformationFragment
import ru.garratra.ui.parking.ParkingUtils
import ru.garratra.ui.quarantine.checkpass.QuarantineRegPass
import ru.garratra.ui.sber_shuttle.SberShuttleActivity
import ru.garratra.ui.scooters.urent.profile.ScooterUrentProfileActivity
import ru.garratra.ui.social_taxi.OrderSocialTaxiFragment
import ru.garratra.ui.social_taxi.OrderSocialTaxiViewModel
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterCardView
import ru.garratra.ui.yandex_taxi.utils.YaTaxiHelper
import ru.garratra.utils.Analytics
import ru.garratra.utils.DateUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.OfferDialogHelper
import ru.garratra.utils.OfferDialogHelper.Companion.ConfirmOffersButtonClickListener
import ru.garratra.utils.OfferDialogHelper.Companion.Offers
import ru.garratra.utils.PendingFavoriteSelection
import ru.garratra.utils.ScooterReserveHelper
import ru.garratra.utils.Utils

/**
 * Holds no card state of its own: every branch reads the current card from
 * MapHelpersKit.cardManager or state from _mainViewModel at the moment it runs.
 */
class ActivityRequestHandler(private val _mainViewModel: MainViewModel) : DIAware {

    /**
     * Reassigned from the activity's BaseActivity.di on every onActivityResult and onBackPressed
     * call. Reading it, or any instance() delegate built on it, before the first assignment throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var di: DI

    /**
     * Resolved lazily from di on first access, which happens only in the RC_FACE_PAY branch, after
     * onActivityResult has already set di.
     */
    private val _facePayManager: FacePayManager by instance()

    /**
     * Request codes passed to startActivityForResult and matched again in the when blocks below.
     * Two names bound to the same number reach the same branch; 1005 and 1012 are each bound to
     * two names here, so a new code must use an unused value if it needs its own branch.
     */
    companion object {
        const val RC_ADD_MESSAGE = 119
        const val RC_HIDDENSETTINGS = 120
        const val RC_LOGIN = 121
        const val RC_LOGIN_CHAT = 122
        const val RC_LOGIN_SHUTTLE = 123
        const val RC_UPDATE_USER_SHUTTLE = 124
        const val RC_LOGIN_FEEDBACK_TRAFFIC_BLOCKING = 125
        const val RC_MESSAGE = 117
        const val RC_LOGIN_CARD = 150
        const val RC_FAVORITE_CARD = 162
        const val RC_UPDATE_CARD = 777
        const val RC_LAYERS = 165
        const val RC_LOW_LAYER = 1212
        const val RC_LOGIN_DASHBOARD = 774
        const val RC_ADD_MESSAGE_DASHBOARD = 775
        const val RC_ADD_FAVORITE = 776
        const val RC_EDIT_DISLIKE_TEXT = 3211
        const val RC_ADD_FAVORITE_SHORTCUTS = 1776
        const val RC_UPDATE_FAVORITE_ROUTE = 222
        const val RC_PROFILE_REQUEST_CODE = 9091
        const val RC_MAIN_PROFILE = 666
        const val RC_MESSAGES = 888
        const val RC_SPECIAL_ROUTES = 228
        const val RC_LOGIN_SCOOTER_ORDER = 233
        const val RC_LOGIN_SCOOTER_ORDER_ADD_PHONE = 234
        const val RC_CHOOSE_FAVORITE_TYPE = 241
        const val RC_ACTIVE_RENTS_SHOW_CARD = 238
        const val RC_ACTIVE_BIKE_RIDE = 239
        const val RC_ACTIVE_BIKE_PAID = 240
        const val RC_E_CHARGE_LOGIN = 242
        const val RC_ELECTRIC_STATION = 243
        const val RC_LIST_SOCIAL_TAXI = 5001
        const val RC_ORDER_SOCIAL_TAXI = 5000
        const val RC_FACE_PAY = 780
        const val RC_REG_PASS = 433
        const val ACTIVATE_URENT_ACTIVITY_RC = 9096
        const val URENT_CANCEL_RENT_ACTIVITY = 9097
        const val URENT_START_RENT_ACTIVITY = 9098
        const val SCOOTER_ACTIVITY_QR_RESULT = 111
        const val RC_URENT_PROFILE_ADD_PHONE_FROM_CARD = 1003
        const val RC_URENT_PROFILE_ADD_PHONE_FROM_PROFILE = 1004
        const val RC_URENT_PROFILE_ADD_PHONE_FROM_BANNER = 1007
        const val RC_URENT_PROFILE_FROM_BANNER = 1006
        const val RC_TROIKA_ADD_PHONE = 1005
        const val RC_TAXI_PROFILE_ADD_PHONE_FROM_PROFILE = 1005

        const val RC_SHOW_METRO_RE_CONNECT = 1031
        const val RC_DEPTRANS = 1348
        const val RC_SHUTTLE_TICKET = 1349

        const val RC_Y_TAXI_BASE_AUTH = 1010
        const val RC_Y_TAXI_AUTH_ADD_PHONE = 1011
        const val RC_Y_TAXI_TURBO_APP = 1012
        const val RC_Y_TAXI_SDK_AUTH = 1013

        const val RC_METRO_LK_AUTH = 1002

        const val RC_FACE_PAY_ADD_PHONE = 1001

        const val SOCIAL_TAXI = 1030
        const val RC_FAVORITES = 3222
        const val RC_FAVORITES_LOGIN = 3223

        const val PERMISSION_STORAGE = 2
        const val RC_PARKING_AUTH = 9093
        const val RC_PARKING_ADD_PHONE = 9094
        const val RC_TAXI_LOGIN = 9095
        const val RC_MICROTRANSIT_LOGIN = 9092

        const val RC_DELETE_PROFILE = 1032

        const val RC_IN_APP_UPDATE = 1111
        const val RC_UNIVERSAL_SCOOTER_END_SESSION = 1113
        const val RC_CARSHARING_AUTH = 1008
        const val RC_CARSHARING_ADD_PHONE = 1009
        const val RC_PERMISSIONS = 10
        const val RC_AEROEXPRESS_PAYMENT = 1019
        const val RC_CPPK_PAYMENT = 1018
        const val RC_UNIVERSAL_SCOOTER_LOGIN = 1016
        const val RC_ECOO_AUTH = 1017
        const val RC_UNIVERSAL_SCOOTER_QR_INFO = 1015
        const val RC_UNIVERSAL_SCOOTER_DEBT_PAYMENT = 1014

        const val RC_UNIVERSAL_SCOOTER_ADD_PHONE: Int = 1012

        const val RC_UNIVERSAL_SCOOTER_AFTER_AUTH = 1020
        const val RC_CARSHARING_SERVICE_AFTER_AUTH = 1021
    }

    /**
     * Entry point for Activity.onActivityResult. The order of the when arms matters. RESULT_OK is
     * tested first, so an OK result for RC_SHUTTLE_TICKET goes to the OK handler's shuttle branch,
     * not the line-drawing arm. RC_IN_APP_UPDATE is tested before RESULT_CANCELED, so a cancelled
     * update still reaches operateInAppUpdateResults. Every other cancelled result returns at once
     * and skips the EventBus post. Any other result code goes to operateWhenResultIsOther.
     */
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        activity: ComponentActivity,
        linkViewModel: OrderSocialTaxiViewModel? = null
    ) {
        // Captured before dispatch and passed down, so branches that take currentCard see the card
        // that was current when the result arrived, while branches that read
        // cardManager.currentCard again see any later change.
        val currentCard = MapHelpersKit.cardManager.currentCard
        // The activity must be a BaseActivity, otherwise this cast throws. It has to run before
        // any instance() delegate below is read.
        di = (activity as BaseActivity).di
        when {
            resultCode == Activity.RESULT_OK -> operateWhenResultIsOK(
                requestCode, data, currentCard as DefaultBaseCardView?,
                activity, linkViewModel
            )

            // Reached only when the result is neither OK nor belongs to RC_IN_APP_UPDATE.
            // drawLines is called once for every ShuttleCardView in the card list.
            requestCode == RC_SHUTTLE_TICKET -> {
                MapHelpersKit.cardManager.cards.forEach {
                    if (it is ShuttleCardView) MapHelpersKit.shuttleHelper.drawLines(activity)
                }
            }
            requestCode == RC_IN_APP_UPDATE -> operateInAppUpdateResults(resultCode, activity)
            resultCode == Activity.RESULT_CANCELED -> return
            else -> operateWhenResultIsOther(resultCode, data, currentCard as DefaultBaseCardView?, activity)
        }
        // Posted after every path except the cancelled-result return. A return inside
        // operateWhenResultIsOK leaves only that method, so subscribers still get the event then.
        EventBus.getDefault().post(OnActivityResult(requestCode, resultCode, data))
    }

    /**
     * Handles a RESULT_OK result by request code. Request codes with no matching branch do nothing
     * beyond the two session checks at the top. The method calls itself once, from the RC_LOGIN
     * branch, to continue a pending RC_DEPTRANS route.
     */
    private fun operateWhenResultIsOK(
        requestCode: Int,
        data: Intent?,
        currentCard: DefaultBaseCardView?,
        activity: ComponentActivity,
        linkViewModel: OrderSocialTaxiViewModel? = null
    ) {
        // Runs before the dispatch on every OK result, including the recursive RC_DEPTRANS call,
        // so a login returning here also refreshes electric-station and scooter session state.
        val activeRentProvider by instance<ActiveRentProvider>()
        activeRentProvider.checkElectricStationSession()
        val scooterReserveHelper by instance<ScooterReserveHelper>()
        scooterReserveHelper.checkoutScooterSessionsOnStartOrLogin(activity)

        when (requestCode) {
            // After a plain login the scooter session starts only if the user's phone is already
            // verified. The ADD_PHONE variant below skips this check because its flow has just
            // added the phone.
            RC_LOGIN_SCOOTER_ORDER -> {
                if (currentCard is BaseScooterRentCardView) {
                    if ((activity.application as MGPApplication).userPhoneIsVerified()) {
                        currentCard.checkoutOfferAndStartScooterSession()
                    }
                }
            }

            RC_LOGIN_SCOOTER_ORDER_ADD_PHONE -> {
                if (currentCard is BaseScooterRentCardView) {
                    currentCard.checkoutOfferAndStartScooterSession()
                }
            }

            // Returns without opening the parking profile when either the tutorial extra or
            // AuthActivity's static flag says the screen was left with the back button. The
            // EventBus post still follows.
            16 -> {
                if (data?.getBooleanExtra("TUTORIAL_LAUNCHED_FROM_BANNER_CLOSED_WITH_BACKPRESS", false) == true ||
                    AuthActivity.isAuthClosedWithBackPress
                ) return
                ParkingUtils.openParkingProfileAfterMainAuthCompleted(activity)
            }

            // A QR scan result centres the camera on the scooter's latLng without animation and
            // then opens its card. The activity must implement BuildRouteToCardListener, or the
            // cast throws.
            SCOOTER_ACTIVITY_QR_RESULT -> {
                data?.getParcelableExtra<ScooterInfo?>("SCOOTER_DATA_BY_QR")?.let {
                    MapHelpersKit.mapUiHelper.moveCameraToPosition(activity, it.latLng, false)
                    MapHelpersKit.cardManager.showScooterCard(
                        it,
                        activity as DefaultBaseCardView.BuildRouteToCardListener
                    )
                }
            }

            RC_MESSAGE -> ConversationActivityNew.startActivity(activity)

            RC_LOGIN_CHAT -> {
                Analytics.reportEvent("menu_open_support")
                activity.startActivity(Intent(activity, ChatActivity::class.java))
            }

            RC_LOGIN_SHUTTLE -> {
                MapHelpersKit.cardManager.showShuttleInfoCard()
                MapHelpersKit.mapButtonsHelper.setCloseShuttleButton()
                MapHelpersKit.mapButtonsHelper.setShareButton()
            }

            // Saves the current shuttle ticket dates and, if a ShuttleCardView is current, shows
            // the ticket with city-shuttle validation. Code 5434 below does the same but calls
            // showShuttleTicket instead.
            RC_UPDATE_USER_SHUTTLE -> {
                DateUtils.saveActualShuttleTicketsDates(activity)
                if (MapHelpersKit.cardManager.currentCard is ShuttleCardView) (MapHelpersKit.cardManager.currentCard as ShuttleCardView).showShuttleTicketWithValidationForCityShuttle()
            }

            5434 -> {
                DateUtils.saveActualShuttleTicketsDates(activity)
                if (MapHelpersKit.cardManager.currentCard is ShuttleCardView) (MapHelpersKit.cardManager.currentCard as ShuttleCardView).showShuttleTicket()
            }

            RC_LOGIN_FEEDBACK_TRAFFIC_BLOCKING -> {
                FeedbackActivity.startActivity(
                    activity,
                    R.string.main__traffic_blocking___title,
                    "trafficBlocking"
                )
            }

            // A result without data throws. The steps run in order: drop the card for the disabled
            // layer, hide the layer on the map, then refresh whatever card remains active.
            RC_LAYERS -> {
                if (data == null) throw Exception("No Data for hide disabled card")
                MapHelpersKit.cardManager.hideDisabledCard(data)
                LayerHelper.hideLayer(data, activity)
                MapHelpersKit.cardManager.updateActiveCard()
            }

            // Forwards the type and objectId extras to AddMessageActivity under RC_UPDATE_CARD.
            // That activity's OK result comes back to the RC_UPDATE_CARD branch, which refreshes
            // the active card.
            RC_LOGIN_CARD -> {
                val type = data?.extras?.getString("type")
                val objectId = data?.extras?.getString("objectId")
                val intent = Intent(activity, AddMessageActivity::class.java)
                intent.putExtra("type", type)
                intent.putExtra("objectId", objectId)
                activity.startActivityForResult(intent, RC_UPDATE_CARD)
            }

            // The safe cast leaves this a no-op when the current card does not implement
            // ResetFavoriteListener.
            RC_FAVORITE_CARD -> (currentCard as? DefaultBaseCardView.ResetFavoriteListener)?.resetFavorite()

            // Assumes the current card is a StopCardView and that data is present; otherwise the
            // cast or !! throws. Missing extras default to position 0, an empty routeId and
            // number, and isFav true.
            RC_UPDATE_FAVORITE_ROUTE -> {
                (currentCard as StopCardView).updateFavoriteRoute(
                    data!!.getIntExtra("position", 0),
                    data.getStringExtra("routeId").orEmpty(),
                    data.getBooleanExtra("isFav", true),
                    data.getStringExtra("number").orEmpty()
                )
            }

            RC_SPECIAL_ROUTES -> {
                if (data != null && data.extras != null) {
                    // getInt returns 0 when route_type is absent, so only explicit values 1 and 2
                    // act. Value 1 clears the fragment stack and opens the shuttle screen; value 2
                    // starts SberShuttleActivity.
                    when (data.extras!!.getInt("route_type")) {
                        1 -> {
                            Analytics.reportEvent("menu_open_shuttle")
                            MapHelpersKit.isNeedClearFragmentStack = true
                            MapHelpersKit.drawerHelper.goToShuttleScreen()
                        }

                        2 -> {
                            Analytics.reportEvent("menu_open_sbershuttle")
                            activity.startActivity(Intent(activity, SberShuttleActivity::class.java))
                        }
                    }
                }
            }

            // Hides and locks the user-location button and the map buttons before showing the
            // chooser card, so they stay hidden while a favourite type is picked.
            RC_CHOOSE_FAVORITE_TYPE -> {
                MapHelpersKit.mapButtonLocationManager.setUserLocationVisibility(View.GONE)
                MapHelpersKit.mapButtonsHelper.lockHideUserLocationButton = true
                MapHelpersKit.mapButtonsHelper.changeButtonsVisibility(false)

                // A pending selection supplies the coordinates when there is one. Otherwise the
                // camera target of the application's map is used, falling back to 0.0 for each
                // axis when the map or its camera position is null.
                val pair = PendingFavoriteSelection.take()
                if (pair != null) {
                    MapHelpersKit.cardManager.showChooseFavoriteTypeCard(
                        pair.first.toDouble(),
                        pair.second.toDouble(),
                    )
                } else {
                    MapHelpersKit.cardManager.showChooseFavoriteTypeCard(
                        (activity.application as MGPApplication).map?.cameraPosition?.target?.latitude
                            ?: 0.0,
                        (activity.application as MGPApplication).map?.cameraPosition?.target?.longitude
                            ?: 0.0
                    )
                }
            }

            RC_REG_PASS -> {
                Analytics.reportEvent("tap_create_digital_pass")
                activity.startActivity(Intent(activity, QuarantineRegPass::class.java))
            }

            // Active rents list and Urent profile return here to open the selected ride or route
            RC_ACTIVE_RENTS_SHOW_CARD, 2009 -> {
                // On-way route data is checked first, then the taxi flag, then scooter, bike and
                // electric-session extras. The first arm that matches wins, so a result carrying
                // both a route and a scooter opens only the route.
                val routeId = data?.getStringExtra("ACTIVE_ON_WAY_ROUTE_ID")
                // Matches the extra against enum constant names exactly. An unknown or missing
                // name gives null, which drops this result through to the later arms.
                val status = RouteStateType.values().find {
                    it.name == data?.getStringExtra("ACTIVE_ON_WAY_ROUTE_STATUS")
                }

                val activeSocialTaxi = data?.getBooleanExtra("active_yandex_taxi_session_type", false) ?: false
                when {
                    routeId != null && status != null -> {
                        // A finished route opens its FinishedJourneyCard. Any other status opens
                        // the on-way card, with missing time extras defaulting to 0 seconds and 0
                        // millis.
                        if (status == RouteStateType.finished) {
                            _mainViewModel.showCard(
                                CardType.FinishedJourneyCard(FinishedJourneyId.restore(routeId))
                            )
                        } else {
                            val time = Seconds.of(data!!.getIntExtra("ACTIVE_ON_WAY_ROUTE_TIME", 0))
                            val departTimeMsg = data.getStringExtra("ACTIVE_ON_WAY_DEPART_TIME_STRING")
                            val isStopReminder = data.getBooleanExtra("ACTIVE_ON_WAY_STOP_REMINDER", false)
                            val departTimeMillis = data.getLongExtra("ACTIVE_ON_WAY_DEPART_TIME", 0)

                            _mainViewModel.showCard(CardType.OnWayCardFromId(routeId, time, status, departTimeMsg, isStopReminder, departTimeMillis))
                        }
                    }

                    activeSocialTaxi -> {
                        // Resolved in the activity's context with the ya_taxi_default tag, the
                        // same binding the Yandex taxi auth branches below use.
                        val yaTaxiHelper by on(activity).instance<YaTaxiHelper>(tag = "ya_taxi_default")
                        yaTaxiHelper.openTurboApp(null, true)
                    }

                    data != null && data.hasExtra("active_scooter") -> {
                        // A missing id or a session type that is not a
                        // ScooterSessionData.SessionType ends the whole handler here. Types other
                        // than BOOKING and RENT fall into the empty else and do nothing.
                        val id = data.getStringExtra("active_scooter") ?: return
                        val sessionType = data.getSerializableExtra(
                            "active_scooter_session_type"
                        ) as? ScooterSessionData.SessionType ?: return

                        when (sessionType) {
                            ScooterSessionData.SessionType.BOOKING -> {
                                MapHelpersKit.cardManager.showCardFromMapData(
                                    id,
                                    "scooter",
                                    activity as DefaultBaseCardView.BuildRouteToCardListener
                                )
                            }
                            ScooterSessionData.SessionType.RENT -> {
                                MapHelpersKit.cardManager.showUniversalScooterActiveRideCardById(
                                    id,
                                    activity as DefaultBaseCardView.BuildRouteToCardListener
                                )
                            }
                            else -> {}
                        }
                    }

                    data != null && data.hasExtra("active_bike") -> {
                        // Having the active_bike extra is not enough: the ride screen opens only
                        // when its value is true.
                        if (data.getBooleanExtra("active_bike", false)) {
                            BikeUtils.showRideActivity(activity)
                        }
                    }

                    data != null && data.hasExtra("active_electric_session") -> {
                        // Station id, extras and session type must all be present or the handler
                        // returns. On API 33 and above the type is read with the typed
                        // getSerializable overload; on older versions the untyped value is cast,
                        // and a wrong type yields null.
                        val sessionInteractor by on(activity).instance<ElectricStationSessionInteractor>()

                        val stationId = data.getStringExtra("active_electric_session") ?: return
                        val extras = data.extras ?: return
                        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            extras.getSerializable(
                                "active_electric_session_type",
                                ElectricStationSessionType::class.java
                            )
                        } else {
                            extras.getSerializable("active_electric_session_type") as? ElectricStationSessionType
                        } ?: return

                        // The camera moves only when the interactor's current session is for the
                        // same station. The booking or active card is shown either way, chosen by
                        // RESERVE or CHARGE.
                        val electricStationSession = sessionInteractor.currentElectricStationSessionValue
                            ?.takeIf { it.stationId == stationId }

                        electricStationSession?.let {
                            MapHelpersKit.mapUiHelper.moveCameraToPosition(activity, it.coordinates.toMapBoxLatLon(), false)
                        }

                        when (type) {
                            ElectricStationSessionType.RESERVE -> {
                                _mainViewModel.showCard(
                                    CardType.ElectricStationBooking(ElectricStationId.restore(stationId), null)
                                )
                            }

                            ElectricStationSessionType.CHARGE -> {
                                _mainViewModel.showCard(
                                    CardType.ElectricStationActive(ElectricStationId.restore(stationId))
                                )
                            }
                        }
                    }
                }
            }

            RC_ACTIVE_BIKE_RIDE -> (activity.application as MGPApplication).userPhoneIsVerified()

            // Continue a pending route request (extraCode == RC_DEPTRANS) after login
            RC_LOGIN, RC_MAIN_PROFILE -> {
                // After a login, a route request that was deferred for authentication is replayed.
                // getDouble returns 0.0 when a key is missing, so lat and lng are non-null
                // whenever extras exist. The replay therefore depends on name being present and
                // extraCode being 1348.
                if (data != null && data.extras != null) {
                    val lat = data.extras?.getDouble("lat")
                    val lng = data.extras?.getDouble("lng")
                    val name = data.extras?.getString("name")
                    val extraCode = data.extras?.getInt("extraCode")
                    if (lat != null && lng != null && name != null && extraCode == RC_DEPTRANS) {
                        // Re-enters this method with the same data under RC_DEPTRANS, which reads
                        // lat, lng and name again and builds the route. The session checks at the
                        // top run a second time.
                        operateWhenResultIsOK(RC_DEPTRANS, data, currentCard, activity)
                    }
                }
            }

            RC_MESSAGES -> {
                // A liked message updates the dashboard card in place. Otherwise the dashboard
                // list scrolls to top and the returned message opens as a map object card, and a
                // missing message throws.
                val messageLiked = data?.extras?.getParcelable<Parcelable>("messageLiked")
                if (messageLiked != null) {
                    (MapHelpersKit.cardManager.currentCard as DashBoardCardView?)?.apply {
                        likeItemInDashBoard(
                            data!!.extras?.getParcelable<MapMessage.LikeResponse>(
                                "messageLiked"
                            )!!
                        )
                    }
                } else {
                    (MapHelpersKit.cardManager.currentCard as? DashBoardCardView)?.scrollListToTop()
                    data?.extras?.getParcelable<MapMessage>("message")?.let {
                        MapHelpersKit.cardManager.showMapObjectCard(
                            it,
                            activity as DefaultBaseCardView.BuildRouteToCardListener,
                            "route_by_object"
                        )
                    } ?: throw Exception("No Message")
                }
            }

            RC_ADD_FAVORITE_SHORTCUTS -> {
                // A missing favPlaceType becomes an empty string. Mode 1 is passed to
                // showFavoriteCard here, while the custom result codes below pass 2 or 3.
                val favType = data?.getStringExtra("favPlaceType")
                MapHelpersKit.cardManager.showFavoriteCard(favType.orEmpty(), 1, null)
            }

            RC_EDIT_DISLIKE_TEXT -> {
                // Acts only when extras exist and a VehicleRatingCardView is current. A missing
                // body-text extra then makes the !! throw.
                if (data != null && data.extras != null && currentCard is VehicleRatingCardView) {
                    val extras = data.extras
                    val string = extras!!.getString("body-text")
                    currentCard.setEditDislikeText(string!!)
                }
            }

            RC_ADD_MESSAGE_DASHBOARD -> {
                // A non-null current card is cast straight to DashBoardCardView, so this branch
                // expects the dashboard to be showing.
                if (MapHelpersKit.cardManager.currentCard != null) {
                    (MapHelpersKit.cardManager.currentCard as DashBoardCardView).refreshComments()
                }
            }

            RC_UPDATE_CARD -> {
                MapHelpersKit.cardManager.updateActiveCard()
            }

            RC_FACE_PAY -> {
                Analytics.reportEvent("facepay_banner_click", "dashboard")
                // The start call runs in the activity's lifecycleScope, so it is cancelled if the
                // activity is destroyed before it finishes.
                activity.lifecycleScope.launch {
                    _facePayManager.start(activity)
                }
            }

            RC_LIST_SOCIAL_TAXI -> {
                (activity as MainActivity).showFragment(
                    InformationFragment(activity, true),
                    activity,
                    "informationFragment"
                )
            }

            RC_ORDER_SOCIAL_TAXI -> {
                // Calls buildRoute on the activity with LatLng(0.0, 0.0) and an empty name, tagged
                // route_by_object.
                val listener = activity as DefaultBaseCardView.BuildRouteToCardListener
                listener.buildRoute(
                    LatLng(0.0, 0.0),
                    "",
                    "route_by_object",
                )
            }

            SOCIAL_TAXI -> {
                // The tag is the fragment's qualified class name plus a suffix, e.g.
                // "ru.garratra.ui.social_taxi.OrderSocialTaxiFragment:list_social_taxi_fragment".
                val tag = "${OrderSocialTaxiFragment::class.qualifiedName}:list_social_taxi_fragment"
                _mainViewModel.showCard(
                    CardType.ListTaxiFragment(ListTaxiRequest.Create(tag))
                )
            }

            RC_FAVORITES_LOGIN -> {
                MapHelpersKit.cardManager.showFavorites()
            }

            // Return from the tutorial shown after the splash screen
            8198 -> {
                // afterSplashAction runs unless the tutorial reports it was launched from a
                // service, and only when the activity is a MainActivity.
                if (data?.getBooleanExtra("TUTORIAL_LAUNCHED_FROM_SERVICE", false) != true &&
                    activity is MainActivity
                ) {
                    activity.afterSplashAction()
                }
            }

            RC_PARKING_AUTH -> {
                // The analytics event is sent for every OK result. The parking profile opens only
                // when the returning screen set AUTO_RETURN_ACTION_FLAG.
                Analytics.reportEvent("parking_authorize_MT_next_step_approved")
                if (data?.getBooleanExtra("AUTO_RETURN_ACTION_FLAG", false) == true) {
                    ParkingUtils.openParkingProfileAfterServiceConnected(activity)
                }
            }

            RC_TAXI_LOGIN -> if (MapHelpersKit.cardManager.currentCard is TaxiRouteCard) {
                (MapHelpersKit.cardManager.currentCard as TaxiRouteCard).updateSelectedCard()
            }

            URENT_CANCEL_RENT_ACTIVITY -> {
                // An ended rent first turns off single mode on the card manager. Then, if an
                // active scooter rent card is current, the rent is cancelled with the photo id
                // when one was returned, or without it otherwise.
                if (data?.getBooleanExtra("RENT_ENDED_FLAG", false) == true) {
                    MapHelpersKit.cardManager.singleModeActive(false)
                }
                if (MapHelpersKit.cardManager.currentCard is ActiveScooterRentCardView) {
                    data?.getStringExtra("SCOOTER_PHOTO_DATA_ID")?.let {
                        (MapHelpersKit.cardManager.currentCard as ActiveScooterRentCardView).cancelScooterRent(
                            it
                        )
                    } ?: (MapHelpersKit.cardManager.currentCard as ActiveScooterRentCardView).cancelScooterRent()
                }
            }

            URENT_START_RENT_ACTIVITY -> {
                val shouldShowActiveRentCard =
                    data?.getBooleanExtra("SUCCESS_ACTIVATION_FLAG", false)
                val scooterFull = data?.getParcelableExtra<ScooterInfo>("scooter_full_data")
                // Needs both the success flag and the full scooter data. It then shows the active
                // rent card, updates the rent button and starts periodic session polling, in that
                // order.
                if (shouldShowActiveRentCard == true && scooterFull != null) {
                    MapHelpersKit.cardManager.showActiveScooterRentCardView(scooterFull)
                    MapHelpersKit.mapButtonRentManager.updateRentButtonVisibility("ScooterReserveHelper startScooterRent")
                    val _scooterReserveHelper by instance<ScooterReserveHelper>()
                    _scooterReserveHelper.startPeriodicSessionRequests()
                }
            }

            // The trailing comma leaves a single request code in this arm.
            RC_URENT_PROFILE_ADD_PHONE_FROM_CARD,
            -> {
                if (MapHelpersKit.cardManager.currentCard is NewScooterCardView) {
                    (MapHelpersKit.cardManager.currentCard as NewScooterCardView).showUrentProfileActivity()
                }
            }

            RC_URENT_PROFILE_ADD_PHONE_FROM_BANNER -> {
                // If the scooter offer is not yet accepted, the profile opens only from the
                // dialog's confirm callback; otherwise it opens at once. Both paths use request
                // code 2009, whose OK result is handled by the active-rents branch above.
                if (!OfferDialogHelper(activity).isOfferAssign(Offers.SCOOTERS_URENT_OFFER)) {
                    OfferDialogHelper(activity).checkUserOffer(
                        Offers.SCOOTERS_URENT_OFFER,
                        ConfirmOffersButtonClickListener {
                            ScooterUrentProfileActivity.newInstance(activity, 2009)
                        }
                    )
                } else {
                    ScooterUrentProfileActivity.newInstance(activity, 2009)
                }
            }

            RC_URENT_PROFILE_FROM_BANNER -> {
                // Same offer flow as above, but nothing happens unless the user's phone is
                // verified.
                if ((activity.application.applicationContext as MGPApplication).userPhoneIsVerified()) {
                    if (!OfferDialogHelper(activity).isOfferAssign(Offers.SCOOTERS_URENT_OFFER)) {
                        OfferDialogHelper(activity).checkUserOffer(
                            Offers.SCOOTERS_URENT_OFFER,
                            ConfirmOffersButtonClickListener {
                                ScooterUrentProfileActivity.newInstance(activity, 2009)
                            }
                        )
                    } else {
                        ScooterUrentProfileActivity.newInstance(activity, 2009)
                    }
                }
            }

            RC_CARSHARING_AUTH -> {
                TicketsActivity.startActivity(
                    activity,
                    false,
                    MapHelpersKit.dashboardHelper.isNavbarVisible(),
                )
            }

            // This and the next two auth results all open the Yandex taxi turbo app with default
            // arguments. The active-rents branch instead passes null and true.
            RC_Y_TAXI_BASE_AUTH -> {
                val yaTaxiHelper by on(activity).instance<YaTaxiHelper>(tag = "ya_taxi_default")
                yaTaxiHelper.openTurboApp()
            }

            RC_Y_TAXI_AUTH_ADD_PHONE -> {
                val yaTaxiHelper by on(activity).instance<YaTaxiHelper>(tag = "ya_taxi_default")
                yaTaxiHelper.openTurboApp()
            }

            RC_Y_TAXI_SDK_AUTH -> {
                val yaTaxiHelper by on(activity).instance<YaTaxiHelper>(tag = "ya_taxi_default")
                yaTaxiHelper.openTurboApp()
            }

            RC_Y_TAXI_TURBO_APP -> {
                // Dismisses a taxi route card held in the view-model state without showing the
                // dashboard, and separately presses back when the card manager's current card is
                // still a TaxiRouteCard.
                val state = _mainViewModel.cardsState.value
                if (state is MainCardsState.ShowCard && state.cardType is CardType.TaxiRoute) {
                    _mainViewModel.dismissCard(DismissMode.WithoutDashboard)
                }
                if (MapHelpersKit.cardManager.currentCard is TaxiRouteCard) {
                    activity.onBackPressed()
                }
            }

            RC_DEPTRANS -> {
                if (data != null && data.extras != null) {
                    val extras = data.extras
                    // getDouble returns 0.0 for a missing key, so a result without coordinates
                    // builds a route to 0.0, 0.0 under the given name, which may be null.
                    val double = extras!!.getDouble("lat").toDouble()
                    val double2 = extras.getDouble("lng").toDouble()
                    val name = extras.getString("name")
                    (activity as DefaultBaseCardView.BuildRouteToCardListener).buildRoute(
                        LatLng(double, double2),
                        name,
                        "route_by_object"
                    )
                }
            }

            RC_SHUTTLE_TICKET -> {
                if (data != null && data.extras != null) {
                    val extras = data.extras
                    val shuttleTag = extras!!.getString("shuttle")
                    val isReversed = extras.getBoolean("shuttle_route_reversed")
                    // Needs a shuttle tag. It hides the dashboard buttons, removes the current
                    // card (the !! throws if there is none), restores the drawer, layers and other
                    // buttons, and then loads the shuttle route, reversed when the extra says so.
                    if (shuttleTag != null) {
                        MapHelpersKit.mapButtonsHelper.hideDashboardButtons()
                        MapHelpersKit.cardManager.removeCard(MapHelpersKit.cardManager.currentCard!!)
                        MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()
                        MapHelpersKit.mapButtonsHelper.setLayersButton()
                        MapHelpersKit.mapButtonsHelper.changeButtonsVisibility(true)
                        MapHelpersKit.searchHelper.getRoute(
                            shuttleTag,
                            isReversed.orFalse()
                        )
                    }
                }
            }

            RC_ECOO_AUTH -> {
                // The user is read from UserDao in the activity's DI context and passed to
                // EcooActivity. The activity must be an AppCompatActivity.
                val userDao by on(activity).instance<UserDao>()
                EcooActivity.openEcoo(userDao.getUser(), activity as AppCompatActivity)
            }

            RC_UNIVERSAL_SCOOTER_QR_INFO -> {
                // The scooter data is read under the same key as the request code's name. The
                // camera moves to its coordinates before the universal scooter card opens.
                val scooterData = data?.getParcelableExtra<ScooterCardData>("RC_UNIVERSAL_SCOOTER_QR_INFO")
                scooterData?.let {
                    MapHelpersKit.mapUiHelper.moveCameraToPosition(
                        activity,
                        LatLng(it.lat, it.lng),
                        false
                    )
                    MapHelpersKit.cardManager.showUniversalScooterCard(
                        it,
                        activity as DefaultBaseCardView.BuildRouteToCardListener
                    )
                }
            }

            RC_UNIVERSAL_SCOOTER_LOGIN -> {
                // After login the current universal scooter card reloads its data. Other cards are
                // left alone.
                if (MapHelpersKit.cardManager.currentCard is UniversalScooterCardView) {
                    (MapHelpersKit.cardManager.currentCard as UniversalScooterCardView).updateScooterData()
                }
            }

            RC_CPPK_PAYMENT -> {
                // A missing status counts as ERROR. A string that is not a PaymentStatus constant
                // name makes valueOf throw IllegalArgumentException.
                val paymentStatusString = data?.getStringExtra("PAYMENT_STATUS")
                val paymentStatus = paymentStatusString?.let { PaymentStatus.valueOf(it) }
                    ?: PaymentStatus.ERROR
                val sendErrorReport = data
                    ?.getBooleanExtra("CPPK_WRITE_TO_SUPPORT", false)
                    ?: false
                val redirectToTicket = data
                    ?.getBooleanExtra("CPPK_REDIRECT_TO_TICKET", false)
                    ?: false
                val reopenCard = data?.getBooleanExtra("CPPK_REOPEN_PAYMENT_CARD", false) ?: false
                // A reopen request only resets the payment sheet to its root state and leaves the
                // method, skipping the success and support handling.
                if (reopenCard) {
                    CppkPaymentNavigationBottomSheetDialogFragment
                        .findAndGoToRootState(activity as AppCompatActivity)
                    return
                }

                // On SUCCESS the tickets screen may open first, then the payment sheet closes. Any
                // other status opens support only when the result asks for it.
                if (paymentStatus == PaymentStatus.SUCCESS) {
                    if (redirectToTicket) {
                        TicketsActivity.startActivity(
                            activity,
                            true,
                            MapHelpersKit.dashboardHelper.isNavbarVisible(),
                        )
                    }
                    CppkPaymentNavigationBottomSheetDialogFragment
                        .findAndCloseDialog(activity as AppCompatActivity)
                } else {
                    if (sendErrorReport) {
                        MapHelpersKit.drawerHelper.handleOpenSupportAction(activity)
                    }
                }
            }

            RC_AEROEXPRESS_PAYMENT -> {
                val paymentIsSuccessful = data
                    ?.getBooleanExtra("AEROEXPRESS_PAYMENT_STATUS", false)
                    ?: false
                val sendErrorReport = data
                    ?.getBooleanExtra("AEROEXPRESS_WRITE_TO_SUPPORT", false)
                    ?: false
                val redirectToTickets = data
                    ?.getBooleanExtra("AEROEXPRESS_REDIRECT_TO_TICKET", false)
                    ?: false

                // Unlike the CPPK branch, the support request is honoured whether or not the
                // payment succeeded.
                if (paymentIsSuccessful) {
                    if (redirectToTickets) {
                        TicketsActivity.startActivity(
                            activity,
                            true,
                            MapHelpersKit.dashboardHelper.isNavbarVisible(),
                        )
                    }
                    AeroExpressNavigationBottomSheetDialogFragment
                        .findAndCloseDialog(activity as AppCompatActivity)
                }
                if (sendErrorReport) {
                    MapHelpersKit.drawerHelper.handleOpenSupportAction(activity)
                }
            }

            RC_UNIVERSAL_SCOOTER_AFTER_AUTH -> {
                // Opens the scooter service or, in the next branch, the carsharing service once
                // authentication has completed. Both use the Router from the activity's DI
                // context.
                val router by on(activity).instance<Router>()
                router.openScooterService(activity as AppCompatActivity)
            }
            RC_CARSHARING_SERVICE_AFTER_AUTH -> {
                val router by on(activity).instance<Router>()
                router.openCarsharingService(activity as AppCompatActivity)
            }
        }
    }

    /**
     * Handles result codes other than OK and CANCELED. Most codes come from search and list
     * screens. A branch that needs data uses !! or throws an Exception with a message when the
     * extra is absent. Result codes with no branch do nothing.
     */
    private fun operateWhenResultIsOther(
        resultCode: Int,
        data: Intent?,
        currentCard: DefaultBaseCardView?,
        activity: Activity
    ) {
        when (resultCode) {
            -51 -> MapHelpersKit.dashboardHelper.getNearObject(
                "scooter",
                null,
                true,
                ScooterUrentProfileActivity.Companion.Scooters.URENT.alias
            )

            -50 -> MapHelpersKit.dashboardHelper.getNearObject("scooter", null, true)

            112 -> {
                // Starts the rent only when a NewScooterCardView is current. A missing insurance
                // flag means false and a missing token means an empty string.
                if (MapHelpersKit.cardManager.currentCard is NewScooterCardView) {
                    val card = MapHelpersKit.cardManager.currentCard as NewScooterCardView
                    val promoEnabled = data?.getBooleanExtra("withInsurance", false).orFalse()
                    val gPayToken = data?.getStringExtra("gPayToken").orEmpty()
                    card.startRent(promoEnabled, gPayToken)
                }
            }

            2 -> {
                // data must be present, or the !! throws. Missing stop or route-path ids become
                // empty strings.
                MapHelpersKit.cardManager.showStopCard(
                    data!!.getStringExtra("clicked_stop_id").orEmpty(),
                    data.getStringExtra("clicked_route_path_id").orEmpty(),
                    activity as DefaultBaseCardView.BuildRouteToCardListener
                )
            }

            3 -> {
                // Without data the type is default and fromRoute is false, so mode 2 is used. With
                // data but no favType extra, the !! throws. fromRoute picks mode 3 over 2.
                val favType: String?
                var fromRoute = false
                if (data != null) {
                    favType = data.getStringExtra("favType")
                    fromRoute = data.getBooleanExtra("fromRoute", false)
                } else favType = "default"
                if (fromRoute) {
                    MapHelpersKit.cardManager.showFavoriteCard(favType!!, 3, null)
                } else {
                    MapHelpersKit.cardManager.showFavoriteCard(favType!!, 2, null)
                }
            }

            // Codes 4 and 5 differ only in the exception message and the source tag:
            // is_from_map_here versus is_from_map_from_here. The single Address is named by the
            // latitude text, so lat 55.75 becomes the name 55.75.
            4 -> {
                val searchResult = data?.getParcelableExtra<SearchResult>("clicked_stop_search_result")
                    ?: throw Exception("No SearchResult")
                val latLng = LatLng(searchResult.lat, searchResult.lon)
                _mainViewModel.showCard(
                    CardType.BuildTransportRouteCard(
                        mutableListOf(
                            Address(
                                Coordinates(latLng.latitude, latLng.longitude),
                                latLng.latitude.toString()
                            )
                        ),
                        "is_from_map_here"
                    )
                )
            }

            5 -> {
                val searchResult = data?.getParcelableExtra<SearchResult>("clicked_stop_search_result")
                    ?: throw Exception("No SearchView")
                val latLng = LatLng(searchResult.lat, searchResult.lon)
                _mainViewModel.showCard(
                    CardType.BuildTransportRouteCard(
                        mutableListOf(
                            Address(
                                Coordinates(latLng.latitude, latLng.longitude),
                                latLng.latitude.toString()
                            )
                        ),
                        "is_from_map_from_here"
                    )
                )
            }

            // Edits an existing favourite place: mode 2 with its id, and an empty type when the
            // place has none.
            6 -> {
                val favPlaceToEdit = data!!.getParcelableExtra<FavoritePlace>(
                    "clicked_place_to_edit"
                ) ?: throw Exception("No FavoritePlace")
                MapHelpersKit.cardManager.showFavoriteCard(
                    favPlaceToEdit.type.orEmpty(),
                    2,
                    favPlaceToEdit.id
                )
            }

            // Codes 7 to 11 and 13 look up a route, stop, bike, train, aeroexpress or subway
            // object by the id the search screen returned. Each one requires data.
            7 -> MapHelpersKit.searchHelper.getRoute(
                data!!.getStringExtra("clicked_route_id").orEmpty()
            )

            8 -> MapHelpersKit.searchHelper.getStop(
                data!!.getStringExtra("clicked_stop_id")
            )

            9 -> MapHelpersKit.searchHelper.getBike(
                data!!.getStringExtra("clicked_stop_id")
            )

            10 -> MapHelpersKit.searchHelper.getTrain(
                data!!.getStringExtra("clicked_stop_id")
            )

            11 -> MapHelpersKit.searchHelper.getAeroExpress(
                data!!.getStringExtra("clicked_stop_id")
            )

            // The favourite card opens and the marker is cleared at once. The new marker is
            // selected 500 ms later on the main thread. Point.fromLngLat takes longitude first, so
            // lon precedes lat.
            12 -> {
                val favPlaceToEdit = data?.getParcelableExtra<FavoritePlace>(
                    "clicked_place_to_edit"
                ) ?: throw Exception("No FavoritePlace")
                MapHelpersKit.cardManager.showFavoritePlaceCard(favPlaceToEdit.id)

                MapHelpersKit.selectedLayerHelper.deselectMarker()
                Handler(Looper.getMainLooper())
                    .postDelayed(
                        {
                            MapHelpersKit.selectedLayerHelper.selectMarker(
                                Point.fromLngLat(
                                    favPlaceToEdit.lon,
                                    favPlaceToEdit.lat
                                )
                            )

                        },
                        500
                    )
            }

            13 -> MapHelpersKit.searchHelper.getSubwayById(
                data!!.getStringExtra("clicked_stop_id")
            )

            9013 -> MapHelpersKit.parksFullnessMapHelper.showParkFullnessMap(
                activity
            )

            9012 -> MapHelpersKit.mapButtonsSearchManager.showSearchFragment(
                true
            )

            // Here 2009 is a result code, unlike the request code 2009 above. The camera centres
            // and selects the scooter's marker before the card opens. A Rent session shows the
            // active rent card, Booking shows the scooter card, and any other value shows nothing.
            2009, ActiveRentConstants.RC_SHOW_SCOOTER_FROM_PROFILE -> {
                val sessionType = data?.getSerializableExtra("active_scooter_session_type")
                    ?: throw Exception("No scooterSessionType!")
                val scooterFull = data.getParcelableExtra<ScooterInfo>(
                    "active_scooter"
                ) ?: throw Exception("No scooterFull")
                MapHelpersKit.mapUiHelper.moveCameraToPosition(activity, scooterFull.latLng, false)
                MapHelpersKit.selectedLayerHelper.selectMarker(
                    Point.fromLngLat(
                        scooterFull.lon,
                        scooterFull.lat
                    )
                )

                when (sessionType) {
                    ScooterSessionStatusResponse.Session.Type.Rent -> {
                        MapHelpersKit.cardManager.showActiveScooterRentCard(scooterFull)
                    }
                    ScooterSessionStatusResponse.Session.Type.Booking -> {
                        MapHelpersKit.cardManager.showScooterCard(
                            scooterFull,
                            activity as DefaultBaseCardView.BuildRouteToCardListener
                        )
                    }
                }
            }
        }
    }

    /**
     * Only a cancelled IMMEDIATE update finishes the task. Any other update type, or any other
     * result code, leaves the app running. OK results never reach this method.
     */
    private fun operateInAppUpdateResults(resultCode: Int, activity: Activity) {
        if (resultCode == Activity.RESULT_CANCELED) {
            if (VersionInAppUpdateHelper.updateType == AppUpdateType.IMMEDIATE) activity.finishAndRemoveTask()
        }
    }

    /**
     * Handles the back press as a chain in which the first matching case consumes it. The cases
     * are, in order: the near-bike single view, the information message, parks-fullness search,
     * the transport card, unrouted public or simple route cards, and the taxi route card. After
     * that comes the card manager's own listener, and finally the general card and search
     * teardown.
     */
    fun onBackPressed(activity: Activity) {
        val baseActivity = activity as BaseActivity
        di = baseActivity.di
        // While nearby bikes are shown, back acts like the single-view close button and nothing
        // else runs.
        if ((baseActivity.application as MGPApplication).nearBikeVisible) {
            MapHelpersKit.mapButtonsHelper.showSingleViewCloseButtonClick()
            return
        }

        if (InformationMessageHelper.obj.isActive()) {
            InformationMessageHelper.obj.close()
            return
        }

        // If the parks search fragment is visible, back only closes it. Otherwise the parks map
        // itself closes and its layers are restored, but there is no return, so the press
        // continues on to the card checks below.
        if (MapHelpersKit.parksFullnessMapHelper.isActive()) {
            val isSearchActivated =
                MapHelpersKit.mapUiHelper.getFragmentView(activity).visibility == View.VISIBLE
            if (isSearchActivated) {
                Utils.hideKeyboard(activity)
                MapHelpersKit.searchHelper.removeWalkAndTerritorySearchFragment()
                MapHelpersKit.mapUiHelper.getFragmentView(activity).visibility = View.GONE
                return
            }
            MapHelpersKit.parksFullnessMapHelper.onBackPressed(
                (baseActivity.application as MGPApplication).map!!.style
            )
            MapHelpersKit.mapButtonsSearchManager.setSearchParksButton(false)
            MapHelpersKit.mapListener.showMapLayers()
        }
        val currentCard = MapHelpersKit.cardManager.currentCard
        // A transport card handles back itself.
        if (currentCard is TransportCardView) {
            currentCard.onBackPressed()
            return
        }

        // Public transport and simple route cards are removed only while no trip is under way. A
        // simple or taxi route card also needs the route bar hidden.
        if (currentCard is PublicTransportRouteCard && !MapHelpersKit.routeHelper.onWay) {
            MapHelpersKit.cardManager.removeCard(currentCard)
            return
        }

        // Besides removing the card, this restores the favourite-transport button, route toolbar
        // and drawer button, and sets the telemetry route filter to off. The saved-routes fragment
        // is shown again only if results were kept. The taxi branch below does the same.
        if (currentCard is SimpleRouteCard && !MapHelpersKit.routeHelper.onWay && !MapHelpersKit.toolbarHelper.isRouteBarVisible()) {
            MapHelpersKit.cardManager.removeCard(currentCard)
            MapHelpersKit.viewHolder.favoriteTransportButtonView?.setVisibleButton(true)
            MapHelpersKit.toolbarHelper.setRouteToolbarVisibility(View.VISIBLE)
            MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()
            MapHelpersKit.telemetryManager?.setFilteredRouteIds(arrayListOf("off"))

            if (MapHelpersKit.routeHelper.getSavedRoutesResult() != null) MapHelpersKit.mapUiHelper.getFragmentView(activity).visibility =
                View.VISIBLE

            return
        }

        if (currentCard is TaxiRouteCard && !MapHelpersKit.toolbarHelper.isRouteBarVisible()) {
            MapHelpersKit.cardManager.removeCard(currentCard)
            MapHelpersKit.viewHolder.favoriteTransportButtonView?.setVisibleButton(true)
            MapHelpersKit.toolbarHelper.setRouteToolbarVisibility(View.VISIBLE)
            MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()
            MapHelpersKit.telemetryManager?.setFilteredRouteIds(arrayListOf("off"))

            if (MapHelpersKit.routeHelper.getSavedRoutesResult() != null) MapHelpersKit.mapUiHelper.getFragmentView(activity).visibility =
                View.VISIBLE

            return
        }

        // The two empty branches end handling when the card manager's listener consumed the press
        // or the dashboard is still loading.
        if (MapHelpersKit.cardManager.backPressListener())
        else if (MapHelpersKit.dashboardHelper.load)
        else {
            Utils.hideKeyboard(activity)
            if (MapHelpersKit.cardManager.singleMode) {
                MapHelpersKit.mapButtonsHelper.singleModeDisable()
                MapHelpersKit.mapButtonsHelper.setTopButtonsVisibility(View.VISIBLE)
            }
            // When the main root is not visible, back stops here, after the keyboard and single
            // mode have already been reset.
            if (baseActivity.findViewById<CoordinatorLayout>(R.id.activityMainRoot).visibility != View.VISIBLE) return
            val viewPhotoFragment = (activity as AppCompatActivity).supportFragmentManager
                .findFragmentByTag("ViewPhotoFragment")
            // An open ViewPhotoFragment is closed by popping the back stack. This takes priority
            // over any card handling.
            if (viewPhotoFragment != null) {
                baseActivity.supportFragmentManager.popBackStack()
            } else {
                if (MapHelpersKit.mapUiHelper.getFragmentView(activity).visibility == View.VISIBLE) {
                    MapHelpersKit.mapUiHelper.getFragmentView(activity).visibility = View.GONE
                    MapHelpersKit.mapButtonsHelper.setTopButtonsVisibility(View.VISIBLE)
                }
                // Returning to a previous route card removes the current card and brings back the
                // previous one. currentCard must be non-null here or the !! throws.
                if (MapHelpersKit.cardManager.previousCardIsRouteCard()) {
                    MapHelpersKit.cardManager.removeAndPopPrevious(currentCard!! as DefaultBaseCardView)
                } else {
                    // While a correction is in progress, back ends it, removing an organisations
                    // search card and its layer if one is current.
                    if (MapHelpersKit.routeHelper.onCorrect) {
                        if (currentCard is SearchOrganizationsCardView) {
                            SearchLayerHelper.deleteLayer(activity)
                            MapHelpersKit.mapButtonsSearchManager.setOrgsSearchButtonsVisibility(
                                View.GONE
                            )
                            MapHelpersKit.cardManager.removeCard(currentCard)
                        }
                        MapHelpersKit.routeHelper.disposeCorrect()
                        return
                    }
                    // During a trip with the New dashboard, every card is removed. The loop runs
                    // from the last index down so that, if removeCard shrinks the list, the
                    // indices still to be visited stay valid.
                    if (MapHelpersKit.routeHelper.onWay) when (MapHelpersKit.dashboardHelper.dashboardType) {
                        DashboardType.New -> {
                            var i = MapHelpersKit.cardManager.cards.size - 1
                            while (i >= 0) {
                                MapHelpersKit.cardManager.removeCard(MapHelpersKit.cardManager.cards[i])
                                --i
                            }
                        }
                    }
                    // Outside a search, the route is disposed and the card is torn down by type.
                    // During a search, back instead inserts a route point.
                    if (!MapHelpersKit.routeHelper.onSearch) {
                        MapHelpersKit.routeHelper.dispose()
                        if (currentCard is CommercialObjectCard) {
                            if (currentCard.isSingleObject) {
                                MapHelpersKit.searchHelper.dispose()
                                MapHelpersKit.mapButtonsHelper.changeButtonsVisibility(true)
                            }
                        } else if (currentCard is SearchOrganizationsCardView) {
                            SearchLayerHelper.deleteLayer(activity)
                            MapHelpersKit.mapButtonsSearchManager.setOrgsSearchButtonsVisibility(
                                View.GONE
                            )
                            MapHelpersKit.toolbarHelper.setSearchBarVisibility(View.VISIBLE)
                            MapHelpersKit.mapButtonsHelper.changeButtonsVisibility(true)
                            MapHelpersKit.cardManager.removeAndPopPrevious(currentCard)
                            // If no search is active, the route toolbar is shown and the fragment
                            // view becomes INVISIBLE; otherwise the fragment view is made VISIBLE.
                            if (!MapHelpersKit.searchHelper.searchActive) MapHelpersKit.toolbarHelper.setRouteToolbarVisibility(
                                View.VISIBLE
                            ).also {
                                MapHelpersKit.mapUiHelper.getFragmentView(activity).visibility =
                                    View.INVISIBLE
                            } else MapHelpersKit.mapUiHelper.getFragmentView(activity).visibility =
                                View.VISIBLE
                            MapHelpersKit.searchHelper.dispose()
                            MapHelpersKit.viewHolder.favoriteTransportButtonView?.setVisibleButton(true)
                        } else {
                            MapHelpersKit.mapButtonsHelper.changeButtonsVisibility(true)
                            MapHelpersKit.searchHelper.dispose()
                        }
                        // Search and POI cards are shown again. Any other card is shown only when
                        // the fragment view is not visible.
                        if (currentCard is SearchCardView) {
                            MapHelpersKit.cardManager.showCurrentCard(currentCard)
                        } else {
                            if (currentCard is PoiCardView) {
                                MapHelpersKit.cardManager.showCurrentCard(currentCard)
                            } else if (MapHelpersKit.mapUiHelper.getFragmentView(activity).visibility != View.VISIBLE) {
                                if (currentCard is ShuttleCardView) {
                                    // For a shuttle card, the tickets screen is reopened 500 ms
                                    // later, but only when the custom back chain from the map to
                                    // the city shuttle is valid.
                                    val customBackNavigationManager by instance<CustomBackNavigationManager>()
                                    if (customBackNavigationManager.isBackChainFromMapToCityShuttleValid()) {
                                        Handler(Looper.getMainLooper()).postDelayed({
                                            TicketsActivity.startActivity(activity, false, false)
                                        }, 500)
                                    }
                                }
                                MapHelpersKit.cardManager.showCurrentCard(currentCard as DefaultBaseCardView?)
                            }
                            // Layers are restored only if the map listener exists, since it may
                            // not be initialised yet.
                            if (MapHelpersKit.isMapListenerInitialized()) MapHelpersKit.mapListener.showMapLayers()
                            when (MapHelpersKit.dashboardHelper.dashboardType) {
                                DashboardType.New -> {
                                    // With no cards left and a non-dashboard card current, removal
                                    // and showing the dashboard are posted to the main looper, so
                                    // they run after the current back handling. With the New
                                    // dashboard, an empty list shows the dashboard directly, and
                                    // any fragment back-stack entry is popped.
                                    if (MapHelpersKit.cardManager.cards.size == 0 && currentCard !is DashBoardCardView) {
                                        Handler(Looper.getMainLooper())
                                            .post {
                                                if (currentCard != null) MapHelpersKit
                                                    .cardManager.removeCard(currentCard)
                                                MapHelpersKit.cardManager
                                                    .setDashboardVisible(activity)
                                            }
                                    } else {
                                        if (MapHelpersKit.cardManager.cards.isEmpty()) MapHelpersKit.cardManager.setDashboardVisible(
                                            activity
                                        )
                                        val fragmentManager = baseActivity.supportFragmentManager
                                        if (fragmentManager.backStackEntryCount > 0) fragmentManager.popBackStack()
                                    }
                                }
                            }
                        }
                    } else MapHelpersKit.routeHelper.insertPoint()
                }
            }
        }
    }
}
