/*
 * Shows a paginated list of debt payments. When the view is created, a list of placeholder rows is
 * shown, the view model's historyDebt LiveData is observed, and page 1 is requested. Each non-null
 * emission hides the placeholders and sets up the real list the first time. It then appends the
 * page, unless it is the same list object already appended. Only a non-empty page moves
 * currentPage forward. Scrolling to the bottom asks the view model for currentPage again.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui.profile.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.emptyDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import org.kodein.di.instance
import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.data.model.universal_scooter.ScooterDebtData
import ru.garratra.card.view.metro.helpers.TimeHelper
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.databinding.FragmentUniversalScooterHistoryDebtsBinding
import ru.garratra.databinding.ViewUniversalScooterDebtHistoryItemBinding
import ru.garratra.ui.webview.WebViewActivity
import ru.garratra.utils.CommonUtils
import androidx.recyclerview.widget.RecyclerView as RV

class UniversalScooterDebtHistoryFragment : BaseFragment(screenName = "") {

    /**
     * Resolved through Kodein's instance() delegate.
     */
    private val _viewModel: UniversalScooterHistoryViewModel by instance()

    private lateinit var binding: FragmentUniversalScooterHistoryDebtsBinding

    /**
     * Belongs to the fragment, not the view, so appended rows survive view recreation; this is why
     * the identity check in the observer exists.
     */
    private val dataSource = emptyDataSourceTyped<ScooterDebtData>()

    private val shimmerDataSource = emptyDataSourceTyped<Unit>()

    /**
     * Number of the next page to request; starts at 1 and rises by one per non-empty page
     * received.
     */
    private var currentPage = 1

    /**
     * Compared by reference (===) only, so an equal but distinct list is still appended.
     */
    private var lastHistoryPage: Any? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUniversalScooterHistoryDebtsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Placeholder rows must be added before showShimmer makes the placeholder list visible.
        setupShimmerRV()
        showShimmer()
        // The observer is attached before the first request is made.
        setupListeners()
        _viewModel.loadDebtHistory(currentPage)
    }

    private fun setupListeners() {
        _viewModel.historyDebt.observe(viewLifecycleOwner) { historyList ->
            historyList ?: return@observe
            hideShimmer()
            // Runs on every emission but returns early once an adapter is set.
            setupRV()
            // A page delivered again after the view is recreated is already in the data source.
            if (historyList === lastHistoryPage) return@observe
            lastHistoryPage = historyList

            dataSource.addAll(historyList)
            // Example: page 1 brings 5 items, so the next request is page 2; an empty page leaves
            // currentPage at its value, so the same page is requested again.
            if (historyList.isNotEmpty()) currentPage++
        }
    }

    private fun setupShimmerRV() {
        binding.shimmerList.setup {
            withDataSource(shimmerDataSource)

            withItem<Unit, ScooterDebtShimmerViewHolder>(R.layout.view_universal_scooter_history_debt_shimmer) {
                onBind(::ScooterDebtShimmerViewHolder) { _, _ -> }
            }
        }

        // Ten static rows fill the placeholder list while the first page loads.
        repeat(10) { shimmerDataSource.add(Unit) }
    }

    private fun setupRV() {
        // Prevents adding a second empty view and a second scroll listener.
        if (binding.debts.adapter != null) return

        binding.debts.setup {
            withDataSource(dataSource)
            // The empty view is inflated into binding.container and is shown by the data source
            // binding while dataSource has no items.
            withEmptyView(LayoutInflater.from(requireContext()).inflate(R.layout.view_universal_scooter_empty_debt, binding.container, false).also { binding.container.addView(it) })
            withItem<ScooterDebtData, ScooterDebtHistoryViewHolder>(R.layout.view_universal_scooter_debt_history_item) {
                onBind(::ScooterDebtHistoryViewHolder) { _, item ->
                    with(debtPaymentPrice) {
                        // cost is in hundredths; 12345 becomes 123.45 before formatting.
                        val cash = CommonUtils.nicelyFormatPrice(item.cost.toFloat() / 100)

                        setText(cash)
                    }

                    with(paymentMethod) {
                        // A pan of "1234" is shown as "*1234"; without a pan, the enum name of
                        // paymentMethod is used.
                        val pan = item.pan?.let { "*${it}" } ?: item.paymentMethod.name

                        setText(pan)
                    }

                    with(debtDate) {
                        // Both strings come from the same paidAt timestamp: the date as
                        // dd.MM.yyyy, then " | ", then the time as HH:mm.
                        val dateTime = TimeHelper.getStringTimeFromTimestamp("dd.MM.yyyy", item.paidAt) +
                                " | " + TimeHelper.getStringTimeFromTimestamp("HH:mm", item.paidAt)

                        setText(dateTime)
                    }

                    with(checkButton) {
                        // Visibility is set in both branches because recycled rows keep the state
                        // of their previous item.
                        if (item.receipt != null) {
                            visibility = View.VISIBLE
                            setOnClickListener {
                                WebViewActivity.newInstance(requireActivity(),"", item.receipt!!.url, "Download")
                            }
                        } else {
                            visibility = View.GONE
                        }
                    }
                }
            }
        }

        binding.debts.addOnScrollListener(object : RV.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A value of false means the list can't scroll further down. The check runs on
                // every scroll callback while the list is at the bottom.
                if (!binding.debts.canScrollVertically(1)) {
                    _viewModel.loadDebtHistory(currentPage)
                }
            }
        })
    }

    private fun showShimmer() {
        binding.shimmerList.visible()
        binding.debts.gone()
    }

    private fun hideShimmer() {
        binding.shimmerList.gone()
        binding.debts.visible()
    }

    /**
     * Holds the views of one row, taken from its binding, for the onBind block.
     */
    class ScooterDebtHistoryViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val debtHistoryItemBinding = ViewUniversalScooterDebtHistoryItemBinding.bind(itemView)
        val debtPaymentPrice = debtHistoryItemBinding.price
        val debtDate = debtHistoryItemBinding.date
        val paymentMethod = debtHistoryItemBinding.pan
        val checkButton = debtHistoryItemBinding.receipt
    }

    /**
     * Holds no views, because placeholder rows bind no data.
     */
    class ScooterDebtShimmerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
