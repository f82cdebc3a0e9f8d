/*
 * Shows the user's active scooter and bike rentals on a dismissible overlay and hands whichever
 * one is tapped back to the caller as an activity result. onCreate reads scooter state from the
 * ActiveScooterRentManager singleton and bike state from the rent manager in MapHelpersKit, then
 * fills in one section per active rental. The scooter countdown arrives through the singleton's
 * tick and time-up callbacks, which this activity registers on itself, and the bike text follows
 * two LiveData observers. Tapping the scooter loads its full data with Retrofit before finishing
 * with ACTIVE_SCOOTER, while tapping the bike finishes at once with the ACTIVE_BIKE flag.
 * onDestroy cancels the request, removes the observers and clears the callbacks.
 */
package ru.garratra.scooters

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.BaseCardView
import ru.garratra.card.view.route.PublicTransportRouteCard
import ru.garratra.data.bike.BikeLastRental
import ru.garratra.data.bike.BikeRental
import ru.garratra.data.scooters.ScooterFull
import ru.garratra.metro.utils.TimeHelper
import ru.garratra.utils.ActiveScooterRentManager
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit

class ActiveRentActivity : BaseActivity(), View.OnClickListener,
    ActiveScooterRentManager.OnTickListener, ActiveScooterRentManager.TimeIsUpListener {
    /**
     * Holds the scooter request in flight so onDestroy can cancel it; each getScooterById call
     * replaces it.
     */
    private var call: Call<ScooterFull>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        val decorView = window.decorView
        // These flags are set before super.onCreate so the layout is drawn under the system bars
        // with stable insets from the first frame.
        val uiOptions =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.systemUiVisibility = uiOptions
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_active_rents_layout)
        setObserve()
        val isScooterRentActive = ActiveScooterRentManager.rentIsActive
        val isBikeRentActive: Boolean =
            MapHelpersKit.getActiveRentManager()?.isActiveRent() ?: false
        // finish() does not return, so the rest of onCreate still runs; with both flags false
        // neither section is set up and only the close listeners are attached.
        if (!isScooterRentActive && !isBikeRentActive) {
            finish()
        }
        // Both rentals can be active together, so each section is enabled on its own check rather
        // than as an either-or.
        if (isScooterRentActive) {
            initScooter()
        }
        if (isBikeRentActive) {
            initBike()
        }
        findViewById<ImageView>(R.id.crossButton).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.fragmentBackground).setOnClickListener(this)
    }

    /**
     * Both observers skip null values and write to the same bike views, so the text shows
     * whichever LiveData emitted last.
     */
    private fun setObserve() {
        MapHelpersKit.getActiveRentManager()?.getBikeLastRentalData()?.observe(
            this,
            object : Observer<BikeLastRental> {
                override fun onChanged(t: BikeLastRental?) {
                    if (t != null) {
                        setBikeLastRental()
                    }
                }
            }
        )
        MapHelpersKit.getActiveRentManager()?.getBikeRentalData()?.observe(
            this,
            object : Observer<BikeRental> {
                override fun onChanged(t: BikeRental?) {
                    if (t != null) {
                        setBikeActiveRental()
                    }
                }
            }
        )
        // Asks the manager to refresh bike rent state; results reach the screen only through the
        // two observers registered above.
        MapHelpersKit.getActiveRentManager()?.checkBikeActiveRent()
    }

    private fun initScooter() {
        findViewById<LinearLayout>(R.id.showScooterRentButton).visibility = View.VISIBLE
        // Callbacks are registered only while the timer still runs; once time is up the label is
        // fixed at 0 minutes with the warning icon, and nothing updates it further.
        if (!ActiveScooterRentManager.timeIsUp) {
            ActiveScooterRentManager.onTickCallback = this
            ActiveScooterRentManager.timeIsUpCallback = this
        } else {
            findViewById<TextView>(R.id.scooterRentView).text =
                getString(R.string.rent_fragment_scooters, 0)
            findViewById<ImageView>(R.id.timeIsUpIcon).visibility = View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.showScooterRentButton)
            .setOnClickListener(object : View.OnClickListener {
                // A tap reports an analytics event, then either loads the live scooter or, after
                // time is up, hands over to the outdated-rent flow.
                override fun onClick(v: View?) {
                    Analytics.reportEvent(
                        "tap_active_sessions_view",
                        "scooters u-rent"
                    )
                    if (!ActiveScooterRentManager.timeIsUp) {
                        getScooterById(ActiveScooterRentManager.mapId)
                    } else {
                        showOutdatedScooterRent()
                    }
                }
            })
    }

    private fun initBike() {
        findViewById<LinearLayout>(R.id.showBikeRentButton).visibility = View.VISIBLE
        // A finished ride takes precedence: if last-rental data exists, the stop title is shown
        // even when active-rental data is also present.
        val lastRental: BikeLastRental? =
            MapHelpersKit.getActiveRentManager()?.getBikeLastRentalData()?.value
        if (lastRental != null) {
            setBikeLastRental()
        } else {
            val bikeRentMutableLiveData = MapHelpersKit.getActiveRentManager()?.getBikeRentalData()
            val activeRental: BikeRental? = bikeRentMutableLiveData?.value
            if (activeRental != null) {
                setBikeActiveRental()
            }
        }
        findViewById<LinearLayout>(R.id.showBikeRentButton)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The bike result carries only a boolean, so the caller has to look the rental
                    // up itself.
                    val resultIntent = Intent().putExtra(ACTIVE_BIKE, true)
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            })
    }

    private fun setBikeLastRental() {
        // Shows the stop title with the time-up icon and hides the spinner that covers the button
        // while data loads.
        findViewById<TextView>(R.id.bikeRentView).text =
            getString(R.string.velobike_user_ride_stop_title)
        findViewById<ImageView>(R.id.bikeTimeIsUpIcon).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.showBikeRentButtonProgressBar).visibility = View.GONE
    }

    /**
     * The elapsed time is a snapshot taken when this runs, and it refreshes only when the bike
     * rental LiveData emits again.
     */
    private fun setBikeActiveRental() {
        val activeRental: BikeRental? =
            MapHelpersKit.getActiveRentManager()?.getBikeRentalData()?.value
        val date: Int? = activeRental?.departure_at
        val departureTime: Long = (date ?: 0).toLong()
        val current = Calendar.getInstance()
        val currentTime = current.timeInMillis
        // departure_at is in seconds and the clock in milliseconds, so it is scaled before
        // subtracting; for example, departure_at 1000 and a clock of 1_060_000 ms give 60_000 ms,
        // which becomes 60 seconds for timeIntToString.
        val diff: Long = currentTime - departureTime * 1000
        val clockValue = diff / 1000
        val time =
            TimeHelper.timeIntToString(this, clockValue.toInt())
        findViewById<TextView>(R.id.bikeRentView).text = getString(R.string.ride) + " " + time
        findViewById<ImageView>(R.id.bikeTimeIsUpIcon).visibility = View.GONE
        findViewById<ProgressBar>(R.id.showBikeRentButtonProgressBar).visibility = View.GONE
    }

    /**
     * The cross button and the dimmed background both dismiss the overlay with no result set.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.crossButton,
            R.id.fragmentBackground -> {
                finish()
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
            R.id.showScooterRentButton -> {
                Analytics.reportEvent(
                    "tap_active_sessions_view",
                    ActiveScooterRentManager.companyName
                )
                if (!ActiveScooterRentManager.timeIsUp) {
                    getScooterById(ActiveScooterRentManager.mapId)
                } else {
                    showOutdatedScooterRent()
                }
            }
        }
    }

    private fun getScooterById(scooterId: String?) {
        // The label is swapped for a spinner until the request ends; both outcomes below undo
        // this.
        findViewById<ProgressBar>(R.id.showScooterRentButtonProgressBar).visibility = View.VISIBLE
        findViewById<TextView>(R.id.scooterRentView).visibility = View.GONE
        call = (applicationContext as MGPApplication)
            .defaultRequestService.getScooter(scooterId)
        call?.enqueue(object : Callback<ScooterFull> {
            override fun onResponse(call: Call<ScooterFull>, response: Response<ScooterFull>) {
                findViewById<ProgressBar>(R.id.showScooterRentButtonProgressBar).visibility =
                    View.GONE
                // Retrofit leaves the body null for unsuccessful HTTP responses, so that case is
                // reported with the same error toast as a network failure.
                val scooter = response.body()
                if (scooter != null) {
                    val resultIntent = Intent()
                        .putExtra(ACTIVE_SCOOTER, scooter as Parcelable)
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                } else {
                    findViewById<TextView>(R.id.scooterRentView).visibility = View.VISIBLE
                    Toast.makeText(
                        this@ActiveRentActivity,
                        R.string.error_occurred,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // Retrofit also reports a cancelled call here, so cancelling in onDestroy ends up in
            // this branch.
            override fun onFailure(call: Call<ScooterFull>, t: Throwable) {
                t.printStackTrace()
                findViewById<ProgressBar>(R.id.showScooterRentButtonProgressBar).visibility =
                    View.GONE
                findViewById<TextView>(R.id.scooterRentView).visibility = View.VISIBLE
                Toast.makeText(
                    this@ActiveRentActivity,
                    R.string.error_occurred,
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    private fun showOutdatedScooterRent() {
        // The rent is marked inactive before opening the status screen, so the next check of
        // rentIsActive no longer treats this scooter as active.
        ActiveScooterRentManager.rentIsActive = false
        ScooterRentStatusActivity.newInstance(
            this,
            null,
            ActiveScooterRentManager.companyName,
            ActiveScooterRentManager.scooterId
        )
        finish()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division rounds down to whole minutes: 119_999 ms becomes 1 and anything under
        // 60_000 ms becomes 0, which shows the less-than-a-minute text.
        val timeLeft = millisUntilFinished / 1000 / 60
        val scooterRentView = findViewById<TextView>(R.id.scooterRentView)
        scooterRentView.text =
            if (timeLeft > 0) getString(R.string.rent_fragment_scooters, timeLeft)
            else getString(R.string.rent_fragment_scooters_less_minute)
    }

    override fun onTimerFinish() {
        // Called by the singleton when the countdown ends; it leaves the screen in the same state
        // initScooter sets up when time is already up.
        findViewById<ImageView>(R.id.timeIsUpIcon).visibility = View.VISIBLE
        findViewById<TextView>(R.id.scooterRentView).text =
            getString(R.string.rent_fragment_scooters, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending scooter request so its callback does not finish an activity that is
        // already gone.
        call?.cancel()
        MapHelpersKit.getActiveRentManager()?.getBikeLastRentalData()?.removeObservers(this)
        MapHelpersKit.getActiveRentManager()?.getBikeRentalData()?.removeObservers(this)
        // ActiveScooterRentManager is a singleton that outlives this activity. Clearing the tick
        // and time-up callbacks stops it from writing to this screen's views.
        ActiveScooterRentManager.onTickCallback = null
        ActiveScooterRentManager.timeIsUpCallback = null

        // The singleton keeps one tick and one time-up callback, and both were just cleared, so a
        // public-transport route card on screen is asked to restore its own.
        val card = MapHelpersKit.getCardManager().currentCard
        if (card is BaseCardView && card is PublicTransportRouteCard) {
            (card as PublicTransportRouteCard).restoreActiveRentCallbacks()
        }
    }

    companion object {
        private const val BOTTOM_MARGIN = "bottom_margin"
        const val ACTIVE_SCOOTER = "active_scooter"
        const val ACTIVE_BIKE = "active_bike"
        const val RC_SHOW_SCOOTER_FROM_PROFILE = 144888

        /**
         * Starts the overlay for a result with request code 238 and a fade transition; the result
         * holds ACTIVE_SCOOTER with a ScooterFull or ACTIVE_BIKE set to true.
         */
        fun newInstance(context: AppCompatActivity, bottomMargin: Int) {
            val intent = Intent(context, ActiveRentActivity::class.java)
            intent.putExtra(BOTTOM_MARGIN, bottomMargin)
            context.startActivityForResult(intent, 238)
            context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

    }
}
