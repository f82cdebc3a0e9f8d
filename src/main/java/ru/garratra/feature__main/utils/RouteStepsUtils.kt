/*
 * Renders route search results in two forms: a compact strip of step icons joined by arrow views
 * inside a FlexboxLayout, and a detailed list of rows submitted to SingleRouteCardMainAdapter.
 * initRouteSteps clears the strip and hands typed RouteStep lists to createWithRouteStep or
 * untyped StepInfo lists to createWithOtherStep. Both inflate one view per step and use the shared
 * isLastNextArrow flag, through addNextArrow, to avoid placing two arrows side by side. Both label
 * waypoints with letters from arrRU. initAdapter walks the steps once, tags every row with a
 * section number and submits the list; highlightCurrentStep and toggleStepVisibility later copy
 * adapter.currentList, change flags on matching rows and resubmit. The remaining functions open
 * ticket purchase and sign-in screens, pick or draw icons, build the taxi strip and merge
 * transport filter categories with the filters already shown.
 */
package ru.garratra.feature__main.utils

import android.view.LayoutInflater
import com.google.android.flexbox.FlexboxLayout
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color as AndroidColor
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.utils.toStringFormat
import ru.garratra.core.time.Seconds
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.images
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.public_transport.BikeIcon
import com.bumptech.glide.request.target.Target
import ru.garratra.core__android.images
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults.RouteResultItem.RouteStep
import ru.garratra.feature__main.databinding.ViewRouteStepParkingBinding
import ru.garratra.feature__main.databinding.ViewRouteStepTaxiBinding
import android.icu.text.DecimalFormat
import android.net.Uri
import androidx.appcompat.content.res.AppCompatResources
import androidx.preference.PreferenceManager
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.collections.immutable.mutate
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.StopId
import ru.garratra.base.db.UserDao
import ru.garratra.base.router.Router
import ru.garratra.utils.reportEvent
import ru.garratra.core.Color
import ru.garratra.core.yyyymmdd
import ru.garratra.core__android.span.spannedString
import ru.garratra.core__android.toDrawable
import ru.garratra.feature__main.data.model.api.TaxiResults
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkOpenSaleIdInfo
import ru.garratra.feature__main.data.model.route.ForecastAllByStops
import ru.garratra.feature__main.data.model.route.RouteType
import ru.garratra.feature__main.data.model.route.getColorRes
import ru.garratra.feature__main.data.model.route.getStopIconRes
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteCardMainAdapter
import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import ru.garratra.core.timestamp
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteCardMainAdapter.Item
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import java.util.Calendar
import ru.garratra.core.create
import ru.garratra.core__android.dimentions.DimensionUnit
import ru.garratra.feature__main.data.model.build_transport_route.FilterCategory
import ru.garratra.feature__main.data.model.build_transport_route.RouteParam

/**
 * Класс, хранящий полезные методы для работы с результами маршрутизации.
 */
object RouteStepsUtils {

    /**
     * Default parking icon, tinted with the public transport line colour; RouteStepParkingImageTarget
     * falls back to it when the parking icon fails to load.
     */
    fun setDefaultParkingView(binding: ViewRouteStepParkingBinding, layout: FlexboxLayout) {
        // Only the background tint list of the icon changes; any image already set on it stays as
        // it is. The colour is resolved through the layout's context on every call, so it follows
        // the current theme and configuration of that context.
        binding.parkingIcon.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(layout.context, R.color.main__building_single_transport_route_card___route__public_transport__line_color))
    }

    /**
     * Shared by every strip builder in this object. It is set to true right after an arrow view is
     * added and to false after any other view, and addNextArrow reads it to skip a second arrow in
     * a row. Because it lives on the object it carries over from one build to the next:
     * removeAllViews does not reset it, so the first step view added in a new build is what sets
     * it again. initTaxiSteps sets it to false itself.
     */
    var isLastNextArrow = false

    /**
     * Route types made of a single personal mode. In the strip, a route whose type is listed here
     * may show its intermediate waypoints inside the step sequence. In initAdapter, such a route
     * with more than two route points gets one point row per intermediate waypoint.
     */
    private val monoRouteList = persistentListOf("scooter", "carSharing", "bicycle", "foot")

    /**
     * The three listed modes end at a parking spot, so a route or step of one of these types gets
     * a parking icon before its final walking leg, both in the strip and in the detailed list.
     */
    private val stepsWithParkingList = persistentListOf("scooter", "carSharing", "bicycle")

    /**
     * Sixteen waypoint labels indexed by position: index 0 marks the route start, and a waypoint
     * whose own index is n is shown with the label at n + 1. Every lookup indexes this list
     * directly, so callers must keep positions within 0..15; a larger position throws
     * IndexOutOfBoundsException.
     */
    private val arrRU: ArrayList<String> = arrayListOf(
        "А", "Б", "В", "Г", "Д", "Е", "Ж", "З", "И", "К", "Л", "М", "Н", "О", "П", "Р"
    )

    /**
    Функция построения маршрута
     */
    fun initRouteSteps(
        publicTransportRoute: RouteResults.RouteResultItem? = null,
        gridLayout: FlexboxLayout,
        strict: Boolean,
        wayPointsSize: Int = 0,
        otherSteps: List<RouteResults.StepInfo>? = null,
    ) {
        // Removes whatever strip the layout already shows; without it the new step views would be
        // appended after the old ones.
        gridLayout.removeAllViews()
        // Padding is forced to zero on every build, so the strip starts flush with the layout's
        // edges whatever padding it had before.
        gridLayout.setPadding(0, 0, 0, 0)
        // One inflater taken from the layout's context is passed to the helpers, so every step
        // view is inflated against the same context and theme.
        val inflater = LayoutInflater.from(gridLayout.context)
        // True only when the route item's type equals one of the four monoRouteList entries. With
        // a null route item the lambda compares every entry against null, nothing matches and the
        // flag is false.
        val isAddWayPointInRoute = monoRouteList.find {
            it == publicTransportRoute?.type
        } != null

        if (publicTransportRoute != null) {// Если в маршруте есть маршрут на общественном транспорте
            // Typed steps take priority: when a route item is passed, otherSteps is ignored even
            // if it is non-null.
            createWithRouteStep(
                publicTransportRoute.routeSteps,
                inflater,
                gridLayout,
                wayPointsSize,
                publicTransportRoute,
                isAddWayPointInRoute,
                strict
            )
        } else if (otherSteps != null) {
            // Reached only without a route item. When both the route item and otherSteps are null,
            // the layout is left empty after the clear above.
            createWithOtherStep(
                otherSteps,
                inflater,
                gridLayout,
                wayPointsSize,
                isAddWayPointInRoute,
                strict
            )
        }
    }


    /**
     * Builds the strip from untyped StepInfo entries, dispatching on the stepType string and on
     * the step's own predicates. The checks are independent ifs, not a chain, so a step that
     * satisfies more than one gets a view from each matching block, in the order they appear here.
     * Most blocks inflate their arrow directly instead of calling addNextArrow, and decide on it
     * by comparing the loop index with the list size, so they add an arrow after their view unless
     * the step is the last one.
     */
    private fun createWithOtherStep(
        steps: List<RouteResults.StepInfo>,
        inflater: LayoutInflater,
        gridLayout: FlexboxLayout,
        wayPointsSize: Int,
        isAddWayPointInRoute: Boolean,
        strict: Boolean
    ) {
        // index is the position in steps and drives every last-step check; step.index is a
        // separate waypoint number carried by the data and only picks the label.
        steps.forEachIndexed { index, step ->
            if (step.stepType == "waypoint") {
                inflater.inflate(R.layout.view_route_step_waypoint, gridLayout, false).apply {
                    this as TextView
                    // A waypoint with index n gets the label at n + 1, so waypoint 0 reads as the
                    // letter right after the start label; a null index falls back to position 0,
                    // the start label.
                    text = arrRU[step.index?.plus(1) ?: 0]
                }.apply {
                    gridLayout.addView(this)
                    isLastNextArrow = false
                }
                // No arrow after the final step, so the strip ends on an icon instead of a
                // dangling arrow.
                if (index + 1 != steps.size) {
                    inflater.inflate(R.layout.view_route_step_next, gridLayout, false).apply {
                        gridLayout.addView(this)
                        isLastNextArrow = true
                    }
                }
            }

            // Foot steps show a walking time. A subway-hall step next to this one has its time
            // folded into this view instead of getting one of its own.
            if (step.stepType == "foot") {

                // после последнего пешего шага перед точками маршрута показываем парковку
                if (
                    wayPointsSize > 0
                    && index == steps.size - 1
                    && stepsWithParkingList.contains(step.journeyType)
                    && !isLastNextArrow
                ) {
                    // Arrow before the parking icon. The condition above already requires the
                    // previous view not to be an arrow, so this cannot create a double arrow.
                    inflater.inflate(R.layout.view_route_step_next, gridLayout, false).apply {
                        gridLayout.addView(this)
                        isLastNextArrow = true
                    }

                    // The parking colour comes from the first step whose stepType is in
                    // stepsWithParkingList. first throws NoSuchElementException when no such step
                    // exists, so this branch relies on such a step being somewhere in the list,
                    // even though the condition above tests this step's journeyType.
                    getParkingView(
                        context = gridLayout.context,
                        type = steps.first {
                            stepsWithParkingList.contains(it.stepType)
                        }.stepType
                    ).also {
                        // 8 dp of top padding, converted with dpToPx, shifts the parking icon down
                        // inside the row.
                        it.setPadding(0, gridLayout.context.dpToPx(8f), 0, 0)
                    }.apply {
                        gridLayout.addView(this)
                        isLastNextArrow = false
                    }

                    inflater.inflate(R.layout.view_route_step_next, gridLayout, false).apply {
                        gridLayout.addView(this)
                        isLastNextArrow = true
                    }

                }

                // The when picks which time to show. The last step looks one step back, every
                // other step one step forward, and a subway hall on that side is merged: a 240 s
                // walk next to a 60 s hall step shows Seconds.of(300) formatted by toStringFormat.
                inflater.inflate(R.layout.view_route_step_on_foot, gridLayout, false).apply {
                    this as TextView
                    when {
                        index + 1 == steps.size -> {
                            // Being last together with steps.size > 1 guarantees index is at least
                            // 1, so steps[index - 1] is always in range here.
                            if (steps.size > 1 && steps[index - 1].isSubwayHall()) {
                                text = Seconds
                                    .of(step.timeInSecond.value + steps[index - 1].timeInSecond.value)
                                    .toStringFormat(gridLayout.context)
                                gridLayout.addView(this)
                                isLastNextArrow = false
                            } else if (step.distance != 0) {
                                text = step.timeInSecond.toStringFormat(gridLayout.context)
                                gridLayout.addView(this)
                                isLastNextArrow = false
                            } else {
                                // A last foot step with zero distance adds no view and its
                                // inflated TextView is dropped. Instead the most recently added
                                // child is removed; when the previous block added a trailing
                                // arrow, that arrow is what goes, so the strip ends on an icon.
                                gridLayout.removeViewAt(gridLayout.childCount - 1)
                            }
                        }
                        // Reading index + 1 is in range here because the first branch already
                        // handled the last index.
                        steps[index + 1].isSubwayHall() -> {
                            text = Seconds
                                .of(step.timeInSecond.value + steps[index + 1].timeInSecond.value)
                                .toStringFormat(gridLayout.context)
                            gridLayout.addView(this)
                            isLastNextArrow = false
                            inflater.inflate(R.layout.view_route_step_next, gridLayout, false).apply {
                                gridLayout.addView(this)
                                isLastNextArrow = true
                            }
                        }
                        // A foot step with zero distance and no hall after it adds nothing, since
                        // the when has no else branch.
                        step.distance != 0 -> {
                            text = step.timeInSecond.toStringFormat(gridLayout.context)
                            gridLayout.addView(this)
                            isLastNextArrow = false
                            inflater.inflate(R.layout.view_route_step_next, gridLayout, false).apply {
                                gridLayout.addView(this)
                                isLastNextArrow = true
                            }
                        }
                    }

                }.apply {
                    // This second apply runs for every foot step, whichever branch of the when
                    // ran, including the cases where nothing was added. It appends an arrow
                    // whenever waypoints exist or the step is not last, and it does not consult
                    // isLastNextArrow.
                    if (wayPointsSize > 0 || index + 1 != steps.size) {
                        inflater.inflate(R.layout.view_route_step_next, gridLayout, false).apply {
                            gridLayout.addView(this)
                            isLastNextArrow = true
                        }
                    }
                }
                // Waypoint labels are inserted right after the foot step, one per waypoint,
                // starting from arrRU[1]; no arrows are placed between them here.
                if (isAddWayPointInRoute) {
                    repeat(wayPointsSize) { waypintIndex: Int ->
                        addWayPoint(
                            index = waypintIndex,
                            checkIndex = true,
                            gridLayout = gridLayout,
                            inflater = inflater
                        )
                    }
                }


            }

            // иконка МЦД
            if (step.stepType == "trainMCD") {
                // The train layout is reused for the D-line icon: the number chip is always hidden
                // below, and the direction chip shows only in strict mode.
                inflater.inflate(R.layout.view_route_step_train_ts, gridLayout, false)

                    .apply {
                        findViewById<ImageView>(R.id.tsIcon).also {
                            when {
                                // A remote icon on the first line takes priority. Otherwise a
                                // bundled drawable is chosen by line number, and any number
                                // outside the six listed gets the D3 rectangle.
                                step.lines?.first()?.icon != null -> {
                                    it.images.load(step.lines?.first()?.icon).into(it)
                                }
                                else -> {
                                    val drawableRes = when (step.lines?.first()?.number) {
                                        "D1" -> R.drawable.icon_train_mcd_d_1
                                        "D2" -> R.drawable.icon_train_mcd_d_2
                                        "D3" -> ru.garratra.base.R.drawable.metro_mcd_d3_rectangle
                                        "D4" -> ru.garratra.base.R.drawable.metro_mcd_d4_rectangle
                                        "D5" -> ru.garratra.base.R.drawable.metro_mcd_d5_rectangle
                                        "D4A" -> ru.garratra.base.R.drawable.metro_mcd_d4a_rectangle
                                        else -> ru.garratra.base.R.drawable.metro_mcd_d3_rectangle
                                    }
                                    it.setImageResource(drawableRes)
                                }
                            }
                        }
                        // In strict mode the direction chip takes its text and both colours from
                        // the first transport. The colour strings go through Color.parseColor,
                        // which throws IllegalArgumentException for anything it cannot parse, so
                        // the data must carry valid colour strings whenever strict is true.
                        if (strict) {
                            findViewById<TextView>(R.id.tsDirection).also {
                                it.visible()
                                it.setTextColor(AndroidColor.parseColor(step.transport?.get(0)?.fontColor?.raw))
                                it.backgroundTintList =
                                    ColorStateList.valueOf(AndroidColor.parseColor(step.transport?.get(0)?.color?.raw))
                                it.text = step.transport?.getOrNull(0)?.pathName
                            }
                        } else {
                            findViewById<View>(R.id.tsDirection).gone()
                        }
                        findViewById<View>(R.id.tsNumber).gone()
                    }.apply {
                        gridLayout.addView(this)
                        isLastNextArrow = false
                    }
                if (index + 1 != steps.size) {
                    inflater.inflate(R.layout.view_route_step_next, gridLayout, false).apply {
                        gridLayout.addView(this)
                        isLastNextArrow = true
                    }
                }
            }

            // иконка подземного транспорта
            if (step.stepType == "subway" || step.stepType == "mcc") {
                // Subway and MCC steps share one layout. lineNumber shows the first line's remote
                // icon when there is one, otherwise the drawable returned by that line's own
                // generateLineNumberImage.
                inflater.inflate(R.layout.view_route_step_subway, gridLayout, false)
                    .apply {
                        with(findViewById<ImageView>(R.id.lineNumber)) {
                            if (step.lines?.first()?.icon != null) {
                                images.load(step.lines?.first()?.icon)
                                    .into(this)
                            } else {
                                setImageDrawable(
                                    step.lines?.first()?.generateLineNumberImage(
                                        gridLayout.context
                                    )
                                )
                            }
                        }
                    }.apply {
                        gridLayout.addView(this)
                        isLastNextArrow = false
                    }
                if (
                    index + 1 != steps.size
                ) {
                    inflater.inflate(R.layout.view_route_step_next, gridLayout, false).apply {
                        gridLayout.addView(this)
                        isLastNextArrow = true
                    }
                }
            }

            // Car sharing shows the operator logo only when the vehicle has an organisation with a
            // non-empty icon URL. An organisation with an empty icon leaves the image view as the
            // layout defines it; a missing organisation hides it.
            if (step.stepType == "carSharing") {
                inflater
                    .inflate(R.layout.view_route_step_car_sharing, gridLayout, false).apply {
                        val org = step.vehicle?.organization
                        if (org != null) {
                            if (org.icon.isNotEmpty()) {
                                with(findViewById<ImageView>(R.id.carSharingOrgImageView)) {
                                    visibility = View.VISIBLE
                                }
                                // Glide loads the logo as a bitmap into an anonymous CustomTarget,
                                // and the image view is looked up again when the bitmap arrives.
                                // onLoadCleared does nothing, so clearing the request leaves the
                                // last bitmap on screen.
                                Glide.with(gridLayout.context)
                                    .asBitmap()
                                    .load(org.icon)
                                    .into(object : CustomTarget<Bitmap>() {
                                        override fun onResourceReady(
                                            resource: Bitmap,
                                            transition: Transition<in Bitmap>?
                                        ) {
                                            findViewById<ImageView>(R.id.carSharingOrgImageView)
                                                .setImageBitmap(resource)
                                        }

                                        override fun onLoadCleared(placeholder: Drawable?) {}
                                    })

                            }
                        } else {
                            findViewById<ImageView>(R.id.carSharingOrgImageView).visibility = View.GONE
                        }
                    }.apply {
                        gridLayout.addView(this)
                        isLastNextArrow = false
                    }
                // With a vehicle present, an empty 24 × 24 dp ImageView is added after the
                // car-sharing view. It holds no image and counts as a non-arrow view for the flag.
                if (step.vehicle != null) {
                    val imageView = ImageView(gridLayout.context)
                    val layoutImage = ViewGroup.LayoutParams(
                        gridLayout.context.dpToPx(24f),
                        gridLayout.context.dpToPx(24f),
                    )
                    imageView.layoutParams = layoutImage
                    gridLayout.addView(imageView)
                    isLastNextArrow = false
                }
                // Unlike most blocks here this one goes through addNextArrow, and it runs
                // wayPointsSize + 1 times: with 2 waypoints it adds an arrow and a label for
                // indices 0, 1 and 2, that is arrRU[1] through arrRU[3].
                if (isAddWayPointInRoute && wayPointsSize > 0) {
                    repeat(wayPointsSize + 1) {
                        addNextArrow(
                            gridLayout = gridLayout,
                            inflater = inflater
                        )
                        addWayPoint(
                            index = it,
                            checkIndex = true,
                            gridLayout = gridLayout,
                            inflater = inflater
                        )
                    }
                }
            }

            // Only steps that the predicate marks as subway transfers, that are flagged as
            // transitions and that name a target line are drawn here.
            if (step.isSubwayTransfer() && step.isTransition == true && step.transferTo != null) {
                // The six D-line numbers get the MCD layout with a round stop icon; any other
                // target line falls to the subway layout with the end-line image.
                if (
                    step.transferTo?.number == "D1"
                    || step.transferTo?.number == "D2"
                    || step.transferTo?.number == "D3"
                    || step.transferTo?.number == "D4"
                    || step.transferTo?.number == "D4A"
                    || step.transferTo?.number == "D5"
                ) {
                    inflater
                        .inflate(R.layout.view_route_step_mcd, gridLayout, false)
                        .apply {
                            // The icon is found by position, not by id: the layout's root must be
                            // a LinearLayout whose second child is an ImageView, or these casts
                            // throw ClassCastException.
                            this as LinearLayout
                            (getChildAt(1) as ImageView)
                                .setImageDrawable(
                                    ContextCompat.getDrawable(
                                        gridLayout.context, when (step.transferTo?.number) {
                                            "D1" -> R.drawable.common___mcd1_stop
                                            "D2" -> R.drawable.common___mcd2_stop
                                            "D3" -> ru.garratra.base.R.drawable.metro_mcd_d3_round_ov
                                            "D4" -> ru.garratra.base.R.drawable.metro_mcd_d4_round_ov
                                            "D5" -> ru.garratra.base.R.drawable.metro_mcd_d5_round_ov
                                            "D4A" -> ru.garratra.base.R.drawable.metro_mcd_d4a_round_ov
                                            else -> ru.garratra.base.R.drawable.metro_mcd_d3_round_ov
                                        }
                                    )
                                )
                        }.apply {
                            gridLayout.addView(this)
                            isLastNextArrow = false
                        }

                    if (
                        index + 1 != steps.size
                    ) {
                        inflater.inflate(R.layout.view_route_step_next, gridLayout, false).apply {
                            gridLayout.addView(this)
                            isLastNextArrow = true
                        }
                    }
                } else {
                    // The safe cast yields null for a step that is not a SubwayTransferStep, and
                    // setImageDrawable(null) then leaves the line icon empty.
                    inflater
                        .inflate(R.layout.view_route_step_subway, gridLayout, false)
                        .apply {
                            (findViewById<ImageView>(R.id.lineNumber))
                                .setImageDrawable(
                                    (step as? RouteResults.RouteResultItem.RouteStep.SubwayTransferStep)?.generateEndLineNumberImage(
                                        gridLayout.context
                                    )
                                )
                        }.apply {
                            gridLayout.addView(this)
                            isLastNextArrow = false
                        }
                    if (
                        index + 1 != steps.size
                    ) {
                        inflater.inflate(R.layout.view_route_step_next, gridLayout, false).apply {
                            gridLayout.addView(this)
                            isLastNextArrow = true
                        }
                    }
                }
            }

            // Surface transport and train steps. Trains and airport express use the train layout
            // with a type icon, the rest use the public layout with a coloured route number chip.
            if (
                step.stepType == "publicTransport"
                || step.stepType == "train"
            ) {
                if (step.isTrainOrAirportExpress()) {
                    inflater
                        .inflate(R.layout.view_route_step_train_ts, gridLayout, false).apply {
                            // getIcon maps the first transport's type string to a drawable, with
                            // the bus icon for anything unmatched, including a null type.
                            findViewById<ImageView>(R.id.tsIcon).setImageResource(getIcon(step.transport?.get(0)?.type))
                            findViewById<TextView>(R.id.tsNumber).text = step.transport?.get(0)?.number
                            findViewById<TextView>(R.id.tsNumber).setTextColor(AndroidColor.parseColor(step.transport?.get(0)?.color?.raw))
                            findViewById<TextView>(R.id.tsNumber).backgroundTintList = ColorStateList.valueOf(AndroidColor.parseColor(step.transport?.get(0)?.color?.raw))

                            // The number chip is filled and coloured and then hidden, so on the
                            // train layout only the type icon, the extra count and, in strict
                            // mode, the direction chip are visible.
                            findViewById<TextView>(R.id.tsNumber).visibility = View.GONE

                            // transport is asserted non-null here, so a step without a transport
                            // list throws NullPointerException. With three transports the extra
                            // label shows the string resource formatted with 2, the count beyond
                            // the first.
                            if (step.transport!!.size > 1) {
                                findViewById<TextView>(R.id.extraTs).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.extraTs).text =
                                    gridLayout.context.getString(R.string.extra_ts_placeholder, step.transport!!.size - 1)
                            } else {
                                findViewById<TextView>(R.id.extraTs).visibility = View.GONE
                            }

                            if (strict) {
                                findViewById<TextView>(R.id.tsDirection).also {
                                    it.visible()
                                    // Strict mode asserts both the first transport and its colours
                                    // non-null, so missing colour data throws here rather than
                                    // being skipped.
                                    it.setTextColor(AndroidColor.parseColor(step.transport!![0].fontColor!!.raw))
                                    it.backgroundTintList = ColorStateList.valueOf(AndroidColor.parseColor(step.transport!![0].color!!.raw))
                                    it.text = step.transport?.getOrNull(0)?.pathName

                                }
                            } else {
                                findViewById<View>(R.id.tsDirection).gone()
                            }
                        }.apply {
                            gridLayout.addView(this)
                            isLastNextArrow = false
                        }
                } else {

                    inflater
                        .inflate(R.layout.view_route_step_public_ts, gridLayout, false).apply {
                        findViewById<ImageView>(R.id.tsIcon).setImageResource(getIcon(step.transport?.get(0)?.type))
                        findViewById<TextView>(R.id.tsNumber).text = step.transport?.get(0)?.number
                        // The chip background takes the transport colour and its text the font
                        // colour; both must be valid colour strings or parseColor throws.
                        findViewById<TextView>(R.id.tsNumber).backgroundTintList = ColorStateList.valueOf(AndroidColor.parseColor(step.transport?.get(0)?.color?.raw))
                        findViewById<TextView>(R.id.tsNumber).setTextColor(AndroidColor.parseColor(step.transport?.get(0)?.fontColor?.raw))

                            if (step.transport!!.size > 1) {
                                findViewById<TextView>(R.id.extraTs).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.extraTs).text =
                                    gridLayout.context.getString(R.string.extra_ts_placeholder, step.transport!!.size - 1)
                            } else {
                                findViewById<TextView>(R.id.extraTs).visibility = View.GONE
                            }
                    }.apply {
                        gridLayout.addView(this)
                        isLastNextArrow = false
                    }
                }
                // lastIndex is the same last-step test the other blocks write as index + 1 !=
                // steps.size.
                if (index != steps.lastIndex) {
                    inflater.inflate(R.layout.view_route_step_next, gridLayout, false).apply {
                        gridLayout.addView(this)
                        isLastNextArrow = true
                    }
                }
            }

            // Bike steps add up to four views: the bicycle icon, an arrow unless last, the bike
            // parking view, and another arrow unless last.
            if (step.isBikeTransport()) {
                inflater
                    .inflate(R.layout.view_route_step_bicycle, gridLayout, false)
                    .apply {

                        BikeIcon().fullnessElectroBicycle(
                            step.finishStationRoute?.fullness
                        )
                        findViewById<ImageView>(R.id.organization_image)?.apply {
                            setImageDrawable(
                                ContextCompat.getDrawable(
                                    gridLayout.context,
                                    R.drawable.common___bike_icon
                                )
                            )
                        }?.visible()
                    }.apply {
                        gridLayout.addView(this)
                        isLastNextArrow = false
                    }
                if (
                    index + 1 != steps.size
                ) {
                    inflater.inflate(R.layout.view_route_step_next, gridLayout, false).apply {
                        gridLayout.addView(this)
                        isLastNextArrow = true
                    }
                }

                // The bike parking layout is added exactly as inflated; its empty apply configures
                // nothing.
                inflater
                    .inflate(R.layout.view_route_step__velobike_parking, gridLayout, false)
                    .apply {

                    }.apply {
                        gridLayout.addView(this)
                        isLastNextArrow = false
                    }
                if (
                    index + 1 != steps.size
                ) {
                    inflater.inflate(R.layout.view_route_step_next, gridLayout, false).apply {
                        gridLayout.addView(this)
                        isLastNextArrow = true
                    }
                }
                // Waypoint labels follow the parking view directly, without arrows between them.
                if (isAddWayPointInRoute) {
                    repeat(wayPointsSize) { waypintIndex: Int ->
                        addWayPoint(
                            index = waypintIndex,
                            checkIndex = true,
                            gridLayout = gridLayout,
                            inflater = inflater
                        )
                    }
                }

            }

            // The operator logo is loaded at 24 dp square through Glide. A parking view follows
            // only when parkingAddress is non-null and non-empty.
            if (step.stepType == "scooter") {
                inflater
                    .inflate(R.layout.view_route_step_scooter, gridLayout, false)
                    .apply {
                        val organizationImage = findViewById<ImageView>(R.id.organization_image)
                        val size = gridLayout.context.dpToPx(24f)
                        Glide
                            .with(gridLayout.context)
                            .asBitmap()
                            .load(
                                step.organizationLogo
                            )
                            .override(size, size)
                            .into(object : CustomTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    organizationImage.setImageBitmap(resource)
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {}
                            })
                    }.apply {
                        gridLayout.addView(this)
                        isLastNextArrow = false
                    }
                // length!! is evaluated only after the null check has passed, so the assertion
                // does not throw.
                if (
                step.parkingAddress != null && step.parkingAddress?.length!! > 0
                ) {
                    if (
                        index + 1 != steps.size
                    ) {
                        inflater.inflate(R.layout.view_route_step_next, gridLayout, false).apply {
                            gridLayout.addView(this)
                        }
                    }
                    // The flag becomes true whether or not the arrow above was added; the parking
                    // view added next sets it back to false.
                    isLastNextArrow = true

                    inflater
                        .inflate(R.layout.view_route_step__scooter_parking, gridLayout, false).apply {

                        }.apply {
                            gridLayout.addView(this)
                            isLastNextArrow = false
                        }
                }
                // For a scooter step that is not last and has a parking address, this second check
                // puts arrows on both sides of the parking view.
                if (
                    index + 1 != steps.size
                ) {
                    inflater.inflate(R.layout.view_route_step_next, gridLayout, false).apply {
                        gridLayout.addView(this)
                        isLastNextArrow = true
                    }
                }
                if (isAddWayPointInRoute) {
                    repeat(wayPointsSize) { waypintIndex: Int ->
                        addWayPoint(
                            index = waypintIndex,
                            checkIndex = true,
                            gridLayout = gridLayout,
                            inflater = inflater
                        )
                    }
                }
            }

            // Taxi views are built in code rather than inflated: a horizontal, centred
            // LinearLayout holding one taxi icon with a 3 dp top margin.
            if (step.isTaxi()) {
                val taxiLayout = LinearLayout(gridLayout.context)
                val taxiOrgImageView  = ImageView(gridLayout.context)
                taxiOrgImageView.setImageDrawable(ContextCompat.getDrawable(gridLayout.context, R.drawable.common___taxi_icon))
                taxiLayout.addView(taxiOrgImageView)
                taxiLayout.gravity = Gravity.CENTER
                taxiLayout.orientation = LinearLayout.HORIZONTAL
                val layoutImage = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                    topMargin = gridLayout.context.dpToPx(3f)
                }
                taxiOrgImageView.layoutParams = layoutImage
                gridLayout.addView(taxiLayout)
                isLastNextArrow = false
                if (index + 1 != steps.size) {
                    inflater.inflate(R.layout.view_route_step_next,gridLayout, false).apply {
                        gridLayout.addView(this)
                        isLastNextArrow = true
                    }
                }
            }
        }
    }

    /**
     * The guard against two arrows in a row: it returns without adding anything when the last view
     * added was an arrow. Blocks that inflate arrows directly bypass this check, so only arrows
     * added through here are deduplicated.
     */
    private fun addNextArrow(gridLayout: FlexboxLayout, inflater: LayoutInflater) {
        if(isLastNextArrow)
        {
            return
        }

        inflater.inflate(R.layout.view_route_step_next, gridLayout, false).apply {
            gridLayout.addView(this)
            isLastNextArrow = true
        }
    }
    /**
     * Adds one waypoint label using arrRU[index + 1], so index 0 shows the letter after the start
     * label; the label always clears the flag because it is not an arrow.
     */
    private fun addWayPoint(index: Int, checkIndex : Boolean,
         gridLayout: FlexboxLayout, inflater: LayoutInflater
    ) {
        inflater.inflate(R.layout.view_route_step_waypoint, gridLayout, false)
        .apply {
            this as TextView
            text = arrRU[index + 1]
        }.apply {
            gridLayout.addView(this)
            isLastNextArrow = false
        }
    }

    /**
     * Turns each route step into its view and adds it, with arrows and waypoints, to [gridLayout].
     */
    private fun createWithRouteStep(
        tourSteps: PersistentList<RouteResults.RouteResultItem.RouteStep>,
        inflater: LayoutInflater,
        gridLayout: FlexboxLayout,
        wayPointListSize: Int,
        result: RouteResults.RouteResultItem,
        isShowWayPointsInRoute: Boolean,
        isStrictTs: Boolean
    ) {
        // i is the one-based position of the step, so i != tourSteps.size means the step is not
        // last. As in the untyped path, every block is an independent check, but here arrows
        // mostly go through addNextArrow, so an arrow added that way never directly follows
        // another arrow.
        tourSteps.forEachIndexed { tourIndex, step ->
            val i = tourIndex + 1
            // The waypoint view is added inside apply, so the flag is cleared separately just
            // after; a null step index shows the start label at position 0.
            if (step is RouteStep.WaypointRouteStep) {
                inflater.inflate(R.layout.view_route_step_waypoint, gridLayout, false).apply {
                    this as TextView
                    text = arrRU[(step.index?.inc() ?: 0)]
                    gridLayout.addView(this)
                }
                isLastNextArrow = false
                if (i != tourSteps.size) {
                    addNextArrow(gridLayout, inflater)
                }
            }
            // Foot steps: a parking icon may come first, then the walking time, and a route
            // consisting of a single foot step also lists its waypoints.
            if (step is RouteStep.FootRouteStep) {
                if (wayPointListSize > 0) {
                    // Parking is shown only on the last step of a route whose type is a parking
                    // mode, and only when the route has waypoints.
                    if (tourIndex == tourSteps.size - 1 && stepsWithParkingList.contains(result.type)) {
                        if (tourIndex != tourSteps.lastIndex) {
                            addNextArrow(gridLayout, inflater)
                        }
                        // first throws NoSuchElementException unless some step of the route has a
                        // stepType in stepsWithParkingList.
                        tourSteps.first { stepsWithParkingList.contains(it.stepType) }.also {
                            val parkingView = getParkingView(gridLayout.context, it.stepType)
                            parkingView.setPadding(0, gridLayout.context.dpToPx(8f), 0, 0)
                            gridLayout.addView(parkingView)
                        }
                        // The flag is cleared by hand because the parking view is added directly,
                        // so the following addNextArrow always adds its arrow.
                        isLastNextArrow = false
                        addNextArrow(gridLayout, inflater)
                    }
                }
                // Shows one walking time. A non-last step looks one step ahead, the last step
                // looks one step back, and an adjacent subway hall's time is added to this step's,
                // for example 180 s plus a 45 s hall step shows Seconds.of(225).
                inflater.inflate(R.layout.view_route_step_on_foot, gridLayout, false).apply {
                    this as TextView
                    if (i != tourSteps.size) { // если не последний шаг
                        if ((tourSteps[i].isSubwayHall())) {// если есть шаг перед зданием метро
                            // текущий шаг + шаг перед зданием метро
                            val time = Seconds.of(step.timeInSecond.value + tourSteps[i].timeInSecond.value)
                            text = time.toStringFormat(gridLayout.context)
                            gridLayout.addView(this)
                            isLastNextArrow = false
                            addNextArrow(gridLayout, inflater)
                        } else if (step.distance != 0) {
                            // иначе текущий шаг
                            text = step.timeInSecond.toStringFormat(gridLayout.context)
                            gridLayout.addView(this)
                            isLastNextArrow = false
                            if (tourIndex != tourSteps.lastIndex) {
                                addNextArrow(gridLayout, inflater)
                            }
                        }
                    } else {
                        if (tourSteps.size > 1 && tourSteps[tourIndex - 1].isSubwayHall()) {// если шаг перед зданием метро
                            // текущий шаг + шаг перед зданием метро
                            val time = Seconds.of(step.timeInSecond.value + tourSteps[tourIndex - 1].timeInSecond.value)
                            text = time.toStringFormat(gridLayout.context)
                            gridLayout.addView(this)
                            isLastNextArrow = false
                        } else if (step.distance != 0) {
                            // иначе текущий шаг
                            text = step.timeInSecond.toStringFormat(gridLayout.context)
                            gridLayout.addView(this)
                            isLastNextArrow = false
                        } else {
                            // A last foot step with zero distance adds no view; the most recently
                            // added child, normally the arrow left by the previous step, is
                            // removed so the strip ends on an icon.
                            gridLayout.removeViewAt(gridLayout.childCount - 1)
                        }

                    }
                }
                // Only a route made of one single foot step lists its waypoints in the strip. The
                // range 0..wayPointListSize is inclusive, so 2 waypoints give three
                // arrow-and-label pairs, arrRU[1] through arrRU[3].
                if (tourSteps.size == 1) {
                    if (wayPointListSize > 0 && isShowWayPointsInRoute) {
                        for (number in 0..wayPointListSize) {
                            addNextArrow(gridLayout, inflater)
                            addWayPoint(number, true, gridLayout, inflater)
                        }
                    }
                }
            }

            // TrainMCD steps: a remote icon when the first line has one, otherwise a bundled
            // drawable chosen by line number; the same choice is repeated as the fallback when the
            // load call evaluates to null.
            if (step is RouteStep.TrainMCDRouteStep) {
                inflater.inflate(R.layout.view_route_step_train_ts, gridLayout, false).apply {
                    findViewById<ImageView>(R.id.tsIcon).apply {
                        val url = step.lines?.first()?.icon
                        // lines?.isEmpty() != false is true for a null list as well as for an
                        // empty one, so both fall to the bundled drawable.
                        if (step.lines?.isEmpty() != false || url == null) {
                            val number = step.lines?.first()?.number
                            val resId = when (number) {
                                "D1" -> R.drawable.icon_train_mcd_d_1
                                "D2" -> R.drawable.icon_train_mcd_d_2
                                "D3" -> ru.garratra.base.R.drawable.metro_mcd_d3_rectangle
                                "D4" -> ru.garratra.base.R.drawable.metro_mcd_d4_rectangle
                                "D4A" -> ru.garratra.base.R.drawable.metro_mcd_d4a_rectangle
                                "D5" -> ru.garratra.base.R.drawable.metro_mcd_d5_rectangle
                                else -> ru.garratra.base.R.drawable.metro_mcd_d3_rectangle
                            }
                            setImageResource(resId)
                        } else {
                            // The elvis branch runs only when images.load(url).into(this)
                            // evaluates to null.
                            images.load(url).into(this)
                                ?: let {
                                   val number = step.lines?.first()?.number
                                   val resId = when (number) {
                                       "D1" -> R.drawable.icon_train_mcd_d_1
                                       "D2" -> R.drawable.icon_train_mcd_d_2
                                       "D3" -> ru.garratra.base.R.drawable.metro_mcd_d3_rectangle
                                       "D4" -> ru.garratra.base.R.drawable.metro_mcd_d4_rectangle
                                       "D4A" -> ru.garratra.base.R.drawable.metro_mcd_d4a_rectangle
                                       "D5" -> ru.garratra.base.R.drawable.metro_mcd_d5_rectangle
                                       else -> ru.garratra.base.R.drawable.metro_mcd_d3_rectangle
                                   }
                                   setImageResource(resId)
                                }
                        }
                    }
                    if (isStrictTs) {
                        findViewById<TextView>(R.id.tsDirection).also { direction ->
                            direction.visible()
                            direction.setTextColor(AndroidColor.parseColor(step.transport?.get(0)?.fontColor?.raw))
                            direction.backgroundTintList =
                                ColorStateList.valueOf(AndroidColor.parseColor(step.transport?.get(0)?.color?.raw))
                            direction.text = step.transport?.getOrNull(0)?.pathName
                        }
                    } else {
                        findViewById<View>(R.id.tsDirection).gone()
                    }
                    findViewById<View>(R.id.tsNumber).gone()
                    gridLayout.addView(this)
                }
                isLastNextArrow = false
                if (i != tourSteps.size) { // если не последний шаг
                    addNextArrow(gridLayout, inflater)
                }
            }

            // Subway steps: besides the line icon, this block draws a walking time at either end
            // when a subway hall sits at the very start or the very end of the route, since hall
            // steps get no view of their own in the strip.
            if (step is RouteStep.SubwayRouteStep) {
                with(gridLayout) {
                    // если предыдущий шаг (или шаг перед пересадкой) — здание метро
                    val hallIndex =
                        if (tourSteps.getOrNull(tourIndex - 1)?.isSubwayTransfer() == true) tourIndex - 2 else tourIndex - 1
                    // A transfer right before this step is skipped when looking for the hall.
                    // Example: with [hall, subway], tourIndex is 1 and hallIndex 0, and beforeHall
                    // is false because -1 < 0, so a walking time is shown before the icon. With
                    // [hall, transfer, subway] hallIndex is again 0, but the time shown comes from
                    // tourSteps[tourIndex - 1], which is the transfer step.
                    val isSubwayHall: Boolean = tourSteps.getOrNull(hallIndex)?.isSubwayHall() == true
                    // вместо проверки на первый шаг
                    val beforeHall = (hallIndex - 1) >= 0
                    if (isSubwayHall && !beforeHall) { // если здание метро — первый шаг маршрута
                        inflater.inflate(R.layout.view_route_step_on_foot, gridLayout, false).apply {
                            this as TextView
                            // текущий шаг "до станции метро"
                            val time = Seconds.of(tourSteps[tourIndex - 1].timeInSecond.value)
                            text = time.toStringFormat(gridLayout.context)
                            gridLayout.addView(this)
                            isLastNextArrow = false
                            addNextArrow(gridLayout, inflater)
                        }
                    }
                    inflater.inflate(R.layout.view_route_step_subway, gridLayout, false).apply {
                        findViewById<ImageView>(R.id.lineNumber).apply {
                            val url = step.lines.first().icon
                            // The generated number image is used both when the line has no URL and
                            // when the load chain evaluates to null.
                            if (url == null || images.load(url).into(this) == null) {
                                val line = step.lines.first()
                                setImageDrawable(line.generateLineNumberImage(gridLayout.context))
                            }
                        }
                        // addView resolves to gridLayout through the enclosing with block.
                        addView(this)
                        isLastNextArrow = false
                        if (i != tourSteps.size) { // если не последний шаг
                            addNextArrow(gridLayout, inflater)
                        }
                    }
                    // следующий шаг — пересадка
                    val isNextTransfer = tourSteps.getOrNull(tourIndex + 1)?.isSubwayTransfer() == true
                    // следующий шаг (или шаг после пересадки) — здание метро
                    val endHallIndex = if (isNextTransfer) tourIndex + 2 else tourIndex + 1
                    // Looks past a following transfer for a hall, the mirror of the start check
                    // above.
                    val isEndStationSubwayHall: Boolean = tourSteps.getOrNull(endHallIndex)?.isSubwayHall() == true

                    // вместо проверки на последний шаг
                    val isEndAfterHall = (endHallIndex + 1) <= tourSteps.lastIndex
                    // Example: [subway, hall] has lastIndex 1, endHallIndex is 1, the hall exists
                    // and isEndAfterHall is false because 2 > 1, so the hall's time appears after
                    // the icon. A following transfer with no hall after it also triggers the view,
                    // and then the time is read from tourSteps[tourIndex + 1], the transfer
                    // itself.
                    if ((isNextTransfer && !isEndStationSubwayHall) ||
                        (isEndStationSubwayHall && !isEndAfterHall)
                    ) { // пересадка без здания метро или здание метро — последний шаг
                        inflater.inflate(R.layout.view_route_step_on_foot, gridLayout, false).apply {
                            this as TextView
                            // текущий шаг "до конца маршрута"
                            val time = Seconds.of(tourSteps[tourIndex + 1].timeInSecond.value)
                            text = time.toStringFormat(gridLayout.context)
                            gridLayout.addView(this)
                            isLastNextArrow = false
                            // Inside this branch isEndAfterHall can only be true through the
                            // transfer case, because the hall case requires it to be false.
                            if (isEndAfterHall) {
                                addNextArrow(gridLayout, inflater)
                            }
                        }
                    }
                }
            }
            // Car sharing: the operator logo when available, the waypoint labels for routes that
            // show them, then an arrow unless the step is last.
            if (step is RouteStep.CarSharingRouteStep) {
                inflater.inflate(R.layout.view_route_step_car_sharing, gridLayout, false)
                    .apply {
                        val organization = step.vehicle?.organization
                        if (organization != null) {
                            if (organization.icon.isNotEmpty()) {
                                this.findViewById<ImageView>(R.id.carSharingOrgImageView).visibility =
                                    View.VISIBLE
                                val target: Target<Bitmap> = object : CustomTarget<Bitmap>() {
                                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                        this@apply.findViewById<ImageView>(R.id.carSharingOrgImageView)
                                            .setImageBitmap(resource)
                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {}
                                }
                                Glide.with(gridLayout.context)
                                    .asBitmap()
                                    .load(organization.icon)
                                    .into(target)
                            }
                        } else {
                            this.findViewById<ImageView>(R.id.carSharingOrgImageView).visibility = View.GONE
                        }
                        gridLayout.addView(this)
                        isLastNextArrow = false
                    }
                // Inclusive range again: 1 waypoint gives arrow-and-label pairs for indices 0 and
                // 1, that is arrRU[1] and arrRU[2].
                if (isShowWayPointsInRoute && wayPointListSize > 0) {
                    for (number in 0..wayPointListSize) {
                        addNextArrow(gridLayout, inflater)
                        addWayPoint(number, true, gridLayout, inflater)
                    }
                }
                if (i != tourSteps.size) { // если не последний шаг
                    addNextArrow(gridLayout, inflater)
                }
            }
            // Same transfer drawing as in the untyped path; arrows here go through addNextArrow
            // and are skipped only for the last step.
            if (step.isSubwayTransfer() && step.isTransition == true && step.transferTo != null) {
                if (step.transferTo?.number == "D1" || step.transferTo?.number == "D2" || step.transferTo?.number == "D3" || step.transferTo?.number == "D4" || step.transferTo?.number == "D4A" || step.transferTo?.number == "D5") {
                    inflater.inflate(R.layout.view_route_step_mcd, gridLayout, false)
                        .apply {
                            this as LinearLayout
                            val iconMCD = this.getChildAt(1) as ImageView
                            // Unknown target numbers cannot reach this when because the enclosing
                            // condition lists the same six numbers; the else branch only satisfies
                            // the compiler.
                            val drawable = ContextCompat.getDrawable(
                                gridLayout.context, when (step.transferTo?.number) {
                                    "D1" -> R.drawable.common___mcd1_stop
                                    "D2" -> R.drawable.common___mcd2_stop
                                    "D3" -> ru.garratra.base.R.drawable.metro_mcd_d3_round_ov
                                    "D4" -> ru.garratra.base.R.drawable.metro_mcd_d4_round_ov
                                    "D4A" -> ru.garratra.base.R.drawable.metro_mcd_d4a_round_ov
                                    "D5" -> ru.garratra.base.R.drawable.metro_mcd_d5_round_ov
                                    else -> ru.garratra.base.R.drawable.metro_mcd_d3_round_ov
                                }
                            )
                            iconMCD.setImageDrawable(drawable)
                            gridLayout.addView(this)
                            isLastNextArrow = false
                            if (i != tourSteps.size) { // если не последний шаг
                                addNextArrow(gridLayout, inflater)
                            }
                        }
                } else {
                    inflater.inflate(R.layout.view_route_step_subway, gridLayout, false)
                        .apply {
                            findViewById<ImageView>(R.id.lineNumber).apply {
                                this.setImageDrawable(
                                    (step as? RouteStep.SubwayTransferStep)?.generateEndLineNumberImage(
                                        gridLayout.context
                                    )
                                )
                            }
                            gridLayout.addView(this)
                            isLastNextArrow = false
                            if (i != tourSteps.size) { // если не последний шаг
                                addNextArrow(gridLayout, inflater)
                            }
                        }
                }
            }

            // A public transport step is drawn only when at least one of its stops has a non-empty
            // transport list; otherwise the step adds nothing to the strip, not even an arrow.
            when (step) {
                is RouteStep.PublicTransportRouteStep -> {
                    if (step.stops.any { !it.transportList.isNullOrEmpty() }) {
                        if (step.isTrainOrAirportExpress()) {
                            inflater.inflate(R.layout.view_route_step_train_ts, gridLayout, false)
                                .apply {
                                    this.findViewById<ImageView>(R.id.tsIcon).apply {
                                        this.setImageResource(getIcon(step.transport?.get(0)?.type))
                                    }
                                    this.findViewById<TextView>(R.id.tsNumber).apply {
                                        this.text = step.transport?.get(0)?.number
                                        this.setTextColor(AndroidColor.parseColor(step.transport?.get(0)?.color?.raw))
                                        this.backgroundTintList =
                                            ColorStateList.valueOf(AndroidColor.parseColor(step.transport?.get(0)?.color?.raw))
                                    }
                                    this.findViewById<TextView>(R.id.tsNumber).visibility = View.GONE
                                    // transport is asserted non-null; a step without transports
                                    // throws NullPointerException before any view is added.
                                    if (step.transport!!.size > 1) {
                                        this.findViewById<TextView>(R.id.extraTs).visibility =
                                            View.VISIBLE
                                        this.findViewById<TextView>(R.id.extraTs).text =
                                            gridLayout.context.getString(
                                                R.string.extra_ts_placeholder,
                                                step.transport!!.size - 1
                                            )
                                    } else {
                                        this.findViewById<TextView>(R.id.extraTs).visibility =
                                            View.GONE
                                    }

                                    if (isStrictTs) {
                                        findViewById<TextView>(R.id.tsDirection).also { direction ->
                                            direction.visible()
                                            direction.setTextColor(AndroidColor.parseColor(step.transport?.get(0)?.fontColor?.raw))
                                            direction.backgroundTintList =
                                                ColorStateList.valueOf(AndroidColor.parseColor(step.transport?.get(0)?.color?.raw))
                                            direction.text = step.transport?.getOrNull(0)?.pathName
                                        }
                                    } else {
                                        findViewById<View>(R.id.tsDirection).gone()
                                    }

                                    gridLayout.addView(this)
                                    isLastNextArrow = false
                                }
                        } else {
                            inflater.inflate(R.layout.view_route_step_public_ts, gridLayout, false)
                                .apply {
                                    this.findViewById<ImageView>(R.id.tsIcon).apply {
                                        this.setImageResource(getIcon(step.transport?.get(0)?.type))
                                    }
                                    this.findViewById<TextView>(R.id.tsNumber).apply {
                                        this.text = step.transport?.get(0)?.number
                                        this.backgroundTintList =
                                            ColorStateList.valueOf(AndroidColor.parseColor(step.transport?.get(0)?.color?.raw))
                                        this.setTextColor(AndroidColor.parseColor(step.transport?.get(0)?.fontColor?.raw))
                                    }
                                    if (step.transport!!.size > 1) {
                                        this.findViewById<TextView>(R.id.extraTs).visibility =
                                            View.VISIBLE
                                        // The count is computed null-safely here, although the
                                        // check just above has already asserted that transport is
                                        // non-null.
                                        this.findViewById<TextView>(R.id.extraTs).text =
                                            gridLayout.context.getString(
                                                R.string.extra_ts_placeholder,
                                                step.transport?.let { it.size - 1 } ?: 0
                                            )
                                    } else {
                                        this.findViewById<TextView>(R.id.extraTs).visibility = View.GONE
                                    }
                                    gridLayout.addView(this)
                                    isLastNextArrow = false
                                }
                        }
                        // The arrow after a public transport step belongs to the drawn case only,
                        // so a step skipped by the stop check leaves no arrow either.
                        if (tourIndex != tourSteps.lastIndex) {
                            addNextArrow(gridLayout, inflater)
                        }
                    }
                }
                else -> {}
            }

            // Bike steps in the typed path draw a single bicycle icon, without the parking view
            // the untyped path adds.
            if (step.isBikeTransport()) {
                inflater.inflate(R.layout.view_route_step_bicycle, gridLayout, false)
                    .apply {
                        BikeIcon().apply {
                            fullnessElectroBicycle(step.finishStationRoute?.fullness)
                        }
                        this?.findViewById<ImageView>(R.id.organization_image)?.setImageDrawable(
                            ContextCompat.getDrawable(gridLayout.context, R.drawable.common___bike_icon)
                        )
                        this?.findViewById<ImageView>(R.id.organization_image)?.visible()
                        gridLayout.addView(this)
                        isLastNextArrow = false
                    }
                if (i != tourSteps.size) { // если не последний шаг
                    addNextArrow(gridLayout, inflater)
                }
                // Labels come before arrows here and the range excludes wayPointListSize, so 2
                // waypoints add arrRU[1], an arrow, arrRU[2] and an arrow, leaving the strip on an
                // arrow.
                if (isShowWayPointsInRoute) {
                    for (number in 0 until wayPointListSize) {
                        addWayPoint(number, true, gridLayout, inflater)
                        addNextArrow(gridLayout, inflater)
                    }
                }

            }

            // Scooter steps: the operator logo is loaded at 24 dp square, followed by an arrow
            // unless last and, for routes that show them, the waypoint labels each followed by an
            // arrow.
            if (step is RouteStep.ScooterRouteStep) {
                inflater.inflate(R.layout.view_route_step_scooter, gridLayout, false)
                    .apply {
                        val scooterIcon = this.findViewById<ImageView>(R.id.organization_image)
                        val size = gridLayout.context.dpToPx(24f)
                        Glide.with(gridLayout.context)
                            .asBitmap()
                            .load(step.organizationLogo)
                            .override(size, size)
                            .into(object : CustomTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    scooterIcon.setImageBitmap(resource)
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {}
                            })
                        gridLayout.addView(this)
                        isLastNextArrow = false
                        if (i != tourSteps.size) { // если не последний шаг
                            addNextArrow(gridLayout, inflater)
                        }
                    }
                if (isShowWayPointsInRoute) {
                    for (number in 0 until wayPointListSize) {
                        addWayPoint(number, true, gridLayout, inflater)
                        addNextArrow(gridLayout, inflater)
                    }
                }
            }

            // Taxi steps use the same hall look-back as subway steps to show a walking time before
            // them when a hall opens the route.
            if (step is RouteStep.TaxiRouteStep) {
                // если предыдущий шаг (или шаг перед пересадкой) — здание метро
                val hallIndex =
                    if (tourSteps.getOrNull(tourIndex - 1)?.isSubwayTransfer() == true) tourIndex - 2 else tourIndex - 1
                val isSubwayHall: Boolean = tourSteps.getOrNull(hallIndex)?.isSubwayHall() == true
                // вместо проверки на первый шаг
                val beforeHall = (hallIndex - 1) >= 0
                if (isSubwayHall && !beforeHall) { // если здание метро — первый шаг маршрута
                    inflater.inflate(R.layout.view_route_step_on_foot, gridLayout, false).apply {
                        this as TextView
                        // Шаг "До начала маршрута"
                        val time = Seconds.of(tourSteps[tourIndex - 1].timeInSecond.value)
                        text = time.toStringFormat(gridLayout.context)
                        gridLayout.addView(this)
                        isLastNextArrow = false
                        addNextArrow(gridLayout, inflater)
                    }
                }
                with(gridLayout) {
                    // The binding returned by BindingUtils.createBinding is cast to
                    // ViewRouteStepTaxiBinding, and the extra taxi icon is shown only when the
                    // step's isYTaxi is true.
                    with(BindingUtils.createBinding(context, this, ViewRouteStepTaxiBinding::inflate) as ViewRouteStepTaxiBinding) {
                        ytaxiIcon.visibility = if ((step as RouteStep.TaxiRouteStep).isYTaxi) View.VISIBLE else View.GONE

                        addView(root)
                        isLastNextArrow = false

                        if (i != tourSteps.size) { // если не последний шаг
                            addNextArrow(gridLayout, inflater)
                        }
                        // следующий шаг (или шаг после пересадки) — здание метро
                        val endHallIndex =
                            if (tourSteps.getOrNull(tourIndex + 1)?.isSubwayTransfer() == true) tourIndex + 2 else tourIndex + 1
                        val isEndStationSubwayHall: Boolean = tourSteps.getOrNull(endHallIndex)?.isSubwayHall() == true
                        // вместо проверки на последний шаг
                        val isEndAfterHall = (endHallIndex + 1) <= tourSteps.lastIndex
                        // Unlike the subway block, only a hall that ends the route triggers the
                        // trailing walking time here; a transfer without a hall does not.
                        if (isEndStationSubwayHall && !isEndAfterHall) { // если здание метро — последний шаг маршрута
                            inflater.inflate(R.layout.view_route_step_on_foot, gridLayout, false)
                                .apply {
                                    this as TextView
                                    // Шаг "До конца маршрута"
                                    val time =
                                        Seconds.of(tourSteps[tourIndex + 1].timeInSecond.value)
                                    text = time.toStringFormat(gridLayout.context)
                                    gridLayout.addView(this)
                                    isLastNextArrow = false
                                    // Always false here, because the enclosing condition requires
                                    // isEndAfterHall to be false.
                                    if (isEndAfterHall) {
                                        addNextArrow(gridLayout, inflater)
                                    }
                                }
                        }
                    }
                }
            }
            // Car steps: an optional walking time before, the car icon, an arrow unless last, an
            // optional parking icon followed by an arrow, and an optional walking time after.
            if (step is RouteStep.CarRouteStep) {
                // если предыдущий шаг (или шаг перед пересадкой) — здание метро
                val hallIndex =
                    if (tourSteps.getOrNull(tourIndex - 1)?.isSubwayTransfer() == true) tourIndex - 2 else tourIndex - 1
                val isSubwayHall: Boolean = tourSteps.getOrNull(hallIndex)?.isSubwayHall() == true
                // вместо проверки на первый шаг
                val beforeHall = (hallIndex - 1) >= 0
                if (isSubwayHall && !beforeHall) { // если здание метро — первый шаг маршрута
                    inflater.inflate(R.layout.view_route_step_on_foot, gridLayout, false).apply {
                        this as TextView
                        // Шаг "До начала маршрута"
                        val time = Seconds.of(tourSteps[tourIndex - 1].timeInSecond.value)
                        text = time.toStringFormat(gridLayout.context)
                        gridLayout.addView(this)
                        isLastNextArrow = false
                        addNextArrow(gridLayout, inflater)
                    }
                }

                with(gridLayout) {
                    addView(inflater.inflate(R.layout.view_route_step_car, this, false))
                    isLastNextArrow = false

                    if (i != tourSteps.size) { // если не последний шаг
                        addNextArrow(gridLayout, inflater)
                    }
                    // The parking block runs only for a car step that has parking data.
                    if ((step as RouteStep.CarRouteStep).parking != null) {
                        with(BindingUtils.createBinding(context, this, ViewRouteStepParkingBinding::inflate) as ViewRouteStepParkingBinding) {
                            // иконка парковки по умолчанию
                            fun ViewRouteStepParkingBinding.setDefaultParkingView(layout: FlexboxLayout) {
                                this.parkingIcon.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(layout.context, R.color.main__building_single_transport_route_card___route__public_transport__line_color))
                            }

                            // A non-empty parking icon URL is loaded through Glide; a null or
                            // empty one goes straight to the tinted default.
                            if ((step as RouteStep.CarRouteStep).parking?.icon?.isNotEmpty() == true) {
                                val url = (step as RouteStep.CarRouteStep).parking?.icon

                                val size = gridLayout.context.dpToPx(24f)
                                val target: Target<Bitmap> = object : CustomTarget<Bitmap>() {
                                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                        parkingIcon.setImageBitmap(resource)
                                    }

                                    // When the load fails, the default tint is applied so the
                                    // parking icon still shows something.
                                    override fun onLoadFailed(errorDrawable: Drawable?) {
                                        setDefaultParkingView(gridLayout)
                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {}
                                }

                                // The image is cleared before the request starts, so the icon
                                // stays empty until the bitmap arrives or the failure fallback
                                // runs.
                                parkingIcon.setImageDrawable(null)

                                Glide.with(gridLayout.context)
                                    .asBitmap()
                                    .load(url)
                                    .override(size, size)
                                    .into(target)
                            } else {
                                this.setDefaultParkingView(gridLayout)
                            }

                            // 8 dp top padding moves the parking icon down within the row before
                            // it and its arrow are added.
                            this.root.setPadding(0, gridLayout.context.dpToPx(8f), 0, 0)
                            addView(root)
                            addView(inflater.inflate(R.layout.view_route_step_next, gridLayout, false))
                        }
                    }
                    // следующий шаг (или шаг после пересадки) — здание метро
                    val endHallIndex =
                        if (tourSteps.getOrNull(tourIndex + 1)?.isSubwayTransfer() == true) tourIndex + 2 else tourIndex + 1
                    val isEndStationSubwayHall: Boolean = tourSteps.getOrNull(endHallIndex)?.isSubwayHall() == true
                    // вместо проверки на последний шаг
                    val isEndAfterHall = (endHallIndex + 1) <= tourSteps.lastIndex
                    if (isEndStationSubwayHall && !isEndAfterHall) { // если здание метро — последний шаг маршрута
                        inflater.inflate(R.layout.view_route_step_on_foot, gridLayout, false).apply {
                            this as TextView
                            // Шаг "До конца маршрута"
                            val time = Seconds.of(tourSteps[tourIndex + 1].timeInSecond.value)
                            text = time.toStringFormat(gridLayout.context)
                            gridLayout.addView(this)
                            isLastNextArrow = false
                            if (isEndAfterHall) {
                                addNextArrow(gridLayout, inflater)
                            }
                        }
                    }
                }

            }
        }
    }


    /**
     * Builds the whole detailed list in one mutate block on an empty persistent list and submits
     * it. Rows are added in route order and each carries a stepNumber, the section of its step,
     * which highlightCurrentStep and toggleStepVisibility match on later. routePoints must hold at
     * least one address, since the start and end rows read its first and last entries.
     */
    fun initAdapter(
        ctx: Context,
        routeResult: RouteResults.RouteResultItem,
        routePoints: List<Address>,
        forecastAllByStops: PersistentList<ForecastAllByStops>,
        adapter: SingleRouteCardMainAdapter,
        strict: Boolean,
        router: Router,
        userDao: UserDao,
        cppkOpenSaleInfo: List<CppkOpenSaleIdInfo>,
        shouldShowHeaders: Boolean = false,
        commitCallback: (() -> Unit)? = null
    ) {
        // submitList gets the finished list together with a completion lambda that runs
        // commitCallback once the adapter has applied it.
        adapter.submitList(
            persistentListOf<SingleRouteCardMainAdapter.Item>().mutate {
                // Header rows are optional and always come before the start point.
                if (shouldShowHeaders) {
                    it.add(
                        SingleRouteCardMainAdapter.Item.DistanceHeader(
                            routeResult.distanceInMeters,
                            routeResult.footStepsCount,
                            routeResult.routeCost
                        )
                    )
                    // The ecology header's click opens the escort screen, which requires ctx to be
                    // an Activity.
                    it.add(
                        SingleRouteCardMainAdapter.Item.EcologyHeader(
                            routeResult.co2Emissions,
                            routeResult.calories,
                            routeResult.eco,
                            actionClick = { showEscortActivity(router, ctx) }
                        )
                    )
                    it.add(
                        SingleRouteCardMainAdapter.Item.RouteShortLineHeader(
                            routeResult,
                            strict
                        )
                    )
                    // Only the first bicycle step and the first scooter step produce a bike path
                    // header, so a route with both modes gets two headers and one with several
                    // bicycle steps still gets one.
                    routeResult.routeSteps.filterIsInstance<RouteResults.RouteResultItem.RouteStep.BicycleRouteStep>().firstOrNull()?.let { step ->
                        it.add(
                            SingleRouteCardMainAdapter.Item.BikePathHeader(
                                infrastructureSegmentList = step.infrastructureSegmentList,
                                totalStepDistance = step.distance
                            )
                        )
                    }
                    routeResult.routeSteps.filterIsInstance<RouteResults.RouteResultItem.RouteStep.ScooterRouteStep>().firstOrNull()?.let { step ->
                        it.add(
                            SingleRouteCardMainAdapter.Item.BikePathHeader(
                                infrastructureSegmentList = step.infrastructureSegmentList,
                                totalStepDistance = step.distance
                            )
                        )
                    }
                }
                // The start row depends only on the type of the first step: a car route starts
                // with a car icon and no letter, and every other route, an empty step list
                // included, starts with the first label.
                when (routeResult.routeSteps.getOrNull(0)) {
                    is RouteResults.RouteResultItem.RouteStep.CarRouteStep -> {
                        it.add(
                            SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                pointChar = "",
                                pointName = routePoints.first().name,
                                pointIcon = ContextCompat.getDrawable(ctx, R.drawable.ic_car_type_24x24),
                                pointStartTime = routeResult.departDateTime,
                                stepNumber = 0
                            )
                        )
                    }

                    else -> {
                        // The start row uses the first label, the main application colour and a 26
                        // dp size argument, with routePoints.first() as its name; an empty
                        // routePoints throws NoSuchElementException.
                        it.add(
                            SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                "А",
                                routePoints.first().name,
                                null,
                                null,
                                ru.garratra.base.R.color.application___main,
                                routeResult.departDateTime,
                                ctx.dpToPx(26f),
                                stepNumber = 0
                            )
                        )
                    }
                }
                // A mono route shows its intermediate waypoints inside its personal-mode step only
                // when more than two route points exist, that is at least one between start and
                // end.
                val monoStep = monoRouteList.find { it == routeResult.type }
                val hasMonoSteps = monoStep != null && routePoints.size > 2
                val hasParking = stepsWithParkingList.contains(routeResult.type)
                // Hall steps are filtered out, so indices into routeSteps differ from indices into
                // routeResult.routeSteps; code that needs a hall's neighbour looks it up in the
                // unfiltered list.
                val routeSteps = routeResult.routeSteps.filterNot { step -> step is RouteResults.RouteResultItem.RouteStep.SubwayHallStep }
                // Номер секции растёт с каждым шагом, кроме промежуточных точек маршрута
                var section = 0
                // section grows by one after every step and a waypoint takes one back first. Trace
                // for [foot, waypoint, foot]: the first foot gets 0 and section becomes 1; the
                // waypoint drops it to 0, adds its row with 0 and restores 1; the last foot gets
                // 1. So a waypoint's row shares the section of the step before it.
                routeSteps.forEachIndexed { index, step ->
                    when (step) {
                        is RouteResults.RouteResultItem.RouteStep.SubwayRouteStep -> {
                            // first and last throw NoSuchElementException on a step with no
                            // stations, so subway steps must list at least one.
                            val departureStation = step.stations.first()
                            val finishStation = step.stations.last()
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                    pointChar = "",
                                    pointName = departureStation.name,
                                    pointIcon = ContextCompat.getDrawable(ctx, R.drawable.main__building_transport_single_route_card___subway_step),
                                    pointStartTime = step.departDateTime,
                                    stepNumber = section
                                )
                            )
                            // The direction is the second station; a step with a single station
                            // passes null.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineSubwayInfo(
                                    subwayStation = departureStation,
                                    direction = step.stations.getOrNull(1),
                                    stepNumber = section
                                )
                            )
                            // Intermediate stations are counted as size minus 2: a step with 5
                            // stations shows 3 stops between its ends.
                            if (step.stations.size > 2) {
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLineStopsCount(
                                        color = step.stations.last()
                                            .color,
                                        stationsCount = step.stations.size - 2,
                                        elapsedTime = step.timeInSecond.value,
                                        isTrain = false,
                                        stepNumber = section,
                                        type = step.stepType
                                    )
                                )
                            }
                            // Stations are compared with != against the first and last, so a
                            // station equal to either end is left out even if it sits in the
                            // middle.
                            for (station in step.stations) {
                                if (departureStation != station && finishStation != station) {
                                    it.add(
                                        SingleRouteCardMainAdapter.Item.RouteLineShortStation(
                                            stationName = station.name,
                                            color = station.color,
                                            stepNumber = section
                                        )
                                    )
                                }
                            }
                            // Arrival is the step's departure plus its duration: leaving at 10:00
                            // with a 900 s step gives 10:15.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineLastStation(
                                    stationName = finishStation.name,
                                    departureDateTime = finishStation.departDateTime,
                                    pathStopId = finishStation.pathStopId,
                                    color = finishStation.color,
                                    stepNumber = section,
                                    arrivalDateTime = step.departDateTime.plusSeconds(step.timeInSecond.value.toLong())
                                )
                            )
                            // The exit row that follows looks this step up in the unfiltered
                            // routeSteps with indexOf and reads the next entry, because hall steps
                            // were filtered out above; it is added only when that entry is a
                            // SubwayHallStep.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineSubwayCongestion(
                                    subwayStation = finishStation,
                                    stepNumber = section,
                                )
                            )
                            (routeResult.routeSteps.getOrNull(routeResult.routeSteps.indexOf(step) + 1) as? RouteResults.RouteResultItem.RouteStep.SubwayHallStep)?.let { hallStep ->
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLineSubwayExit(
                                        exitDrawable = hallStep.generateExitImage(ctx, hallStep.hallNumber.toString()),
                                        exitDrawableUrl = step.hallNumberIcon,
                                        stepNumber = section,
                                    )
                                )
                            }
                        }

                        is RouteResults.RouteResultItem.RouteStep.SubwayTransferStep -> {
                            // Transfers become one row with time and distance and no point of
                            // their own.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineTransfer(
                                    seconds = step.timeInSecond,
                                    distance = step.distance,
                                    stepNumber = section
                                )
                            )
                        }

                        is RouteResults.RouteResultItem.RouteStep.BicycleRouteStep -> {
                            // A missing start station gives an empty name rather than null.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                    pointChar = "",
                                    pointName = step.startStation?.name.orEmpty(),
                                    pointIcon = ContextCompat.getDrawable(ctx, R.drawable.common___bike_station),
                                    pointStartTime = step.departDateTime,
                                    stepNumber = section
                                )
                            )
                            // Sums the to minus from spans of overground segments and scales the
                            // sum by step.distance: spans of 0.25 and 0.10 give 0.35, and with
                            // 2000 for distance the roadway row shows 700 after rounding. The row
                            // is skipped when no overground span exists.
                            var roadwayDistancePercent = 0.0
                            step.infrastructureSegmentList.filter { it.type == "overground" }
                                .forEach { roadwayDistancePercent += (it.to - it.from) }
                            if (roadwayDistancePercent > 0) {
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLineRoadway(
                                        distance = (roadwayDistancePercent * step.distance).roundToInt(),
                                        color = Color.of(R.color.main__building_single_transport_route_card___route__bike__line_color, ctx.resources),
                                        stepNumber = section
                                    )
                                )
                            }
                            // The bike booking row has a fixed organisation name and icon, a price
                            // rounded to whole units, and the start station id, or an empty id
                            // when the station is missing.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteBooking(
                                    organisationDrawable = ContextCompat.getDrawable(ctx, R.drawable.common___bike_icon)!!,
                                    organisationColor = Color.of(R.color.main__building_single_transport_route_card___route__bike__line_color, ctx.resources),
                                    price = step.price?.roundToInt(),
                                    organisationName = "Велобайк",
                                    priceInCent = step.priceInCent,
                                    prePriceChar = "~ ",
                                    actionName = ctx.getString(R.string.common___rent),
                                    entityType = SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Bike(id = step.startStation?.id.orEmpty()),
                                    stepNumber = section
                                )
                            )
                            // For a mono route with intermediate points, one row per point with
                            // indices 1 until size - 1: four route points give rows for arrRU[1]
                            // and arrRU[2]. Otherwise the finish station is shown with a parking
                            // icon.
                            if (hasMonoSteps) {
                                for (i in 1 until routePoints.size - 1) {
                                    it.add(
                                        SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                            pointChar = arrRU[i],
                                            pointName = routePoints.getOrNull(
                                                i
                                            )?.name.orEmpty(),
                                            pointIconColor = ru.garratra.base.R.color.application___text_button,
                                            stepNumber = section
                                        )
                                    )
                                }
                            } else {
                                // The parking view is inflated only to be turned into a drawable
                                // for the row; the point time is departure plus duration.
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                        pointChar = "",
                                        pointName = step.finishStation?.name.orEmpty(),
                                        pointIcon = getParkingView(
                                            ctx,
                                            step.stepType
                                        ).toDrawable(ctx),
                                        pointStartTime = step.departDateTime.plusSeconds(
                                            step.timeInSecond.value.toLong()
                                        ),
                                        stepNumber = section
                                    )
                                )
                            }
                        }

                        is RouteResults.RouteResultItem.RouteStep.ScooterRouteStep -> {
                            // Scooter steps follow the bicycle pattern: start point, optional
                            // roadway row, booking, then waypoints or the parking point.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                    pointChar = "",
                                    pointName = step.organizationName,
                                    pointIcon = ContextCompat.getDrawable(ctx, R.drawable.common___scooter_station),
                                    pointStartTime = step.departDateTime,
                                    stepNumber = section
                                )
                            )
                            var roadwayDistancePercent = 0.0
                            step.infrastructureSegmentList.filter { it.type == "overground" }
                                .forEach { roadwayDistancePercent += (it.to - it.from) }
                            if (roadwayDistancePercent > 0) {
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLineRoadway(
                                        distance = (roadwayDistancePercent * step.distance).roundToInt(),
                                        color = Color.of(R.color.main__building_single_transport_route_card___route__scooter__line_color, ctx.resources),
                                        stepNumber = section
                                    )
                                )
                            }
                            // The organisation name is built as name, non-breaking space, middle
                            // dot, non-breaking space, code, so the pair does not wrap apart.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteBooking(
                                    organisationColor = Color.of(R.color.main__building_single_transport_route_card___route__scooter__line_color, ctx.resources),
                                    price = step.price?.roundToInt(),
                                    organisationName = ctx.spannedString { span ->
                                        span.append(step.organizationName).append('\u00A0').append("·")
                                            .append('\u00A0').append(step.info.code)
                                    }.toString(),
                                    priceInCent = step.priceInCent,
                                    prePriceChar = "~ ",
                                    organisationIcon = step.organizationLogo,
                                    entityType = SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Scooter(
                                        id = step.info.id
                                    ),
                                    stepNumber = section
                                )
                            )
                            if (hasMonoSteps) {
                                for (i in 1 until routePoints.size - 1) {
                                    it.add(
                                        SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                            pointChar = arrRU[i],
                                            pointName = routePoints.getOrNull(
                                                i
                                            )?.name.orEmpty(),
                                            pointIconColor = ru.garratra.base.R.color.application___text_button,
                                            stepNumber = section
                                        )
                                    )
                                }
                            } else {
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                        pointChar = "",
                                        pointName = step.parkingAddress,
                                        pointIcon = getParkingView(
                                            ctx,
                                            step.stepType
                                        ).toDrawable(ctx),
                                        pointStartTime = step.departDateTime.plusSeconds(
                                            step.timeInSecond.value.toLong()
                                        ),
                                        stepNumber = section
                                    )
                                )
                            }
                        }

                        is RouteResults.RouteResultItem.RouteStep.TrainMCDRouteStep -> {
                            // route must be non-empty, as first and last throw otherwise.
                            val departureStop = step.route.first()
                            val finishStop = step.route.last()
                            // strictParam is read from default shared preferences under
                            // strict_param, defaulting to true, and only feeds the analytics call
                            // of the booking click; the strict argument drives the rows.
                            val strictParam =
                                PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
                                    "strict_param",
                                    true
                                )
                            // The start icon is chosen by the first line's number among six
                            // D-lines, with the generic MCD stop icon for anything else, and
                            // pointIconUrl passes the remote icon alongside it.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                    pointChar = "",
                                    pointName = step.startStop?.name.orEmpty(),
                                    pointIcon = when (step.lines?.first()?.number) {
                                        "D1" -> {
                                            AppCompatResources.getDrawable(
                                                ctx,
                                                R.drawable.common___mcd1_stop
                                            )
                                        }

                                        "D2" -> {
                                            AppCompatResources.getDrawable(
                                                ctx,
                                                R.drawable.common___mcd2_stop
                                            )
                                        }

                                        "D3" -> {
                                            AppCompatResources.getDrawable(
                                                ctx,
                                                ru.garratra.base.R.drawable.metro_mcd_d3_round_ov
                                            )
                                        }

                                        "D4" -> {
                                            AppCompatResources.getDrawable(
                                                ctx,
                                                ru.garratra.base.R.drawable.metro_mcd_d4_round_ov
                                            )
                                        }

                                        "D4A" -> {
                                            AppCompatResources.getDrawable(
                                                ctx,
                                                ru.garratra.base.R.drawable.metro_mcd_d4a_round_ov
                                            )
                                        }

                                        "D5" -> {
                                            AppCompatResources.getDrawable(
                                                ctx,
                                                ru.garratra.base.R.drawable.metro_mcd_d5_round_ov
                                            )
                                        }

                                        else -> {
                                            AppCompatResources.getDrawable(
                                                ctx,
                                                RouteType.TrainMcd.getStopIconRes()
                                            )
                                        }
                                    },
                                    pointIconUrl = step.lines?.first()?.icon,
                                    pointStartTime = step.departDateTime,
                                    stepNumber = section
                                )
                            )
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineMcdName(
                                    name = step.lines?.getOrNull(0)?.number,
                                    color = step.lines?.getOrNull(0)?.color
                                        ?: Color.of(RouteType.TrainMcd.getColorRes(), ctx.resources),
                                    stepNumber = section
                                )
                            )

                            // The direction is the second route stop converted into a RouteStop,
                            // falling back to the first stop when only one exists. Its departure
                            // time is epoch second 0 in UTC and its transport list empty; only a
                            // route with no stops at all yields null.
                            val direction =
                                step.route.getOrNull(1)?.let { stop ->
                                    RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep.RouteStop(
                                        stopId = StopId.restore(stop.pathStopId),
                                        name = stop.name,
                                        departDateTime = LocalDateTime.ofEpochSecond(
                                            0L,
                                            0,
                                            ZoneOffset.UTC
                                        ),
                                        number = stop.number,
                                        color = stop.color,
                                        fontColor = stop.fontColor,
                                        transportList = persistentListOf()
                                    )
                                } ?: step.route.getOrNull(0)?.let { stop ->
                                    RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep.RouteStop(
                                        stopId = StopId.restore(stop.pathStopId),
                                        name = stop.name,
                                        departDateTime = LocalDateTime.ofEpochSecond(
                                            0L,
                                            0,
                                            ZoneOffset.UTC
                                        ),
                                        number = stop.number,
                                        color = stop.color,
                                        fontColor = stop.fontColor,
                                        transportList = persistentListOf()
                                    )
                                }
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineDirection(
                                    direction,
                                    step.lines?.getOrNull(0)?.color
                                        ?: Color.of(RouteType.TrainMcd.getColorRes(), ctx.resources),
                                    true,
                                    stepNumber = section
                                )
                            )
                            // A booking row is added only when the step has a price with more than
                            // zero rubles.
                            if (step.price != null && step.price!!.rubles > 0.0) {
                                var price = "0.0"
                                if (step.price != null && step.price!!.value != "0") {
                                    price = step.price!!.value.toDouble().toString()
                                }
                                if (step.priceInCent != null && step.priceInCent != 0) {
                                    price = DecimalFormat("#.##").format(price.toDouble())
                                }
                                val spannablePrice = ctx.spannedString { span ->
                                    span.append(ctx.getString(ru.garratra.base.R.string.cost_text) + " -")
                                        .foreground(ctx.getColor(ru.garratra.core__android.R.color.application___dark_grey))
                                        .append('\u00A0')
                                        .append(price)
                                        .append('\u00A0').append('₽')
                                }
                                // The displayed text uses the formatted string, while price is the
                                // value truncated to an integer; the click only reports an
                                // analytics event.
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteBooking(
                                        organisationName = spannablePrice,
                                        organisationColor = step.lines?.getOrNull(0)?.color
                                            ?: Color.of(
                                                RouteType.TrainMcd.getColorRes(),
                                                ctx.resources
                                            ),
                                        actionName = ctx.getString(ru.garratra.base.R.string.buy_ticket_text),
                                        entityType = SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.TrainMcd,
                                        price = step.price!!.value.toDouble().toInt(),
                                        priceInCent = step.priceInCent,
                                        priceWithCardTroika = price,
                                        actionClick = {
                                            trackLinkClick(strictParam, routeResult, step)
                                        },
                                        startId = step.startStop?.id,
                                        endId = step.route.lastOrNull()?.id,
                                        date = step.departDateTime.yyyymmdd(),
                                        trainNumber = step.transport?.get(
                                            0
                                        )?.number,
                                        stepNumber = section
                                    )
                                )
                            }
                            // Transports are copied into TransportInfo entries typed as TrainMcd,
                            // with a missing path name becoming empty and a missing express flag
                            // becoming false; a null transport list leaves the list empty.
                            var transport: PersistentList<RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep.RouteStop.TransportInfo> =
                                persistentListOf()
                            step.transport?.let { transports ->
                                transport = transport.mutate { mutate ->
                                    transports.forEach { info ->
                                        mutate.add(
                                            RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep.RouteStop.TransportInfo(
                                                number = info.number,
                                                color = info.color,
                                                fontColor = info.fontColor,
                                                type = RouteType.TrainMcd,
                                                trainType = info.trainType,
                                                trainTypeColor = info.trainTypeColor,
                                                trainTypeTextColor = info.trainTypeTextColor,
                                                pathStopId = info.pathId,
                                                pathName = info.pathName.orEmpty(),
                                                isExpress = info.isExpress ?: false,
                                            )
                                        )
                                    }
                                }
                            }
                            // The forecast is matched through the departure stop's pathStopId
                            // restored into a StopId; no match gives an empty path list.
                            val forecast = forecastAllByStops.find { forecast -> forecast.stopId == StopId.restore(departureStop.pathStopId) }
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineTrainInfo(
                                    transportList = transport,
                                    forecastPathList = forecast?.paths ?: persistentListOf(),
                                    routeType = RouteType.TrainMcd,
                                    direction = null,
                                    color = step.lines?.getOrNull(0)?.color
                                        ?: Color.of(RouteType.TrainMcd.getColorRes(), ctx.resources),
                                    waitTime = step.timeInSecond,
                                    strict = strict,
                                    stepNumber = section,
                                    routeStep = step
                                )
                            )
                            // The schedule stop id is the first route stop's id, or an empty id
                            // restored when the route has none.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineSchedule(
                                    color = step.lines?.getOrNull(0)?.color ?: Color.of(
                                        RouteType.TrainMcd.getColorRes(),
                                        ctx.resources
                                    ),
                                    stepNumber = section,
                                    stopId = StopId.restore(step.route.firstOrNull()?.id.orEmpty()),
                                    fromId = step.startStop?.id,
                                    toId = step.route.lastOrNull()?.id,
                                    departureDateTime = step.departDateTime,
                                    trainTypes = listOf(step.stepType),
                                    name = step.route.firstOrNull()?.name
                                )
                            )
                            // Same size-minus-2 count as for subway steps, but the elapsed time is
                            // read from seconds rather than value.
                            if (step.route.size > 2) {
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLineStopsCount(
                                        color = step.lines?.getOrNull(0)?.color ?: Color.of(
                                            RouteType.TrainMcd.getColorRes(),
                                            ctx.resources
                                        ),
                                        stationsCount = step.route.size - 2,
                                        elapsedTime = step.timeInSecond.seconds,
                                        isTrain = true,
                                        stepNumber = section,
                                        type = step.stepType
                                    )
                                )
                            }
                            for (stop in step.route) {
                                if (departureStop != stop && finishStop != stop) {
                                    it.add(
                                        SingleRouteCardMainAdapter.Item.RouteLineShortStation(
                                            stationName = stop.name,
                                            color = step.lines?.getOrNull(
                                                index = 0
                                            )?.color ?: Color.of(
                                                RouteType.TrainMcd.getColorRes(),
                                                ctx.resources
                                            ),
                                            stepNumber = section
                                        )
                                    )
                                }
                            }

                            // The final stop's departure is built from its timeInSecond as epoch
                            // seconds in UTC: 3600 becomes 01:00 on the epoch's first day.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineLastStation(
                                    stationName = finishStop.name,
                                    departureDateTime = LocalDateTime.ofEpochSecond(
                                        finishStop.timeInSecond.seconds.toLong(),
                                        0,
                                        ZoneOffset.UTC
                                    ),
                                    color = step.lines?.getOrNull(0)?.color ?: Color.of(
                                        RouteType.TrainMcd
                                            .getColorRes(
                                        ),
                                        ctx.resources
                                    ),
                                    stepNumber = section
                                )
                            )
                        }

                        is RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep -> {
                            // stops must be non-empty; first and last throw otherwise.
                            val departureStop = step.stops.first()
                            val finishStop = step.stops.last()
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                    pointChar = "",
                                    pointName = departureStop.name,
                                    pointIcon = ContextCompat.getDrawable(
                                        ctx,
                                        step.type.getStopIconRes()
                                    ),
                                    pointStartTime = step.departDateTime,
                                    stepNumber = section
                                )
                            )

                            // Airport express gets a direction row, a booking row, train info and
                            // a train direction row, all in the airport express colour.
                            if (step.isAirportExpress()) {
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLineDirection(
                                        step.stops.getOrNull(1),
                                        Color.of(
                                            RouteType.Aeroexpress.getColorRes(),
                                            ctx.resources
                                        ),
                                        false,
                                        stepNumber = section
                                    )
                                )

                                // priceInCent is rubles times 100 truncated: 500.5 gives 50050,
                                // and #.## prints the rubles as "500.5". With no price the name is
                                // null and the price stays 0.
                                var priceInCent = 0
                                val price = step.price?.let { stepPrice ->
                                    priceInCent = (stepPrice.rubles * 100).toInt()
                                    ctx.spannedString { span ->
                                        span.append(ctx.getString(ru.garratra.base.R.string.cost_text) + " -")
                                            .foreground(
                                                ctx.getColor(ru.garratra.core__android.R.color.application___dark_grey)
                                            )
                                            .append('\u00A0').append(DecimalFormat("#.##").format(stepPrice.rubles))
                                            .append('\u00A0').append('₽')
                                    }
                                }

                                // startStop is asserted non-null, so an airport express step
                                // without one throws before the booking row is added.
                                val commonTitle = "${step.startStop!!.name} - ${step.stops.lastOrNull()?.name}"
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteBooking(
                                        organisationName = price,
                                        organisationColor = Color.of(
                                            RouteType.Aeroexpress.getColorRes(),
                                            ctx.resources
                                        ),
                                        actionName = ctx.getString(ru.garratra.base.R.string.buy_ticket_text),
                                        entityType = SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Aeroexpress,
                                        price = priceInCent,
                                        stepNumber = section,
                                        actionClick = {
                                            buyAeroExpressTicket(step, departureStop.name, finishStop.name, userDao, router, ctx, routeResult, commonTitle)
                                        },
                                        date = step.departDateTime.yyyymmdd()
                                    )
                                )
                                val transport = departureStop.transportList ?: persistentListOf()
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLineTrainInfo(
                                        transportList = transport,
                                        forecastPathList = forecastAllByStops.find { forecast -> forecast.stopId == departureStop.stopId }?.paths
                                            ?: persistentListOf(),
                                        routeType = RouteType.Aeroexpress,
                                        direction = null,
                                        color = Color.of(
                                            RouteType.Aeroexpress.getColorRes(),
                                            ctx.resources
                                        ),
                                        waitTime = step.timeInSecond,
                                        strict = strict,
                                        stepNumber = section,
                                        routeStep = step
                                    )
                                )

                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLineTrainDirection(
                                        color = Color.of(
                                            RouteType.Aeroexpress.getColorRes(),
                                            ctx.resources
                                        ),
                                        startStopName = commonTitle,
                                        stepNumber = section
                                    )
                                )
                            } else {
                                // Types outside bus, tram and the two shuttle types get this extra
                                // info row, in addition to the one added further down for every
                                // non-airport-express step.
                                if (step.type !in setOf(RouteType.Bus, RouteType.Tram, RouteType.SberShuttle, RouteType.CityShuttle)) {
                                    it.add(
                                        SingleRouteCardMainAdapter.Item.RouteLinePublicTransportInfo(
                                            departureStop.transportList ?: persistentListOf(),
                                            persistentListOf(),
                                            step.type,
                                            step.stops.getOrNull(1),
                                            Color.of(step.type.getColorRes(), ctx.resources),
                                            step.waitTime,
                                            false,
                                            section,
                                            step,
                                            false
                                        )
                                    )
                                }
                            }

                            // The first transport's path name at the departure stop; when present
                            // it becomes a train direction row below.
                            val direction = departureStop.transportList?.firstOrNull()?.pathName

                            val startStopId = step.startStop?.id
                            val finishStopId = step.stops.lastOrNull()?.stopId?.unwrap()
                            // Read again here, as in the TrainMCD branch, and passed to
                            // buyCppkTicket as its isSelected argument.
                            val strictParam =
                                PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(
                                    "strict_param",
                                    true
                                )
                            // A train step gets a ticket row only when its start and finish ids,
                            // with missing ids as empty strings, appear as a pair in
                            // cppkOpenSaleInfo.
                            if (step.isTrain() && cppkOpenSaleInfo.contains(
                                    CppkOpenSaleIdInfo(startStopId.orEmpty(), finishStopId.orEmpty())
                                )
                            ) {
                                // Cents are divided with integer division, so 12345 cents shows as
                                // 123; without a price in cents the name is null and the price 0.
                                var priceInRubles = 0
                                val price = step.priceInCent?.let { cents ->
                                    priceInRubles = cents / 100
                                    ctx.spannedString { span ->
                                        span.append(ctx.getString(ru.garratra.base.R.string.cost_text) + " -")
                                            .foreground(
                                                ctx.getColor(ru.garratra.core__android.R.color.application___dark_grey)
                                            )
                                            .append('\u00A0')
                                            .append(DecimalFormat("#.##").format(priceInRubles))
                                            .append('\u00A0').append('₽')
                                    }
                                }
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteBooking(
                                        organisationName = price,
                                        price = priceInRubles,
                                        organisationColor = Color.of(
                                            step.type.getColorRes(),
                                            ctx.resources
                                        ),
                                        actionName = ctx.getString(ru.garratra.base.R.string.buy_ticket_text),
                                        entityType = SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Train,
                                        startId = startStopId,
                                        endId = finishStopId,
                                        date = step.departDateTime.yyyymmdd(),
                                        stepNumber = section,
                                        actionClick = {
                                            buyCppkTicket(step, routeResult, startStopId, finishStopId, "${departureStop.name} - ${finishStop.name}", userDao, router, ctx, strictParam)
                                        }
                                    )
                                )
                            }

                            if (step.isAirportExpress().not()) {
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLinePublicTransportInfo(
                                        transportList = departureStop.transportList ?: persistentListOf(),
                                        forecastPathList = forecastAllByStops.find { forecast -> forecast.stopId == departureStop.stopId }?.paths
                                            ?: persistentListOf(),
                                        routeType = step.type,
                                        direction = when (step.type) {
                                            // Surface types get their last stop as direction;
                                            // every other type passes null.
                                            RouteType.Bus, RouteType.Tram, RouteType.CityShuttle, RouteType.SberShuttle -> {
                                                step.stops.lastOrNull()
                                            }

                                            else -> {
                                                null
                                            }
                                        },
                                        color = Color.of(
                                            step.type.getColorRes(),
                                            ctx.resources
                                        ),
                                        waitTime = step.waitTime,
                                        stepNumber = section,
                                        routeStep = step
                                    )
                                )

                                if (direction != null) {
                                    it.add(
                                        SingleRouteCardMainAdapter.Item.RouteLineTrainDirection(
                                            color = Color.of(
                                                step.type.getColorRes(),
                                                ctx.resources
                                            ),
                                            startStopName = direction,
                                            stepNumber = section
                                        )
                                    )
                                }
                            }

                            // Airport express is reported with its own train type string; other
                            // steps pass their stepType.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineSchedule(
                                    color = Color.of(step.type.getColorRes(), ctx.resources),
                                    stepNumber = section,
                                    stopId = StopId.restore(step.route?.firstOrNull()?.id.orEmpty()),
                                    fromId = startStopId,
                                    toId = finishStopId,
                                    departureDateTime = step.departDateTime,
                                    trainTypes = listOf(
                                        if (step.isAirportExpress()) "airportExpress" else step.stepType
                                    ),
                                    name = step.route?.firstOrNull()?.name
                                )
                            )

                            if (step.stops.size > 2) {
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLineStopsCount(
                                        color = Color.of(step.type.getColorRes(), ctx.resources),
                                        stationsCount = step.stops.size - 2,
                                        elapsedTime = step.timeInSecond.value,
                                        isTrain = step.isTrain(),
                                        stepNumber = section,
                                        type = step.stepType
                                    )
                                )
                            }

                            for (stop in step.stops) {
                                if (departureStop != stop && finishStop != stop) {
                                    it.add(
                                        SingleRouteCardMainAdapter.Item.RouteLineShortStation(
                                            stationName = stop.name,
                                            color = Color.of(step.type.getColorRes(), ctx.resources),
                                            stepNumber = section
                                        )
                                    )
                                }
                            }

                            // arriveBy, when present, replaces the final stop's own departure
                            // time.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineLastStation(
                                    stationName = finishStop.name,
                                    departureDateTime = step.arriveBy ?: finishStop.departDateTime,
                                    color = Color.of(step.type.getColorRes(), ctx.resources),
                                    stepNumber = section,
                                    arrival = step.arrival
                                )
                            )
                        }

                        is RouteResults.RouteResultItem.RouteStep.CarRouteStep -> {
                            // Car steps add a drive row, a nameless end row in black and a parking
                            // booking row.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineCar(
                                    routeTime = step.timeInSecond,
                                    distance = step.distance,
                                    stepNumber = section
                                )
                            )
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineLastStation(
                                    stationName = "",
                                    pathStopId = null,
                                    departureDateTime = step.departDateTime,
                                    color = Color.of(R.color.black, ctx.resources),
                                    stepNumber = section,
                                )
                            )
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteBooking(
                                    organisationColor = Color.of(ru.garratra.base.R.color.application___grey, ctx.resources),
                                    organisationName = step.parking?.name,
                                    organisationAddress = step.parking?.address.orEmpty(),
                                    organisationDrawable = when (step.parking?.icon == null) {
                                        // The locally drawn parking icon is used only when the
                                        // parking has no icon URL; with a URL the drawable is null
                                        // and the URL is passed instead.
                                        true -> getParkingView(
                                            ctx,
                                            step.stepType
                                        ).toDrawable(ctx)

                                        else -> null
                                    },
                                    organisationIcon = step.parking?.icon.run {
                                        // runCatching turns a null icon, or one Uri.parse rejects,
                                        // into null instead of an exception.
                                        runCatching { Uri.parse(this) }.getOrNull()
                                    },
                                    actionName = ctx.getString(R.string.common___pay_for_parking),
                                    entityType = SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Parking(
                                        step.parking?.id.orEmpty()
                                    ),
                                    stepNumber = section
                                )
                            )
                        }

                        is RouteResults.RouteResultItem.RouteStep.CarSharingRouteStep -> {
                            // Kotlin's toString on a null address yields the text null, which is
                            // what the point row shows for a vehicle without an address.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                    pointChar = "",
                                    pointName = step.vehicle?.address.toString(),
                                    pointIcon = ContextCompat.getDrawable(
                                        ctx,
                                        R.drawable.common___carsharing_icon
                                    ),
                                    pointStartTime = step.departDateTime,
                                    stepNumber = section
                                )
                            )
                            // The price shown is the whole route cost in rubles truncated to an
                            // integer; the step's own price, truncated, goes to priceInCent.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteBooking(
                                    organisationColor = Color.of(R.color.main__building_single_transport_route_card___route__carsharing__line_color, ctx.resources),
                                    organisationName = step.vehicle?.organization?.name.toString(),
                                    organisationAddress = step.vehicle?.address.toString(),
                                    organisationIcon = step.vehicle?.organization?.icon?.let { Uri.parse(it) },
                                    carModel = step.vehicle?.model,
                                    carPlate = step.vehicle?.plate,
                                    price = routeResult.routeCost.rubles.toInt(),
                                    priceInCent = step.price?.toInt(),
                                    actionName = ctx.getString(R.string.common___book),
                                    entityType = SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Carsharing(
                                        id = step.vehicle?.id.orEmpty()
                                    ),
                                    prePriceChar = "~ ",
                                    stepNumber = section
                                )
                            )
                            // Car sharing lists intermediate points for mono routes but, unlike
                            // bicycle and scooter, adds no parking point otherwise.
                            if (hasMonoSteps) {
                                for (i in 1 until routePoints.size - 1) {
                                    it.add(
                                        SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                            pointChar = arrRU[i],
                                            pointName = routePoints.getOrNull(
                                                i
                                            )?.name.orEmpty(),
                                            pointIconColor = ru.garratra.base.R.color.application___text_button,
                                            stepNumber = section
                                        )
                                    )
                                }
                            }
                        }

                        is RouteResults.RouteResultItem.RouteStep.TaxiRouteStep -> {
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                    pointChar = "",
                                    pointName = step.startAddress,
                                    pointIcon = ContextCompat.getDrawable(ctx, R.drawable.common___taxi_icon),
                                    pointStartTime = step.departDateTime,
                                    stepNumber = section
                                )
                            )
                            // The taxi booking carries TaxiResults built from this step and the
                            // route's CO2 figure, for use when the order action is taken.
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteBooking(
                                    organisationName = step.operator.title,
                                    organisationAddress = "",
                                    organisationIcon = step.operator.smallIcon,
                                    organisationColor = Color.of(R.color.main__building_single_transport_route_card___route__taxi__line_color, ctx.resources),
                                    price = step.price?.roundToInt(),
                                    actionName = ctx.getString(R.string.common___go_to_order),
                                    prePriceChar = "~ ",
                                    entityType = SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Taxi(
                                        taxiResults = TaxiResults.fromTaxiRouteStep(step, routeResult.co2Emissions)
                                    ),
                                    stepNumber = section
                                )
                            )
                        }

                        is RouteResults.RouteResultItem.RouteStep.WaypointRouteStep -> {
                            // The waypoint's own index plus one selects both its label and its
                            // address in routePoints; a null index gives 1.
                            val waypointIndex = (step.index ?: 0) + 1
                            // Промежуточная точка относится к предыдущей секции
                            section--
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                    pointChar = arrRU[waypointIndex],
                                    pointName = routePoints.getOrNull(waypointIndex)?.name.orEmpty(),
                                    pointIconColor = ru.garratra.base.R.color.application___text_button,
                                    pointStartTime = step.departDateTime,
                                    stepNumber = section
                                )
                            )
                        }

                        is RouteResults.RouteResultItem.RouteStep.SubwayHallStep -> Unit
                        is RouteResults.RouteResultItem.RouteStep.FootRouteStep -> {
                            // The parking point is inserted before the last foot step of a mono
                            // parking route with intermediate points. first throws
                            // NoSuchElementException when no step has a parking stepType.
                            if (hasMonoSteps && index == routeSteps.lastIndex && hasParking) {
                                val parkingRouteStep = routeResult.routeSteps.first { routeStep -> stepsWithParkingList.contains(routeStep.stepType) }
                                it.add(
                                    SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                        pointChar = "",
                                        pointName = parkingRouteStep.finishStationRoute?.name.orEmpty(),
                                        pointIcon = getParkingView(
                                            ctx,
                                            parkingRouteStep.stepType
                                        ).toDrawable(ctx),
                                        pointStartTime = step.departDateTime.plusSeconds(
                                            step.timeInSecond.value.toLong()
                                        ),
                                        stepNumber = section
                                    )
                                )
                            }
                            it.add(
                                SingleRouteCardMainAdapter.Item.RouteLineFoot(
                                    distance = step.distance,
                                    seconds = step.timeInSecond,
                                    stepNumber = section
                                )
                            )
                            // Every foot step of a foot route adds the intermediate points after
                            // its own row, so a foot route with two foot steps lists them twice.
                            if (routeResult.type == "foot") {
                                for (i in 1 until routePoints.size - 1) {
                                    it.add(
                                        SingleRouteCardMainAdapter.Item.RouteLinePoint(
                                            pointChar = arrRU[i],
                                            pointName = routePoints.getOrNull(
                                                i
                                            )?.name.orEmpty(),
                                            pointIconColor = ru.garratra.base.R.color.application___text_button,
                                            stepNumber = section
                                        )
                                    )
                                }
                            }
                        }
                        // Step kinds without a branch (walking) add no rows.
                        else -> Unit
                    }
                    // Runs after every branch, including the waypoint branch that decremented
                    // first.
                    section++
                }

                // The end label is indexed by the last route point: three points give arrRU[2].
                // Its stepNumber is routeSteps.size - 1, so it joins the last step's section only
                // when no waypoint decremented along the way.
                it.add(
                    SingleRouteCardMainAdapter.Item.RouteLinePoint(
                        pointChar = arrRU[routePoints.lastIndex],
                        pointName = routePoints.last().name,
                        pointIconColor = ru.garratra.base.R.color.application___text_button,
                        pointStartTime = routeResult.arrivalDateTime,
                        stepNumber = routeSteps.size - 1
                    )
                )
                // The schedule alert is added only in strict mode and only in the view without
                // headers.
                if (strict && shouldShowHeaders.not()) {
                    it.add(SingleRouteCardMainAdapter.Item.ScheduleIsNotUpdatingAlert)
                }
                it.add(SingleRouteCardMainAdapter.Item.Report())
            },
        ) {
            // Runs after the adapter commits the submitted list; a null callback does nothing.
            commitCallback?.invoke()
        }
    }

    // Helpers that open the ticket and sign-in flows for a route step, and a function
    // that marks the current step in the route adapter's list.
    private fun showEscortActivity(router: Router, context: Context){
        // context must be an Activity, or the cast throws ClassCastException.
        router.showEscortActivity(activity = context as Activity)
    }

    /**
     * Reports a click on a step's ticket link to analytics: the step kind, the route type and
     * whether strict routing was on.
     */
    private fun trackLinkClick(strict: Boolean, routeResult: RouteResults.RouteResultItem, step: RouteStep) =
        reportEvent("route_link_click", "${step::class.simpleName};${routeResult.type};strict=$strict")

    /**
     * Opens the train ticket sheet for a TrainMCD step; any other step type makes the cast throw
     * ClassCastException. Ids and names come from the start stop and the last route stop, and
     * startStop must be non-null.
     */
    private fun buyTrainTicket(
        step: RouteResults.RouteResultItem.RouteStep,
        dao: UserDao,
        router: Router,
        context: Context,
        isSelected: Boolean,
        item: RouteResults.RouteResultItem
    ){
        (step as RouteResults.RouteResultItem.RouteStep.TrainMCDRouteStep).apply {
            val fromStopId = startStop?.id
            val toStopId = route.lastOrNull()?.id
            val fromStop = startStop!!.name
            val toStop = route.lastOrNull()?.name
            val routeTitle = "$fromStop - $toStop"

            // The airport express flag and train number come from the first transport; a missing
            // list gives false and an empty number.
            val isAero = transport?.get(0)?.type == "airport_express"
            val transportNumber = transport?.get(0)?.number.orEmpty()

            if(fromStopId != null && toStopId != null){
                listOf(fromStop, toStop).forEach {
                    // return here leaves the whole function, so the sheet does not open when
                    // either stop name is null.
                    it ?: return
                }
                // Guests and unknown users are sent to sign-in; users without a verified phone add one first
                val user = dao.getUser()
                if (user != null && user.isGuest != true) {
                    when {
                        user.phone_verified != true -> router.showAuthAddPhoneParking(context as AppCompatActivity)
                        else -> router.showCppkBuyTicketBottomSheet(
                            context as AppCompatActivity,
                            fromStopId,
                            toStopId,
                            routeTitle,
                            isAero,
                            transportNumber,
                            isSelected,
                            item.departDateTime.timestamp()
                        )
                    }
                } else {
                    router.showAuth(context as Activity)
                }
            }
        }
    }

    /**
     * Opens the airport express ticket sheet for a public transport step. The ids come from the
     * step, while the names are passed in and, like the ids, must be non-null for anything to
     * open.
     */
    private fun buyAeroExpressTicket(
        step: RouteResults.RouteResultItem.RouteStep,
        fromStop: String?,
        toStop: String?,
        dao: UserDao,
        router: Router,
        context: Context,
        item: RouteResults.RouteResultItem,
        routeTitle: String
    ){
        (step as RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep).apply {
            val fromStopId = this.startStop?.id
            val toStopId = this.stops.lastOrNull()?.stopId?.unwrap()

            if(fromStopId != null && toStopId != null){
                listOf(fromStop, toStop).forEach {
                    it ?: return
                }
                // Same user gating as the train ticket: no user or a guest gets sign-in, an
                // unverified phone gets the add-phone screen, anyone else the purchase sheet.
                val user = dao.getUser()
                if (user != null && user.isGuest != true) {
                    when {
                        user.phone_verified != true -> router.showAuthAddPhoneParking(context as AppCompatActivity)
                        else -> {
                            router.showAeroExpressBuyTicketBottomSheet(
                                activity = context as AppCompatActivity,
                                depStationCode = fromStopId,
                                arrStationCode = toStopId,
                                arrStationName = routeTitle,
                                datetimeOfDeparture = item.departDateTime.timestamp()
                            )
                        }
                    }
                } else {
                    router.showAuth(context as Activity)
                }
            }
        }
    }

    /**
     * Opens the CPPK ticket sheet; here depStop and arrivalStop are the stop ids initAdapter
     * passes, and nothing opens if either of them or the title is null.
     */
    private fun buyCppkTicket(
        step: RouteResults.RouteResultItem.RouteStep,
        item: RouteResults.RouteResultItem,
        depStop: String?,
        arrivalStop: String?,
        routeTitle: String?,
        dao: UserDao,
        router: Router,
        context: Context,
        isSelected: Boolean
    ) {
        (step as RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep).apply {
            // The type check is exact and lower case, so only airport_express with an underscore
            // counts as airport express here.
            val isAero = transport?.get(0)?.type == "airport_express"
            val transportNumber = transport?.get(0)?.number.orEmpty()
            val timestamp = item.departDateTime.timestamp()

            if (depStop != null && arrivalStop != null && routeTitle != null) {
                val user = dao.getUser()
                if (user != null && user.isGuest != true) {
                    when {
                        user.phone_verified != true -> router.showAuthAddPhoneParking(context as AppCompatActivity)
                        else -> router.showCppkBuyTicketBottomSheet(
                            context as AppCompatActivity,
                            depStop,
                            arrivalStop,
                            routeTitle,
                            isAero,
                            transportNumber,
                            isSelected,
                            timestamp
                        )
                    }
                } else {
                    router.showAuth(context as Activity)
                }
            }
        }
    }


    /**
     * Marks the rows of one section as highlighted and clears the flag on the rest of the listed
     * row types, then resubmits. position is compared with each row's section value, not with an
     * adapter index.
     */
    fun highlightCurrentStep(
        adapter: SingleRouteCardMainAdapter,
        position: Int,
        commitCallback: () -> Unit,
    ) {
            // Works on a mutable copy, because the adapter's current list is replaced as a whole
            // rather than changed in place.
            val list = adapter.currentList.toMutableList()
            list.forEachIndexed { index, item ->
                val section = list[index].section
                // Rows with no section are skipped and keep their state.
                section ?: return@forEachIndexed
                // Only the listed row types carry highlighted. Any other type is left as is, so a
                // new row type needs its own branch to take part in highlighting.
                when (val nonNullItem = list[index]) {
                    is Item.RouteLineFoot -> list[index] =
                        nonNullItem.copy(highlighted = section == position)

                    is Item.RouteLinePoint -> list[index] =
                        nonNullItem.copy(highlighted = section == position)

                    is Item.RouteLineDirection -> list[index] =
                        nonNullItem.copy(highlighted = section == position)

                    is Item.RouteLineTransfer -> list[index] =
                        nonNullItem.copy(highlighted = section == position)

                    is Item.RouteLineSubwayExit -> list[index] =
                        nonNullItem.copy(highlighted = section == position)

                    is Item.RouteLineTrainInfo -> list[index] =
                        nonNullItem.copy(highlighted = section == position)

                    is Item.RouteLineMcdName -> list[index] =
                        nonNullItem.copy(highlighted = section == position)

                    is Item.RouteLineRoadway -> list[index] =
                        nonNullItem.copy(highlighted = section == position)

                    is Item.RouteLineSubwayInfo -> list[index] =
                        nonNullItem.copy(highlighted = section == position)

                    is Item.RouteLineShortStation -> list[index] =
                        nonNullItem.copy(highlighted = section == position)

                    is Item.RouteLineLastStation -> list[index] =
                        nonNullItem.copy(highlighted = section == position)

                    is Item.RouteLineStopsCount -> list[index] =
                        nonNullItem.copy(highlighted = section == position)

                    is Item.RouteLineSubwayCongestion -> list[index] =
                        nonNullItem.copy(highlighted = section == position)

                    is Item.RouteLinePublicTransportInfo -> list[index] =
                        nonNullItem.copy(highlighted = section == position)

                    is Item.RouteLineCar -> list[index] =
                        nonNullItem.copy(highlighted = section == position)

                    is Item.RouteLineSchedule -> list[index] =
                        nonNullItem.copy(highlighted = section == position)

                    is Item.RouteBooking -> list[index] =
                        nonNullItem.copy(highlighted = section == position)

                    is Item.RouteLineTrainDirection -> list[index] =
                        nonNullItem.copy(highlighted = section == position)

                    else -> {}
                }
            }
            // commitCallback runs once the adapter has applied the new list.
            adapter.submitList(list) {
                commitCallback()
            }
        }

    /**
     * position here is an adapter index into currentList; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    fun toggleStepVisibility(
        adapter: SingleRouteCardMainAdapter,
        position: Int,
        segment: Int?,
        clickType: SingleRouteCardMainAdapter.ClickType,
    ) = with(adapter) {

        val currentList = currentList.toMutableList()
        when (val item = currentList[position]) {
            is SingleRouteCardMainAdapter.Item.RouteLineStopsCount -> {
                // Toggling a stop-count row flips its own expanded flag and the hidden flag of
                // every short station whose section equals segment, so the stations collapse and
                // expand together; a null segment flips no stations.
                currentList[position] = item.copy(expanded = !item.expanded)

                // Выставляем видимость станции
                currentList.forEachIndexed { index, item ->
                    item.section?.let { sect ->
                        when (item) {
                            is SingleRouteCardMainAdapter.Item.RouteLineShortStation -> {
                                if (segment != null && sect == segment) {
                                    currentList[index] = item.copy(hidden = !item.hidden)
                                }
                            }
                            else -> Unit
                        }
                    }
                }
            }
            is SingleRouteCardMainAdapter.Item.RouteLineSubwayCongestion -> {
                // Congestion rows only flip their own expanded flag.
                currentList[position] = item.copy(expanded = !item.expanded)
            }
            is SingleRouteCardMainAdapter.Item.RouteLineSubwayInfo -> {
                // The click type selects which of the two flags of a subway info row flips; other
                // click types change nothing.
                when (clickType) {
                    SingleRouteCardMainAdapter.ClickType.SubwayCongestionClick -> {
                        currentList[position] = item.copy(congestionExpanded = !item.congestionExpanded)
                    }
                    SingleRouteCardMainAdapter.ClickType.SubwayCongestionWagonClick -> {
                        currentList[position] = item.copy(congestionWagonExpanded = !item.congestionWagonExpanded)
                    }
                    else -> Unit
                }
            }
            else -> Unit
        }

        // Submitted without a commit callback.
        this.submitList(currentList)
    }

    /**
     * Matching is case-insensitive except for trainMcd, which matches only with that exact case.
     * Trolleybus shares the tram icon, and a null or unknown type gets the bus icon.
     */
    @JvmStatic
    fun getIcon(type: String?) =
        if (listOf("subway").any { type.equals(it, true) }) R.drawable.metro_m
        else if (listOf("airport-express", "airport_express").any { type.equals(it, true) }) R.drawable.common___aeroexpress_stop
        else if (listOf("tram").any { type.equals(it, true) }) R.drawable.common___tram
        else if (listOf("trolleybus").any { type.equals(it, true) }) R.drawable.common___tram
        else if (listOf("mcc").any { type.equals(it, true) }) R.drawable.common___mcc_stop
        else if (type.equals("train", true) || type.equals("trainMcd")) R.drawable.common___train_stop
        else if (listOf("bicycle").any { type.equals(it, true) }) R.drawable.common___bike_icon
        else R.drawable.common___bus


    /**
     * Draws a 44 × 44 px bitmap with a circle of radius 22 centred on it and the line number
     * centred in it. The colour string must be valid for Color.parseColor, which throws otherwise.
     */
    fun generateLineNumberImage(
        number: String,
        color: String,
        isMcc: Boolean,
    ): Bitmap {
        val widthInPX = 44
        val heightInPX = 44
        val canvasSizeInV = 22F
        val bmp = Bitmap.createBitmap(widthInPX, heightInPX, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        val paint = Paint().apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
        }

        // The MCC variant is a white disc with two rings in the line colour at radii 20 and 16,
        // with black 18 px text; the plain variant is a disc filled with the line colour and white
        // 25 px text.
        if (isMcc) {
            paint.color = AndroidColor.WHITE
            canvas.drawCircle(canvasSizeInV, canvasSizeInV, canvasSizeInV, paint)

            paint.color = AndroidColor.parseColor(color)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 2F
            canvas.drawCircle(canvasSizeInV, canvasSizeInV, canvasSizeInV - 2, paint)
            canvas.drawCircle(canvasSizeInV, canvasSizeInV, canvasSizeInV - 6, paint)

            paint.color = AndroidColor.BLACK
            paint.style = Paint.Style.FILL
            paint.textSize = 18F
        } else {
            paint.color = AndroidColor.parseColor(color)
            canvas.drawCircle(canvasSizeInV, canvasSizeInV, canvasSizeInV, paint)

            paint.color = AndroidColor.WHITE
            paint.textSize = 25F
        }
        // A bold typeface looked up by family name; Typeface.create falls back to a default family
        // when the name is not found.
        paint.typeface = Typeface.create("MoscowSans", Typeface.BOLD)
        paint.textAlign = Paint.Align.CENTER

        val xPos: Int = canvas.width / 2
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline below
        // the centre by enough to centre the glyphs vertically.
        val yPos: Float = canvas.height / 2 - (paint.descent() + paint.ascent()) / 2

        canvas.drawText(number, xPos.toFloat(), yPos, paint)

        return bmp
    }

    /**
     * Shows the closed-subway notice when the route has a subway step and the device clock reads
     * hour 1 to 4. It only ever makes the view visible; when the condition fails the view keeps
     * whatever visibility it had.
     */
    fun checkoutSubwayIsClosed(
        steps: List<RouteResults.RouteResultItem.RouteStep>,
        subwayTextView: TextView,
        paddingLeft: Float,
        paddingTop: Float,
        paddingRight: Float,
        paddingBottom: Float,
        context: Context,
    ) {

        // Закрыто с часу до пяти утра
        val mTimeNow = Calendar.getInstance()
        val hourNow = mTimeNow[Calendar.HOUR_OF_DAY]
        // With the != 5 exclusion, hours 1, 2, 3 and 4 count as closed, and at 5 the check is
        // already false.
        val isClosedSubway = hourNow in 1..5 && hourNow != 5

        if (steps.firstOrNull { it is RouteResults.RouteResultItem.RouteStep.SubwayRouteStep }
                            .let {
                                it != null
                                }
            && isClosedSubway) {
            // Padding is converted from dp with dpToPx before being set, and only when the notice
            // is shown.
            subwayTextView.isVisible = true
            with (subwayTextView) {
                setPadding(
                    context.dpToPx(paddingLeft),
                    context.dpToPx(paddingTop),
                    context.dpToPx(paddingRight),
                    context.dpToPx(paddingBottom)
                )
            }
        }
    }


    /**
     * Replaces the strip with a single taxi view naming the first service, with its icon and, when
     * the price string is not exactly "0", the price. services must be non-empty, as first throws
     * otherwise.
     */
    fun initTaxiSteps(
        taxiResult: TaxiResults,
        gridLayout: FlexboxLayout,
        routeTaxiPriceValue: String,
    ) {
        gridLayout.removeAllViews()

        val viewTaxi = LayoutInflater.from(gridLayout.context)
            .inflate(R.layout.view_all_route_taxi, gridLayout, false)

        viewTaxi.run {
            val taxiStepName = findViewById<TextView>(R.id.view_all_route_taxi___name)
            val taxiStepDot = findViewById<View>(R.id.view_all_route_taxi__separate_dot_price)
            val taxiStepPrice = findViewById<TextView>(R.id.view_all_route_taxi__route_taxi_price)

            // Only the exact string "0" hides the price; an empty string still shows the price
            // view.
            if (routeTaxiPriceValue != "0") {
                taxiStepPrice.isVisible = true
                taxiStepPrice.text = routeTaxiPriceValue
            } else {
                taxiStepPrice.isVisible = false
            }

            // Указываем размер иконки
            val sizeInPix = gridLayout.context.dpToPx(20f)

            // Устанавливаем иконку вида транспорта
            Glide.with(gridLayout.context)
                .asBitmap()
                .load(taxiResult.services.first().smallIcon)
                .override(sizeInPix, sizeInPix)
                .into(object : CustomTarget<Bitmap>() {
                    // The 20 dp bitmap is wrapped in a BitmapDrawable and placed at the start of
                    // the name text.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        taxiStepName.setCompoundDrawablesWithIntrinsicBounds(
                            BitmapDrawable(gridLayout.context.resources, resource), null, null, null
                        )
                    }

                    override fun onLoadCleared(placeholder: Drawable?) = Unit
                })

            // The title is set right away; the icon arrives later when Glide delivers it.
            taxiStepName.text = taxiResult.services.first().title
        }

        gridLayout.addView(viewTaxi)
        // The taxi view is not an arrow, so the shared flag is cleared for whatever strip comes
        // next.
        isLastNextArrow = false
    }


    /**
     * Inflates a parking icon view and tints its background by step type. The view is inflated
     * with no parent, so layout parameters from the layout's root are not applied until a caller
     * adds it to a parent.
     */
    private fun getParkingView(
        context: Context,
        type: String,
    ): View {
        val parkingView = LayoutInflater.from(context)
            .inflate(R.layout.view_route_step_parking, null)

        val imgView = parkingView.findViewById<ImageView>(R.id.parkingIcon)

        // The type string selects one of five line colour resources, and any type not listed gets
        // the last one.
        val color: Int = when (type) {
            // Каршеринг
            "carSharing" -> R.color.main__building_single_transport_route_card___route__carsharing__line_color
            // Велосипед
            "bicycle" -> R.color.main__building_single_transport_route_card___route__bike__line_color
            // Автомобиль
            "car" -> R.color.main__building_single_transport_route_card___route__public_transport__line_color
            // Самокаты
            "scooter" -> R.color.main__building_single_transport_route_card___route__scooter__line_color
            else -> R.color.main__building_single_transport_route_card___route__car__line_color
        }

        imgView.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, color)
        )

        return parkingView
    }


    /**
     * Builds the five transport filter categories, all disabled, each visible only when a matching
     * type is available. Without current filters that list is returned as built. With current
     * filters the result follows their order instead, keeping each filter's own state.
     */
    fun initFilterCategories(
        availableTransport: PersistentList<RouteParam.RouteParamType>,
        currentFilters: PersistentList<FilterCategory>?,
        context: Context,
    ): PersistentList<FilterCategory> {

        // initialPosition values are 0, 1, 3, 5 and 6; the gaps are kept as they are.
        val categoryList = persistentListOf<FilterCategory>().builder().apply {
            add(
                FilterCategory(
                    name = context.getString(R.string.main__map___mode__transport),
                    enabled = false,
                    icon = R.drawable.ic_filter_bus_34x34,
                    isVisible = sequenceOf(
                        RouteParam.RouteParamType.Bus,
                        RouteParam.RouteParamType.Tram,
                    ).any { it in availableTransport },
                    initialPosition = 0,
                )
            )

            add(
                FilterCategory(
                    name = context.getString(R.string.metro),
                    enabled = false,
                    icon = R.drawable.ic_filter_subway_34x34,
                    isVisible = RouteParam.RouteParamType.Subway in availableTransport,
                    initialPosition = 1,
                )
            )

            add(
                FilterCategory(
                    name = context.getString(R.string.samokat),
                    enabled = false,
                    icon = R.drawable.ic_filter_scooter32x32,
                    isVisible = RouteParam.RouteParamType.Scooter in availableTransport,
                    initialPosition = 3,
                )
            )

            add(
                FilterCategory(
                    name = context.getString(R.string.carsharing_tr),
                    enabled = false,
                    icon = R.drawable.ic_carsharing_icon_32x32,
                    isVisible = RouteParam.RouteParamType.Carsharing in availableTransport,
                    initialPosition = 5,
                )
            )

            add(
                FilterCategory(
                    name = context.getString(R.string.taxi_tr),
                    enabled = false,
                    icon = R.drawable.ic_taxi_type_32x32,
                    isVisible = RouteParam.RouteParamType.Taxi in availableTransport,
                    initialPosition = 6,
                )
            )
        }.build().let { persistentList ->
            currentFilters?.let { lastFilters ->
                var updatedPersistentList = lastFilters.create<FilterCategory>()

                // Each previous filter is matched by its display name from resources. A visible
                // match keeps the previous enabled state and becomes visible; no match or an
                // invisible one turns the filter off and hides it. New categories without a
                // previous filter are not added.
                lastFilters.forEach { lastFilter ->

                    persistentList
                        .lastOrNull { it.name == lastFilter.name }
                        .let { category ->

                            updatedPersistentList = updatedPersistentList.add(
                                if (category?.isVisible == true)
                                    lastFilter.copy(isVisible = true)
                                else
                                    lastFilter.copy(enabled = false, isVisible = false)
                            )
                        }
                }

                // The merged list replaces the built one whenever current filters were given, even
                // an empty list.
                updatedPersistentList
            } ?: run {
                persistentList
            }
        }

        return categoryList
    }


    /**
     * Draws a 24 dp rounded square with 8 dp corners and the waypoint letter centred in white 15
     * sp text, returned as a BitmapDrawable.
     */
    fun generateWaypointDrawable(
        context: Context,
        index: Int,
    ): Drawable {
        val drawSize = context.dpToPx(24f)

        return drawSize.let { size ->
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply {

                Canvas(this).let { canvas ->
                    Paint().apply {
                        isAntiAlias = true
                        isDither = true
                        isFilterBitmap = true
                        // Index 0, the start, is filled with the main application colour; every
                        // other index with the text button colour.
                        color = if (index == 0)
                            ContextCompat.getColor(context, ru.garratra.base.R.color.application___main)
                        else
                            ContextCompat.getColor(context, ru.garratra.base.R.color.application___text_button)
                    }.let { paint ->

                        with(canvas) {
                            drawRoundRect(
                                0f, size.toFloat(), size.toFloat(), 0f, context.dpToPx(8f).toFloat(), context.dpToPx(8f).toFloat(), paint
                            )

                            paint.color = context.getColor(R.color.white)

                            paint.textSize = context.run {
                                // Text size is converted from sp to px, so it follows the user's
                                // font scale.
                                DimensionUnit.SP.toPX(15f, this)
                            }
                            paint.textAlign = Paint.Align.CENTER

                            paint.typeface = ResourcesCompat.getFont(context, ru.garratra.base.R.font.inter_medium)

                            val xPos: Int = width / 2
                            // The same baseline shift as in generateLineNumberImage centres the
                            // letter vertically.
                            val yPos: Float = height / 2 - (paint.descent() + paint.ascent()) / 2

                            // index selects the label directly, without the plus one used for
                            // waypoint labels in the strip, so callers pass the label position and
                            // must keep it within 0..15.
                            this.drawText(arrRU[index], xPos.toFloat(), yPos, paint)
                        }
                    }
                }
            }
        }.let { bitmap ->
            BitmapDrawable(context.resources, bitmap)
        }
    }
}
