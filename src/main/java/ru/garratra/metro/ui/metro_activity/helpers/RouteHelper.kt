/*
 * Builds a horizontal route strip in a LinearLayout from a list of stations, adding views in list
 * order: an arrow between neighbours, an optional type icon, a line badge and, optionally, the
 * station name. Badges are numbered circles, except for line numbers D1 and D2, which get images.
 * The icon lookups map strings to drawable ids and fall back for unknown values.
 */
package ru.garratra.metro.ui.metro_activity.helpers

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import ru.garratra.R
import ru.garratra.metro.data.SubwayStation
import ru.garratra.metro.utils.DisplayHelper
import ru.garratra.metro.utils.DrawHelper
import ru.garratra.utils.Utils

class RouteHelper(private val ctx: Context) {
    /**
     * Appends to the given layout without clearing it, so a second call on the same layout doubles
     * the strip. With onlyIcons, every station gets a type icon and its name text is left out.
     */
    fun generateRouteLine(view: LinearLayout, transferList: ArrayList<SubwayStation>, onlyIcons: Boolean = false) {
        // An empty list adds nothing, and first() is never reached.
        transferList.forEach{ it ->
            var isFirst = false
            // This uses identity comparison, so only the exact object at index 0 counts as first.
            // If that same object appears again later, it also gets no arrow.
            if (transferList.first() === it) isFirst = true

            if (!isFirst) {
                val arrowImageView = ImageView(ctx)
                arrowImageView.setImageResource(R.drawable.metro_ic_arrow_sub_list)
                // The arrow fills the full height at wrap width, with 10dp horizontal padding, and
                // separates this entry from the previous one.
                val imageParams = LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT)
                imageParams.gravity = Gravity.CENTER
                arrowImageView.setPadding(
                    DisplayHelper.dp2px(view.context.resources, 10f), 0,
                    DisplayHelper.dp2px(view.context.resources, 10f), 0
                )
                arrowImageView.layoutParams = imageParams
                view.addView(arrowImageView)
            }

            if (onlyIcons) {
                val typeImageView = ImageView(ctx)
                // Type icons are 45dp square for type "mcd" and 29dp for any other type, including
                // null.
                val iconSize = DisplayHelper.dp2px(view.context.resources, if (it.type == "mcd") 45f else 29f)
                val typeParams = LinearLayout.LayoutParams(iconSize, iconSize)
                typeParams.gravity = Gravity.CENTER
                // Only the first entry gets a 16dp lead, so later icons sit right after the arrow.
                typeParams.marginStart = if (isFirst) DisplayHelper.dp2px(view.context.resources, 16f) else 0
                typeImageView.layoutParams = typeParams
                typeImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        view.context,
                        getTypeIcon(it.type)
                    )
                )
                view.addView(typeImageView)
            }

            // MCD lines D1/D2 are shown as icons, other lines as a numbered circle
            if (it.lineNumber != "D1" && it.lineNumber != "D2") {
                val lineNumber = TextView(ctx)
                val sizeDP = DisplayHelper.dp2px(view.context.resources, 24f)
                val lnParams = LinearLayout.LayoutParams(sizeDP, sizeDP)
                lnParams.gravity = Gravity.CENTER
                lnParams.gravity = Gravity.CENTER
                // The badge takes the 16dp lead only when no type icon already took it. The first
                // station without onlyIcons gets 16dp, and every other case gets 7dp.
                lnParams.marginStart = DisplayHelper.dp2px(view.context.resources, if (!onlyIcons && isFirst) 16f else 7f)
                lineNumber.layoutParams = lnParams
                lineNumber.typeface = ResourcesCompat.getFont(view.context, R.font.moscow_sans_bold)
                lineNumber.setTextColor(Color.WHITE)
                lineNumber.textAlignment = View.TEXT_ALIGNMENT_CENTER
                lineNumber.setPadding(0, DisplayHelper.dp2px(view.context.resources, 3f), 0, 0)
                lineNumber.text = it.lineNumber

                // Stations flagged isMCC get black 14sp text on a fixed drawable. Other stations
                // get a circle in lineColor, and when lineColor is null the badge has no
                // background.
                if (it.isMCC) {
                    lineNumber.setTextColor(Color.parseColor("#000000"))
                    lineNumber.textSize = 14f
                    lineNumber.setPadding(0, Utils.dp2px(view.context.resources, 3f).toInt(), 0, 0)
                    lineNumber.background = ContextCompat.getDrawable(view.context, R.drawable.mcc_circle_bg)
                } else {
                    it.lineColor?.let { color ->
                        lineNumber.background = DrawHelper.circleDraw(
                            view.context,
                            color
                        )
                    }
                }

                view.addView(lineNumber)
            } else {
                // D1 and D2 get a 32x24dp image instead of a text badge. The lead rule is the
                // same, but the non-first margin is 2dp.
                val lineIcon = ImageView(ctx)
                val lnParams = LinearLayout.LayoutParams(
                    DisplayHelper.dp2px(view.context.resources, 32f),
                    DisplayHelper.dp2px(view.context.resources, 24f))
                lnParams.gravity = Gravity.CENTER
                lnParams.marginStart = DisplayHelper.dp2px(view.context.resources, if (!onlyIcons && isFirst) 16f else 2f)
                lineIcon.layoutParams = lnParams
                lineIcon.setImageDrawable(ContextCompat.getDrawable(view.context, getMCDIcon(it.lineNumber)))
                view.addView(lineIcon)
            }

            if (!onlyIcons) {
                val stationName = TextView(ctx)
                val tnParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                tnParams.gravity = Gravity.CENTER
                tnParams.marginStart = DisplayHelper.dp2px(view.context.resources, 8f)
                tnParams.bottomMargin = DisplayHelper.dp2px(view.context.resources, 2f)
                stationName.layoutParams = tnParams
                stationName.textSize = 16f
                stationName.setTextColor(ContextCompat.getColor(view.context, R.color.textColor))
                stationName.typeface = ResourcesCompat.getFont(view.context, R.font.moscow_sans_regular)
                stationName.text = it.name
                view.addView(stationName)
            }
        }
    }

    /**
     * Any value other than "mcd", including null, falls back to the metro icon.
     */
    private fun getTypeIcon(type: String?) : Int {
        return when(type) {
            "mcd" -> R.drawable.ic_icon_mcd
            else -> R.drawable.metro_ic_metro
        }
    }

    /**
     * Unknown numbers, including null, fall back to a generic icon. generateRouteLine uses this
     * lookup for its D1/D2 badges.
     */
    fun getMCDIcon(number: String?): Int =
        when(number) {
            "D1" -> R.drawable.metro_ic_icon_mcd_d1
            "D2" -> R.drawable.metro_ic_icon_mcd_d2
            else -> R.drawable.ic_icon_mcd_24
        }

    /**
     * Uses the same mapping as getMCDIcon but returns 0, which is not a drawable id, for any other
     * value.
     */
    fun getMCDIconSmall(number: String?): Int =
        when(number) {
            "D1" -> R.drawable.metro_ic_icon_mcd_d1
            "D2" -> R.drawable.metro_ic_icon_mcd_d2
            else -> 0
        }
}
