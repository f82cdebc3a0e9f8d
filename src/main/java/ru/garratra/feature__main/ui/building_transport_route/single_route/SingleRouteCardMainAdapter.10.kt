package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.internal.ViewUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.reactivestreams.Subscriber
import ru.garratra.core.isNullOrEmpty
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.images
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.feature__main.R
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardBookingBinding
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Aeroexpress
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Carsharing
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Parking
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Train
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.TrainMcd

/**
 * List adapter for the booking part of a single route card; the scope is used for work started
 * while binding Train and TrainMcd items.
 */
class SingleRouteCardMainAdapter(private val coroutineScope: CoroutineScope) :
    ListAdapter<SingleRouteCardMainAdapter.Item, SingleRouteCardMainAdapter.ViewHolder>(ItemDiffCallback()) {

    sealed class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        /**
         * Holder for one booking row. Holders are recycled, so bind sets or resets every view it
         * touches.
         */
        class RouteBooking(
            itemView: View,
            private val _onBuyButtonClick: Subscriber<ClickActionInfo>,
            private val coroutineScope: CoroutineScope
        ) : ViewHolder(itemView) {
            val binding = MainBuildingSingleTransportRouteCardBookingBinding.bind(itemView)

            /**
             * Order matters: the centring check further down reads the visibility of the icon,
             * name and car views, so it must stay after they are set.
             */
            fun bind(item: Item.RouteBooking) {
                // A non-zero price in cents takes precedence over the whole price
                val cost =
                    (item.price?.takeIf { it != 0 }?.toDouble() ?: 0.0).let { price ->
                        if (item.priceInCent?.takeIf { it != 0 } != null
                        ) {
                            (item.priceInCent?.div(100))?.toDouble()!!
                        } else {
                            price
                        }
                    }

                // Both branches set a colour so a recycled holder never keeps the highlight of an
                // earlier item.
                if (item.highlighted) {
                    itemView.rootView.setBackgroundColor(
                        itemView.resources.getColor(
                            R.color.gray_back,
                            null
                        )
                    )
                } else {
                    itemView.rootView.setBackgroundColor(
                        itemView.resources.getColor(
                            R.color.transparent_bg,
                            null
                        )
                    )
                }

                binding.mainBuildingSingleTransportRouteCardBookingButton.text = item.actionName

                with(binding) {
                    addressTitle.text = item.organisationAddress
                    addressTitle.isVisible = item.entityType is Parking
                    costWithCardContainer.isVisible = item.entityType is TrainMcd
                    // This reads the visibility set on the line above: the container shows only
                    // for TrainMcd with a non-blank Troika price.
                    if (costWithCardContainer.isVisible) {
                        if (!item.priceWithCardTroika.isNullOrBlank()) {
                            costWithCard.text = itemView.context.getString(
                                R.string.cost_with_card,
                                item.priceWithCardTroika
                            )
                        } else {
                            costWithCardContainer.isVisible = false
                        }
                    }
                }
                // Reset on every bind; only a Parking item with no line drawable shows the dashed
                // line.
                with(binding.mainBuildingSingleTransportRouteCardBookingLineDashed) {
                    gone()
                }
                with(binding.mainBuildingSingleTransportRouteCardBookingLine) {
                    if (item.organisationLineDrawable != null) {
                        setImageDrawable(item.organisationLineDrawable)
                        visible()
                    } else {
                        if (item.entityType is Parking) {
                            binding.mainBuildingSingleTransportRouteCardBookingLineDashed.visible()
                            gone()
                        } else {
                            setImageResource(R.drawable.main__building_transport_single_route_card___line)
                            visible()
                        }
                    }

                    // The tint goes on the solid line view even when it is gone.
                    setColorFilter(item.organisationColor.valueInt)
                }
                binding.mainBuildingSingleTransportRouteCardBookingOrgName.text =
                    item.organisationName

                if (item.entityType is Train || item.entityType is Item.RouteBooking.BookingTypeEntity.TrainMcd) {
                    // Errors while loading the ticket info are ignored
                    val handler = CoroutineExceptionHandler { _, _ -> }
                    coroutineScope.launch(handler) {
                    }
                }
                if (item.organisationDrawable != null) {
                    binding.mainBuildingSingleTransportRouteCardBookingOrgIcon.visible()
                    binding.mainBuildingSingleTransportRouteCardBookingOrgIcon.setImageDrawable(
                        item.organisationDrawable
                    )
                } else {
                    if (item.organisationIcon != null) {
                        binding.mainBuildingSingleTransportRouteCardBookingOrgIcon.visible()
                        itemView.images.load(item.organisationIcon)
                            .into(binding.mainBuildingSingleTransportRouteCardBookingOrgIcon)
                    } else {
                        binding.mainBuildingSingleTransportRouteCardBookingOrgIcon.gone()
                    }
                }
                binding.mainBuildingSingleTransportRouteCardBookingCar.text = item.carModel
                binding.mainBuildingSingleTransportRouteCardBookingCar.visibility =
                    if (item.carModel.isNullOrEmpty()) GONE else VISIBLE
                // INVISIBLE keeps the car view's space, so the layout does not shift when the car
                // is hidden.
                binding.mainBuildingSingleTransportRouteCardBookingCar.visibility =
                    if (cost == 0.0 || item.entityType is Carsharing) VISIBLE else INVISIBLE
                binding.mainBuildingSingleTransportRouteCardBookingNumberPlate.text =
                    item.carPlate
                binding.mainBuildingSingleTransportRouteCardBookingNumberPlate.visibility =
                    if (item.carPlate.isNullOrBlank()) GONE else VISIBLE
                binding.mainBuildingSingleTransportRouteCardBookingPrice.text =
                    "~ ${cost.toInt()} ₽"
                // Train, TrainMcd and Aeroexpress never show a price here; the centred layout
                // below also hides it.
                binding.mainBuildingSingleTransportRouteCardBookingPrice.visibility =
                    if (cost == 0.0 || item.entityType is Aeroexpress || item.entityType is Train || item.entityType is TrainMcd) GONE else VISIBLE
                binding.apply {
                    // With no icon, name or car shown the button is centred in the card
                    if (!(mainBuildingSingleTransportRouteCardBookingOrgIcon.isVisible ||
                                mainBuildingSingleTransportRouteCardBookingOrgName.isVisible ||
                                mainBuildingSingleTransportRouteCardBookingCar.isVisible)
                    ) {
                        // The price is hidden as well, so the button is the only content.
                        mainBuildingSingleTransportRouteCardBookingPrice.visibility = GONE
                        val params =
                            mainBuildingSingleTransportRouteCardBookingButton.layoutParams as ConstraintLayout.LayoutParams
                        // In ConstraintLayout.LayoutParams, 0 is PARENT_ID: the button is pinned
                        // to start, end and top of the parent and centred by the 0.5 biases.
                        params.startToStart = 0
                        params.endToEnd = 0
                        params.topToTop = 0
                        params.horizontalBias = .5f
                        params.verticalBias = .5f
                        mainBuildingSingleTransportRouteCardBookingButton.layoutParams = params
                    } else {
                        guidelineTitleTop.isVisible = true
                        guidelineTitleBottom.isVisible = true
                        val params =
                            mainBuildingSingleTransportRouteCardBookingButton.layoutParams as ConstraintLayout.LayoutParams
                        // -1 is UNSET: only the start constraint to the parent stays, and the
                        // button sits 16dp below its top anchor.
                        params.startToStart = 0
                        params.endToEnd = -1
                        params.topToTop = -1
                        params.topMargin = ViewUtils.dpToPx(itemView.context, 16).toInt()
                        mainBuildingSingleTransportRouteCardBookingButton.layoutParams = params
                    }
                }

                // The listener is replaced on each bind, so the click always reports the action
                // and type of the current item.
                binding.mainBuildingSingleTransportRouteCardBookingButton.setOnClickListener {
                    val clickActionInfo = ClickActionInfo(
                        item.actionClick,
                        item.entityType
                    )
                    _onBuyButtonClick(
                        clickActionInfo
                    )
                }
            }
        }
    }
}
