/*
 * Builds the list of steps shown for one route in a RecyclerView, choosing a holder per step type:
 * foot, subway or MCD, public transport or train, bike or car sharing, taxi and scooter. initSteps
 * fills the private step list. The host then sets the public maps of forecasts, congestion,
 * arrivals and parking prices, plus flags such as positionSelectedInViewPager, loading and
 * showRent, before items are bound. Each holder's bindItem first runs the shared
 * RouteStepViewHolder highlighting, then rebuilds its rows in code and draws line graphics onto
 * bitmaps through generatePaint. Several holders read neighbouring entries of steps by
 * adapterPosition, and clicks reach the host through the two listener interfaces, network
 * callbacks or card and dialog helpers.
 */
package ru.garratra.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mapbox.mapboxsdk.geometry.LatLng
import java.util.Calendar
import java.util.GregorianCalendar
import org.kodein.di.LateInitDI
import org.kodein.di.instance
import org.kodein.di.on
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.metro.subway.fragments.congestion.WagonCongestionBuilder
import ru.garratra.core__android.visible
import ru.garratra.custom.CongestionRatingView
import ru.garratra.custom.view.ArrowAnimatedView
import ru.garratra.data.CongestionRatingBody
import ru.garratra.data.bike.BikeIcon
import ru.garratra.data.routes.RouteStep
import ru.garratra.data.stop.ForecastOrScheduleResponseBody
import ru.garratra.data.stop.subway.SubwayCongestionProjection
import ru.garratra.databinding.ViewListItemBicycleStepBinding
import ru.garratra.databinding.ViewListItemFootStepBinding
import ru.garratra.databinding.ViewListItemPublicTransportStepBinding
import ru.garratra.databinding.ViewListItemScooterStepBinding
import ru.garratra.databinding.ViewListItemSubwayStepBinding
import ru.garratra.databinding.ViewListItemTaxiStepBinding
import ru.garratra.main.helpers.InformationMessageHelper
import ru.garratra.metro_old.data.SubwayArrival
import ru.garratra.route.fragments.OrderTaxiDialogFragment
import ru.garratra.server.RequestService
import ru.garratra.ui.bike.BikeUtils
import ru.garratra.ui.escort.ui.EscortActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.BitmapBuilder
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.CongestionDiagramHelper
import ru.garratra.utils.DateUtils
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils
import ru.garratra.utils.bundler.Bundler
import ru.garratra.utils.dihelpers.DiDependencyResolver

class RouteDetailsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only initSteps adds entries, and it appends without clearing, so each call extends the list.
     * Holders index into it by adapterPosition to look at neighbouring steps.
     */
    private val steps: MutableList<RouteStep> = ArrayList()
    var startPointName: String? = null
    var endPointName: String? = null
    var cppkOrAeroexpressCallback: CppkOrAeroexpressButtonClickListener? = null
    var rentCallback: RentButtonClickListener? = null
    var showRent = false
    var loading = false
    /**
     * Index of the step the user is currently at. -1 means none, so no row is highlighted, and
     * because no position is below -1, no row is dimmed.
     */
    var positionSelectedInViewPager = -1
    /**
     * Searched by stop id when public transport predictions are built. Entries are read at bind
     * time, so new data shows only after the affected items are rebound.
     */
    val forecastsOrSchedules: MutableSet<ForecastOrScheduleResponseBody> = mutableSetOf()
    /**
     * Keyed by subway station id. A null or missing value makes the subway holder show the "no
     * data" congestion row instead of the diagram.
     */
    val subwayCongestions: MutableMap<String, SubwayCongestionProjection?> = mutableMapOf()
    /**
     * Keyed by the start stop id of a subway step. A non-null arrival lets the wagon congestion
     * block build its directions; otherwise only the loading layout is shown.
     */
    val subwayArrivals: MutableMap<String, SubwayArrival?> = mutableMapOf()
    /**
     * Maps a parking id to a price. A present entry adds a cost line under the parking address in
     * the car sharing rows and the car foot rows.
     */
    val parkingPrices: MutableMap<String, Int> = mutableMapOf()
    /**
     * Set by initSteps and only used to pick the analytics event name for the car sharing book
     * button.
     */
    private var isMultiModal: Boolean = false
    /**
     * Seconds left on a scooter booking. While a booking is active, the scooter row shows the
     * remaining time only when this is above zero and "booking is over" otherwise, so the default
     * -1 reads as expired.
     */
    var scooterBookSecondsRemain: Int = -1
    var scooterId: String = ""

    /**
     * Updated by the scooter holder each time it binds, so notifyAdapterScooterStepChanged can
     * rebind that row. It stays -1 until a scooter row has been bound.
     */
    private var scooterStepAdapterIndex: Int = -1

    /**
     * Creates the holder for the view type from getItemViewType. Unknown types fall back to the
     * foot layout, so every position still gets a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            TAXI_STEP -> {
                val binding = ViewListItemTaxiStepBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = TaxiViewHolder(binding)
            }
            SCOOTER_STEP -> {
                val binding = ViewListItemScooterStepBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = ScooterViewHolder(binding)
            }
            BICYCLE_STEP -> {
                val binding = ViewListItemBicycleStepBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = BicycleViewHolder(binding)
            }
            PUBLIC_TRANSPORT_STEP -> {
                val binding = ViewListItemPublicTransportStepBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = PublicTransportViewHolder(binding)
            }
            SUBWAY_STEP -> {
                val binding = ViewListItemSubwayStepBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = SubwayStationViewHolder(binding)
            }
            FOOT_STEP -> {
                val binding = ViewListItemFootStepBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = FootStepViewHolder(binding)
            }
            else -> {
                val binding = ViewListItemFootStepBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = FootStepViewHolder(binding)
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        return steps.size
    }

    /**
     * The checks are ordered, so a step matching several flags takes the first: foot wins over
     * subway, subway or MCD wins over public transport, and so on. A step matching none gets the
     * base class default, which is 0 and therefore FOOT_STEP.
     */
    override fun getItemViewType(position: Int): Int {
        return if (steps[position].isFootType) {
            FOOT_STEP
        } else if (steps[position].isSubwayOrMcc || steps[position].isMCDorMCDHall) {
            SUBWAY_STEP
        } else if (steps[position].isPublicTransport || steps[position].isTrainMCD) {
            PUBLIC_TRANSPORT_STEP
        } else if (steps[position].isBikeTransport || steps[position].isCarSharing) {
            BICYCLE_STEP
        } else if (steps[position].isTaxi) {
            TAXI_STEP
        } else if (steps[position].isScooterTransport) {
            SCOOTER_STEP
        } else {
            super.getItemViewType(position)
        }
    }

    /**
     * Dispatches on the concrete holder type. A foot holder for a subway hall step only hides its
     * distance line and skips the full foot binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FootStepViewHolder) {
            if (steps[position].isSubwayHall) {
                (holder as FootStepViewHolder).bindItemForSubwayHall()
            } else {
                holder.bindItem(steps[position])
            }
        }
        if (holder is SubwayStationViewHolder) {
            holder.bindItem(steps[position])
        }
        if (holder is PublicTransportViewHolder) {
            holder.bindItem(steps[position])
        }
        if (holder is BicycleViewHolder) {
            holder.bindItem(steps[position])
        }
        if (holder is TaxiViewHolder) {
            holder.bindItem(steps[position])
        }
        if (holder is ScooterViewHolder) {
            holder.bindItem(steps[position])
        }
        // Holders are kept out of the recycled pool, so each one keeps the child views it built.
        // The subway holder relies on these to recover expanded states on the next bind.
        holder.setIsRecyclable(false)
    }

    /**
     * A step is kept unless it is a foot step with zero distance followed directly by a taxi step.
     * The last step is always kept, which also stops the index + 1 lookup from going past the end.
     * Example: [foot 0 m, taxi, foot 200 m] keeps the taxi and the last foot step.
     */
    fun initSteps(stepsList: List<RouteStep>, isM: Boolean) {
        isMultiModal = isM
        val filteredRouteIds = arrayListOf<String>()
        for ((index, it) in stepsList.withIndex()) {
            if (index + 1 == stepsList.size || it.distance != 0.0 || !it.isFootType || !stepsList[index + 1].isTaxi) {
                steps.add(it)
                // Only kept public transport steps add their transport ids to the telemetry
                // filter.
                if (it.isPublicTransport) {
                    it.transport?.forEach {
                        filteredRouteIds.add(it.id)
                    }
                }
            }
        }

        // The telemetry manager may be absent, in which case nothing is sent. An empty id list is
        // replaced by the single value "off".
        MapHelpersKit.getTelemetryManager()?.setFilteredRouteIds(if (filteredRouteIds.size == 0) arrayListOf("off") else filteredRouteIds)
    }

    /**
     * Shared by every drawing helper in the holders. Color.parseColor throws for a null or
     * malformed colour string, so callers pass a colour from the route data or a fixed hex value.
     */
    private fun generatePaint(color: String?, size: Float): Paint {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isDither = true
        paint.isFilterBitmap = true
        paint.color = Color.parseColor(color)
        paint.strokeWidth = size
        return paint
    }

    /**
     * Draws a fixed 40 by 120 pixel graphic for the expand row of public transport stops: a line
     * segment at the top, a dot in the middle at y 60 and a segment at the bottom. For MCD steps a
     * thin white stripe goes over both segments.
     */
    private fun drawExpandLine(color: String?, isMCD: Boolean, imageView: ImageView) {
        val bitmap = Bitmap.createBitmap(40, 120, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = generatePaint(color, 10f)
        paint.strokeCap = Paint.Cap.ROUND
        canvas.drawLine(20f, 0f, 20f, 40f, paint)
        if (isMCD) {
            // The white 2 px stroke inside the 10 px line gives the MCD double line. Width and
            // colour are then restored so the dot below is drawn in the line colour.
            paint.color = Color.WHITE
            paint.strokeWidth = 2f
            canvas.drawLine(20f, 0f, 20f, 40f, paint)
            paint.strokeWidth = 10f
            paint.color = Color.parseColor(color)
        }
        canvas.drawCircle(20f, 60f, 5f, paint)
        canvas.drawLine(20f, 80f, 20f, 120f, paint)
        if (isMCD) {
            paint.color = Color.WHITE
            paint.strokeWidth = 2f
            canvas.drawLine(20f, 80f, 20f, 120f, paint)
            paint.strokeWidth = 10f
            paint.color = Color.parseColor(color)
        }
        imageView.setImageBitmap(bitmap)
    }

    /**
     * Rebinds the row recorded in scooterStepAdapterIndex, for example after the booking countdown
     * or loading state changes.
     */
    fun notifyAdapterScooterStepChanged() {
        notifyItemChanged(scooterStepAdapterIndex)
    }

    interface CppkOrAeroexpressButtonClickListener {
        fun onCppkButtonClick(routeIdFrom: String?, routeIdTo: String?, routeName: String?, isExpressAllowed: Boolean, trainNumber: String?)
        fun onAeroexpressButtonClick(routeIdFrom: String?, routeIdTo: String?, routeName: String?)
    }

    interface RentButtonClickListener {
        fun onRentClick(scooterId: String?, position: Int, scooterService: String?, scooterAlias: String?)
        fun onShowRentInfoClick(scooterId: String?)
    }

    /**
     * Builds the whole subway or MCD step in code inside stationsLayout. The order is: start
     * station, optional start congestion, wagon congestion, an optional expand row, the ride's
     * stations, then optional end congestion. Children are found again by their string tags on the
     * next bind.
     */
    inner class SubwayStationViewHolder(private val binding: ViewListItemSubwayStepBinding): RouteStepViewHolder(binding.root) {
        override fun bindItem(routeStep: RouteStep) {
            super.bindItem(routeStep)
            // True only when the step's start station is the first entry of
            // RouteStepsUtils.listOfFirstStations and has a name. It gates the low floor escort
            // card.
            val stationIsHighlighter = RouteStepsUtils.listOfFirstStations.firstOrNull() == routeStep.startStop?.name && routeStep.startStop?.name != null
            // keep the expanded state of the views from the previous binding
            val wasStartStationOfSubwayLineExpanded = binding.stationsLayout.children.firstOrNull { it.tag == "subwayView" }?.let {
                it.visibility == View.VISIBLE
            } ?: false
            val wasCongestionOfMetroWagonExpanded = binding.stationsLayout.children.firstOrNull { it.tag == "wagonCongestionRouteStep" }?.findViewById<View>(R.id.directionsLayout)?.let {
                it.visibility == View.VISIBLE
            } ?: true
            val startStationCongestion = binding.stationsLayout.children.firstOrNull { it.tag == "firstStationCongestionView" }?.findViewById<View>(R.id.diagramFullView)
            val endStationCongestion = binding.stationsLayout.children.firstOrNull { it.tag == "lastStationCongestionView" }?.findViewById<View>(R.id.diagramFullView)
            val isStartStationCongestionExpanded = startStationCongestion?.visibility == View.VISIBLE
            val isEndStationCongestionExpanded = endStationCongestion?.visibility == View.VISIBLE

            // The diagram keeps its selected column in its view tag, and -1 is used when there is
            // no previous diagram. The value is later turned into an Int through its string form,
            // so the tag must hold an integer.
            val startStationCongestionActiveColumn = startStationCongestion?.findViewById<View>(R.id.diagramView)?.tag ?: -1
            val endStationCongestionActiveColumn = endStationCongestion?.findViewById<View>(R.id.diagramView)?.tag ?: -1

            // Whether a congestion rating was already sent is kept so the rebuilt rating view can
            // start in its post-response layout.
            val isStartStationRating = binding.stationsLayout.children.firstOrNull { it.tag == "firstStationCongestionView" }?.findViewById<CongestionRatingView>(R.id.congestionRatingView)?.isExecuted ?: false
            val isEndStationRating = binding.stationsLayout.children.firstOrNull { it.tag == "lastStationCongestionView" }?.findViewById<CongestionRatingView>(R.id.congestionRatingView)?.isExecuted ?: false
            val isWagonRating = binding.stationsLayout.children.firstOrNull { it.tag == "wagonCongestionRouteStep" }?.findViewById<CongestionRatingView>(R.id.wagonsCongestionRatingView)?.isExecuted ?: false

            // All children are rebuilt on every bind, so the tag lookups above must come first.
            binding.stationsLayout.removeAllViews()

            if (routeStep.isMCDorMCDHall) {
                // Picks the MCD line badge from the start stop's line number. Any number not
                // listed falls back to the D3 icon.
                val mcdIcon = when (routeStep.startStop!!.number) {
                    "D1" -> R.drawable.ic_icon_mcd_d1
                    "D2" -> R.drawable.ic_icon_mcd_d2
                    "D4" -> 2131235170
                    "D5" -> 2131235178
                    "D4A" -> 2131235174
                    else -> R.drawable.metro_mcd_d3
                }
                binding.mcdNumber.setImageDrawable(ContextCompat.getDrawable(itemView.context, mcdIcon))
                binding.mcdNumber.visibility = View.VISIBLE
                binding.subwayIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_icon_mcd))

                // The subway icon is resized to wrap content with an 11 dp left margin so the
                // wider MCD icon fits next to the line badge.
                val lp = binding.subwayIcon.layoutParams as ConstraintLayout.LayoutParams
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                lp.setMargins(Utils.dp2px(itemView.resources, 11f).toInt(), 0, 0, 0)
                binding.subwayIcon.layoutParams = lp
            }

            // Controls the white centre stripe drawn over the line graphics for this step.
            val isMCC = routeStep.isMCDorMCC
            val inflater = LayoutInflater.from(itemView.context)
            val stationView = inflater.inflate(R.layout.view_subway_station, binding.stationsLayout, false)
            val subwayTime = stationView.findViewById<TextView>(R.id.subwayTime)
            subwayTime.text = DateUtils.timeIntToString(itemView.context, routeStep.time.toInt())
            subwayTime.visibility = View.VISIBLE
            val stationTitle = stationView.findViewById<TextView>(R.id.stationTitle)
            stationTitle.text = routeStep.startStop!!.name
            stationTitle.setTypeface(stationTitle.typeface, Typeface.BOLD)
            // The line graphic needs the view's measured size, which is zero before layout, so it
            // is drawn from a global layout listener. drawSubwayLine returns early while the size
            // is still zero.
            stationView.viewTreeObserver.addOnGlobalLayoutListener {
                val color = routeStep.startStop!!.color
                val imageView = stationView.findViewById<ImageView>(R.id.lineView)
                drawSubwayLine(color, isMCC, true, false, imageView)
            }
            binding.stationsLayout.addView(stationView)

            // MCD steps get no station congestion rows. The active column comes from the previous
            // diagram, or -1.
            if (!routeStep.isMCDorMCDHall) initCongestion(true, routeStep, inflater, isStartStationCongestionExpanded, startStationCongestionActiveColumn.toString().toInt(), isStartStationRating, stationIsHighlighter)
            // On MCC and MCD the wagon block is added only when a carriage number is known; plain
            // subway steps always get it.
            if (routeStep.isMccOrMccHall || routeStep.isMCDorMCDHall) {
                if (routeStep.carriageNumber != 0) {
                    initWagonCongestion(routeStep, inflater, wasCongestionOfMetroWagonExpanded, isWagonRating)
                }
            } else {
                initWagonCongestion(routeStep, inflater, wasCongestionOfMetroWagonExpanded, isWagonRating)
            }
            // Steps without an intermediate route end here. The end station congestion below is
            // therefore only reached when route is non-null, which initCongestion relies on when
            // it reads route.last().
            if (routeStep.route == null) return
            routeStep.route!!.forEachIndexed { index, it ->
                if (index == 0 && routeStep.route!!.size > 3) {
                    val expandView = inflater.inflate(R.layout.view_expand_subway_stations, binding.stationsLayout, false)
                    // The expand row text counts the stations after the first one, via
                    // initExpandLineTextView.
                    expandView.findViewById<TextView>(R.id.numberOfStationsAndTime).text = initExpandLineTextView(routeStep.route!!, itemView.context)
                    val textViewWithExpandLineView = expandView.findViewById<TextView>(R.id.numberOfStationsAndTime)
                    textViewWithExpandLineView.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (!wasStartStationOfSubwayLineExpanded) R.drawable.ic_arrow_down_subway_line else R.drawable.ic_arrow_up_subway_line, 0)
                    expandView.viewTreeObserver.addOnGlobalLayoutListener {
                        val color = it.color
                        val imageView = expandView.findViewById<ImageView>(R.id.expandLineView)
                        drawExpandLine(color, isMCC, imageView)
                    }
                    // The toggle skips the final station, which is the last child for MCD (no end
                    // congestion row is added) and the second to last otherwise. Example: non-MCD
                    // with 5 route stations gives station, start congestion, wagon, expand, 5
                    // stations, end congestion; childCount is 10, so index 8, the final station,
                    // stays visible.
                    expandView.setOnClickListener {
                        binding.stationsLayout.children.forEachIndexed { index, view ->
                            if (view.tag == "subwayView" && index != (binding.stationsLayout.childCount - if (routeStep.isMCDorMCDHall) 1 else 2)) {
                                view.visibility = if (view.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                                // The arrow is set after each toggled view, so it ends up matching
                                // the last toggled station.
                                expandView.findViewById<TextView>(R.id.numberOfStationsAndTime).setCompoundDrawablesWithIntrinsicBounds(0, 0, if (view.visibility == View.VISIBLE) R.drawable.ic_arrow_up_subway_line else R.drawable.ic_arrow_down_subway_line, 0)
                            }
                        }
                    }
                    binding.stationsLayout.addView(expandView)
                }
                val routeStationView = inflater.inflate(R.layout.view_subway_station, binding.stationsLayout, false)
                routeStationView.tag = "subwayView"
                routeStationView.findViewById<TextView>(R.id.stationTitle).text = it.name
                // The final station is shown in bold, as the start station is.
                if (index == routeStep.route!!.size - 1) {
                    routeStationView.findViewById<TextView>(R.id.stationTitle).setTypeface(routeStationView.findViewById<TextView>(R.id.stationTitle).typeface, Typeface.BOLD)
                }
                routeStationView.viewTreeObserver.addOnGlobalLayoutListener {
                    val color = it.color
                    // The last route entry is drawn as an end point with a large ring; earlier
                    // entries get a through line and a small ring.
                    val isLast = index == routeStep.route!!.size - 1
                    val imageView = routeStationView.findViewById<ImageView>(R.id.lineView)
                    drawSubwayLine(color, isMCC, false, isLast, imageView)
                }

                if (index != routeStep.route!!.size - 1 && routeStep.route!!.size > 3) routeStationView.visibility = if (wasStartStationOfSubwayLineExpanded) View.VISIBLE else View.GONE

                // The exit number icon belongs to the whole step, so it is loaded into the same
                // view on each pass. Without an icon, the exit number text is hidden.
                routeStep.hallNumberIcon?.apply {
                    Glide.with(itemView.context.applicationContext).load(routeStep.hallNumberIcon).into(binding.exitNumber)
                } ?: run {
                    binding.exitNumberTextView.visibility = View.GONE
                }

                binding.stationsLayout.addView(routeStationView)
            }

            if (!routeStep.isMCDorMCDHall) initCongestion(false, routeStep, inflater, isEndStationCongestionExpanded, endStationCongestionActiveColumn.toString().toInt(), isEndStationRating, stationIsHighlighter)
        }

        /**
         * Sized to the measured ImageView rather than a fixed bitmap. It draws a segment from the
         * top to y 40, a dot at y 60, then a segment from y 80 to the bottom, with MCD white
         * stripes over both segments. It returns without drawing while the view has no size.
         */
        private fun drawExpandLine(color: String, isMCD: Boolean, imageView: ImageView) {
            val widthOfLine: Int = imageView.width
            val maximumHeight: Int = imageView.height
            if (widthOfLine == 0 || maximumHeight == 0) return
            val myBitMap = Bitmap.createBitmap(widthOfLine, maximumHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(myBitMap)
            val paint = generatePaint(color, 10f)
            paint.strokeCap = Paint.Cap.ROUND
            canvas.drawLine((widthOfLine / 2).toFloat(), 0f, (widthOfLine / 2).toFloat(), 40f, paint)
            if (isMCD) {
                paint.color = Color.WHITE
                paint.strokeWidth = 2f
                canvas.drawLine((widthOfLine / 2).toFloat(), 0f, (widthOfLine / 2).toFloat(), 40f, paint)
                paint.strokeWidth = 10f
                paint.color = Color.parseColor(color)
            }
            canvas.drawCircle((widthOfLine / 2).toFloat(), 60f, 5f, paint)
            canvas.drawLine((widthOfLine / 2).toFloat(), 80f, (widthOfLine / 2).toFloat(), maximumHeight.toFloat(), paint)
            if (isMCD) {
                paint.color = Color.WHITE
                paint.strokeWidth = 2f
                canvas.drawLine((widthOfLine / 2).toFloat(), 80f, (widthOfLine / 2).toFloat(), maximumHeight.toFloat(), paint)
                paint.strokeWidth = 10f
                paint.color = Color.parseColor(color)
            }
            imageView.setImageBitmap(myBitMap)
        }

        /**
         * Adds the wagon congestion block. Its open state controls the directions list, update
         * time and rating together, and the rating is never shown for MCD.
         */
        private fun initWagonCongestion(routeStep: RouteStep, inflater: LayoutInflater, isWagonCongestionExpanded: Boolean, isWagonRating: Boolean) {
            val wagonCongestionRouteStepView = inflater.inflate(R.layout.view_route_step_wagon_congestion, binding.stationsLayout, false)
            wagonCongestionRouteStepView.tag = "wagonCongestionRouteStep"
            val directionsLayout = wagonCongestionRouteStepView.findViewById<LinearLayout>(R.id.directionsLayout)
            val wagonsCongestionRatingView: CongestionRatingView = wagonCongestionRouteStepView.findViewById<CongestionRatingView>(R.id.wagonsCongestionRatingView).also {
                it.setEntityId(routeStep.startStop!!.id)
                it.setEntityType(CongestionRatingBody.EntityType.carriage)
                if (isWagonRating) it.setupLayoutOnSuccessfulResponse()
            }
            // The builder fills directionsLayout. The loading layout is always built first, then
            // replaced with real directions when an arrival for the start stop is known.
            val metroWagonCongestionBuilder = WagonCongestionBuilder(directionsLayout)

            val updateTime = wagonCongestionRouteStepView.findViewById<TextView>(R.id.updateTime)
            val disclosureWagonView = wagonCongestionRouteStepView.findViewById<ImageView>(R.id.disclosureWagonView).also {
                it.rotation = if (isWagonCongestionExpanded) 180.0f else 0f
            }
            directionsLayout.visibility = if (isWagonCongestionExpanded) View.VISIBLE else View.GONE
            updateTime.visibility = if (isWagonCongestionExpanded) View.VISIBLE else View.GONE
            wagonsCongestionRatingView.visibility = if (isWagonCongestionExpanded && !routeStep.isMCDorMCDHall) View.VISIBLE else View.GONE
            if (subwayArrivals[routeStep.startStop!!.id] != null) {
                // The update time text is set only for plain subway steps, and the last argument
                // tells the builder the same thing.
                if (!routeStep.isMccOrMccHall && !routeStep.isMCDorMCDHall) updateTime.text = itemView.context.getString(ru.garratra.feature__main.R.string.metro__wagon_congestion___update_date, DateUtils.getTodayTimeOfDay())
                metroWagonCongestionBuilder.buildLoadingDirectionsLayout()
                metroWagonCongestionBuilder.buildDirectionsLayout(listOf(subwayArrivals[routeStep.startStop!!.id]!!), routeStep.carriageNumber, !routeStep.isMCDorMCDHall && !routeStep.isMccOrMccHall)
            } else {
                metroWagonCongestionBuilder.buildLoadingDirectionsLayout()
            }
            // MCC and MCD blocks have no title, info button or disclosure arrow, so they cannot be
            // toggled and keep the state chosen above.
            if (routeStep.isMccOrMccHall || routeStep.isMCDorMCDHall) {
                wagonCongestionRouteStepView.findViewById<TextView>(R.id.titleView).visibility = View.GONE
                wagonCongestionRouteStepView.findViewById<ImageView>(R.id.infoButton).visibility = View.GONE
                disclosureWagonView.visibility = View.GONE
            } else {
                // The arrow rotation flips between 0 and 180 degrees, and each part toggles from
                // its own current visibility. They stay in step only because they start in the
                // same state.
                disclosureWagonView.setOnClickListener {
                    disclosureWagonView.rotation = if (disclosureWagonView.rotation > 0) 0f else 180f
                    directionsLayout.visibility = if (directionsLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    updateTime.visibility = if (updateTime.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    wagonsCongestionRatingView.visibility = if (wagonsCongestionRatingView.visibility == View.VISIBLE) View.GONE else View.VISIBLE

                }
            }
            // The line beside the block is drawn after layout, when the ImageView has its size.
            wagonCongestionRouteStepView.also {
                it.viewTreeObserver.addOnGlobalLayoutListener {
                    val imageView = wagonCongestionRouteStepView.findViewById<ImageView>(R.id.lineView)
                    drawWagonCongestionSubwayLine(routeStep, imageView)
                }
            }
            // The info button opens a legend card through InformationMessageHelper, and the close
            // icon in that card closes it again.
            wagonCongestionRouteStepView.findViewById<ImageView>(R.id.infoButton)?.let {
                it.setOnClickListener {
                    InformationMessageHelper.obj.showMessageContainer(R.layout.metro_wagon_congestion_legend_card) {
                        it?.findViewById<ImageView>(R.id.wagonCongestionLegendBottomCloseIcon)?.setOnClickListener {
                            InformationMessageHelper.obj.close()
                        }
                    }
                }
            }
            binding.stationsLayout.addView(wagonCongestionRouteStepView)
        }

        /**
         * Adds a congestion row for the start station or, with isStartStation false, the final
         * route station. With data it shows a short level, colour, icon, collapsible diagram and
         * rating. Without data it shows a "no data" row with only the line graphic.
         */
        private fun initCongestion(isStartStation: Boolean, routeStep: RouteStep, inflater: LayoutInflater, isCongestionExpanded: Boolean, activeColumn: Int, isCongestionRatingExecuted: Boolean, stationIsHighlighted: Boolean) {
            // The end station id is read from route.last(), so this branch requires a non-empty
            // route.
            val stationId = if (isStartStation) routeStep.startStop!!.id else routeStep.route!!.last().id
            if (subwayCongestions[stationId] != null) {
                val congestionView = inflater.inflate(R.layout.view_route_step_congestion, binding.stationsLayout, false)
                congestionView.tag = if (isStartStation) "firstStationCongestionView" else "lastStationCongestionView"
                var congestionTextView = congestionView.findViewById<TextView>(R.id.congestionView)
                val diagramFullView = congestionView.findViewById<LinearLayout>(R.id.diagramFullView)
                var diagramView = congestionView.findViewById<ImageView>(R.id.diagramView)
                var diagramTopView = congestionView.findViewById<ImageView>(R.id.diagramTopView)
                val endLineView = congestionView.findViewById<ImageView>(R.id.lineViewEnd)
                val arrowView = congestionView.findViewById<ArrowAnimatedView>(R.id.arrowAnimatedCongestion)
                val congestionBalls = congestionView.findViewById<TextView>(R.id.congestionBallsView)
                val congestionRatingView = congestionView.findViewById<CongestionRatingView>(R.id.congestionRatingView)
                // Restores the post-response layout if a rating was already sent for the previous
                // view.
                if (isCongestionRatingExecuted) congestionRatingView.setupLayoutOnSuccessfulResponse()

                congestionBalls.text = subwayCongestions[stationId]!!.getCongestionTextShort(itemView.context)
                congestionBalls.setTextColor(Color.parseColor(subwayCongestions[stationId]!!.getCongestionColor()))
                congestionTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(itemView.context, subwayCongestions[stationId]!!.getCongestionImage()), null)
                congestionRatingView.setEntityType(CongestionRatingBody.EntityType.subway_station)
                congestionRatingView.setEntityId(stationId)
                // The diagram, the rating and the line below the diagram share one open state. The
                // arrow is rotated once when the row starts open so it matches.
                diagramFullView.visibility = if (isCongestionExpanded) View.VISIBLE else View.GONE
                congestionRatingView.visibility = if (isCongestionExpanded) View.VISIBLE else View.GONE
                endLineView.visibility = if (isCongestionExpanded) View.VISIBLE else View.GONE
                if (isCongestionExpanded) arrowView.rotateArrow()
                // Tapping the title toggles the same three views and the arrow. It then reports an
                // analytics event, with the start stop name, whose name is picked from
                // diagramView's visibility.
                congestionView.findViewById<ConstraintLayout>(R.id.titleLayout).setOnClickListener {
                    diagramFullView.visibility = if (diagramFullView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    congestionRatingView.visibility = if (congestionRatingView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    endLineView.visibility = if (endLineView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    arrowView.rotateArrow()
                    val analyticsTrafficMetroRouteValue =
                            if (diagramView.visibility == View.VISIBLE) "traffic_metro_open_route" else "traffic_metro_close_route"
                    Analytics.reportEvent(analyticsTrafficMetroRouteValue, routeStep.startStop?.name)
                }

                val helper = CongestionDiagramHelper(activeColumn)
                helper.textSize = 10f
                // Start rows use the time of reaching the station and end rows the time after the
                // ride, both from getHourOfDayForCongestion.
                helper.activeHour = getHourOfDayForCongestion(routeStep, !isStartStation)

                // The low floor escort card appears only on the start row, when the station is
                // highlighted and the "pref_low_floor" preference is on. Tapping it opens
                // EscortActivity.
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(itemView.context)
                val isLowFloorOn = sharedPreferences.getBoolean("pref_low_floor", false)
                val showLowFloorWarning = isStartStation && stationIsHighlighted && isLowFloorOn
                if (showLowFloorWarning) {
                    val escortLoader = congestionView.findViewById<FrameLayout>(R.id.view_route_step_congestion__escort_card_view).also {
                        it.visibility = View.VISIBLE
                        it.setOnClickListener {
                            EscortActivity.startActivity(itemView.context)
                        }
                    }
                }

                // after layout, draw the diagram and the line segments around it
                congestionView.viewTreeObserver.addOnGlobalLayoutListener {
                    // The diagram is drawn after layout. The start row also draws the line
                    // segments above and below the diagram, both in the start stop colour.
                    val projection = subwayCongestions[stationId]!!
                    helper.drawDiagram(diagramView, diagramTopView, projection, false, getHourOfDayForCongestion(routeStep, !isStartStation))
                    if (isStartStation) {
                        val startLine = congestionView.findViewById<ImageView>(R.id.lineViewHead)
                        val startColor = routeStep.startStop!!.color
                        val isMcdOrMcc = routeStep.isMCDorMCDHall || routeStep.isMccOrMccHall
                        drawCongestionSubwayLine(startColor, isMcdOrMcc, startLine)
                        val endColor = routeStep.startStop!!.color
                        drawCongestionSubwayLine(endColor, isMcdOrMcc, endLineView)
                    }
                }
                binding.stationsLayout.addView(congestionView)
            } else {
                val congestionUnknownView = inflater.inflate(R.layout.view_route_step_congestion, binding.stationsLayout, false)
                // For the no data row, the line graphic goes into lineViewHead and uses the start
                // stop colour or the final route station colour.
                val endLineView = congestionUnknownView.findViewById<ImageView>(R.id.lineViewHead)
                //drawing vertical metro line (before inflate of view,width is 0)
                congestionUnknownView.viewTreeObserver.addOnGlobalLayoutListener {
                    val color = if (isStartStation) routeStep.startStop!!.color else routeStep.route!!.last().color
                    val isMcdOrMcc = routeStep.isMCDorMCDHall || routeStep.isMccOrMccHall
                    drawCongestionSubwayLine(color, isMcdOrMcc, endLineView)
                }
                congestionUnknownView.findViewById<TextView>(R.id.congestionView).text = itemView.context.getString(R.string.application___no_data)
                congestionUnknownView.findViewById<ArrowAnimatedView>(R.id.arrowAnimatedCongestion).visibility = View.GONE
                binding.stationsLayout.addView(congestionUnknownView)
            }
        }

        /**
         * Estimates the hour of day for congestion by summing step times before the first subway
         * or MCD step with the same start stop id; for the end station that step's own time is
         * added too. With no match, all step times are summed. Example: foot 300 s then subway 900
         * s at 10:50 gives 10:55 (hour 10) for the start and 11:10 (hour 11) for the end.
         */
        private fun getHourOfDayForCongestion(routeStep: RouteStep, isLastStation: Boolean): Int {
            var secondsOverall = 0.0
            val lastIndex = steps.lastIndex
            if (lastIndex >= 0) {
                for (i in 0..lastIndex) {
                    if (steps[i].startStop != null && steps[i].isSubwayOrMCD && routeStep.startStop!!.id == steps[i].startStop!!.id) {
                        if (isLastStation) secondsOverall = secondsOverall + steps[i].time
                        break
                    }
                    secondsOverall = secondsOverall + steps[i].time
                    if (i == lastIndex) break
                }
            }
            // When the route was built for a selected timestamp and arrivalOrDepartureSelected is
            // 0, the offset is added to that timestamp. The timestamp is held in seconds and
            // multiplied by 1000 for milliseconds. Otherwise the offset is added to the current
            // time.
            if (MapHelpersKit.getRouteHelper().timestampSelected != 0L &&
                    MapHelpersKit.getRouteHelper().arrivalOrDepartureSelected != null &&
                    MapHelpersKit.getRouteHelper().arrivalOrDepartureSelected == 0) {
                val currentTime = Calendar.getInstance()
                currentTime.timeInMillis = MapHelpersKit.getRouteHelper().timestampSelected * 1000
                currentTime.add(Calendar.SECOND, secondsOverall.toInt())
                return currentTime.get(Calendar.HOUR_OF_DAY)
            }
            val currentTime = GregorianCalendar.getInstance()
            currentTime.add(Calendar.SECOND, secondsOverall.toInt())
            return currentTime.get(Calendar.HOUR_OF_DAY)
        }

        /**
         * Draws a full height line centred in the measured view, with a white 2 px stripe for MCD
         * or MCC. Drawing is skipped while the view has no size.
         */
        private fun drawCongestionSubwayLine(color: String, isMCD: Boolean, imageView: ImageView) {
            val widthOfLine: Int = imageView.width
            val maximumHeight: Int = imageView.height
            if (widthOfLine == 0 || maximumHeight == 0) return
            val myBitMap = Bitmap.createBitmap(widthOfLine, maximumHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(myBitMap)
            val paint = generatePaint(color, 10f)
            canvas.drawLine((widthOfLine / 2).toFloat(), 0f, (widthOfLine / 2).toFloat(), maximumHeight.toFloat(), paint)
            if (isMCD) {
                paint.strokeWidth = 2f
                paint.color = Color.WHITE
                canvas.drawLine((widthOfLine / 2).toFloat(), 0f, (widthOfLine / 2).toFloat(), maximumHeight.toFloat(), paint)
            }
            imageView.setImageBitmap(myBitMap)
        }

        /**
         * Draws the same full height line as drawCongestionSubwayLine, coloured from the start
         * stop and striped for MCD or MCC. It is called from a global layout listener, so the view
         * normally has its size by then.
         */
        private fun drawWagonCongestionSubwayLine(routeStep: RouteStep, imageView: ImageView) {
            val widthOfLine: Int = imageView.width
            val maximumHeight: Int = imageView.height
            val myBitMap = Bitmap.createBitmap(widthOfLine, maximumHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(myBitMap)
            val paint = generatePaint(routeStep.startStop!!.color, 10f)
            canvas.drawLine((widthOfLine.toFloat() / 2), 0f, (widthOfLine.toFloat() / 2), maximumHeight.toFloat(), paint)
            if (routeStep.isMCDorMCDHall || routeStep.isMccOrMccHall) {
                paint.strokeWidth = 2f
                paint.color = Color.WHITE
                canvas.drawLine((widthOfLine.toFloat() / 2), 0f, (widthOfLine.toFloat() / 2), maximumHeight.toFloat(), paint)
            }
            imageView.setImageBitmap(myBitMap)
        }

        /**
         * The count is route size minus one, the stations after the first. Example: 5 route
         * stations give 4. It is called only for routes longer than three.
         */
        private fun initExpandLineTextView(route: List<RouteStep.Route>, context: Context): String {
            var stops = 0
            route.subList(1, route.size).forEach {
                stops++
            }
            return context.resources.getQuantityString(R.plurals.telemetry_stops_plurals__SecondVariant, stops, stops)
        }

        /**
         * Draws one station's line segment and marker. The first station's line starts at y 20 and
         * the last station's line ends at y 40; both get a ring of radius 20 with a white centre
         * of 14 at y 30. Middle stations get a full height line and a ring of 12 with a white
         * centre of 6.
         */
        private fun drawSubwayLine(color: String, isMCD: Boolean, isFirst: Boolean, isLast: Boolean, imageView: ImageView) {
            val widthOfLine: Int = imageView.width
            val maximumHeight: Int = imageView.height
            if (widthOfLine == 0 || maximumHeight == 0) return
            val myBitMap = Bitmap.createBitmap(widthOfLine, maximumHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(myBitMap)
            val myPaint = generatePaint(color, 10f)
            if (isFirst || isLast) {
                if (isFirst) {
                    canvas.drawLine((widthOfLine / 2).toFloat(), 20f, (widthOfLine / 2).toFloat(), maximumHeight.toFloat(), myPaint)
                    if (isMCD) {
                        myPaint.strokeWidth = 2f
                        myPaint.color = Color.WHITE
                        canvas.drawLine((widthOfLine / 2).toFloat(), 0f, (widthOfLine / 2).toFloat(), maximumHeight.toFloat(), myPaint)
                        myPaint.strokeWidth = 10f
                        myPaint.color = Color.parseColor(color)
                    }
                }
                if (isLast) {
                    canvas.drawLine((widthOfLine / 2).toFloat(), 0f, (widthOfLine / 2).toFloat(), 40f, myPaint)
                    if (isMCD) {
                        myPaint.strokeWidth = 2f
                        myPaint.color = Color.WHITE
                        canvas.drawLine((widthOfLine / 2).toFloat(), 0f, (widthOfLine / 2).toFloat(), 40f, myPaint)
                        myPaint.strokeWidth = 10f
                        myPaint.color = Color.parseColor(color)
                    }
                }
                // The selected step's first station shows the user route icon instead of the ring.
                if (isFirst && adapterPosition == positionSelectedInViewPager) {
                    canvas.drawBitmap(BitmapBuilder.getInstance().fromVectorDrawable(itemView.context, R.drawable.ic_icon_user_route, 44, 44), -2f, 0f, null)
                } else {
                    canvas.drawCircle((widthOfLine / 2).toFloat(), 30f, 20f, myPaint)
                    // The paint stays white after this point; nothing else is drawn with it.
                    myPaint.setColor(Color.WHITE)
                    canvas.drawCircle((widthOfLine / 2).toFloat(), 30f, 14f, myPaint)
                }
            } else {
                canvas.drawLine((widthOfLine / 2).toFloat(), 0f, (widthOfLine / 2).toFloat(), maximumHeight.toFloat(), myPaint)
                if (isMCD) {
                    myPaint.strokeWidth = 2f
                    myPaint.color = Color.WHITE
                    canvas.drawLine((widthOfLine / 2).toFloat(), 0f, (widthOfLine / 2).toFloat(), maximumHeight.toFloat(), myPaint)
                    myPaint.strokeWidth = 10f
                    myPaint.color = Color.parseColor(color)
                }
                canvas.drawCircle((widthOfLine / 2).toFloat(), 30f, 12f, myPaint)
                myPaint.setColor(Color.WHITE)
                canvas.drawCircle((widthOfLine / 2).toFloat(), 30f, 6f, myPaint)
            }
            imageView.setImageBitmap(myBitMap)
        }
    }

    /**
     * Builds a bus, tram, train, MCD train or airport express step: icon, start stop, optional
     * train details and ticket buttons, waiting time, live predictions per stop and a collapsible
     * list of stops. hidden and lastClickTime are state of this holder that survive between binds.
     */
    inner class PublicTransportViewHolder(private val binding: ViewListItemPublicTransportStepBinding): RouteStepViewHolder(binding.root) {
        /**
         * True while the middle stops are collapsed; each tap on the expand row flips it.
         */
        private var hidden = true
        private var lastClickTime: Long = 0
        /**
         * Minimum gap in milliseconds between taps on a prediction row, checked against
         * lastClickTime.
         */
        private val MIN_CLICK_INTERVAL = 1000

        override fun bindItem(routeStep: RouteStep) {
            super.bindItem(routeStep)
            // The selected step shows the user route icon. MCD trains get a badge by line number,
            // with unknown numbers falling back to the D3 train icon, and other steps take the
            // icon of their first transport type.
            if (adapterPosition == positionSelectedInViewPager) {
                binding.transportTypeView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_icon_user_route))
            } else if (routeStep.isTrainMCD) {
                val mcdIcon = when (routeStep.lines?.first()?.number) {
                    "D1" -> R.drawable.icon_train_mcd_d_1
                    "D2" -> R.drawable.icon_train_mcd_d_2
                    "D4" -> 2131235171
                    "D5" -> 2131235179
                    "D4A" -> 2131235175
                    else -> R.drawable.icon_train_mcd_d_3
                }
                binding.transportTypeView.setImageDrawable(ContextCompat.getDrawable(itemView.context, mcdIcon))
            } else {
                binding.transportTypeView.setImageResource(RouteStep.getIcon(routeStep.transport?.first()?.type))
            }
            binding.transportTime.text = DateUtils.timeIntToString(itemView.context, routeStep.time.toInt())

            binding.firstStopTextView.text = routeStep.startStop!!.name

            // Train details appear when the step or its first transport is a train or airport
            // express, or when it is an MCD train. The number badge takes its colours from the
            // first transport, and parseColor fails on a missing colour.
            if (routeStep.isTrainOrAirportExpress || routeStep.isTrainMCD || routeStep.transport?.first()?.isTrainOrAirportExpress == true) {
                binding.trainNumberTextView.visibility = View.VISIBLE
                binding.trainNumberTextView.text = routeStep.transport?.first()?.number
                binding.trainNumberTextView.setBackgroundColor(Color.parseColor(routeStep.transport?.get(0)?.color))
                binding.trainNumberTextView.setTextColor(Color.parseColor(routeStep.transport?.get(0)?.fontColor))
                routeStep.departure?.apply {
                    binding.transportWaitingTime.visibility = View.VISIBLE
                    binding.transportWaitingTime.text = this
                }
                binding.scheduleButtonTrain.visibility = View.VISIBLE
                binding.scheduleButtonArrowTrain.visibility = View.VISIBLE
                binding.transportViewWaiting.drawPredictionTransportLine(18f, routeStep)
                // Shows the shared loader and asks the server for train data for the start stop at
                // its entry time, 0 when unknown. PublicTransportTrainCallback receives this
                // holder and the step.
                binding.scheduleButtonTrain.setOnClickListener {
                    val uiManager = DiDependencyResolver.getUiManager(itemView.context as AppCompatActivity)
                    uiManager.setLoaderVisible(true)

                    val defaultRequestService = (itemView.context.applicationContext as MGPApplication).defaultRequestService
                    defaultRequestService.getTrainData(routeStep.startStop?.id, routeStep.startStop?.entryTime
                            ?: 0).enqueue(PublicTransportTrainCallback(uiManager, this, routeStep))
                }
                if (routeStep.isTrain || routeStep.isTrainMCD) {
                    binding.cppkOrAeroexpressBuyTicketButton.visible()
                    // The ticket click does nothing unless both ends and their names are known.
                    // Express trains are recognised only by the exact type "airport_express".
                    binding.cppkOrAeroexpressBuyTicketButton.setOnClickListener {
                        val startId = routeStep.startStop?.id
                        val finishId = routeStep.route?.last()?.id
                        val startName = routeStep.startStop!!.name
                        val finishName = routeStep.route?.last()?.name
                        val stopsString = "$startName - $finishName"
                        val isExpressAllowed = routeStep.transport?.get(0)?.type == "airport_express"
                        val trainNumber = routeStep.transport?.get(0)?.number ?: ""
                        if (startId == null || finishId == null || startName == null || finishName == null) return@setOnClickListener

                        cppkOrAeroexpressCallback?.onCppkButtonClick(startId, finishId, stopsString, isExpressAllowed, trainNumber)
                    }
                }
                // Airport express, spelled with a hyphen or an underscore in any case, gets its
                // own ticket handler. When a step also matches the train branch above, this
                // listener replaces the CPPK one.
                if (routeStep.transport?.first()?.type.equals("airport-express", true) || routeStep.transport?.first()?.type.equals("airport_express", true)) {
                    binding.cppkOrAeroexpressBuyTicketButton.visible()
                    binding.cppkOrAeroexpressBuyTicketButton.setOnClickListener {
                        val startId = routeStep.startStop?.id
                        val finishId = routeStep.route?.last()?.id
                        val startName = routeStep.startStop!!.name
                        val finishName = routeStep.route?.last()?.name
                        val stopsString = "$startName - $finishName"
                        if (startId == null || finishId == null || startName == null || finishName == null) return@setOnClickListener

                        cppkOrAeroexpressCallback?.onAeroexpressButtonClick(startId, finishId, stopsString)
                    }
                }
                // Unless the "strict_mode" setting is on, the train number and departure text are
                // made invisible, which keeps their space in the layout.
                if (!RouteSettingsHelper.getSettingsValue("strict_mode", false)) {
                    binding.trainNumberTextView.visibility = View.INVISIBLE
                    binding.transportWaitingTime.visibility = View.INVISIBLE
                }
            }

            // The waiting line is 250 px tall when the ticket button is visible and 70 px
            // otherwise, so it spans the taller block.
            if (routeStep.waitTime > 0) {
                binding.transportViewWaitingTransport.visibility = View.VISIBLE
                binding.transportViewWaitingTransport.drawPredictionTransportLine(12f, routeStep, 250f.takeIf {
                    binding.cppkOrAeroexpressBuyTicketButton.visibility == View.VISIBLE
                })
                binding.transportWaitingTimeTransport.visibility = View.VISIBLE
                binding.transportWaitingTimeTransport.text = itemView.context.getString(R.string.waiting_time_placeholder, DateUtils.timeIntToString(itemView.context, routeStep.waitTime))
            }

            binding.stopsLayout.removeAllViews()
            val inflater = LayoutInflater.from(itemView.context)

            // Predictions go into their own layout, so stopsLayout below holds only the expand row
            // and the stop rows.
            initPredictionsLayout(routeStep, inflater)

            routeStep.route?.forEachIndexed { index, it ->
                if (index == 0 && routeStep.route!!.size > 3) {
                    val expandLine = inflater.inflate(R.layout.view_expand_subway_stations, binding.stopsLayout, false)
                    expandLine.findViewById<TextView>(R.id.numberOfStationsAndTime).text = initExpandLineTextView(routeStep.route!!, routeStep.isTrain, itemView.context)
                    // Line colour order: train grey, airport express, an airport express first
                    // transport, the first line's colour, then a default blue.
                    val color = if (routeStep.isTrain) "#4B4B4B" else if (routeStep.isAirportExpress) "#F44336" else if (routeStep.transport?.isNotEmpty() == true && routeStep.transport?.first()?.isAirportExpress == true) "#e63d3d" else if (routeStep.lines?.first()?.color != null) routeStep.lines!!.first().color else  "#0078bf"
                    val isMCD = routeStep.isTrainMCD
                    val imageView = expandLine.findViewById<ImageView>(R.id.expandLineView)
                    drawExpandLine(color, isMCD, imageView)
                    // Toggles children 1 to childCount - 2, which is every stop except the expand
                    // row at 0 and the last stop. Example: 5 stops give childCount 6, so indices 1
                    // to 4 toggle and the final stop at 5 stays visible.
                    expandLine.setOnClickListener {
                        for (i in 1 until binding.stopsLayout.childCount - 1) {
                            binding.stopsLayout.getChildAt(i).visibility = if (!hidden) View.GONE else View.VISIBLE
                            expandLine.findViewById<TextView>(R.id.numberOfStationsAndTime).setCompoundDrawablesWithIntrinsicBounds(0, 0, if (!hidden) R.drawable.ic_arrow_down_subway_line else R.drawable.ic_arrow_up_subway_line, 0)
                        }
                        hidden = !hidden
                    }
                    binding.stopsLayout.addView(expandLine)
                }
                val stopNameView = inflater.inflate(R.layout.view_public_stop, binding.stopsLayout, false)
                val stopNameTextView = stopNameView.findViewById<TextView>(R.id.stopTitle)
                stopNameTextView.text = it.name
                // The last stop is highlighted with larger bold black text and an end marker.
                if (index == routeStep.route!!.size - 1) {
                    stopNameTextView.textSize = 15f
                    stopNameTextView.setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
                    stopNameTextView.setTypeface(stopNameTextView.typeface, Typeface.BOLD)
                }

                val imageView = stopNameView.findViewById<ImageView>(R.id.lineView)
                drawTransportLine(imageView, index == routeStep.route!!.size - 1, routeStep)
                // With more than three stops, all but the last start hidden regardless of the
                // hidden flag.
                if (index != routeStep.route!!.size - 1 && routeStep.route!!.size > 3) stopNameView.visibility = View.GONE
                binding.stopsLayout.addView(stopNameView)
            }
        }

        /**
         * For each stop in transportList, looks up the forecast with the same stop id. For each
         * transport there, it looks up the path with the same path id. Only matches get a
         * prediction row, so missing data just leaves rows out.
         */
        private fun initPredictionsLayout(routeStep: RouteStep, inflater: LayoutInflater) {
            binding.predictionsLayout.removeAllViews()
            routeStep.transportList?.forEachIndexed { routeStepStopIndex, routeStepStop ->
                forecastsOrSchedules.find {
                    it.stopId == routeStepStop.stopId
                }?.let { forecastOrSchedule ->
                    routeStepStop.transports.forEachIndexed { routeStepTransportIndex, routeStepTransport ->
                        forecastOrSchedule.paths.find {
                            it.pathId == routeStepTransport.pathId
                        }?.let { path ->
                            val busPredicationView = (inflater.inflate(R.layout.view_bus_prediction, binding.predictionsLayout, false) as LinearLayout).apply {
                                // Only the very first transport of the first stop shows the
                                // schedule label; every row still gets the arrow and the tap
                                // handler.
                                initScheduleButton(this, forecastOrSchedule.stopId, routeStepTransport.id, routeStepStopIndex == 0 && routeStepTransportIndex == 0)
                                findViewById<TextView>(R.id.busNumberTextView).text = routeStepTransport.number
                                findViewById<TextView>(R.id.busNumberTextView).setTextColor(Color.parseColor(routeStepTransport.fontColor ?: "#FFFFFF"))
                                findViewById<TextView>(R.id.busNumberTextView).setBackgroundColor(Color.parseColor(routeStepTransport.color))
                                findViewById<ImageView>(R.id.busLineView).drawPredictionTransportLine(12f, routeStep)
                                // The row layout alternates time texts and live icons from child 2
                                // on, so time i goes to child 2 + 2i and its icon to child 3 + 2i.
                                // Example: the second time (i 1) uses children 4 and 5. More times
                                // than the layout holds would fail the lookup.
                                path.times.forEachIndexed { index, time ->
                                    val busTimeTextView = getChildAt(2 + index * 2) as TextView
                                    busTimeTextView.text = time.time
                                    // Telemetry based times get the realtime colour and an
                                    // animated icon, whose drawable must be an AnimationDrawable.
                                    if (time.byTelemetry) {
                                        busTimeTextView.setTextColor(itemView.resources.getColor(R.color.realtime_forecast))
                                        (getChildAt(3 + index * 2) as ImageView).apply {
                                            visibility = View.VISIBLE
                                            (drawable as AnimationDrawable).apply {
                                                setEnterFadeDuration(200)
                                                setExitFadeDuration(200)
                                                start()
                                            }
                                        }
                                    }
                                }
                                // A path without times shows the "not available today" text in the
                                // first time slot.
                                if (path.times.isEmpty()) {
                                    (getChildAt(2) as TextView).apply {
                                        text = itemView.context.getString(R.string.ts_is_not_available_today)
                                    }
                                }
                            }
                            binding.predictionsLayout.addView(busPredicationView)
                        }
                    }
                }
            }
        }

        /**
         * Counts stations after the first, like the subway version, and uses a different plural
         * set for trains.
         */
        private fun initExpandLineTextView(route: List<RouteStep.Route>, isTrain: Boolean, context: Context): String {
            var stops = 0
            route.subList(1, route.size).forEach {
                stops++
            }
            return context.resources.getQuantityString(if (isTrain) R.plurals.telemetry_stops_plurals__SecondVariant else R.plurals.telemetry_stops_plurals, stops, stops)
        }

        /**
         * Draws onto a fixed 40 px wide bitmap, 70 px tall unless a height is given. It uses the
         * same colour rules as drawTransportLine, with a white stripe for MCD trains.
         */
        private fun ImageView.drawPredictionTransportLine(size: Float, routeStep: RouteStep, height: Float? = null) {
            val myBitMap = Bitmap.createBitmap(40, height?.toInt() ?: 70, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(myBitMap)
            val color = if (routeStep.isAirportExpress) "#e63d3d" else if (routeStep.isTrain) "#4B4B4B" else if (routeStep.lines?.first()?.color != null) routeStep.lines!!.first().color else if (routeStep.transport.isNullOrEmpty() ||
                    routeStep.transport?.first()?.isAirportExpress == false) "#0078bf" else "#e63d3d"
            val paint = generatePaint(color, size)
            paint.strokeCap = Paint.Cap.ROUND
            canvas.drawLine(20f, 0f, 20f, height ?: 70f, paint)
            if (routeStep.isTrainMCD) {
                paint.color = Color.WHITE
                paint.strokeWidth = 2f
                canvas.drawLine(20f, 0f, 20f, height ?: 70f, paint)
            }
            this.setImageBitmap(myBitMap)
        }

        /**
         * Draws a 40 by 60 marker per stop. The last stop gets a top stub ending at y 20 and a dot
         * of radius 10 at y 30. Other stops get segments 0 to 15 and 45 to 60 around a small dot
         * of radius 5, leaving gaps around it. MCD trains get white inner strokes.
         */
        private fun drawTransportLine(imageView: ImageView, isLast: Boolean, routeStep: RouteStep) {
            val myBitMap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(myBitMap)
            val color = if (routeStep.isAirportExpress) "#e63d3d" else if (routeStep.isTrain) "#4B4B4B" else if (routeStep.lines?.first()?.color != null) routeStep.lines!!.first().color else if (routeStep.transport.isNullOrEmpty() ||
                    routeStep.transport?.first()?.isAirportExpress == false) "#0078bf" else "#e63d3d"
            val paint = generatePaint(color, 10f)
            paint.strokeCap = Paint.Cap.ROUND
            paint.isDither = false
            if (isLast) {
                canvas.drawLine(20f, 0f, 20f, 20f, paint)
                canvas.drawCircle(20f, 30f, 10f, paint)
                if (routeStep.isTrainMCD) {
                    paint.color = Color.WHITE
                    paint.strokeWidth = 2f
                    canvas.drawLine(20f, 0f, 20f, 20f, paint)
                    canvas.drawCircle(20f, 30f, 5f, paint)
                }
            } else {
                canvas.drawLine(20f, 0f, 20f, 15f, paint)
                canvas.drawCircle(20f, 30f, 5f, paint)
                canvas.drawLine(20f, 45f, 20f, 60f, paint)
                if (routeStep.isTrainMCD) {
                    paint.color = Color.WHITE
                    paint.strokeWidth = 2f
                    canvas.drawLine(20f, 0f, 20f, 15f, paint)
                    canvas.drawCircle(20f, 30f, 2f, paint)
                    canvas.drawLine(20f, 45f, 20f, 60f, paint)
                }
            }
            imageView.setImageBitmap(myBitMap)
        }

        /**
         * Every prediction row of this holder shares lastClickTime, so a tap within
         * MIN_CLICK_INTERVAL of the last accepted tap on any row is ignored. Example: with taps at
         * 5000 ms and 5800 ms elapsed, the second is dropped.
         */
        private fun initScheduleButton(layout: LinearLayout, stopId: String?, clickedRoutePathId: String?, isFirst: Boolean) {
            val scheduleButton = layout.findViewById<TextView>(R.id.scheduleButton)
            val scheduleButtonArrow = layout.findViewById<ImageView>(R.id.scheduleButtonArrow)
            val container = layout.findViewById<LinearLayout>(R.id.busPredicationContainer)
            container.isClickable = true
            container.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime <= MIN_CLICK_INTERVAL) return@setOnClickListener
                lastClickTime = now
                // Opens the stop card. The stop and path ids must be non-null, and the hosting
                // context must implement BuildRouteToCardListener.
                MapHelpersKit.getCardManager().showStopCard(stopId!!, clickedRoutePathId!!, itemView.context as DefaultBaseCardView.BuildRouteToCardListener)
            }

            if (isFirst) scheduleButton.visibility = View.VISIBLE
            scheduleButtonArrow.visibility = View.VISIBLE

        }
    }

    /**
     * Shows a taxi leg: distance and time, start and end names, and an order button. Names come
     * from startPointName and endPointName at the route ends and from reverse geocoding of the
     * leg's polyline otherwise.
     */
    inner class TaxiViewHolder(private val binding: ViewListItemTaxiStepBinding): RouteStepViewHolder(binding.root) {
        override fun bindItem(routeStep: RouteStep) {
            super.bindItem(routeStep)

            binding.taxiDistanceAndNumber.text = Utils.getDistanceString(itemView.context, routeStep.distance.toInt()) + " - " + DateUtils.timeIntToString(itemView.context, routeStep.time.toInt())
            if (adapterPosition == 0) {
                binding.firstTaxiStopTextView.text = startPointName
            } else {
                // Mid-route ends are resolved by an async geocoder request whose callback fills
                // the text view. The end point call also passes the step.
                loadTaxiPointAddress(routeStep.geometryFromPolyline.first(), binding.firstTaxiStopTextView, null)
            }
            if (adapterPosition == positionSelectedInViewPager) {
                binding.taxiIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_icon_user_route))
            }
            // The final taxi leg ends at the route end, so it uses endPointName and the finish
            // shape icon, with wrap content size and 4 dp top padding.
            if (adapterPosition == steps.lastIndex) {
                binding.secondTaxiStopTextView.text = endPointName
                binding.secondTaxiPointIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_shape))
                binding.secondTaxiPointIcon.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.secondTaxiPointIcon.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.secondTaxiPointIcon.setPadding(0, Utils.dp2px(itemView.resources, 4f).toInt(), 0, 0)
            } else {
                generateEndPointIcon(binding.secondTaxiPointIcon)
                loadTaxiPointAddress(routeStep.geometryFromPolyline.last(), binding.secondTaxiStopTextView, routeStep)
            }
            // The order dialog gets both polyline ends as coordinate strings. The context must be
            // a BaseActivity, whose DI container supplies the Bundler.
            binding.taxiStepOrderButton.setOnClickListener {
                val taxiStart = Utils.decodeCoordinates(routeStep.encodedPolyline).first()
                val startLatLng = Utils.getLatLngString(taxiStart)
                val taxiFinish = Utils.decodeCoordinates(routeStep.encodedPolyline).last()
                val finishLatLng = Utils.getLatLngString(taxiFinish)
                Analytics.reportEvent("tap_multiroute_taxi_order_button")
                val di = LateInitDI()
                di.baseDI = (itemView.context as BaseActivity).di
                val activity = itemView.context as BaseActivity
                val bundler: Bundler by di.baseDI.on(activity).instance()
                (OrderTaxiDialogFragment.create(startLatLng, finishLatLng, bundler)).show(
                        (itemView.context as AppCompatActivity).supportFragmentManager, null)

            }
        }

        /**
         * Draws a 16 by 16 filled dot used as the end marker of a taxi leg that does not end the
         * route.
         */
        private fun generateEndPointIcon(imageView: ImageView) {
            val myBitMap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(myBitMap)
            canvas.drawCircle(8f, 8f, 8f, generatePaint("#ffdd33", 8f))
            imageView.setImageBitmap(myBitMap)
        }

        private fun loadTaxiPointAddress(latLng: LatLng, textView: TextView, routeStep: RouteStep?) {
            val defaultRequestService: RequestService = (itemView.context.applicationContext as MGPApplication).defaultRequestService
            defaultRequestService.getAddressByGeocoder(Utils.getLatLngString(latLng))
                    .enqueue(TaxiPointAddressCallback(textView, this, routeStep))
        }
    }

    /**
     * Shows a scooter leg with the operator's logo, scooter code, parking address and charge. Its
     * button either opens the operator's app or books through the host.
     */
    inner class ScooterViewHolder(private val binding: ViewListItemScooterStepBinding): RouteStepViewHolder(binding.root) {

        override fun bindItem(routeStep: RouteStep) {
            super.bindItem(routeStep)
            if (adapterPosition == positionSelectedInViewPager) {
                binding.firstScooterIcon.setImageDrawable(ContextCompat.getDrawable(itemView!!.context, R.drawable.ic_icon_user_route))
            } else {
                Glide.with(itemView.context.applicationContext).load(routeStep.scooter.organization.logo).into(binding.firstScooterIcon)
            }

            // Stored so notifyAdapterScooterStepChanged can target this row later.
            scooterStepAdapterIndex = adapterPosition
            binding.firstScooterStopTextView.text = routeStep.scooter.code
            binding.secondScooterStopTextView.text = routeStep.parking?.address
            binding.scooterTitle.text = itemView.context.getString(
                    R.string.scooter_with_charge,
                    routeStep.scooter.organization.name,
                    routeStep.scooter.power
            )

            binding.bookButton.root.visibility = View.VISIBLE
            // Operators without in-app booking get the carsharing label and open their own app.
            // Those with booking show "go to rent" when showRent is set and "book" otherwise.
            if (!routeStep.scooter.organization.booking) {
                binding.bookButton.progressBarButtonText.text = itemView.context.getString(R.string.carsharing_book)
            } else {
                binding.bookButton.progressBarButtonText.text = if (showRent) {
                    itemView.context.getString(R.string.go_to_rent_route_card)
                } else {
                    itemView.context.getString(R.string.book)
                }
            }
            // While loading, the spinner replaces the label, and taps on a booking operator's
            // button do nothing.
            binding.bookButton.progressBarButtonProgressView.visibility = if (loading) View.VISIBLE else View.GONE
            binding.bookButton.progressBarButtonText.visibility = if (loading) View.GONE else View.VISIBLE
            binding.bookButton.root.setBackgroundResource(R.drawable.btn_corner_red_taxi)
            binding.bookButton.root.setOnClickListener {
                if (!routeStep.scooter.organization.booking) {
                    val androidAppId = routeStep.scooter.organization.androidAppId
                    val intent = androidAppId?.let { itemView.context.packageManager.getLaunchIntentForPackage(it) }
                    intent?.addCategory(Intent.CATEGORY_LAUNCHER)

                    // Prefers the scooter deep link when the app is installed, then the app's
                    // launch intent, then its store page. With no app id, the tap does nothing.
                    if (androidAppId != null && intent != null && routeStep.scooter.deepLink != null) {
                        CommonUtils.goToURL(itemView.context, routeStep.scooter.deepLink)
                    } else if (androidAppId != null && intent != null) {
                        itemView.context.startActivity(intent)
                    } else if (androidAppId != null) {
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = Uri.parse("market://details?id=$androidAppId")
                        itemView.context.startActivity(i)
                    }
                } else if (!loading) {
                    // Booking operators call back to the host. With showRent set, it asks for rent
                    // info by scooter id; otherwise it sends a rent request with the scooter code,
                    // this position and the operator name and alias.
                    if (showRent) {
                        rentCallback?.onShowRentInfoClick(routeStep.scooter.id)
                    } else {
                        rentCallback?.onRentClick(routeStep.scooter.code, adapterPosition, routeStep.scooter.organization.name, routeStep.scooter.organization.alias)
                    }
                }
            }
            // The countdown text is set only while the reserve helper reports an active booking
            // for this operator.
            if (DiDependencyResolver.getScooterReserveHelper(itemView.context).getBookingActive(itemView.context, routeStep.scooter.organization.name)) {
                binding.scooterBookTime.text = if (scooterBookSecondsRemain > 0) {
                    itemView.context.getString(R.string.book_last_time, DateUtils.timeIntToString(itemView.context, scooterBookSecondsRemain))
                } else {
                    itemView.context.getString(R.string.booking_is_over)
                }
            }
            binding.scooterStepTimeAndDistance.text = Utils.getDistanceString(itemView.context, routeStep.distance.toInt()) + " - " + DateUtils.timeIntToString(itemView.context, routeStep.time.toInt())
        }
    }

    /**
     * Shows either a car sharing leg or a bike rental leg. Car sharing shows the vehicle, a book
     * button when it has a uuid, and the parking at the end. Bikes show start and finish stations
     * with fullness icons and a ride button.
     */
    inner class BicycleViewHolder(private val binding: ViewListItemBicycleStepBinding) : RouteStepViewHolder(binding.root) {
        override fun bindItem(routeStep: RouteStep) {
            super.bindItem(routeStep)
            if (adapterPosition == positionSelectedInViewPager) {
                binding.firstBikeIcon.setImageDrawable(ContextCompat.getDrawable(itemView!!.context, R.drawable.ic_icon_user_route))
            } else {
                // The selected step shows the user route icon; otherwise car sharing loads the
                // operator icon and a scooter step loads its logo.
                if (routeStep.isCarSharing) Glide.with(itemView.context.applicationContext).load(routeStep.vehicle?.organization?.icon).into(binding.firstBikeIcon)
                else if (routeStep.isScooterTransport) Glide.with(itemView.context.applicationContext).load(routeStep.scooter.organization.logo).into(binding.firstBikeIcon)
            }
            if (routeStep.isCarSharing) {
                binding.firstBikeStopTextView.text = "${routeStep.vehicle?.model}, ${routeStep.vehicle?.plate}"
                binding.firstBikeNumber.text = itemView.context.getString(R.string.car_sharing_service_short, routeStep.vehicle?.organization?.name)
                binding.roadWayIsPossibleTextView.text = ""
                if (routeStep.vehicle?.uuid != null) {
                    binding.bookButton.root.visibility = View.VISIBLE
                    binding.bookButton.root.setBackgroundResource(R.drawable.btn_corner_red_taxi)
                    binding.bookButton.progressBarButtonText.text = itemView!!.context.getString(R.string.book)
                    // The analytics event name depends on whether the route is multimodal. The car
                    // card is then opened by the vehicle uuid.
                    binding.bookButton.root.setOnClickListener {
                        Analytics.reportEvent(if (isMultiModal) "carsharing_multirouroute_cc_book_button" else "carsharing_route_cc_book_button")
                        MapHelpersKit.getCardManager().showCardByObjectId(routeStep.vehicle!!.uuid, "carsharing", itemView.context as DefaultBaseCardView.BuildRouteToCardListener)
                    }
                }
                // On the final step, the parking address, plus its price when one is in
                // parkingPrices, replaces the parking name.
                if (adapterPosition == steps.lastIndex) {
                    binding.secondBikeStopTextView.text = endPointName
                    if (parkingPrices.get(routeStep.parking?.id ?: "") != null) {
                        binding.parkingAddressAndPriceCarsharing.visibility = View.VISIBLE
                        binding.parkingAddressAndPriceCarsharing.text = "${routeStep.parking?.address}\n${itemView.context.getString(R.string.routes_parking_cost, parkingPrices[routeStep.parking?.id ?: ""])}"
                    } else {
                        binding.parkingAddressAndPriceCarsharing.visibility = View.VISIBLE
                        binding.parkingAddressAndPriceCarsharing.text = routeStep.parking?.address
                    }
                    binding.secondBikeIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_shape))
                } else {
                    binding.secondBikeStopTextView.text = routeStep.parking?.name
                    Glide.with(itemView.context).load(routeStep.parking?.icon).into(binding.secondBikeIcon)
                }
            } else {
                binding.bookButton.root.visibility = View.VISIBLE
                binding.bookButton.root.setBackgroundResource(R.drawable.btn_corner_red_taxi)
                binding.bookButton.progressBarButtonText.text = itemView!!.context.getString(R.string.velobike_get_bike)
                binding.bookButton.root.setOnClickListener { BikeUtils.showRideActivity(itemView.context as Activity) }
                // Station icons use electric fullness when present and plain fullness otherwise.
                binding.firstBikeIcon.setImageDrawable(ContextCompat.getDrawable(
                        itemView.context, if (routeStep.startStation.electricFullness != null) {
                    BikeIcon().fullnessElectroBicycle(routeStep.startStation.electricFullness!!)
                } else {
                    BikeIcon().fullnessBicycle(routeStep.startStation.fullness)
                }))
                binding.firstBikeStopTextView.text = routeStep.startStation.name
                binding.firstBikeNumber.text = "№ ${routeStep.startStation.globalId}"
                binding.secondBikeNumber.text = "№ ${routeStep.finishStation.globalId}"
                binding.secondBikeStopTextView.text = routeStep.finishStation.name
                val fullnessSecondStation = if (routeStep.finishStation.electricFullness != null) {
                    BikeIcon().fullnessElectroBicycle(routeStep.finishStation.electricFullness!!)
                } else {
                    BikeIcon().fullnessBicycle(routeStep.finishStation.fullness)
                }
                binding.secondBikeIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, fullnessSecondStation))
            }
            binding.bikeStepTimeAndDistance.text = Utils.getDistanceString(itemView.context, routeStep.distance.toInt()) + " - " + DateUtils.timeIntToString(itemView.context, routeStep.time.toInt())
        }

        private fun fullnessBicycle(fullness: Int?): Int {
            return when (fullness) {
                0 -> R.drawable.ic_icon_bycicle_22_x_22_empty
                1 -> R.drawable.ic_icon_bycicle_22_x_22_one_third
                2 -> R.drawable.ic_icon_bycicle_22_x_22_half
                else -> R.drawable.ic_icon_bycicle_22_x_22_full
            }
        }

        private fun loadParkingPrice(parkingId: String?, finishProgress: () -> Unit ) {
            if (parkingId == null) return
            val applicationContext = itemView.context.applicationContext as MGPApplication
            val currentLocation: LatLng? = applicationContext.currentLocation
            applicationContext.defaultRequestService.getParkingById(
                    parkingId,
                    currentLocation?.latitude?.toString() ?: "",
                    currentLocation?.longitude?.toString() ?: ""
            ).enqueue(BicycleParkingPriceCallback(finishProgress, applicationContext))
        }
    }

    /**
     * Shows a walking, transfer or car leg, plus the start and end point titles when the leg is
     * first or last in the list.
     */
    inner class FootStepViewHolder(private val binding: ViewListItemFootStepBinding): RouteStepViewHolder(binding.root) {
        override fun bindItem(routeStep: RouteStep) {
            super.bindItem(routeStep)
            if (adapterPosition == 0) {
                binding.startPointTitle.visibility = View.VISIBLE
                binding.startPointTitle.text = startPointName
                // When the first step is the selected one, the title shows the user route icon
                // with 19 dp start padding; otherwise it shows a plain oval with 25 dp.
                if (positionSelectedInViewPager == 0) {
                    binding.startPointTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_user_route, 0, 0, 0)
                    binding.startPointTitle.setPadding(Utils.dp2px(itemView.context.resources, 19f).toInt(), Utils.dp2px(itemView.context.resources, 17f).toInt(), 0, Utils.dp2px(itemView.context.resources, 5f).toInt())
                } else {
                    binding.startPointTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_oval, 0, 0, 0)
                    binding.startPointTitle.setPadding(Utils.dp2px(itemView.context.resources, 25f).toInt(), Utils.dp2px(itemView.context.resources, 17f).toInt(), 0, Utils.dp2px(itemView.context.resources, 5f).toInt())
                }
            }
            if (adapterPosition == steps.lastIndex) {
                binding.endPointTitle.visibility = View.VISIBLE
                binding.endPointTitle.text = endPointName
            }
            // Subway transfers show a "crossings" label when there is no transfer target and
            // "transfer" otherwise. The target ring is drawn when the following step is also a
            // transfer.
            if (routeStep.isSubwayTransfer) {
                if (adapterPosition != steps.lastIndex && steps[adapterPosition + 1].isSubwayTransfer) {
                    drawTransferTo(this, routeStep, this@RouteDetailsAdapter)
                }
                val transferName = if (routeStep.transferTo == null) itemView.context.getString(R.string.crossings_1) else itemView.context.getString(R.string.transfer)
                binding.distanceAndTime.text = "$transferName - " + DateUtils.timeIntToString(itemView.context, routeStep.time.toInt())
            } else binding.distanceAndTime.text = getDistanceAndTimeText(routeStep)
            // Car legs show parking details. The pay button appears only when the parking has an
            // id and parking payment is switched on.
            if (routeStep.isCar) {
                binding.distanceAndTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_car_tab_inactive, 0, 0, 0)
                binding.parkingIcon.visibility = View.VISIBLE
                binding.parkingAddressAndPrice.visibility = View.VISIBLE
                binding.parkingAddressAndPrice.text = routeStep.parking?.address
                if (parkingPrices.get(routeStep.parking?.id ?: "") != null) {
                    binding.parkingAddressAndPrice.text = "${routeStep.parking?.address}\n${itemView.context.getString(R.string.routes_parking_cost, parkingPrices[routeStep.parking?.id ?: ""])}"
                } else {
                    binding.parkingAddressAndPrice.text = routeStep.parking?.address
                }
                binding.parkingTitle.visibility = View.VISIBLE
                binding.parkingTitle.text = routeStep.parking?.name
                Glide.with(itemView.context.applicationContext).load(routeStep.parking?.icon).into(binding.parkingIcon)
                if (routeStep.parking?.id != null) {
                    binding.parkingBookButton.root.visibility = if (FunctionSwitcherHelper.isParkingPaymentEnabled()) View.VISIBLE else View.GONE
                    binding.parkingBookButton.root.setBackgroundResource(R.drawable.btn_corner_red_taxi)
                    binding.parkingBookButton.progressBarButtonText.text = itemView.context.getString(R.string.parking_full_card_pay_for_parking)
                    binding.parkingBookButton.root.setOnClickListener {
                        // Ignores taps while the spinner is showing, so only one price request
                        // runs at a time. The callback given to loadParkingPrice hides the spinner
                        // again.
                        if (binding.parkingBookButton.progressBarButtonProgressView.visibility == View.VISIBLE) return@setOnClickListener

                        Analytics.reportEvent("parking_route_cc_book_button")
                        binding.parkingBookButton.progressBarButtonProgressView.visibility = View.VISIBLE
                        binding.parkingBookButton.progressBarButtonText.visibility = View.GONE

                        loadParkingPrice(routeStep.parking?.id) {
                            binding.parkingBookButton.progressBarButtonProgressView.visibility = View.GONE
                            binding.parkingBookButton.progressBarButtonText.visibility = View.VISIBLE
                        }
                    }
                }
            }
            // Transition steps with a transfer target also draw the transfer ring.
            if (routeStep.transferTo != null && routeStep.isTransition) {
                drawTransferTo(this, routeStep, this@RouteDetailsAdapter)
            }
            // Steps with zero distance and zero time hide the distance line and the dots.
            if (routeStep.distance == 0.0 && routeStep.time == 0.0) {
                binding.distanceAndTime.visibility = View.GONE
                binding.threeDotsView.visibility = View.GONE
            }
        }


        /**
         * Used for subway hall steps instead of bindItem, so the shared highlight and dimming are
         * not applied to them.
         */
        fun bindItemForSubwayHall() {
            binding.distanceAndTime.visibility = View.GONE
            binding.threeDotsView.visibility = View.GONE
        }

        /**
         * Draws a ring in the transfer line colour, black when absent, on a 40 by 60 bitmap: a
         * filled circle of radius 20, then a white centre of radius 14.
         */
        private fun drawTransferTo(holder: FootStepViewHolder, step: RouteStep, adapter: RouteDetailsAdapter) {
            holder.binding.transferLineImageView.visibility = View.VISIBLE
            holder.binding.transferToName.visibility = View.VISIBLE
            holder.binding.transferToName.text = step.transferTo?.name
            val myBitMap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(myBitMap)
            val myPaint = adapter.generatePaint(step.transferTo?.color ?: "#000000", 10f)
            canvas.drawCircle(20f, 30f, 20f, myPaint)
            myPaint.color = Color.WHITE
            canvas.drawCircle(20f, 30f, 14f, myPaint)
            holder.binding.transferLineImageView.setImageBitmap(myBitMap)
        }

        /**
         * Requests the parking by id with the current location as strings, empty when unknown.
         * FootStepParkingPriceCallback gets finishProgress to stop the spinner.
         */
        private fun loadParkingPrice(parkingId: String?, finishProgress: () -> Unit) {
            if (parkingId == null) return
            val applicationContext = itemView.context.applicationContext as MGPApplication
            val currentLocation: LatLng? = applicationContext.currentLocation
            applicationContext.defaultRequestService.getParkingById(
                    parkingId,
                    currentLocation?.latitude?.toString() ?: "",
                    currentLocation?.longitude?.toString() ?: ""
            ).enqueue(FootStepParkingPriceCallback(finishProgress, applicationContext))
        }

        /**
         * Merges a walking leg with an adjacent subway hall step. It uses the next step when this
         * is not the last, otherwise the previous one if the list has more than one step. Example:
         * 120 m and 90 s followed by a hall of 30 m and 40 s shows 150 m and 130 s.
         */
        private fun getDistanceAndTimeText(routeStep: RouteStep): String {
            var time = routeStep.time
            var distance = routeStep.distance
            if (adapterPosition + 1 != steps.size) {
                if (steps[adapterPosition + 1].isSubwayHall) {
                    time = routeStep.time + steps[adapterPosition + 1].time
                    distance = routeStep.distance + steps[adapterPosition + 1].distance
                }
            } else if (steps.size > 1) {
                if (steps[adapterPosition - 1].isSubwayHall) {
                    time = routeStep.time + steps[adapterPosition - 1].time
                    distance = routeStep.distance + steps[adapterPosition - 1].distance
                }
            }
            return Utils.getDistanceString(itemView.context, distance.toInt()) + " - " + DateUtils.timeIntToString(itemView.context, time.toInt())
        }
    }

    /**
     * Base for every holder. bindItem highlights the selected step with the chosen background and
     * dims steps before it to half opacity. Example: with positionSelectedInViewPager 2, rows 0
     * and 1 are dimmed and row 2 is highlighted.
     */
    abstract inner class RouteStepViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        open fun bindItem(routeStep: RouteStep) {
            if (adapterPosition == positionSelectedInViewPager) {
                itemView.background = ContextCompat.getDrawable(itemView.context, R.drawable.chosen_route_step_background)
            } else {
                itemView.background = null
            }
            itemView.alpha = if (adapterPosition < positionSelectedInViewPager) 0.5f else 1.0f
        }
    }

    /**
     * View type ids. FOOT_STEP is 0, matching the base class default type, so unmatched steps and
     * unknown types both end up as foot rows.
     */
    companion object {
        private const val FOOT_STEP = 0
        private const val SUBWAY_STEP = 1
        private const val PUBLIC_TRANSPORT_STEP = 2
        private const val BICYCLE_STEP = 3
        private const val TAXI_STEP = 4
        private const val SCOOTER_STEP = 5
    }
}
