/*
 * Turns each active session (taxi, parking, scooter, bike, carsharing, on-way route, charging
 * station, microtransit) into one uniform row and decides what a tap on that row opens.
 * ListAdapter diffs the incoming ActiveSessionUiModel list with ActiveSessionsDiffCallback.
 * onBindViewHolder maps the item through toViewData into an ActiveSessionViewData, hands it to the
 * holder, and installs a click listener that branches on the same subtype. Depending on the type,
 * a tap shows a map card, starts an activity, posts an EventBus event or calls the on-way
 * listener. Timer fields are epoch milliseconds built from each model's own fields, and server
 * time is used where the code asks ServerTimeHelper.
 */
package ru.garratra.ui.active_sessions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ListAdapter
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.active_rent.TripStatus
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideCarStatus
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideData
import ru.garratra.base.data.model.active_rent.on_way.OnWayRoutesResults.Result.RouteStateType
import ru.garratra.base.data.model.electric_station.AmperageType
import ru.garratra.base.data.model.electric_station.ElectricStationSessionStatus
import ru.garratra.base.data.model.electric_station.ElectricStationSessionType
import ru.garratra.base.data.model.universal_scooter.ScooterSessionData
import ru.garratra.base.data.model.yandex_taxi.TaxiOrderStatus
import ru.garratra.base.domain.ElectricStationSessionInteractor
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.eventbus.CarsharingActiveSessionEvent
import ru.garratra.card.view.metro.helpers.TimeHelper
import ru.garratra.data.parking.ParkingStatus
import ru.garratra.databinding.ActiveSessionItemBinding
import ru.garratra.feature__main.R
import ru.garratra.feature__main.core.map.toMapBoxLatLon
import ru.garratra.main.MainViewModel
import ru.garratra.main.data.CardType
import ru.garratra.main.helpers.ActiveSessionUiModel
import ru.garratra.microtransit.MicrotransitActivity
import ru.garratra.ui.bike.BikeUtils
import ru.garratra.ui.parking.ParkingUtils
import ru.garratra.ui.yandex_taxi.ui.activity.YaTaxiTurboAppActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.DateUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.ServerTimeHelper
import timber.log.Timber

/**
 * The on-way listener is optional, and only on-way taps use it; mainViewModel is used only to show
 * charging-station cards.
 */
class ActiveSessionsAdapter(
    private val onWayRouteClickListener: OnOnWayRouteClickListener? = null,
    private val mainViewModel: MainViewModel,
) :
    ListAdapter<ActiveSessionUiModel, ActiveSessionViewHolder>(ActiveSessionsDiffCallback()) {

    /**
     * Display model for one row. timeSinceStartMillis is an epoch-millisecond instant: a start
     * time when isCountdown is false, and a deadline when the mapping code sets isCountdown true.
     * Null means the row has no timer. iconUrl carries a remote logo next to the drawable icon.
     */
    data class ActiveSessionViewData(
        val iconResId: Int,
        val text: String,
        val backgroundResId: Int = R.drawable.active_session_background,
        val showProgress: Boolean = false,
        val timeSinceStartMillis: Long? = null,
        val iconUrl: String? = null,
        val isCountdown: Boolean = false,
        val showHours: Boolean = false,
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActiveSessionViewHolder {
        /**
         * attachToRoot is false because RecyclerView attaches the item view itself; attaching here
         * would add it to the parent twice.
         */
        val binding = ActiveSessionItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ActiveSessionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ActiveSessionViewHolder, position: Int) {
        // The click lambda captures this item, so a tap acts on the model as it was at the last
        // bind of this position.
        val item = getItem(position)
        holder.bind(item.toViewData(holder.itemView.context))
        // The listener is set again on every bind, which replaces the previous one, so a recycled
        // view never keeps acting on its old session.
        holder.itemView.setOnClickListener {
            when (item) {
                is ActiveSessionUiModel.Scooter -> {
                    // If the context is not an Activity, or the Activity does not implement
                    // BuildRouteToCardListener, the tap is silently ignored.
                    val activity = holder.itemView.context as? Activity
                        ?: return@setOnClickListener
                    val listener = activity as? DefaultBaseCardView.BuildRouteToCardListener
                        ?: return@setOnClickListener
                    // A booked scooter opens the generic map card by id with the type "scooter"; a
                    // running rent opens the active-ride card instead.
                    when (item.data.type) {
                        ScooterSessionData.SessionType.BOOKING -> {
                            MapHelpersKit.cardManager.showCardFromMapData(
                                id = item.data.id,
                                type = "scooter",
                                routeBuildListener = listener
                            )
                        }

                        ScooterSessionData.SessionType.RENT -> {
                            MapHelpersKit.cardManager.showUniversalScooterActiveRideCardById(
                                scooterDataId = item.data.id,
                                routeBuildListener = listener
                            )
                        }
                    }
                }

                is ActiveSessionUiModel.Parking -> {
                    MapHelpersKit.cardManager.showActiveParkingCard(item.data)
                    // Only finished parkings are marked as viewed, keyed by their id, after the
                    // card is shown.
                    if (item.data.status == ParkingStatus.finished) {
                        ParkingUtils.parkingMarkViewed(
                            holder.itemView.context,
                            arrayListOf(item.data.id)
                        )
                    }
                }

                is ActiveSessionUiModel.Electric -> {
                    val context = holder.itemView.context
                    val session = item.data
                    // The analytics event is sent before the try block, so it is reported even
                    // when the later steps fail or return early.
                    Analytics.reportEvent("tap_indicator_ezs")
                    // Any exception here, including a failed cast of the application to DIAware,
                    // is only logged at debug level, and the tap then does nothing further.
                    try {
                        val activity = holder.itemView.context as? AppCompatActivity
                            ?: return@setOnClickListener
                        val interactor = (context.applicationContext as DIAware).di.direct
                            .instance<ElectricStationSessionInteractor>()
                        val sessionStationId = session.stationId
                        val sessionType = session.type
                        // Only use the interactor's session if it belongs to the same station
                        val interactorSession = interactor.currentElectricStationSessionValue
                            ?.takeIf { it.stationId == sessionStationId }
                        // The camera moves only when the interactor's current session is for this
                        // station and has coordinates; the card below is shown either way.
                        interactorSession?.coordinates?.let {
                            MapHelpersKit.mapUiHelper.moveCameraToPosition(
                                context = activity,
                                latLng = it.toMapBoxLatLon(),
                                needToRegisterClick = false
                            )
                        }
                        // CHARGE opens the active-station card, and RESERVE opens the booking card
                        // with no station object, so that card gets only the restored id.
                        when (sessionType) {
                            ElectricStationSessionType.CHARGE -> {
                                mainViewModel.showCard(
                                    CardType.ElectricStationActive(
                                        stationId = ElectricStationId.restore(sessionStationId)
                                    )
                                )
                            }

                            ElectricStationSessionType.RESERVE -> {
                                mainViewModel.showCard(
                                    CardType.ElectricStationBooking(
                                        stationId = ElectricStationId.restore(sessionStationId),
                                        station = null
                                    )
                                )
                            }
                        }
                    } catch (e: Exception) {
                        Timber.d(e.toString())
                    }
                }

                is ActiveSessionUiModel.Taxi -> {
                    val intent = Intent(
                        holder.itemView.context,
                        YaTaxiTurboAppActivity::class.java
                    ).apply {
                        // This boolean extra is what the taxi activity receives to mark the launch
                        // as coming from an active session.
                        putExtra("active_yandex_taxi_session_type", true)
                    }
                    holder.itemView.context.startActivity(intent)
                }

                is ActiveSessionUiModel.Carsharing -> {
                    val car = item.data.ride

                    // The ride's car is mutated so that its offer list holds exactly the ride's
                    // offer before the ride is posted; subscribers then read the offer from the
                    // car object.
                    car.car.offer = listOf(car.offer)
                    EventBus.getDefault().post(
                        CarsharingActiveSessionEvent(car)
                    )
                }

                is ActiveSessionUiModel.OnWayRoute -> {
                    val context = holder.itemView.context
                    // The intent has no target component and only carries route extras for the
                    // listener. The depart-time text is recomputed at tap time, so for planned
                    // routes it matches the minutes left at that moment rather than at bind time.
                    val intent = Intent().apply {
                        putExtra("ACTIVE_ON_WAY_ROUTE_ID", item.data.id)
                        putExtra("ACTIVE_ON_WAY_ROUTE_STATUS", item.data.state.name)
                        putExtra("ACTIVE_ON_WAY_ROUTE_TIME", item.data.time)
                        putExtra(
                            "ACTIVE_ON_WAY_DEPART_TIME_STRING",
                            item.toViewData(context).text
                        )
                        putExtra("ACTIVE_ON_WAY_STOP_REMINDER", item.data.notifications.stopExitReminder)
                        putExtra("ACTIVE_ON_WAY_DEPART_TIME", item.data.departAt)
                    }
                    // When no listener was passed to the constructor, tapping an on-way route does
                    // nothing.
                    onWayRouteClickListener?.onOnWayRouteSelected(intent)
                }

                is ActiveSessionUiModel.Bike -> {
                    val context = holder.itemView.context
                    // The bike ride screen opens only when the row's context is an Activity;
                    // otherwise the tap is ignored.
                    if (context is Activity) {
                        BikeUtils.showRideActivity(context)
                    }
                }

                is ActiveSessionUiModel.Microtransit -> {
                    val activity = holder.itemView.context as? AppCompatActivity
                        ?: return@setOnClickListener
                    MicrotransitActivity.newInstanceToTransit(activity)
                }
            }
        }
    }

    override fun onViewRecycled(holder: ActiveSessionViewHolder) {
        super.onViewRecycled(holder)
        // The holder's cleanup runs after the base recycling step, each time a row is detached for
        // reuse.
        holder.cleanup()
    }

    // Free waiting/inspection deadline, falling back to creation time or current server time
    private fun CarsharingRideData.getCountdownTargetMillis(): Long? {
        // Waiting counts toward the free waiting deadline and Inspection toward the free
        // inspection deadline. Each falls back to createdAt and then to the server's local time.
        // Any other status yields null, which returns early.
        val targetTime = when (status) {
            CarsharingRideCarStatus.Waiting -> waitingInfo?.freeUntil ?: createdAt
            ?: ServerTimeHelper.getServerLocalDateTime()

            CarsharingRideCarStatus.Inspection -> inspectionInfo?.freeUntil ?: createdAt
            ?: ServerTimeHelper.getServerLocalDateTime()

            else -> null
        } ?: return null

        // The LocalDateTime is read in the device's default zone. So a deadline of 12:30 local
        // time becomes the epoch millis of 12:30 in that zone, and the server clock is not
        // consulted here.
        return targetTime
            .atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()
    }

    private fun ActiveSessionUiModel.toViewData(context: Context): ActiveSessionViewData =
        when (this) {
            is ActiveSessionUiModel.Taxi -> {
                // The context is cast to AppCompatActivity without a check, so this branch needs
                // rows hosted directly in such an activity.
                val status = TaxiOrderStatus.getStatusTypeByName(this.data.status)
                val msg = this.data.getTextMessageToDisplayInCurrentStatus(
                    context as AppCompatActivity
                )
                val headerText = msg.headerText
                val extraInfoText = msg.extraInfoText

                // Extra info is joined with a bullet only when the message allows it and it has
                // text, giving "header • extra". Otherwise only the header is shown.
                val text = if (msg.showExtraInfoFlag && !extraInfoText.isNullOrBlank())
                    headerText + " • " + extraInfoText
                else
                    headerText

                // pickupAt is in seconds
                val (time, showTimer) = when (status) {
                    TaxiOrderStatus.waiting,
                    TaxiOrderStatus.transporting,
                    -> (this.data.pickupAt?.let { it * 1000 }) to false

                    TaxiOrderStatus.driving -> this.data.pickupAt?.let { it * 1000 } to true

                    else -> null to false
                }

                // The progress indicator is on only while the message status is search.
                ActiveSessionViewData(
                    iconResId = R.drawable.main_yandex_go_icon,
                    text = text,
                    backgroundResId = R.drawable.active_session_yandex_background,
                    showProgress = msg.status == TaxiOrderStatus.search,
                    timeSinceStartMillis = time,
                    isCountdown = showTimer,
                )
            }

            is ActiveSessionUiModel.Parking -> {
                val parking = this.data
                // A missing car number becomes an empty string, so the formatted text still
                // builds.
                val carNumber = parking.car?.number ?: ""

                // A positive returnSum marks the free-parking case, and a null sum counts as zero.
                // The free text formats canEditTill as HH:mm and passes it to Date as
                // milliseconds, while finishedAt below is treated as seconds.
                val freeParking = (parking.returnSum ?: 0) > 0
                val finished = parking.status == ParkingStatus.finished
                val text = if (freeParking) {
                    val df = SimpleDateFormat("HH:mm", Locale.getDefault())
                    context.getString(
                        R.string.free_parcking,
                        df.format(Date(parking.canEditTill ?: 0L)),
                    )
                } else {
                    context.getString(R.string.parking_with_number, carNumber)
                }

                val finishTime = parking.finishedAt

                // Gives whole hours left until finish, truncated toward zero. For example,
                // finishedAt 9000 s ahead of now gives 9000000 ms / 1000 / 3600 = 2. A past finish
                // gives zero or a negative value, and a missing one gives -1.
                val freeParkingUntil = if (finishTime != null) {
                    ((finishTime * 1000 - System.currentTimeMillis()) / 1000 / 3600).toInt()
                } else {
                    -1
                }

                // A countdown to finishedAt is shown only for paid, unfinished parkings that have
                // a finish time. The hours part appears only when at least one full hour remains.
                ActiveSessionViewData(
                    iconResId = ru.garratra.R.drawable.ic_icon_parking,
                    text = text,
                    backgroundResId = R.drawable.active_session_parking_background,
                    showProgress = false,
                    timeSinceStartMillis = if (freeParking || finished || finishTime == null) {
                        null
                    } else {
                        finishTime * 1000
                    },
                    isCountdown = true,
                    showHours = finishTime != null && freeParkingUntil >= 1
                )
            }

            is ActiveSessionUiModel.Scooter -> {
                // The text is the first indicator's text, or the generic active-trip string when
                // there are no indicators, followed by " • name" when the scooter has a non-blank
                // name.
                val text = buildString {
                    append(
                        this@toViewData.data.indicators.firstOrNull()?.text
                            ?: context.getString(R.string.active_trip)
                    )
                    if (!this@toViewData.data.name.isNullOrBlank()) {
                        append(" • " + this@toViewData.data.name)
                    }
                }
                // The background is picked by the lowercased organisation name, and unknown
                // operators get the default. The timer uses the first indicator's from time, or
                // else its to time, converted from seconds, and falls back to now. It counts down
                // only when that indicator's timer type is COUNTDOWN.
                ActiveSessionViewData(
                    iconResId = R.drawable.ic_icon_scooter,
                    text = text,
                    backgroundResId =
                    when (this.data.organisationName.lowercase()) {
                        "ecoway" -> R.drawable.active_session_ecoway_background
                        "whoosh" -> R.drawable.active_session_whoosh_background
                        "yandex go" -> R.drawable.active_session_yandex_background
                        "lite" -> R.drawable.active_session_lite_background
                        "urent" -> R.drawable.active_session_urent_background
                        else -> R.drawable.active_session_background
                    },
                    timeSinceStartMillis = this.data.indicators.firstOrNull()?.let { it.from ?: it.to }?.times(1000L)
                        ?: System.currentTimeMillis(),
                    isCountdown = this.data.indicators.firstOrNull()?.timer?.type ==
                            ScooterSessionData.Indicator.Timer.TimerType.COUNTDOWN,
                    iconUrl = this.data.logo
                )
            }

            is ActiveSessionUiModel.Bike -> ActiveSessionViewData(
                iconResId = R.drawable.ic_icon_bike,
                text = this.data.cost
                    ?.let { context.getString(R.string.bike_trip_with_cost, it) }
                    ?: context.getString(R.string.active_trip),
                backgroundResId = R.drawable.active_session_bike_background,
                timeSinceStartMillis = this.data.departure_at
                    ?.times(1000L) ?: System.currentTimeMillis(),
                isCountdown = false,
                showProgress = false
            )

            is ActiveSessionUiModel.Carsharing -> {
                val car = this.data.ride
                val service = car.car.service
                val number = car.car.number ?: ""

                val statusText = context.getString(car.status.statusNameId)
                // Joins service and number, skipping blank parts, with the carsharing label as a
                // fallback. For example, a service of "Drive" with no number gives "Drive", and
                // both blank gives the label.
                val timestamp =
                    listOf(service, number).filter { !it.isNullOrBlank() }.joinToString(" ")
                        .ifBlank { context.getString(R.string.carshering) }

                val text = "$statusText • $timestamp"

                // Waiting and Inspection count down only while the deadline is still in the
                // future; past it, the same instant is kept but isCountdown is false. Active
                // counts up from startedAt in the device zone, and other statuses have no timer.
                val (time, isCountdown) = when (car.status) {
                    CarsharingRideCarStatus.Waiting,
                    CarsharingRideCarStatus.Inspection,
                    -> car.getCountdownTargetMillis()?.let {
                        it to (it > System.currentTimeMillis())
                    } ?: (null to false)

                    CarsharingRideCarStatus.Active -> {
                        car.startedAt
                            ?.atZone(ZoneId.systemDefault())
                            ?.toInstant()
                            ?.toEpochMilli() to false
                    }

                    else -> null to false
                }

                ActiveSessionViewData(
                    iconResId = R.drawable.ic_icon_carsharing,
                    text = text,
                    backgroundResId = R.drawable.active_session_carsharihg_background,
                    showProgress = false,
                    timeSinceStartMillis = time,
                    iconUrl = car.car.serviceIcon,
                    isCountdown = isCountdown,
                )
            }

            is ActiveSessionUiModel.OnWayRoute -> {
                // In progress, the formatted route time is appended to the state text. For planned
                // states the minutes to departure use server time: departAt 1000 s gives 1000000
                // ms, and with now at 700000, the 300000 ms difference is 5 minutes. Once
                // departure is reached, only the exit label is shown.
                val baseText = context.getString(this.data.state.stringId)
                val statusText = when (this.data.state) {
                    RouteStateType.inProgress,
                    -> "$baseText ${TimeHelper.timeIntToString(context, this.data.time)}"

                    RouteStateType.planned,
                    RouteStateType.plannedSoon,
                    -> {
                        val now = ServerTimeHelper.getServerTimestamp()
                        val departTimeInMillis = this.data.departAt * 1000
                        val diffInMillis = departTimeInMillis - now
                        val minut = TimeUnit.MILLISECONDS.toMinutes(diffInMillis)
                        val second = TimeUnit.MILLISECONDS.toSeconds(diffInMillis)

                        // The check is on seconds, not minutes, so under one minute left still
                        // takes this branch, and timeMinToString receives 0.
                        if (second > 0)
                            context.getString(R.string.time_to_exit) + " " + DateUtils.timeMinToString(
                                context,
                                minut.toInt()
                            )
                        else
                            context.getString(ru.garratra.R.string.time_to_exit)
                    }

                    else -> baseText
                }
                ActiveSessionViewData(
                    iconResId = ru.garratra.R.drawable.ic_active_route,
                    text = statusText,
                    backgroundResId = R.drawable.active_session_onway_background,
                )
            }

            is ActiveSessionUiModel.Electric -> {
                val logic = this.data
                val sessionStatus = logic.status
                // Rejected and ended sessions have no timer. Reserved, waiting-connect and pending
                // sessions count down to now plus secondsRemain. Other sessions count up from
                // startedAt, or from now minus duration; for example, a duration of 90 gives now −
                // 90000 ms.
                val isStopped = sessionStatus == ElectricStationSessionStatus.REJECTED ||
                        sessionStatus == ElectricStationSessionStatus.ENDED
                val isCountdownStatus = sessionStatus == ElectricStationSessionStatus.RESERVED ||
                        sessionStatus == ElectricStationSessionStatus.WAITING_CONNECT ||
                        sessionStatus == ElectricStationSessionStatus.PENDING
                val timeSinceStart = if (isStopped) {
                    null
                } else if (isCountdownStatus) {
                    // A missing secondsRemain gives a target of exactly now, and the countdown
                    // target is rebuilt from the current time on every bind.
                    System.currentTimeMillis() + (logic.secondsRemain ?: 0) * 1000L
                } else {
                    logic.startedAt ?: (System.currentTimeMillis() - ((logic.duration
                        ?: 0) * 1000L))
                }
                ActiveSessionViewData(
                    iconResId = when (logic.amperageType) {
                        AmperageType.AC -> {
                            R.drawable.ic_session_ezs_ac
                        }

                        AmperageType.DC -> {
                            R.drawable.ic_session_ezs_dc
                        }

                        else -> {
                            R.drawable.ic_session_ezs
                        }
                    },
                    text = logic.getStatusText(context),
                    backgroundResId = when (logic.amperageType) {
                        AmperageType.AC -> {
                            R.drawable.active_session_long_electric_background
                        }

                        AmperageType.DC -> {
                            R.drawable.active_session_short_electric_background
                        }

                        else -> {
                            R.drawable.active_session_common_electric_background
                        }
                    },
                    timeSinceStartMillis = timeSinceStart,
                    isCountdown = isCountdownStatus && timeSinceStart != null,
                    showHours = !isCountdownStatus && !isStopped,
                )
            }

            is ActiveSessionUiModel.Microtransit -> {
                val trip = this.data
                // ASSIGNED counts down boardingIn seconds from now, so 120 gives now + 120000 ms.
                // ARRIVED counts down boardingWaitingTime the same way. BOARDED counts up from
                // boardingAt seconds. Other statuses have no timer, and a missing duration gives a
                // target of now.
                val (waitingTimeMillis, isCountdown) = when (trip.status) {
                    TripStatus.ASSIGNED -> {
                        System.currentTimeMillis() + (trip.boardingIn?.times(1000L) ?: 0L) to true
                    }

                    TripStatus.ARRIVED -> {
                        System.currentTimeMillis() + (trip.boardingWaitingTime?.times(1000L) ?: 0L) to true
                    }

                    TripStatus.BOARDED -> {
                        trip.boardingAt?.times(1000L) to false
                    }

                    else -> null to false
                }

                // The status name is formatted into the microtransit template, and a null status
                // or missing string id leaves an empty string in its place.
                ActiveSessionViewData(
                    iconResId = ru.garratra.R.drawable.ic_icon_bus_microtransit,
                    text = context.getString(
                        R.string.microtransit_active_session,
                        trip.status?.stringId?.let { context.getString(it) } ?: ""
                    ),
                    backgroundResId = R.drawable.active_session_yandex_background,
                    timeSinceStartMillis = waitingTimeMillis,
                    isCountdown = isCountdown,
                )
            }
        }
}
