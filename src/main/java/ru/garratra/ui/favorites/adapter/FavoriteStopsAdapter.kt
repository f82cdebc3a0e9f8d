/*
 * Shows a mixed list of favorites in one RecyclerView: stops with route predictions, train or
 * aeroexpress entries, subway stations and bike stations. Each item gets a row layout and view
 * holder chosen by its runtime class. getItemViewType and onCreateViewHolder pick the holder, and
 * onBindViewHolder casts the holder using the same class tests, so all three must stay in step.
 * Every holder sends row taps to stopClickListener with a type string, and sends more-button taps
 * to listener with the item and its adapter position, reading favoriteStopsWithRoutes at tap time.
 */
package ru.garratra.ui.favorites.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.core__android.BindingUtils
import ru.garratra.core__android.images
import ru.garratra.data.aeroexpress.AeroExpressData
import ru.garratra.data.bike.BikeData
import ru.garratra.data.favorites.FavoriteStopWithRoutes
import ru.garratra.databinding.CardSspAeFragmentCollapseBinding
import ru.garratra.databinding.ViewFavoriteBikeStationListItemBinding
import ru.garratra.databinding.ViewFavoriteStopListItemBinding
import ru.garratra.databinding.ViewFavoriteSubwayBinding
import ru.garratra.databinding.ViewPredictionPartBinding
import ru.garratra.metro_old.data.SubwayFavorite
import ru.garratra.stop.FullPredictionViewBinder
import ru.garratra.utils.DateUtils
import ru.garratra.utils.Utils

class FavoriteStopsAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Public and mutable; nothing here observes it, so a caller that changes it must also notify
     * the adapter. Any element that is not a stop, aeroexpress or subway entry is handled as bike
     * data.
     */
    var favoriteStopsWithRoutes: MutableList<BaseData> = mutableListOf()

    var stopClickListener: FavoriteStopClickListener? = null
    var listener: ActionMenuCalledListener? = null

    /**
     * Anything that matches none of the first three classes falls to TYPE_BIKE, so
     * onBindViewHolder later requires such an item to be BikeData.
     */
    override fun getItemViewType(position: Int): Int {
        return when (this.favoriteStopsWithRoutes.toList()[position]) {
            is FavoriteStopWithRoutes -> {
                TYPE_STOP
            }
            is AeroExpressData -> {
                TYPE_AERO
            }
            is SubwayFavorite -> {
                TYPE_SUBWAY
            }
            else -> {
                TYPE_BIKE
            }
        }
    }

    override fun getItemCount(): Int {
        return favoriteStopsWithRoutes.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_STOP -> {
                val binding = ViewFavoriteStopListItemBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false)
                FavoriteStopViewHolder(binding)
            }
            TYPE_AERO -> {
                val binding = CardSspAeFragmentCollapseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FavoriteAeroExpressViewHolder(binding)
            }
            TYPE_SUBWAY -> {
                val binding = ViewFavoriteSubwayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FavoriteSubwayViewHolder(binding)
            }
            else -> {
                val binding = ViewFavoriteBikeStationListItemBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false)
                FavoriteBikeStopViewHolder(binding)
            }
        }
    }

    /**
     * Repeats the class tests of getItemViewType so each cast matches the holder created for that
     * view type; an item of any other class reaches the BikeData cast and throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val list = this.favoriteStopsWithRoutes.toList()
        val item = list[position]
        if (item is FavoriteStopWithRoutes)
            return (holder as FavoriteStopViewHolder).bindItem(item)
        else if (item is AeroExpressData)
            return (holder as FavoriteAeroExpressViewHolder).bindItem(item)
        else if (item is SubwayFavorite)
            return (holder as FavoriteSubwayViewHolder).bindItem(item)
        else return (holder as FavoriteBikeStopViewHolder).bindItem(item as BikeData)

    }

    /**
     * Renders one stop with its route predictions as rows in favStopRoutesLayout: the first two
     * always, the rest only while expanded. isExpanded belongs to the holder, not the item, and
     * bindItem restores the extra rows whenever it binds with the flag set.
     */
    internal inner class FavoriteStopViewHolder(private val binding: ViewFavoriteStopListItemBinding)
        : RecyclerView.ViewHolder(binding.root), OnClickListener {
        private var isExpanded: Boolean = false
        /**
         * Set only when the stop has more than two routes; changePredictionsHeight reads it back
         * to restore the label on collapse.
         */
        private lateinit var expandText: String;

        fun bindItem(favoriteStopWithRoutes: FavoriteStopWithRoutes) {
            // Clears the rows from the previous bind, because the holder is reused and
            // addPredictionViews only appends.
            binding.favStopRoutesLayout.removeAllViews()
            binding.root.setOnClickListener(this)
            binding.favStopTsName.text = favoriteStopWithRoutes.name
            addPredictionViews(favoriteStopWithRoutes, 0)
            // Example: five routes give a label for 5 - 2 = 3 extra stops. With two or fewer
            // routes everything fits collapsed, so the expand button is hidden.
            if (favoriteStopWithRoutes.routePath.size > 2) {
                expandText = itemView.context.resources.getQuantityString(R.plurals.extra_fav_stops_count,
                        favoriteStopWithRoutes.routePath.size - 2,
                        favoriteStopWithRoutes.routePath.size - 2)
                binding.favStopExpandItemButton.visibility = View.VISIBLE
                binding.favStopExpandText.text = expandText
                binding.favStopExpandItemButton.setOnClickListener {
                    changePredictionsHeight(favoriteStopWithRoutes)
                }
                // The first two rows were added above, so an expanded holder appends routes from
                // index 2 and shows the hide label instead of the count.
                if (isExpanded) {
                    addPredictionViews(favoriteStopWithRoutes, 2)
                    binding.favStopExpandText.text = itemView.context.getString(R.string.hide)
                }
            } else {
                binding.favStopExpandItemButton.visibility = View.GONE
            }

            binding.moreButton.setOnClickListener {
                listener?.onMenuCalled(favoriteStopWithRoutes, bindingAdapterPosition);
            }
            images
                    .load(favoriteStopWithRoutes.icon)
                    .into(binding.favStopTsType)
        }

        /**
         * Reads isExpanded before flipping it at the end, so the rotation, label and add or remove
         * all act on the old state. Collapsed turns the arrow 180 degrees and adds rows from index
         * 2; expanded turns it back and trims the layout.
         */
        private fun changePredictionsHeight(favoriteStopWithRoutes: FavoriteStopWithRoutes) {
            binding.favStopExpandImageView.rotation = if (isExpanded) 0f else 180f
            binding.favStopExpandText.text = if (isExpanded) expandText else itemView.context.getString(R.string.hide)
            if (isExpanded) {
                removePredictionViews()
            } else {
                addPredictionViews(favoriteStopWithRoutes, 2)
            }
            isExpanded = !isExpanded
        }

        /**
         * Appends each route as a prediction row followed by a divider. A start of 0 stops after
         * indices 0 and 1; any other start runs to the last route. A divider follows every row
         * when there are more than two routes, otherwise all rows but the last. Example: two
         * routes yield route, divider, route (3 children). Four routes collapsed yield 4 children,
         * and expanding adds route 2, divider, route 3, divider, for 8 in total.
         */
        private fun addPredictionViews(favoriteStopWithRoutes: FavoriteStopWithRoutes, startPosition: Int) {
            for (i in startPosition..favoriteStopWithRoutes.routePath.lastIndex) {
                // Only the first two routes are shown while collapsed
                if (i == 2 && startPosition == 0) break
                val routeView: ViewPredictionPartBinding = BindingUtils.createBinding(binding.root.context,
                        binding.favStopRoutesLayout, ViewPredictionPartBinding::inflate)
                FullPredictionViewBinder.bindView(favoriteStopWithRoutes.routePath[i], routeView)
                routeView.root.setOnClickListener {
                    // The lambda captures the loop index, so the listener reports the tapped
                    // route's position in routePath.
                    stopClickListener?.onRouteClicked(favoriteStopWithRoutes, i)
                };
                binding.favStopRoutesLayout.addView(routeView.root)
                if ((favoriteStopWithRoutes.routePath.size > 2) ||
                        i != favoriteStopWithRoutes.routePath.size - 1) {
                    val dividerView = generateDividerView();
                    binding.favStopRoutesLayout.addView(dividerView)
                }
            }
        }

        private fun generateDividerView(): View {
            val dividerView = View(itemView.context)
            val dividerLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Utils.dp2px(itemView.resources, 1f).toInt())
            dividerView.layoutParams = dividerLayoutParams
            dividerView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.grey_light2))
            return dividerView;
        }

        // Keeps the first two predictions together with their dividers
        private fun removePredictionViews() {
            // Children 0 to 3 are route 0, divider, route 1, divider. Those dividers exist because
            // this is only reached for stops with more than two routes. Removing from the end
            // keeps the indices still to be removed from shifting. Example: 8 children lose
            // indices 7 down to 4.
            for (i in binding.favStopRoutesLayout.childCount-1 downTo 4) {
                binding.favStopRoutesLayout.removeViewAt(i)
            }
        }

        override fun onClick(v: View) {
            // Looks the item up at tap time via bindingAdapterPosition instead of using the bound
            // object, so it follows the list's current contents.
            stopClickListener?.onStopClicked(favoriteStopsWithRoutes[bindingAdapterPosition], "stop")
        }
    }

    /**
     * Shows a bike station's address, number and working status, plus per-type counts for working
     * stations and stations under repair.
     */
    private inner class FavoriteBikeStopViewHolder(private val binding: ViewFavoriteBikeStationListItemBinding)
        : RecyclerView.ViewHolder(binding.root), OnClickListener {
        override fun onClick(v: View?) {
            stopClickListener?.onStopClicked(favoriteStopsWithRoutes[bindingAdapterPosition], "bike")
        }

        fun bindItem(bikeData: BikeData) {
            binding.root.setOnClickListener(this)
            binding.moreButton.setOnClickListener {
                listener?.onMenuCalled(bikeData, bindingAdapterPosition)
            }
            binding.bicycleTitle.text = bikeData.address
            binding.bicycleNumber.text = "\u2116 ${bikeData.number}"
            // Status is lowercased with Locale.ROOT before matching. A null or unrecognized status
            // matches no branch, leaving the stats block and status label as they were.
            when (bikeData.status?.lowercase(Locale.ROOT)) {
                "work" -> {
                    setCountData(bikeData)
                    setBicycleWorkingStatus(R.string.bike_work,
                            R.color.bike_status_work, R.drawable.icon_bike_st_work)
                }
                "on_repair" -> {
                    setCountData(bikeData)
                    setBicycleWorkingStatus(R.string.bike_repair,
                            R.color.bike_status_under_repair,
                            R.drawable.icon_bike_st_fixe)
                }
                "not_work" -> {
                    binding.bikeStats.root.visibility = View.GONE
                    setBicycleWorkingStatus(R.string.bike_not_work,
                            R.color.bike_status_not_work, R.drawable.icon_bike_st_not)
                }
            }

            // Set after the status branch so the type icons follow bikeTypes even for not_work
            // stations, where setCountData is skipped.
            binding.bicycleImage.visibility =
                    if (bikeData.bikeTypes?.contains("ordinary") == true) View.VISIBLE else View.GONE
            binding.bicycleElectroImage.visibility =
                    if (bikeData.bikeTypes?.contains("electric") == true) View.VISIBLE else View.GONE
        }

        private fun changeVisibilityBicycle(visibility: Int) {
            binding.bicycleImage.visibility = visibility
            binding.bikeStats.defaultBicycleStatsLayout.visibility = visibility
        }

        private fun changeVisibilityElectroBicycle(visibility: Int) {
            binding.bicycleElectroImage.visibility = visibility
            binding.bikeStats.electricBicycleStatsLayout.visibility = visibility
        }

        /**
         * Shows the stats block. For each type listed in bikeTypes it fills the available and
         * free-slot counts; for each type not listed it hides that type's icon and stats row. A
         * null bikeTypes hides both.
         */
        private fun setCountData(bicycleStation: BikeData) {
            binding.bikeStats.root.visibility = View.VISIBLE
            if (bicycleStation.bikeTypes?.contains("ordinary") == true) {
                changeVisibilityBicycle(View.VISIBLE)
                binding.bikeStats.freeBikesCount.text = bicycleStation.availableBikes.toString()
                binding.bikeStats.parkingBikesCount.text = bicycleStation.freeSlots.toString()
            } else {
                changeVisibilityBicycle(View.GONE)
            }

            if (bicycleStation.bikeTypes?.contains("electric") == true) {
                changeVisibilityElectroBicycle(View.VISIBLE)
                binding.bikeStats.freeElectroBikesCount.text = bicycleStation.availableElectricBikes.toString()
                binding.bikeStats.parkingElectroBikesCount.text = bicycleStation.freeElectricSlots.toString()
            } else {
                changeVisibilityElectroBicycle(View.GONE)
            }
        }

        private fun setBicycleWorkingStatus(stringId: Int, colorId: Int, imageId: Int) {
            binding.bicycleWorkingStatus.setText(stringId)
            binding.bicycleWorkingStatus.setTextColor(ContextCompat.getColor(itemView.context, colorId))
            binding.bicycleWorkingStatus.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(itemView.context, imageId),
                    null, null, null)
        }
    }

    /**
     * Shows a train or aeroexpress favorite, with the upcoming departures of its first direction
     * as rows in shortCardObjectsLayout.
     */
    private inner class FavoriteAeroExpressViewHolder(private val binding: CardSspAeFragmentCollapseBinding)
        : RecyclerView.ViewHolder(binding.root), OnClickListener {
        /**
         * Rows this holder inflated, kept so that a rebind removes just those and not the layout's
         * static children.
         */
        private val routeViews = mutableListOf<View>()

        /**
         * The same type == "default" test picks the red train icon in setAeroExpressData, so the
         * "train" type and that icon always go together.
         */
        override fun onClick(v: View?) {
            stopClickListener?.onStopClicked(favoriteStopsWithRoutes[bindingAdapterPosition],
            if(favoriteStopsWithRoutes[bindingAdapterPosition].type=="default") "train" else "aero_express")
        }

        fun bindItem(favoriteAeroExpress: AeroExpressData) {
            binding.root.setOnClickListener(this)
            binding.aeLinearLayout.visibility = View.GONE
            binding.from.text = favoriteAeroExpress.name
            binding.to.text = favoriteAeroExpress.trainDirection
            binding.aeMoreButton.visibility = View.VISIBLE

            binding.aeMoreButton.setOnClickListener {
                listener?.onMenuCalled(favoriteAeroExpress, bindingAdapterPosition)
            }

            images
                    .load(favoriteAeroExpress.icon)
                    .into(binding.aeIcon)
            setAeroExpressData(favoriteAeroExpress)
        }

        private fun setAeroExpressData(data: AeroExpressData) {

            binding.shortCardObjectsLayout.visibility = View.VISIBLE
            // Drops the rows from the previous bind before adding new ones, since the holder is
            // recycled.
            routeViews.forEach { binding.shortCardObjectsLayout.removeView(it) }
            routeViews.clear()
            // Null directions, or a missing or empty route list in the first direction, hide the
            // short view. Only the first direction is ever shown.
            if (data.directions == null
                    || data.directions?.firstOrNull()?.routes.isNullOrEmpty()) {
                binding.aeShortView.visibility = View.GONE
                binding.bottomLine.visibility = View.GONE
            } else {

                binding.aeShortView.visibility = View.VISIBLE
                data.directions?.firstOrNull()?.routes?.forEach { route ->
                    val routeView = LayoutInflater.from(itemView.context)
                            .inflate(R.layout.view_route_path_ae,
                                    binding.shortCardObjectsLayout, false)
                    val ivRouteIcon = routeView.findViewById<ImageView>(R.id.icon)
                    val tvTimeFrom = routeView.findViewById<TextView>(R.id.timeFrom)
                    val tvTimeAll = routeView.findViewById<TextView>(R.id.subtitle)

                    // A missing wait time is formatted as 0 minutes.
                    val timeAll = DateUtils.timeMinToString(itemView.context, route.waitTime ?: 0)

                    ivRouteIcon.setImageDrawable(ContextCompat
                            .getDrawable(itemView.context,
                                    if (data.type=="default") R.drawable.ic_red_train
                                    else R.drawable.ic_icon_aeroexpress_mini))

                    tvTimeFrom.text = route.timeString
                    tvTimeAll.text = String.format(itemView.context
                            .getString(R.string.throuht), timeAll)

                    binding.shortCardObjectsLayout.addView(routeView)
                    routeViews.add(routeView)
                    // Runs once per route, so the loading layout is hidden only when at least one
                    // route row was added.
                    binding.loadLayout.visibility = View.GONE
                    binding.bottomLine.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Shows a subway station with its line name and icon; it keeps no state between binds.
     */
    private inner class FavoriteSubwayViewHolder(private val binding: ViewFavoriteSubwayBinding)
        : RecyclerView.ViewHolder(binding.root), OnClickListener {
        override fun onClick(v: View?) {
            stopClickListener?.onStopClicked(favoriteStopsWithRoutes[bindingAdapterPosition], "subway")
        }

        fun bindItem(favoriteSubway: SubwayFavorite) {
            binding.root.setOnClickListener(this)
            binding.stationName.text = favoriteSubway.name
            binding.lineName.text = favoriteSubway.lineName
            binding.moreButton.setOnClickListener {
                listener?.onMenuCalled(favoriteSubway, bindingAdapterPosition)
            }
            images
                .load(favoriteSubway.icon)
                .into(binding.icon)
        }
    }

    /**
     * type is the string each holder passes: "stop", "bike", "subway", "train" or "aero_express".
     * index is the position in routePath of the tapped prediction row.
     */
    interface FavoriteStopClickListener {
        fun onStopClicked(baseData: BaseData, type: String)
        fun onRouteClicked(favoriteStopWithRoutes: FavoriteStopWithRoutes, index: Int)
    }

    interface ActionMenuCalledListener {
        /**
         * position is the holder's bindingAdapterPosition at the moment of the tap.
         */
        fun onMenuCalled(favoriteStopWithRoutes: BaseData, position: Int)
    }

    /**
     * View type ids returned by getItemViewType. The else branches of getItemViewType and
     * onCreateViewHolder both send any other case to the bike layout.
     */
    companion object {
        const val TYPE_STOP = 0
        const val TYPE_AERO = 1
        const val TYPE_BIKE = 2
        const val TYPE_SUBWAY = 3
    }
}
