/*
 * Shows one metro station's details in a bottom-card fragment: a list of halls, opening hours with
 * feature icons, a station congestion panel and per-direction wagon congestion that refreshes
 * itself. The companion's newInstance packs everything into the arguments Bundle, and onCreate
 * unpacks it into fields. onCreateView inflates the binding, fills the hall list and adds the
 * station congestion child. onViewCreated wires the collapse toggles and starts wagon polling
 * through wagonsHandler and arrivalCalls. disableWagonUpdates, called from onDestroyView, cancels
 * the request, clears the handler and stops the child's updates, so no poll outlives the view.
 */
package ru.garratra.metro_old.ui.metro_activity.bottom_card.view.subway.fragments.info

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

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.CongestionRatingBody
import ru.garratra.databinding.MetroFragmentSubwayExitBinding
import ru.garratra.metro_old.data.Features
import ru.garratra.metro_old.data.Hall
import ru.garratra.metro_old.data.SubwayArrival
import ru.garratra.metro_old.ui.light_map_activity.LightMapActivity
import ru.garratra.metro_old.ui.metro_activity.MetroActivity
import ru.garratra.metro_old.ui.metro_activity.bottom_card.view.WagonCongestionBuilder
import ru.garratra.metro_old.ui.metro_activity.bottom_card.view.subway.fragments.congestion.CongestionFragment
import ru.garratra.metro_old.ui.metro_activity.helpers.InformationMessageHelper
import ru.garratra.utils.DateUtils
import ru.garratra.utils.Utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubwayInfoFragment : Fragment(), SubwayExitAdapter.Listeners {
    private var stationId: String? = null
    private var workTime: String? = null
    private var features: Features? = null
    private var binding: MetroFragmentSubwayExitBinding by onDestroyNullable()
    private var root: View? = null
    /**
     * The handler is bound to the main looper, so delayed polls run on the UI thread. It is
     * private to this instance, which lets disableWagonUpdates clear all of its messages at once.
     */
    private val wagonsHandler: Handler = Handler(Looper.getMainLooper())
    private val wagonsRunnable: () -> Unit = { setWagonsCongestion() }
    /**
     * Holds the latest arrivals request so disableWagonUpdates can cancel it; it is null when no
     * request could be made.
     */
    private var arrivalCalls: Call<List<SubwayArrival>>? = null
    private lateinit var wagonCongestionBuilder: WagonCongestionBuilder
    private val subwayExitAdapter: SubwayExitAdapter = SubwayExitAdapter()
    private var exitList: ArrayList<Hall> = ArrayList()
    private val directions: MutableList<SubwayArrival.Direction> = ArrayList()
    private val transportType: MutableList<String> = ArrayList()
    private var stationLatLng: LatLng = LatLng()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must be present, as newInstance guarantees, and the halls entry must be
        // present too; otherwise these non-null assertions throw.
        arguments!!.let {
            exitList = it.getSerializable(HALLS_ARG)!! as ArrayList<Hall>
            // The default "" applies when the key is missing or holds null, so workTime passed as
            // null from newInstance reads back as "".
            stationId = it.getString(STATION_ID,"")
            workTime = it.getString(WORK_TIME,"")
            features = it.getParcelable(FEATURES)
            stationLatLng = it.getParcelable<LatLng>(STATION_LAT_LNG) ?: LatLng()
            // Appends to the val lists rather than replacing them; a missing entry adds nothing.
            directions += it.getParcelableArrayList<SubwayArrival.Direction>(DIRECTIONS) ?: emptyList()
            transportType += it.getStringArrayList(TRANSPORT_TYPE) ?: emptyList()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = MetroFragmentSubwayExitBinding.inflate(inflater, container, false)
        setSubwayExit()
        // The station congestion child is added only when the transport types do not include
        // "mcd", matching the branch in onViewCreated that hides its container in that case.
        if (!transportType.contains("mcd")){
            setStationCongestion()
        }
        return binding.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener always returns false, so touches still reach the hall list. It only tells
        // the parent not to intercept between press and release, which lets the nested list scroll
        // inside the card.
        binding.subwayExitContainer.setOnTouchListener { v: View, motionEvent: MotionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                // Disallow ScrollView to intercept touch events.
                v.parent.requestDisallowInterceptTouchEvent(true);
            } else if (motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL) {
                // Allow ScrollView to intercept touch events.
                v.parent.requestDisallowInterceptTouchEvent(false);
            }
            return@setOnTouchListener false
        }
        setInfo()

        // With "mcd" both congestion sections are hidden. With "mcc" only the wagon section is
        // hidden. Otherwise both are shown and wagon polling starts.
        if (!transportType.contains("mcd")){
            if(!transportType.contains("mcc")){
                // The builder is created only in this branch, and polling starts only here, so the
                // response callback never touches it uninitialized.
                wagonCongestionBuilder = WagonCongestionBuilder(binding.directionLayout)
                // Draws placeholder rows from the directions passed in the arguments; the first
                // successful response replaces them through buildDirectionsLayout.
                wagonCongestionBuilder.buildLoadingDirectionsLayout(directions)
                setWagonsCongestion()
                binding.wagonsCongestionRatingView.setEntityType(CongestionRatingBody.EntityType.carriage)
                binding.wagonsCongestionRatingView.setTimeStamp(0)
                binding.wagonsCongestionRatingView.setEntityId(stationId?: "")

            }else{
                binding.congestionWagonsTopContainer.visibility = View.GONE

            }
            // Each tap flips the arrow between 0 and 180 degrees, so 0 becomes 180 and 180 becomes
            // 0, and it toggles the panel. Both flip together, so they stay in step with their
            // initial states.
            binding.disclosureStationView.setOnClickListener {
                binding.disclosureStationView.rotation =
                    if (binding.disclosureStationView.rotation > 0f) 0f else 180f
                binding.congestionStationContainer.visibility =
                    if (binding.congestionStationContainer.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }

            // Toggles the direction rows, the update time and the rating view together with the
            // arrow.
            binding.disclosureWagonView.setOnClickListener {
                binding.disclosureWagonView.rotation =
                    if (binding.disclosureWagonView.rotation > 0f) 0f else 180f
                binding.directionLayout.visibility =
                    if (binding.directionLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                binding.updateTime.visibility =
                    if (binding.updateTime.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                binding.wagonsCongestionRatingView.visibility =
                    if (binding.wagonsCongestionRatingView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            binding.wagonsCongestionInfoButton.setOnClickListener {
                // Opens the legend card; the callback receives the inflated card and wires its
                // close icon back to the same helper.
                InformationMessageHelper.obj.showMessageContainer(R.layout.metro_wagon_congestion_legend_card_old){
                    it.findViewById<ImageView>(R.id.wagonCongestionLegendBottomCloseIcon).setOnClickListener {
                        InformationMessageHelper.obj.close()
                    }
                }
            }
        }else{
            binding.congestionStationTopContainer.visibility = View.GONE
            binding.congestionWagonsTopContainer.visibility = View.GONE

        }
    }

    private fun setInfo() {
        // The map button is shown only when the hosting context is MetroActivity.
        binding.showExitOnMapButton.visibility =
            if (this.context is MetroActivity) View.VISIBLE else View.GONE

        binding.showExitOnMapButton.setOnClickListener {
            // Opens the map at the station coordinates, which default to an empty LatLng when none
            // were passed.
            LightMapActivity.startActivityForSubwayLobby(requireContext(), stationLatLng)
        }
        binding.informationWorkTime.text = workTime
        // Null features skip this branch because null is not equal to true. The icon views then
        // stay visible, and the forEach below does nothing.
        if (features?.featuresIsEmpty() == true) {
            binding.informationIcons.visibility = View.GONE
            binding.informationIconsListVertical.visibility = View.GONE
        } else {
            // Clears earlier rows so each call builds the list from empty.
            binding.informationIconsListVertical.removeAllViews()
            features?.getFeaturesMap()?.forEach {
                createAndAddFeatureView(it.key, it.value)
            }
        }
        binding.disclosureInformationView.setOnClickListener {
            binding.disclosureInformationView.rotation =
                if (binding.disclosureInformationView.rotation > 0f) 0f else 180f
            binding.informationWork.visibility =
                if (binding.informationWork.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            binding.informationWorkTime.visibility =
                if (binding.informationWorkTime.visibility == View.VISIBLE) View.GONE else View.VISIBLE

            binding.informationIconsListVertical.visibility =
                if (binding.informationIconsListVertical.visibility == View.VISIBLE) View.GONE else View.VISIBLE

            // Null gives no match here either, so the icon row is toggled only when features exist
            // and are non-empty; an empty set keeps it hidden.
            if (features?.featuresIsEmpty() == false) {
                binding.informationIcons.visibility =
                    if (binding.informationIcons.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }

        }
    }

    /**
     * Builds one row with the iconId drawable on the left of the textId string and a 16 dp bottom
     * margin. Rows are appended in the order the features map iterates.
     */
    private fun createAndAddFeatureView(iconId: Int, textId: Int) {
        TextView(context).also {
            it.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            it.textSize = 16f
            it.setLineSpacing(8f, 1f)
            it.typeface = ResourcesCompat.getFont(requireContext(), R.font.fira_sans_medium)
            it.gravity = Gravity.START or Gravity.CENTER
            it.compoundDrawablePadding = Utils.dp2px(resources, 16f).toInt()
            it.text = requireContext().getString(textId)
            it.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0)
            it.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).also { lp -> lp.setMargins(0, 0, 0, Utils.dp2px(resources, 16f).toInt()) }

            binding.informationIconsListVertical.addView(it)
        }
    }

    /**
     * Adds CongestionFragment through this fragment's child fragment manager into a container inside
     * this view, once. The commit runs asynchronously, after onCreateView has returned the view. A
     * null stationId adds nothing.
     */
    private fun setStationCongestion() {
        if (childFragmentManager.findFragmentById(R.id.congestionStationContainer) != null) return
        val transaction = childFragmentManager.beginTransaction()
        CongestionFragment.newInstance(stationId ?: return).also {
            transaction?.add(R.id.congestionStationContainer, it)
        }
        transaction?.commitAllowingStateLoss()
    }

    private fun setSubwayExit() {
        // The adapter is a field that outlives the view, so each new RecyclerView is attached to
        // the same instance before it receives the hall list.
        binding.exitRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.exitRecyclerView.adapter = subwayExitAdapter
        subwayExitAdapter.updateSubwayExits(exitList)
    }
    private fun setWagonsCongestion() {
        // If the context is gone, the application is not MGPApplication, the service is missing or
        // stationId is null, no request is made. Since rescheduling happens only in the callbacks,
        // the polling chain then ends.
        arrivalCalls = (context?.applicationContext as? MGPApplication)?.defaultRequestService?.subwayStationArrivals(stationId ?: return)?.also {
            it.enqueue(object : Callback<List<SubwayArrival>> {
                override fun onResponse(
                    call: Call<List<SubwayArrival>>,
                    response: Response<List<SubwayArrival>>
                ) {

                    // Every response, successful or not, stamps the current time of day into the
                    // update label.
                    binding.updateTime.text = context?.getString(
                        ru.garratra.feature__main.R.string.metro__wagon_congestion___update_date,
                        DateUtils.getTodayTimeOfDay()
                    )
                    // The next poll is scheduled 10 s (10000 ms) after this response completes, so
                    // requests never overlap. A null body, as on an HTTP error, leaves the current
                    // rows as they are.
                    wagonsHandler.postDelayed({ wagonsRunnable() }, WAGONS_UPDATE_PERIOD)
                    response.body()?.let { arrivals ->
                        wagonCongestionBuilder.buildDirectionsLayout(arrivals)
                    }
                }

                override fun onFailure(
                    call: Call<List<SubwayArrival>>,
                    t: Throwable
                ) {
                    t.printStackTrace()
                    // A cancelled call comes from disableWagonUpdates, so it must not reschedule.
                    // Any other failure retries after the same 10 s.
                    if (call.isCanceled) return
                    wagonsHandler.postDelayed({ wagonsRunnable() }, WAGONS_UPDATE_PERIOD)
                }

            })
        }

    }

    /**
     * Cancels the in-flight call so its failure callback returns early, drops every pending poll
     * through the null token, and stops the child's congestion refresh if the child exists. All
     * three are needed to end every update loop.
     */
    fun disableWagonUpdates() {
        arrivalCalls?.cancel()
        wagonsHandler.removeCallbacksAndMessages(null)
        (childFragmentManager.findFragmentById(R.id.congestionStationContainer) as? CongestionFragment)
            ?.disableSubwayCongestionUpdates()
    }

    override fun onDestroyView() {
        // Runs before super, so polling stops as soon as the view is being torn down.
        disableWagonUpdates()
        super.onDestroyView()
    }

    override fun onItemClick(id: String) {
    }

    companion object {
        /**
         * These keys must match between newInstance and onCreate.
         */
        const val HALLS_ARG: String = "halls_arg"
        const val STATION_ID = "STATION_ID"
        const val FEATURES: String = "FEATURES"
        const val WORK_TIME: String = "WORK_TIME"
        const val DIRECTIONS: String = "DIRECTIONS"
        const val TRANSPORT_TYPE = "transport_type"
        const val STATION_LAT_LNG = "station_lat_Lng"
        private const val WAGONS_UPDATE_PERIOD = 10000L

        /**
         * Halls go in as Serializable, while features, directions and coordinates go in as
         * Parcelables. workTime and features may be null; onCreate turns a null workTime into ""
         * and keeps features null.
         */
        @JvmStatic
        fun newInstance(
                halls: ArrayList<Hall>,
                stationId: String,
                workTime: String?,
                features: Features?,
                directions: ArrayList<SubwayArrival.Direction>,
                transportType: ArrayList<String>,
                latLng: LatLng,
        ): SubwayInfoFragment {
            return SubwayInfoFragment().also {
                it.arguments = Bundle().also { b ->
                    b.putSerializable(HALLS_ARG, halls)
                    b.putString(STATION_ID, stationId)
                    b.putString(WORK_TIME, workTime)
                    b.putParcelable(FEATURES, features)
                    b.putParcelableArrayList(DIRECTIONS, directions)
                    b.putStringArrayList(TRANSPORT_TYPE, transportType)
                    b.putParcelable(STATION_LAT_LNG, latLng)
                }
            }
        }
    }
}
