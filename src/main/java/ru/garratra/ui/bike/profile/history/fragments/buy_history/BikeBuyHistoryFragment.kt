/*
 * Observes the payment history of the view model and fills a list with one card per payment. The
 * first emission hides the spinner, and each emission builds a fresh adapter over its items and
 * toggles the empty state. The load starts at the end of onViewCreated, once the observer is
 * attached.
 */
package ru.garratra.ui.bike.profile.history.fragments.buy_history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.bike.BikePaymentItem
import ru.garratra.databinding.FragmentBikeBuyHistoryBinding

/**
 * The purchases tab of the bike history: one card per payment with its contract, price, card and
 * date. An empty or failed answer shows the empty state.
 */
class BikeBuyHistoryFragment : Fragment() {

    private var binding by onDestroyNullable<FragmentBikeBuyHistoryBinding>()
    /**
     * Lazy, so requireActivity runs only when the fragment is attached; AndroidViewModelFactory
     * gives the view model the application, and scoping to this fragment keeps it across
     * configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(requireActivity().application))
            .get(BikeBuyHistoryViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBikeBuyHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bikeBuyRV.layoutManager = LinearLayoutManager(requireContext())
        binding.progressBar.visibility = View.VISIBLE
        // Tied to viewLifecycleOwner so updates stop with the view, in step with the binding's
        // lifetime.
        viewModel.bikePaymentHistory.observe(viewLifecycleOwner) { history ->
            binding.progressBar.visibility = View.GONE
            // A null history and null items both become an empty list.
            val payments = history?.items.orEmpty()
            // The image and text of the empty state share one visibility value.
            val empty = if (payments.isEmpty()) View.VISIBLE else View.GONE
            binding.emptyBuyImage.visibility = empty
            binding.emptyBuyText.visibility = empty
            // A new adapter per emission replaces the whole list instead of diffing it.
            binding.bikeBuyRV.adapter = PaymentsAdapter(payments)
        }
        // Starts the load once the observer is in place.
        viewModel.getBikeRideHistory()
    }

    private class PaymentsAdapter(private val payments: List<BikePaymentItem>) : RecyclerView.Adapter<BikeBuyViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BikeBuyViewHolder =
            BikeBuyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_bike_contracts_item, parent, false))

        override fun getItemCount(): Int = payments.size

        override fun onBindViewHolder(holder: BikeBuyViewHolder, position: Int) {
            val payment = payments[position]
            val context = holder.itemView.context
            with(holder.itemBinding) {
                // A payment without contract_name shows the generic ride purchase title.
                bikeContractName.text = payment.contract_name ?: context.getString(R.string.velobike_history_buy_ride)
                // A missing price shows 0 in the rouble string.
                bikeContractCost.text = context.getString(R.string.str_rub, payment.price ?: "0")
                bikeBankText.text = payment.card_number
                // The card row is hidden for a null or empty card number, and the text set just
                // above is then not visible.
                bikeBankCardContainer.visibility = if (payment.card_number.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Dates come in seconds since the epoch.
                bikeContractWorkTime.text = SimpleDateFormat("dd.MM.yyyy HH:mm")
                    .format(Date((payment.created_at ?: 0L) * 1000L))
            }
        }
    }
}
