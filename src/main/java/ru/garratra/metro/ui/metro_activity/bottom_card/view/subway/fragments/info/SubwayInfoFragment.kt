/*
 * Shows a metro station's info panel: the exit list, working hours with feature rows, station
 * congestion in a nested CongestionFragment, and per-direction wagon congestion polled from the
 * network. newInstance packs the arguments, and onCreate copies them into fields. onCreateView
 * fills the exits and attaches the station congestion fragment, then onViewCreated wires the
 * expandable sections according to the "mcd" and "mcc" transport types. Wagon data is refreshed in
 * a loop: each request's callback posts the next request on wagonsHandler, and disableWagonUpdates
 * breaks the loop by cancelling the request and clearing the handler.
 */
package ru.garratra.metro.ui.metro_activity.bottom_card.view.subway.fragments.info

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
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

import kotlinx.android.synthetic.main.metro_fragment_subway_exit.*
import kotlinx.android.synthetic.main.metro_fragment_subway_exit.view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.CongestionRatingBody
import ru.garratra.metro.data.Features
import ru.garratra.metro.data.Hall
import ru.garratra.metro.data.SubwayArrival
import ru.garratra.metro.ui.light_map_activity.LightMapActivity
import ru.garratra.metro.ui.metro_activity.MetroActivity
import ru.garratra.metro.ui.metro_activity.bottom_card.view.WagonCongestionBuilder
import ru.garratra.metro.ui.metro_activity.bottom_card.view.subway.fragments.congestion.CongestionFragment
import ru.garratra.metro.ui.metro_activity.helpers.InformationMessageHelper
import ru.garratra.utils.DateUtils
import ru.garratra.utils.Utils

class SubwayInfoFragment : Fragment(), SubwayExitAdapter.Listeners {

    private lateinit var exitList: ArrayList<Hall>
    private var stationId: String? = null
    private val subwayExitAdapter = SubwayExitAdapter(this)
    private var workTime: String? = null
    private var features: Features? = null
    private val directions = mutableListOf<SubwayArrival.Direction>()
    private val transportType = mutableListOf<String>()
    private val wagonsHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * A single function value, so every poll posts the same callback that restarts the request.
     */
    private val wagonsRunnable: () -> Unit = { setWagonsCongestion() }
    /**
     * Holds only the latest request, replaced on each poll, so disableWagonUpdates can cancel
     * whatever is in flight.
     */
    private var arrivalCalls: Call<List<SubwayArrival>>? = null
    private var stationLatLng: LatLng = LatLng()
    /**
     * Initialized only on the non-"mcd", non-"mcc" path in onViewCreated, which is also the only
     * path that starts the polling that uses it.
     */
    private lateinit var wagonCongestionBuilder: WagonCongestionBuilder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the fragment to come from newInstance, because the halls list is cast without a
        // fallback.
        exitList = arguments?.getSerializable(HALLS_ARG) as ArrayList<Hall>
        // The "" default applies only when the key is absent; newInstance always puts a station
        // id.
        stationId = arguments?.getString(STATION_ID, "")
        workTime = arguments?.getString(WORK_TIME, "")
        features = arguments?.getParcelable(FEATURES)
        stationLatLng = arguments?.getParcelable(STATION_LAT_LNG) ?: LatLng()
        directions.addAll(
            arguments?.getParcelableArrayList<SubwayArrival.Direction>(DIRECTIONS) ?: emptyList<SubwayArrival.Direction>()
        )
        transportType.addAll(arguments?.getStringArrayList(TRANSPORT_TYPE) ?: emptyList())
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.metro_fragment_subway_exit,
            container,
            false
        )
        // Works on the freshly inflated view rather than synthetic fragment properties, because
        // those look up the fragment's view, which is not set until onCreateView returns.
        setSubwayExit(view)
        // Station congestion is never attached for "mcd" stations.
        if (!transportType.contains("mcd")) {
            setStationCongestion()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setInfo()
        // Example: ["mcc"] keeps station congestion but hides the wagon block; ["mcd"] hides both
        // blocks; any other list shows both and starts polling.
        if (!transportType.contains("mcd")) {
            if (!transportType.contains("mcc")) {
                wagonCongestionBuilder = WagonCongestionBuilder(directionLayout)
                wagonCongestionBuilder.buildLoadingDirectionsLayout(directions)
                // Fetches immediately; later fetches are scheduled from the request callbacks.
                setWagonsCongestion()
                wagonsCongestionRatingView.entityType = CongestionRatingBody.EntityType.carriage
                wagonsCongestionRatingView.setTimeStamp(0)
                wagonsCongestionRatingView.setEntityId(stationId ?: "")
            } else {
                congestionWagonsTopContainer.visibility = View.GONE
            }
            // Rotation 0 means collapsed and 180 means expanded, and the arrow flips together with
            // the container's visibility.
            disclosureStationView.setOnClickListener {
                disclosureStationView.rotation =
                    if (disclosureStationView.rotation > 0) 0f else 180f
                congestionStationContainer.visibility =
                    if (!(congestionStationContainer.visibility == View.VISIBLE)) View.VISIBLE else View.GONE
            }
            // The four views are toggled independently, so they stay in step only if they start
            // with matching visibility.
            disclosureWagonView.setOnClickListener {
                disclosureWagonView.rotation = if (disclosureWagonView.rotation > 0) 0f else 180f
                directionLayout.visibility =
                    if (directionLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                updateTime.visibility =
                    if (updateTime.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                wagonsCongestionRatingView.visibility =
                    if (wagonsCongestionRatingView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            // The close icon only exists inside the inflated legend card, so its listener is set
            // in the helper's inflate callback.
            wagonsCongestionInfoButton.setOnClickListener {
                InformationMessageHelper.obj.showMessageContainer(R.layout.metro_wagon_congestion_legend_card) {
                    it.findViewById<ImageView>(R.id.wagonCongestionLegendBottomCloseIcon).setOnClickListener {
                        InformationMessageHelper.obj.close()
                    }
                }
            }
        } else {
            congestionStationTopContainer.visibility = View.GONE
            congestionWagonsTopContainer.visibility = View.GONE
        }
    }

    private fun setInfo() {
        // The map button is shown only when the host context is MetroActivity.
        showExitOnMapButton.visibility = if (context is MetroActivity) View.VISIBLE else View.GONE
        showExitOnMapButton.setOnClickListener {
            LightMapActivity.startActivityForSubwayLobby(requireContext(), stationLatLng)
        }
        informationWorkTime.text = workTime
        // A null features value takes the else branch, where the list is cleared and the null-safe
        // forEach adds nothing.
        if (features?.featuresIsEmpty() == true){
            informationIcons.visibility = View.GONE
            informationIconsListVertical.visibility = View.GONE
        } else {
            // Clearing first keeps a repeated setInfo call from duplicating the rows.
            informationIconsListVertical.removeAllViews()
            features?.featuresMap?.forEach { feature ->
                createAndAddFeatureView(feature.key, feature.value)
            }
        }
        disclosureInformationView.setOnClickListener {
            disclosureInformationView.rotation =
                if (disclosureInformationView.rotation > 0) 0f else 180f
            informationWork.visibility =
                if (informationWork.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            informationWorkTime.visibility =
                if (informationWorkTime.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            informationIconsListVertical.visibility =
                if (informationIconsListVertical.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            // informationIcons is toggled only for non-null, non-empty features; otherwise it
            // stays as set above.
            if (features?.featuresIsEmpty() == false){
                informationIcons.visibility =
                    if (informationIcons.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Each feature map entry becomes one row: the key is the drawable placed at the start of the
     * text, and the value is the string resource for the text.
     */
    private fun createAndAddFeatureView(iconId: Int, textId: Int) {
        val textView = TextView(context).apply {
            setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            textSize = 16f
            setLineSpacing(8f, 1f)
            typeface =
                ResourcesCompat.getFont(requireContext(), R.font.moscow_sans_light)
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            // 16 dp is converted to pixels for the current screen density; the same value is used
            // as the bottom margin below.
            compoundDrawablePadding = Utils.dp2px(resources, 16f).toInt()
            text = requireContext().getString(textId)
            setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 0, 0, Utils.dp2px(resources, 16f).toInt())
            }
        }
        // Only called from setInfo during onViewCreated, so requireView has a view to return.
        requireView().findViewById<LinearLayout>(R.id.informationIconsListVertical)?.addView(textView)
    }

    private fun setStationCongestion() {
        // The activity's fragment manager is used, and the commit runs asynchronously, after this
        // view has been returned.
        val transaction = getLifecycleActivity()?.supportFragmentManager?.beginTransaction()
        // With a null station id nothing is added, and the transaction is left uncommitted.
        stationId?.let {
            val fragment = CongestionFragment.newInstance(it)
            transaction?.add(R.id.congestionStationContainer, fragment)
            transaction?.commitAllowingStateLoss()
        }
    }

    private fun setSubwayExit(view: View) {
        view.exitRecyclerView.layoutManager =
            LinearLayoutManager(context)
        view.exitRecyclerView.adapter = subwayExitAdapter
        subwayExitAdapter.updateSubwayExits(exitList)
    }

    private fun setWagonsCongestion() {
        // Polling stops silently if stationId is null, through the early return, or if the
        // application is not an MGPApplication, in which case arrivalCalls is null and nothing is
        // enqueued.
        arrivalCalls =
            (context?.applicationContext as? MGPApplication)?.defaultRequestService?.subwayStationArrivals(
                stationId ?: return
            )
        arrivalCalls?.enqueue(object : Callback<List<SubwayArrival>> {
            @SuppressLint("StringFormatMatches")
            override fun onResponse(
                call: Call<List<SubwayArrival>>,
                response: Response<List<SubwayArrival>>
            ) {
                // The safe calls skip the update when the fragment's view or context is already
                // gone.
                view?.findViewById<TextView>(R.id.updateTime)?.text =
                    context?.getString(
                        R.string.metro_scheme_traffic_date, DateUtils.getTodayTimeOfDay()
                    )
                // The next poll is scheduled before the body is checked, so polling continues on
                // any HTTP status. A null body, for example on a non-2xx response, just leaves the
                // layout unchanged.
                wagonsHandler.postDelayed(wagonsRunnable, WAGONS_UPDATE_PERIOD)
                response.body()?.let {
                    wagonCongestionBuilder.buildDirectionsLayout(it)
                }
            }

            override fun onFailure(call: Call<List<SubwayArrival>>, t: Throwable) {
                t.printStackTrace()
                // A failure caused by disableWagonUpdates cancelling the call ends the loop; other
                // failures retry after the same period.
                if (!call.isCanceled) {
                    wagonsHandler.postDelayed(wagonsRunnable, WAGONS_UPDATE_PERIOD)
                }
            }
        })
    }

    override fun onItemClick(id: String) {
        // Нажатие на выход не обрабатывается
    }

    /**
     * Meant for the host to stop polling. The null token removes every pending post, including the
     * scheduled wagonsRunnable.
     */
    fun disableWagonUpdates() {
        arrivalCalls?.cancel()
        wagonsHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val DIRECTIONS = "DIRECTIONS"
        const val HALLS_ARG = "halls_arg"
        const val TRANSPORT_TYPE = "transport_type"
        const val WORK_TIME = "WORK_TIME"
        const val FEATURES = "FEATURES"
        const val STATION_ID = "STATION_ID"
        const val STATION_LAT_LNG = "station_lat_Lng"
        /**
         * Delay between wagon polls in milliseconds: 10 seconds.
         */
        private const val WAGONS_UPDATE_PERIOD = 10000L


        /**
         * Bundle keys here must match the ones read in onCreate; halls are stored as Serializable,
         * and features and latLng as Parcelable.
         */
        @JvmStatic
        fun newInstance(
            halls: ArrayList<Hall>, stationId: String, workTime: String?, features: Features?,
            directions: ArrayList<SubwayArrival.Direction>, transportType: ArrayList<String>, latLng: LatLng
        ) =
            SubwayInfoFragment().apply {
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
}
