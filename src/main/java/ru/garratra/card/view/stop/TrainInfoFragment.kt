/*
 * Shows one direction's train departures at a stop in a list. Tapping a row fetches that train's
 * route and fills a route card that lives in the host activity's layout, not in this fragment's
 * own view. Data comes in through setTrainData, called before the view exists, or through
 * updateOnNewDate for later refreshes; both replace the `data` list that the inner adapter reads
 * by position. The route card, progress bar and bottomButtons are found by id on the activity, so
 * the activity layout must contain them.
 */
package ru.garratra.card.view.stop

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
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
import ru.garratra.core.Empty
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.aeroexpress.TrainNewData
import ru.garratra.data.aeroexpress.TrainRoute
import ru.garratra.data.aeroexpress.TrainRouteData
import ru.garratra.databinding.CardSspTrainInfoFragmentBinding
import ru.garratra.databinding.RowTrainScheduleBinding
import ru.garratra.utils.Analytics

class TrainInfoFragment : BaseFragment() {

    private var binding: CardSspTrainInfoFragmentBinding by onDestroyNullable()
    /**
     * Shared with TrainScheduleAdapter, which reads it by position. It is replaced whole, never
     * changed in place.
     */
    private var data: List<TrainRoute> = ArrayList()
    private val trainAdapter = TrainScheduleAdapter()
    /**
     * Index into TrainNewData.directions, set only by setTrainData; updateOnNewDate throws if it
     * is still null.
     */
    private var idPager: Int? = null
    private val router: Router by instance()

    /**
     * Looked up on every access, so it needs an attached activity; requireActivity throws
     * otherwise.
     */
    internal val bottomButtons get() = requireActivity().findViewById<LinearLayout>(R.id.bottomButtons)
    /**
     * When set before the view is created, onViewCreated opens this train's route at once.
     */
    private var idTrain: String? = null
    /**
     * Sent with the route request and handed to the route adapter; the success path in
     * showRouteAdapter uses idStop!!, so it must be non-null by then.
     */
    var idStop: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CardSspTrainInfoFragmentBinding.inflate(inflater, container, false)

        binding.trainRecycleView.layoutManager = LinearLayoutManager(requireContext())
        binding.trainRecycleView.adapter = trainAdapter
        makeMyScrollSmart()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickListener()
        idTrain?.let {
            showRouteAdapter(it)
        }
    }

    // Keeps the parent from intercepting touches while the list is being scrolled.
    private fun makeMyScrollSmart() {
        binding.trainRecycleView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                v.parent.requestDisallowInterceptTouchEvent(true)
            } else if ((event.action == MotionEvent.ACTION_UP) || (event.action == MotionEvent.ACTION_CANCEL)) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Returning false lets the RecyclerView still handle every event itself.
            false
        }
    }

    private fun setClickListener() = with(requireActivity()) {
        binding.reportProblemButton.setOnClickListener { reportButton() }

        val closeCardRoute: ImageView? = findViewById(R.id.closeRoute)
        val cardTrainAdapterRoute = findViewById<ConstraintLayout>(R.id.cardTrainAdapterRoute)
        val reportProblemButtonRoute: TextView? = findViewById(R.id.reportProblemButton)

        // Closing reverses what a successful route response does: the card is hidden and
        // bottomButtons shown again.
        closeCardRoute?.setOnClickListener {
            cardTrainAdapterRoute.visibility = View.GONE
            bottomButtons.visibility = View.VISIBLE
        }
        reportProblemButtonRoute?.setOnClickListener { reportButton() }
    }

    /**
     * Takes the routes of direction idPager, so idPager = 1 picks the second direction's list. It
     * throws if directions or routes is null or the index is out of range.
     */
    fun updateOnNewDate(trainData: TrainNewData) {
        val newList: List<TrainRoute>? = trainData.directions!![idPager!!].routes
        data = newList!!
        trainAdapter.notifyDataSetChanged()
    }

    private inner class TrainScheduleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val binding =
                RowTrainScheduleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ViewHolder).bindItem(data[position])
        }

        /**
         * Ids equal positions, so the same id can stand for a different train after the list is
         * replaced.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getItemCount(): Int {
            return data.size
        }

        private inner class ViewHolder(private val binding: RowTrainScheduleBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bindItem(trainRoute: TrainRoute) = with(binding) {
                trainFromTo.text = trainRoute.name
                trainTime.text = trainRoute.timeString!!
                val travelTime = trainRoute.travelTime!!
                // travelTime is split by 60 into a count labelled R.string.hh and a remainder
                // labelled R.string.min. For example, 135 becomes "2 hh 15 min" and 45 becomes "45
                // min". When travelTime is 0 or less, trainWay is left unchanged.
                val minutesRoute = travelTime / 60
                if (minutesRoute < 1) {
                    if (travelTime > 0) {
                        trainWay.text =
                            context!!.getString(R.string.in_route) + ": $travelTime ${context!!.getString(
                                R.string.min
                            )}"
                    }
                } else {
                    trainWay.text =
                        context!!.getString(R.string.in_route) + ": $minutesRoute ${context!!.getString(
                            R.string.hh
                        )} ${travelTime - (minutesRoute * 60)} ${context!!.getString(
                            R.string.min
                        )}"
                }
                // A null type or "standard" shows empty text; any other value is shown as is.
                trainType.text = if (trainRoute.trainType != null && trainRoute.trainType != "standard") {
                    trainRoute.trainType
                } else {
                    String.Empty
                }
                // Each row loads its own train's route into the activity's route card.
                trainRouteTo.setOnClickListener {
                    showRouteAdapter(trainRoute.id)
                }
            }
        }
    }

    /**
     * Both report buttons come here: the analytics event is logged before the chat bot opens.
     */
    private fun reportButton() {
        Analytics.reportEvent("menu_open_support")
        router.showChatBot(requireActivity())
    }

    /**
     * Only stores the values. The adapter is not notified, and trainId is acted on only in
     * onViewCreated.
     */
    fun setTrainData(
        trainExpressData: List<TrainRoute>,
        idTrainStop: String?,
        id: Int?,
        trainId: String?
    ) {
        data = trainExpressData
        idStop = idTrainStop
        idPager = id
        idTrain = trainId
    }

    /**
     * Finds the card views before the request and fills them later in the asynchronous callback.
     * It needs an attached activity when called.
     */
    fun showRouteAdapter(trainId: String) = with(requireActivity()) {
        val app = application
        val df = (app as MGPApplication).defaultRequestService
        val mProgressBar = findViewById<ProgressBar>(R.id.progressBarTrainFragment)
        val cardTrainAdapterRoute = findViewById<ConstraintLayout>(R.id.cardTrainAdapterRoute)
        val baseNameTrain = findViewById<TextView>(R.id.nameTrainRoute)
        val trainRecyclerViewRoute = findViewById<RecyclerView>(R.id.trainRecyclerViewRoute)
        val timeTrainRoute = findViewById<TextView>(R.id.timeTrainRoute)

        // Shown before enqueueing and hidden in both onResponse and onFailure.
        mProgressBar.visibility = View.VISIBLE
        df.getTrainRoute(trainId, idStop)
            .enqueue(object : Callback<TrainRouteData> {
                override fun onResponse(
                    call: Call<TrainRouteData>,
                    response: Response<TrainRouteData>
                ) {
                    // A response without a body only hides the progress bar.
                    mProgressBar.visibility = View.GONE
                    response.body()?.let {
                        cardTrainAdapterRoute.visibility = View.VISIBLE

                        this@with.findViewById<LinearLayout>(R.id.bottomButtons)?.visibility = View.GONE

                        baseNameTrain.text = it.name
                        // Same split as the row binding: 70 gives "1 hh 10 min", 30 gives "30
                        // min", and 0 leaves timeTrainRoute unchanged.
                        it.travelTime?.let { total ->
                            val hh = total?.div(60)
                            if (hh != null) {
                                if (hh < 1) {
                                    if (total > 0) {
                                        timeTrainRoute.text =
                                            "${getString(R.string.in_route)}: $total ${getString(R.string.min)}"
                                    }
                                } else timeTrainRoute.text =
                                    "${getString(R.string.in_route)}: $hh ${getString(
                                        R.string.hh
                                    )} ${total - (hh.times(60))} ${getString(R.string.min)}"
                            }
                        }

                        // A new TrainLineAdapter is built for each response. It receives the stops
                        // and the current stop id, and throws if either pathStops or idStop is
                        // null.
                        val trainRouteAdapter =
                            TrainLineAdapter(this@with)
                        trainRouteAdapter.initStopsList(
                            it.pathStops!!,
                            idStop!!,
                            this@with
                        )
                        trainRouteAdapter.idStop = idStop
                        // A fixed color value handed to the adapter; it does not depend on the
                        // response.
                        trainRouteAdapter.color = Color.parseColor("#575756")
                        trainRecyclerViewRoute.layoutManager =
                            LinearLayoutManager(this@with)
                        trainRecyclerViewRoute.adapter = trainRouteAdapter
                    }
                }

                // On failure the card and bottomButtons stay as they were; only the progress bar
                // is hidden.
                override fun onFailure(call: Call<TrainRouteData>, t: Throwable) {
                    mProgressBar.visibility = View.GONE
                    t.printStackTrace()
                }
            })
    }

    companion object {
        /**
         * Stores id under "id" in the arguments, which nothing in this class reads. The list data
         * still has to come through setTrainData.
         */
        fun newInstance(id: String?): TrainInfoFragment {
            val fragment = TrainInfoFragment()
            val args = Bundle()
            args.putString("id", id)
            fragment.arguments = args
            return fragment
        }
    }
}
