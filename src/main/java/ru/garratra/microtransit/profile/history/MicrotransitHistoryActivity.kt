/*
 * Shows the user's microtransit ride history as a paged, scrolling list. onCreate builds the list
 * and its scroll listener in setUI, then requests page 1 through getHistoryData. Each successful
 * response appends rides to rideItems and may advance currentPage. A short or empty page clears
 * loadMore, so later scrolling stops requesting. isLoading and the executed state of callHistory
 * keep scroll events from starting a second request while one is pending, and onDestroy cancels
 * the latest call.
 */
package ru.garratra.microtransit.profile.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.emptyDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import java.text.SimpleDateFormat
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.databinding.ActivityMicrotransitHistoryBinding
import ru.garratra.databinding.ViewMicrotransitRideItemBinding
import ru.garratra.microtransit.data.MicrotransitHistoryItem
import ru.garratra.utils.Analytics

/**
 * A response with fewer rides than this is treated as the last page.
 */
private const val MICROTRANSIT_RIDE_COUNT_IN_PAGE = 5

class MicrotransitHistoryActivity : BaseActivity() {

    private lateinit var binding: ActivityMicrotransitHistoryBinding

    /**
     * Holds only the most recent request; the scroll listener checks whether it has run, and
     * onDestroy cancels it.
     */
    private var callHistory: Call<List<MicrotransitHistoryItem>>? = null

    private var rideItems = emptyDataSourceTyped<MicrotransitHistoryItem>()
    /**
     * Becomes false only after a short or empty page. Failed or unsuccessful responses leave it
     * true, so reaching the bottom again retries the same page.
     */
    private var loadMore = true
    /**
     * Server page index, starting at 1 and advanced only after a full page arrives.
     */
    private var currentPage = 1
    /**
     * Set before each enqueue and cleared in both callbacks, so it is true exactly while a request
     * is pending.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMicrotransitHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUI()
        // Initial load; the full-screen progress bar is hidden in either callback.
        getHistoryData()
    }

    private fun setUI() {
        binding.includeToolbar.toolbarTitle.text = getString(R.string.microtransit_end_of_trip_ride_history)
        binding.includeToolbar.toolbarBackArrow.setOnClickListener { onBackPressed() }
        binding.microtransitHistoryRV.setup {
            withDataSource(rideItems)
            withItem<MicrotransitHistoryItem, RidesViewHolder>(R.layout.view_microtransit_ride_item) {
                onBind(::RidesViewHolder) { _, item ->
                    setIsRecyclable(false)
                    itemBinding.rideFromAddress.text =
                        item.boardingPoint?.address
                            ?: "${item.boardingPoint?.lat}, ${item.boardingPoint?.lon}"
                    itemBinding.rideToAddress.text =
                        item.dropoffPoint?.address
                            ?: "${item.dropoffPoint?.lat}, ${item.dropoffPoint?.lon}"
                    val formatHM = SimpleDateFormat("HH:mm")
                    val formatDM = SimpleDateFormat("dd.MM.yyyy")
                    // boardingAt is in seconds and is scaled to milliseconds, e.g. 1700000000
                    // becomes 1700000000000. A missing value becomes 0, the epoch. Both formats
                    // use the device's default time zone.
                    val dateBoardingAt = Date((item.boardingAt?.toLong() ?: 0L) * 1000L)
                    itemBinding.rideFromStationTime.text = formatHM.format(dateBoardingAt)
                    if (item.dropoffAt != null) {
                        val dateDropoffAt = Date(item.dropoffAt.toLong() * 1000L)
                        itemBinding.rideToStationTime.text = formatHM.format(dateDropoffAt)
                    } else {
                        itemBinding.rideToStationTime.text = "—"
                    }
                    itemBinding.rideDate.text = formatDM.format(dateBoardingAt)
                    itemBinding.rideCost.text = getString(R.string.str_rub, item.cost)
                    if (item.vehicle != null) {
                        itemBinding.rideNumberBus.text = getString(R.string.microtransit_history_bus, item.vehicle.vfhId)
                    } else {
                        itemBinding.rideNumberBus.isInvisible = true
                    }
                    // A missing count is shown with the plural form for 0.
                    val countPass = item.passengerCount ?: 0
                    itemBinding.ridePassCount.text =
                        resources.getQuantityString(
                            R.plurals.microtransit_ride_history_pass_count,
                            countPass,
                            countPass
                        )
                    val status = item.status
                    if (status != null) {
                        itemBinding.rideStatus.text = getString(status.statusName)
                        itemBinding.rideStatus.setTextColor(
                            ContextCompat.getColor(this@MicrotransitHistoryActivity, status.statusColor)
                        )
                    } else {
                        itemBinding.rideStatus.text = ""
                    }
                    itemBinding.rideReason.text = item.summary ?: ""
                    // Each tap flips the summary between shown and hidden and reports an analytics
                    // event.
                    itemBinding.rideStatusContainer.setOnClickListener {
                        itemBinding.arrowMicrotransitReason.rotateArrow()
                        itemBinding.rideReason.isVisible = !itemBinding.rideReason.isVisible
                        Analytics.reportEvent("profile_microtransit_history_additional")
                    }
                }
            }
        }
        binding.microtransitHistoryRV.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Load the next page once the list is scrolled to the bottom
                    if (!binding.microtransitHistoryRV.canScrollVertically(1) && loadMore) {
                        // isExecuted is true once a call has been enqueued. Combined with
                        // !isLoading, this lets only one page request run at a time.
                        if (callHistory?.isExecuted == true && !isLoading) {
                            binding.microtransitHistoryLoadMoreProgressBar.isVisible = true
                            getHistoryData()
                        }
                    }
                }
            }
        )
    }

    private fun getHistoryData(){
        isLoading = true
        callHistory = (application as MGPApplication).defaultRequestService.getMicrotransitHistory(currentPage)
        callHistory?.enqueue(object : Callback<List<MicrotransitHistoryItem>>{
            override fun onResponse(call: Call<List<MicrotransitHistoryItem>>, response: Response<List<MicrotransitHistoryItem>>) {
                isLoading = false
                binding.microtransitHistoryProgressBar.isGone = true
                binding.microtransitHistoryLoadMoreProgressBar.isGone = true
                if (response.isSuccessful){
                    // Example with a page size of 5: a page of 3 rides stops paging, while a page
                    // of 5 moves currentPage from 1 to 2. Either way, the rides are appended.
                    if (!response.body().isNullOrEmpty()){
                        if (response.body()!!.size < MICROTRANSIT_RIDE_COUNT_IN_PAGE){
                            loadMore = false
                        } else {
                            currentPage += 1
                        }
                        rideItems.addAll(response.body()!!)
                    } else {
                        loadMore = false
                        // The empty view appears only if nothing was loaded earlier; an empty
                        // later page just ends paging.
                        if (rideItems.isEmpty()) {
                            binding.microtransitHistoryEmptyView.isVisible = true
                        }
                    }
                } else {
                    // An unsuccessful response shows the empty view even if rides are already
                    // listed.
                    binding.microtransitHistoryEmptyView.isVisible = true
                }
            }

            override fun onFailure(call: Call<List<MicrotransitHistoryItem>>, t: Throwable) {
                isLoading = false
                binding.microtransitHistoryProgressBar.isGone = true
                binding.microtransitHistoryEmptyView.isVisible = true
                binding.microtransitHistoryLoadMoreProgressBar.isGone = true
            }
        })
    }

    /**
     * Converts a duration in seconds to hours and minutes text and drops leftover seconds. For
     * example, 3900 s is 3900000 ms, giving 1 hour and 5 minutes. 59 s gives only "0" minutes.
     */
    private fun getDurationTimeString(duration: Long): String {
        val durationInMillis = duration * 1000L
        val millisInHour = 1000 * 60 * 60
        val millisInMinute = 1000 * 60

        val hours = durationInMillis / (millisInHour)
        val mins = (durationInMillis % millisInHour) / millisInMinute

        val resultTime: String =
            if (hours.toInt() != 0) {
                "$hours ${getString(R.string.velobike_time_hour)} $mins ${getString(R.string.velobike_time_min)}"
            } else {
                "$mins ${getString(R.string.velobike_time_min)}"
            }
        return resultTime
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the pending request, if any, when the screen is destroyed.
        callHistory?.cancel()
    }

    class RidesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The item binding is created once per holder and reused by every onBind call.
         */
        val itemBinding = ViewMicrotransitRideItemBinding.bind(itemView)
    }

    companion object {
        @JvmStatic
        fun newInstance(activity: Activity) {
            activity.startActivity(Intent(activity, MicrotransitHistoryActivity::class.java))
        }
    }
}
