/*
 * Runs the map bottom-sheet card for a transport route and supplies the shared behavior that
 * subclasses fill in through initLayout and updateCongestionBar. setCardData hides the route and
 * stop layers, binds the comment and stop lists, loads comments and wires the support button.
 * initCardView then shows the congestion controls and draws the route, stop markers and message
 * icon, but only if telemetryDetail is already set. currentDirection and currentMultiRoute choose
 * which path getStops and drawTelemetryPolylines use. dispose undoes the map changes made by the
 * earlier steps.
 */
package ru.garratra.card.view.ts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.geometry.LatLng
import im.threads.ui.activities.ChatActivity
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.card.utils.MoscowRegionHint
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.MainCardView
import ru.garratra.data.message.MapMessages
import ru.garratra.data.stop.DirectionStop
import ru.garratra.data.telemetry.TelemetryDetail
import ru.garratra.databinding.CardSspTransportBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.main.helpers.DeepLinkHelper
import ru.garratra.main.helpers.InfoMessageHelper
import ru.garratra.main.helpers.LayerHelper
import ru.garratra.main.helpers.StopsLayerHelper
import ru.garratra.stop.MapCardCommentAdapter
import ru.garratra.stop.TelemetryLineAdapter
import ru.garratra.stop.stops_list.StopsLineAdapter
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.BitmapBuilder
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

abstract class TransportCardView(context: Context, attrs: AttributeSet) : MainCardView(context, attrs), DefaultBaseCardView.ResetFavoriteListener {

    /**
     * Index into telemetryDetail.directions that getStops and drawTelemetryPolylines read, so it
     * must stay below the size of a non-empty directions list.
     */
    protected var currentDirection = 0
    /**
     * Index into the chosen direction's routePaths, or into routePath when there are no
     * directions; it must be in range for whichever list is used.
     */
    protected var currentMultiRoute = 0
    /**
     * When set, dispose passes it to findTelemetry with false as it closes the card.
     */
    var markerId: Long? = null
    /**
     * Assigned in setCardData; loadComments reads it, so calling loadComments before setCardData
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var transportId: String
    /**
     * Starts as the transit blue and is replaced by telemetryDetail.getColor in
     * drawTelemetryPolylines; drawStops uses it for stops that are not current.
     */
    var lineColor: Int = ContextCompat.getColor(context, R.color.route_transit_blue)
    internal val commentAdapter = MapCardCommentAdapter()
    protected val binding by lazy { CardSspTransportBinding.bind(this) }

    protected var telemetryDetail: TelemetryDetail? = null

    /**
     * Opening a stop card reads telemetryDetail with !!, so it must be set by then, and the
     * hosting context must implement BuildRouteToCardListener.
     */
    private val setScheduleClickedListener = object : StopsLineAdapter.OnSetScheduleClickedListener {
        override fun showStopCard(stopId: String) {
            MapHelpersKit.getCardManager().showStopCard(stopId, telemetryDetail!!.id, context as DefaultBaseCardView.BuildRouteToCardListener)
        }

        override fun onSetScheduleButtonClick() {
        }
    }

    /**
     * Set by logEvent and read when the sheet expands to pick the shuttle or the plain transport
     * analytics event.
     */
    private var shuttleTransport = false

    protected val stopsLineAdapter = StopsLineAdapter(context, setScheduleClickedListener)
    protected val telemetryLineAdapter = TelemetryLineAdapter()
    /**
     * Analytics event name reported in manageFavorite when a route becomes a favorite.
     */
    protected var eventFavorite = ""
    protected val transportCongestionHelper = TransportCongestionHelper(context)

    override fun setCardData(baseData: BaseData?) {
        super.setCardData(baseData)

        MapHelpersKit.getViewHolder().favoriteTransportButtonView?.setVisibleButton(false)

        // A null baseData throws here, after super.setCardData has already run.
        transportId = baseData!!.id

        MapHelpersKit.getRouteLines().setRouteLayersVisibility(context, "none")
        // The stops-layer hide is posted to the main looper, so it runs on a later pass of the
        // main thread rather than inside this call.
        Handler(Looper.getMainLooper()).post {
            LayerHelper.visibilityLayer("pref_STOPS", "none", false, context, (context.applicationContext as MGPApplication).map)
        }

        // Subclass layout runs before the lists are bound and comments load.
        initLayout(baseData)

        binding.transportCardCommentsRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.transportCardCommentsRecyclerView.adapter = commentAdapter
        binding.transportCardCommentsRecyclerView.isNestedScrollingEnabled = true
        binding.transportCardCommentsRecyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        binding.transportLineRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.transportLineRecyclerView.adapter = stopsLineAdapter
        binding.transportLineRecyclerView.isNestedScrollingEnabled = true

        // false appends to the comment list without clearing it first.
        loadComments(false)

        initButtons()

        showTestModeHintIfNeeded(baseData)
    }

    /**
     * Shows the region hint only when the data is a TelemetryDetail with testMode set; any other
     * BaseData is ignored.
     */
    private fun showTestModeHintIfNeeded(data: BaseData) {
        (data as? TelemetryDetail)?.takeIf { it.testMode }?.let {
            MoscowRegionHint.showMoscowRegionHint(context)
        }
    }

    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        super.initCardView(container, offset, singleCheckAction)

        hideDashboardButtons()

        MapHelpersKit.getMapButtonTrafficManager().showCongestionTooltip()
        MapHelpersKit.getMapButtonTrafficManager().setCongestionButtonVisibility(View.VISIBLE)

        binding.congestionSwitch.isChecked = MapHelpersKit.getMapUiHelper().congestionModeIsActive()
        binding.congestionSwitch.setOnCheckedChangeListener { _, isChecked -> congestionSwitchChecked(isChecked) }

        generateCongestionGradationView(
                arrayOf(R.string.application___high, R.string.application___middle, R.string.application___low, R.string.application___no_data),
                arrayOf(R.color.high_congestion, R.color.medium_congestion, R.color.low_congestion, R.color.brown_grey))

        // Without telemetryDetail the method stops here, so no polylines, gaps or message icon are
        // drawn.
        val detail = telemetryDetail ?: return
        drawTelemetryPolylines(detail)

        if (MapHelpersKit.getMapUiHelper().congestionModeIsActive()) {
            // Gaps are drawn only while congestion mode is on; the polylines above are drawn in
            // both modes.
            drawGaps(telemetryDetail ?: return)
        }

        // All messages go to InfoMessageHelper, but the icon depends only on the first one: type
        // "close" picks close_message, any other type picks notification_message.
        telemetryDetail?.messages?.takeIf { it.isNotEmpty() }?.let {
            telemetryDetail?.messages?.first()?.also { message ->
                InfoMessageHelper.setInfoMessage(telemetryDetail?.messages!!)
                binding.messageIcon.setImageDrawable(
                    ContextCompat.getDrawable(context,
                        if (message.type == "close") R.drawable.close_message else R.drawable.notification_message
                    )
                )
                binding.messageIcon.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Switches the mode, refetches telemetry, refreshes the congestion bar and both lists, then
     * removes the route lines and redraws them so they match the new mode. The subclass hook runs
     * last, and only when telemetryDetail is set.
     */
    private fun congestionSwitchChecked(activated: Boolean) {

        MapHelpersKit.getMapButtonTrafficManager().updateCongestionIcon(activated)
        MapHelpersKit.getMapUiHelper().setCongestionMode(activated)

        MapHelpersKit.getTelemetryManager()?.clearTelemetry()
        MapHelpersKit.getTelemetryManager()?.requestTelemetry()
        updateCongestionBar()
        telemetryLineAdapter.notifyDataSetChanged()
        stopsLineAdapter.notifyDataSetChanged()

        MapHelpersKit.getTransportLines().removePolyLinesAndMarkers(context)

        val detail = telemetryDetail ?: return
        drawTelemetryPolylines(detail)
        onCongestionChanged(activated)
    }

    /**
     * Setting isChecked fires the switch listener, and so congestionSwitchChecked, only when the
     * checked state actually changes.
     */
    fun changeCongestionSwitch(activated: Boolean) {
        binding.congestionSwitch.isChecked = activated
    }

    /**
     * Stops are picked in this order: directions[currentDirection].routePaths[currentMultiRoute],
     * then routePath[currentMultiRoute], then the flat stops list. For example, with no directions
     * and routePath holding two paths and currentMultiRoute 1, the stops of the second path are
     * copied. A direction that has no route paths falls through to routePath. Only the first
     * branch returns the stored list itself; the other two return new ArrayList copies.
     */
    protected fun getStops(baseData: TelemetryDetail): List<DirectionStop> {
        if (!baseData.directions.isNullOrEmpty()) {
            if (!baseData.directions[currentDirection].routePaths.isNullOrEmpty()) {
                return baseData.directions[currentDirection].routePaths?.get(currentMultiRoute)?.stops!!
            }
        }
        return if (baseData.routePath.isNullOrEmpty()) {
            ArrayList(baseData.stops)
        } else {
            ArrayList(baseData.routePath[currentMultiRoute].stops)
        }
    }

    /**
     * Records which kind of card this is for the expand event in onChangeState and reports the
     * matching short-info event; the number goes only with the non-shuttle event.
     */
    protected fun logEvent(isShuttle: Boolean, number: String?) {
        shuttleTransport = when(isShuttle) {
            true -> { Analytics.reportEvent("shuttle_page_short_info"); true; }
            false -> { Analytics.reportEvent("ts_cc", number); false; }
        }
    }

    abstract fun initLayout(baseData: BaseData)

    /**
     * Guests or users who do not exist are sent to auth with RC_LOGIN_CHAT; other users open the
     * support chat directly.
     */
    private fun initButtons() {
        binding.reportProblemButton.setOnClickListener {
            if ((context.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
                AuthActivity.showAuth(context as Activity, ActivityRequestHandler.RC_LOGIN_CHAT)
            } else {
                Analytics.reportEvent("menu_open_support")
                context.startActivity(Intent(context, ChatActivity::class.java))
            }
        }
    }

    /**
     * Builds one legend label per string, with its color taken from the same index, so arrayColors
     * must be at least as long as arrayStrings. Old labels are removed first, so calling it again
     * does not add duplicates. Every label after the first gets a 24 dp start margin; the first
     * keeps default layout params.
     */
    private fun generateCongestionGradationView(arrayStrings: Array<Int>, arrayColors: Array<Int>) {

        binding.congestionGradationLayout.removeAllViews()

        arrayStrings.forEachIndexed { i, stringId ->
            val gradationTextView = TextView(context)
            gradationTextView.text = context.getString(stringId)
            gradationTextView.setTextColor(ContextCompat.getColor(context, R.color.brown_grey))
            gradationTextView.typeface = ResourcesCompat.getFont(context, R.font.proximanova_medium)
            if (i != 0) {
                with (LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)) {
                    marginStart = Utils.dp2px(resources, 24f).toInt()
                    gradationTextView.layoutParams = this
                }
            }
            gradationTextView.compoundDrawablePadding = Utils.dp2px(resources, 6f).toInt()
            gradationTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(generateCircleBitmap(arrayColors[i]), null, null, null)
            binding.congestionGradationLayout.addView(gradationTextView)
        }

    }

    /**
     * Draws a filled anti-aliased dot 10 dp across. For example, if dp2px gives 30f, the bitmap is
     * 30×30 px and the circle is centered at (15, 15) with radius 15.
     */
    private fun generateCircleBitmap(colorId: Int): BitmapDrawable {

        val size = Utils.dp2px(resources, 10f)
        val radius = size / 2
        val bitmap = Bitmap.createBitmap(size.toInt(), size.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()

        paint.isAntiAlias = true
        paint.isDither = true
        paint.isFilterBitmap = true

        paint.color = ContextCompat.getColor(context, colorId)
        canvas.drawCircle(radius, radius, radius, paint)

        return BitmapDrawable(resources, bitmap)
    }

    /**
     * Sends a delete request when the route is already a favorite and an add request otherwise.
     * Both use routeId, or fall back to id when routeId is null.
     */
    private fun getCall(telemetryDetail: TelemetryDetail) = if (telemetryDetail.isFavorite) {
        (context.applicationContext as MGPApplication).defaultRequestService.deleteRouteFromFavorites(telemetryDetail.routeId ?: telemetryDetail.id)
    } else {
        (context.applicationContext as MGPApplication).defaultRequestService.addRouteToFavorites(telemetryDetail.routeId ?: telemetryDetail.id)
    }

    /**
     * Sets the favorite icon from the current state; guests are sent to auth with RC_FAVORITE_CARD
     * instead of toggling. Sharing uses the same routeId-then-id fallback as getCall.
     */
    protected fun initActionButtons(telemetryDetail: TelemetryDetail) {
        binding.favTsButton.setCompoundDrawablesWithIntrinsicBounds(
            null,
            ContextCompat.getDrawable(context, getFavoriteDrawableId(telemetryDetail.isFavorite)),
            null,
            null
        )
        binding.favTsButton.setOnClickListener {
            if ((context.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
                AuthActivity.showAuth(context as Activity, ActivityRequestHandler.RC_FAVORITE_CARD)
            } else {
                manageFavorite(telemetryDetail)
            }
        }
        binding.shareButton.setOnClickListener {
            DeepLinkHelper.shareWithShortLink(context, "public_transport", telemetryDetail.routeId ?: telemetryDetail.id)
        }
    }

    /**
     * Retrofit calls onResponse for any HTTP reply, including error statuses, so isFavorite flips
     * whenever the server answers. The event is reported only on a change to favorite, and the
     * icon is redrawn from the new value. On failure nothing changes except a logged stack trace.
     */
    private fun manageFavorite(telemetryDetail: TelemetryDetail) {
        getCall(telemetryDetail).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                telemetryDetail.isFavorite = !telemetryDetail.isFavorite
                if (telemetryDetail.isFavorite) Analytics.reportEvent(eventFavorite, telemetryDetail.number)
                binding.favTsButton.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(context, getFavoriteDrawableId(telemetryDetail.isFavorite)),
                    null,
                    null
                )
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * Sends the toggle request again for the current detail; with no detail it does nothing.
     */
    override fun resetFavorite() {
        manageFavorite(telemetryDetail ?: return)
    }

    internal fun getFavoriteDrawableId(isFavorite: Boolean) =
        if (isFavorite) R.drawable.ic_favorite else R.drawable.icon_favorite

    /**
     * With update true the received comments replace the list; with false they are appended. A
     * response with no body or no data leaves the list as it is.
     */
    fun loadComments(update: Boolean) {
        (context.applicationContext as MGPApplication).defaultRequestService
            .getSSPComments(transportId)
            .enqueue(object : Callback<MapMessages> {
                override fun onResponse(call: Call<MapMessages>, response: Response<MapMessages>) {
                    val data = response.body()?.data ?: return
                    if (update) commentAdapter.comments.clear()
                    commentAdapter.comments.addAll(data)
                    commentAdapter.notifyDataSetChanged()
                }

                override fun onFailure(call: Call<MapMessages>, t: Throwable) {
                    t.printStackTrace()
                }
            })
    }

    /**
     * Hiding the sheet removes the congestion button and tooltip; expanding it reports the
     * full-info event chosen by shuttleTransport.
     */
    override fun onChangeState(state: Int, stateExtraActions: DefaultBaseCardView.OnStateChangedExtraActions) {
        super.onChangeState(state, stateExtraActions)
        when (state) {
            BottomSheetBehavior.STATE_HIDDEN -> {
                MapHelpersKit.getMapButtonTrafficManager().setCongestionButtonVisibility(View.GONE)
                MapHelpersKit.getMapButtonTrafficManager().hideCongestionTooltip()
            }
            BottomSheetBehavior.STATE_EXPANDED -> {
                Analytics.reportEvent(if (shuttleTransport) "shuttle_page_full_info" else "ts_fc")
            }
        }
    }

    /**
     * Restores what setCardData and initCardView changed. It shows the favorite button again and
     * reloads its route, removes the drawn lines and markers, and hides the congestion controls.
     * It also makes the route layers and the stops layer visible again, clears the filtered route
     * ids and removes the card's own stops layer.
     */
    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container, disposeExtraAction)

        MapHelpersKit.getViewHolder().favoriteTransportButtonView?.setVisibleButton(true)
        MapHelpersKit.getViewHolder().favoriteTransportButtonView?.loadFavoriteRoute()


        MapHelpersKit.getTransportLines().removePolyLinesAndMarkers(context)
        MapHelpersKit.getMapButtonTrafficManager().setCongestionButtonVisibility(View.GONE)
        MapHelpersKit.getMapButtonTrafficManager().hideCongestionTooltip()

        MapHelpersKit.getRouteLines().setRouteLayersVisibility(context,"visible")

        markerId?.let {
            MapHelpersKit.getTelemetryManager()?.findTelemetry(it, false)
        }

        telemetryDetail?.let {
            // isSberShuttle is compared with true, so a null result counts as not a shuttle.
            if (it.isSberShuttle() == true) {
                MapHelpersKit.getMapButtonsHelper().setOpenDrawerButton()
                MapHelpersKit.getMapButtonsHelper().changeButtonsVisibility(true)
            }
        }

        MapHelpersKit.getTelemetryManager()?.clearFilteredRouteIds()

        LayerHelper.visibilityLayer("pref_STOPS", "visible", false, context, (context.applicationContext as MGPApplication).map)
        StopsLayerHelper.removeStopsLayer(context)
    }

    /**
     * The congestion request targets the last stop marked current, or an empty id when no stop is
     * marked. With no gaps it is sent at once, and only if stops is not null. With gaps, stops are
     * drawn first and the request is posted on this view's queue.
     */
    protected open fun drawGaps(telemetryDetail: TelemetryDetail, isFirstLoad: Boolean = true) {
        if (telemetryDetail.gaps.isNullOrEmpty()) {
            if (telemetryDetail.stops != null) {
                transportCongestionHelper.getPathCongestion(context,
                    isFirstLoad,
                    telemetryDetail.stops?.findLast { it.current == true }?.id ?: ""
                )
            }
        } else {
            drawStops(telemetryDetail)
            // Request path congestion for the last current stop after a 10 s delay
            postDelayed({
                transportCongestionHelper.getPathCongestion(context,
                    isFirstLoad,
                    telemetryDetail.stops?.findLast { it.current == true }?.id ?: ""
                )
            }, 10000)
        }
    }

    /**
     * Hook called at the end of congestionSwitchChecked; the base version does nothing.
     */
    open fun onCongestionChanged(enabled: Boolean) {

    }

    abstract fun updateCongestionBar()

    /**
     * Chooses what to draw in this order: the current direction's route paths (with true as the
     * fifth argument), then routePath (with isSberShuttle as that argument), then the encoded
     * polyline. lineColor is refreshed first, so drawStops below uses this route's color. Stops
     * are drawn in every case, even when no line is.
     */
    protected fun drawTelemetryPolylines(telemetryDetail: TelemetryDetail) {
        val isCongestionMode = MapHelpersKit.getMapUiHelper().congestionModeIsActive()
        val greyColor = ContextCompat.getColor(context, R.color.brown_grey)

        val directions = telemetryDetail.directions
        lineColor = telemetryDetail.getColor(context)
        if (!directions.isNullOrEmpty()) {
            val routePaths = telemetryDetail.directions[currentDirection].routePaths

            MapHelpersKit.getTransportLines().drawTelemetryPolyline(context, routePaths, lineColor, lineColor, true, currentMultiRoute)
        } else {
            if (!telemetryDetail.routePath.isNullOrEmpty()) {
                val routePaths = telemetryDetail.routePath
                MapHelpersKit.getTransportLines().drawTelemetryPolyline(context, routePaths, lineColor, lineColor, telemetryDetail.isSberShuttle(), currentMultiRoute)
            } else if (telemetryDetail.encodedPolyline != null) {
                MapHelpersKit.getTransportLines().drawLine(context, telemetryDetail.encodedPolyline, lineColor, false)
            }
        }
        drawStops(telemetryDetail)
    }

    /**
     * The first and last stops get the tab-style icon, or every stop does for a sber-shuttle. For
     * example, with 5 stops on a normal route, indices 0 and 4 get it. Stops marked current use
     * the tomato color; current must be non-null on every stop. Marker drawing is posted to the
     * view queue, while the stops layer is built right away. Only the last marker is drawn with
     * true as its final argument.
     */
    protected fun drawStops(telemetryDetail: TelemetryDetail) {
        val stops = getStops(telemetryDetail)
        val drawAllStopIconsFinal = drawAllStopIconsFinal(telemetryDetail)
        stops.forEachIndexed { index, stop ->
            val isStopOnTab = index == 0 || index == (stops.size -1) || drawAllStopIconsFinal
            val position = LatLng(stop.lat, stop.lon)
            val edgeMarkerColor = if(stop.current!!) ContextCompat.getColor(context, R.color.tomato) else lineColor
            val edgeMarkerBitmap = BitmapBuilder.getInstance().getEdgeStopIcon(context, edgeMarkerColor, isStopOnTab)
            post { MapHelpersKit.getTransportLines().drawEdgeMarker(context, position, edgeMarkerBitmap, index == stops.size - 1) }
        }

        StopsLayerHelper.buildStopsLayer(stops, telemetryDetail.type, context, telemetryDetail)
    }

    /**
     * True only when shuttleType is exactly "sber-shuttle"; a null or any other type gives false.
     */
    private fun drawAllStopIconsFinal(telemetryDetail: TelemetryDetail): Boolean {
        return telemetryDetail.shuttleType?.let {
            "sber-shuttle" == it
        } ?: false
    }

    /**
     * If the message view handles back, the card stays open and false is returned; otherwise the
     * card hides and reports true.
     */
    override fun onBackPressed(): Boolean {
        return if (binding.transportMessageView.onBackPressed()){
            false
        }else {
            hide()
            true
        }
    }
}
