/*
 * Shows one ride's receipts in a bottom sheet. The ride arrives as a parcelable argument set by
 * newInstance and is read in onCreate, where its receipts fill the data source. onViewCreated then
 * binds that data source to the recycler. Each row shows a formatted price and date, and tapping a
 * row opens the receipt URL in WebViewActivity. The close button dismisses the sheet.
 */
package ru.garratra.ui.scooters.urent.profile.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.afollestad.recyclical.datasource.emptyDataSourceTyped
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.garratra.R
import ru.garratra.card.view.metro.helpers.TimeHelper
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.scooters.ScooterRideHistoryItem
import ru.garratra.databinding.FragmentBottomSheetScooterReceiptsBinding
import ru.garratra.databinding.ViewReceiptsListItemBinding
import ru.garratra.ui.webview.WebViewActivity
import ru.garratra.utils.CommonUtils

class ReceiptBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView, which runs before onViewCreated reads it to wire the close button and
     * the recycler.
     */
    private var binding: FragmentBottomSheetScooterReceiptsBinding by onDestroyNullable()
    private lateinit var ride: ScooterRideHistoryItem
    /**
     * Filled once in onCreate, which runs before onViewCreated, so the recycler already has every
     * receipt when it is set up.
     */
    private val dataSource = emptyDataSourceTyped<ScooterRideHistoryItem.Receipt>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentBottomSheetScooterReceiptsBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the fragment was not created through newInstance, because then the arguments
        // hold no ride under the RIDE key.
        ride = arguments?.getParcelable(RIDE) ?: throw Exception("no ride provided")
        dataSource.addAll(ride.receipts)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            closeButton.setOnClickListener {
                dismiss()
            }
            receiptsRecycler.setup {
                withDataSource(dataSource)
                withItem<ScooterRideHistoryItem.Receipt, ReceiptViewHolder>(R.layout.view_receipts_list_item) {
                    onBind(::ReceiptViewHolder) { _, item ->
                        itemBinding.receiptPrice.text = CommonUtils.nicelyFormatPrice(item.cost.toFloat().div(100))
                        itemBinding.receiptDate.text = TimeHelper.getStringTimeFromTimestamp("dd.MM.yyyy", item.issuedAt)
                    }
                }
                // Opens the tapped receipt's URL in WebViewActivity, passing an empty string as
                // the second argument and "Download" as the last.
                withClickListener { _ ->
                    WebViewActivity.newInstance(
                        requireActivity(),
                        "",
                        (item as ScooterRideHistoryItem.Receipt).url,
                        "Download"
                    )
                }
            }
        }
    }

    companion object {

        /**
         * Bundle key shared by newInstance, which writes the ride, and onCreate, which reads it.
         */
        private const val RIDE = "ride"

        fun newInstance(ride: ScooterRideHistoryItem) = ReceiptBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putParcelable(RIDE, ride)
            }
        }
    }

    private class ReceiptViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding: ViewReceiptsListItemBinding = ViewReceiptsListItemBinding.bind(itemView)
    }
}
