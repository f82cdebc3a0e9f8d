/*
 * Lists metro stations near a carsharing car. setupUI clears the list and inflates one row per
 * SubwayNearItem, showing the station and line names, a round line badge in the line's colour, and
 * a walking time with the distance. Walking minutes come from the distance in kilometres at a
 * fixed pace. The badge is a drawable built in code from the item's colour string.
 */
package ru.garratra.map.card.carsharing.ui.carsharing_card_view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.collections.immutable.PersistentList
import ru.garratra.R
import ru.garratra.databinding.MainCardViewCarsharingCarCommonNearbySubwayBinding
import ru.garratra.map.card.water_station.data.model.SubwayNearItem
import ru.garratra.utils.DateUtils
import ru.garratra.utils.Utils

class CarsharingNearbySubwayView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    // ------------ Init ----------------------------------------------------------------------------------------------------------------

    val binding: MainCardViewCarsharingCarCommonNearbySubwayBinding = MainCardViewCarsharingCarCommonNearbySubwayBinding.inflate(LayoutInflater.from(context), this, true)

    init {
    }

    // ------------------------------------------------ Setup UI ------------------------------------------------------------------------------------------------------------------

    fun setupUI(subwayList: PersistentList<SubwayNearItem>?) {
        // A null or empty list changes nothing: the container keeps its visibility and earlier
        // rows stay.
        if (subwayList != null && subwayList.isNotEmpty()) {
            // Clearing first keeps repeated calls from stacking rows.
            binding.mainCarsharingCarCardViewNearMetroList.removeAllViews()
            binding.mainCarsharingCarCardViewNearMetroListContainer.visibility = View.VISIBLE
            subwayList.forEach { subway -> addSubway(subway) }
        }
    }

    private fun addSubway(subwayNearItem: SubwayNearItem) {
        // The list is passed as parent only for layout params; with attachToRoot false the row is
        // added by addView at the end.
        val itemView = LayoutInflater.from(context).inflate(R.layout.view_subway_item, binding.mainCarsharingCarCardViewNearMetroList, false)

        val subwayName = itemView?.findViewById<TextView?>(R.id.subwayName)
        val routeName = itemView?.findViewById<TextView?>(R.id.routeName)
        val routeNumber = itemView?.findViewById<TextView?>(R.id.subwayNumber)
        val distanceText = itemView?.findViewById<TextView?>(R.id.subwayDistance)

        // For example, a distance of 1.0 km gives 1000 / 66.67 = 14.99, which toInt truncates to
        // 14 minutes.
        val timeMinute = (subwayNearItem.distance * 1000 / 66.67).toInt() // 66.67 - это 4 км/ч (помним, что скорость человека под 4 км в час, нужно для рассчета времени)
        val timeToText: String = timeMinute.let { DateUtils.timeMinToString(context, it) }

        subwayName?.text = subwayNearItem.name
        routeName?.text = subwayNearItem.routeName
        routeNumber?.background = circleDraw(subwayNearItem.color)
        routeNumber?.text = subwayNearItem.routeNumber
        // The row text is the walking time, a middle dot, the raw distance and the km unit.
        distanceText?.text = "$timeToText · ${subwayNearItem.distance} ${context.getString(R.string.km)}"

        binding.mainCarsharingCarCardViewNearMetroList.addView(itemView)
    }

    private fun circleDraw(color: String): ShapeDrawable {
        val circle = ShapeDrawable(OvalShape())
        circle.paint.style = Paint.Style.FILL
        circle.paint.isAntiAlias = true
        // parseColor throws IllegalArgumentException if the colour string cannot be parsed.
        circle.paint.color = Color.parseColor(color)
        // The intrinsic size is 24 dp each way, converted to pixels and truncated to Int.
        circle.intrinsicHeight = Utils.dp2px(context.resources, 24f).toInt()
        circle.intrinsicWidth = Utils.dp2px(context.resources, 24f).toInt()

        return circle
    }
}
