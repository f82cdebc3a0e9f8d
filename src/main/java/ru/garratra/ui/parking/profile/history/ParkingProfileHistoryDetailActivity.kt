/*
 * Shows the details of one past parking session, which it loads by the id passed in the intent.
 * onCreate inflates the layout and requests the session. It requests it again whenever a fragment
 * result arrives under "REQUEST_KEY_EDIT_SESSION". Each successful response goes through bindView,
 * which fills the texts, switches views between ticket and non-ticket layouts, decides whether the
 * edit and extend buttons appear, and starts a map snapshot of the line's location. A failed or
 * empty response shows a server error notification and closes the screen.
 */
package ru.garratra.ui.parking.profile.history

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.snapshotter.MapSnapshotter
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.eventbus.OnActivityResult
import ru.garratra.data.parking.ExpenseType
import ru.garratra.data.parking.FinishType
import ru.garratra.data.parking.ParkingActiveSession
import ru.garratra.data.parking.ParkingExpenses
import ru.garratra.data.parking.ParkingPayStatus
import ru.garratra.databinding.ActivityParkingProfileHistoryDetailBinding
import ru.garratra.ui.parking.ParkingUtils
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DateUtils

class ParkingProfileHistoryDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityParkingProfileHistoryDetailBinding

    private val paymentsHistoryAdapter by lazy { PaymentsHistoryAdapter() }

    /**
     * Holds the running snapshot job so it can be cancelled when a reload starts a new one or when
     * the activity is destroyed; null before the first snapshot and after onDestroy.
     */
    private var snapshotter: MapSnapshotter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityParkingProfileHistoryDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The request is asynchronous, so the adapter assigned below is already in place when
        // bindView runs from the callback.
        getParking()

        binding.parkingPaymentHistoryRV.adapter = paymentsHistoryAdapter

        binding.parkingHistoryDetailsBack.setOnClickListener { finish() }
        // Registered with this activity as lifecycle owner; any result under this key reloads the
        // session so edits show without reopening the screen.
        supportFragmentManager.setFragmentResultListener("REQUEST_KEY_EDIT_SESSION", this) { _, _ ->
            getParking()
        }
    }

    private fun setImage(latLng: LatLng) {

        val width = binding.parkingHistoryDetailsMapImage.measuredWidth
        // Height is the view's measured height plus 100 pixels, and both values are read at the
        // moment bindView runs.
        val height = binding.parkingHistoryDetailsMapImage.measuredHeight + 100
        val options: MapSnapshotter.Options =
            CommonUtils.getMapSnapShutterOptions(
                width,
                height,
                latLng,
                (application as MGPApplication).mapBoxUrl
            )
        // Cancels a snapshot still pending from an earlier bind, so an older bitmap cannot replace
        // the newer one after a reload.
        this.snapshotter?.cancel()
        val snapshotter = MapSnapshotter(this, options)
        this.snapshotter = snapshotter
        snapshotter.start { snapshot ->
            binding.parkingHistoryDetailsMapProgress.visibility = View.GONE
            binding.parkingHistoryDetailsMapPin.visibility = View.VISIBLE
            binding.parkingHistoryDetailsMapImage.setImageBitmap(snapshot.bitmap)
        }
    }

    private fun getParking() {
        // With no id extra no request is made, and the progress bar is never hidden.
        intent.getStringExtra(ACTIVE_SESSION_ID_EXTRA)?.let { id ->
            (applicationContext as MGPApplication).defaultRequestService.parkingSessionById(id)
                    .enqueue(object : Callback<ParkingActiveSession> {
                        override fun onResponse(
                            call: Call<ParkingActiveSession?>,
                            response: Response<ParkingActiveSession?>
                        ) {
                            // A non-2xx status and an empty body are both errors: the error body
                            // text goes to the notification and the activity finishes; the
                            // progress bar is hidden in either case.
                            response.body().let { session ->
                                if (response.isSuccessful && session != null) {
                                    bindView(session)
                                } else {
                                    CommonUtils.serverErrorNotification(
                                        this@ParkingProfileHistoryDetailActivity,
                                        response.errorBody()?.string()
                                    )
                                    finish()
                                }
                                binding.parkingHistoryDetailsProgressBar.visibility =
                                    View.GONE
                            }
                        }

                        // Covers network and conversion failures, which have no server text, so
                        // null is passed to the notification.
                        override fun onFailure(call: Call<ParkingActiveSession?>, t: Throwable) {
                            binding.parkingHistoryDetailsProgressBar.visibility = View.GONE
                            CommonUtils.serverErrorNotification(
                                this@ParkingProfileHistoryDetailActivity,
                                null
                            )
                            finish()
                        }
                    })
        }

    }

    private fun bindView(parkingActiveSession: ParkingActiveSession) {

        // The map snapshot is made only when the line has coordinates.
        parkingActiveSession.line?.latLng?.let { setImage(it) }

        binding.parkingHistoryDetailsParkingNumber.text = parkingActiveSession.line?.name

        binding.parkingHistoryDetailsParkingAddress.text =
            parkingActiveSession.line?.address

        binding.parkingHistoryDetailsParkingCar.text =
            parkingActiveSession.car?.let { ParkingUtils.convertNumberToFormat(it) }

        parkingActiveSession.price?.let {
            binding.parkingHistoryDetailsParkingPrice.text =
                CommonUtils.nicelyFormatPrice(it.toInt() / 100f)
        }

        val dayMonthYearShortFormat = SimpleDateFormat("dd.MM.yy")
        val timeShortFormat = SimpleDateFormat("HH:mm")
        // Timestamps are in seconds and are multiplied by 1000 for Date; a missing value becomes 0
        // and formats as the epoch.
        val startDate = parkingActiveSession.startedAt ?: 0L
        val endDate = parkingActiveSession.finishedAt ?: 0L

        val startedAt = Date(startDate * 1000)
        val finishedAt = Date(endDate * 1000)

        // Ticket lines show the finish date; all other lines show the start date.
        binding.parkingHistoryDetailsParkingDate.text =
            if (parkingActiveSession.line?.parkingType == ParkingPayStatus.TICKET) {
                dayMonthYearShortFormat.format(finishedAt)
            } else {
                dayMonthYearShortFormat.format(startedAt)
            }

        // Ticket lines show the finish time inside the "ending in" string; others show a range
        // such as "10:15 - 11:45".
        val time =
            if (parkingActiveSession.line?.parkingType == ParkingPayStatus.TICKET) {
                String.format(
                    getString(
                        R.string.parking_history_ending_in
                    ),
                    timeShortFormat.format(finishedAt)
                )
            } else {
                "${timeShortFormat.format(startedAt)} - ${timeShortFormat.format(finishedAt)}"
            }
        binding.parkingHistoryDetailsParkingTime.text = time
        binding.parkingHistoryDetailsParkingDuration.text =
            DateUtils.timeIntToString(this, (endDate - startDate).toInt())

        val canEditTill = parkingActiveSession.canEditTill
        // canEditTill is compared with the current time in seconds; a value of now plus 60 keeps
        // hasTime true for another minute.
        val hasTime = canEditTill != null && canEditTill > System.currentTimeMillis() / 1000
        val hasNotEdited = !parkingActiveSession.edited
        val hasNotExtended = !parkingActiveSession.extended
        // Despite its name, this flag is true only when the session ended by timeout, so extending
        // also requires that finish type.
        val hasNotFinished = parkingActiveSession.finishType == FinishType.Timeout
        val canEdit = hasTime &&
                hasNotEdited &&
                hasNotExtended
        binding.parkingHistoryDetailsParkingEdit.visibility =
            if (canEdit) View.VISIBLE else View.GONE

        val canExtend = hasTime &&
                hasNotEdited &&
                hasNotExtended &&
                hasNotFinished
        binding.parkingHistoryDetailsParkingExtend.visibility =
            if (canExtend) View.VISIBLE else View.GONE

        // Listeners are set again on every bind, so they capture the most recently loaded session.
        binding.parkingHistoryDetailsParkingEdit.setOnClickListener {
            EditParkingFragment.create(parkingActiveSession)
                .show(supportFragmentManager, null)
        }
        binding.parkingHistoryDetailsParkingExtend.setOnClickListener {
            ExtendParkingHistoryBottomSheetFragment.create(parkingActiveSession)
                .show(supportFragmentManager, null)
        }

        binding.parkingHistoryDetailsHelp.setOnClickListener {
            Analytics.reportEvent("parking_history_help_button")
            startActivity(Intent.createChooser(CommonUtils.getSendToIntent(this), ""))
        }

        // When the session has a ticket, each expense is rebuilt with the same id, amount and date
        // and marked as type Ticket; otherwise the list is submitted as received.
        if (parkingActiveSession.ticket != null) {
            paymentsHistoryAdapter.submitList(parkingActiveSession.expenses?.map {
                ParkingExpenses(
                    it.id,
                    it.amount,
                    it.date,
                    ExpenseType.Ticket
                )
            })
        } else {
            paymentsHistoryAdapter.submitList(parkingActiveSession.expenses)
        }

        binding.parkingHistoryDetailsTicket.text = parkingActiveSession.ticket

        // Both branches set every affected view, so a reload that changes the line type leaves no
        // view in a stale state.
        if (parkingActiveSession.line?.parkingType == ParkingPayStatus.TICKET) {
            binding.parkingHistoryDetailsParkingCar.visibility = View.GONE
            binding.parkingHistoryDetailsTicket.visibility = View.VISIBLE
            binding.parkingHistoryDetailsTicketTitle.visibility = View.VISIBLE

            binding.parkingHistoryDetailsParkingDurationTitle.visibility = View.GONE
            binding.parkingHistoryDetailsParkingDuration.visibility = View.GONE
        } else {
            binding.parkingHistoryDetailsParkingCar.visibility = View.VISIBLE
            binding.parkingHistoryDetailsTicket.visibility = View.GONE
            binding.parkingHistoryDetailsTicketTitle.visibility = View.GONE

            binding.parkingHistoryDetailsParkingDurationTitle.visibility = View.VISIBLE
            binding.parkingHistoryDetailsParkingDuration.visibility = View.VISIBLE
        }

    }

    override fun onDestroy() {
        // The snapshot is cancelled before super.onDestroy so its callback cannot reach the views
        // after destruction.
        snapshotter?.cancel()
        snapshotter = null
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every activity result to EventBus subscribers, wrapped in OnActivityResult.
        EventBus.getDefault().post(OnActivityResult(requestCode, resultCode, data))
    }

    companion object {
        /**
         * Callers must put the session id as a String, since getParking reads it with
         * getStringExtra.
         */
        const val ACTIVE_SESSION_ID_EXTRA = "ACTIVE_SESSION_ID_EXTRA"
    }
}
