/*
 * Shows a stop's airport-express schedule and, on request, the route of one train in a card owned
 * by the hosting activity. The host stores state with setAeroExpressData before the view exists,
 * or later with updateOnNewDate, and the inner adapter reads the shared data list on every bind.
 * onViewCreated wires the buttons and, if a train id was preset, calls showRouteAdapter. That
 * method fetches the route through Retrofit, fills the activity's route card and hides the bottom
 * buttons, and the close button reverses this. Buying opens an external link, and reporting a
 * problem logs an analytics event and opens the chat bot through the router.
 */
package ru.garratra.card.view.stop

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.kodein.di.instance

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.router.Router
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.aeroexpress.AeroExpressRoute
import ru.garratra.data.aeroexpress.TrainRouteData
import ru.garratra.databinding.CardSspAeInfoFragmentBinding
import ru.garratra.databinding.RowAeroexpressScheduleBinding
import ru.garratra.utils.Analytics

class AEInfoFragment : BaseFragment() {

    /**
     * Shared with AEScheduleAdapter; null is treated as an empty schedule by getItemCount.
     */
    private var data : List<AeroExpressRoute>? = null
    private var idPager: Int? = null
    /**
     * Sent with every route request and handed to TrainLineAdapter; it must be non-null by the
     * time a route response arrives, or idStop!! throws.
     */
    private var idStop: String? = null
    /**
     * Read only in onViewCreated, so setting it after the view is created does not load a route.
     */
    private var idTrain: String? = null

    private var binding: CardSspAeInfoFragmentBinding by onDestroyNullable()

    companion object {
        // Stores the id in the arguments under the key "id"; the code here never reads that key
        // back.
        fun newInstance(id: String?) = AEInfoFragment()
            .apply {
                val bundle = Bundle()
                bundle.putString("id", id)
                arguments = bundle
            }
    }

    /**
     * Created with the fragment and, as an inner class, reads the fragment's current data rather
     * than a copy.
     */
    private val aeAdapter = AEScheduleAdapter()

    private val _router: Router by instance()

    /**
     * Looks the view up in the whole activity, so the result can be null and callers use safe
     * calls.
     */
    private fun getBottomButtons() = requireActivity().findViewById<LinearLayout>(R.id.bottomButtons)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment's container attaches the returned root
        // itself.
        binding = CardSspAeInfoFragmentBinding.inflate(inflater, container, false)

        val activity = requireActivity()

        binding.costButton.text = activity.getString(R.string.buy_ticket_text)

        binding.aeListView.layoutManager = LinearLayoutManager(activity)
        binding.aeListView.adapter = aeAdapter
        makeMyScrollSmart()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()

        // A local copy lets the mutable property be smart-cast to non-null for the call.
        val idTrain = idTrain
        if (idTrain != null) {
            showRouteAdapter(idTrain)
        }
    }

    // Keeps the parent from intercepting touches while the list is being scrolled
    private fun makeMyScrollSmart() {
        binding.aeListView.setOnTouchListener { v, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
            // normally.
            false
        }
    }

    private fun setListeners() {
        val activity = requireActivity()
        binding.costButton.setOnClickListener {
            costButton()
        }

        binding.reportProblemButton.setOnClickListener {
            problemButton()
        }

        // Closing undoes what showRouteAdapter shows: the route card is hidden and the bottom
        // buttons return.
        activity.findViewById<ImageView>(R.id.closeRoute).setOnClickListener {
            activity.findViewById<ConstraintLayout>(R.id.cardAeAdapterRoute).visibility = View.GONE
            getBottomButtons()?.visibility = View.VISIBLE
        }

        // Activity views with these ids get the same actions as the fragment's own buttons; the
        // safe calls skip any that are absent.
        activity.findViewById<Button>(R.id.costButton)?.setOnClickListener {
            costButton()
        }

        activity.findViewById<TextView>(R.id.reportProblemButton)?.setOnClickListener {
            problemButton()
        }
    }

    private fun problemButton() {
        Analytics.reportEvent("menu_open_support")
        _router.showChatBot(requireActivity())
    }

    private fun costButton() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_aeroexpress_order))
            )
        )
    }

    /**
     * Only stores values and touches neither views nor the adapter, so a list that is already
     * visible is refreshed through updateOnNewDate instead.
     */
    fun setAeroExpressData(
        aeroExpressData: List<AeroExpressRoute>?,
        idStopAe: String?,
        id: Int?,
        trainId: String?
    ) {
        this.data = aeroExpressData
        this.idStop = idStopAe
        this.idPager = id
        this.idTrain = trainId
    }

    /**
     * Uses binding, so it may only be called after onCreateView; a null or empty list shows the
     * "not found" label and the list renders no rows.
     */
    fun updateOnNewDate(aeroExpressData: List<AeroExpressRoute>?) {
        binding.scheduleNotFound.visibility = if (aeroExpressData.isNullOrEmpty()) View.VISIBLE else View.GONE
        this.data = aeroExpressData
        aeAdapter.notifyDataSetChanged()
    }

    private inner class AEScheduleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private inner class ViewHolder(private val binding: RowAeroexpressScheduleBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bindItem(aeroExpressRoute: AeroExpressRoute) {
                binding.aeFromTo.text = aeroExpressRoute.name
                // timeString and travelTime must be non-null, or binding the row throws.
                binding.aeTime.text = aeroExpressRoute.timeString!!
                val time = aeroExpressRoute.travelTime!!
                // travelTime is in minutes. For 45, 45/60 is 0, giving "in_route: 45 min". For
                // 130, h is 2 and min is 10, giving "2 hh 10 min". A value of 0 or less leaves
                // aeWay unchanged.
                when {
                    time / 60 < 1 -> {
                        if (time > 0) {
                            binding.aeWay.text =
                                "${context!!.getString(R.string.in_route)}: $time ${context!!.getString(R.string.min)}"
                        }
                    }
                    else -> {
                        val h = time / 60
                        val min = time - h * 60
                        binding.aeWay.text =
                            "${context!!.getString(R.string.in_route)}: $h ${context!!.getString(R.string.hh)} $min ${
                                context!!.getString(
                                    R.string.min
                                )
                            }"
                    }
                }
                // Tapping a row loads the route of that row's train into the activity card.
                binding.aeRouteTo.setOnClickListener {
                    showRouteAdapter(aeroExpressRoute.id)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = RowAeroexpressScheduleBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
            return ViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return data?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ViewHolder).bindItem(data!![position])
        }

        /**
         * The item id is just the position.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }

    fun showRouteAdapter(aeroExpressRouteId: String) {
        val activity = requireActivity()

        // The request service comes from the application object rather than from the DI container
        // used for the router.
        var getter = (activity.application as MGPApplication).defaultRequestService
        // The progress bar lives in the activity, so it stays shared with other screens that use
        // the same id.
        val bar = activity.findViewById<ProgressBar>(R.id.progressBar)
        // Any response and onFailure hide the progress bar again.
        bar.visibility = View.VISIBLE
        // The call runs asynchronously. Retrofit on Android delivers the callbacks on the main
        // thread, so they can touch views directly, and they capture this activity and bar.
        getter.getTrainRoute(aeroExpressRouteId, idStop)
            .enqueue(object : Callback<TrainRouteData> {
                override fun onResponse(
                    call: Call<TrainRouteData>,
                    response: Response<TrainRouteData>
                ) {
                    // Hidden before the null check, so a response without a body still clears the
                    // spinner and changes nothing else.
                    bar.visibility = View.GONE
                    response.body()?.let { data ->
                        bar.visibility = View.GONE

                        activity.findViewById<ConstraintLayout>(R.id.cardAeAdapterRoute).visibility =
                            View.VISIBLE
                        activity.findViewById<LinearLayout>(R.id.bottomButtons)?.visibility = View.GONE

                        activity.findViewById<TextView>(R.id.nameAeRoute).text = data.name
                        // Uses the same minute formatting as the rows: 75 gives h = 1 and "1 hh 15
                        // min", while 0 leaves the previous text in place.
                        if (data.travelTime != null) {
                            val time = data.travelTime
                            val h = time?.div(60)
                            if (h != null) {
                                when {
                                    h < 1 -> {
                                        if (time!! > 0) {
                                            activity.findViewById<TextView>(R.id.timeAeRoute).text =
                                                "${
                                                    activity.getString(
                                                        R.string.in_route
                                                    )
                                                }: $time ${activity.getString(R.string.min)}"
                                        }
                                    }
                                    else -> {
                                        activity.findViewById<TextView>(R.id.timeAeRoute).text =
                                            "${activity.getString(R.string.in_route)}: $h ${
                                                activity.getString(
                                                    R.string.hh
                                                )
                                            } ${(time!! - h * 60)} ${activity.getString(R.string.min)}"
                                    }
                                }
                            }
                        }
                        // The activity's cost button is relabelled because the route card is now
                        // shown in place of the bottom buttons.
                        activity.findViewById<Button>(R.id.costButton).text =
                            activity.getString(R.string.buy_ticket_text)

                        val adapter = TrainLineAdapter(
                            activity
                        )
                        // pathStops and idStop must both be non-null here; the list is built
                        // before the colour and stop id are set on the adapter.
                        adapter.initStopsList(data.pathStops!!, idStop!!, activity)
                        adapter.color = (activity.resources.getColor(R.color.tomato))
                        adapter.idStop = idStop
                        // Each successful response installs a new layout manager and adapter,
                        // replacing the previous route.
                        val recycler = activity.findViewById<RecyclerView>(R.id.aeRecyclerViewRoute)
                        recycler.layoutManager = LinearLayoutManager(activity)
                        recycler.adapter = adapter
                    }
                }

                override fun onFailure(call: Call<TrainRouteData>, t: Throwable) {
                    bar.visibility = View.GONE
                    // A failure is only logged; the route card keeps whatever it showed before.
                    t.printStackTrace()
                }
            })
    }

}
