package ru.garratra.feature__main.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.flexbox.FlexboxLayout
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.base.utils.toStringFormat
import ru.garratra.core.time.Seconds
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.images
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.public_transport.BikeIcon

object RouteStepsUtils {

    /**
     * Tracks whether the view most recently added to the grid is an arrow; addNextArrow and the
     * foot parking block read it to avoid two arrows in a row. It lives on the object, so its
     * value carries over from one call to the next until a view is added.
     */
    private var isLastNextArrow = false

    /**
     * Waypoint labels are picked by position. Callers add 1 to the waypoint index, so index 0
     * shows the second entry, and with 16 entries the highest usable index is 14.
     */
    private val arrRU =
        arrayListOf("А",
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
            "Р"
        )

    /**
     * Step types that have a parking stop. A foot step's journeyType is checked against this list,
     * and so are the stepType values of the route's steps.
     */
    private val stepsWithParkingList: PersistentList<String> = persistentListOf("scooter", "carSharing", "bicycle")

    /**
     * Appends one view per step to gridLayout, with arrow views between steps. It never clears the
     * grid, and the zero-distance foot branch removes the grid's last child, so the result depends
     * on what is already in the grid.
     */
    private fun createWithOtherStep(
        steps: List<RouteResults.StepInfo>,
        inflater: LayoutInflater,
        gridLayout: FlexboxLayout,
        wayPointsSize: Int,
        isAddWayPointInRoute: Boolean,
        strict: Boolean
    ) {
        steps.forEachIndexed { index, step ->
            if (step.stepType == "waypoint") {
                inflater.inflate(R.layout.view_route_step_waypoint, gridLayout, false).apply {
                    this as TextView
                    // A null step.index falls back to the first label. Otherwise the index is
                    // shifted by one, e.g. index 0 -> "Б", index 2 -> "Г".
                    text = arrRU[step.index?.plus(1) ?: 0]
                }.apply {
                    gridLayout.addView(this)
                    isLastNextArrow = false
                }
                // Arrows go only between steps; the last step gets none after it.
                if (index + 1 != steps.size) {
                    inflater.inflate(R.layout.view_route_step_next, gridLayout, false).apply {
                        gridLayout.addView(this)
                        isLastNextArrow = true
                    }
                }
            }

            if (step.stepType == "foot") {

                // после последнего пешего шага перед точками маршрута показываем парковку
                if (
                    wayPointsSize > 0
                    && index == steps.size - 1
                    && stepsWithParkingList.contains(step.journeyType)
                    && !isLastNextArrow
                ) {
                    inflater.inflate(R.layout.view_route_step_next, gridLayout, false).apply {
                        gridLayout.addView(this)
                        isLastNextArrow = true
                    }

                    // first throws NoSuchElementException unless some step has a stepType in
                    // stepsWithParkingList. Matching journeyType above does not guarantee this.
                    getParkingView(
                        context = gridLayout.context,
                        stepType = steps.first {
                            stepsWithParkingList.contains(it.stepType)
                        }.stepType
                    ).also {
                        // 8dp of top padding for the parking view.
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

                inflater.inflate(R.layout.view_route_step_on_foot, gridLayout, false).apply {
                    this as TextView
                    when {
                        // This is the last step. A previous subway-hall step has its time folded
                        // into this walk, e.g. 120 s + 60 s shows 180 s. The steps.size > 1 check
                        // keeps index - 1 from going negative.
                        index + 1 == steps.size -> {
                            if (steps.size > 1 && steps[index - 1].isSubwayHall) {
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
                                // A zero-length final walk adds no view of its own. It also
                                // removes whatever view was added last, and expects the grid to
                                // have at least one child.
                                gridLayout.removeViewAt(gridLayout.childCount - 1)
                            }
                        }
                        // Safe to read index + 1 here because the last step was handled by the
                        // branch above. A following subway-hall step's time is merged into this
                        // walk, e.g. 90 s + 30 s shows 120 s.
                        steps[index + 1].isSubwayHall -> {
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
                        // A zero-distance walk that is not last and not followed by a hall adds no
                        // view for itself.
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
                    // Runs after every branch above, including when no foot view was added.
                    if (wayPointsSize > 0 || index + 1 != steps.size) {
                        inflater.inflate(R.layout.view_route_step_next, gridLayout, false).apply {
                            gridLayout.addView(this)
                            isLastNextArrow = true
                        }
                    }
                }
                // Runs for every foot step, so each one appends all wayPointsSize labels, indexes
                // 0 until wayPointsSize. No arrows are placed between these labels.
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
                inflater.inflate(R.layout.view_route_step_train_ts, gridLayout, false)

                    .apply {
                        findViewById<ImageView>(R.id.tsIcon).also {
                            when {
                                // When lines is present it must be non-empty, since first() throws
                                // on an empty list. A null lines skips the server icon and uses
                                // the local fallback.
                                step.lines?.first()?.icon != null -> {
                                    it.images.load(step.lines?.first()?.icon).into(it)
                                }
                                else -> {
                                    // Known line numbers map to local drawables. A null or unknown
                                    // number falls back to the D3 image.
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
                        // Color.parseColor throws if the color string is null or cannot be parsed,
                        // so strict mode needs both colors on the first transport.
                        if (strict) {
                            findViewById<TextView>(R.id.tsDirection).also {
                                it.visible()
                                it.setTextColor(Color.parseColor(step.transport?.get(0)?.fontColor?.raw))
                                it.backgroundTintList =
                                    ColorStateList.valueOf(Color.parseColor(step.transport?.get(0)?.color?.raw))
                                it.text = step.transport?.getOrNull(0)?.pathName
                            }
                        } else {
                            findViewById<View>(R.id.tsDirection).gone()
                        }
                        // The number badge is never shown for this step type.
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
                inflater.inflate(R.layout.view_route_step_subway, gridLayout, false)
                    .apply {
                        with(findViewById<ImageView>(R.id.lineNumber)) {
                            // Without a server icon, the line image is drawn locally. A null lines
                            // leaves the view with no drawable.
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

            if (step.stepType == "carSharing") {
                inflater
                    .inflate(R.layout.view_route_step_car_sharing, gridLayout, false).apply {
                        val org = step.vehicle?.organization
                        if (org != null) {
                            // When the organization is present but its icon is empty, the image
                            // keeps the visibility set in its layout.
                            if (org.icon.isNotEmpty()) {
                                with(findViewById<ImageView>(R.id.carSharingOrgImageView)) {
                                    visibility = View.VISIBLE
                                }
                                // Loads asynchronously. The bitmap is set on the inflated view
                                // whenever it arrives, even after that view has been added to the
                                // grid.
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

                                        // Nothing is reset on clear, so the last bitmap stays on
                                        // the ImageView.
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
                if (step.vehicle != null) {
                    // A 24x24dp ImageView with no image is placed after the car-sharing view
                    // whenever a vehicle is present.
                    val imageView = ImageView(gridLayout.context)
                    val layoutImage = ViewGroup.LayoutParams(
                        gridLayout.context.dpToPx(24f),
                        gridLayout.context.dpToPx(24f),
                    )
                    imageView.layoutParams = layoutImage
                    gridLayout.addView(imageView)
                    isLastNextArrow = false
                }
                if (isAddWayPointInRoute && wayPointsSize > 0) {
                    // Runs wayPointsSize + 1 times, one more than the foot and scooter branches,
                    // e.g. 2 waypoints give labels at indexes 0, 1 and 2. addNextArrow comes
                    // before each label. addWayPoint clears the flag, so every label gets an arrow
                    // in front of it.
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

            if (step.isSubwayTransfer && step.isTransition == true && step.transferTo != null) {
                // Transfers onto an MCD line use the round MCD stop icons. Every other transfer
                // shows the destination line image.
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
                            // Expects the layout root to be a LinearLayout with the ImageView as
                            // its second child. Any other structure throws ClassCastException.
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

            if (
                step.stepType == "publicTransport"
                || step.stepType == "train"
            ) {
                if (step.isTrainOrAirportExpress) {
                    inflater
                        .inflate(R.layout.view_route_step_train_ts, gridLayout, false).apply {
                            // The number is filled in and both colors are parsed even though the
                            // view is hidden below, so both color strings must still parse.
                            findViewById<ImageView>(R.id.tsIcon).setImageResource(getIcon(step.transport?.get(0)?.type))
                            findViewById<TextView>(R.id.tsNumber).text = step.transport?.get(0)?.number
                            findViewById<TextView>(R.id.tsNumber).setTextColor(Color.parseColor(step.transport?.get(0)?.color?.raw))
                            findViewById<TextView>(R.id.tsNumber).backgroundTintList = ColorStateList.valueOf(Color.parseColor(step.transport?.get(0)?.color?.raw))

                            findViewById<TextView>(R.id.tsNumber).visibility = View.GONE

                            // transport must be non-null here, or !! throws. The badge counts the
                            // transports after the first, e.g. 3 transports -> argument 2.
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
                                    // The !! calls throw when the first transport has no fontColor
                                    // or color.
                                    it.setTextColor(Color.parseColor(step.transport!![0].fontColor!!.raw))
                                    it.backgroundTintList = ColorStateList.valueOf(Color.parseColor(step.transport!![0].color!!.raw))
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
                        findViewById<TextView>(R.id.tsNumber).backgroundTintList = ColorStateList.valueOf(Color.parseColor(step.transport?.get(0)?.color?.raw))
                        findViewById<TextView>(R.id.tsNumber).setTextColor(Color.parseColor(step.transport?.get(0)?.fontColor?.raw))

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
                // lastIndex is steps.size - 1, so this is the same rule as the other branches: no
                // arrow after the last step.
                if (index != steps.lastIndex) {
                    inflater.inflate(R.layout.view_route_step_next, gridLayout, false).apply {
                        gridLayout.addView(this)
                        isLastNextArrow = true
                    }
                }
            }

            if (step.isBikeTransport) {
                inflater
                    .inflate(R.layout.view_route_step_bicycle, gridLayout, false)
                    .apply {

                        BikeIcon().fullnessElectroBicycle(
                            step.finishStationRoute?.fullness
                        )
                        // Safe call: the view is only shown if the layout contains
                        // organization_image.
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

                // The parking view follows the bike view every time. Arrows are added between them
                // only when this is not the last step.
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
                // The parking stop is shown only for a non-empty parkingAddress. The step view
                // itself is added either way.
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
                    // Set whether or not the arrow above was added.
                    isLastNextArrow = true

                    inflater
                        .inflate(R.layout.view_route_step__scooter_parking, gridLayout, false).apply {

                        }.apply {
                            gridLayout.addView(this)
                            isLastNextArrow = false
                        }
                }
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

            if (step.isTaxi) {
                // Built in code rather than inflated: a horizontal, centered LinearLayout holding
                // the taxi icon, with a 3dp top margin on the icon.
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
     * Adds an arrow unless the last view added is already one, so repeated calls never stack
     * arrows.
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
     * Label is arrRU[index + 1], e.g. index 0 -> "Б". checkIndex does not affect the result.
     * Adding a label clears isLastNextArrow, so the next addNextArrow call adds an arrow.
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

}
