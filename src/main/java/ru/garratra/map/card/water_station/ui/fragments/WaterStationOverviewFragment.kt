/*
 * Fills a water station card's overview from two LiveData streams on a WaterStationCardViewModel
 * taken from a child DI container. Station data sets the address, the distance and walking time
 * from the application's current location, a route button, opening hours, an optional description
 * and the transfer route list. A "show more" control appears only when the description does not
 * fit, and it opens a full-height panel with the whole text. Nearby subway data rebuilds a
 * container of inflated rows. The binding is created in onCreateView before onViewCreated
 * registers the observers, because every observer callback writes through it.
 */
package ru.garratra.map.card.water_station.ui.fragments

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng

import kotlin.math.ceil

import kotlinx.collections.immutable.persistentListOf

import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.common.DividerItemDecorator
import ru.garratra.core.lazyGet
import ru.garratra.core__android.images
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentWaterStationOverviewBinding
import ru.garratra.main.helpers.InformationMessageHelper
import ru.garratra.map.card.ui.adapters.WaterTransferRouteAdapter
import ru.garratra.map.card.ui.adapters.WaterTransferRouteListener
import ru.garratra.map.card.water_station.data.model.SubwayNearItem
import ru.garratra.map.card.water_station.data.model.WaterStationData
import ru.garratra.map.card.water_station.ui.WaterStationCardViewModel
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.MapUtils
import ru.garratra.utils.Utils

class WaterStationOverviewFragment : Fragment(), DIAware, WaterTransferRouteListener {

    private var binding by onDestroyNullable<FragmentWaterStationOverviewBinding>()

    // Sub-DI extending the closest parent DI, resolved lazily
    override val di: DI = closestDI().provideDelegate(this, null).let { parentDI ->
        DI.lazy(false) { extend(parentDI.value, copy = Copy.NonCached) }
    }

    /**
     * Resolved from this fragment's own di on first access, so the view model comes from the
     * extended container.
     */
    private val _waterStationCardViewModel by instance<WaterStationCardViewModel>()
    /**
     * Built once on first use and reused across every initUI call, with this fragment attached as
     * its listener so row clicks reach onTransferRouteClicked.
     */
    private val _transfersAdapter by lazyGet {
        WaterTransferRouteAdapter().apply { attachListener(this@WaterStationOverviewFragment) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWaterStationOverviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null station data is skipped, so the last filled values stay on screen.
        _waterStationCardViewModel.waterStationData.observe(viewLifecycleOwner) { it?.let { initUI(it) } }
        // A null list hides both the header and the container. A non-null list first clears the
        // container, so a repeated emission replaces the rows instead of adding to them; an empty
        // list leaves the header visible with no rows.
        _waterStationCardViewModel.nearSubwayData.observe(viewLifecycleOwner) {
            if (it == null) nearSubwayVisible(false)
            else {
                binding.fragmentWaterStationOverviewNearMetro.removeAllViews()
                nearSubwayVisible(true)
                it.forEach { item -> addSubway(item) }
            }
        }
    }

    override fun onTransferRouteClicked(id: String) {
        // Opens the card of the clicked transfer by its id, passing the "water-route" tag.
        MapHelpersKit.cardManager.showCardByObjectId(id, "water-route")
    }

    override fun onDestroy() {
        // viewLifecycleOwner throws when no view exists, so the observers are removed only while a
        // view is present.
        if (view != null) {
            _waterStationCardViewModel.waterStationData.removeObservers(viewLifecycleOwner)
            _waterStationCardViewModel.nearSubwayData.removeObservers(viewLifecycleOwner)
        }
        super.onDestroy()
    }

    private fun addSubway(subwayNearItem: SubwayNearItem) {
        // Inflated against the container for its layout params but not attached, so addView below
        // attaches each row exactly once.
        val itemView = LayoutInflater.from(context).inflate(
            R.layout.view_subway_item_water,
            binding.fragmentWaterStationOverviewNearMetro,
            false
        )
        val subwayName = itemView?.findViewById<TextView>(R.id.subwayName)
        val routeName = itemView?.findViewById<TextView>(R.id.routeName)
        val subwayNumber = itemView?.findViewById<ImageView>(R.id.subwayNumber)
        val subwayDistance = itemView?.findViewById<TextView>(R.id.subwayDistance)
        subwayName?.text = subwayNearItem.name
        routeName?.text = subwayNearItem.routeName
        subwayNumber?.let { images.load(subwayNearItem.mapIcon).into(it) }

        // The distance is shown as given, followed by the km string, with no conversion or
        // rounding.
        subwayDistance?.text = "${subwayNearItem.distance} ${getString(R.string.km)}"
        binding.fragmentWaterStationOverviewNearMetro.addView(itemView)
    }

    /**
     * Builds a filled, anti-aliased circle 24 dp on each side; Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    private fun circleDraw(color: String): ShapeDrawable {
        val circle = ShapeDrawable(OvalShape())
        circle.paint.style = Paint.Style.FILL
        circle.paint.isAntiAlias = true
        circle.paint.color = Color.parseColor(color)
        circle.intrinsicHeight = Utils.dp2px(requireContext().resources, 24f).toInt()
        circle.intrinsicWidth = Utils.dp2px(requireContext().resources, 24f).toInt()
        return circle
    }

    private fun nearSubwayVisible(isVisible: Boolean) {
        // The container and its header are always shown or hidden together.
        binding.fragmentWaterStationOverviewNearMetro.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.fragmentWaterStationOverviewHeaderMetro.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    private fun initUI(data: WaterStationData) {
        binding.fragmentWaterStationOverviewBodyAddress.text = data.address

        (this.context?.applicationContext as MGPApplication).currentLocation?.let {
            // Runs only when the application has a current location; otherwise the distance text,
            // walking time and route button click handler keep whatever they held before. For
            // example, a distance of 1000 gives 1000 / 66.67 = 14.99, truncated to 14 minutes.
            val distance = MapUtils.distance(
                Point.fromLngLat(it.longitude, it.latitude),
                Point.fromLngLat(data.location.lon, data.location.lat)
            )
            binding.fragmentWaterStationOverviewBodyAddressDistance.text =
                CommonUtils.getDistanceString(requireContext(), distance.toInt())
            // 66.67 metres per minute is a walking pace of about 4 km/h
            binding.fragmentWaterStationOverviewBodyAddressTime.text = timeString(distance.div(66.67).toInt())
            binding.fragmentWaterStationOverviewBodyBtn.setOnClickListener {
                // The click builds a route to the station's coordinates with its address as the
                // label and the "route_by_object" tag; nothing happens when the view model has no
                // listener.
                _waterStationCardViewModel.listener?.buildRoute(
                    LatLng(data.location.lat, data.location.lon),
                    data.address,
                    "route_by_object"
                )
            }
        }

        // A null range for today falls back to the around-the-clock string.
        binding.fragmentWaterStationOverviewTextViewBodyTimeWork.text =
            data.todayOpeningHours.range ?: getString(R.string.parking_card_around_the_clock)

        if (data.details != null) {
            binding.fragmentWaterStationOverviewBodyDescription.text = data.details
            binding.fragmentWaterStationOverviewBodyDescription.visibility = View.VISIBLE
            binding.fragmentWaterStationOverviewHeaderDescription.visibility = View.VISIBLE

            // Measured sizes are valid only once the view is laid out with no layout pending, so
            // the cut-off check runs at once in that case. Otherwise it waits for the next layout
            // pass, and the listener removes itself so it runs only once.
            if (binding.fragmentWaterStationOverviewBodyDescription.let { it.isLaidOut && !it.isLayoutRequested }) {
                binding.fragmentWaterStationOverviewShowMore.visibility =
                    if (isEllipsized(binding.fragmentWaterStationOverviewBodyDescription)) View.VISIBLE else View.GONE
            } else {
                binding.fragmentWaterStationOverviewBodyDescription.addOnLayoutChangeListener(
                    object :
                        View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            v.removeOnLayoutChangeListener(this)

                            binding.fragmentWaterStationOverviewShowMore.visibility =
                                if (isEllipsized(binding.fragmentWaterStationOverviewBodyDescription)) View.VISIBLE else View.GONE
                        }
                    })
            }

            // The panel gets the same data, so it shows the full description that may be cut off
            // here.
            binding.fragmentWaterStationOverviewShowMore.setOnClickListener {
                configureInfoPanel(data)
            }
        } else {
            // Without details, the description, its header and the show-more control are all
            // hidden.
            binding.fragmentWaterStationOverviewShowMore.visibility = View.GONE
            binding.fragmentWaterStationOverviewBodyDescription.visibility = View.GONE
            binding.fragmentWaterStationOverviewHeaderDescription.visibility = View.GONE
        }

        // The title's visibility is set from whether any transfers exist, and the list then copies
        // it, so both are hidden for an empty list and shown otherwise.
        binding.waterRoutesTitle.also {
            it.visibility = if (data.transfers.isEmpty()) View.GONE else View.VISIBLE
        }.apply { binding.waterRoutesList.visibility = this.visibility }

        binding.waterRoutesList.adapter = _transfersAdapter
        // initUI runs on every station emission, so the count check keeps dividers from stacking
        // up on the same list.
        if (binding.waterRoutesList.itemDecorationCount == 0)
            binding.waterRoutesList.addItemDecoration(DividerItemDecorator(requireContext(), 1))
        // Each transfer becomes one adapter item in the same order, carrying its id, number text,
        // background and font colours, name and whether it is an electric transfer.
        with(_transfersAdapter) {
            submitList(
                persistentListOf<WaterTransferRouteAdapter.Item>().builder().apply {
                    data.transfers.forEach {
                        add(
                            WaterTransferRouteAdapter.Item(
                                it.id,
                                it.number.value,
                                it.number.backgroundColor.valueInt,
                                it.number.fontColor.valueInt,
                                it.name,
                                it.isElectroTransfer()
                            )
                        )
                    }
                }.build()
            )
        }
    }

    /**
     * Minutes under 60 show alone. Otherwise hours and leftover minutes are shown: 135 gives hour
     * 2 and 135 - 120 = 15, so "2" with the str_h text, then "15" with the str_m text. An exact
     * hour such as 60 still shows "0" minutes.
     */
    private fun timeString(time: Int): String {
        return if (time < 60) {
            "$time ${getString(R.string.str_m)}"
        } else {
            val hour = time / 60
            "$hour ${getString(R.string.str_h)} ${time - hour * 60} ${getString(R.string.str_m)}"
        }
    }

    private fun configureInfoPanel(data: WaterStationData) {
        // The container is requested at the full height of the system display metrics, which is
        // the physical screen height rather than the window height.
        InformationMessageHelper.obj.showMessageContainerWithHeight(
            R.layout.water_ship_show_more_info_card,
            Resources.getSystem().displayMetrics.heightPixels.toFloat()
        ) {
            it.findViewById<ImageView>(R.id.info__card__water_ship__close_read_more).setOnClickListener {
                InformationMessageHelper.obj.close()
            }

            it.findViewById<Button>(R.id.info__card__water_ship__go_back).setOnClickListener {
                InformationMessageHelper.obj.close()
            }

            it.findViewById<TextView>(R.id.info__card__water_ship__body_read_more).text = data.details

            // The root starts invisible so it is not seen at its first measured height before
            // being stretched.
            val rootView = it.findViewById<ConstraintLayout>(R.id.info__card__water_ship__root_container).apply { visibility = View.INVISIBLE }

            // The root's height is set to the screen height outside the current layout pass. The
            // view is shown and the params are assigned in a main-thread post, so the new height
            // applies on a following pass, just as it becomes visible.
            if (rootView.let { it.isLaidOut && !it.isLayoutRequested }) {
                val arg = rootView.layoutParams
                arg?.height = Resources.getSystem().displayMetrics.heightPixels

                Handler(Looper.getMainLooper()).post {
                    rootView.visibility = View.VISIBLE
                    rootView.layoutParams = arg
                }
            } else {
                // When layout is still pending, the same resize waits for the first layout change,
                // and the listener removes itself so the resize happens once.
                rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        val arg = rootView.layoutParams
                        arg?.height = Resources.getSystem().displayMetrics.heightPixels

                        Handler(Looper.getMainLooper()).post {
                            rootView.visibility = View.VISIBLE
                            rootView.layoutParams = arg
                        }
                    }
                })
            }
        }
    }

    private fun isEllipsized(textView: TextView): Boolean {

        // The line count takes each part between line breaks as one run wrapped at the view width,
        // rounded up and at least one line. A 900 px run in a 300 px view gives 3 lines. If that
        // many lines at lineHeight are taller than the measured height, the text counts as cut
        // off. At zero measured width, non-empty text always counts as cut off.
        val nbLines = textView.text.toString().split('\n').sumOf { line ->
            ceil(textView.paint.measureText(line) / textView.measuredWidth).toDouble().coerceAtLeast(1.0)
        }

        // For example, 3 counted lines at a lineHeight of 40 px give 120 px, which exceeds a
        // measured height of 100 px, so the method returns true.
        val textHeight = textView.lineHeight * nbLines

        return textHeight > textView.measuredHeight
    }
}
