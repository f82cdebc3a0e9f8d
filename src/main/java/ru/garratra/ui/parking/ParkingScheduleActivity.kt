/*
 * Shows the full schedule of one intercepting parking as a vertical list of rows. A caller starts
 * it through the companion factory, which puts the parking into the launching Intent. onCreate
 * inflates the view binding, sets the toolbar and reads that parking back under the same key
 * before filling the list. Each schedule entry becomes one inflated row holding a time range and a
 * description.
 */
package ru.garratra.ui.parking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.data.parking.InterceptingParking
import ru.garratra.databinding.ActivityParkingScheduleBinding

/**
 * [BaseActivity] with full parking schedule.
 */
class ParkingScheduleActivity : BaseActivity() {

    /**
     * [ViewBinding] of [ParkingScheduleActivity].
     */
    private lateinit var binding: ActivityParkingScheduleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParkingScheduleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setDefaultToolbar(R.string.parking_cost)
        @Suppress("DEPRECATION")
        val schedule = intent.getParcelableExtra<InterceptingParking>(SCHEDULE)
        // Without the extra, the list stays exactly as the layout inflates it.
        schedule?.let {
            initParkingSchedule(it)
        }
    }

    /**
     * Заполняет полное расписание парковки.
     */
    private fun initParkingSchedule(parking: InterceptingParking) = with(binding) {
        // Clearing first stops a repeated fill from appending duplicate rows.
        parkingFullScheduleLayout.removeAllViews()
        val inflater = LayoutInflater.from(this@ParkingScheduleActivity)
        val parkingSchedule = parking.schedule
        // An empty schedule hides the container instead of showing an empty block.
        if (parkingSchedule.isEmpty()) {
            parkingFullScheduleLayout.visibility = View.GONE
            return@with
        }
        parkingSchedule.forEach { schedule ->
            val scheduleItem = inflater.inflate(
                R.layout.view_parking_schedule_item,
                parkingFullScheduleLayout,
                false
            )
            // For from "08:00" and to "20:00" the row reads "08:00 - 20:00". The text falls back
            // to the short description only when the full one is an empty string.
            scheduleItem.findViewById<TextView>(R.id.parkingScheduleTime).text =
                schedule.from + " - " + schedule.to
            scheduleItem.findViewById<TextView>(R.id.parkingScheduleText).text =
                schedule.fullDescription.ifEmpty { schedule.shortDescription }
            parkingFullScheduleLayout.addView(scheduleItem)
        }
    }

    companion object {

        /**
         * Ключ для получения из [Intent] полного текста расписания.
         */
        private const val SCHEDULE = "schedule"

        /**
         * Фабричный метод для создания экземпляра класса [ParkingScheduleActivity].
         */
        fun newInstance(context: Context, interceptingParking: InterceptingParking) {
            // Returns nothing: the activity starts right away from the given context, with the
            // parking passed as a parcelable extra.
            val intent = Intent(context, ParkingScheduleActivity::class.java)
            intent.putExtra(SCHEDULE, interceptingParking)
            context.startActivity(intent)
        }
    }

}
