/*
 * Shows a paged list of past Urent scooter rides and, when a row's map button is tapped, fetches
 * that ride's details and passes them to the host activity. onViewCreated sets up the list and
 * requests the first page. After that, the scroll listener requests more pages whenever the bottom
 * is reached. historyRequest guards paging so only one page call is pending at a time. Each page
 * is appended to the shared dataSource, and the detail call replaces any pending one. Both calls
 * are cancelled in onDestroy.
 */
package ru.garratra.ui.scooters.urent.profile.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.recyclical.datasource.emptyDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.metro.helpers.TimeHelper
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.scooters.ScooterRideHistoryDetails
import ru.garratra.data.scooters.ScooterRideHistoryItem
import ru.garratra.databinding.FragmentUrentHistoryRidesBinding
import ru.garratra.ui.scooters.urent.profile.ScooterUrentProfileActivity.Companion.Scooters
import ru.garratra.utils.CommonUtils

class UrentRidesHistoryFragment : Fragment() {

    private var binding by onDestroyNullable<FragmentUrentHistoryRidesBinding>()

    /**
     * Non-null only while a page request is pending. loadHistory checks it to avoid overlapping
     * page loads.
     */
    private var historyRequest: Call<List<ScooterRideHistoryItem>>? = null
    /**
     * Kept so a later map-button click can cancel the previous detail call, and so onDestroy can
     * cancel it.
     */
    private var detailScooterHistoryRequest: Call<ScooterRideHistoryDetails>? = null

    private val dataSource = emptyDataSourceTyped<ScooterRideHistoryItem>()
    /**
     * Page sent with the next history request. It starts at 1 and advances only when a page
     * returns items. For example, if pages 1 and 2 return rides, it becomes 3. If page 3 is empty
     * it stays 3, so the next scroll to the bottom asks for page 3 again.
     */
    private var currentPage = 1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentUrentHistoryRidesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRV()
        // Hidden again by either callback, except when the call was cancelled.
        binding.urentHistoryProgressBar.visibility = View.VISIBLE
        loadHistory()
    }

    private fun setupRV() {
        binding.urentHistoryRV.setup {
            // The empty-state layout is inflated and added to the container by hand, so it lives
            // beside the list rather than inside it.
            withEmptyView(
                LayoutInflater.from(requireContext())
                    .inflate(R.layout.view_urent_empty_ride, binding.urentHistoryContainer, false)
                    .also { binding.urentHistoryContainer.addView(it) }
            )

            withDataSource(dataSource)

            withItem<ScooterRideHistoryItem, ScooterRideHistoryViewHolder>(R.layout.view_scooter_ride_history_item) {
                // index is the adapter position of the bound row. The map button passes it on to
                // find this row's own progress indicator.
                onBind(::ScooterRideHistoryViewHolder) { index, item ->
                    scooterName.text = getString(R.string.scooter, item.scooterCode)
                    startPoint.text = item.startAddress
                    endPoint.text = item.finishAddress
                    // Cost is divided by 100 before formatting, e.g. 15000 becomes 150.
                    ridePrice.text = CommonUtils.nicelyFormatPrice(item.cost / 100)
                    startTime.text = TimeHelper.getStringTimeFromTimestamp("HH:mm", item.startedAt)
                    endTime.text = TimeHelper.getStringTimeFromTimestamp("HH:mm", item.endedAt)
                    rideDate.text = TimeHelper.getStringTimeFromTimestamp("dd.MM.yyyy", item.startedAt)
                    goToMapButton.setOnClickListener {
                        handleGoToMapButtonClick(index, item)
                    }
                }
            }
        }

        // Load the next page once the list can't scroll further down
        binding.urentHistoryRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // False once no content lies below. Every scroll event at the bottom reaches here,
                // so loadHistory's null check is what stops duplicate page requests.
                if (!binding.urentHistoryRV.canScrollVertically(1)) {
                    loadHistory()
                }
            }
        })
    }

    private fun loadHistory() {
        // Retrofit calls run only once, so each page needs a fresh call. A new one is built once
        // the previous one has finished; its callback clears it, so no new call starts while one
        // is still pending.
        if (historyRequest == null) {
            historyRequest = (requireActivity().application as MGPApplication)
                .scooterRequestService
                .getScooterSessionsHistory(
                    Scooters.URENT.alias,
                    currentPage
                )
            historyRequest?.enqueue(object : Callback<List<ScooterRideHistoryItem>> {

                override fun onResponse(
                    call: Call<List<ScooterRideHistoryItem>>,
                    response: Response<List<ScooterRideHistoryItem>>
                ) {
                    // Cleared before anything else so a later scroll can start a new page even if
                    // this response has no body.
                    historyRequest = null
                    binding.urentHistoryProgressBar.visibility = View.GONE
                    // A null body leaves both the list and currentPage unchanged.
                    val historyItems = response.body() ?: return
                    dataSource.addAll(historyItems)
                    if (historyItems.isNotEmpty()) {
                        currentPage++
                    }
                }

                override fun onFailure(call: Call<List<ScooterRideHistoryItem>>, t: Throwable) {
                    historyRequest = null
                    // A cancelled call comes from onDestroy, so it returns before touching the
                    // view binding.
                    if (call.isCanceled) return
                    binding.urentHistoryProgressBar.visibility = View.GONE
                    t.printStackTrace()
                }

            })
        }
    }

    private fun handleGoToMapButtonClick(
        index: Int,
        historyItem: ScooterRideHistoryItem
    ) {
        // This is null when the row is not laid out on screen. The request still goes ahead, just
        // without a row indicator.
        val pbPlaceholder =
            binding.urentHistoryRV
                .findViewHolderForAdapterPosition(index)
                ?.itemView
                ?.findViewById<FrameLayout>(R.id.urentHistoryItemProgressBar)

        // Only the latest click's details can reach the host, since an earlier pending call is
        // cancelled first.
        detailScooterHistoryRequest?.cancel()
        detailScooterHistoryRequest =
            (requireActivity().application as MGPApplication)
                .scooterRequestService
                .getScooterDetailHistory(
                    Scooters.URENT.alias,
                    historyItem.id
                )

        pbPlaceholder?.visibility = View.VISIBLE

        detailScooterHistoryRequest?.enqueue(object : Callback<ScooterRideHistoryDetails> {
            override fun onResponse(
                call: Call<ScooterRideHistoryDetails>,
                response: Response<ScooterRideHistoryDetails>
            ) {
                // With no body, the row indicator is hidden and nothing is handed to the host.
                val ride = response.body() ?: run {
                    pbPlaceholder?.visibility = View.GONE
                    return
                }
                pbPlaceholder?.visibility = View.GONE
                (requireActivity() as? UrentHistoryFragmentsHostActivity)?.handleScooterHistoryItemClick(
                    ride
                )
            }

            override fun onFailure(call: Call<ScooterRideHistoryDetails>, t: Throwable) {
                pbPlaceholder?.visibility = View.GONE
                t.printStackTrace()
            }

        })

    }

    /**
     * Looks up each row's views once so onBind can fill them directly.
     */
    class ScooterRideHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val scooterName: TextView = view.findViewById(R.id.scooterName)
        val startPoint: TextView = view.findViewById(R.id.startPoint)
        val endPoint: TextView = view.findViewById(R.id.endPoint)
        val ridePrice: TextView = view.findViewById(R.id.ridePrice)
        val startTime: TextView = view.findViewById(R.id.startTime)
        val endTime: TextView = view.findViewById(R.id.endTime)
        val rideDate: TextView = view.findViewById(R.id.rideDate)
        val goToMapButton: ImageView = view.findViewById(R.id.goToRouteOnMapButton)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling makes onFailure run with isCanceled set, and it then returns early.
        historyRequest?.cancel()
        detailScooterHistoryRequest?.cancel()
    }

}
