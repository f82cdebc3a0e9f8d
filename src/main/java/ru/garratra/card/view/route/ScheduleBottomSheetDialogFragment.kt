/*
 * Shows a bottom-sheet dialog that lists train or airport-express departures between two stations.
 * newInstance packs the transport type and both station ids into the fragment arguments, and
 * onCreate reads them back into fields. onViewCreated sets the title, starts the schedule request
 * and, after the first layout, expands the sheet. The Retrofit callback either fills the
 * RecyclerView or shows a no-data message picked by transport type. The Call is kept in a field so
 * onDestroy can cancel a request still in flight.
 */
package ru.garratra.card.view.route

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.TrainScheduleItem
import ru.garratra.databinding.FragmentScheduleBottomSheetDialogBinding
import ru.garratra.databinding.ViewBottomSheetScheduleItemBinding
import ru.garratra.utils.DateUtils

import timber.log.Timber

class ScheduleBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView and read by the click, layout, bind and network callbacks.
     */
    private var binding by onDestroyNullable<FragmentScheduleBottomSheetDialogBinding>()
    private var transportType: String? = null
    /**
     * Assigned only by loadData, and only for the five transport types it recognises; for any
     * other value it stays unset.
     */
    private lateinit var call: Call<List<TrainScheduleItem>>
    private var fromStationId: String? = null
    private var toStationId: String? = null

    companion object {
        /**
         * Bundle keys shared by newInstance and onCreate; both sides must use the same constants
         * or onCreate reads back null.
         */
        private const val TRANSPORT_TYPE = "transport_type"
        private const val FROM_STATION_ID = "train_id"
        private const val TO_STATION_ID = "route_id"

        /**
         * Any argument may be null; getString then yields null in onCreate, and a null or
         * unrecognised transportType makes loadData return without sending a request.
         */
        fun newInstance(
            transportType: String?,
            fromStationId: String?,
            toStationId: String?
        ): ScheduleBottomSheetDialogFragment {
            val fragment = ScheduleBottomSheetDialogFragment()
            val args = Bundle()
            args.putString(FROM_STATION_ID, fromStationId)
            args.putString(TO_STATION_ID, toStationId)
            args.putString(TRANSPORT_TYPE, transportType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transportType = arguments?.getString(TRANSPORT_TYPE)
        fromStationId = arguments?.getString(FROM_STATION_ID)
        toStationId = arguments?.getString(TO_STATION_ID)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentScheduleBottomSheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Both calls touch binding, so they must stay after onCreateView has inflated it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chooseToolbarTitle()
        loadData()

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        // Once laid out, expand the bottom sheet to full height
        view.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removes the listener first so the sheet is expanded once; otherwise every later
                // layout pass would force it back to expanded.
                view.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                // If the dialog or the sheet container is missing, the elvis return leaves the
                // sheet at its default state and height.
                val dialog = dialog as BottomSheetDialog?
                val bottomSheet =
                    dialog?.findViewById<FrameLayout>(com.vk.lists.R.id.design_bottom_sheet)
                        ?: return


                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                val layoutParams = bottomSheet.layoutParams
                // MATCH_PARENT on the sheet container lets the expanded state cover the full
                // height instead of stopping at the content height.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        })

    }

    /**
     * Reached only from onResponse with a non-empty list, so an empty schedule never creates an
     * adapter.
     */
    private fun initRecyclerView(dataSource: DataSource<TrainScheduleItem>) {
        binding.scheduleRecyclerView.setup {
            withDataSource(dataSource)
            withLayoutManager(LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false))
            withItem<TrainScheduleItem, TrainScheduleItemViewHolder>(R.layout.view_bottom_sheet_schedule_item) {
                onBind(::TrainScheduleItemViewHolder) { _, item ->
                    itemBinding.timeIntervalTextView.text = item.timeString
                    itemBinding.titleTextView.text = item.name
                    // The train-type label appears only for train and trainMcd rows that carry a
                    // trainType; a null trainTypeColor falls back to black.
                    if (item.trainType != null && (transportType == "train" || transportType == "trainMcd")) {
                        itemBinding.trainTypeTextView.visibility = View.VISIBLE
                        itemBinding.trainTypeTextView.text = item.trainType
                        itemBinding.trainTypeTextView.setTextColor(
                            Color.parseColor(
                                item.trainTypeColor ?: "#000000"
                            )
                        )
                    } else {
                        itemBinding.trainTypeTextView.visibility = View.GONE
                    }

                    // Rows exist only for the five types loadData accepts, so the 0 fallback in
                    // chooseListIcon is never used here.
                    itemBinding.iconRedTrain.setImageResource(chooseListIcon())
                    // All three spellings of the airport-express type show the extra icons; train
                    // rows hide them.
                    itemBinding.airportExpressIcons.visibility =
                        if (transportType == "airport-express-new" || transportType == "airport-express" || transportType == "airport_express") View.VISIBLE else View.GONE
                    // travelTime is multiplied by 60 before formatting, so a travelTime of 35 is
                    // passed on as 2100.
                    itemBinding.onWayTextView.text = requireContext().getString(
                        R.string.race_in_way,
                        DateUtils.timeIntToString(requireContext(), item.travelTime * 60)
                    )
                }
            }
        }
        binding.scheduleRecyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    /**
     * trainMcd has no case of its own here and falls to else, so its title is empty.
     */
    private fun chooseToolbarTitle() {
        binding.toolbarTitle.text = when (transportType) {
            "train" -> requireContext().getString(R.string.routes_train_schedule)
            "airport-express" -> requireContext().getString(R.string.routes_aero_schedule)
            "airport_express" -> requireContext().getString(R.string.routes_aero_schedule)
            "airport-express-new" -> requireContext().getString(R.string.routes_aero_schedule)
            else -> ""
        }
    }

    private fun chooseListIcon() = when (transportType) {
        "train" -> R.drawable.ic_icon_train_24dp
        "trainMcd" -> R.drawable.ic_icon_train_24dp
        "airport-express" -> R.drawable.ic_icon_aeroexpress_mini
        "airport_express" -> R.drawable.ic_icon_aeroexpress_mini
        "airport-express-new" -> R.drawable.ic_icon_aeroexpress_mini
        else -> 0
    }

    private fun loadData() {
        // An unrecognised type returns here, before the progress bar appears, so the sheet shows
        // neither a list nor a message.
        when (transportType) {
            "airport-express",
            "airport_express",
            "airport-express-new",
            -> {
                (requireActivity().application as MGPApplication)
                    .defaultRequestService
                    .getAirportExpressSchedule(fromStationId, toStationId)

            }
            "train",
            "trainMcd",
            -> {
                call = (requireActivity().application as MGPApplication)
                    .defaultRequestService
                    .getTrainSchedule(fromStationId, toStationId)

            }
            else -> return
        }
        // This assignment decides which request is enqueued: train and trainMcd use
        // getTrainSchedule, and every other type that got past the when above uses
        // getAirportExpressSchedule.
        call = if (transportType == "train" || transportType == "trainMcd") {
            (requireActivity().application as MGPApplication).defaultRequestService.getTrainSchedule(
                fromStationId,
                toStationId
            )
        } else {
            (requireActivity().application as MGPApplication).defaultRequestService.getAirportExpressSchedule(
                fromStationId,
                toStationId
            )
        }
        // Shown just before enqueue; both onResponse and onFailure hide it again.
        binding.bottomSheetScheduleProgressBar.root.visibility = View.VISIBLE

        call.enqueue(object : Callback<List<TrainScheduleItem>> {
            override fun onResponse(
                call: Call<List<TrainScheduleItem>>,
                response: Response<List<TrainScheduleItem>>,
            ) {
                binding.bottomSheetScheduleProgressBar.root.visibility = View.GONE
                // Retrofit's body() is null for a non-2xx response, so an HTTP error ends in this
                // branch's no-data message rather than in onFailure.
                val scheduleList = response.body()
                Timber.d("ScheduleBottomSheetDialogFragment $scheduleList")
                when {
                    // isNullOrEmpty treats a null body and an empty list the same way.
                    !scheduleList.isNullOrEmpty() -> {
                        initRecyclerView(
                            dataSourceTypedOf(scheduleList)
                        )
                    }
                    else -> {
                        binding.noDataView.visibility = View.VISIBLE
                        // The message depends on transport type, with an empty string for any
                        // other value, though loadData never sends a request for one.
                        binding.noDataTextView.text = when (transportType) {
                            "airport-express" -> requireActivity().getString(R.string.routes_aeroexpress_schedule_unavailable)
                            "train" -> requireActivity().getString(R.string.routes_train_schedule_unavailable)
                            "airport_express" -> requireActivity().getString(R.string.routes_aeroexpress_schedule_unavailable)
                            "airport-express-new" -> requireActivity().getString(R.string.routes_aeroexpress_schedule_unavailable)
                            "trainMcd" -> requireActivity().getString(R.string.routes_train_schedule_unavailable)
                            else -> ""
                        }
                    }
                }
            }


            // A failure hides the progress bar and shows the no-data view.
            override fun onFailure(call: Call<List<TrainScheduleItem>>, t: Throwable) {
                t.printStackTrace()
                binding.bottomSheetScheduleProgressBar.root.visibility = View.GONE
                binding.noDataView.visibility = View.VISIBLE
                // Unlike onResponse, this picks the airport-express message for every type other
                // than train and trainMcd.
                binding.noDataTextView.text = requireActivity().getString(
                    if (transportType == "train" || transportType == "trainMcd") R.string.routes_train_schedule_unavailable
                    else R.string.routes_aeroexpress_schedule_unavailable
                )

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isInitialized guard is needed because loadData leaves call unset for unknown types,
        // and reading an unset lateinit field throws.
        if (::call.isInitialized) {
            call.cancel()
        }
    }

    /**
     * Binds the item layout once when the holder is created, so onBind reuses itemBinding instead
     * of looking up views on every bind.
     */
    private class TrainScheduleItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding: ViewBottomSheetScheduleItemBinding = ViewBottomSheetScheduleItemBinding.bind(itemView)
    }
}
