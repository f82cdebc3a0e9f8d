/*
 * Shows a paged list of past scooter rides, with a list of placeholder shimmer rows until the
 * first page arrives. On view creation it fills the shimmer list, observes the view model's
 * historyRide and requests page 1. Each non-null delivery swaps the shimmer for the rides list,
 * builds the rides adapter once, appends the page to the shared dataSource and advances
 * currentPage if the page had rides. Reaching the bottom of the list requests currentPage again,
 * and tapping a row passes that ride to the host activity.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui.profile.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.emptyDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import org.kodein.di.instance
import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.data.model.universal_scooter.ScooterRide
import ru.garratra.card.view.metro.helpers.TimeHelper
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.databinding.FragmentUniversalScooterHistoryRidesBinding
import ru.garratra.databinding.ViewUniversalScooterRideHistoryItemBinding

class UniversalScooterRidesHistoryFragment : BaseFragment() {

    private val _viewModel: UniversalScooterHistoryViewModel by instance()

    private lateinit var binding: FragmentUniversalScooterHistoryRidesBinding
    private val dataSource = emptyDataSourceTyped<ScooterRide>()
    private val shimmerDataSource = emptyDataSourceTyped<Unit>()
    /**
     * Page to request next. It only advances after a non-empty page is appended, so once an empty
     * page arrives, later bottom-of-list requests keep asking for the same page.
     */
    private var currentPage: Int = 1
    /**
     * Compared by identity (===), so only the very same list object is skipped; a new list with
     * equal contents is still appended.
     */
    private var lastDeliveredPage: Any? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentUniversalScooterHistoryRidesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupShimmerRV()
        showShimmer()
        setupListeners()
        // The fragment's fields outlive its view, so after the view is recreated this asks for the
        // page after the last one appended, not necessarily page 1.
        _viewModel.loadRideHistory(currentPage)
    }

    private fun setupListeners() {
        _viewModel.historyRide.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // These run before the duplicate check, so a recreated view still gets its list shown
            // and its adapter attached to the retained dataSource.
            hideShimmer()
            setupRV()
            // A page delivered again after the view is recreated is already in the data source.
            if (it === lastDeliveredPage) return@observe
            lastDeliveredPage = it
            dataSource.addAll(it)
            // For example, page 1 with 20 rides moves currentPage to 2, while an empty page leaves
            // it at 1.
            if (it.isNotEmpty()) currentPage++
        }
    }

    private fun setupShimmerRV() {
        binding.shimmerList.setup {
            withDataSource(shimmerDataSource)
            withItem<Unit, ScooterRideShimmerViewHolder>(R.layout.view_universal_scooter_history_rides_shimmer){
                onBind(::ScooterRideShimmerViewHolder) { _, _ ->
                }
            }
        }
        // Ten fixed placeholder rows; their Unit items carry no data and onBind does nothing.
        repeat(10) {
            shimmerDataSource.add(Unit)
        }
    }

    private fun setupRV() {
        // setupRV is called on every delivery, so this guard builds the adapter and the scroll
        // listener only once per view.
        if (binding.rides.adapter != null) return
        binding.rides.setup {
            // The empty-state layout is added to binding.container.
            withEmptyView(LayoutInflater.from(requireContext())
                .inflate(R.layout.view_universal_scooter_empty_ride, binding.container, false)
                .also { binding.container.addView(it) })
            withDataSource(dataSource)
            withItem<ScooterRide, ScooterRideHistoryViewHolder>(R.layout.view_universal_scooter_ride_history_item) {
                onBind(::ScooterRideHistoryViewHolder) { _, item ->
                    val duration = (item.end.occurredAt - item.start.occurredAt) / 60
                    scooterName.text = "${item.organisationName} • ${item.scooterCode}"
                    startPoint.text = item.start.address
                    endPoint.text = item.end.address
                    // Uses the rate total when both rate and its total are non-null; otherwise
                    // falls back to totalPrice.
                    ridePrice.text = item.rate?.total?.value ?: item.totalPrice
                    startTime.text = TimeHelper.getStringTimeFromTimestamp("HH:mm", item.start.occurredAt)
                    endTime.text = TimeHelper.getStringTimeFromTimestamp("HH:mm", item.end.occurredAt)
                    rideDate.text =
                        "${TimeHelper.getStringTimeFromTimestamp("dd.MM.yyyy", item.start.occurredAt)}" +
                                (if (duration>=0) " | $duration ${getString(R.string.min)}" else "")
                    // Visibility is set in both branches because recycled holders may still show a
                    // previous ride's pan.
                    if (item.pan != null){
                        pan.visible()
                        pan.text = "*" + item.pan.toString()
                    } else pan.gone()

                    itemView.setOnClickListener { _ ->
                        handleGoToMapButtonClick(item)
                    }
                }
            }
        }

        // Load the next page once the list can't scroll further down.
        binding.rides.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Direction 1 means down. onScrolled can fire many times while the list sits at
                // the bottom, so the same currentPage may be requested several times before it
                // advances.
                if (!binding.rides.canScrollVertically(1)) {
                    _viewModel.loadRideHistory(currentPage)
                }
            }
        })

    }

    private fun handleGoToMapButtonClick(item: ScooterRide) {
        // With a different host activity, the safe cast yields null and the tap does nothing.
        val hostActivity = requireActivity() as? UniversalScooterHistoryFragmentsHostActivity
        hostActivity?.handleScooterHistoryItemClick(item)
    }

    /**
     * Shimmer and rides list are shown one at a time; hideShimmer reverses this once data arrives.
     */
    private fun showShimmer() {
        binding.shimmerList.visible()
        binding.rides.gone()
    }

    private fun hideShimmer() {
        binding.shimmerList.gone()
        binding.rides.visible()
    }

    /**
     * Binds the row layout once per holder and exposes its TextViews to the onBind lambda in
     * setupRV.
     */
    class ScooterRideHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rideHistoryItemBinding = ViewUniversalScooterRideHistoryItemBinding.bind(itemView)

        val scooterName: TextView = rideHistoryItemBinding.title
        val startPoint: TextView = rideHistoryItemBinding.fromAddress
        val endPoint: TextView = rideHistoryItemBinding.toAddress
        val ridePrice: TextView = rideHistoryItemBinding.price
        val startTime: TextView = rideHistoryItemBinding.fromTime
        val endTime: TextView = rideHistoryItemBinding.toTime
        val rideDate: TextView = rideHistoryItemBinding.date
        val pan: TextView = rideHistoryItemBinding.pan
    }

    class ScooterRideShimmerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
