/*
 * Shows a station's transfers and the stops of its line in two vertical lists. newInstance packs
 * four values into the arguments bundle, onCreate unpacks them into fields, and onCreateView
 * inflates the binding and fills both lists from those fields. The adapters are fields that
 * outlive the view, so onDestroyView detaches them. While either list is pressed, it claims the
 * touch gesture from its parent.
 */
package ru.garratra.card.view.metro.subway.fragments.transitions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.MetroFragmentSubwayTransitionsBinding
import ru.garratra.metro_old.data.SubwayStop
import ru.garratra.metro_old.data.SubwayTransfer

class SubwayTransferFragment : Fragment() {
    /**
     * These keys are shared by newInstance and onCreate; changing one side alone makes the lookup
     * fail.
     */
    private val TRANSFERS_ARG = "transfers_arg"
    private val SUBWAY_STOPS_ARG = "subway_stops_arg"
    private val SUBWAY_COLOR_ARG = "subway_color_arg"
    private val IS_MCD_OR_MCC = "is_mcd_or_mcc"

    private var binding: MetroFragmentSubwayTransitionsBinding by onDestroyNullable()

    /**
     * The adapters are created once per fragment and reused by each new view from onCreateView.
     */
    private val transferAdapter = SubwayTransferAdapter()
    private var transferList = ArrayList<SubwayTransfer>()

    private val subwayLineAdapter = SubwayLineAdapter()
    private var stopList = ArrayList<SubwayStop>()
    private var subwayColor: String? = null
    private var isMccMcd: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires arguments set by newInstance; if the bundle or a key is missing, these non-null
        // casts throw.
        transferList = (arguments?.getSerializable(TRANSFERS_ARG) as ArrayList<SubwayTransfer>)
        stopList = (arguments?.getSerializable(SUBWAY_STOPS_ARG) as ArrayList<SubwayStop>)
        subwayColor = arguments?.getString(SUBWAY_COLOR_ARG)
        isMccMcd = arguments?.getBoolean(IS_MCD_OR_MCC) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MetroFragmentSubwayTransitionsBinding.inflate(inflater, container, false)

        initTransitionsRV()
        initSubwayLineRV()

        return binding.root
    }

    override fun onDestroyView() {
        // Detach the retained adapters from this view's lists.
        binding.transfersRecyclerView.adapter = null
        binding.subwayLineRecyclerView.adapter = null
        super.onDestroyView()
    }

    private fun initTransitionsRV() = with(binding.transfersRecyclerView) {
        layoutManager = LinearLayoutManager(this@SubwayTransferFragment.context)
        adapter = transferAdapter

        // Keep the parent from intercepting the gesture while the list is being touched
        setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> view.parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }

        // Loaded after the adapter is attached, so the list draws the header plus one row per
        // transfer.
        transferAdapter.updateSubwayTransfers(transferList)
    }

    private fun initSubwayLineRV() = with(binding.subwayLineRecyclerView) {
        layoutManager = LinearLayoutManager(this@SubwayTransferFragment.context)
        adapter = subwayLineAdapter

        // The title is set only when there are stops; with none, it keeps whatever text the layout
        // gives it.
        if (stopList.size != 0) binding.title.rvTitle.text = getString(R.string.subway_line_title)

        // This listener works the same way as the one on the transfers list.
        setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> view.parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }

        // If the colour is null, return@with skips both this call and the refresh below, leaving
        // the line list unfilled. Through newInstance, the colour is null only if the key is
        // absent.
        subwayLineAdapter.initStationsList(stopList, subwayColor ?: return@with, requireContext(), isMccMcd)
        // This redraws the line list after initStationsList has loaded it.
        subwayLineAdapter.notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun newInstance(transfers: ArrayList<SubwayTransfer>, subwayLine: ArrayList<SubwayStop>, subwayColor: String, isMccMcd: Boolean) =
                SubwayTransferFragment().apply {
                    // The keys written here are the ones onCreate reads back.
                    arguments = Bundle().apply {
                        putSerializable(TRANSFERS_ARG, transfers)
                        putSerializable(SUBWAY_STOPS_ARG, subwayLine)
                        putString(SUBWAY_COLOR_ARG, subwayColor)
                        putBoolean(IS_MCD_OR_MCC, isMccMcd)
                    }
                }
    }
}
