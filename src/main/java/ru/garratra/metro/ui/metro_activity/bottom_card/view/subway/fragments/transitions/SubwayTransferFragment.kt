/*
 * Shows a metro line's transfers and its ordered stops in two vertical lists inside a bottom-card
 * fragment. newInstance packs the transfers, stops, line color and the MCC/MCD flag into the
 * arguments Bundle. onCreate unpacks them into fields, and onCreateView inflates the layout and
 * binds both adapters to it. The adapters are fields, so they outlive each inflated view and are
 * detached again in onDestroyView.
 */
package ru.garratra.metro.ui.metro_activity.bottom_card.view.subway.fragments.transitions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.garratra.R
import ru.garratra.metro.data.SubwayStop
import ru.garratra.metro.data.SubwayTransfer

class SubwayTransferFragment: Fragment() {
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back,
     * so each key must match on both sides.
     */
    private val TRANSFERS_ARG = "transfers_arg"
    private val SUBWAY_STOPS_ARG = "subway_stops_arg"
    private val SUBWAY_COLOR_ARG = "subway_color_arg"
    private val IS_MCD_OR_MCC = "is_mcd_or_mcc"

    /**
     * Created once per fragment and reattached to every view it inflates, so the data read in
     * onCreate is reused when the view is recreated.
     */
    private val transferAdapter = SubwayTransferAdapter()
    private var transferList = ArrayList<SubwayTransfer>()

    private val subwayLineAdapter = SubwayLineAdapter()
    private var stopList = ArrayList<SubwayStop>()
    private var subwayColor: String? = null
    private var isMccMcd = false

    companion object {
        @JvmStatic
        fun newInstance(transfers: ArrayList<SubwayTransfer>, subwayLine: ArrayList<SubwayStop>, subwayColor: String, isMccMcd: Boolean) =
            SubwayTransferFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(TRANSFERS_ARG, transfers)
                    putSerializable(SUBWAY_STOPS_ARG, subwayLine)
                    putString(SUBWAY_COLOR_ARG, subwayColor)
                    putBoolean(IS_MCD_OR_MCC, isMccMcd)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transferList = arguments?.getSerializable(TRANSFERS_ARG) as ArrayList<SubwayTransfer>
        stopList = arguments?.getSerializable(SUBWAY_STOPS_ARG) as ArrayList<SubwayStop>
        subwayColor = arguments?.getString(SUBWAY_COLOR_ARG)
        // The elvis covers a missing arguments Bundle; a Bundle that merely lacks the key already
        // yields false from getBoolean.
        isMccMcd = arguments?.getBoolean(IS_MCD_OR_MCC) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.metro_fragment_subway_transitions, container, false)
        initTransitionsRV(view)
        initSubwayLineRV(view)
        return view
    }

    override fun onDestroyView() {
        // Detach the retained adapters from this view's lists.
        view?.findViewById<RecyclerView>(R.id.transfersRecyclerView)?.adapter = null
        view?.findViewById<RecyclerView>(R.id.subwayLineRecyclerView)?.adapter = null
        super.onDestroyView()
    }

    private fun initTransitionsRV(view: View) {
        view.findViewById<RecyclerView>(R.id.transfersRecyclerView).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.transfersRecyclerView).adapter = transferAdapter
        // Hands the adapter the list read in onCreate; an empty list just leaves the transfers
        // list blank.
        transferAdapter.updateSubwayTransfers(transferList)
    }

    private fun initSubwayLineRV(view: View) {
        view.findViewById<RecyclerView>(R.id.subwayLineRecyclerView).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.subwayLineRecyclerView).adapter = subwayLineAdapter
        // With no stops, the title keeps whatever text the layout gives it.
        if (stopList.size != 0) {
            view.findViewById<TextView>(R.id.rvTitle).text = view.context.getString(R.string.metro_scheme_stations)
        }
        // The color is written with putString in newInstance, so it is null only when the
        // arguments lack that key, and then the line list stays unfilled.
        if (subwayColor != null) {
            subwayLineAdapter.initStationsList(stopList, subwayColor!!, view.context, isMccMcd)
            // Asks the list to redraw every row once the stations have been passed in.
            subwayLineAdapter.notifyDataSetChanged()
        }
    }
}
