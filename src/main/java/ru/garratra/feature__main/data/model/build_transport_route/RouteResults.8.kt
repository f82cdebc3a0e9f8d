package ru.garratra.feature__main.data.model.build_transport_route

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.google.android.material.textview.MaterialTextView

import java.time.LocalDateTime

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.data.model.DirectionId
import ru.garratra.base.data.model.StopId
import ru.garratra.core.Color
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core__android.visible
import ru.garratra.core__android.gone
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.route.RouteType

data class RouteResults(
    val id: Int?,
    val items: PersistentList<RouteResultItem>?,
    val enteredFrom: String?,
    val isHasExpressTrains: Boolean?,
    val isHasMcdTrains: Boolean?,
    val isOnlyExpressTrains: Boolean?,
) {

    data class RouteResultItem(
        val id: Int?,
        val departDateTime: LocalDateTime?,
        val duration: Int?,
        val durationTaxi: Int?,
        val endDateTime: LocalDateTime?,
        val finishDepart: Seconds?,
        val finishPoint: RoutePoint?,
        val price: Money?,
        val railing: String?,
        val routeSteps: PersistentList<RouteStep>?,
        val routeStepsCount: Int?,
        val startDepart: Seconds?,
        val startPoint: RoutePoint?,
        val status: String?,
        val time: Seconds?,
        val timeTaxi: Seconds?,
        val transport: String?,
    ) {

        /**
         * Every step carries a non-null departure time, which is what MCD labels format.
         */
        sealed class RouteStep(open val departDateTime: LocalDateTime) {

            data class PublicTransportRouteStep(
                val depart: Seconds?,
                override val departDateTime: LocalDateTime,
                val duration: Seconds?,
                val finishStop: RouteStop?,
                val frequency: Int?,
                val id: Int?,
                val meters: Int?,
                val myRailing: Boolean?,
                val onFoot: Int?,
                val railing: String?,
                val startStop: RouteStop?,
                val stopCount: Int?,
                val time: Seconds?,
                val type: RouteType?,
            ) : RouteStep(departDateTime) {

                data class RouteStop(
                    val stopId: StopId,
                    val name: String,
                    val number: String,
                    val color: Color,
                    val fontColor: Color,
                    val departDateTime: LocalDateTime,
                    val transportList: PersistentList<TransportInfo>?,
                ) {

                    data class TransportInfo(
                        val number: String,
                        val color: Color,
                        val fontColor: Color,
                        val type: RouteType,
                        val trainType: String?,
                        val trainTypeColor: Color?,
                        val trainTypeTextColor: Color?,
                        val pathStopId: DirectionId,
                        val pathName: String,
                        val isExpress: Boolean,
                    ) {

                        /**
                         * Builds a fresh route number label for this transport on each call.
                         * Background, tint, express badge, train type and departure time are all
                         * chosen from this transport's type and colours plus the optional step.
                         */
                        fun generateTransportLabel(
                            context: Context,
                            displayFormat: DisplayFormat,
                            routeStep: RouteStep? = null,
                            showTransportType: Boolean = false,
                        ): View {
                            val inflater = LayoutInflater.from(context)
                            // Passing a null root means the layout's own root layout params are
                            // not applied; the caller attaches the returned view with its own
                            // parameters.
                            val view = inflater.inflate(
                                R.layout.main__building_single_transport_route_card___public_transport_number,
                                null
                            )

                            val routeNumberView = view.findViewById<MaterialTextView>(R.id.main__building_single_transport_route_card___public_transport_number)
                            routeNumberView.text = number
                            routeNumberView.background = context.getDrawable(
                                when {
                                    // The white check comes first, so a white-coloured train still
                                    // gets the white background rather than the gray one;
                                    // reordering these branches changes which drawable trains
                                    // receive.
                                    color.valueInt == Color.white.valueInt -> R.drawable.common___route_number_background_white
                                    type == RouteType.TrainMcd ||
                                        type == RouteType.Train ||
                                        type == RouteType.Aeroexpress -> R.drawable.common___route_number_background_gray
                                    else -> R.drawable.common___route_number_background
                                }
                            )
                            // Trains and white routes keep the drawable's own colour, the rest are tinted
                            routeNumberView.backgroundTintList =
                                if (color.valueInt != Color.white.valueInt &&
                                    type != RouteType.TrainMcd &&
                                    type != RouteType.Train &&
                                    type != RouteType.Aeroexpress
                                ) {
                                    color.valueStateList
                                } else {
                                    null
                                }
                            if (routeStep != null && routeStep.isTrain) {
                                routeNumberView.setTextColor(Color.black.valueInt)
                            }
                            routeNumberView.setTextColor(fontColor.valueInt)
                            routeNumberView.visible()

                            // SRC_IN replaces the drawable's colour with the train type colour
                            // while keeping its shape. It is black when trainTypeColor is null.
                            val drawable = ContextCompat.getDrawable(context, R.drawable.common___route_number_background)?.apply {
                                setColorFilter(
                                    trainTypeColor?.valueInt ?: Color.black.valueInt,
                                    PorterDuff.Mode.SRC_IN
                                )
                            }

                            val expressView = view.findViewById<MaterialTextView>(R.id.main__building_single_transport_route_card___public_transport_is_express)
                            expressView.background = context.getDrawable(R.drawable.common___route_number_background)
                            expressView.backgroundTintList = Color.of("#C8E6FF").valueStateList
                            expressView.visibility =
                                if (isExpress && type != RouteType.Aeroexpress) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }

                            val trainTypeText = view.findViewById<MaterialTextView>(R.id.main__building_single_transport_route_card___public_transport_train_type)
                            trainTypeText.background = drawable
                            trainTypeText.text = trainType
                            // Without a train type text colour this falls back to the ARGB int -1
                            // (0xFFFFFFFF), which is opaque white.
                            trainTypeText.setTextColor(trainTypeTextColor?.valueInt ?: -1)
                            // The train type badge needs both a non-empty trainType and the caller
                            // opting in through showTransportType.
                            trainTypeText.visibility =
                                if (trainType.isNullOrEmpty() || !showTransportType) {
                                    View.GONE
                                } else {
                                    View.VISIBLE
                                }

                            val timeText = view.findViewById<MaterialTextView>(R.id.main__building_single_transport_route_card___train_depart_time)

                            // The time view is looked up by id and may be absent. When routeStep
                            // is null, the time view keeps whatever visibility the layout inflated
                            // with.
                            if (routeStep != null && timeText != null) {
                                // The "strict_param" preference defaults to true when unset, so
                                // departure times show unless it is explicitly turned off.
                                val isStrictSettingsEnabled = PreferenceManager.getDefaultSharedPreferences(context)
                                    .getBoolean("strict_param", true)

                                when {
                                    routeStep is RouteStep.PublicTransportRouteStep &&
                                        (routeStep.isTrain || routeStep.isAirportExpress) &&
                                        isStrictSettingsEnabled -> {
                                        // A train or airport express step without a depart value
                                        // hides the time instead of showing an empty label.
                                        routeStep.depart?.let { seconds ->
                                            timeText.visible()
                                            timeText.text = displayFormat.secondsToHoursMinutesTime(seconds)
                                        } ?: run {
                                            timeText.gone()
                                        }
                                    }
                                    // MCD steps format their non-null departDateTime rather than a
                                    // seconds value, so this branch never hides the time while the
                                    // setting is on.
                                    routeStep is RouteStep.TrainMCDRouteStep && isStrictSettingsEnabled -> {
                                        timeText.visible()
                                        timeText.text = displayFormat.timeFormatter().format(routeStep.departDateTime)
                                    }
                                    else -> {
                                        timeText.gone()
                                    }
                                }
                            }
                            return view
                        }
                    }
                }
            }

        }
    }
}
