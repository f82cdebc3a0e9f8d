/*
 * Shows a bottom sheet listing the receipts of one scooter ride that is passed in through the
 * fragment arguments. newInstance stores the ride as a parcelable, onCreate reads it back and
 * fills the typed data source, and onViewCreated connects that source to the recycler. Each row
 * shows a formatted price and date, and tapping a row opens that receipt's URL in a web view.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui.profile.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.recyclical.datasource.emptyDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.garratra.R
import ru.garratra.card.view.metro.helpers.TimeHelper
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.scooters.ScooterRideHistoryItem
import ru.garratra.databinding.FragmentBottomSheetScooterReceiptsBinding
import ru.garratra.databinding.ViewReceiptsListItemBinding
import ru.garratra.ui.webview.WebViewActivity
import ru.garratra.utils.CommonUtils

class UniversalScooterReceiptBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        private const val RIDE = "ride"
        fun newInstance(ride: ScooterRideHistoryItem) = UniversalScooterReceiptBottomSheetFragment().apply {
            arguments = bundleOf(RIDE to ride)
        }

    }

    private var binding: FragmentBottomSheetScooterReceiptsBinding by onDestroyNullable()
    private var ride: ScooterRideHistoryItem? = null
    /**
     * Filled in onCreate, which runs once per fragment instance and before onCreateView, so the
     * receipts are already present when the recycler is set up and are not added again if the view
     * is rebuilt.
     */
    private val dataSource = emptyDataSourceTyped<ScooterRideHistoryItem.Receipt>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBottomSheetScooterReceiptsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment cannot work without a ride, so it must be created through newInstance; a
        // missing argument throws here.
        ride = (arguments?.getParcelable<ScooterRideHistoryItem>(RIDE))
            ?: throw Exception("no ride provided")
        dataSource.addAll(ride!!.receipts)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { dismiss() }
        binding.receiptsRecycler.setup {
            withDataSource(dataSource)
            withItem<ScooterRideHistoryItem.Receipt, ReceiptViewHolder>(R.layout.view_receipts_list_item) {
                // Example: a cost of 15050 becomes 150.5 before it is passed to nicelyFormatPrice.
                onBind(::ReceiptViewHolder) { _, item ->
                    // cost is stored in kopecks
                    itemBinding.receiptPrice.text =
                        CommonUtils.nicelyFormatPrice(item.cost.toFloat() / 100)
                    itemBinding.receiptDate.text = TimeHelper.getStringTimeFromTimestamp(
                        "dd.MM.yyyy",
                        item.issuedAt
                    )
                }
            }
            // The cast relies on Receipt being the only item type registered on this recycler.
            withClickListener {
                WebViewActivity.newInstance(
                    requireActivity(),
                    "",
                    (item as ScooterRideHistoryItem.Receipt).url,
                    "Download"
                )
            }
        }
    }

    /**
     * Binds the row layout once when the holder is created, so onBind only sets the text.
     */
    private class ReceiptViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ViewReceiptsListItemBinding.bind(itemView)
    }
}
