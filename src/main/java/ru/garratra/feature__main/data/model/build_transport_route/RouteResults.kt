/*
 * Models a set of route-search results and builds the icons and labels a route card shows for
 * them. RouteResults wraps a list of RouteResultItem, and each item carries totals, flags and an
 * ordered list of RouteStep values. RouteStep is sealed: each subclass passes the same twelve
 * shared properties up to the base constructor and adds the fields of its own mode, while the base
 * predicates classify a step by its stepType string, not by its subclass. Many nested types also
 * draw Android drawables or inflate views, either painting numbered circles onto 24dp bitmaps,
 * drawing bundled resources, or loading remote icons through the blocking loader in
 * RouteResultItem's companion. StepInfo repeats the step fields and predicates in one flat class,
 * so the two sets of predicates must be edited together.
 */
package ru.garratra.feature__main.data.model.build_transport_route

import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.price.Price
import ru.garratra.core.time.Seconds
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import ru.garratra.core.map.Polyline
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.images
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody
import android.net.Uri
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.Meta
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.Parking
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteStation
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteStop
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteTransport
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.Vehicle
import ru.garratra.feature__main.data.model.route.RouteType
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.google.android.material.textview.MaterialTextView
import ru.garratra.base.data.model.DirectionId
import ru.garratra.base.data.model.StopId
import ru.garratra.core.Color
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core__android.visible
import ru.garratra.core__android.gone
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.SegmentItem
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.widget.ImageView
import ru.garratra.base.data.model.SubwayLineId
import ru.garratra.base.data.model.SubwayStationId
import ru.garratra.core__android.toDrawable
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.Line
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.TaxiOperator

/**
 * Top-level result of a route search: the candidate routes in the order they were supplied, plus a
 * flag that is set independently of the per-item eco values.
 */
data class RouteResults(
    val results: PersistentList<RouteResultItem>,
    val hasEco: Boolean,
) {

    /**
     * One candidate route with its totals and an ordered list of steps. type is a var, and type
     * and category drive the computed flags below. Because type is a constructor property of a
     * data class, changing it also changes equals and hashCode, so an item used as a map key or
     * set member must not be mutated.
     */
    data class RouteResultItem(
        val id: String,
        val routeTime: Seconds,
        val arrivalDateTime: LocalDateTime,
        val departDateTime: LocalDateTime,
        val distanceInMeters: Int,
        val footStepsCount: Int,
        val routeCost: Price,
        val co2Emissions: Float,
        val eco: Boolean,
        val calories: Int,
        val routeSteps: PersistentList<RouteStep>,
        var type: String,
        val category: String?,
        val transportType: String?,
        val transfers: Int,
        val weatherCode: String?,
        val waypoints: PersistentList<AddressPointResponseItem>?,
    ) {
        /**
         * Classifies the whole route from its type string alone. A route whose type is "foot" can
         * still contain bicycle or scooter steps; use the have…Step functions to inspect the steps
         * themselves.
         */
        val isScooterOrBicycle: Boolean
            get() = type == "bicycle" || type == "scooter"
        val isFootCategory: Boolean
            get() = type == "foot"
        val isCarSharing: Boolean
            get() = type == "carSharing"
        /**
         * This is the only flag here that reads category rather than type. A null category gives
         * false.
         */
        val isMultiModal: Boolean
            get() = category == "multimodal"

        fun haveCarSharingStep(): Boolean {
            // find(...) != null works the same as any { ... }: it is true as soon as one step is a
            // CarSharingRouteStep instance. An empty step list gives false. The check is by
            // subclass, so a step whose stepType is "carSharing" but which was built as another
            // subclass is not counted.
            return routeSteps.find { it is RouteStep.CarSharingRouteStep } != null
        }

        fun haveBikeStep(): Boolean {
            return routeSteps.find { it is RouteStep.BicycleRouteStep } != null
        }

        fun haveScooterStep(): Boolean {
            return routeSteps.find { it is RouteStep.ScooterRouteStep } != null
        }

        fun haveTaxiStep(): Boolean {
            // Matches on the TaxiRouteStep subclass. isNotNormalAndContainsTaxi instead uses the
            // stepType predicate isTaxi(), so the two can disagree if a step's class and stepType
            // do not line up.
            return routeSteps.find { it is RouteStep.TaxiRouteStep } != null
        }

        // True when a non-normal weather code is set and the route contains a taxi step.
        fun isNotNormalAndContainsTaxi(): Boolean {
            // Evaluated left to right with short-circuiting. A null or blank weatherCode gives
            // false at once; "normal" gives false; any other code then needs at least one step
            // whose stepType is exactly "taxi".
            return weatherCode.isNullOrBlank().not() && weatherCode != "normal" && routeSteps.any { it.isTaxi() }
        }

        /**
         * A single latitude/longitude pair from the optional waypoints list of the item.
         */
        data class AddressPointResponseItem(
            val lat: Double,
            val lon: Double
        )

        /**
         * Holds helpers and lookup tables shared by every step type. The two loaders are private,
         * but nested step classes can still call them because Kotlin lets nested classes use their
         * outer class's companion members.
         */
        companion object {
            // Loads the icon synchronously; missing dimensions fall back to 24dp.
            private fun loadRouteIcon(
                context: Context,
                uri: String?,
                width: Int? = null,
                height: Int? = null
            ): Drawable = loadRouteIconOrNull(context, uri, width, height) ?: ShapeDrawable()

            // Returns null when the icon cannot be loaded on the calling thread.
            private fun loadRouteIconOrNull(
                context: Context,
                uri: String?,
                width: Int? = null,
                height: Int? = null
            ): Drawable? {
                // Blocks the calling thread until the image request's future completes. The target
                // size is given in pixels: a null width or height becomes dpToPx(24f). Any
                // exception from building or waiting on the request, including a failure to load,
                // is caught and turned into null, and the caller then chooses its own fallback
                // drawing.
                val bitmap = try {
                    context.images.asBitmap().load(uri)
                        .override(
                            width ?: context.dpToPx(24f),
                            height ?: context.dpToPx(24f)
                        )
                        .submit().get()
                } catch (e: Exception) {
                    return null
                }
                // Passing the resources lets the BitmapDrawable take the display density when it
                // scales the bitmap.
                return BitmapDrawable(context.resources, bitmap)
            }

            const val LOG_TAG = "RouteResultItem"

            /**
             * Maps transport type keys to integer codes. Keys not listed give null from get(), so
             * callers must handle a missing entry.
             */
            val routeTypeMap = hashMapOf(
                "bus" to 6,
                "mcc" to 4,
                "metro" to 2,
                "suburban_train" to 0,
                "tram" to 5,
                "trolleybus" to 7,
                "walk" to 13,
                "rmv" to 16,
                "sea_bus" to 18,
            )

            /**
             * For every listed key, the value is the same string as the key, for example "walking"
             * to RouteSchemeType.WALK, which is "walking". A lookup therefore returns its own key
             * for a known type and null otherwise, so it acts as a membership filter.
             */
            val routeSchemeTypeMap = hashMapOf(
                "bus" to RouteSchemeType.BUS,
                "mcc" to RouteSchemeType.MCC,
                "metro" to RouteSchemeType.METRO,
                "suburban_train" to RouteSchemeType.SUBURBAN_TRAIN,
                "tram" to RouteSchemeType.TRAM,
                "trolleybus" to RouteSchemeType.TROLLEYBUS,
                "walking" to RouteSchemeType.WALK,
                "rmv" to RouteSchemeType.RMV,
                "sea_bus" to RouteSchemeType.SEA_BUS,
            )

            /**
             * Hex colours for only three transport types; every other key gives null and needs a
             * caller-side default. hashMapOf returns a mutable HashMap held in the companion, so a
             * write to any of these tables is seen by every caller.
             */
            val transportColorMap = hashMapOf(
                "sea_bus" to "#0CA6E8",
                "mcc" to "#F3BD37",
                "rmv" to "#22C586",
            )

            /**
             * A single icon name for "sea_bus"; other types get null.
             */
            val transportIconMap = hashMapOf(
                "sea_bus" to "sailing",
            )

            /**
             * Short label, as stored, for "suburban_train" only.
             */
            val transportAbbreviationMap = hashMapOf(
                "suburban_train" to "шп",
            )

            /**
             * Display labels, as stored, for two keys. Any other type gets null from this table.
             */
            val transportDisplayNameMap = hashMapOf(
                "mcc" to "мцд",
                "rmv" to "мцк",
            )

            /**
             * String constants that are the values of routeSchemeTypeMap. Because they are const
             * val, they can be used in when branches and annotations.
             */
            object RouteSchemeType {
                const val TROLLEYBUS = "trolleybus"
                const val BUS = "bus"
                const val TRAM = "tram"
                const val MCC = "mcc"
                const val SUBURBAN_TRAIN = "suburban_train"
                const val METRO = "metro"
                const val WALK = "walking"
                const val RMV = "rmv"
                const val SEA_BUS = "sea_bus"
            }
        }

        /**
         * Base of all step kinds. Each subclass overrides the twelve constructor properties and
         * forwards them, by position or by name, to this constructor, so both the base view and
         * the subclass view read the same values. The predicates below look only at stepType and,
         * in one case, at transport, so they work on any subclass.
         */
        sealed class RouteStep(
            open val timeInSecond: Seconds,
            open val distance: Int,
            open val departDateTime: LocalDateTime,
            open val stepType: String,
            open val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
            open val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
            open val isTransition: Boolean?,
            open val startStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
            open val finishStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
            open val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
            open val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
            open val encodedPolyline: Polyline?,
        ) {
            /**
             * Null by default. In this file only TrainMCDRouteStep overrides it, with the stops it
             * travels through, so code that reads route through the base type must expect null for
             * every other step kind.
             */
            open val route: List<RouteResultsBody.RouteResultItem.RouteStep.RouteStop>? = null
            /**
             * Mutable and not part of any constructor, so it is left out of the data-class equals,
             * hashCode and copy of every subclass; a copy() starts again at null.
             */
            open var nextWayPointIndex: Int? = null

            fun isFootType(): Boolean = stepType == "foot"

            fun isSubwayHall(): Boolean = stepType == "subwayHall"
            fun isCarSharing(): Boolean = stepType == "carSharing"

            fun isCar(): Boolean = stepType == "car"
            fun isTaxi(): Boolean = stepType == "taxi"

            /**
             * Unlike the exact-match predicates around it, this comparison ignores case, so
             * "Train" and "TRAIN" also match.
             */
            fun isTrain(): Boolean = stepType.equals("train", ignoreCase = true)
            fun isMCD(): Boolean = stepType == "mcd"
            fun isTrainMCD(): Boolean = stepType == "trainMcd"
            /**
             * True for any of three stepType spellings, compared without regard to case. It is
             * also true when the first transport entry's type is exactly "airport_express",
             * compared with case. Example: stepType "Airport_Express" matches the second test;
             * stepType "bus" with transport [airport_express, ...] matches the last.
             */
            fun isAirportExpress(): Boolean {
                return stepType.equals("airport-express", ignoreCase = true) ||
                        stepType.equals("airport_express", ignoreCase = true) ||
                        stepType.equals("airport-express-new", ignoreCase = true) ||
                        transport?.firstOrNull()?.type?.let { transportType -> transportType == "airport_express"
                        } == true
            }
            /**
             * Two stepType spellings count as bike, both compared exactly.
             */
            fun isBikeTransport() = stepType == "bike"  || stepType == "bicycle"
            fun isSubwayTransfer(): Boolean = stepType == "subwayTransfer"
            /**
             * Combines the case-insensitive train check with all the airport-express spellings.
             */
            fun isTrainOrAirportExpress(): Boolean = isTrain() || isAirportExpress()
            fun isMcc(): Boolean = stepType == "mcc"
            /**
             * Matches "mcd" and "mcdHall", but not "trainMcd", which isTrainMCD() covers.
             */
            fun isMCDorMCDHall(): Boolean = stepType == "mcd" || stepType == "mcdHall"

            /**
             * A bicycle leg, with optional start and finish stations and the infrastructure
             * segments along the way. price and priceInCent are separate nullable fields, and
             * nothing here derives one from the other.
             */
            data class BicycleRouteStep(
                override val departDateTime: LocalDateTime,
                override val timeInSecond: Seconds,
                override val distance: Int,
                override val stepType: String,
                override val startStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
                override val finishStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
                val startStation: Station?,
                val finishStation: Station?,
                val infrastructureSegmentList: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.SegmentItem>,
                val price: Float?,
                val priceInCent: Int?,
                override val isTransition: Boolean?,
                override val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
                override val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
                override val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
                override val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
                override val encodedPolyline: Polyline?
            ) : RouteStep(
                timeInSecond,
                distance,
                departDateTime,
                stepType,
                startStop,
                transferTo,
                isTransition,
                startStationRoute,
                finishStationRoute,
                transport,
                metadata,
                encodedPolyline
            ) {

                // A station as shown on the card: its id, a remote icon Uri, a fullness flag and a
                // name.
                data class Station(
                    val id: String,
                    val icon: Uri,
                    val isFullness: Boolean,
                    val name: String
                )
            }

            /**
             * A car leg. It forwards to the base constructor by name, so the argument order here
             * need not follow the base parameter order.
             */
            data class CarRouteStep(
                override val departDateTime: LocalDateTime,
                override val timeInSecond: Seconds,
                override val distance: Int,
                val vehicle: Vehicle?,
                override val stepType: String,
                override val startStationRoute: RouteStation?,
                override val finishStationRoute: RouteStation?,
                override val isTransition: Boolean?,
                val priceInCent: Int?,
                override val transferTo: RouteStop?,
                override val startStop: RouteStop?,
                override val transport: PersistentList<RouteTransport>?,
                override val metadata: Meta?,
                override val encodedPolyline: Polyline?,
                val parking: Parking?
            ) : RouteStep(
                transport = transport,
                metadata = metadata,
                stepType = stepType,
                startStop = startStop,
                transferTo = transferTo,
                isTransition = isTransition,
                departDateTime = departDateTime,
                encodedPolyline = encodedPolyline,
                startStationRoute = startStationRoute,
                finishStationRoute = finishStationRoute,
                distance = distance,
                timeInSecond = timeInSecond
            )

            /**
             * Класс, содержащий информацию о каршеринговом типе шага маршрута
             */
            data class CarSharingRouteStep(

                override val departDateTime: LocalDateTime,

                override val timeInSecond: Seconds,

                override val distance: Int,

                override val stepType: String,

                val vehicle: Vehicle?,

                val price: Float?,

                val priceInCent: Int?,

                override val startStationRoute: RouteStation?,

                override val finishStationRoute: RouteStation?,

                override val isTransition: Boolean?,

                override val transferTo: RouteStop?,

                override val startStop: RouteStop?,

                override val transport: PersistentList<RouteTransport>?,

                override val metadata: Meta?,

                override val encodedPolyline: Polyline?

            ) : RouteStep(
                timeInSecond = timeInSecond,
                departDateTime = departDateTime,
                stepType = stepType,
                startStop = startStop,
                transferTo = transferTo,
                isTransition = isTransition,
                distance = distance,
                startStationRoute = startStationRoute,
                finishStationRoute = finishStationRoute,
                transport = transport,
                metadata = metadata,
                encodedPolyline = encodedPolyline
            ) {

                /**
                 * Создает иконку для заданного шага
                 *
                 * @param context Переданный контекст
                 *
                 * @return Картинку в формате [Drawable]
                 */
                fun generateOrganizationIcon(context: Context): Drawable {
                    // Loads the icon of the vehicle's organisation, blocking the caller. When
                    // vehicle or organization is null, or the load throws, the result is an empty
                    // ShapeDrawable, so the caller always gets a Drawable.
                    return loadRouteIcon(
                        context,
                        vehicle?.organization?.icon
                    )
                }
            }

            /**
             * A walking leg with no fields of its own. Whether isFootType() is true still depends
             * on stepType, not on this class.
             */
            data class FootRouteStep(
                override val departDateTime: LocalDateTime,
                override val timeInSecond: Seconds,
                override val distance: Int,
                override val stepType: String,
                override val startStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
                override val finishStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
                override val isTransition: Boolean?,
                override val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
                override val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
                override val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
                override val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
                override val encodedPolyline: Polyline?
            ) : RouteStep(
                timeInSecond, distance, departDateTime, stepType, startStop, transferTo, isTransition,
                startStationRoute, finishStationRoute, transport, metadata, encodedPolyline
            )

            /**
             * A stop the user added on the way. index is its place among the request's waypoints;
             * the route card shows it as the letter after index.
             */
            data class WaypointRouteStep(
                override val departDateTime: LocalDateTime,
                override val timeInSecond: Seconds,
                override val distance: Int,
                override val stepType: String,
                override val startStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
                override val finishStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
                override val isTransition: Boolean?,
                override val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
                override val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
                override val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
                override val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
                override val encodedPolyline: Polyline?,
                val index: Int?,
            ) : RouteStep(
                timeInSecond, distance, departDateTime, stepType, startStop, transferTo, isTransition,
                startStationRoute, finishStationRoute, transport, metadata, encodedPolyline
            )

            /**
             * A scheduled public-transport leg. stops lists the stops passed, waitTime and
             * arriveBy describe the boarding, and depart is the time in seconds that
             * generateTransportLabel shows for train and airport-express steps. mcdLines reuses
             * the subway line model.
             */
            data class PublicTransportRouteStep(
                override val departDateTime: LocalDateTime,
                override val timeInSecond: Seconds,
                override val stepType: String,
                val waitTime: Long,
                override val distance: Int,
                val stops: PersistentList<RouteStop>,
                val type: RouteType,
                val mcdLines: PersistentList<SubwayRouteStep.SubwayLine>,
                val price: Price?,
                val priceInCent: Int?,
                val arriveBy: LocalDateTime?,
                override val startStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
                override val finishStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
                override val isTransition: Boolean?,
                override val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
                override val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
                override val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
                override val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
                override val encodedPolyline: Polyline?,
                val depart: Seconds?,
                val arrival: Seconds?
            ) : RouteStep(
                timeInSecond = timeInSecond,
                distance = distance,
                departDateTime = departDateTime,
                stepType = stepType,
                startStop = startStop,
                transferTo = transferTo,
                isTransition = isTransition,
                startStationRoute = startStationRoute,
                finishStationRoute = finishStationRoute,
                transport = transport,
                metadata = metadata,
                encodedPolyline = encodedPolyline,
            ) {
                // A stop on a public-transport leg, with the route number, colours and the
                // transports that serve it.
                data class RouteStop(
                    val stopId: StopId,
                    val name: String,
                    val number: String,
                    val color: Color,
                    val fontColor: Color,
                    val departDateTime: LocalDateTime,
                    val transportList: PersistentList<TransportInfo>?,
                ) {

                    /**
                     * One transport serving a stop. Its colours, type and express flag decide how
                     * generateTransportLabel styles the number badge.
                     */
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
                         * Builds a fresh view for one route badge each time it is called. The
                         * badge has a number pill, an optional express chip, an optional
                         * train-type chip, and an optional departure time that depends on
                         * routeStep and a saved preference. Nothing is cached, so each call
                         * inflates and styles a new view.
                         */
                        fun generateTransportLabel(
                            context: Context,
                            displayFormat: DisplayFormat,
                            routeStep: RouteStep? = null,
                            showTransportType: Boolean = false,
                        ): View {
                            val inflater = LayoutInflater.from(context)
                            // Inflating with a null parent means the layout root's own layout
                            // parameters are not applied; the caller sizes the view when it
                            // attaches it.
                            val view = inflater.inflate(
                                R.layout.main__building_single_transport_route_card___public_transport_number,
                                null
                            )

                            val routeNumberView = view.findViewById<MaterialTextView>(R.id.main__building_single_transport_route_card___public_transport_number)
                            routeNumberView.text = number
                            // Picks the pill background. A white route uses the white shape, and
                            // only then are train types checked. Example: a white Train badge gets
                            // the white shape, a red Train badge the gray one, and a red bus the
                            // plain shape.
                            routeNumberView.background = context.getDrawable(
                                when {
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
                                    // Only the plain shape is tinted with the route colour, so a
                                    // white route or a train type keeps the drawable's own colour.
                                    // This condition is the complement of the first two when
                                    // branches above.
                                    color.valueStateList
                                } else {
                                    null
                                }
                            // Any step whose stepType is a train, in any case, forces black text
                            // over the gray pill, ignoring fontColor. Without a step, fontColor is
                            // used.
                            if (routeStep != null && routeStep.isTrain()) {
                                routeNumberView.setTextColor(Color.black.valueInt)
                            } else {
                                routeNumberView.setTextColor(fontColor.valueInt)
                            }
                            routeNumberView.visible()

                            // A separate drawable for the train-type chip, filled entirely with
                            // trainTypeColor through SRC_IN, or with black when that colour is
                            // null.
                            val drawable = ContextCompat.getDrawable(context, R.drawable.common___route_number_background)?.apply {
                                setColorFilter(
                                    trainTypeColor?.valueInt ?: Color.black.valueInt,
                                    PorterDuff.Mode.SRC_IN
                                )
                            }

                            val expressView = view.findViewById<MaterialTextView>(R.id.main__building_single_transport_route_card___public_transport_is_express)
                            expressView.background = context.getDrawable(R.drawable.common___route_number_background)
                            // The express chip gets a fixed tint that does not depend on the route
                            // colour.
                            expressView.backgroundTintList = Color.of("#C8E6FF").valueStateList
                            // Aeroexpress badges never show the express chip, even when isExpress
                            // is true.
                            expressView.visibility =
                                if (isExpress && type != RouteType.Aeroexpress) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }

                            val trainTypeText = view.findViewById<MaterialTextView>(R.id.main__building_single_transport_route_card___public_transport_train_type)
                            trainTypeText.background = drawable
                            trainTypeText.text = trainType
                            // -1 as an ARGB int is opaque white, the fallback when no text colour
                            // is given.
                            trainTypeText.setTextColor(trainTypeTextColor?.valueInt ?: -1)
                            // The chip shows only when trainType has text and the caller asked for
                            // the transport type; the default, false, hides it.
                            trainTypeText.visibility =
                                if (trainType.isNullOrEmpty() || !showTransportType) {
                                    View.GONE
                                } else {
                                    View.VISIBLE
                                }

                            val timeText = view.findViewById<MaterialTextView>(R.id.main__building_single_transport_route_card___train_depart_time)

                            // findViewById can return null if the layout has no such view. When
                            // there is no step, or no time view, the time view keeps whatever
                            // visibility the layout gave it.
                            if (routeStep != null && timeText != null) {
                                // Reads a saved flag, "strict_param", that defaults to true when
                                // it was never written. Turning it off hides the departure time in
                                // both branches below.
                                val isStrictSettingsEnabled = PreferenceManager.getDefaultSharedPreferences(context)
                                    .getBoolean("strict_param", true)

                                when {
                                    routeStep is RouteStep.PublicTransportRouteStep &&
                                        (routeStep.isTrain() || routeStep.isAirportExpress()) &&
                                        isStrictSettingsEnabled -> {
                                        // For a public-transport train or airport-express step,
                                        // depart is a seconds value formatted as hours and
                                        // minutes. A null depart hides the time instead.
                                        routeStep.depart?.let { seconds ->
                                            timeText.visible()
                                            timeText.text = displayFormat.secondsToHoursMinutesTime(seconds)
                                        } ?: run {
                                            timeText.gone()
                                        }
                                    }
                                    // TrainMCD steps show their departDateTime through the
                                    // formatter; this branch has no null case, because the value
                                    // is non-null.
                                    routeStep is RouteStep.TrainMCDRouteStep && isStrictSettingsEnabled -> {
                                        timeText.visible()
                                        timeText.text = displayFormat.timeFormatter().format(routeStep.departDateTime)
                                    }
                                    else -> {
                                        // Every other step kind, and any step while the preference
                                        // is off, hides the time.
                                        timeText.gone()
                                    }
                                }
                            }
                            return view
                        }
                    }
                }
            }

            // Route step travelled by subway, with the lines and stations passed.
            data class SubwayRouteStep(
                override val timeInSecond: Seconds,
                override val departDateTime: LocalDateTime,
                override val distance: Int,
                override val stepType: String,
                override val startStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
                override val finishStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
                override val isTransition: Boolean?,
                override val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
                override val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
                val lines: PersistentList<SubwayLine>,
                val stations: PersistentList<SubwayStation>,
                val hallNumberIcon: String?,
                val priceInCent: Int?,


                override val transport: PersistentList<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,

                override val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,

                override val encodedPolyline: Polyline?
            ) : RouteStep(
                timeInSecond, distance, departDateTime, stepType,
                startStop, transferTo, isTransition,
                startStationRoute, finishStationRoute, transport,
                metadata, encodedPolyline
            ) {
                /**
                 * A subway line with its number, colour and an optional remote icon; the companion
                 * draws the fallback images.
                 */
                data class SubwayLine(
                    val subwayLineId: SubwayLineId,

                    val number: String,

                    val name: String,

                    val color: Color,

                    val directionName: String? = null,
                    
                    val icon: String?
                ) {
                    /**
                     * Tries the remote icon first, blocking the caller. If there is no icon, or
                     * the load fails, it draws the numbered circle from color and number. It never
                     * returns null in practice, despite the nullable type.
                     */
                    fun generateLineNumberImage(context: Context): Drawable? {
                        return if (icon != null) {
                            loadRouteIconOrNull(context, icon) ?: generateLineNumberImage(context, color, number)
                        } else {
                            generateLineNumberImage(context, color, number)
                        }
                    }
                    
                    /**
                     * Draws a transfer marker tinted with this line's colour.
                     */
                    fun generateLineTransitionImage(context: Context): Drawable? = generateLineTransitionImage(context, color)
                }

                /**
                 * A station passed on the subway leg. It carries its own colour and number
                 * alongside its line.
                 */
                data class SubwayStation(
                    val subwayStationId: SubwayStationId,

                    val subwayLine: SubwayLine,

                    val name: String,

                    val number: String,

                    val color: Color,

                    val pathStopId: String,

                    val departDateTime: LocalDateTime,
                ) {
                    /**
                     * Draws from the station's own colour and number, not the line's, and never
                     * tries a remote icon.
                     */
                    fun generateLineNumberImage(context: Context): Drawable? = generateLineNumberImage(context, color, number)
                }

                companion object {

                    /**
                     * Number "14" returns the bundled MCC image without using color. Any other
                     * number gets a 24dp square bitmap with a filled circle of color and the
                     * number centred in white.
                     */
                    fun generateLineNumberImage(context: Context, color: Color, number: String): Drawable? {
                        // line "14" gets the MCC icon instead of a numbered circle
                        if (number == "14") {
                            return generateMccLineImage(context)
                        }

                        val tWidth = context.dpToPx(24f)
                        // If dpToPx(24f) returns 48, center is 24f, so the circle's radius equals
                        // half the side and touches all four edges.
                        val center = (tWidth / 2).toFloat()
                        val bitmap = Bitmap.createBitmap(tWidth, tWidth, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)
                        val paint = Paint().apply {
                            this.isAntiAlias = true
                            this.isDither = true
                            this.isFilterBitmap = true
                        }

                        paint.color = color.valueInt
                        canvas.drawCircle(center, center, center, paint)

                        paint.color = android.graphics.Color.WHITE
                        // Short numbers use larger text. Example: "8A" has two characters, so
                        // 15dp; "11A" has three, so 12dp, so that it fits inside the circle.
                        val font = if (number.length <= 2) 15.0f else 12.0f
                        paint.apply {
                            this.textSize = context.dpToPx(font).toFloat()
                            this.typeface = Typeface.create("MoscowSans", Typeface.BOLD)
                            this.textAlign = Paint.Align.CENTER
                        }
                        val xPos = canvas.width / 2
                        // Centres the text vertically. ascent is negative, so the term below moves
                        // the baseline down. Example: with ascent -30 and descent 8, (8 + -30) / 2
                        // = -11, so on a 48px canvas yPos is 24 + 11 = 35.
                        val yPos = canvas.height / 2 - (paint.descent() + paint.ascent()) / 2
                        canvas.drawText(number, xPos.toFloat(), yPos, paint)

                        return BitmapDrawable(context.resources, bitmap)
                    }

                    /**
                     * Draws the bundled MCC resource scaled into a 24dp square bitmap. If the
                     * resource cannot be loaded, the result is an empty transparent bitmap, not
                     * null.
                     */
                    fun generateMccLineImage(context: Context): Drawable {
                        val iconRes = R.drawable.common___mcc_line
                        val tWidth = context.dpToPx(24f)
                        val canvas = Canvas()
                        val bitmap = Bitmap.createBitmap(tWidth, tWidth, Bitmap.Config.ARGB_8888)
                        canvas.setBitmap(bitmap)
                        val unwrappedDrawable = ContextCompat.getDrawable(context, iconRes)
                        unwrappedDrawable?.apply {
                            setBounds(0, 0, tWidth, tWidth)
                            draw(canvas)
                        }
                        return BitmapDrawable(context.resources, bitmap)
                    }

                    /**
                     * Inflates a small layout, tints its "background" image with color when one is
                     * given, and turns the view into a drawable through toDrawable. A null color
                     * leaves the layout's own colour in place.
                     */
                    fun generateLineTransitionImage(context: Context, color: Color?): Drawable? {
                        val returnView = LayoutInflater.from(context)
                            .inflate(
                                R.layout.main__building_single_transport_route_card___subway_transition,
                                null
                            )
                        returnView.findViewById<ImageView>(R.id.background).apply {
                            if (color != null) {
                                setColorFilter(color.valueInt)
                            }
                        }

                        return returnView.toDrawable(context)
                    }
                }
            }

            /**
             * A step inside a subway hall. hallNumber is an Int here, while the exit image
             * function takes a nullable string, so callers convert it themselves.
             */
            data class SubwayHallStep(
                override val departDateTime: LocalDateTime,
                override val timeInSecond: Seconds,
                override val distance: Int,
                override val stepType: String,
                val hallNumber: Int,
                override val startStationRoute: RouteStation?,
                override val finishStationRoute: RouteStation?,
                override val isTransition: Boolean?,
                override val transferTo: RouteStop?,
                override val startStop: RouteStop?,
                override val transport: PersistentList<RouteTransport>?,
                override val metadata: Meta?,
                override val encodedPolyline: Polyline?,
            ) : RouteStep(
                timeInSecond,
                distance,
                departDateTime,
                stepType,
                startStop,
                transferTo,
                isTransition,
                startStationRoute,
                finishStationRoute,
                transport,
                metadata,
                encodedPolyline
            ) {

                /**
                 * Delegates to the companion. The explicit Companion prefix keeps the member
                 * function from calling itself.
                 */
                fun generateExitImage(context: Context, number: String?): Drawable =
                    Companion.generateExitImage(context, number)

                /**
                 * The member takes number before color1, but the companion takes color1 before
                 * number; the delegate swaps them, so keep the order in mind when calling either
                 * one.
                 */
                fun generateLineNumberImage(
                    context: Context,
                    number: String?,
                    color1: Color?
                ): Drawable = Companion.generateLineNumberImage(context, color1, number)

                companion object {

                    // Null number gives an empty ShapeDrawable. Otherwise it paints onto a 24dp
                    // square: a rounded-rectangle call using R.color.black with 8dp corner radii,
                    // then the number centred in R.color.subwayHallNumberColor. The size and
                    // baseline rules match the line circles.
                    fun generateExitImage(context: Context, number: String?): Drawable {
                        if (number == null) return ShapeDrawable()
                        fun dpToPx(dp: Float): Int = context.dpToPx(dp)
                        val size = dpToPx(24f)
                        val width = size
                        val height = size

                        val paint = Paint().apply {
                            isAntiAlias = true
                            isDither = true
                            isFilterBitmap = true
                        }
                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)

                        paint.color = context.getColor(R.color.black)
                        canvas.drawRoundRect(
                            0f,
                            size.toFloat(),
                            size.toFloat(),
                            0f,
                            dpToPx(8f).toFloat(),
                            dpToPx(8f).toFloat(),
                            paint
                        )

                        paint.color = context.getColor(R.color.subwayHallNumberColor)
                        // Text size follows the same rule as the line circles: two characters or
                        // fewer give 15dp, longer give 12dp.
                        paint.textSize = (dpToPx(if (number.length <= 2) 15f else 12f)).toFloat()
                        paint.typeface =
                            Typeface.create("MoscowSans", Typeface.BOLD)
                        paint.textAlign = Paint.Align.CENTER
                        val xPos = (canvas.width / 2).toFloat()
                        val yPos =
                            ((canvas.height / 2) - ((paint.descent() + paint.ascent()) / 2))
                        canvas.drawText(number, xPos, yPos, paint)

                        return BitmapDrawable(context.resources, bitmap)
                    }

                    // Similar to SubwayRouteStep's version, but it accepts nulls and returns an
                    // empty ShapeDrawable when either is missing. It has no special case for
                    // number "14", so that line gets a plain numbered circle here.
                    fun generateLineNumberImage(
                        context: Context,
                        color1: Color?,
                        number: String?
                    ): Drawable {
                        if (number == null || color1 == null) {
                            return ShapeDrawable()
                        }
                        fun dpToPx(dp: Float): Int = context.dpToPx(dp)
                        val size = dpToPx(24f)
                        val width = size
                        val height = size
                        // Radius is half the side in pixels, using integer division before the
                        // conversion to float. An odd pixel size therefore loses half a pixel.
                        val radius = (size / 2).toFloat()

                        val paint = Paint().apply {
                            isAntiAlias = true
                            isDither = true
                            isFilterBitmap = true
                        }
                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)

                        paint.color = color1.valueInt
                        canvas.drawCircle(radius, radius, radius, paint)
                        // white
                        paint.color = -1
                        paint.textSize = (dpToPx(if (number.length <= 2) 15f else 12f)).toFloat()
                        paint.typeface =
                            Typeface.create("MoscowSans", Typeface.BOLD)
                        paint.textAlign = Paint.Align.CENTER
                        val xPos = (canvas.width / 2).toFloat()
                        val yPos =
                            ((canvas.height / 2) - ((paint.descent() + paint.ascent()) / 2))
                        canvas.drawText(number, xPos, yPos, paint)

                        return BitmapDrawable(context.resources, bitmap)
                    }
                }
            }

            /**
             * A plain class, not a data class, so equals and hashCode come from identity. Two
             * walking steps with identical fields compare unequal, and there is no copy().
             */
            class WalkingRouteStep(
                override val startStop: RouteStop?,
                override val transferTo: RouteStop?,
                override val isTransition: Boolean?,
                override val startStationRoute: RouteStation?,
                override val finishStationRoute: RouteStation?,
                override val transport: PersistentList<RouteTransport>?,
                override val metadata: Meta?,
                override val departDateTime: LocalDateTime,
                override val timeInSecond: Seconds,
                override val encodedPolyline: Polyline?,
                override val distance: Int,
                override val stepType: String
            ) : RouteStep(
                timeInSecond, distance, departDateTime, stepType, startStop, transferTo, isTransition,
                startStationRoute, finishStationRoute, transport, metadata, encodedPolyline
            )

            /**
             * A scooter leg with its organisation, parking address, vehicle info and
             * infrastructure segments. Unlike the bicycle step, the organisation fields are not
             * nullable.
             */
            data class ScooterRouteStep(
                override val departDateTime: LocalDateTime,
                override val timeInSecond: Seconds,
                override val distance: Int,
                override val stepType: String,
                val organizationName: String,
                val organizationLogo: Uri,
                val organizationAlias: String,
                val parkingAddress: String,
                val info: ScooterInfo,
                val infrastructureSegmentList: PersistentList<SegmentItem>,
                val price: Float?,
                val priceInCent: Int?,
                override val startStationRoute: RouteStation?,
                override val finishStationRoute: RouteStation?,
                override val isTransition: Boolean?,
                override val transferTo: RouteStop?,
                override val startStop: RouteStop?,
                override val transport: PersistentList<RouteTransport>?,
                override val metadata: Meta?,
                override val encodedPolyline: Polyline?
            ) : RouteStep(
                timeInSecond, distance, departDateTime, stepType, startStop, transferTo, isTransition,
                startStationRoute, finishStationRoute, transport, metadata, encodedPolyline
            ) {
                // Blocks while the logo Uri, as a string, is loaded; a failure gives an empty
                // ShapeDrawable.
                fun generateOrganizationIcon(context: android.content.Context) =
                    loadRouteIcon(context, organizationLogo.toString())

                // The vehicle's id, code and power value as given.
                data class ScooterInfo(
                    val id: String,
                    val code: String,
                    val power: Int
                )
            }

            /**
             * Data class representing subway transfer step
             */
            data class SubwayTransferStep(
                override val departDateTime: LocalDateTime,
                override val timeInSecond: Seconds,
                override val distance: Int,
                override val stepType: String,
                override val startStationRoute: RouteStation?,
                override val finishStationRoute: RouteStation?,
                override val isTransition: Boolean?,
                val transferFrom: RouteStop?,
                val lines: PersistentList<Line>?,
                override val transferTo: RouteStop?,
                override val startStop: RouteStop?,
                override val transport: PersistentList<RouteTransport>?,
                override val metadata: Meta?,
                override val encodedPolyline: Polyline?
            ) : RouteStep(
                timeInSecond = timeInSecond,
                distance = distance,
                departDateTime = departDateTime,
                stepType = stepType,
                startStop = startStop,
                transferTo = transferTo,
                isTransition = isTransition,
                startStationRoute = startStationRoute,
                finishStationRoute = finishStationRoute,
                transport = transport,
                metadata = metadata,
                encodedPolyline = encodedPolyline
            ) {

                /**
                 * Uses the first line's remote icon when there is one and it loads. Otherwise it
                 * draws a circle from transferFrom's colour and number, and falls to an empty
                 * ShapeDrawable when either is missing.
                 */
                fun generateStartLineNumberImage(context: Context): Drawable {
                    return lines?.firstOrNull()?.icon?.let { icon ->
                        loadRouteIconOrNull(context = context, uri = icon)
                    } ?: generateLineNumberImage(context,
                        color = transferFrom?.color,
                        number = transferFrom?.number)
                }

                /**
                 * Mirror of the start image, using the last line and transferTo. With a
                 * single-line list, the same line supplies both icons.
                 */
                fun generateEndLineNumberImage(context: Context): Drawable {
                    return lines?.lastOrNull()?.icon?.let { icon ->
                        loadRouteIconOrNull(context = context, uri = icon)
                    } ?: generateLineNumberImage(context,
                        color = transferTo?.color,
                        number = transferTo?.number)
                }

                companion object {
                    /**
                     * Like the hall version, this accepts nulls, but it sends "14" to the MCC
                     * image as the subway step does.
                     */
                    fun generateLineNumberImage(
                        context: Context,
                        color: Color?,
                        number: String?
                    ): Drawable {
                        // The inner return leaves generateLineNumberImage itself, because let is
                        // inline. So whenever number and color are both present, one of the two
                        // drawings is returned directly, and the trailing ?: ShapeDrawable() is
                        // reached only when number or color is null.
                        return number?.let { nonNullNumber ->
                            color?.let { nonNullColor ->
                                return if (nonNullNumber == "14") {
                                    // Line 14 has its own dedicated image
                                    SubwayRouteStep.generateMccLineImage(context)
                                } else {
                                    // If dpToPx(24f) returns 48, the radius is 24f, so the circle
                                    // fills the square; the text size and baseline follow the same
                                    // rules as the other line images.
                                    val sizeInPx = context.dpToPx(24f)
                                    val radius = sizeInPx.div(2).toFloat()
                                    val bitmap =
                                        Bitmap.createBitmap(sizeInPx, sizeInPx, Bitmap.Config.ARGB_8888)
                                    val canvas = Canvas(bitmap)
                                    val paint = Paint().apply {
                                        isAntiAlias = true
                                        isDither = true
                                        isFilterBitmap = true
                                        this.color = nonNullColor.valueInt
                                    }
                                    // Draw circle background
                                    canvas.drawCircle(
                                        /* cx = */ radius,
                                        /* cy = */ radius,
                                        /* radius = */ radius,
                                        /* paint = */ paint
                                    )

                                    // Draw text in the circle
                                    paint.apply {
                                        this.color = android.graphics.Color.WHITE
                                        textSize = context.dpToPx(if (nonNullNumber.length <= 2) 15f else 12f).toFloat()
                                        typeface = Typeface.create(
                                            "MoscowSans",
                                            Typeface.BOLD
                                        )
                                        textAlign = Paint.Align.CENTER
                                    }
                                    canvas.drawText(
                                        /* text = */ nonNullNumber,
                                        /* x = */ (canvas.width / 2).toFloat(),
                                        /* y = */ canvas.height / 2 - (paint.descent() + paint.ascent()) / 2,
                                        /* paint = */ paint
                                    )

                                    BitmapDrawable(context.resources, bitmap)
                                }
                            }
                        } ?: ShapeDrawable()
                    }
                }
            }

            /**
             * A taxi leg with its operator, addresses and prices. The operator is required, so
             * isYTaxi and the icon can read it without null checks.
             */
            data class TaxiRouteStep(
                    override val departDateTime: LocalDateTime,

                    override val timeInSecond: Seconds,
                    override val distance: Int,

                    override val stepType: String,

                    override val startStationRoute: RouteStation?,
                    override val finishStationRoute: RouteStation?,
                    override val isTransition: Boolean?,
                    val operator: TaxiOperator,
                    val price: Float?,
                    val priceInCent: Int?,
                    val startAddress: String,
                    val finishAddress: String,
                    override val transferTo: RouteStop?,
                    override val startStop: RouteStop?,
                    override val transport: PersistentList<RouteTransport>?,
                    override val metadata: Meta?,
                    override val encodedPolyline: Polyline?
            ) : RouteStep(
                stepType = stepType,
                startStationRoute = startStationRoute,
                finishStationRoute = finishStationRoute,
                isTransition = isTransition,
                timeInSecond = timeInSecond,
                distance = distance,
                startStop = startStop,
                transferTo = transferTo,
                transport = transport,
                metadata = metadata,
                encodedPolyline = encodedPolyline,
                departDateTime = departDateTime
            ) {
                // Exact, case-sensitive comparison of the operator alias with the stored string.
                val isYTaxi: Boolean get() = operator.alias == "ytaxi"

                // Loads operator.smallIcon as a string, blocking; any failure gives an empty
                // ShapeDrawable.
                fun generateOrganizationIcon(context: Context): Drawable =
                    loadRouteIcon(context, operator.smallIcon.toString())
            }

            /**
             * A train leg on an MCD line. It is the only step here that overrides route, with the
             * stops it passes. Most fields have defaults, so callers may pass only the timing,
             * stepType, startStop and route.
             */
            data class TrainMCDRouteStep(
                override val timeInSecond: Seconds,
                override val departDateTime: LocalDateTime,
                override val distance: Int,
                override val stepType: String,
                override val startStationRoute: RouteStation? = null,
                override val finishStationRoute: RouteStation? = null,
                override val isTransition: Boolean? = null,
                override val transferTo: RouteStop? = null,
                override val startStop: RouteStop?,
                val lines: PersistentList<Line>? = null,
                override val route: PersistentList<RouteStop>,
                override val transport: PersistentList<RouteTransport>? = null,
                override val metadata: Meta? = null,
                override val encodedPolyline: Polyline? = null,
                val price: Price? = null,
                val priceInCent: Int? = null,
            ) : RouteStep(
                    timeInSecond = timeInSecond,
                    distance = distance,
                    departDateTime = departDateTime,
                    stepType = stepType,
                    startStop = startStop,
                    transferTo = transferTo,
                    isTransition = isTransition,
                    startStationRoute = startStationRoute,
                    finishStationRoute = finishStationRoute,
                    transport = transport,
                    metadata = metadata,
                    encodedPolyline = encodedPolyline,
                ) {

                // Prefers the first line's remote icon. If it is missing or fails to load, it
                // draws the bundled icon chosen by the first line's number. A null or empty lines
                // list gives the generic MCD icon, so the result is not null even though the type
                // allows it.
                fun generateMCDIcon(context: Context): Drawable? =
                    lines?.firstOrNull()?.icon?.let { iconStr ->
                        loadRouteIconOrNull(context, iconStr)
                    }
                        ?: generateMCDIcon(context, lines?.getOrNull(0)?.number)

                companion object {
                    // Draws the icon of the given MCD line onto a 24dp square bitmap.
                    fun generateMCDIcon(context: Context, lineNumber: String?): Drawable {
                        // Exact, case-sensitive match on the line number. "D4" and "D4A" share one
                        // drawable, D3 to D5 come from the base module's resources, and any other
                        // value, including null, falls back to the generic MCD stop icon.
                        val iconRes = when (lineNumber) {
                            "D1" -> R.drawable.common___mcd1_stop
                            "D2" -> R.drawable.common___mcd2_stop
                            "D3" -> ru.garratra.base.R.drawable.metro_mcd_d3_round_ov
                            "D4" -> ru.garratra.base.R.drawable.metro_mcd_d4a_round_ov
                            "D4A" -> ru.garratra.base.R.drawable.metro_mcd_d4a_round_ov
                            "D5" -> ru.garratra.base.R.drawable.metro_mcd_d5_round_ov
                            else -> R.drawable.common___mcd_stop
                        }

                        val size = context.dpToPx(24f)
                        val canvas = Canvas()
                        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                        canvas.setBitmap(bitmap)
                        // If the resource cannot be loaded, nothing is drawn and a transparent
                        // 24dp bitmap is returned.
                        ContextCompat.getDrawable(context, iconRes)?.let { drawable ->
                            drawable.setBounds(0, 0, size, size)
                            drawable.draw(canvas)
                        }
                        return BitmapDrawable(context.resources, bitmap)
                    }
                }
            }
        }
    }

    /**
     * Informational class about step in road builder.
     */
    data class StepInfo(
        val timeInSecond: Seconds,
        val distance: Int,
        val departDateTime: LocalDateTime,
        val stepType: String,
        val startStop: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val transferTo: RouteResultsBody.RouteResultItem.RouteStep.RouteStop?,
        val route: List<RouteResultsBody.RouteResultItem.RouteStep.RouteStop>?,
        val isTransition: Boolean?,
        val startStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val finishStationRoute: RouteResultsBody.RouteResultItem.RouteStep.RouteStation?,
        val transport: List<RouteResultsBody.RouteResultItem.RouteStep.RouteTransport>?,
        val metadata: RouteResultsBody.RouteResultItem.RouteStep.Meta?,
        val encodedPolyline: Polyline?,
        val index: Int?,
        val lines: PersistentList<RouteResultItem.RouteStep.SubwayRouteStep.SubwayLine>?,
        val vehicle: RouteResultsBody.RouteResultItem.RouteStep.Vehicle?,
        val parkingAddress: String?,
        val organizationLogo: Uri?,
        val stops: PersistentList<RouteResultItem.RouteStep.PublicTransportRouteStep.RouteStop>?,
        val journeyType: String?
    ) {
        /**
         * Delegates to SubwayHallStep's companion, swapping the argument order; a null number or
         * colour gives an empty ShapeDrawable, and "14" is drawn as a plain circle.
         */
        fun generateLineNumberImage(context: Context, number: String?, color1: Color?): Drawable {
            return RouteResultItem.RouteStep.SubwayHallStep.generateLineNumberImage(context, color1, number)
        }

        // walk
        fun isFootType(): Boolean = stepType == "foot"

        // subway hall
        fun isSubwayHall(): Boolean = stepType == "subwayHall"

        // car sharing
        fun isCarSharing(): Boolean = stepType == "carSharing"

        // car
        fun isCar(): Boolean = stepType == "car"

        // taxi
        fun isTaxi(): Boolean = stepType == "taxi"

        // train
        fun isTrain(): Boolean = stepType.equals("train", ignoreCase = true)

        // mcd
        fun isMCD(): Boolean = stepType == "mcd"

        // trainMcd
        fun isTrainMCD(): Boolean = stepType == "trainMcd"

        // airportExpress
        fun isAirportExpress(): Boolean =
            stepType.equals("airport-express", ignoreCase = true) ||
                stepType.equals("airport_express", ignoreCase = true) ||
                stepType.equals("airport-express-new", ignoreCase = true) ||
                (
                    transport?.firstOrNull()
                        ?.type == "airport_express"
                    )

        // bike
        fun isBikeTransport(): Boolean = stepType == "bike" || stepType == "bicycle"

        // subwayTransfer
        fun isSubwayTransfer(): Boolean = stepType == "subwayTransfer"

        // trainOrAirportExpress
        fun isTrainOrAirportExpress(): Boolean =
            isTrain() || isAirportExpress()

        /**
         * The predicates on this class copy RouteStep's, down to the case rules. Keep each pair
         * identical, or a step and its StepInfo will classify differently.
         */
        fun isMcc(): Boolean = stepType == "mcc"

        /**
         * Same two spellings as RouteStep.isMCDorMCDHall; "trainMcd" is not included.
         */
        fun isMCDorMCDHall(): Boolean = stepType == "mcd" || stepType == "mcdHall"
    }
}
