/*
 * Shows a metro station's details: its exits, working hours and feature list, a station congestion
 * panel, and wagon congestion that refreshes every 10 seconds. newInstance packs the station data
 * into arguments, and onCreate reads it back into fields. onCreateView and onViewCreated then
 * build each section from those fields, leaving out congestion sections according to the transport
 * type strings. Wagon polling is a loop: wagonsRunnable calls setWagonsCongestion, and each
 * finished request posts wagonsRunnable again on wagonsHandler. disableWagonUpdates breaks that
 * loop through the shared arrivalCalls and wagonsHandler fields, and onDestroyView calls it.
 */
package ru.garratra.card.view.metro.subway.fragments.info

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.mapbox.mapboxsdk.geometry.LatLng
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.metro.subway.fragments.congestion.CongestionFragment
import ru.garratra.card.view.metro.subway.fragments.congestion.WagonCongestionBuilder
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.CongestionRatingBody
import ru.garratra.databinding.MetroFragmentSubwayExitBinding
import ru.garratra.main.helpers.InformationMessageHelper
import ru.garratra.metro_old.data.Features
import ru.garratra.metro_old.data.Hall
import ru.garratra.metro_old.data.SubwayArrival
import ru.garratra.metro_old.ui.light_map_activity.LightMapActivity
import ru.garratra.metro_old.ui.metro_activity.MetroActivity
import ru.garratra.metro_old.ui.metro_activity.bottom_card.view.subway.fragments.info.EstimateCongestionFragment
import ru.garratra.utils.DateUtils
import ru.garratra.utils.Utils

class SubwayInfoFragment : Fragment(), SubwayExitAdapter.Listeners {

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onItemClick(id: String) {
    }


    /**
     * Assigned in onCreateView; every setup method and the network callbacks read it.
     */
    private var binding: MetroFragmentSubwayExitBinding by onDestroyNullable()
    private val subwayExitAdapter = SubwayExitAdapter()
    /**
     * Replaced in onCreate by the halls list from arguments.
     */
    private var exitList = ArrayList<Hall>()
    private var stationId: String? = null
    private var workTime: String? = null
    private var features: Features? = null
    private val directions = mutableListOf<SubwayArrival.Direction>()
    private val transportType = mutableListOf<String>()
    /**
     * An empty LatLng until onCreate runs, and also the value used when the argument is absent.
     */
    private var stationLatLng: LatLng = LatLng()
    /**
     * Bound to the main looper, so each scheduled poll, and therefore every update to binding,
     * starts on the UI thread.
     */
    private val wagonsHandler = Handler(
        Looper.getMainLooper()
    )
    /**
     * The same lambda instance is posted on every cycle of the polling loop.
     */
    private val wagonsRunnable = { setWagonsCongestion() }
    /**
     * Assigned only when the transport types contain neither "mcd" nor "mcc". Polling starts only
     * in that branch too, so the response callback finds it initialized.
     */
    private lateinit var wagonCongestionBuilder: WagonCongestionBuilder
    /**
     * Each poll overwrites this with the newest request, which is the one disableWagonUpdates can
     * cancel.
     */
    private var arrivalCalls: Call<List<SubwayArrival>>? = null

    companion object {
        /**
         * In milliseconds, so 10 seconds pass between the end of one request and the start of the
         * next.
         */
        private const val WAGONS_UPDATE_PERIOD = 10000L
        const val HALLS_ARG = "halls_arg"
        const val STATION_ID = "STATION_ID"
        const val WORK_TIME = "WORK_TIME"
        const val FEATURES = "FEATURES"
        const val DIRECTIONS = "DIRECTIONS"
        const val TRANSPORT_TYPE = "transport_type"
        const val STATION_LAT_LNG = "station_lat_Lng"

        @JvmStatic
        fun newInstance(
                halls: ArrayList<Hall>,
                stationId: String,
                workTime: String?,
                features: Features?,
                directions: ArrayList<SubwayArrival.Direction>,
                transportType: ArrayList<String>,
                latLng: LatLng,
        ) =
                SubwayInfoFragment().apply {
                    // Keys must match the reads in onCreate. Halls go in as a Serializable
                    // ArrayList; features and the coordinates go in as Parcelables.
                    arguments = Bundle().apply {
                        putSerializable(HALLS_ARG, halls)
                        putString(STATION_ID, stationId)
                        putString(WORK_TIME, workTime)
                        putParcelable(FEATURES, features)
                        putParcelableArrayList(DIRECTIONS, directions)
                        putStringArrayList(TRANSPORT_TYPE, transportType)
                        putParcelable(STATION_LAT_LNG, latLng)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The unchecked cast assumes HALLS_ARG holds an ArrayList of Hall, as newInstance stores
        // it.
        exitList = arguments?.getSerializable(HALLS_ARG) as ArrayList<Hall>
        stationId = arguments?.getString(STATION_ID, "")
        // Bundle.getString with a default also returns the default when a null is stored, so a
        // null workTime from newInstance becomes "".
        workTime = arguments?.getString(WORK_TIME, "")
        features = arguments?.getParcelable(FEATURES)
        stationLatLng = arguments?.getParcelable<LatLng>(STATION_LAT_LNG) ?: LatLng()
        // A missing list falls back to empty, so later contains checks and the loading layout see
        // no directions instead of null.
        directions.addAll(arguments?.getParcelableArrayList<SubwayArrival.Direction>(DIRECTIONS) ?: listOf())
        transportType.addAll(arguments?.getStringArrayList(TRANSPORT_TYPE) ?: listOf())
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {

        binding = MetroFragmentSubwayExitBinding.inflate(inflater, container, false)
        setSubwayExit()
        // With "mcd" in the transport types, no station congestion child is added at all.
        if (!transportType.contains("mcd")) setStationCongestion()
        return binding.root
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a press, the parent is asked not to steal the gesture so the exit list can scroll
        // inside it; on release or cancel it is allowed again. Returning false lets the event
        // continue to normal handling.
        binding.subwayExitContainer.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                v.parent.requestDisallowInterceptTouchEvent(true)
            } else if (event.action == MotionEvent.ACTION_UP ||
                    event.action == MotionEvent.ACTION_CANCEL
            ) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }
        setInfo()
        binding.estimateCongestion.setOnClickListener {
            EstimateCongestionFragment.create(
                    null
            ).show(childFragmentManager, "")
        }
        if (!transportType.contains("mcd")) {
            if (!transportType.contains("mcc")) {
                // Must come before setWagonsCongestion, because the response callback draws into
                // this builder. The loading layout from the argument directions stays visible
                // until the first response arrives.
                wagonCongestionBuilder = WagonCongestionBuilder(binding.directionLayout)
                wagonCongestionBuilder.buildLoadingDirectionsLayout(directions)
                setWagonsCongestion()
                binding.wagonsCongestionRatingView.setEntityType(CongestionRatingBody.EntityType.carriage)
                binding.wagonsCongestionRatingView.setTimeStamp(0L)
                binding.wagonsCongestionRatingView.setEntityId(stationId.orEmpty())
            } else {
                binding.congestionWagonsTopContainer.visibility = View.GONE
            }
            // Each click flips the arrow between 0 and 180 degrees and toggles the station
            // container. Arrow and container stay in step only because both start in matching
            // states.
            binding.disclosureStationView.setOnClickListener {
                val rotation = binding.disclosureStationView .rotation
                rotation.let {
                    binding.disclosureStationView.rotation = if (it > 0) 0f else 180f
                }
                val visibility = binding.congestionStationContainer.visibility
                visibility.let {
                    binding.congestionStationContainer.visibility =
                            if (it == View.VISIBLE) View.GONE else View.VISIBLE
                }
            }
            // Each of the three views toggles on its own current visibility, so they stay aligned
            // only if they start alike.
            binding.disclosureWagonView.setOnClickListener {
                val rotation = binding.disclosureWagonView.rotation
                rotation.let {
                    binding.disclosureWagonView .rotation = if (it > 0) 0f else 180f
                }
                val directionVisibility = binding.directionLayout.visibility
                directionVisibility.let {
                    binding.directionLayout.visibility =
                            if (it == View.VISIBLE) View.GONE else View.VISIBLE
                }
                val timeVisibility = binding.updateTime.visibility
                timeVisibility.let {
                    binding.updateTime.visibility =
                            if (it == View.VISIBLE) View.GONE else View.VISIBLE
                }
                val ratingVisibility = binding.wagonsCongestionRatingView.visibility
                ratingVisibility.let {
                    binding.wagonsCongestionRatingView.visibility =
                            if (it == View.VISIBLE) View.GONE else View.VISIBLE
                }
            }
            binding.wagonsCongestionInfoButton.setOnClickListener {
                // The close icon is wired on the inflated legend card, inside the callback that
                // receives its view.
                InformationMessageHelper.obj.showMessageContainer(R.layout.metro_wagon_congestion_legend_card) { v: View ->
                    v.findViewById<ImageView>(R.id.wagonCongestionLegendBottomCloseIcon)
                            .setOnClickListener { InformationMessageHelper.obj.close() }
                }
            }
        } else {
            // With "mcd" present, both congestion headers are hidden and no polling starts.
            binding.congestionStationTopContainer.visibility = View.GONE
            binding.congestionWagonsTopContainer.visibility = View.GONE
        }
    }

    private fun setInfo() {
        // The map button is shown only when the host context is MetroActivity.
        if (context is MetroActivity)
            binding.showExitOnMapButton.visibility = View.VISIBLE
        else
            binding.showExitOnMapButton.visibility = View.GONE
        binding.showExitOnMapButton.setOnClickListener {
            LightMapActivity.startActivityForSubwayLobby(
                requireContext(), stationLatLng
            )
        }
        binding.informationWorkTime.text = workTime
        // With null features this test is false and the else branch runs. The list is cleared and
        // forEach is skipped, so the icon sections stay visible but empty.
        if (features?.featuresIsEmpty() == true) {
            binding.informationIcons.visibility = View.GONE
            binding.informationIconsListVertical.visibility = View.GONE
        } else {
            // Clears the list so it holds exactly one row per entry in the features map.
            binding.informationIconsListVertical.removeAllViews()
            // Each key is passed as a drawable resource and each value as a string resource.
            features?.getFeaturesMap()?.forEach {
                createAndAddFeatureView(it.key, it.value)
            }
        }
        binding.disclosureInformationView.setOnClickListener {
            val rotation = binding.disclosureInformationView.rotation
            rotation.let {
                binding.disclosureInformationView.rotation = if (it > 0) 0f else 180f
            }
            val visibility1 = binding.informationWork.visibility
            visibility1.let {
                binding.informationWork.visibility =
                        if (it == View.VISIBLE) View.GONE else View.VISIBLE
            }
            val visibility2 = binding.informationWorkTime.visibility
            visibility2.let {
                binding.informationWorkTime.visibility =
                        if (it == View.VISIBLE) View.GONE else View.VISIBLE
            }
            val visibility3 = binding.informationIconsListVertical.visibility
            visibility3.let {
                binding.informationIconsListVertical.visibility =
                        if (it == View.VISIBLE) View.GONE else View.VISIBLE
            }
            // null == false is false, so the icon block toggles only for non-null, non-empty
            // features. When empty, it keeps the GONE set above.
            if (features?.featuresIsEmpty() == false) {
                val visibility4 = binding.informationIcons.visibility
                visibility4.let {
                    binding.informationIcons.visibility =
                            if (it == View.VISIBLE) View.GONE else View.VISIBLE
                }
            }
        }
    }

    /**
     * Builds one feature row in code: black 16sp Roboto text with the icon at its start. Both the
     * icon gap and the bottom margin are 16dp converted to pixels.
     */
    private fun createAndAddFeatureView(drawableId: Int, stringId: Int) {
        val textView = TextView(context)
        textView.run {
            setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            textSize = 16f
            setLineSpacing(8f, 1f)
            typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_regular)
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            compoundDrawablePadding = Utils.dp2px(resources, 16f).toInt()

            text = requireContext().getString(stringId)
            setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)
            layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 0, 0, Utils.dp2px(resources, 16f).toInt())
            }
        }
        binding.informationIconsListVertical.addView(textView)
    }

    private fun setStationCongestion() {
        // Fragment state restoration can already have placed a child here. This guard keeps a
        // second panel from stacking on top.
        if (childFragmentManager.findFragmentById(R.id.congestionStationContainer) != null) return
        val transaction = childFragmentManager.beginTransaction()
        // A null stationId ends the method before the transaction is committed.
        val fragment = CongestionFragment.newInstance(stationId ?: return)
        transaction?.add(R.id.congestionStationContainer, fragment)
        transaction?.commitAllowingStateLoss()
    }

    private fun setSubwayExit() {
        binding.exitRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.exitRecyclerView.adapter = subwayExitAdapter
        subwayExitAdapter.updateSubwayExits(exitList)
    }

    private fun setWagonsCongestion() {
        // If the context is gone or is not MGPApplication, arrivalCalls becomes null and nothing
        // is enqueued, which ends the loop. A null stationId returns before the field is touched.
        arrivalCalls = (context?.applicationContext as? MGPApplication)
                ?.defaultRequestService
                ?.subwayStationArrivals(stationId ?: return)
        arrivalCalls?.enqueue(object : Callback<List<SubwayArrival>> {
            override fun onResponse(
                    call: Call<List<SubwayArrival>>,
                    response: Response<List<SubwayArrival>>,
            ) {
                binding.updateTime.text = context?.getString(
                        ru.garratra.feature__main.R.string.metro__wagon_congestion___update_date,
                        DateUtils.getTodayTimeOfDay()
                )
                // The next poll is posted only after this request completes, so at most one
                // request is in flight. It is posted before the body is checked, so an HTTP error
                // response still reschedules.
                wagonsHandler.postDelayed(
                        wagonsRunnable,
                        WAGONS_UPDATE_PERIOD
                )
                // An error response has a null body, and the last drawn layout stays on screen.
                response.body()?.let { data ->
                    wagonCongestionBuilder.buildDirectionsLayout(data)
                }
            }

            override fun onFailure(
                    call: Call<List<SubwayArrival>>,
                    t: Throwable,
            ) {
                t.printStackTrace()
                // A cancel from disableWagonUpdates lands here and ends the loop. Any other
                // failure retries after WAGONS_UPDATE_PERIOD.
                if (call.isCanceled) return
                wagonsHandler.postDelayed(
                        wagonsRunnable,
                        WAGONS_UPDATE_PERIOD
                )
            }
        })
    }

    /**
     * This is the only place that stops the polling loop. It cancels the request in flight and
     * drops every pending callback on wagonsHandler. The station congestion fragment is a child of
     * this one, so its polling is stopped here too.
     */
    fun disableWagonUpdates() {
        // Canceling first makes the in-flight call end in onFailure with isCanceled set, so it
        // does not post again after the handler is cleared.
        arrivalCalls?.cancel()
        wagonsHandler.removeCallbacksAndMessages(null)
        (childFragmentManager.findFragmentById(R.id.congestionStationContainer) as? CongestionFragment)
                ?.disableSubwayCongestionUpdates()
    }

    override fun onDestroyView() {
        // Stops the loop when the view goes away, so later cycles do not keep using binding for a
        // view that no longer exists.
        disableWagonUpdates()
        super.onDestroyView()
    }
}
