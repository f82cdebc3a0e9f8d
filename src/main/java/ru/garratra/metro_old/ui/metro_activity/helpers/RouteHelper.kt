/*
 * Builds a horizontal route strip by appending child views straight into a caller-supplied
 * LinearLayout, one group per station in list order. Each group can hold a leading arrow, an
 * optional transport-type icon, a line badge and, in full mode, the station name. A line number in
 * the fixed D-list gets an image badge; any other line gets a round text badge showing the number.
 * Nothing is removed from the layout first, so a second call with the same layout appends a second
 * strip after the first.
 */
package ru.garratra.metro_old.ui.metro_activity.helpers

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import ru.garratra.R
import ru.garratra.metro_old.data.SubwayStation
import ru.garratra.metro_old.utils.DisplayHelper.dp2px
import ru.garratra.metro_old.utils.DrawHelper
import ru.garratra.utils.Utils

class RouteHelper(private val ctx: Context) {
    /**
     * Every station except the first gets a leading arrow, so a three-station list yields station,
     * arrow, station, arrow, station; an empty list adds nothing.
     */
    fun generateHorizontalRouteLine(
        view: LinearLayout,
        transferList: ArrayList<SubwayStation>,
        onlyIcons: Boolean = false
    ) {
        transferList.forEachIndexed { i, item ->
            generateRouteLinePart(item, i != 0, view, onlyIcons)
        }
    }

    private fun generateRouteLinePart(
        item: SubwayStation,
        prependArrow: Boolean,
        view: LinearLayout,
        onlyIcons: Boolean = false
    ) {
        // The down-arrow drawable is turned a quarter turn counter-clockwise so it points along
        // the row, with 10dp of padding on each side separating it from its neighbours.
        if (prependArrow) {
            val imageView = ImageView(ctx)
            imageView.setImageResource(R.drawable.metro_arrow_down)
            imageView.rotation = -90f
            val arrowParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            arrowParams.gravity = Gravity.CENTER
            val padding = dp2px(view.context.resources, 10f)
            imageView.setPadding(padding, 0, padding, 0)
            imageView.layoutParams = arrowParams
            view.addView(imageView)
        }

        // In icon-only mode a type icon comes before the badge: 45dp square for type "mcd", 29dp
        // for anything else, including null.
        if (onlyIcons) {

            val iconInside = ImageView(ctx)

            val iconInsideSize = dp2px(view.context.resources, if (item.type == "mcd") 45f else 29f)

            val lp = LinearLayout.LayoutParams(
                iconInsideSize,
                iconInsideSize
            )
            lp.gravity = Gravity.CENTER
            // Only the first station gets the 16dp start margin; later ones already sit after an
            // arrow that carries its own padding.
            lp.marginStart = if (prependArrow) 0 else dp2px(view.context.resources, 16f)
            iconInside.layoutParams = lp
            iconInside.setImageDrawable(
                ContextCompat.getDrawable(
                    view.context,
                    getTypeIcon(item.type)
                )
            )

            view.addView(iconInside)
        }

        when {
            // D-lines get a 32x24dp image. The start margin is 16dp only in full mode after an
            // arrow; in every other case it is 2dp.
            item.lineNumber in listOf("D1", "D2", "D3", "D4", "D4A", "D5") -> {

                val iconInside = ImageView(ctx)

                val imageW = dp2px(view.context.resources, 32f)

                val imageH = if (onlyIcons) dp2px(view.context.resources, 24f) else
                    dp2px(view.context.resources, 24f)

                val lp = LinearLayout.LayoutParams(
                    imageW,
                    imageH
                )
                lp.gravity = Gravity.CENTER
                lp.marginStart = if (onlyIcons || !prependArrow) dp2px(view.context.resources, 2f)
                else dp2px(view.context.resources, 16f)
                iconInside.layoutParams = lp
                iconInside.setImageDrawable(
                    ContextCompat.getDrawable(
                        view.context,
                        getMCDIcon(item.lineNumber)
                    )
                )

                view.addView(iconInside)

            }
            else -> {
                // Every other line gets a 24dp square TextView that shows the line number in white
                // bold. Its margin is 16dp in full mode after an arrow and 7dp otherwise.
                val iconOutside = TextView(ctx)

                val iconOutsideSize = dp2px(view.context.resources, 24f)

                val lp = LinearLayout.LayoutParams(
                    iconOutsideSize,
                    iconOutsideSize
                )
                lp.gravity = Gravity.CENTER
                lp.gravity = Gravity.CENTER

                lp.marginStart = if (!onlyIcons && prependArrow)
                    dp2px(view.context.resources, 16f)
                else dp2px(view.context.resources, 7f)
                iconOutside.layoutParams = lp
                iconOutside.typeface = ResourcesCompat.getFont(view.context, R.font.montserrat_bold)
                iconOutside.setTextColor(Color.WHITE)
                iconOutside.textAlignment = View.TEXT_ALIGNMENT_CENTER

                iconOutside.setPadding(0, dp2px(view.context.resources, 3f), 0, 0)

                iconOutside.text = item.lineNumber

                // MCC badges switch to black 14sp text on the MCC drawable instead of a coloured
                // circle.
                if (item.isMCC()) {

                    iconOutside.setTextColor(Color.parseColor("#000000"))
                    iconOutside.textSize = 14f
                    iconOutside.setPadding(0, Utils.dp2px(view.context.resources, 3f).toInt(), 0, 0)

                    iconOutside.background =
                        ContextCompat.getDrawable(view.context, R.drawable.metro_ic_mcc)
                } else {
                    // A null lineColor leaves the badge without its coloured circle.
                    item.lineColor?.let { color ->
                        iconOutside.background = DrawHelper.circleDraw(view.context, color)
                    }
                }
                view.addView(iconOutside)
            }
        }

        // The name is added only in full mode, 8dp after the badge and raised 2dp by its bottom
        // margin.
        if (!onlyIcons) {
            val stationName = TextView(ctx)
            val stationNameLp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            stationNameLp.gravity = Gravity.CENTER
            stationNameLp.marginStart = dp2px(view.context.resources, 8f)
            stationNameLp.bottomMargin = dp2px(view.context.resources, 2f)
            stationName.layoutParams = stationNameLp
            stationName.textSize = 16f
            stationName.setTextColor(ContextCompat.getColor(view.context, R.color.textColor))
            stationName.typeface = ResourcesCompat.getFont(view.context, R.font.montserrat_semibold)

            stationName.text = item.name

            view.addView(stationName)
        }
    }

    /**
     * Only the exact string "mcd" selects the MCD icon; null or any other value falls back to the
     * metro icon.
     */
    private fun getTypeIcon(type: String?): Int {
        return when (type) {

            "mcd" -> R.drawable.metro_ic_mcd_
            else -> R.drawable.metro_ic_metro
        }
    }

    /**
     * Maps the six D codes to their own drawables; null or an unknown code falls back to the
     * generic MCD icon.
     */
    fun getMCDIcon(number: String?): Int {
        return when (number) {
            "D1" -> R.drawable.metro_mcd_d1
            "D2" -> R.drawable.metro_mcd_d2
            "D3" -> R.drawable.metro_mcd_d3
            "D4" -> R.drawable.metro_mcd_d4
            "D5" -> R.drawable.metro_mcd_d5
            "D4A" -> R.drawable.metro_mcd_d4a
            else -> R.drawable.metro_ic_mcd_
        }
    }

    fun getMCDIconSmall(number: String?): Int {
        return when (number) {
            "D1" -> R.drawable.metro_mcd_d1
            "D2" -> R.drawable.metro_mcd_d2
            "D3" -> R.drawable.metro_mcd_d3
            "D4" -> R.drawable.metro_mcd_d4
            "D5" -> R.drawable.metro_mcd_d5
            "D4A" -> R.drawable.metro_mcd_d4a
            else -> R.drawable.metro_ic_mcd_
        }
    }
}
