/*
 * ExcursionCard fills an already-inflated card with one ExcursionModel: its name, its icon loaded
 * through Glide, the number and name of the first route entry, its short description, duration,
 * distance, point count, and a vertical list of its points. setExcursion looks up every view by id
 * on each call, so the card's layout must contain all of these ids. initCardView runs the base
 * setup and then reports an analytics event. addStartButton places a start button into a container
 * that the caller supplies and keeps a reference to it, so that dispose can later remove it from
 * the container passed there.
 */
package ru.garratra.card.view.excursion

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.garratra.R
import ru.garratra.card.view.BaseCardView
import ru.garratra.data.excursion.ExcursionModel
import ru.garratra.data.excursion.ExcursionPointModel
import ru.garratra.utils.Analytics
import ru.garratra.utils.DateUtils

/**
 * класс необходим для отображения выбранной экскурсии.
 */
class ExcursionCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs) {

    fun setExcursion(excursionModel: ExcursionModel) {
        val excursionRoute = excursionModel.route
        val title: TextView = findViewById(R.id.title)
        title.text = excursionModel.name
        Glide.with(context.applicationContext)
                .load(excursionModel.icon)
                .into(findViewById<ImageView>(R.id.icon))

        // The route must hold at least one entry, because only index 0 is read here for the
        // transport number and end stop.
        val transportNumber: TextView = findViewById(R.id.transportNumber)
        transportNumber.text = excursionRoute[0].number
        val transportEndStop: TextView = findViewById(R.id.transportEndStop)
        transportEndStop.text = excursionRoute[0].name

        val description: TextView = findViewById(R.id.description)
        description.text = excursionModel.shortDescription
        val time: TextView = findViewById(R.id.time)
        time.text = DateUtils.timeIntToString(context, excursionModel.durationTime)
        val distance: TextView = findViewById(R.id.distance)
        // The distance is formatted by parseDistance, which switches units at 1000.
        distance.text = parseDistance(excursionModel.distance)
        val pointsCount: TextView = findViewById(R.id.pointsCount)
        pointsCount.text = excursionModel.pointCount.toString()

        val pointsRecyclerView: RecyclerView = findViewById(R.id.pointsRecyclerView)
        // Each call builds a fresh adapter over the given points list and a LinearLayoutManager,
        // so the list is laid out vertically.
        pointsRecyclerView.adapter = PointsAdapter(excursionModel.points)
        pointsRecyclerView.layoutManager = LinearLayoutManager(context)
    }

    override fun initCardView(container: ViewGroup?, maxNumberOfFavoritesRoute: Int) {
        super.initCardView(container, maxNumberOfFavoritesRoute)
        Analytics.reportEvent("excursion_selected")
    }

    /**
     * Values above 999 use integer division by 1000 with the km string, so 1500 gives "1" plus km
     * and 999 gives "999" plus the metr string; the fraction is dropped.
     */
    private fun parseDistance(distance: Int): String {
        val stringBuilder = StringBuilder()
        if (distance > 999)stringBuilder
            .append(distance / 1000)
            .append(context.getString(R.string.km)) else stringBuilder
            .append(distance)
            .append(context.getString(R.string.metr))
        return stringBuilder.toString()
    }

    /**
     * This holds only the most recently inflated start button, so after two calls to
     * addStartButton dispose removes only the second one.
     */
    private var buttonContainer: View? = null
    fun addStartButton(container: ViewGroup, listener: View.OnClickListener) {
        // The view is inflated with attachToRoot false so that its elevation and click listener
        // are set before the explicit addView at the end.
        buttonContainer = LayoutInflater.from(context).inflate(R.layout.route_start_button, container, false)
        val button = buttonContainer?.findViewById<View>(R.id.start) as Button
        button.setText(R.string.excursion_start)
        buttonContainer?.elevation = context.resources.getDimension(R.dimen.card_elevation)
        button.setOnClickListener(listener)
        container.addView(buttonContainer)
    }

    override fun dispose(container: ViewGroup?) {
        container?.removeView(buttonContainer)
    }

    private class PointHolder(v: View) : RecyclerView.ViewHolder(v) {
        val image: ImageView = v.findViewById(R.id.image)
        val title: TextView = v.findViewById(R.id.title)
    }

    private class PointsAdapter(val points: List<ExcursionPointModel>): RecyclerView.Adapter<PointHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.excursion_point_list_item, parent, false)
            return PointHolder(itemView)
        }

        override fun getItemCount(): Int {
            return points.size
        }

        /**
         * The first row gets the "first" star background, the last row gets the "last" one, and
         * every row between them gets the plain one; with 3 points that gives first, middle, last.
         * A single point only matches position 0, so it gets the "first" background.
         */
        override fun onBindViewHolder(holder: PointHolder, position: Int) {
            if (position == 0) {
                holder.image.setBackgroundResource(R.drawable.bg_excursion_point_star_first)
            } else if (position == points.size - 1) {
                holder.image.setBackgroundResource(R.drawable.bg_excursion_point_star_last)
            } else {
                holder.image.setBackgroundResource(R.drawable.bg_excursion_point_star)
            }
            holder.title.text = points[position].name
        }
    }
}
