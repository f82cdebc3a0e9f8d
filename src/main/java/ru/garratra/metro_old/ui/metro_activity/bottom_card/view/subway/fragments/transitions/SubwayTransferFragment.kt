/*
 * Shows two lists for a station: its transfers and the stops on its line. newInstance packs the
 * data into the arguments Bundle, and onCreate unpacks it into fields. onCreateView then inflates
 * the binding and attaches each RecyclerView to an adapter created once per fragment instance. The
 * adapters outlive the view, so a view-lifecycle observer detaches them on ON_DESTROY. Both lists
 * stop their parent from intercepting touches during a gesture, so the parent does not take the
 * gesture over.
 */
package ru.garratra.metro_old.ui.metro_activity.bottom_card.view.subway.fragments.transitions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.jvm.JvmStatic
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.MetroFragmentSubwayTransitionsBinding
import ru.garratra.metro_old.data.SubwayStop
import ru.garratra.metro_old.data.SubwayTransfer

class SubwayTransferFragment : Fragment() {

    private var binding by onDestroyNullable<MetroFragmentSubwayTransitionsBinding>()

    /**
     * The argument keys are instance properties, so newInstance reads them through the new
     * fragment. Their values are the same for every instance, which lets onCreate find the entries
     * it stored.
     */
    private val TRANSFERS_ARG = "transfers_arg"
    private val SUBWAY_STOPS_ARG = "subway_stops_arg"
    private val SUBWAY_COLOR_ARG = "subway_color_arg"
    private val IS_MCD_OR_MCC = "is_mcd_or_mcc"

    /**
     * The adapters are created with the fragment, not the view, so they keep their data when the
     * view is recreated.
     */
    private val transferAdapter: SubwayTransferAdapter = SubwayTransferAdapter()
    private var transferList: ArrayList<SubwayTransfer> = ArrayList()

    private val subwayLineAdapter: SubwayLineAdapter = SubwayLineAdapter()
    private var stopList: ArrayList<SubwayStop> = ArrayList()

    private var isMccMcd: Boolean = false

    private var subwayColor: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These casts are unchecked: the Bundle only holds the values as Serializable, and
        // onCreate relies on newInstance having stored ArrayLists.
        transferList =
            arguments?.getSerializable(TRANSFERS_ARG) as ArrayList<SubwayTransfer>
        stopList = arguments?.getSerializable(SUBWAY_STOPS_ARG) as ArrayList<SubwayStop>
        subwayColor = arguments?.getString(SUBWAY_COLOR_ARG)
        // If the arguments or the key are missing, the flag falls back to false.
        isMccMcd = arguments?.getBoolean(IS_MCD_OR_MCC) ?: false
    }

    companion object {
        /**
         * newInstance is what sets the arguments; a fragment built with the bare constructor has
         * none for onCreate to read.
         */
        @JvmStatic
        fun newInstance(
            transfers: ArrayList<SubwayTransfer>,
            subwayLine: ArrayList<SubwayStop>,
            subwayColor: String,
            isMccMcd: Boolean
        ): SubwayTransferFragment {

            val fragment = SubwayTransferFragment()

            val args = Bundle()
            args.putSerializable(fragment.TRANSFERS_ARG, transfers)
            args.putSerializable(fragment.SUBWAY_STOPS_ARG, subwayLine)
            args.putString(fragment.SUBWAY_COLOR_ARG, subwayColor)
            args.putBoolean(fragment.IS_MCD_OR_MCC, isMccMcd)

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MetroFragmentSubwayTransitionsBinding.inflate(inflater, container, false)

        initTransitionsRV()
        initSubwayLineRV()

        // Detach the retained adapters from this view's lists when the view is destroyed.
        val transfersRecyclerView = binding.transfersRecyclerView
        // The observer works on these captured RecyclerViews rather than reaching them through
        // binding when it fires.
        val subwayLineRecyclerView = binding.subwayLineRecyclerView
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                transfersRecyclerView.adapter = null
                subwayLineRecyclerView.adapter = null
            }
        })

        return binding.root
    }

    private fun initTransitionsRV() {

        binding.transfersRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.transfersRecyclerView.adapter = transferAdapter

        // Keep the parent from intercepting touches while the list is being scrolled
        binding.transfersRecyclerView.setOnTouchListener(View.OnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> v.parent.requestDisallowInterceptTouchEvent(false)
                else -> {
                }
            }
            // Returning false leaves the event unconsumed, so the RecyclerView still handles and
            // scrolls normally.
            false
        })

        // This runs on every onCreateView, so a recreated view refills the retained adapter from
        // transferList.
        transferAdapter.updateSubwayTransfers(transferList)

    }

    private fun initSubwayLineRV() {

        binding.subwayLineRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.subwayLineRecyclerView.adapter = subwayLineAdapter

        // With no stops the title text is not set, and the layout's own text stays.
        if (stopList.size != 0) {
            binding.title.rvTitle.text = getString(R.string.metro_subway_stations_title)
        }

        // Keep the parent from intercepting touches while the list is being scrolled
        binding.subwayLineRecyclerView.setOnTouchListener(View.OnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> v.parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> v.parent.requestDisallowInterceptTouchEvent(false)
                else -> {
                }
            }
            false
        })

        // When subwayColor is null, initStationsList is never called, so the stop list is not
        // passed to the line adapter.
        subwayColor?.let {
            subwayLineAdapter.initStationsList(
                stopList,
                it,
                requireContext(),
                isMccMcd
            )
            // Forces a full rebind once the station list has been set.
            subwayLineAdapter.notifyDataSetChanged()
        }

    }
}
