/*
 * Shows a paged list of scooter debt payments that loads more as the user scrolls. Page 1 is
 * requested when the view is created. Each later page is requested when a downward scroll reaches
 * the bottom of the list. The historyRequest field keeps only one request in flight at a time.
 * Responses are appended to the data source, and the page counter moves forward only after a
 * non-empty page. Rows show the price, payment method and date, plus a time and a receipt button
 * when the item has a receipt. onDestroy cancels any pending call.
 */
package ru.garratra.ui.scooters.urent.profile.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.afollestad.recyclical.datasource.emptyDataSourceTyped
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.metro.helpers.TimeHelper
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.scooters.ScooterDebtItem
import ru.garratra.databinding.FragmentUrentHistoryDebtsBinding
import ru.garratra.databinding.ViewScooterDebtHistoryItemBinding
import ru.garratra.ui.scooters.urent.profile.ScooterUrentProfileActivity
import ru.garratra.ui.webview.WebViewActivity
import ru.garratra.utils.CommonUtils

class UrentDebtHistoryFragment : Fragment() {

    private var binding: FragmentUrentHistoryDebtsBinding by onDestroyNullable()
    /**
     * Non-null while a page request is pending. Both callbacks reset it to null, so the next
     * scroll can request again.
     */
    private var historyRequest: Call<List<ScooterDebtItem>>? = null
    private val dataSource = emptyDataSourceTyped<ScooterDebtItem>()
    /**
     * Number of the next page to request. It starts at 1 and grows only when a response brings
     * items, so an empty page is requested again on a later scroll.
     */
    private var currentPage = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentUrentHistoryDebtsBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRV()
        binding.urenDebtsRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls that can go no further count, so upward scrolls or scrolls
                // in the middle of the list load nothing.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadDebtHistory()
                }
            }
        })
        // The spinner is shown only for this first load. Later pages load without it, and the
        // callbacks hide it.
        binding.urentDebtsProgressBar.visibility = View.VISIBLE
        loadDebtHistory()
    }

    private fun setupRV() {
        binding.urenDebtsRV.setup {
            withDataSource(dataSource)
            // The empty-state view is inflated into the container and added to it here, so the
            // recycler can show it while the data source is empty.
            withEmptyView(
                LayoutInflater.from(requireContext()).inflate(
                    R.layout.view_urent_empty_debt,
                    binding.urentDebtsContainer, false
                ).also { binding.urentDebtsContainer.addView(it) }
            )
            withItem<ScooterDebtItem, ScooterDebtHistoryViewHolder>(R.layout.view_scooter_debt_history_item) {
                onBind(UrentDebtHistoryFragment::ScooterDebtHistoryViewHolder) { _, item ->
                    itemBinding.apply {
                        debtPaymentPrice.text = CommonUtils.nicelyFormatPrice(item.cost.toFloat().div(100))
                        // The card's pan is shown when present. Otherwise the payment method name
                        // is shown.
                        paymentMethod.text = item.pan ?: item.paymentMethod.name
                        debtDate.text = TimeHelper.getStringTimeFromTimestamp("dd.MM.yyyy", item.paidAt)
                        item.receipt?.let { receipt ->
                            checkButton.visibility = View.VISIBLE
                            debtTime.visibility = View.VISIBLE
                            debtTime.text = TimeHelper.getStringTimeFromTimestamp("HH:mm", receipt.issuedAt)
                            checkButton.setOnClickListener {
                                WebViewActivity.newInstance(
                                    requireActivity(),
                                    "",
                                    receipt.url,
                                    "Download"
                                )
                            }
                        } ?: run {
                            // Recycled holders may still show another item's receipt
                            checkButton.visibility = View.GONE
                            debtTime.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    private fun loadDebtHistory() {
        // A new page is requested only when no request is still pending
        if (historyRequest == null) {
            // When the service returns null, nothing is enqueued and historyRequest stays null, so
            // a later scroll tries again.
            historyRequest = (requireActivity().application as MGPApplication)
                .scooterRequestService.getScooterDebtHistory(
                    ScooterUrentProfileActivity.Companion.Scooters.URENT.alias,
                    currentPage
                )?.also {
                    it.enqueue(object : Callback<List<ScooterDebtItem>> {
                        override fun onResponse(
                            call: Call<List<ScooterDebtItem>>,
                            response: Response<List<ScooterDebtItem>>
                        ) {
                            // Cleared before the body is checked, so a failed or empty response
                            // still lets the next scroll send a request.
                            historyRequest = null
                            binding.urentDebtsProgressBar.visibility = View.GONE
                            // A null body leaves currentPage unchanged, so the same page is
                            // requested next time.
                            val body = response.body() ?: return
                            dataSource.addAll(body)
                            if (body.isNotEmpty()) {
                                ++currentPage
                            }
                        }

                        override fun onFailure(call: Call<List<ScooterDebtItem>>, t: Throwable) {
                            historyRequest = null
                            // A cancelled call comes from onDestroy, so it returns before touching
                            // the binding.
                            if (call.isCanceled) return
                            binding.urentDebtsProgressBar.visibility = View.GONE
                            t.printStackTrace()
                        }
                    })
                }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending page request once the fragment is destroyed, and its failure callback
        // then returns early.
        historyRequest?.cancel()
    }

    class ScooterDebtHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding: ViewScooterDebtHistoryItemBinding = ViewScooterDebtHistoryItemBinding.bind(itemView)
    }
}
