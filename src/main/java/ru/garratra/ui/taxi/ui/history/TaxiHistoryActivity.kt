/*
 * Shows the user's taxi ride history as a list loaded from the server in one request. onCreate
 * inflates the layout and calls setUI, which sets up the toolbar and binds the RecyclerView to
 * rideItems. It then starts the request, whose response is appended to rideItems. Each row shows
 * the addresses, times, date, cost, vehicle and a status that can be expanded to show an
 * explanation. The pending call is kept in a field so onDestroy can cancel it.
 */
package ru.garratra.ui.taxi.ui.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.recyclical.datasource.DataSource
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
import ru.garratra.base.data.model.active_rent.TaxiCurrent
import ru.garratra.databinding.ActivityTaxiHistoryBinding
import ru.garratra.databinding.ViewTaxiRideItemBinding
import ru.garratra.ui.taxi.data.model.TaxiStatus

class TaxiHistoryActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun newInstance(activity: Activity) {
            activity.startActivity(Intent(activity, TaxiHistoryActivity::class.java))
        }
    }

    private lateinit var binding: ActivityTaxiHistoryBinding

    /**
     * The pending history request, kept so that onDestroy can cancel it.
     */
    private var callHistory: Call<List<TaxiCurrent>>? = null
    private var rideItems: DataSource<TaxiCurrent> = emptyDataSourceTyped()
    private var loadMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTaxiHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUI()
        getHistoryData()
    }

    private fun setUI() {
        binding.includeToolbar.toolbarTitle.text = "История поездок"
        binding.includeToolbar.toolbarBackArrow.setOnClickListener { onBackPressed() }

        binding.taxiHistoryRV.setup {
            withDataSource(rideItems)
            withItem<TaxiCurrent, RidesViewHolder>(R.layout.view_taxi_ride_item) {
                onBind(::RidesViewHolder) { _, item ->
                    this.setIsRecyclable(false)
                    // If there is no address, the row shows latitude and longitude joined by a
                    // comma.
                    itemBinding.rideFromAddress.text = item.originAddress ?: "${item.originLat}, ${item.originLon}"
                    itemBinding.rideToAddress.text = item.destinationAddress ?: "${item.destinationLat}, ${item.destinationLon}"

                    // These formatters use the device's default locale and time zone, and they are
                    // created again on every bind.
                    val hmSdf = SimpleDateFormat("HH:mm")
                    val dMySdf = SimpleDateFormat("dd.MM.yyyy")

                    // Timestamps come in seconds
                    val startedAt = Date((item.startedAt?.toLong() ?: 0L) * 1000)
                    // A start of 1700000000 seconds becomes 1700000000000 milliseconds. A null
                    // start becomes 0, so the epoch is shown in local time.
                    itemBinding.rideFromStationTime.text = hmSdf.format(startedAt)
                    // A ride with no finish time shows a dash instead of an arrival time.
                    if (item.finishedAt != null) {
                        val start = Date((item.finishedAt?.toLong() ?: 0L) * 1000)
                        itemBinding.rideToStationTime.text = hmSdf.format(start)
                    } else itemBinding.rideToStationTime.text = "—"
                    itemBinding.rideDate.text = dMySdf.format(startedAt)
                    itemBinding.rideCost.text = getString(R.string.str_rub, item.cost)
                    itemBinding.rideNumberTaxi.text = "${item.vehicleModel} ${item.vehiclePlate}"

                    // Any status other than the canceled alias, null included, is shown as
                    // finished. The color and reason text below use the same mapping.
                    itemBinding.rideStatus.text = when (item.status) {
                        TaxiStatus.FINISHED.alias -> TaxiStatus.FINISHED.string
                        TaxiStatus.CANCELED.alias -> TaxiStatus.CANCELED.string
                        else -> TaxiStatus.FINISHED.string
                    }
                    itemBinding.rideStatus.setTextColor(
                        ContextCompat.getColor(
                            this@TaxiHistoryActivity,
                            when (item.status) {
                                TaxiStatus.FINISHED.alias -> R.color.green
                                TaxiStatus.CANCELED.alias -> R.color.tomato
                                else -> R.color.green
                            },
                        ),
                    )

                    itemBinding.rideReason.text = when (item.status) {
                        TaxiStatus.FINISHED.alias -> "Поездка успешно завершена. Деньги списаны с карты •${item.pan}"
                        TaxiStatus.CANCELED.alias -> "Поездка отменена. Деньги списаны с карты •${item.pan}"
                        else -> "Поездка успешно завершена. Деньги списаны с карты •${item.pan}"
                    }

                    // Tapping the status row shows or hides the reason text and calls rotateArrow
                    // on the arrow view.
                    itemBinding.rideStatusContainer.setOnClickListener {
                        itemBinding.arrowReason.rotateArrow()
                        itemBinding.rideReason.isVisible = !itemBinding.rideReason.isVisible
                    }
                }
            }
        }
    }

    private fun getHistoryData() {
        // Fetches the whole history in one call; no page or offset is passed.
        callHistory = (application as MGPApplication).defaultRequestService.getTaxiHistory()
        callHistory?.enqueue(object : Callback<List<TaxiCurrent>> {
            override fun onResponse(call: Call<List<TaxiCurrent>>, response: Response<List<TaxiCurrent>>) {
                // Both progress bars are hidden on every response, whatever its outcome.
                binding.taxiHistoryProgressBar.isGone = true
                binding.taxiHistoryLoadMoreProgressBar.isGone = true

                if (response.isSuccessful) {
                    // A null or empty body ends loading. loadMore is cleared, and the empty view
                    // appears only if no rides were added earlier.
                    if (!response.body().isNullOrEmpty()) {
                        // Appending to rideItems updates the list bound in setUI. The body was
                        // checked for null on the line above.
                        rideItems.addAll(response.body()!!)
                    } else {
                        loadMore = false
                        if (rideItems.isEmpty()) {
                            binding.taxiHistoryEmptyView.isGone = false
                        }
                    }
                } else {
                    // An HTTP error shows the empty view even when rides are already listed.
                    binding.taxiHistoryEmptyView.isGone = false
                }
            }

            // A network or parsing failure is handled like an HTTP error: the progress bars are
            // hidden and the empty view is shown.
            override fun onFailure(call: Call<List<TaxiCurrent>>, t: Throwable) {
                binding.taxiHistoryProgressBar.isGone = true
                binding.taxiHistoryEmptyView.isGone = false
                binding.taxiHistoryLoadMoreProgressBar.isGone = true
            }
        })
    }

    /**
     * Binds the row layout once per holder so that every onBind reuses the same views.
     */
    class RidesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ViewTaxiRideItemBinding.bind(itemView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a history request that is still running when the screen is destroyed.
        callHistory?.cancel()
    }
}
