/*
 * Shows the state of a user's scooter booking and lets them open the operator's app, cancel the
 * booking, or retry after an error. The screen opens in one of two ways: newInstance fetches the
 * current booking for an operator, and newErrorInstance opens straight into the error state.
 * Network callbacks store the booking in scooterBookingResponse, and the UI state methods and
 * click handlers read that field later, so a response must be stored before setMainUI and the
 * timer run. The screen moves between main, time-is-up, canceled and error states, and each state
 * rebinds the same buttons. A CountDownTimer updates the remaining time until it switches the
 * screen to time-is-up.
 */
package ru.garratra.scooters

import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_scooter_booking.*

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.scooters.ScooterBookingBody
import ru.garratra.data.scooters.ScooterBookingResponse
import ru.garratra.utils.ActiveScooterRentManager
import ru.garratra.utils.Analytics
import ru.garratra.utils.ScooterAlertDialog
import ru.garratra.utils.ScooterDialogBuilder
import ru.garratra.utils.Utils

class ScooterRentStatusActivity: BaseActivity() {

    /**
     * Holds the launch helpers and the extra keys they share with onCreate and onBackPressed, so
     * the keys written here must match the keys read there.
     */
    companion object {

        /**
         * Result codes passed to setResult. The time-is-up and cancel paths both report
         * RESULT_BOOKING_CANCELED, and only a new booking created through retry reports
         * RESULT_BOOKING_CREATED.
         */
        const val RESULT_BOOKING_CANCELED = 88
        const val RESULT_BOOKING_CREATED = 89
        /**
         * Preference key for the one-time hint shown on back. onBackPressed reads it with a
         * default of true and then stores false.
         */
        const val URENT_HINT = "urent_hint"

        private const val CARD_SIZE = "card_size"
        private const val ERROR_MESSAGE = "error_message"
        private const val SCOOTER_COMPANY_NAME = "scooter_company_name"
        private const val SCOOTER_CODE = "scooter_code"
        private const val DEEP_LINK = "deep_link"

        /**
         * Starts the normal flow for a result. The operator extra is required, because onCreate
         * throws when it is missing on this path.
         */
        fun newInstance(context: AppCompatActivity, cardSize: Int?, operator: String, scooterCode: String) {
            val intent = Intent(context, ScooterRentStatusActivity::class.java)
            intent.putExtra(CARD_SIZE, cardSize)
            intent.putExtra(SCOOTER_COMPANY_NAME, operator)
            intent.putExtra(SCOOTER_CODE, scooterCode)
            context.startActivityForResult(intent, 235)
        }

        /**
         * Starts the error flow directly. The ERROR_MESSAGE extra is what makes onCreate pick the
         * error branch, and the deep link later backs the go-to-app button.
         */
        fun newErrorInstance(context: AppCompatActivity, errorMessage: String, scooterCode: String, operator: String, deepLink: String) {
            val intent = Intent(context, ScooterRentStatusActivity::class.java)
            intent.putExtra(ERROR_MESSAGE, errorMessage)
            intent.putExtra(SCOOTER_CODE, scooterCode)
            intent.putExtra(SCOOTER_COMPANY_NAME, operator)
            intent.putExtra(DEEP_LINK, deepLink)
            context.startActivityForResult(intent, 235)
        }
    }

    /**
     * Holds the last booking returned by a fetch or a create. It stays null until a successful
     * response has a body, and the click handlers and analytics calls read it when they run.
     */
    var scooterBookingResponse: ScooterBookingResponse? = null
    private lateinit var scooterDialogBuilder: ScooterDialogBuilder
    /**
     * Set by startCountDownTimer and cancelled on the canceled screen and in onDestroy, so ticks
     * stop updating views once the activity ends.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set only in setErrorUI and never cleared in this class. While it is true, onBackPressed
     * skips the hint.
     */
    private var error = false

    interface BookingCanceled {
        fun onCancel()
    }

    /**
     * Chooses between error mode and normal mode from the launch extras. In normal mode, the
     * listeners are attached before the booking fetch starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scooter_booking)
        // Styles the two buttons. cancelBooking reuses the same text-and-spinner layout as
        // goToAppButton, so its text and spinner are tinted to match.
        goToAppButton.setBackgroundResource(R.drawable.btn_corner_red_taxi)
        cancelBooking.setBackgroundResource(R.drawable.bg_tags_red)
        cancelBooking.findViewById<TextView>(R.id.progressBarButtonText).setTextColor(ContextCompat.getColor(this, R.color.tomato))
        cancelBooking.findViewById<ProgressBar>(R.id.progressBarButtonProgressView).indeterminateDrawable.setColorFilter(ContextCompat.getColor(this, R.color.tomato), PorterDuff.Mode.SRC_IN)
        scooterDialogBuilder = ScooterDialogBuilder(this)
        progressBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white))

        backTopButton.setOnClickListener {
            onBackPressed()
        }

        // The error message extra is present only when the screen is opened through
        // newErrorInstance.
        val scooterMessage = intent.extras?.getString(ERROR_MESSAGE)

        if (scooterMessage != null) {
            // In error mode, missing code, operator or deep link become empty strings. An empty
            // deep link makes the go-to-app button show a toast instead of opening a link.
            val scooterCode = intent.extras?.getString(SCOOTER_CODE) ?: ""
            val operator = intent.getStringExtra(SCOOTER_COMPANY_NAME) ?: ""
            val deepLink = intent.getStringExtra(DEEP_LINK) ?: ""
            setErrorUI(scooterMessage, scooterCode, operator, deepLink)

        } else {

            // Until the fetch succeeds, the go-to-app listener only shows an error toast, because
            // scooterBookingResponse is still null.
            setGoToAppButtonListener()
            cancelBooking.setOnClickListener {
                showCancelDialog()
            }
            val operator = intent.getStringExtra(SCOOTER_COMPANY_NAME) ?: throw IllegalArgumentException("You must specify company name!")
            val scooterCode = intent.getStringExtra(SCOOTER_CODE) ?: ""
            getScooterBooking(operator, scooterCode)
        }

    }

    /**
     * Reports analytics, then shows a dialog with the remaining number of bookings and the company
     * name. Confirming the dialog runs cancelScooterRent. The method reads bookingsLeft from the
     * stored response, so it is only reached once a booking is shown.
     */
    internal fun showCancelDialog() {
        Analytics.reportEvent("scooter_booking_cancel", scooterBookingResponse?.company?.name)
        scooterDialogBuilder.showBookingCancelDialog(this, scooterBookingResponse!!.bookingsLeft, scooterBookingResponse?.company?.name
                ?: "", object : ScooterDialogBuilder.ConfirmButtonClickListener {
            override fun onClick() {
                cancelScooterRent()
            }

        })
    }

    /**
     * Fetches the active booking for the lowercased operator name and routes the result to the
     * main, time-is-up or error state.
     */
    private fun getScooterBooking(operator: String, scooterCode: String) {
        progressBar.visibility = View.VISIBLE
        val app = application as MGPApplication
        app.getDefaultRequestService().getScooterBookingForCompanyNew(operator.toLowerCase()).enqueue(object : Callback<ScooterBookingResponse> {
            override fun onResponse(
                call: Call<ScooterBookingResponse>,
                response: Response<ScooterBookingResponse>
            ) {
                progressBar.visibility = View.INVISIBLE

                // An error status has its body parsed by Utils.checkScooterError into a message
                // and a deep link, which drive the error screen. The scooter code and operator are
                // passed along for the retry button.
                if (!response.isSuccessful) {
                    val errorMessage = response.errorBody()!!.string()
                    val error = Utils.checkScooterError(errorMessage)
                    setErrorUI(error.message, scooterCode, operator, error.properDeepLink)
                    return
                }
                // A successful response with a null body only hides the progress bar and leaves
                // the screen as it was.
                response.body()?.let {
                    scooterBookingResponse = it

                    setMainUI()

                    // Only an active booking with time left starts the timer. For example,
                    // timeLeft 90 seconds becomes 90000 ms. A booking that is inactive or has zero
                    // time goes straight to time-is-up.
                    if (scooterBookingResponse!!.active) {
                        if (scooterBookingResponse!!.timeLeft > 0) {
                            startCountDownTimer(scooterBookingResponse!!.timeLeft * 1000L)
                        } else {
                            setTimeIsUpUI()
                        }
                    } else {
                        setTimeIsUpUI()
                    }
                }
            }

            override fun onFailure(
                call: Call<ScooterBookingResponse>,
                t: Throwable
            ) {
                // On a network failure the screen switches to error mode, which offers a retry.
                progressBar.visibility = View.INVISIBLE
                t.printStackTrace()
                setErrorUI(getString(R.string.error_occurred), scooterCode, operator, null)
            }

        })
    }

    /**
     * Counts down from remainingTime milliseconds in one-second ticks. The bar's maximum is
     * maxBookingTime in seconds times 1000, so progress and maximum are both in milliseconds. For
     * example, a maximum of 900 s gives 900000, and a tick at 450000 ms fills half the bar.
     */
    internal fun startCountDownTimer(remainingTime: Long) {
        remainingTimeView.visibility = View.VISIBLE
        remainingTimeProgressBar.visibility = View.VISIBLE
        remainingTimeProgressBar.max = (scooterBookingResponse!!.maxBookingTime) * 1000
        countDownTimer = object : CountDownTimer(remainingTime, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // The remaining milliseconds are wrapped in a Date and formatted as minutes and
                // seconds, followed by the localized minute label.
                val date = Date(millisUntilFinished)
                val sdf: DateFormat = SimpleDateFormat("mm:ss")
                remainingTimeProgressBar.progress = millisUntilFinished.toInt()
                remainingTimeView.text = sdf.format(date) + " ${getString(R.string.min)}"
            }

            // When the timer ends, the screen switches to the same expired state as a booking the
            // server reports as over.
            override fun onFinish() {
                setTimeIsUpUI()
            }
        }.start()
    }

    /**
     * Swaps the cancel button's text for its spinner, then asks the server to cancel the booking
     * for the lowercased company name from the stored response.
     */
    private fun cancelScooterRent() {
        cancelBooking.findViewById<ProgressBar>(R.id.progressBarButtonProgressView).visibility = View.VISIBLE
        cancelBooking.findViewById<TextView>(R.id.progressBarButtonText).visibility = View.GONE

        val app = application as MGPApplication
        app.getDefaultRequestService().cancelScooterBookingNew(
            scooterBookingResponse?.company?.name?.toLowerCase()
            ).enqueue(object : Callback<ResponseBody> {
            // Only a successful HTTP response is treated as a completed cancel. An error status or
            // a transport failure restores the button.
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (!response.isSuccessful) {
                    cancelBooking.findViewById<ProgressBar>(R.id.progressBarButtonProgressView).visibility = View.GONE
                    cancelBooking.findViewById<TextView>(R.id.progressBarButtonText).visibility = View.VISIBLE
                    Toast.makeText(this@ScooterRentStatusActivity, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    return
                }
                // The result is set before the UI changes, so the caller receives the cancel code
                // however this screen is closed afterwards.
                setResult(RESULT_BOOKING_CANCELED)
                setCancelRentUI()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                cancelBooking.findViewById<ProgressBar>(R.id.progressBarButtonProgressView).visibility = View.GONE
                cancelBooking.findViewById<TextView>(R.id.progressBarButtonText).visibility = View.VISIBLE
                t.printStackTrace()
            }
        })
    }

    /**
     * Fills the booked state from scooterBookingResponse, so that field must be set first. It also
     * resets the bottom margin and hides the text that only the error state uses.
     */
    internal fun setMainUI() {
        mainImage.setImageResource(R.drawable.illustration_scooter_reservation)
        operatorLogo.setImageResource(getOperatorLogo(scooterBookingResponse?.company?.name?.toLowerCase() ?: ""))
        titleTextView.text = getString(R.string.scooter_is_booked)
        bookingTimeRemainingTextView.text = getString(R.string.scooter_will_end_in)
        bookingTimeRemainingTextView.visibility = View.VISIBLE
        // This shows the company's last message; an empty messages list leaves the text empty.
        startRideTextView.text = scooterBookingResponse?.company?.messages?.lastOrNull()?.value
        betweenTextView.visibility = View.GONE
        setBottomGoAppButtonMargin(20f)
        goToAppButton.findViewById<TextView>(R.id.progressBarButtonText).text = getString(R.string.go_to_scooter_app, scooterBookingResponse?.company?.name)
        // Only a company named "urent", compared ignoring case, gets a visible cancel button.
        // Other operators see no cancel option.
        cancelBooking.visibility = if (scooterBookingResponse?.company?.name?.equals("urent", true) == true) View.VISIBLE else View.GONE
        cancelBooking.findViewById<TextView>(R.id.progressBarButtonText).text = getString(R.string.cancel_booking)
    }

    /**
     * Expects an already lowercased name. Any name other than the two listed returns 0, which
     * leaves the logo view without an image.
     */
    private fun getOperatorLogo(companyName: String): Int {
        return when(companyName) {
            "whoosh" -> R.drawable.ic_logo_whoosh_word
            "urent" -> R.drawable.ic_logo_urent_word
            else -> 0
        }
    }

    /**
     * Ends the booking on screen: it restores the button, stops the timer and clears the stored
     * active-rent state and company. Both buttons are then rebound to simply close the screen.
     */
    private fun setCancelRentUI() {
        cancelBooking.findViewById<ProgressBar>(R.id.progressBarButtonProgressView).visibility = View.GONE
        cancelBooking.findViewById<TextView>(R.id.progressBarButtonText).visibility = View.VISIBLE

        remainingTimeProgressBar.visibility = View.GONE
        countDownTimer?.cancel()
        remainingTimeView.visibility = View.GONE

        mainImage.setImageResource(R.drawable.illustration_scooter_error)
        titleTextView.text = getString(R.string.booking_is_canceled)
        startRideTextView.visibility = View.GONE
        bookingTimeRemainingTextView.text = getString(R.string.booking_is_canceled_message)
        goToAppButton.findViewById<TextView>(R.id.progressBarButtonText).text = getString(R.string.i_got_it)
        // Clears the saved rent state in ActiveScooterRentManager so other screens no longer treat
        // a rent as running.
        ActiveScooterRentManager.setRentStarted(this, false)
        ActiveScooterRentManager.setScooterCompany(this, "")
        goToAppButton.setOnClickListener {
            Analytics.reportEvent("scooter_booking_canceled_ok", scooterBookingResponse?.company?.name)
            finish()
        }

        backTopButton.setOnClickListener {
            finish()
        }

        cancelBooking.visibility = View.GONE
    }

    /**
     * Shown for inactive bookings, zero time left or when the timer finishes. It sets the cancel
     * result and clears the saved rent state, like the canceled screen does.
     */
    internal fun setTimeIsUpUI() {
        setResult(RESULT_BOOKING_CANCELED)
        mainImage.setImageResource(R.drawable.illustration_scooter_error)
        titleTextView.text = getString(R.string.booking_is_over)
        // Whoosh bookings get a different closing message, found by comparing the company name
        // ignoring case.
        bookingTimeRemainingTextView.text =
            if (scooterBookingResponse?.company?.name.equals("whoosh", true))
                getString(R.string.see_you_next_time)
            else getString(R.string.booking_time_is_up_description)

        remainingTimeProgressBar.visibility = View.GONE
        remainingTimeView.visibility = View.GONE
        goToAppButton.findViewById<TextView>(R.id.progressBarButtonText).text = getString(R.string.i_got_it)
        ActiveScooterRentManager.setRentStarted(this, false)
        ActiveScooterRentManager.setScooterCompany(this, "")
        goToAppButton.setOnClickListener {
            Analytics.reportEvent("scooter_time_expired_ok", scooterBookingResponse?.company?.name)
            finish()
        }

        backTopButton.setOnClickListener {
            finish()
        }

        cancelBooking.visibility = View.GONE
        startRideTextView.visibility = View.GONE
    }

    /**
     * Switches to the error layout and reuses the cancel button as a try-again button.
     * setErrorListeners replaces the click handlers that were set before.
     */
    internal fun setErrorUI(message: String, scooterCode: String, companyName: String, deepLink: String?) {
        error = true
        mainImage.setImageResource(R.drawable.illustration_scooter_error)
        setBottomGoAppButtonMargin(0f)
        remainingTimeProgressBar.visibility = View.GONE
        betweenTextView.visibility = View.VISIBLE
        // The middle text is shown only in this state, with 12 dp of vertical padding converted to
        // pixels.
        betweenTextView.setPadding(0, Utils.dp2px(resources, 12f).toInt(), 0, Utils.dp2px(resources, 12f).toInt())
        cancelBooking.visibility = View.VISIBLE
        titleTextView.text = getString(R.string.rent_error)
        bookingTimeRemainingTextView.text = message
        startRideTextView.text = getString(R.string.to_solve_the_problem_go_to_app)
        goToAppButton.findViewById<TextView>(R.id.progressBarButtonText).text = getString(R.string.go_to_scooter_app, companyName)
        cancelBooking.findViewById<TextView>(R.id.progressBarButtonText).text = getString(R.string.try_again)
        setErrorListeners(scooterCode, companyName, deepLink)
    }

    /**
     * Copies the current constraints of rootLayout, changes only the go-to-app button's bottom
     * margin (converted from dp to pixels) and applies the result. The main state uses 20 dp and
     * the error state uses 0.
     */
    private fun setBottomGoAppButtonMargin(dp: Float) {
        ConstraintSet().apply {
            clone(rootLayout)
            setMargin(R.id.goToAppButton, ConstraintSet.BOTTOM, Utils.dp2px(resources, dp).toInt())
            applyTo(rootLayout)
        }
    }

    /**
     * Binds the error-mode buttons. Go-to-app opens the error deep link, or shows a toast when it
     * is null or empty. Try-again starts a new booking with the same scooter code and company.
     */
    private fun setErrorListeners(scooterCode: String, companyName: String, errorDeeplink: String?) {
        goToAppButton.setOnClickListener {
            if (errorDeeplink.isNullOrEmpty()) {
                Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_SHORT).show()
            } else {
                Analytics.reportEvent("scooter_error_screen_go_to_app", scooterBookingResponse?.company?.name)
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(errorDeeplink)
                startActivity(intent)
            }
        }

        cancelBooking.setOnClickListener {
            Analytics.reportEvent("scooter_error_screen_try_again", scooterBookingResponse?.company?.name)
            createScooterSession(scooterCode, companyName)
        }
    }

    /**
     * Opens the booking's deep link only when a response exists and is active. Every other case,
     * including an empty link, shows the generic error toast.
     */
    internal fun setGoToAppButtonListener() {
        goToAppButton.setOnClickListener {
            Analytics.reportEvent("scooter_booking_app", scooterBookingResponse?.company?.name)
            if (scooterBookingResponse != null && scooterBookingResponse!!.active) {
                val deepLink = scooterBookingResponse!!.properDeepLink
                if (!deepLink.isNullOrEmpty()) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(deepLink)
                    startActivity(intent)
                } else Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_SHORT).show()
            } else Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Creates a new booking for the scooter code. The request body holds the device's OS release,
     * model and current location, so app.currentLocation must be set before this runs.
     */
    private fun createScooterSession(scooterCode: String, companyName: String) {
        val app = application as MGPApplication

        val os: String = "Android " + Build.VERSION.RELEASE
        val model = Build.MODEL
        val lat = app.currentLocation!!.latitude
        val lon = app.currentLocation!!.longitude
        val body = ScooterBookingBody(lat, lon, os, model)

        cancelBooking.findViewById<ProgressBar>(R.id.progressBarButtonProgressView).visibility = View.VISIBLE
        cancelBooking.findViewById<TextView>(R.id.progressBarButtonText).visibility = View.GONE

        // Only the scooter code goes into the request. companyName is used only to rebuild the
        // error screen if this attempt fails.
        app.getDefaultRequestService().createScooterBookingNew(scooterCode, body)
                .enqueue(object : Callback<ScooterBookingResponse> {
                    override fun onResponse(
                            call: Call<ScooterBookingResponse>,
                            response: Response<ScooterBookingResponse>
                    ) {
                        // The button is restored before the status is checked, so it leaves its
                        // loading look on both success and error.
                        cancelBooking.findViewById<ProgressBar>(R.id.progressBarButtonProgressView).visibility = View.GONE
                        cancelBooking.findViewById<TextView>(R.id.progressBarButtonText).visibility = View.VISIBLE

                        if (!response.isSuccessful) {
                            val errorMessage = response.errorBody()!!.string()
                            val error = Utils.checkScooterError(errorMessage)
                            setErrorUI(error.message, scooterCode, companyName, error.properDeepLink)
                            return
                        }

                        val scooterBookingResponse = response.body()

                        // The new booking is stored on the activity before setMainUI runs, because
                        // setMainUI and the click handlers read the field rather than this local
                        // value.
                        this@ScooterRentStatusActivity.scooterBookingResponse = scooterBookingResponse

                        setMainUI()

                        // The buttons are rebound here because setErrorUI pointed them at the
                        // error actions.
                        setGoToAppButtonListener()
                        cancelBooking.setOnClickListener {
                            showCancelDialog()
                        }
                        if (scooterBookingResponse!!.active) {
                            if (scooterBookingResponse.timeLeft > 0) {
                                // For a new active booking, the scooter, remaining time, booking
                                // id and company are returned to the caller with
                                // RESULT_BOOKING_CREATED before the timer starts.
                                val intent = Intent()
                                intent.putExtra("scooterId", scooterBookingResponse.transportId)
                                intent.putExtra("timeRemaining", scooterBookingResponse.timeLeft)
                                intent.putExtra("mapId", scooterBookingResponse.id)
                                intent.putExtra("companyName", scooterBookingResponse.company!!.name)
                                setResult(RESULT_BOOKING_CREATED, intent)
                                startCountDownTimer(scooterBookingResponse.timeLeft * 1000L)
                            } else {
                                setTimeIsUpUI()
                            }
                        } else {
                            setTimeIsUpUI()
                        }
                    }

                    override fun onFailure(
                            call: Call<ScooterBookingResponse>,
                            t: Throwable
                    ) {
                        cancelBooking.findViewById<ProgressBar>(R.id.progressBarButtonProgressView).visibility = View.GONE
                        cancelBooking.findViewById<TextView>(R.id.progressBarButtonText).visibility = View.VISIBLE
                        t.printStackTrace()
                    }
                })
    }

    /**
     * The parent handling runs first. After that, the hint dialog opens at most once, because the
     * preference is set to false right after it is shown, and it never opens once the screen has
     * been in error mode.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(URENT_HINT, true)
            && !error
        ) {
            // The card size from the launch extras is passed to the hint dialog.
            val cardSize = intent.extras?.getInt(CARD_SIZE)
            val intent = Intent(this, ScooterAlertDialog::class.java)
            intent.putExtra("cardSize", cardSize)
            startActivity(intent)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(URENT_HINT, false)
                .apply()
        }
    }

    /**
     * Stops any running countdown so its ticks and finish callback do not update the views of a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

}
