/*
 * Shows the card for one transport route: its number and colours, its direction or end stop, its
 * stop list and its line on the shared map. initLayout picks between two data shapes, a list of
 * directions (each with its own route paths) or a flat routePath list, and wires the matching
 * controls. currentDirection and currentMultiRoute, held by the base class, select the active
 * path, and getPathId turns them into the id used for the stops list and congestion requests.
 * Changing either index is followed by clearing the map and redrawing through drawLine or
 * drawTelemetryPolylines, and congestion results come back through onPathLoaded.
 */
package ru.garratra.card.view.ts

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.card.utils.MoscowRegionHint
import ru.garratra.core__android.BindingUtils
import ru.garratra.core__android.images
import ru.garratra.data.telemetry.Gap
import ru.garratra.data.telemetry.TelemetryDetail
import ru.garratra.databinding.PickerDialogDirectionsBinding
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.reportEvent

class TransportRouteCard(context: Context, attrs: AttributeSet) :
    TransportCardView(context, attrs),
    TransportCongestionHelper.OnPathLoadListener {

    /**
     * Built once in createSelectDayDialog and reused for every tap, so the picker keeps its last
     * position between openings.
     */
    private lateinit var selectDayDialog: AlertDialog
    /**
     * Picker index chosen but not yet applied; it only becomes currentDirection when the set
     * button is pressed.
     */
    private var tempPickerValue = 0

    /**
     * baseData must be a TelemetryDetail, or the cast throws ClassCastException. The route is also
     * stored in telemetryDetail because later callbacks read it from there.
     */
    override fun initLayout(baseData: BaseData) {
        eventFavorite = "add_favorite_route"
        binding.congestionContainer.isVisible = false
        binding.congestionForecastMessage.isVisible = true
        val routeDetail = baseData as TelemetryDetail
        telemetryDetail = routeDetail
        transportCongestionHelper.listener = this
        // The path id is passed as a function, so it is computed from currentDirection and
        // currentMultiRoute when the helper calls it, not fixed now.
        transportCongestionHelper.updateCongestionBarForTsRoute(binding) { getPathId(telemetryDetail!!) }
        initActionButtons(telemetryDetail!!)

        if (telemetryDetail!!.regional) MoscowRegionHint.showMoscowRegionHint(context)
        setShortData(baseData)
        logEvent(baseData.cityShuttle, baseData.number)
        MapHelpersKit.transportLines.removePolyLinesAndMarkers(context)
        // Limits live telemetry on the map to vehicles of this route id.
        MapHelpersKit.telemetryManager?.setFilteredRouteIds(arrayListOf(routeDetail.id))
        val directions = routeDetail.directions
        if (!directions.isNullOrEmpty()) {
            // currentDirection must be a valid index into directions. The label reads first stop,
            // then last stop, e.g. "A -> B".
            val direction = routeDetail.directions[currentDirection]
            binding.directionText.text =
                direction.firstStopName + " -> " + direction.lastStopName
            // The picker is only built when there is a real choice. With a single direction the
            // disclosure arrow is hidden and tapping does nothing.
            if (directions.size > 1) {
                createSelectDayDialog(routeDetail)
                binding.directionContainer.setOnClickListener {
                    selectDayDialog.show()
                    // The buttons are hidden after show, once the dialog's views exist. Selection
                    // is confirmed by the layout's own set button instead.
                    selectDayDialog.getButton(AlertDialog.BUTTON_POSITIVE).visibility = View.GONE
                    selectDayDialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility = View.GONE
                }
            } else {
                binding.disclosureDirection.isVisible = false
            }
            // The back-way toggle appears only when the current direction has at least two paths.
            // It flips currentMultiRoute between 0 and 1 and reverses the label order to match.
            if (direction.routePaths != null && direction.routePaths.size > 1) {
                binding.backWayContainer.isVisible = true
                binding.showWayBack.setOnClickListener {
                    reportEvent("back_way_button_pushed")
                    val detail = baseData as TelemetryDetail
                    val directionItem = detail.directions!![currentDirection]
                    if (currentMultiRoute == 0) {
                        currentMultiRoute = 1
                        binding.showWayBack
                            .text = resources.getString(R.string.show_way)
                        binding.directionText
                            .text = directionItem.lastStopName + " -> " +
                                directionItem.firstStopName
                    } else {
                        currentMultiRoute = 0
                        binding.showWayBack
                            .text = resources.getString(R.string.show_way_back)
                        binding.directionText
                            .text = directionItem.firstStopName + " -> " +
                                directionItem.lastStopName
                    }
                    // Redraws the map and stops with the path chosen by the new currentMultiRoute.
                    drawLine(detail)
                }
            } else {
                binding.backWayContainer.isVisible = false
            }
        } else if (!routeDetail.routePath.isNullOrEmpty()) {
            binding.descript.text = context.getString(R.string.ir_to_stop_cap)
            binding.directionText.text = routeDetail.routePath[currentMultiRoute].endStopName
            binding.disclosureDirection.isVisible = false
            if (routeDetail.routePath.size > 1) {
                binding.backWayContainer.isVisible = true
                binding.showWayBack.setOnClickListener {
                    reportEvent("back_way_button_pushed")
                    val detail = baseData as TelemetryDetail
                    if (currentMultiRoute == 0) {
                        // Only the switch from path 0 to path 1 turns the congestion switch off.
                        // Switching back leaves it as it is.
                        changeCongestionSwitch(false)
                        currentMultiRoute = 1
                        binding.showWayBack
                            .text = resources.getString(R.string.show_way)
                    } else {
                        currentMultiRoute = 0
                        binding.showWayBack
                            .text = resources.getString(R.string.show_way_back)
                    }
                    val pathItem = detail.routePath!![currentMultiRoute]
                    binding.directionText.text = pathItem.endStopName
                    drawLine(detail)
                }
            } else {
                binding.backWayContainer.isVisible = false
            }
        }
        // The stops list is built for the path chosen above, so it must run after currentDirection
        // and currentMultiRoute are settled.
        val colorLine = routeDetail.getColor(context)
        val stops = getStops(routeDetail)
        stopsLineAdapter.initStops(stops, null, getPathId(routeDetail), colorLine, true)
    }

    override fun updateCongestionBar() {
        transportCongestionHelper.updateCongestionBarForTsRoute(binding) { getPathId(telemetryDetail!!) }
    }

    /**
     * Fills the header. A remote icon wins over the bundled drawable. color and fontColor go
     * through Color.parseColor, which throws IllegalArgumentException on a malformed colour
     * string.
     */
    private fun setShortData(телеметрияТС: TelemetryDetail) {
        binding.transportNumberTextView.text = телеметрияТС.number
        if (телеметрияТС.icon == null) {
            binding.transportIcon.setImageResource(телеметрияТС.drawableId)
        } else {
            телеметрияТС.icon?.let {
                images.load(it).into(binding.transportIcon)
            }
        }
        binding.hiddenDivider.isVisible = false
        binding.companyTextView.isVisible = false
        binding.tsNumberTextView.isVisible = false
        binding.transportNumberTextView.setBackgroundColor(Color.parseColor(телеметрияТС.color))
        binding.transportNumberTextView.setTextColor(Color.parseColor(телеметрияТС.fontColor))
    }

    private fun createSelectDayDialog(items: TelemetryDetail) {
        val selectDayDialogBuilder = AlertDialog.Builder(context)
        // Inflates the picker layout against the activity view with id directions_picker_dialog,
        // so context must be an Activity.
        val pickerDialogBinding = BindingUtils.createBinding<PickerDialogDirectionsBinding>(
            context as Activity,
            (context as Activity).findViewById<View>(R.id.directions_picker_dialog) as ViewGroup,
            PickerDialogDirectionsBinding::inflate
        )
        val directions = arrayListOf<String>()
        for (item in items.directions!!) {
            directions.add(item.firstStopName + " -> " + item.lastStopName)
        }

        pickerDialogBinding.directionsPicker.minValue = 0
        // Indices map one to one onto directions; with 3 directions the picker spans 0..2 and
        // shows the three "first -> last" labels.
        pickerDialogBinding.directionsPicker.maxValue = directions.size - 1
        pickerDialogBinding.directionsPicker.displayedValues = directions.toTypedArray()
        // Scrolling stops at the first and last entries instead of wrapping around.
        pickerDialogBinding.directionsPicker.wrapSelectorWheel = false
        pickerDialogBinding.directionsPicker.setDividerColor()
        pickerDialogBinding.directionsPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            tempPickerValue = newVal
        }
        pickerDialogBinding.setDirectionButton.setOnClickListener {
            // Picking the direction already shown only closes the dialog. Otherwise the direction
            // is applied, the back-way toggle resets to path 0, and it is shown unless the new
            // direction has exactly one path.
            if (tempPickerValue != currentDirection) {
                currentDirection = tempPickerValue
                binding.directionText.text = directions[tempPickerValue]
                currentMultiRoute = 0
                binding.backWayContainer.isVisible =
                    items.directions[currentDirection].routePaths!!.size != 1
                binding.showWayBack.text = resources.getString(R.string.show_way_back)
                MapHelpersKit.transportLines.removePolyLinesAndMarkers(context)
                // The map is cleared first so the old direction's polylines don't stay under the
                // new ones.
                drawTelemetryPolylines(items)
                telemetryLineAdapter.telemetryStops.clear()
                telemetryLineAdapter.telemetryStops.addAll(getStops(items))
                telemetryLineAdapter.notifyDataSetChanged()
            }
            selectDayDialog.cancel()
            // Posted so the short view is measured after the new label has been laid out; the map
            // buttons are then resized to that height.
            post {
                setShortViewHeight(binding.shortView.height)
                MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(
                    binding.shortView.height
                )
            }
        }
        selectDayDialogBuilder.setView(pickerDialogBinding.root)
        selectDayDialog = selectDayDialogBuilder.create()
    }

    // Swaps the picker's private selection divider drawable via reflection
    private fun NumberPicker.setDividerColor() {
        // Looks for the picker's private field by name and replaces its drawable. If no field
        // matches, nothing changes. A failure while setting it is printed and ignored.
        val fields = NumberPicker::class.java.declaredFields
        for (pf in fields) {
            if (pf.name == "mSelectionDivider") {
                try {
                    pf.isAccessible = true
                    pf[this] = ContextCompat.getDrawable(context, R.drawable.number_divider)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                break
            }
        }
    }

    /**
     * Clears the map and rebuilds the stops list for the current path id. Polylines are drawn from
     * the stored telemetryDetail, not from the argument.
     */
    private fun drawLine(routeDetail: TelemetryDetail) {
        MapHelpersKit.transportLines.removePolyLinesAndMarkers(context)
        val colorLine = routeDetail.getColor(context)
        val stops = getStops(routeDetail)
        stopsLineAdapter.initStops(stops, null, getPathId(routeDetail), colorLine, true)
        stopsLineAdapter.notifyDataSetChanged()
        drawTelemetryPolylines(telemetryDetail!!)
    }

    /**
     * Order of choice: the active direction's path at currentMultiRoute, then the route id itself
     * when there is no routePath, then routePath[currentMultiRoute]. E.g. with no directions, two
     * routePath entries and currentMultiRoute 1, the result is routePath[1].id.
     */
    private fun getPathId(routeDetail: TelemetryDetail) =
        if (!routeDetail.directions.isNullOrEmpty() &&
            !routeDetail.directions[currentDirection].routePaths.isNullOrEmpty()
        ) {
            // Throws if currentMultiRoute is past the end of routePaths or that path has a null
            // id.
            routeDetail.directions[currentDirection].routePaths?.get(currentMultiRoute)?.id!!
        } else if (routeDetail.routePath.isNullOrEmpty()) {
            routeDetail.id
        } else {
            routeDetail.routePath[currentMultiRoute].id
        }

    override fun onCongestionChanged(enabled: Boolean) {
        super.onCongestionChanged(enabled)
        if (enabled) {
            stopsLineAdapter.gaps.clear()
            // Old gaps are cleared before the request so the list doesn't mix results from two
            // paths. Passing false makes the answer arrive in onPathLoaded with onInit false.
            transportCongestionHelper.getPathCongestion(context, false, getPathId(telemetryDetail!!))
        }
    }

    /**
     * On the first load the gaps are drawn over the existing line. On later loads the line is
     * redrawn first, because drawLine clears the map and would erase gaps drawn before it.
     */
    override fun onPathLoaded(onInit: Boolean, gaps: List<Gap>) {
        if (onInit) {
            MapHelpersKit.transportLines.drawGaps(context, gaps)
            stopsLineAdapter.updateListWithGaps(gaps)
        } else {
            drawLine(telemetryDetail!!)
            MapHelpersKit.transportLines.drawGaps(context, gaps)
            stopsLineAdapter.updateListWithGaps(gaps)
        }
    }
}
