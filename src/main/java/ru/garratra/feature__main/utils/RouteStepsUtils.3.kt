package ru.garratra.feature__main.utils

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.android.flexbox.FlexboxLayout
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.base.utils.toStringFormat
import ru.garratra.core.time.Seconds
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.gone
import ru.garratra.core__android.images
import ru.garratra.core__android.visible
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults.RouteResultItem.RouteStep
import ru.garratra.feature__main.data.model.public_transport.BikeIcon
import ru.garratra.feature__main.databinding.ViewRouteStepParkingBinding
import ru.garratra.feature__main.databinding.ViewRouteStepTaxiBinding

object RouteStepsUtils {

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
        // Each step passes through every check below in turn, so a step that matches more than one
        // (a subway transfer flag alongside its type, or isBikeTransport alongside a type) adds
        // more than one view. The order of these blocks fixes the order of views in the row.
        tourSteps.forEachIndexed { tourIndex, step ->
            val i = tourIndex + 1
            if (step is RouteStep.WaypointRouteStep) {
                inflater.inflate(R.layout.view_route_step_waypoint, gridLayout, false).apply {
                    this as TextView
                    // The letter index is step.index + 1, and a null index gives 0. Index 2 shows
                    // arrRU[3] = "Г" and a null index shows "А". arrRU holds 16 entries, so
                    // step.index must stay at or below 14.
                    text = arrRU[(step.index?.inc() ?: 0)]
                    gridLayout.addView(this)
                }
                isLastNextArrow = false
                if (i != tourSteps.size) {
                    addNextArrow(gridLayout, inflater)
                }
            }
            if (step is RouteStep.FootRouteStep) {
                if (wayPointListSize > 0) {
                    // The parking view is inserted only before the last walking step, and only
                    // when the route has waypoints and its type is one of stepsWithParkingList.
                    if (tourIndex == tourSteps.size - 1 && stepsWithParkingList.contains(result.type)) {
                        if (tourIndex != tourSteps.lastIndex) {
                            addNextArrow(gridLayout, inflater)
                        }
                        // `first` throws NoSuchElementException when no step has a stepType in
                        // stepsWithParkingList. Any route whose type is in that list must
                        // therefore contain such a step.
                        tourSteps.first { stepsWithParkingList.contains(it.stepType) }.also {
                            val parkingView = getParkingView(gridLayout.context, it.stepType)
                            parkingView.setPadding(0, gridLayout.context.dpToPx(8f), 0, 0)
                            gridLayout.addView(parkingView)
                        }
                        isLastNextArrow = false
                        // This arrow separates the parking view from the walking view inflated
                        // next.
                        addNextArrow(gridLayout, inflater)
                    }
                }
                inflater.inflate(R.layout.view_route_step_on_foot, gridLayout, false).apply {
                    this as TextView
                    if (i != tourSteps.size) { // если не последний шаг
                        // When the next step is a subway hall, the walk into it is shown as one
                        // time. For example, 120 s plus a 60 s hall step shows 180 s. The hall
                        // step adds no view of its own here.
                        if ((tourSteps[i].isSubwayHall)) {// если есть шаг перед зданием метро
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
                        // For the last step, the hall sits before it. The size check keeps
                        // `tourIndex - 1` from reaching -1 on a one-step route.
                        if (tourSteps.size > 1 && tourSteps[tourIndex - 1].isSubwayHall) {// если шаг перед зданием метро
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
                            // A final walking step with zero distance and no hall before it adds
                            // no view. Instead it removes the view added just before it, which is
                            // the arrow left by the previous step, so the row does not end on an
                            // arrow.
                            gridLayout.removeViewAt(gridLayout.childCount - 1)
                        }

                    }
                }
                // `0..wayPointListSize` is inclusive, so this adds wayPointListSize + 1
                // arrow-then-waypoint pairs. With 2 it uses numbers 0, 1 and 2. The bike and
                // scooter blocks use `until` and put the waypoint before the arrow.
                if (tourSteps.size == 1) {
                    if (wayPointListSize > 0 && isShowWayPointsInRoute) {
                        for (number in 0..wayPointListSize) {
                            addNextArrow(gridLayout, inflater)
                            addWayPoint(number, true, gridLayout, inflater)
                        }
                    }
                }
            }

            if (step is RouteStep.TrainMCDRouteStep) {
                inflater.inflate(R.layout.view_route_step_train_ts, gridLayout, false).apply {
                    findViewById<ImageView>(R.id.tsIcon).apply {
                        val url = step.lines?.first()?.icon
                        // Without an icon URL, a bundled drawable is chosen by line number.
                        // Numbers not listed get the D3 rectangle.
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
                    // The direction chip takes its text and colours from the first transport. Both
                    // colour strings must be accepted by Color.parseColor, which throws
                    // IllegalArgumentException otherwise.
                    if (isStrictTs) {
                        findViewById<TextView>(R.id.tsDirection).also { direction ->
                            direction.visible()
                            direction.setTextColor(Color.parseColor(step.transport?.get(0)?.fontColor?.raw))
                            direction.backgroundTintList =
                                ColorStateList.valueOf(Color.parseColor(step.transport?.get(0)?.color?.raw))
                            direction.text = step.transport?.getOrNull(0)?.pathName
                        }
                    } else {
                        findViewById<View>(R.id.tsDirection).gone()
                    }
                    // MCD steps show only the icon; the number chip stays hidden.
                    findViewById<View>(R.id.tsNumber).gone()
                    gridLayout.addView(this)
                }
                isLastNextArrow = false
                if (i != tourSteps.size) { // если не последний шаг
                    addNextArrow(gridLayout, inflater)
                }
            }

            if (step is RouteStep.SubwayRouteStep) {
                with(gridLayout) {
                    // если предыдущий шаг (или шаг перед пересадкой) — здание метро
                    val hallIndex =
                        if (tourSteps.getOrNull(tourIndex - 1)?.isSubwayTransfer == true) tourIndex - 2 else tourIndex - 1
                    val isSubwayHall: Boolean = tourSteps.getOrNull(hallIndex)?.isSubwayHall == true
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
                            // This falls back to a generated line-number image when there is no
                            // icon URL or the image call returns null. `step.lines` must be
                            // non-empty for `first()`.
                            if (url == null || images.load(url).into(this) == null) {
                                val line = step.lines.first()
                                setImageDrawable(line.generateLineNumberImage(gridLayout.context))
                            }
                        }
                        addView(this)
                        isLastNextArrow = false
                        if (i != tourSteps.size) { // если не последний шаг
                            addNextArrow(gridLayout, inflater)
                        }
                    }
                    // следующий шаг — пересадка
                    val isNextTransfer = tourSteps.getOrNull(tourIndex + 1)?.isSubwayTransfer == true
                    // следующий шаг (или шаг после пересадки) — здание метро
                    val endHallIndex = if (isNextTransfer) tourIndex + 2 else tourIndex + 1
                    val isEndStationSubwayHall: Boolean = tourSteps.getOrNull(endHallIndex)?.isSubwayHall == true

                    // вместо проверки на последний шаг
                    val isEndAfterHall = (endHallIndex + 1) <= tourSteps.lastIndex
                    // This adds a walking view after the ride when the next step is a transfer
                    // that no hall follows, or when the hall is the final step. Both cases
                    // guarantee that index tourIndex + 1 exists for the time read below.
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
                            // In the transfer-without-hall case more steps may follow, so the
                            // arrow is added only when they do.
                            if (isEndAfterHall) {
                                addNextArrow(gridLayout, inflater)
                            }
                        }
                    }
                }
            }
            if (step is RouteStep.CarSharingRouteStep) {
                inflater.inflate(R.layout.view_route_step_car_sharing, gridLayout, false)
                    .apply {
                        val organization = step.vehicle?.organization
                        if (organization != null) {
                            if (organization.icon.isNotEmpty()) {
                                // An organization with an empty icon string keeps the image view's
                                // visibility from the layout; only a null organization hides it.
                                this.findViewById<ImageView>(R.id.carSharingOrgImageView).visibility =
                                    View.VISIBLE
                                val target: Target<Bitmap> = object : CustomTarget<Bitmap>() {
                                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                        this@apply.findViewById<ImageView>(R.id.carSharingOrgImageView)
                                            .setImageBitmap(resource)
                                    }

                                    // Clearing does nothing, so a bitmap already set stays in the
                                    // view.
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
                if (isShowWayPointsInRoute && wayPointListSize > 0) {
                    // The inclusive range adds wayPointListSize + 1 arrow-then-waypoint pairs, the
                    // same as the one-step walking route.
                    for (number in 0..wayPointListSize) {
                        addNextArrow(gridLayout, inflater)
                        addWayPoint(number, true, gridLayout, inflater)
                    }
                }
                if (i != tourSteps.size) { // если не последний шаг
                    addNextArrow(gridLayout, inflater)
                }
            }
            // A transfer step is drawn only when it is flagged as a transition and has a target
            // line. MCD numbers get the round MCD icon layout; any other number gets the subway
            // line layout.
            if (step.isSubwayTransfer && step.isTransition == true && step.transferTo != null) {
                if (step.transferTo?.number == "D1" || step.transferTo?.number == "D2" || step.transferTo?.number == "D3" || step.transferTo?.number == "D4" || step.transferTo?.number == "D4A" || step.transferTo?.number == "D5") {
                    inflater.inflate(R.layout.view_route_step_mcd, gridLayout, false)
                        .apply {
                            this as LinearLayout
                            // This relies on view_route_step_mcd having its icon as the second
                            // child. Reordering that layout breaks this cast.
                            val iconMCD = this.getChildAt(1) as ImageView
                            val drawable = ContextCompat.getDrawable(
                                gridLayout.context, when (step.transferTo?.number) {
                                    "D1" -> R.drawable.common___mcd1_stop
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

            when (step) {
                is RouteStep.PublicTransportRouteStep -> {
                    // A public transport step whose stops all lack transports adds no view and no
                    // arrow.
                    if (step.stops.any { !it.transportList.isNullOrEmpty() }) {
                        if (step.isTrainOrAirportExpress) {
                            inflater.inflate(R.layout.view_route_step_train_ts, gridLayout, false)
                                .apply {
                                    this.findViewById<ImageView>(R.id.tsIcon).apply {
                                        this.setImageResource(getIcon(step.transport?.get(0)?.type))
                                    }
                                    this.findViewById<TextView>(R.id.tsNumber).apply {
                                        this.text = step.transport?.get(0)?.number
                                        this.setTextColor(Color.parseColor(step.transport?.get(0)?.color?.raw))
                                        this.backgroundTintList =
                                            ColorStateList.valueOf(Color.parseColor(step.transport?.get(0)?.color?.raw))
                                    }
                                    this.findViewById<TextView>(R.id.tsNumber).visibility = View.GONE
                                    // `transport` must be non-null here. The extra badge shows the
                                    // count beyond the first, so 3 transports show 2.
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
                                            direction.setTextColor(Color.parseColor(step.transport?.get(0)?.fontColor?.raw))
                                            direction.backgroundTintList =
                                                ColorStateList.valueOf(Color.parseColor(step.transport?.get(0)?.color?.raw))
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
                                            ColorStateList.valueOf(Color.parseColor(step.transport?.get(0)?.color?.raw))
                                        this.setTextColor(Color.parseColor(step.transport?.get(0)?.fontColor?.raw))
                                    }
                                    if (step.transport!!.size > 1) {
                                        this.findViewById<TextView>(R.id.extraTs).visibility =
                                            View.VISIBLE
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
                        // This is the same "not the last step" test as `i != tourSteps.size`,
                        // written with the 0-based index.
                        if (tourIndex != tourSteps.lastIndex) {
                            addNextArrow(gridLayout, inflater)
                        }
                    }
                }
                else -> {}
            }

            // This branches on the flag rather than on the step type, so it can add a bicycle view
            // in addition to a view from a type branch above.
            if (step.isBikeTransport) {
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
                if (isShowWayPointsInRoute) {
                    // Exactly wayPointListSize waypoints are added here, each followed by an
                    // arrow.
                    for (number in 0 until wayPointListSize) {
                        addWayPoint(number, true, gridLayout, inflater)
                        addNextArrow(gridLayout, inflater)
                    }
                }

            }

            if (step is RouteStep.ScooterRouteStep) {
                inflater.inflate(R.layout.view_route_step_scooter, gridLayout, false)
                    .apply {
                        val scooterIcon = this.findViewById<ImageView>(R.id.organization_image)
                        // The logo is requested at 24 dp square so the bitmap matches the icon
                        // slot.
                        val size = gridLayout.context.dpToPx(24f)
                        Glide.with(gridLayout.context)
                            .asBitmap()
                            .load(step.organizationLogo)
                            .override(size, size)
                            .into(object : CustomTarget<Bitmap>() {
                                // The bitmap is set only when the load succeeds; on failure the
                                // icon keeps whatever the layout shows.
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

            if (step is RouteStep.TaxiRouteStep) {
                // если предыдущий шаг (или шаг перед пересадкой) — здание метро
                val hallIndex =
                    if (tourSteps.getOrNull(tourIndex - 1)?.isSubwayTransfer == true) tourIndex - 2 else tourIndex - 1
                val isSubwayHall: Boolean = tourSteps.getOrNull(hallIndex)?.isSubwayHall == true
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
                    with(BindingUtils.createBinding(context, this, ViewRouteStepTaxiBinding::inflate) as ViewRouteStepTaxiBinding) {
                        ytaxiIcon.visibility = if ((step as RouteStep.TaxiRouteStep).isYTaxi) View.VISIBLE else View.GONE

                        addView(root)
                        isLastNextArrow = false

                        if (i != tourSteps.size) { // если не последний шаг
                            addNextArrow(gridLayout, inflater)
                        }
                        // следующий шаг (или шаг после пересадки) — здание метро
                        val endHallIndex =
                            if (tourSteps.getOrNull(tourIndex + 1)?.isSubwayTransfer == true) tourIndex + 2 else tourIndex + 1
                        val isEndStationSubwayHall: Boolean = tourSteps.getOrNull(endHallIndex)?.isSubwayHall == true
                        // вместо проверки на последний шаг
                        val isEndAfterHall = (endHallIndex + 1) <= tourSteps.lastIndex
                        // Unlike the subway case, a following transfer with no hall adds no
                        // walking view here; only a hall as the final step does.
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
                                    if (isEndAfterHall) {
                                        addNextArrow(gridLayout, inflater)
                                    }
                                }
                        }
                    }
                }
            }
            if (step is RouteStep.CarRouteStep) {
                // если предыдущий шаг (или шаг перед пересадкой) — здание метро
                val hallIndex =
                    if (tourSteps.getOrNull(tourIndex - 1)?.isSubwayTransfer == true) tourIndex - 2 else tourIndex - 1
                val isSubwayHall: Boolean = tourSteps.getOrNull(hallIndex)?.isSubwayHall == true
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
                    // The parking block comes after the car view and its arrow, so the order is
                    // car, arrow, parking, arrow.
                    if ((step as RouteStep.CarRouteStep).parking != null) {
                        with(BindingUtils.createBinding(context, this, ViewRouteStepParkingBinding::inflate) as ViewRouteStepParkingBinding) {
                            // иконка парковки по умолчанию
                            fun ViewRouteStepParkingBinding.setDefaultParkingView(layout: FlexboxLayout) {
                                this.parkingIcon.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(layout.context, R.color.main__building_single_transport_route_card___route__public_transport__line_color))
                            }

                            if ((step as RouteStep.CarRouteStep).parking?.icon?.isNotEmpty() == true) {
                                val url = (step as RouteStep.CarRouteStep).parking?.icon

                                val size = gridLayout.context.dpToPx(24f)
                                val target: Target<Bitmap> = object : CustomTarget<Bitmap>() {
                                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                        parkingIcon.setImageBitmap(resource)
                                    }

                                    // On failure the icon stays empty (it was cleared above) and
                                    // only the default tint is applied.
                                    override fun onLoadFailed(errorDrawable: Drawable?) {
                                        setDefaultParkingView(gridLayout)
                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {}
                                }

                                // The icon starts empty so that only a loaded bitmap or, on
                                // failure, the default tint shows.
                                parkingIcon.setImageDrawable(null)

                                Glide.with(gridLayout.context)
                                    .asBitmap()
                                    .load(url)
                                    .override(size, size)
                                    .into(target)
                            } else {
                                this.setDefaultParkingView(gridLayout)
                            }

                            // The 8 dp top padding matches the parking view added before a final
                            // walking step.
                            this.root.setPadding(0, gridLayout.context.dpToPx(8f), 0, 0)
                            addView(root)
                            // The arrow after the parking view is inflated directly and added even
                            // when the car step is the last step.
                            addView(inflater.inflate(R.layout.view_route_step_next, gridLayout, false))
                        }
                    }
                    // следующий шаг (или шаг после пересадки) — здание метро
                    val endHallIndex =
                        if (tourSteps.getOrNull(tourIndex + 1)?.isSubwayTransfer == true) tourIndex + 2 else tourIndex + 1
                    val isEndStationSubwayHall: Boolean = tourSteps.getOrNull(endHallIndex)?.isSubwayHall == true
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
     * These strings are compared with `result.type` and `stepType` by exact equality.
     */
    private val stepsWithParkingList = persistentListOf(
        "scooter",
        "carSharing",
        "bicycle"
    )

    /**
     * This is a single value shared by every call because it lives in an object. Each branch sets
     * it to false right after adding a content view.
     */
    var isLastNextArrow: Boolean = false

    /**
     * The letters are indexed by waypoint index + 1, and slot 0 is used for a waypoint with no
     * index.
     */
    private val arrRU = arrayListOf(
        "А",
        "Б",
        "В",
        "Г",
        "Д",
        "Е",
        "Ж",
        "З",
        "И",
        "К",
        "Л",
        "М",
        "Н",
        "О",
        "П",
        "Р",
    )
}
