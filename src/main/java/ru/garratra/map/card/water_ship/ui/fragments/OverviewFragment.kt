/*
 * Fills a ship card's overview screen from the card view model's ship data. On attach it resolves
 * the view model through a child DI scope, but only when the current map card is a ship card.
 * After the view is created it observes the data and runs initUI for each value. initUI shows or
 * hides the description, about-ship, for-passenger, route, route-line and transfer sections
 * depending on whether their data is present. Several "show more" controls are decided only after
 * layout, through layout-change listeners or posted main-thread tasks, because measured sizes and
 * line counts are not known before then.
 */
package ru.garratra.map.card.water_ship.ui.fragments

import android.content.Context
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.recyclical.datasource.emptySelectableDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.google.android.material.textview.MaterialTextView

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.mutate
import kotlinx.collections.immutable.persistentListOf

import kotlin.math.ceil

import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.on

import ru.garratra.R
import ru.garratra.base.common.DividerItemDecorator
import ru.garratra.core.create
import ru.garratra.core.formatDoubleEscaping
import ru.garratra.core.lazyGet
import ru.garratra.core__android.images
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.visible
import ru.garratra.databinding.FragmentWaterShipAboutShipItemBinding
import ru.garratra.databinding.FragmentWaterShipOverviewBinding
import ru.garratra.databinding.ItemWaterRouteTranstitionBinding
import ru.garratra.main.helpers.InformationMessageHelper
import ru.garratra.map.card.ui.adapters.WaterRouteStationLineAdapter
import ru.garratra.map.card.ui.adapters.WaterRouteStationLineListener
import ru.garratra.map.card.ui.adapters.WaterTransferRouteAdapter
import ru.garratra.map.card.ui.adapters.WaterTransferRouteListener
import ru.garratra.map.card.water_route.data.model.WaterRoute
import ru.garratra.map.card.water_ship.data.model.AboutShipItem
import ru.garratra.map.card.water_ship.data.model.ForPassengerItem
import ru.garratra.map.card.water_ship.data.model.WaterShipData
import ru.garratra.map.card.water_ship.ui.WaterShipCardView
import ru.garratra.map.card.water_ship.ui.WaterShipCardViewModel
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

class OverviewFragment : Fragment(), DIAware, WaterTransferRouteListener, WaterRouteStationLineListener {

    /**
     * Stays null unless onAttach found a WaterShipCardView. In that case onViewCreated observes
     * nothing and the layout keeps its inflated state.
     */
    private var _waterShipCardViewModel: WaterShipCardViewModel? = null
    /**
     * Set in onCreateView and read by every init method, so those methods may only run while the
     * view exists.
     */
    private var binding by onDestroyNullable<FragmentWaterShipOverviewBinding>()

    // Sub-DI that extends the closest parent DI
    override val di: DI = closestDI().provideDelegate(this, null).let { parentDI ->
        DI.lazy(false) {
            // The lazy block runs only when di is first read, which in this class happens in
            // onAttach.
            extend(parentDI.value, copy = Copy.NonCached)
        }
    }


    /**
     * Registers this fragment as the station-line listener, so station callbacks reach the empty
     * overrides near the end of the class.
     */
    private val _routeLineAdapter: WaterRouteStationLineAdapter by lazyGet {
        WaterRouteStationLineAdapter().apply {
            attachListener(this@OverviewFragment)
        }
    }

    /**
     * Transfer clicks from this adapter arrive at onTransferRouteClicked, which opens the route
     * card.
     */
    private val _transfersAdapter: WaterTransferRouteAdapter by lazyGet {
        WaterTransferRouteAdapter().apply {
            attachListener(this@OverviewFragment)
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Any other card type leaves the view model null and the overview empty.
        if (MapHelpersKit.cardManager.getCurrentCard() is WaterShipCardView) {
            val cardView = MapHelpersKit.cardManager.getCurrentCard() as WaterShipCardView
            // The view model is resolved in the context of the card view, with that card's
            // waterShipCardId as the argument.
            _waterShipCardViewModel = di.direct.on(cardView)
                .instance<String, WaterShipCardViewModel>(arg = cardView.waterShipCardId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root is not attached here, because the fragment adds the returned view to its
        // container itself.
        binding = FragmentWaterShipOverviewBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is bound to the view lifecycle, so every value delivered while the view
        // lives reruns initUI on the same binding.
        _waterShipCardViewModel?.waterShipData?.observe(viewLifecycleOwner) { waterShipData ->
            initUI(waterShipData!!)
        }
    }

    override fun onTransferRouteClicked(id: String) {
        // Opens a "water-route" card for the clicked transfer's object id.
        MapHelpersKit.cardManager.showCardByObjectId(id, "water-route")
    }

    private fun initUI(waterShipData: WaterShipData) {
        with(binding.fragmentWaterShipOverviewRootView) {
            visibility = View.VISIBLE
        }
        with(binding.fragmentWaterShipOverviewBodyShipNumber) {
            text = waterShipData.number
        }
        with(binding.fragmentWaterShipOverviewHeaderShipDescription) {
            // The description header is hidden when details is null or empty.
            visibility = if (!waterShipData.details.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        with(binding.fragmentWaterShipOverviewBodyShipDescription) {
            text = waterShipData.details
        }
        with(binding.fragmentWaterShipOverviewBodyShipDescription) {
            // A laid-out view with no pending layout already has valid measured sizes, so the
            // ellipsis check can run now. Otherwise it waits for the next layout.
            if (isLaidOut && !isLayoutRequested) {
                binding.fragmentWaterShipOverviewShowMore.visibility = if (isEllipsized(binding.fragmentWaterShipOverviewBodyShipDescription)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // The listener removes itself on its first callback, so the check runs
                        // once for each initUI call.
                        removeOnLayoutChangeListener(this)
                        binding.fragmentWaterShipOverviewShowMore.visibility = if (isEllipsized(binding.fragmentWaterShipOverviewBodyShipDescription)) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                })
            }
        }
        with(binding.fragmentWaterShipOverviewShowMore) {
            setOnClickListener {
                // The panel reads details from the data captured by this initUI call.
                configureInfoPanel(waterShipData)
            }
        }

        // The about-ship section is hidden both when the list is null and when it is empty.
        waterShipData.aboutShip?.let { aboutShip ->
            if (aboutShip.isNotEmpty()) {
                initAboutShip(aboutShip)
            } else {
                binding.fragmentWaterShipOverviewAboutShip.visibility = View.GONE
            }
        } ?: run {
            binding.fragmentWaterShipOverviewAboutShip.visibility = View.GONE
        }

        waterShipData.forPassengers?.let { forPassenger ->
            if (forPassenger.isNotEmpty()) {
                initForPassenger(forPassenger)
            } else {
                binding.fragmentWaterShipOverviewForPassenger.visibility = View.GONE
            }
        } ?: run {
            binding.fragmentWaterShipOverviewForPassenger.visibility = View.GONE
        }

        // The route sections below are only ever made visible. Nothing in this class hides them,
        // so with no route or empty lists they keep the visibility set in the layout.
        waterShipData.waterRoute?.let { waterRoute ->

            initRouteInfo(waterRoute)

            if (!waterRoute.docks.isNullOrEmpty()) {
                // When telemetry or percentFinished is null, every dock gets the Default line
                // state.
                initRouteLine(waterRoute, waterShipData.telemetry?.percentFinished)
            }

            if (!waterRoute.transfers.isNullOrEmpty()) {
                initRouteTransfers(waterRoute)
            }
        }
    }

    private fun initAboutShip(aboutShip: List<AboutShipItem>) {
        val list = emptySelectableDataSourceTyped<AboutShipItem>()

        // Three or fewer items are shown in full and the button is hidden. With four or more items
        // only the first two are shown at first. For example, 5 items show 2 until the button is
        // tapped.
        if (aboutShip.size < 4) {
            list.addAll(aboutShip)

            binding.fragmentWaterShipOverviewAboutShipShowMore.visibility = View.GONE
        } else {
            repeat(2) {
                list.add(aboutShip[it])
            }

            binding.fragmentWaterShipOverviewAboutShipShowMore.visibility = View.VISIBLE
        }

        // True means the list is currently collapsed, so the first tap adds every item and the
        // next tap returns to two.
        var isExpanded = true

        with(binding.fragmentWaterShipOverviewAboutShipShowMore) {
            setOnClickListener {
                // The data source is cleared and refilled in place, and the recycler is bound to
                // that same source.
                list.clear()
                if (isExpanded) {
                    list.addAll(aboutShip)
                } else {
                    repeat(2) {
                        list.add(aboutShip[it])
                    }
                }

                this@OverviewFragment.binding.fragmentWaterShipOverviewAboutShipShowMore.rotateArrow()

                isExpanded = !isExpanded
            }
        }

        with(binding.fragmentWaterShipOverviewAboutShipRv) {
            setup {

                // A new data source and setup are applied on each initUI call.
                withDataSource(list)

                withLayoutManager(LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false))

                withItem<AboutShipItem, AboutViewHolder>(R.layout.fragment_water_ship_about_ship_item) {
                    // Each row shows the item's name as its header and its value as its
                    // description.
                    onBind(::AboutViewHolder) { _, item ->
                        itemBinding.fragmentWaterShipOverviewAboutShipItemHeader.text = item.name
                        itemBinding.fragmentWaterShipOverviewAboutShipItemDescription.text = item.value
                    }
                }
            }
        }
    }

    private fun initForPassenger(forPassenger: List<ForPassengerItem>) {
        val inflater = LayoutInflater.from(binding.fragmentWaterShipOverviewForPassengerRv.context)
        // Rows from an earlier initUI call are removed first, so repeated data does not duplicate
        // them.
        binding.fragmentWaterShipOverviewForPassengerRv.removeAllViews()

        for (item in forPassenger) {
            // The row is inflated without attaching, using the container only for its layout
            // params, and is then added with addView.
            val container = inflater.inflate(R.layout.fragment_water_ship_for_passenger_item, binding.fragmentWaterShipOverviewForPassengerRv, false) as ConstraintLayout
            container.findViewById<MaterialTextView>(R.id.fragment__water_ship__overview__for_passenger_item__description).text = item.value
            this.images
                .load(item.icon)
                .into(container.findViewById<ImageView>(R.id.fragment__water_ship__overview__for_passenger_item__image))
            binding.fragmentWaterShipOverviewForPassengerRv.addView(container)
        }

        // True means the container is at its collapsed height. The first tap switches it to
        // WRAP_CONTENT and the next tap restores 18dp.
        var needExpand = true

        with(binding.fragmentWaterShipOverviewForPassengerShowMore) {
            setOnClickListener {
                with(this@OverviewFragment.binding.fragmentWaterShipOverviewForPassengerRv.layoutParams) {
                    if (needExpand) {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        // Reassigning the mutated params makes the view request a new layout at
                        // the new height.
                        this@OverviewFragment.binding.fragmentWaterShipOverviewForPassengerRv.layoutParams = this
                    } else {
                        height = Utils.dp2px(requireContext().resources, 18f).toInt()
                        this@OverviewFragment.binding.fragmentWaterShipOverviewForPassengerRv.layoutParams = this
                    }
                }
                this@OverviewFragment.binding.fragmentWaterShipOverviewForPassengerShowMore.rotateArrow()

                needExpand = !needExpand
            }
        }

        // Posted so the line count is read later on the main thread rather than right after the
        // rows were added. Zero or one line hides the button, and more lines show it.
        with(Handler(Looper.getMainLooper())) {
            post {
                binding.fragmentWaterShipOverviewForPassengerShowMore.visibility = if (binding.fragmentWaterShipOverviewForPassengerRv.getFlexLinesInternal().size <= 1) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    private fun initRouteInfo(waterRoute: WaterRoute) {
        // Binds the included route row's layout so its line-number badge and name can be filled
        // in.
        val itemWaterRouteBinding = ItemWaterRouteTranstitionBinding.bind(binding.fragmentWaterShipItemRoute.root)

        sequenceOf(
            binding.fragmentWaterShipItemRoute.root,
            binding.fragmentWaterShipRouteDescription,
            binding.fragmentWaterShipOverviewHeaderShipRoute
        ).forEach {
            it.visible()
        }

        with(itemWaterRouteBinding.lineNumber.transferLineNumber) {
            text = waterRoute.number.value
            setTextColor(waterRoute.number.fontColor.valueInt)
        }

        // The badge background comes from the route itself, built with this fragment's context.
        itemWaterRouteBinding.lineNumber.root.background = waterRoute.generateRouteBackgroundDrawable(requireContext())

        itemWaterRouteBinding.name.text = waterRoute.name

        with(binding.fragmentWaterShipRouteDescription) {
            text = formatDoubleEscaping("${waterRoute.tripInfo}")
        }


        // Tapping the route row opens that route's "water-route" card by its id.
        binding.fragmentWaterShipItemRoute.root.setOnClickListener {
            MapHelpersKit.cardManager.showCardByObjectId(waterRoute.id, "water-route")
        }
    }

    private fun initRouteLine(waterRoute: WaterRoute, shipProgress: Int?) {
        val adapter = _routeLineAdapter
        with(binding.fragmentWaterShipRouteLine) {
            visible()
            setAdapter(adapter)
        }

        // Builds one station-line item per dock and submits the whole list at once.
        adapter.submitList(
            persistentListOf<WaterRouteStationLineAdapter.Item>().mutate { list ->
                val color = waterRoute.style.geometryColor.valueInt
                val lastIndex = waterRoute.docks.lastIndex
                waterRoute.docks.forEachIndexed { index, it ->
                    var transfers: PersistentList<WaterRoute.Transfer> = it.transfers.create()
                    for (transfer in it.transfers) {
                        transfers = transfers.add(
                            WaterRoute.Transfer(
                                transfer.id,
                                WaterRoute.RouteType(
                                    transfer.type.alias,
                                    transfer.type.name
                                ),
                                transfer.name,
                                WaterRoute.RouteNumber(
                                    transfer.number.backgroundColor,
                                    transfer.number.fontColor,
                                    transfer.number.value
                                ),
                                transfer.subtype?.let {
                                    // A subtype is copied only when the source transfer has one.
                                    // Otherwise the new transfer gets null.
                                    WaterRoute.RouteSubtype(
                                        it.alias,
                                        it.name
                                    )
                                }
                            )
                        )
                    }
                    // Every item uses the route's geometry color. The first and last docks are
                    // flagged by index, so with 5 docks index 0 is first and index 4 is last.
                    list.add(
                        WaterRouteStationLineAdapter.Item(
                            it.id,
                            it.nextDockId,
                            it.name,
                            persistentListOf(),
                            color,
                            null,
                            transfers,
                            isFirstStation = index == 0,
                            isLastStation = index == lastIndex,
                            lineState = shipProgress?.let {
                                // Gets the dock count (lastIndex + 1) together with this dock's
                                // index and the ship's percent progress.
                                WaterRouteStationLineAdapter.Item.calculateLineState(
                                    lastIndex + 1,
                                    index,
                                    shipProgress
                                )
                            } ?: WaterRouteStationLineAdapter.Item.LineState.Default,
                            progressIndicator = waterRoute.shipIcon,
                        )
                    )
                }
            }.toMutableList()
        )
    }

    private fun initRouteTransfers(waterRoute: WaterRoute) {
        arrayOf(binding.fragmentWaterShipOverviewHeaderShipTransfers, binding.fragmentWaterShipRouteTransfers)
            .forEach { it.visible() }

        // A new decorator is created on every call but used only on the first call.
        val dividerItemDecorator = DividerItemDecorator(requireContext(), 1)
        with(binding.fragmentWaterShipRouteTransfers) {
            setAdapter(_transfersAdapter)
            // The divider is added only while the list has no decorations, so repeated initUI
            // calls do not stack dividers.
            if (itemDecorationCount == 0) {
                addItemDecoration(dividerItemDecorator)
            }
        }

        val adapter = _transfersAdapter
        // Submits one item per route transfer, with badge colors already converted to ints and the
        // electro flag from isElectroTransfer.
        adapter.submitList(
            persistentListOf<WaterTransferRouteAdapter.Item>().mutate { list ->
                waterRoute.transfers.forEach {
                    list.add(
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
            }
        )
    }


    private fun configureInfoPanel(waterShipData: WaterShipData) {
        // Requests a container as tall as the full system display height in pixels.
        InformationMessageHelper.obj.showMessageContainerWithHeight(
            R.layout.water_ship_show_more_info_card,
            Resources.getSystem().displayMetrics.heightPixels.toFloat(),
        ) { view ->
            view.findViewById<ImageView>(R.id.info__card__water_ship__close_read_more).setOnClickListener {
                InformationMessageHelper.obj.close()
            }

            view.findViewById<Button>(R.id.info__card__water_ship__go_back).setOnClickListener {
                InformationMessageHelper.obj.close()
            }

            view.findViewById<TextView>(R.id.info__card__water_ship__body_read_more).text = waterShipData.details

            val rootContainer = view.findViewById<ConstraintLayout>(R.id.info__card__water_ship__root_container)
            // The container is kept INVISIBLE, so it still takes part in layout but is not seen
            // until InfoPanelLayoutRunnable applies the height and shows it.
            rootContainer.visibility = View.INVISIBLE
            with(rootContainer) {
                // Same layout-readiness test as for the description. A container that is not laid
                // out yet waits for its first layout callback instead.
                if (isLaidOut && !isLayoutRequested) {
                    val lp = layoutParams
                    val displayHeight = Resources.getSystem().displayMetrics.heightPixels
                    if (lp != null) {
                        // The params object is changed in place. The posted runnable then
                        // reassigns it, and that reassignment is what triggers a relayout at the
                        // new height.
                        lp.height = displayHeight
                    }
                    Handler(Looper.getMainLooper()).post(InfoPanelLayoutRunnable(this, lp))
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            removeOnLayoutChangeListener(this)
                            val lp = layoutParams
                            val displayHeight = Resources.getSystem().displayMetrics.heightPixels
                            if (lp != null) {
                                lp.height = displayHeight
                            }
                            // Posting moves the layout-param change out of the layout callback, so
                            // the new layout is requested after the current pass finishes.
                            Handler(Looper.getMainLooper()).post(InfoPanelLayoutRunnable(this@with, lp))
                        }
                    })
                }
            }



        }
    }

    // Estimates how many lines the text needs at the measured width and compares with the measured height
    private fun isEllipsized(textView: TextView): Boolean {
        // Estimates the line count of each part between line breaks as its text width divided by
        // view width, rounded up and at least one line, ignoring word breaks and padding. Example:
        // 900px of text in a 300px view gives 3.0, so 3 lines. With a lineHeight of 40 that needs
        // 120 > 80 measured, so true. A zero width with non-empty text gives Infinity, so true;
        // with empty text it gives NaN, so false.
        val requiredLines = textView.text.toString().split('\n').sumOf { line ->
            ceil(textView.paint.measureText(line) / textView.measuredWidth).toDouble().coerceAtLeast(1.0)
        }

        return textView.lineHeight * requiredLines > textView.measuredHeight
    }

    /**
     * Departure taps from the station line have no effect on this screen.
     */
    override fun departureClicked(schedule: WaterRoute.Dock.Schedule) {
    }

    /**
     * Station selection is ignored here.
     */
    override fun stationSelected(stationId: String, nextDockId: String?, position: Int) {
    }

    /**
     * Show-station requests are ignored here.
     */
    override fun showStationClicked(stationId: String) {
    }

    /**
     * Binds the about-ship item layout once per holder, so onBind only sets the texts.
     */
    private class AboutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = FragmentWaterShipAboutShipItemBinding.bind(itemView)
    }
}
