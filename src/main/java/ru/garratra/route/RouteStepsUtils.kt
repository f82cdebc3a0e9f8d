/*
 * Renders a route summary as a row of small step chips inside a FlexboxLayout. initRouteSteps
 * walks the route's steps in order and, for each kind of step it recognizes, inflates a chip and
 * usually appends a separator view after it. Metro and MCC chips get their round line badge from
 * generateLineNumberImage. checkoutSubwayIsClosed can reveal a night-closure notice, and
 * initTaxiSteps draws a single taxi chip instead of a step list. Both init methods clear the
 * container first, and remote icons arrive later through Glide callbacks, after the chips are
 * already in the layout.
 */
package ru.garratra.route

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.flexbox.FlexboxLayout
import java.util.Calendar
import ru.garratra.R
import ru.garratra.data.bike.BikeIcon
import ru.garratra.data.routes.RouteStep
import ru.garratra.data.routes.results.PublicTransportRoute
import ru.garratra.data.routes.taxi.TaxiResult
import ru.garratra.utils.DateUtils
import ru.garratra.utils.Utils

object RouteStepsUtils {

    /**
     * Lives in the singleton object, so one list is shared by every caller for the life of the
     * process, and entries stay until some caller removes them.
     */
    val listOfFirstStations = mutableListOf<String>()

    /**
     * Each step is tested against a series of separate if blocks rather than a when, so a step
     * whose flags overlap gets a chip from every matching block. The separator that follows a chip
     * belongs to the step before it, and it is added only when that step is not the last one. The
     * foot block is the one exception: it may remove the previous step's separator.
     */
    fun initRouteSteps(publicTransportRoute: PublicTransportRoute, gridLayout: FlexboxLayout) {
        // Clearing first makes a repeated call replace the strip instead of appending a second
        // copy of every chip.
        gridLayout.removeAllViews()
        val layoutInflater = LayoutInflater.from(gridLayout.context)

        val routeSteps = publicTransportRoute.steps
        routeSteps.forEachIndexed { index, routeStep ->
            if (routeStep.isFootType) {
                // Inflated with attachToRoot false, so the foot chip enters the layout only on the
                // branches below that call addView; on the others it is simply dropped.
                val footView = layoutInflater.inflate(
                    R.layout.view_route_step_on_foot,
                    gridLayout,
                    false
                ) as TextView

                // Foot step that is not the last: its chip and separator are added here, or
                // nothing at all is added.
                if (index + 1 != routeSteps.size) {
                    // A walk followed by a subway hall step is shown as one chip with both times
                    // summed. For example, foot time 120 and hall time 60 become a single label
                    // built from 180.
                    if (routeSteps[index + 1].isSubwayHall) {
                        val totalFootTime = routeStep.time.toInt() + routeSteps[index + 1].time.toInt()
                        val time = DateUtils.timeIntToString(gridLayout.context, totalFootTime)

                        footView.text = time
                        gridLayout.addView(footView)
                        gridLayout.addView(
                            layoutInflater.inflate(
                                R.layout.view_route_step_next,
                                gridLayout,
                                false
                            )
                        )
                    } else if (routeStep.distance != 0.0) {
                        // A plain walk with a non-zero distance gets its own time chip. A
                        // zero-distance walk that is not last adds neither a chip nor a separator.
                        val time = DateUtils.timeIntToString(gridLayout.context, routeStep.time.toInt())
                        footView.text = time
                        gridLayout.addView(footView)
                        gridLayout.addView(
                            layoutInflater.inflate(
                                R.layout.view_route_step_next,
                                gridLayout,
                                false
                            )
                        )
                    }
                } else {
                    // This is the last step, so index is at least 1 whenever size is greater than
                    // 1. The size check therefore keeps index - 1 from becoming -1 for a route
                    // that is only one walk.
                    if (routeSteps.size > 1 && routeSteps[index - 1].isSubwayHall) {
                        // Mirrors the forward merge: a final walk that comes right after a hall
                        // step shows the two times summed.
                        val totalFootTime = routeStep.time.toInt() + routeSteps[index - 1].time.toInt()

                        val time = DateUtils.timeIntToString(gridLayout.context, totalFootTime)
                        footView.text = time
                        gridLayout.addView(footView)
                    } else {
                        // A zero-distance final walk shows nothing. It also removes the last
                        // child, which is normally the separator appended after the previous step,
                        // so the strip does not end with a dangling separator.
                        if (routeStep.distance == 0.0) {
                            // The guard covers an empty layout, for example a route made only of
                            // this zero-distance walk.
                            if (gridLayout.childCount > 0) {
                                gridLayout.removeViewAt(gridLayout.childCount - 1)
                            }
                        } else {
                            val time = DateUtils.timeIntToString(gridLayout.context, routeStep.time.toInt())
                            footView.text = time
                            gridLayout.addView(footView)
                        }
                    }
                }
            }

            // The MCD line icon is chosen from the first line's number, and any unmatched number
            // falls back to the D3 drawable. Null lines also falls back to D3, while an empty
            // non-null list throws from first().
            if (routeStep.isTrainMCD) {
                val trainMcdView = layoutInflater.inflate(
                    R.layout.view_route_step_train_mcd,
                    gridLayout,
                    false
                ) as LinearLayout

                val mcdIcon = trainMcdView.findViewById<ImageView>(R.id.mcdIcon)
                mcdIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        gridLayout.context, when (routeStep.lines?.first()?.number) {
                            "D1" -> R.drawable.icon_train_mcd_d_1
                            "D2" -> R.drawable.icon_train_mcd_d_2
                            "D3" -> R.drawable.icon_train_mcd_d_3
                            "D4" -> R.drawable.icon_train_mcd_d_4
                            "D4A" -> R.drawable.icon_train_mcd_d_4a
                            "D5" -> R.drawable.icon_train_mcd_d_5
                            else -> R.drawable.icon_train_mcd_d_3
                        }
                    )
                )

                val trainIcon = trainMcdView.findViewById<ImageView>(R.id.tsIcon)
                trainIcon.setImageResource(RouteStep.getIcon("trainMcd"))

                // With strict_mode on, the first vehicle's number is shown as white text on a
                // fixed grey background, which requires transport to be non-null and non-empty.
                // With it off, the number view is removed from the layout entirely.
                if (RouteSettingsHelper.getSettingsValue("strict_mode", false)) {
                    trainMcdView.findViewById<TextView>(R.id.tsNumber).text = routeStep.transport!![0].number
                    trainMcdView.findViewById<TextView>(R.id.tsNumber).setTextColor(Color.parseColor("#FFFFFF"))
                    trainMcdView.findViewById<TextView>(R.id.tsNumber).setBackgroundColor(Color.parseColor("#6c6a61"))
                } else {
                    trainMcdView.findViewById<TextView>(R.id.tsNumber).visibility = View.GONE
                }

                gridLayout.addView(trainMcdView)

                // Adds the separator only when more steps follow, the same rule every other chip
                // uses.
                if (index + 1 != routeSteps.size) {
                    gridLayout.addView(layoutInflater.inflate(R.layout.view_route_step_next, gridLayout, false))
                }
            }

            // This chip has no number label, only the line icon, picked the same way as in the MCD
            // train block above.
            if (routeStep.isMCDorMCDHall) {
                val mcdView = layoutInflater.inflate(
                    R.layout.view_route_step_mcd,
                    gridLayout,
                    false
                ) as LinearLayout

                // The cast depends on the second child of view_route_step_mcd being an ImageView.
                // Reordering that layout would make this line throw ClassCastException.
                val textView = mcdView.getChildAt(1) as ImageView
                textView.setImageDrawable(
                    ContextCompat.getDrawable(
                        gridLayout.context, when (routeStep.lines?.first()?.number) {
                            "D1" -> R.drawable.icon_train_mcd_d_1
                            "D2" -> R.drawable.icon_train_mcd_d_2
                            "D3" -> R.drawable.icon_train_mcd_d_3
                            "D4" -> R.drawable.icon_train_mcd_d_4
                            "D4A" -> R.drawable.icon_train_mcd_d_4a
                            "D5" -> R.drawable.icon_train_mcd_d_5
                            else -> R.drawable.icon_train_mcd_d_3
                        }
                    )
                )

                gridLayout.addView(mcdView)

                if (index + 1 != routeSteps.size) {
                    gridLayout.addView(layoutInflater.inflate(R.layout.view_route_step_next, gridLayout, false))
                }
            }

            // The metro or MCC badge uses the start stop's line number and color, so startStop
            // must be non-null here. isMcc switches the badge to the ringed style.
            if (routeStep.isSubwayOrMcc) {
                val subwayView = layoutInflater.inflate(
                    R.layout.view_route_step_subway,
                    gridLayout,
                    false
                )

                // Color.parseColor inside the badge generator throws IllegalArgumentException if
                // startStop.color is not a valid color string.
                val lineNumberImage = subwayView.findViewById<ImageView>(R.id.lineNumber)
                lineNumberImage.setImageBitmap(
                    generateLineNumberImage(
                        routeStep.startStop!!.number,
                        routeStep.startStop!!.color,
                        routeStep.isMcc
                    )
                )

                gridLayout.addView(subwayView)

                if (index + 1 != routeSteps.size) {
                    gridLayout.addView(
                        layoutInflater.inflate(
                            R.layout.view_route_step_next,
                            gridLayout,
                            false
                        )
                    )
                }
            }

            // Car-sharing chip; the provider icon is loaded asynchronously and shows up after the
            // chip is already laid out.
            if (routeStep.isCarSharing) {
                val carSharingView = layoutInflater.inflate(
                    R.layout.view_route_step_car_sharing,
                    gridLayout,
                    false
                )

                // Using the application context means the load is not bound to the hosting
                // screen's lifecycle.
                Glide.with(gridLayout.context.applicationContext)
                    .load(routeStep.vehicle?.organization?.icon)
                    .into(carSharingView.findViewById<ImageView>(R.id.carSharingOrgImageView))
                gridLayout.addView(carSharingView)

                // When a parking location exists, a separator and then a 24dp square parking icon
                // follow the car chip, before the usual trailing separator.
                if (routeStep.parking != null) {
                    gridLayout.addView(
                        layoutInflater.inflate(
                            R.layout.view_route_step_next,
                            gridLayout,
                            false
                        )
                    )

                    // Built in code rather than inflated, so its size has to be set explicitly.
                    // The square size is converted from dp with Utils.dp2px and truncated to whole
                    // pixels.
                    val deliveryImageView = ImageView(gridLayout.context)
                    deliveryImageView.layoutParams = ViewGroup.LayoutParams(
                        Utils.dp2px(gridLayout.resources, 24f).toInt(),
                        Utils.dp2px(gridLayout.resources, 24f).toInt()
                    )
                    gridLayout.addView(deliveryImageView)

                    Glide.with(gridLayout.context.applicationContext)
                        .load(routeStep.parking?.icon)
                        .into(deliveryImageView)
                }

                if (index + 1 != routeSteps.size) {
                    gridLayout.addView(
                        layoutInflater.inflate(
                            R.layout.view_route_step_next,
                            gridLayout,
                            false
                        )
                    )
                }

            }

            // Plain car chip, with the same parking-icon tail as car sharing.
            if (routeStep.isCar) {
                gridLayout.addView(
                    layoutInflater.inflate(
                        R.layout.view_route_step_car,
                        gridLayout,
                        false
                    )
                )

                // In the car block this separator is added only when parking is present, before
                // the parking icon. A second separator follows only
                // when the step is not last.
                if (routeStep.parking != null) gridLayout.addView(
                    layoutInflater.inflate(
                        R.layout.view_route_step_next,
                        gridLayout,
                        false
                    )
                )

                // This repeats the parking condition from the statement above, so the icon always
                // comes right after that separator.
                if (routeStep.parking != null) {

                    val deliveryImageView = ImageView(gridLayout.context)
                    deliveryImageView.layoutParams = ViewGroup.LayoutParams(
                        Utils.dp2px(gridLayout.resources, 24f).toInt(),
                        Utils.dp2px(gridLayout.resources, 24f).toInt()
                    )
                    gridLayout.addView(deliveryImageView)

                    Glide.with(gridLayout.context.applicationContext)
                        .load(routeStep.parking?.icon)
                        .into(deliveryImageView)
                }

                if (index + 1 != routeSteps.size) {
                    gridLayout.addView(
                        layoutInflater.inflate(
                            R.layout.view_route_step_next,
                            gridLayout,
                            false
                        )
                    )
                }
            }

            // Переход на МЦД или линию метро.
            if (routeStep.isSubwayTransfer && routeStep.isTransition && routeStep.transferTo != null) {
                // A transfer whose target is one of the listed D lines is drawn as an MCD chip;
                // any other target is drawn as a metro badge.
                if (routeStep.transferTo!!.number == "D1" || routeStep.transferTo!!.number == "D2"
                    || routeStep.transferTo!!.number == "D3" || routeStep.transferTo!!.number == "D4"
                    || routeStep.transferTo!!.number == "D4A" || routeStep.transferTo!!.number == "D5"
                ) {

                    val mcdView = layoutInflater.inflate(
                        R.layout.view_route_step_mcd,
                        gridLayout,
                        false
                    ) as LinearLayout

                    // The drawable is picked from routeStep.lines, not from transferTo. With lines
                    // null, the D3 default is shown whatever the transfer target is.
                    val textView = mcdView.getChildAt(1) as ImageView
                    textView.setImageDrawable(
                        ContextCompat.getDrawable(
                            gridLayout.context, when (routeStep.lines?.first()?.number) {
                                "D1" -> R.drawable.icon_train_mcd_d_1
                                "D2" -> R.drawable.icon_train_mcd_d_2
                                "D3" -> R.drawable.icon_train_mcd_d_3
                                "D4" -> R.drawable.icon_train_mcd_d_4
                                "D4A" -> R.drawable.icon_train_mcd_d_4a
                                "D5" -> R.drawable.icon_train_mcd_d_5
                                else -> R.drawable.icon_train_mcd_d_3
                            }
                        )
                    )

                    gridLayout.addView(mcdView)

                    if (index + 1 != routeSteps.size) {
                        gridLayout.addView(layoutInflater.inflate(R.layout.view_route_step_next, gridLayout, false))
                    }
                } else {
                    // Non-MCD transfer: the badge takes its number and color from transferTo,
                    // while the MCC style still comes from the step's own isMcc.
                    val subwayView = layoutInflater.inflate(
                        R.layout.view_route_step_subway,
                        gridLayout,
                        false
                    )

                    val lineNumberImage = subwayView.findViewById<ImageView>(R.id.lineNumber)
                    lineNumberImage.setImageBitmap(
                        generateLineNumberImage(
                            routeStep.transferTo!!.number,
                            routeStep.transferTo!!.color,
                            routeStep.isMcc
                        )
                    )

                    gridLayout.addView(subwayView)

                    if (index + 1 != routeSteps.size) {
                        gridLayout.addView(
                            layoutInflater.inflate(
                                R.layout.view_route_step_next,
                                gridLayout,
                                false
                            )
                        )
                    }
                }
            }

            // A public-transport step with a null or empty transport list adds no chip and no
            // separator at all.
            if (routeStep.isPublicTransport) {
                if (!routeStep.transport.isNullOrEmpty()) {
                    // Trains and airport expresses use the train layout, which shows the route
                    // number only in strict_mode. The check uses either the step's own flag or the
                    // flag on the first vehicle.
                    if (routeStep.isTrainOrAirportExpress || (routeStep.transport?.first()?.isTrainOrAirportExpress == true)) {
                        val publicTransModel = layoutInflater.inflate(
                            R.layout.view_route_step_train_ts,
                            gridLayout,
                            false
                        )
                        val tsIcon = publicTransModel.findViewById<ImageView>(R.id.tsIcon)
                        tsIcon.setImageResource(RouteStep.getIcon(routeStep.transport!![0].type))

                        // In strict_mode the number takes the vehicle's colors, with white text
                        // when fontColor is null. An unparseable color string makes parseColor
                        // throw IllegalArgumentException.
                        if (RouteSettingsHelper.getSettingsValue("strict_mode", false)) {
                            publicTransModel.findViewById<TextView>(R.id.tsNumber).text =
                                routeStep.transport!![0].number
                            publicTransModel.findViewById<TextView>(R.id.tsNumber)
                                .setTextColor(Color.parseColor(routeStep.transport!![0].fontColor ?: "#FFFFFF"))
                            publicTransModel.findViewById<TextView>(R.id.tsNumber)
                                .setBackgroundColor(Color.parseColor(routeStep.transport!![0].color))
                        } else {
                            publicTransModel.findViewById<TextView>(R.id.tsNumber).visibility = View.GONE
                        }

                        // Counts the alternatives beyond the first vehicle. For example, three
                        // vehicles pass 2 to the extra_ts_placeholder string.
                        if (routeStep.transport!!.size > 1) {
                            publicTransModel.findViewById<TextView>(R.id.extraTs).visibility = View.VISIBLE
                            publicTransModel.findViewById<TextView>(R.id.extraTs).text =
                                gridLayout.context.getString(R.string.extra_ts_placeholder, routeStep.transport!!.size - 1)
                        }

                        gridLayout.addView(publicTransModel)
                    } else {
                        // Every other vehicle type always shows its number, in its own colors,
                        // regardless of strict_mode.
                        val publicTransModel = layoutInflater.inflate(
                            R.layout.view_route_step_public_ts,
                            gridLayout,
                            false
                        )
                        val tsIcon = publicTransModel.findViewById<ImageView>(R.id.tsIcon)
                        tsIcon.setImageResource(RouteStep.getIcon(routeStep.transport!![0].type))
                        publicTransModel.findViewById<TextView>(R.id.tsNumber).text = routeStep.transport!![0].number
                        publicTransModel.findViewById<TextView>(R.id.tsNumber)
                            .setTextColor(Color.parseColor(routeStep.transport!![0].fontColor ?: "#FFFFFF"))
                        publicTransModel.findViewById<TextView>(R.id.tsNumber)
                            .setBackgroundColor(Color.parseColor(routeStep.transport!![0].color))

                        if (routeStep.transport!!.size > 1) {
                            publicTransModel.findViewById<TextView>(R.id.extraTs).visibility = View.VISIBLE
                            publicTransModel.findViewById<TextView>(R.id.extraTs).text =
                                gridLayout.context.getString(R.string.extra_ts_placeholder, routeStep.transport!!.size - 1)
                        }

                        gridLayout.addView(publicTransModel)
                    }

                    // Comparing with lastIndex is the same test as index + 1 != size in the other
                    // blocks.
                    if (index != routeSteps.lastIndex) {
                        gridLayout.addView(
                            layoutInflater.inflate(
                                R.layout.view_route_step_next,
                                gridLayout,
                                false
                            )
                        )
                    }
                }
            }

            // Bike chip: it shows the start station's global id after a "№ " prefix, with an icon
            // for how full that station is.
            if (routeStep.isBikeTransport) {
                val bicycleView = layoutInflater.inflate(
                    R.layout.view_route_step_bicycle,
                    gridLayout,
                    false
                )

                bicycleView.findViewById<TextView>(R.id.firstStationTextView).text = "№ " + routeStep.startStation!!.globalId
                // Electric fullness takes priority whenever it is non-null; otherwise the ordinary
                // fullness picks the icon.
                val icInt = if (routeStep.startStation!!.electricFullness != null) {
                    BikeIcon().fullnessElectroBicycle(routeStep.startStation!!.electricFullness).let {
                        gridLayout.context.getDrawable(it)
                    }
                } else {
                    BikeIcon().fullnessBicycle(routeStep.startStation!!.fullness).let {
                        gridLayout.context.getDrawable(it)
                    }
                }

                // The icon is placed at the start edge, so it ends up on the right in
                // right-to-left layouts.
                bicycleView.findViewById<TextView>(R.id.firstStationTextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    icInt,
                    null,
                    null,
                    null
                )

                val finishIcon = if (routeStep.finishStation!!.electricFullness != null) {
                    BikeIcon().fullnessElectroBicycle(routeStep.finishStation!!.electricFullness)
                } else {
                    BikeIcon().fullnessBicycle(routeStep.finishStation!!.fullness)
                }

                gridLayout.addView(bicycleView)

                if (index + 1 != routeSteps.size) {
                    gridLayout.addView(
                        layoutInflater.inflate(
                            R.layout.view_route_step_next,
                            gridLayout,
                            false
                        )
                    )
                }
            }

            // Scooters reuse the bicycle layout, with the operator logo in place of the station
            // icon.
            if (routeStep.isScooterTransport) {
                val scooterView = layoutInflater.inflate(
                    R.layout.view_route_step_bicycle,
                    gridLayout,
                    false
                )

                val logo = scooterView.findViewById<TextView>(R.id.firstStationTextView)
                val size = Utils.dp2px(gridLayout.context.resources, 24f).toInt()

                // The logo is fetched as a bitmap scaled to 24dp square. It is attached as a
                // compound drawable only when the bitmap is ready, so the scooter code appears
                // first and the logo later. This load uses the view's context, unlike the
                // application-context loads above.
                Glide.with(gridLayout.context)
                    .asBitmap()
                    .load(routeStep.scooter!!.organization!!.logo)
                    .override(size, size)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            logo.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                BitmapDrawable(gridLayout.context.resources, resource), null, null, null
                            )
                        }
                    })
                // Requires both scooter and its organization to be non-null, as the load above
                // already does.
                logo.text = routeStep.scooter!!.code

                gridLayout.addView(scooterView)

                if (index + 1 != routeSteps.size) {
                    gridLayout.addView(
                        layoutInflater.inflate(
                            R.layout.view_route_step_next,
                            gridLayout,
                            false
                        )
                    )
                }
            }

            // The taxi chip is built in code: a centered horizontal LinearLayout wrapping the taxi
            // icon.
            if (routeStep.isTaxi) {
                val taxiIcon = LinearLayout(gridLayout.context)
                val taxiIconImageView = ImageView(gridLayout.context)
                taxiIconImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        gridLayout.context,
                        R.drawable.ic_icon_taxi_route
                    )
                )
                taxiIcon.addView(taxiIconImageView)
                taxiIcon.gravity = Gravity.CENTER
                taxiIcon.orientation = LinearLayout.HORIZONTAL
                val iconParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                iconParams.gravity = Gravity.CENTER
                // The 3dp top margin shifts the icon down slightly within the row.
                iconParams.topMargin = Utils.dp2px(gridLayout.resources, 3f).toInt()
                taxiIconImageView.layoutParams = iconParams
                gridLayout.addView(taxiIcon)

                if (index + 1 != routeSteps.size) {
                    gridLayout.addView(
                        layoutInflater.inflate(
                            R.layout.view_route_step_next,
                            gridLayout,
                            false
                        )
                    )
                }
            }
        }
    }

    /**
     * Draws a 44×44 pixel badge, sized in raw pixels rather than dp, so its on-screen size depends
     * on how the ImageView scales it. The MCC style is a white disc with two colored rings and
     * smaller black text. The default style is a solid colored disc with larger white text.
     */
    fun generateLineNumberImage(number: String, color: String, isMcc: Boolean): Bitmap {
        val bitmap = Bitmap.createBitmap(44, 44, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isDither = true
        paint.isFilterBitmap = true
        if (isMcc) {
            paint.color = Color.WHITE
            canvas.drawCircle(22f, 22f, 22f, paint)
            paint.color = Color.parseColor(color)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 2f
            // With a 2px stroke centered on radii 20 and 16, the rings cover roughly radius 19–21
            // and 15–17, leaving white between them.
            canvas.drawCircle(22f, 22f, 20f, paint)
            canvas.drawCircle(22f, 22f, 16f, paint)
            paint.color = Color.BLACK
            // The style is switched back to FILL so the text is filled rather than outlined.
            paint.style = Paint.Style.FILL
            paint.textSize = 18f
        } else {
            paint.color = Color.parseColor(color)
            canvas.drawCircle(22f, 22f, 22f, paint)
            paint.color = Color.WHITE
            paint.textSize = 25f
        }
        // If no font family with this name is available, Typeface.create falls back to the default
        // family in bold.
        paint.typeface = Typeface.create("MoscowSans", Typeface.BOLD)
        paint.textAlign = Paint.Align.CENTER
        // Subtracting half of descent plus ascent centers the glyphs vertically. For example,
        // ascent -18 and descent 5 give (-13)/2 = -6.5, so the baseline sits at 22 + 6.5 = 28.5.
        canvas.drawText(
            number,
            (canvas.width / 2).toFloat(),
            canvas.height / 2 - (paint.descent() + paint.ascent()) / 2,
            paint
        )
        return bitmap
    }

    /**
     * This only ever sets the notice to VISIBLE and never hides it, so a caller reusing the view
     * has to reset its visibility first. The paddings are in dp and are applied only when
     * resources is given.
     */
    fun checkoutSubwayIsClosed(
        steps: List<RouteStep>,
        subwayTextView: TextView,
        paddingLeft: Float,
        paddingTop: Float,
        paddingRight: Float,
        paddingBottom: Float,
        resources: Resources? = null
    ) {
        val calendar = Calendar.getInstance()
        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        // Hours 1 through 4 inclusive cover 01:00 to 04:59 in the device's local time zone.
        val isSubwayClosed = currentHour in 1..4

        // The notice applies only when at least one step is a subway or MCD step, and never in
        // strict_mode.
        if (steps.firstOrNull { it.isSubwayOrMCD } != null) {
            if (isSubwayClosed && !RouteSettingsHelper.getSettingsValue("strict_mode", false)) {
                subwayTextView.visibility = View.VISIBLE

                resources?.let {
                    subwayTextView.setPadding(
                        Utils.dp2px(resources, paddingLeft).toInt(),
                        Utils.dp2px(resources, paddingTop).toInt(),
                        Utils.dp2px(resources, paddingRight).toInt(),
                        Utils.dp2px(resources, paddingBottom).toInt()
                    )
                }
            }
        }
    }

    /**
     * Replaces the container's content with one taxi chip. The price text comes from the caller,
     * while the icon and title come from the first service, so an empty services list makes
     * first() throw.
     */
    fun initTaxiSteps(taxiResult: TaxiResult, gridLayout: FlexboxLayout, routeTaxiPriceValue: String) {
        gridLayout.removeAllViews()
        val layoutInflater = LayoutInflater.from(gridLayout.context)

        val taxiRouteView = layoutInflater.inflate(R.layout.view_all_route_taxi, gridLayout, false)

        val viewAllRouteTaxiName = taxiRouteView.findViewById<TextView>(R.id.view_all_route_taxi___name)

        val separateDotPrice = taxiRouteView.findViewById<View>(R.id.view_all_route_taxi__separate_dot_price)

        val viewAllTaxiPrice = taxiRouteView.findViewById<TextView>(R.id.view_all_route_taxi__route_taxi_price)
        viewAllTaxiPrice.text = routeTaxiPriceValue

        // The service icon is scaled to 20dp square and set on the name view when ready, so the
        // title and price show first.
        val size = Utils.dp2px(gridLayout.context.resources, 20f).toInt()
        Glide.with(gridLayout.context)
            .asBitmap()
            .load(taxiResult.services.first().smallIcon)
            .override(size, size)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    viewAllRouteTaxiName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        BitmapDrawable(gridLayout.context.resources, resource), null, null, null
                    )
                }
            })
        viewAllRouteTaxiName.text = taxiResult.services.first().title

        gridLayout.addView(taxiRouteView)
    }
}
