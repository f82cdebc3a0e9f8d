/*
 * Shows one bus trip: its details come from a RaceData passed in the launching intent, and its
 * stops are fetched from the network. onCreate reads the extra and fills the static views in
 * setupUI, then starts getStops. When the stop list arrives, addStopView appends one row per stop,
 * each with a drawn bitmap of a route marker and line segment. The ticket button appears only when
 * a buy link exists and the trip can still be booked, and it opens that link in an external
 * viewer.
 */
package ru.garratra.search.busterminals

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import java.text.SimpleDateFormat
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.BindingUtils
import ru.garratra.data.busterminal.RaceData
import ru.garratra.data.busterminal.RaceStop
import ru.garratra.databinding.ActivityRaceBinding
import ru.garratra.databinding.ViewRaceStopItemBinding
import ru.garratra.utils.Analytics
import ru.garratra.utils.Utils

class RaceActivity : BaseActivity() {

    private lateinit var binding: ActivityRaceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRaceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.raceToolbar.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
            binding.raceToolbar.toolbarTitle.setText(R.string.race)
            binding.raceToolbar.toolbar.navigationIcon?.setColorFilter(
                    resources.getColor(R.color.tomato), PorterDuff.Mode.SRC_ATOP
            )
        }

        // Throws if the extra is missing or is not a RaceData, so the activity must be started
        // through the companion's startActivity.
        val race = intent.getParcelableExtra<Parcelable>(RACE_DATA)!! as RaceData
        setupUI(race)
        getStops(race.id)
    }

    private fun setupUI(race: RaceData) {
        binding.raceName.text = race.name
        binding.raceAddress.text = race.address
        binding.racePhone.text = race.phone
        binding.raceWorkTime.text = race.workTime

        // Comparing with true makes a null flag hide the icon, the same as false.
        binding.icons.restroomIcon.visibility = if (race.toilet == true) View.VISIBLE else View.GONE
        binding.icons.climateIcon.visibility = if (race.conditioner == true) View.VISIBLE else View.GONE
        binding.icons.disabledIcon.visibility = if (race.invalids == true) View.VISIBLE else View.GONE
        binding.icons.wifiIcon.visibility = if (race.wifi == true) View.VISIBLE else View.GONE

        binding.raceTransporterName.text = race.transporterName
        // Tapping "see all" hides itself and shows the full description.
        binding.raceSeeAll.setOnClickListener {
            binding.raceSeeAll.visibility = View.GONE
            binding.description.visibility = View.VISIBLE
        }

        binding.racePhone.setOnClickListener {
            Utils.dialNumber(this, race.phone)
        }

        // The button is shown only when there is a link, the seat count is not 0 (a null count
        // passes) and the status is not the cancelled-status literal; otherwise it is removed from
        // the layout.
        if (race.ticketBuyLink != null
                && (race.countSeatsLeft != 0 && race.status != "Отменён")) {
            binding.costButton.text = getString(R.string.race_buy_ticket)
                    .format(race.price)

            binding.costButton.setOnClickListener {
                Analytics.reportEvent("bus_terminal_buy_button")
                openNewTabWindow(race.ticketBuyLink)
            }
        } else {
            binding.costButton.visibility = View.GONE
        }
    }

    private fun openNewTabWindow(urls: String?) {
        val uri = Uri.parse(urls)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val bundle = Bundle()
        bundle.putBoolean("new_window", true)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Runs asynchronously, and both outcomes hide the progress bar.
     */
    private fun getStops(id: String) {

        val call: Call<List<RaceStop>> = (application as MGPApplication)
                .getDefaultRequestService().getRaceStops(id)

        call.enqueue(object : Callback<List<RaceStop>> {

            override fun onResponse(call: Call<List<RaceStop>>, response: Response<List<RaceStop>>) {
                binding.stopsProgressBar.visibility = View.GONE
                // A missing body, as with an error response, leaves the stop list empty.
                val data: List<RaceStop> = response.body() ?: return
                addStopView(data)
            }

            override fun onFailure(call: Call<List<RaceStop>>, t: Throwable) {
                binding.stopsProgressBar.visibility = View.GONE
                t.printStackTrace()
            }
        })
    }

    /**
     * Rows are appended to raceStopsList and existing rows are never removed.
     */
    private fun addStopView(raceStops: List<RaceStop>) {
        for ((i, stop) in raceStops.withIndex()) {
            val stopItem = BindingUtils.createBinding<ViewRaceStopItemBinding>(this, ViewRaceStopItemBinding::inflate)
            stopItem.root.height

            val circleColor = "#0078bf" // stroke 15

            stopItem.raceStopName.text = stop.name

            // arrivalDateTime is in seconds and Date takes milliseconds, so a value of 60 becomes
            // 60000 ms.
            val time = SimpleDateFormat("HH:mm dd.MM.yyyy").format(Date(stop.arrivalDateTime * 1000))
            stopItem.raceTimeArriv.text = time
            // Each row gets a 40x120 bitmap: a circle of radius 17 centred at (20, 40), plus a
            // vertical line through x = 20.
            val dashedLineBitmap = Bitmap.createBitmap(40, 120, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(dashedLineBitmap)
            val paint = generatePaint(circleColor, 15f)
            paint.strokeCap = Paint.Cap.ROUND
            canvas.drawCircle(20f, 40f, 17f, paint)

            // The route line starts at the marker for the first stop and ends there for the last one
            paint.strokeCap = Paint.Cap.SQUARE
            // The first stop's line runs from y 45 to 140, middle stops from 0 to 140 and the last
            // stop from 0 to 45, so together the rows form one continuous route. With a single
            // stop, both ends are 45.
            canvas.drawLine(20f, if (i == 0) 45f else 0f,
                    20f, if (i == raceStops.lastIndex) 45f else 140f, paint)

            stopItem.listLine.setImageBitmap(dashedLineBitmap)

            binding.raceStopsList.addView(stopItem.root)
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse.
     */
    private fun generatePaint(color: String, size: Float): Paint {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isDither = true
        paint.isFilterBitmap = true
        paint.color = Color.parseColor(color)
        paint.strokeWidth = size
        return paint
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    companion object {

        private const val RACE_DATA = "race_data"

        /**
         * Packs the race under RACE_DATA, the key onCreate reads back.
         */
        @JvmStatic
        fun startActivity(ctx: Context, race: RaceData) {
            val intent = Intent(ctx, RaceActivity::class.java)
            intent.putExtra(RACE_DATA, race as Parcelable)
            ctx.startActivity(intent)
        }

    }

}
