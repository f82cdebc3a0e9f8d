/*
 * Shows one list card mixing facilities, parkings and charge stations, all inflated from the same
 * item layout binding. Each Item subclass maps to a ViewType whose ordinal serves as the
 * RecyclerView view type, and onCreateViewHolder turns that number back into a ViewType to build
 * the matching holder. Holders push the tapped model into one of three PublishProcessors, which
 * callers see as read-only Flowables. Charge rows also take the view model's current location,
 * both when created and on every bind, to show distance and travel time.
 */
package ru.garratra.feature__main.ui.compilations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.mapbox.geojson.Point

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import javax.annotation.CheckReturnValue

import org.reactivestreams.Subscriber

import ru.garratra.core.Coordinates
import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.span.spannedString
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.charge.ChargeShort
import ru.garratra.feature__main.data.model.facility.FacilityShort
import ru.garratra.feature__main.data.model.parkings.ParkingListResult
import ru.garratra.feature__main.databinding.MainFacilitiesListCardContentItemBinding
import ru.garratra.feature__main.utils.Utils

/**
 * A null _viewModel means charge rows never get a location, so they show only a title and click
 * handling.
 */
internal class MainCompilationFacilitiesListCardAdapter(
    private val _displayFormat: DisplayFormat,
    private val _viewModel: MainCompilationFacilitiesListCardViewModel?
) : ListAdapter<MainCompilationFacilitiesListCardAdapter.Item, MainCompilationFacilitiesListCardAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {
        /**
         * Identity uses full equality, so an item whose wrapped model changed is treated as a
         * removal plus an insertion rather than an in-place change.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            return oldItem == newItem
        }

        /**
         * This runs only for pairs that passed areItemsTheSame, which already required equality,
         * so it returns true whenever it is reached.
         */
        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            return oldItem == newItem
        }
    }.rxAsyncDiffer
) {
    // A PublishProcessor delivers only to subscribers present at the moment of the click, so
    // clicks made before anyone subscribes are dropped; hide() stops callers from casting back and
    // emitting.
    private val _onFacilityClick = PublishProcessor.create<FacilityShort>()
    val onFacilityClick: Flowable<FacilityShort>
        get() = _onFacilityClick.hide()

    private val _onParkingClick = PublishProcessor.create<ParkingListResult.ParkingShort>()
    val onParkingClick: Flowable<ParkingListResult.ParkingShort>
        get() = _onParkingClick.hide()

    private val _onChargeClick = PublishProcessor.create<ChargeShort>()
    val onChargeClick: Flowable<ChargeShort>
        get() = _onChargeClick.hide()

    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is the ordinal produced by getItemViewType(position); for example 2 maps back
        // to Charge, because both directions use the same enum order.
        val type = enumValue(ViewType::class, viewType)
        return when (type) {
            ViewType.Facility -> {
                ViewHolder.Facility(
                    MainFacilitiesListCardContentItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    ), _onFacilityClick, _displayFormat
                )
            }
            ViewType.Parking -> {
                ViewHolder.Parking(
                    MainFacilitiesListCardContentItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    ), _onParkingClick, _displayFormat
                )
            }

            // The location read here is only a starting value, because every bind through
            // onBindViewHolder overwrites it.
            ViewType.Charge -> {
                ViewHolder.Charge(
                    MainFacilitiesListCardContentItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    ), _onChargeClick, _viewModel?.currentLocation?.value
                )
            }
        }
    }

    // The casts hold because each holder was created for the view type computed from the item at
    // this same position.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder.Facility -> holder.bind(getItem(position) as Item.Facility)
            is ViewHolder.Parking -> holder.bind(getItem(position) as Item.Parking)
            is ViewHolder.Charge -> holder.bind(getItem(position) as Item.Charge, _viewModel?.currentLocation?.value)
        }
    }

    // The exhaustive when over the sealed Item type forces a branch for null, which throws instead
    // of returning a view type.
    private fun getItemViewType(item: Item?): ViewType {
        return when (item) {
            is Item.Facility -> ViewType.Facility
            is Item.Parking -> ViewType.Parking
            is Item.Charge -> ViewType.Charge
            null -> throw ContractException("Unsupported view type")
        }
    }

    // Returns the enum ordinal, which onCreateViewHolder decodes with enumValue.
    override fun getItemViewType(position: Int): Int {
        return this.getItemViewType(getItem(position)).ordinal
    }

    sealed class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        class Charge(
            private val binding: MainFacilitiesListCardContentItemBinding,
            private val _onChargeClick: Subscriber<ChargeShort>,
            private var _currentLocation: Coordinates?
        ) : ViewHolder(binding.root) {
            /**
             * Stores the location before binding so that a later call to bind(item) alone reuses
             * the same position.
             */
            fun bind(item: Item.Charge, currentLocation: Coordinates?) {
                _currentLocation = currentLocation
                bind(item)
            }

            /**
             * When no location is stored, only the click listener and title are set, and the
             * subtitle, step information, distance and time views are left untouched.
             */
            fun bind(item: Item.Charge) {
                itemView.setOnClickListener { _onChargeClick(item.charge) }

                binding.mainFacilitiesListCardContentItemTitle.setText(item.charge.name)
                _currentLocation?.let { point ->
                    val p1 = Point.fromLngLat(point.longitude, point.latitude)
                    val p2 =
                        Point.fromLngLat(item.charge.coordinates.longitude, item.charge.coordinates.latitude)

                    // The time is distance divided by speedKmMin, cut to a whole number; for
                    // example a distance of 200 gives 200 / 66.67 ≈ 2.999, which is shown as 2.
                    val distance = Utils.distance(p1, p2)
                    val speedKmMin = 66.67

                    val timeMinutes = distance / speedKmMin

                    // The description subtitle is only updated inside the location branch, and it
                    // is hidden when the charge has no description.
                    item.charge.description?.let {
                        binding.mainFacilitiesListCardContentItemSubtitle.setText(it)
                        binding.mainFacilitiesListCardContentItemSubtitle.isVisible = true
                    } ?: run {
                        binding.mainFacilitiesListCardContentItemSubtitle.isVisible = false
                    }

                    binding.stepInformation.isVisible = true

                    // The distance is truncated to an Int before formatting, so 149.9 is passed as
                    // 149.
                    binding.distance.setText(Utils.getDistanceString(itemView.context, distance.toInt()))
                    binding.time.setText(Utils.timeString(timeMinutes.toInt(), itemView.context))
                }
            }
        }

        class Facility(
            private val binding: MainFacilitiesListCardContentItemBinding,
            private val _onFacilityClick: Subscriber<FacilityShort>,
            private val _displayFormat: DisplayFormat
        ) : ViewHolder(binding.root) {
            fun bind(item: Item.Facility) {
                // Facility rows hide the step information block that charge rows use.
                binding.stepInformation.isVisible = false

                itemView.setOnClickListener { _onFacilityClick(item.facility) }

                binding.mainFacilitiesListCardContentItemTitle.text = item.facility.name
                binding.mainFacilitiesListCardContentItemSubtitle.text = item.facility.address

                // Elvis binds tighter than !=, so this reads (size ?: 0) != 0, and the divider and
                // rubrics show only for a non-null, non-empty list.
                binding.mainFacilitiesListCardContentItemRubricsDivider.isVisible = item.facility.rubrics?.size ?: 0 != 0
                binding.mainFacilitiesListCardContentItemRubrics.isVisible = item.facility.rubrics?.size ?: 0 != 0
                // Rubric names are joined with spaced middle dots, and the text becomes null when
                // the list is null.
                binding.mainFacilitiesListCardContentItemRubrics.text =
                    item.facility.rubrics?.joinToString(separator = "  \u00b7  ") { it.name }
                binding.mainFacilitiesListCardContentItemDistance.isVisible = item.facility.distance != null
                // The walking icon and minutes are added only when timeToCrossDistance is in 1..30
                // inclusive; for example 12 adds them, while 0 or 45 show the formatted distance
                // alone.
                binding.mainFacilitiesListCardContentItemDistance.text = item.facility.distance?.toInt()?.let {
                    if (item.facility.timeToCrossDistance in 1..30) {
                        itemView.context.spannedString {
                            it.append(_displayFormat.distanceFormatter().format(item.facility.distance)).append('\u00a0')
                                .append("\u00b7").append('\u00a0')
                                .append().image(R.drawable.common___walking)
                                .append(_displayFormat.minutesFormatter(item.facility.timeToCrossDistance))
                        }
                    } else {
                        _displayFormat.distanceFormatter().format(item.facility.distance)
                    }
                }
            }
        }

        class Parking(
            private val binding: MainFacilitiesListCardContentItemBinding,
            private val _onParkingClick: Subscriber<ParkingListResult.ParkingShort>,
            private val _displayFormat: DisplayFormat
        ) : ViewHolder(binding.root) {
            /**
             * Parking rows use the same distance and walking-time logic as facility rows, but they
             * set no subtitle or rubrics.
             */
            fun bind(item: Item.Parking) {
                binding.stepInformation.isVisible = false

                itemView.setOnClickListener { _onParkingClick(item.parking) }
                binding.mainFacilitiesListCardContentItemTitle.text = item.parking.name
                binding.mainFacilitiesListCardContentItemDistance.isVisible = item.parking.distance != null
                binding.mainFacilitiesListCardContentItemDistance.text = item.parking.distance?.toInt()
                    ?.let {
                        // The 1..30 range check is the same as in Facility, so values outside it
                        // fall back to the plain formatted distance.
                        if (item.parking.timeToCrossDistance in 1..30) {
                            itemView.context.spannedString {
                                it.append(_displayFormat.distanceFormatter().format(item.parking.distance)).append('\u00a0')
                                    .append("\u00b7").append('\u00a0')
                                    .append().image(R.drawable.common___walking)
                                    .append(_displayFormat.minutesFormatter(item.parking.timeToCrossDistance))
                            }
                        } else {
                            _displayFormat.distanceFormatter().format(item.parking.distance)
                        }
                    }
            }
        }
    }

    // Each case is a data class, so the equality used by the diff callback compares the wrapped
    // model.
    sealed class Item {
        data class Facility(val facility: FacilityShort) : Item()
        data class Parking(val parking: ParkingListResult.ParkingShort) : Item()
        data class Charge(val charge: ChargeShort) : Item()
    }

    // The constant order defines the numeric view types, and both getItemViewType and
    // onCreateViewHolder depend on it.
    enum class ViewType {
        Facility,
        Parking,
        Charge
    }
}
