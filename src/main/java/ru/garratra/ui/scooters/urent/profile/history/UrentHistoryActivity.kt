/*
 * Shows the current user's scooter ride history as a paged list that grows as the user scrolls.
 * onCreate sets up the RecyclerView and requests page 1. Each response appends its rides to
 * dataSource, which feeds the list. The scroll listener calls loadHistory whenever the list
 * reaches its bottom. historyRequest is non-null only while a call is pending, so only one page is
 * fetched at a time, and currentPage tracks the next page to ask for.
 */
package ru.garratra.ui.scooters.urent.profile.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.recyclical.datasource.emptyDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.scooters.ScooterRideHistoryItem
import ru.garratra.ui.scooters.urent.profile.ScooterUrentProfileActivity
import ru.garratra.utils.DateUtils

class UrentHistoryActivity : BaseActivity() {

    /**
     * Pages are appended to this source in the order they arrive. Nothing here removes items, so
     * the list only grows while the activity lives.
     */
    val dataSource = emptyDataSourceTyped<ScooterRideHistoryItem>()
    private var historyRequest: Call<List<ScooterRideHistoryItem>>? = null
    /**
     * Moves forward only when a page comes back with at least one ride. After an empty page, a
     * failed call or a null body, the same page is requested again the next time the list reaches
     * its end.
     */
    private var currentPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_urent_history)
        setDefaultToolbar(R.string.velobike_history_title)
        setupRV()

        // The progress bar shows only for this first load. Both callbacks hide it, and later page
        // loads do not show it again.
        urentHistoryProgressBar.visibility = View.VISIBLE
        loadHistory()
    }

    companion object {
        @JvmStatic
        fun newInstance(activity: Activity) {
            // Starts the screen with no extras, because it needs no arguments.
            activity.startActivity(Intent(activity, UrentHistoryActivity::class.java))
        }
    }

    private fun setupRV() {
        urentHistoryRV.setup {
            // The empty view is added to the container and shown while the data source has no
            // items.
            withEmptyView(
                LayoutInflater.from(this@UrentHistoryActivity).inflate(
                    R.layout.view_urent_empty_ride,
                    urentHistoryContainer,
                    false
                ).also { urentHistoryContainer.addView(it) }
            )
            withDataSource(dataSource)
            withItem<ScooterRideHistoryItem, ScooterRideHistoryViewHolder>(R.layout.view_scooter_ride_history_item) {
                onBind(::ScooterRideHistoryViewHolder) { _, item ->
                    scooterNumber.text = getString(R.string.scooter, item.scooterCode)
                    // The duration text comes from DateUtils, with a fixed Russian suffix
                    // appended.
                    rideDuration.text = DateUtils.timeIntToString(
                        this@UrentHistoryActivity,
                        item.duration
                    ) + " в пути"
                    startPoint.text = item.startAddress
                    endPoint.text = item.finishAddress
                    ridePrice.text =
                        getString(R.string.str_rub_float, (item.cost / 100).toFloat())
                    paymentMethod.text = item.paymentMethod
                    startTime.text = getRideTime(item.startedAt)
                    endTime.text = getRideTime(item.endedAt)
                    rideDate.text = getRideDate(item.startedAt)
                }
            }
        }

        // Load the next page once the list can no longer scroll down
        urentHistoryRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // onScrolled runs many times during a single fling. Repeated calls while a page is
                // in flight do nothing, because loadHistory returns early when historyRequest is
                // set.
                if (!urentHistoryRV.canScrollVertically(1)) {
                    loadHistory()
                }
            }
        })
    }

    /**
     * Each view is looked up once when its holder is created, and then reused on every bind.
     */
    class ScooterRideHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val scooterNumber: TextView = itemView.findViewById(R.id.scooterNumber)
        val rideDuration: TextView = itemView.findViewById(R.id.rideDuration)
        val startPoint: TextView = itemView.findViewById(R.id.startPoint)
        val endPoint: TextView = itemView.findViewById(R.id.endPoint)
        val ridePrice: TextView = itemView.findViewById(R.id.ridePrice)
        val paymentMethod: TextView = itemView.findViewById(R.id.paymentMethod)
        val startTime: TextView = itemView.findViewById(R.id.startTime)
        val endTime: TextView = itemView.findViewById(R.id.endTime)
        val rideDate: TextView = itemView.findViewById(R.id.rideDate)
    }

    /**
     * The timestamp is read as seconds and multiplied by 1000 to get the milliseconds that Date
     * expects. For example, 86400 becomes 86400000 ms, which formats as 02.01.1970 in UTC. The
     * formatter uses the device's default time zone, and Locale.ROOT keeps the digits ASCII.
     */
    fun getRideDate(timeStamp: Long): String {
        val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.ROOT)
        val netDate = Date(timeStamp * 1000)
        return sdf.format(netDate)
    }

    /**
     * Uses the same seconds-to-milliseconds conversion as getRideDate, in 24-hour form. For
     * example, 3600 formats as 01:00 in UTC.
     */
    fun getRideTime(timeStamp: Long): String {
        val sdf = SimpleDateFormat("HH:mm", Locale.ROOT)
        val netDate = Date(timeStamp * 1000)
        return sdf.format(netDate)
    }

    private fun loadHistory() {
        // Retrofit allows a Call to be enqueued only once, so a fresh call for the current page is
        // built whenever the previous one has finished; its callback clears it, so no new call
        // starts while one is still pending.
        if (historyRequest == null) {
            historyRequest = (application as MGPApplication).scooterRequestService.getScooterSessionsHistory(
                ScooterUrentProfileActivity.Companion.Scooters.URENT.alias, currentPage
            )
            historyRequest?.enqueue(object : Callback<List<ScooterRideHistoryItem>> {
                override fun onResponse(
                    call: Call<List<ScooterRideHistoryItem>>,
                    response: Response<List<ScooterRideHistoryItem>>
                ) {
                    // The call is cleared before anything else, so the next scroll to the bottom
                    // can start the following page.
                    historyRequest = null
                    urentHistoryProgressBar.visibility = View.GONE
                    // Retrofit returns a null body for non-2xx responses. In that case nothing is
                    // added and the page number is unchanged.
                    response.body()?.let {
                        dataSource.addAll(it)
                        if (it.isNotEmpty()) {
                            currentPage++
                        }
                    }

                }

                override fun onFailure(call: Call<List<ScooterRideHistoryItem>>, t: Throwable) {
                    // A failure leaves currentPage as it was, so the same page is retried on the
                    // next scroll to the bottom.
                    historyRequest = null
                    urentHistoryProgressBar.visibility = View.GONE
                    t.printStackTrace()
                }

            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels only a call that is still pending. A finished call has already reset
        // historyRequest to null.
        historyRequest?.cancel()
    }
}

/**
 * These extension properties call findViewById on every access rather than caching the view.
 */
private val UrentHistoryActivity.urentHistoryRV: RecyclerView get() = findViewById(R.id.urentHistoryRV)
private val UrentHistoryActivity.urentHistoryContainer: FrameLayout get() = findViewById(R.id.urentHistoryContainer)
private val UrentHistoryActivity.urentHistoryProgressBar: ProgressBar get() = findViewById(R.id.urentHistoryProgressBar)
