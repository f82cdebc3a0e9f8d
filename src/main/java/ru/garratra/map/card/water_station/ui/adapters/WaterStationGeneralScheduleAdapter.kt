/*
 * Turns a list of schedule items (arrived and upcoming section headers plus one row per ship) into
 * RecyclerView rows for a water station card. Submitted lists are diffed through rxAsyncDiffer.
 * getItemViewType maps each item class to a ViewType ordinal, onCreateViewHolder turns that
 * ordinal back into the matching holder, and onBindViewHolder casts the item to the class that
 * holder expects. The ship-tap listener is stored on the adapter and handed to each ship holder
 * when it is created, so attachListener must run before rows are created for taps to reach it.
 * Ship rows also report analytics events, open ticket links and open route cards.
 */
package ru.garratra.map.card.water_station.ui.adapters

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.annotation.CheckReturnValue
import ru.garratra.R
import ru.garratra.core.enumValue
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.visible
import ru.garratra.databinding.FragmentWaterStationScheduleHeaderItemBinding
import ru.garratra.databinding.FragmentWaterStationScheduleItemBinding
import ru.garratra.core.exception.ContractException
import ru.garratra.map.card.water_station.data.model.ScheduleShip
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit

/**
 * Flat schedule list: arrived and upcoming section headers plus one row per ship. Rows are diffed
 * off the main thread through rxAsyncDiffer.
 */
class WaterStationGeneralScheduleAdapter :
    ListAdapter<WaterStationGeneralScheduleAdapter.Item, WaterStationGeneralScheduleAdapter.ViewHolder>(
        object : DiffUtil.ItemCallback<Item>() {
            /**
             * Identity is whole-value equality, so two items count as the same row only when
             * equals holds for them; a ship item whose data differs is removed and inserted rather
             * than updated in place.
             */
            override fun areItemsTheSame(
                oldItem: Item,
                newItem: Item
            ) = oldItem == newItem

            /**
             * Uses the same test as areItemsTheSame, so whenever items match their contents match
             * too, and DiffUtil reports inserts, removals and moves but no in-place content
             * changes.
             */
            override fun areContentsTheSame(
                oldItem: Item,
                newItem: Item
            ) = oldItem == newItem
        }.rxAsyncDiffer
    ) {

    // Null until attachListener runs; each ship holder copies the value it sees at creation, so a
    // listener attached later does not reach holders that already exist.
    private var _listener: WaterStationGeneralScheduleListener? = null

    // Only replaces the adapter's field; call it before the list is shown so every ship holder
    // receives it.
    fun attachListener(listener: WaterStationGeneralScheduleListener) {
        this._listener = listener
    }

    // Returns the ordinal of the ViewType for the item; onCreateViewHolder passes that same
    // integer to enumValue, so both sides stay in step as long as they use the same enum.
    @CheckReturnValue
    override fun getItemViewType(position: Int) =
        getItemViewType(getItem(position)).ordinal

    // Item is sealed, so the when covers every subclass without an else; a null item throws
    // ContractException instead of falling through.
    @CheckReturnValue
    private fun getItemViewType(item: Item?) = when (item) {
        is Item.ArrivedUpcomingScheduleItem -> ViewType.ArrivedUpcomingScheduleItem
        is Item.ArrivedHeaderTextItem -> ViewType.ArrivedHeaderItem
        is Item.UpcomingHeaderTextItem -> ViewType.UpcomingHeaderItem
        null -> throw ContractException("Unsupported view type")
    }

    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Each ViewType maps to exactly one holder class, and only the ship row holder receives
        // the adapter's current listener.
        return when (enumValue(ViewType::class, viewType)) {
            ViewType.ArrivedUpcomingScheduleItem -> ViewHolder.ArrivedUpcomingScheduleElement(
                parent,
                _listener
            )
            ViewType.ArrivedHeaderItem -> ViewHolder.ArrivedHeaderElement(parent)
            ViewType.UpcomingHeaderItem -> ViewHolder.UpcomingHeaderElement(parent)
        }
    }

    // The casts depend on getItemViewType and onCreateViewHolder pairing each item class with its
    // holder; if the pairing broke, the cast would throw ClassCastException.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        return when (holder) {
            is ViewHolder.ArrivedHeaderElement -> holder.bind(item as Item.ArrivedHeaderTextItem)
            is ViewHolder.ArrivedUpcomingScheduleElement -> holder.bind(item as Item.ArrivedUpcomingScheduleItem)
            is ViewHolder.UpcomingHeaderElement -> holder.bind(item as Item.UpcomingHeaderTextItem)
        }
    }

    // Both header variants carry a string resource id and use the same layout; they differ only by
    // class, which gives arrived and upcoming headers separate view types.
    sealed class Item {
        data class ArrivedUpcomingScheduleItem(
            val scheduleShip: ScheduleShip
        ) : Item()

        data class ArrivedHeaderTextItem(
            val headerRes: Int
        ) : Item()

        data class UpcomingHeaderTextItem(
            val headerRes: Int
        ) : Item()
    }

    // Each subclass passes its own layout, which is inflated with the parent container before the
    // RecyclerView.ViewHolder constructor receives the view.
    sealed class ViewHolder(container: ViewGroup, @LayoutRes layoutId: Int) :
        RecyclerView.ViewHolder(container.context.inflateBy(layoutId, container)) {

        class ArrivedHeaderElement(container: ViewGroup) : ViewHolder(
            container,
            R.layout.fragment_water_station_schedule_header__item
        ) {

            /**
             * The binding delegate binds to this holder's itemView on first access.
             */
            private val binding by viewBinding(FragmentWaterStationScheduleHeaderItemBinding::bind)

            /**
             * headerRes must be a valid string resource id, otherwise getString throws
             * Resources.NotFoundException.
             */
            fun bind(item: Item.ArrivedHeaderTextItem) {
                binding.fragmentWaterStationScheduleHeaderText.text =
                    itemView.resources.getString(item.headerRes)
            }
        }

        /**
         * Same layout and binding as ArrivedHeaderElement; only the accepted item class differs.
         */
        class UpcomingHeaderElement(container: ViewGroup) : ViewHolder(
            container,
            R.layout.fragment_water_station_schedule_header__item
        ) {

            private val binding by viewBinding(FragmentWaterStationScheduleHeaderItemBinding::bind)

            fun bind(item: Item.UpcomingHeaderTextItem) {
                binding.fragmentWaterStationScheduleHeaderText.text =
                    itemView.resources.getString(item.headerRes)
            }
        }

        /**
         * The listener may be null; a ship tap then only reports the analytics event.
         */
        class ArrivedUpcomingScheduleElement(
            container: ViewGroup,
            private val _listener: WaterStationGeneralScheduleListener?
        ) : ViewHolder(container, R.layout.fragment_water_station_schedule__item) {

            private val binding by viewBinding(FragmentWaterStationScheduleItemBinding::bind)

            /**
             * Holders are recycled, so most views get their visibility, text or background set in
             * both branches of each check, which keeps a previous ship's state from showing on
             * this row.
             */
            fun bind(item: Item.ArrivedUpcomingScheduleItem) {
                // The card background follows the scheduled ship, not a replacement: purple for
                // electric ships, grey otherwise.
                binding.fragmentWaterStationScheduleItemRoundCardContainer.background =
                    ContextCompat.getDrawable(
                        itemView.context,
                        if (item.scheduleShip.ship.isElectroShip()) {
                            R.drawable.bg_message_purple
                        } else {
                            R.drawable.bg_message_grey
                        }
                    )

                // замена судна
                if (item.scheduleShip.changes?.replacementShip != null) {
                    // The banner text joins the replacement string with the scheduled ship's name,
                    // while the title below shows the replacement ship's name.
                    binding.fragmentWaterStationScheduleItemAttention.visibility = View.VISIBLE
                    binding.fragmentWaterStationScheduleAttention.informationMessage.text =
                        itemView.resources.getString(R.string.water_transport_replacement) + " " + item.scheduleShip.ship.name
                    binding.fragmentWaterStationScheduleAttention.informationIcon.setImageResource(
                        R.drawable.ic_water_route_replaced
                    )
                } else {
                    binding.fragmentWaterStationScheduleItemAttention.visibility = View.GONE
                }

                // Name and type (below) show the replacement ship when one is set, otherwise the
                // scheduled ship.
                binding.fragmentWaterStationScheduleItemNameShip.text =
                    (item.scheduleShip.changes?.replacementShip ?: item.scheduleShip.ship).name

                // Visible only when absolute exists and has an arrival; the text is assigned
                // either way, so a null arrival clears it.
                binding.fragmentWaterStationScheduleItemArrivalTime.visibility =
                    if (item.scheduleShip.absolute?.let { it.arrival != null } == true) View.VISIBLE else View.GONE
                binding.fragmentWaterStationScheduleItemArrivalTime.text = item.scheduleShip.absolute?.arrival

                binding.fragmentWaterStationScheduleItemDepartureTime.visibility =
                    if (item.scheduleShip.absolute?.let { it.departure != null } == true) View.VISIBLE else View.GONE
                binding.fragmentWaterStationScheduleItemDepartureTime.text =
                    item.scheduleShip.absolute?.departure

                // Filled from relative.departure in minutes, e.g. 75 becomes "1 <str_h> 15
                // <str_m>"; with no value the text is emptied.
                binding.fragmentWaterStationScheduleItemAbsoluteArrivalTime.text =
                    item.scheduleShip.relative.departure?.let { timeString(itemView.context, it) }
                        ?: ""

                // Reports "water_tr_ship", then passes the replacement ship's id when present,
                // otherwise the scheduled ship's id.
                binding.fragmentWaterStationScheduleItemBtnShip.setOnClickListener {
                    Analytics.reportEvent("water_tr_ship")

                    _listener?.onShipClicked(item.scheduleShip.changes?.replacementShip?.id
                        ?: item.scheduleShip.ship.id)
                }
                binding.fragmentWaterStationScheduleItemTypeShip.text =
                    (item.scheduleShip.changes?.replacementShip ?: item.scheduleShip.ship).type.name

                // The shoulder value and its title show together only when position is present and
                // has a shoulder; otherwise both are hidden.
                if (item.scheduleShip.position?.shoulder != null) {
                    binding.fragmentWaterStationScheduleItemShoulder.visible()
                    binding.fragmentWaterStationScheduleItemShoulderTitle.visible()
                    binding.fragmentWaterStationScheduleItemShoulder.text =
                        item.scheduleShip.position.shoulder
                } else {
                    binding.fragmentWaterStationScheduleItemShoulder.gone()
                    binding.fragmentWaterStationScheduleItemShoulderTitle.gone()
                }

                // For electric ships the label is shown and the buy-ticket button is hidden
                // whatever the ticket url, and the bottom margin becomes 24dp.
                if (item.scheduleShip.ship.isElectroShip()) {
                    binding.fragmentWaterStationScheduleItemShipLabel.visibility = View.VISIBLE

                    // если электросудно, убираем "купить билет"
                    binding.fragmentWaterStationScheduleItemBuyTicket.visibility = View.GONE
                    // Margins are converted from dp with dpToPx; assigning layoutParams back makes
                    // the view pick up the changed margins.
                    val params =
                        binding.fragmentWaterStationScheduleItemAbsoluteArrival.layoutParams as ConstraintLayout.LayoutParams
                    params.setMargins(
                        0,
                        0,
                        itemView.context.dpToPx(8f),
                        itemView.context.dpToPx(24f)
                    )
                    binding.fragmentWaterStationScheduleItemAbsoluteArrival.layoutParams = params
                } else {
                    binding.fragmentWaterStationScheduleItemShipLabel.visibility = View.GONE

                    // Non-electric ship with a ticket url: the Troika message is hidden, the
                    // buy-ticket button is shown and the bottom margin is 24dp.
                    if (item.scheduleShip.ticket?.url != null) {
                        binding.fragmentWaterStationScheduleItemTroikaPaymentMessage.root.gone()

                        // если есть ссылка на билет, показываем кнопку "купить билет"
                        binding.fragmentWaterStationScheduleItemBuyTicket.visibility = View.VISIBLE

                        binding.fragmentWaterStationScheduleItemBuyTicket.setOnClickListener {
                            Analytics.reportEvent("water_buy_ticket")

                            // Opens the ticket url with ACTION_VIEW from the item's context; if no
                            // app can handle the URI, Android throws ActivityNotFoundException.
                            itemView.context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(item.scheduleShip.ticket.url)
                                )
                            )
                        }

                        val params =
                            binding.fragmentWaterStationScheduleItemAbsoluteArrival.layoutParams as ConstraintLayout.LayoutParams
                        params.setMargins(
                            0,
                            0,
                            itemView.context.dpToPx(8f),
                            itemView.context.dpToPx(24f)
                        )
                        binding.fragmentWaterStationScheduleItemAbsoluteArrival.layoutParams = params
                    } else {
                        // No ticket url: both the Troika message and the buy-ticket button are
                        // hidden, and a smaller 16dp bottom margin is used.
                        binding.fragmentWaterStationScheduleItemTroikaPaymentMessage.root.gone()

                        binding.fragmentWaterStationScheduleItemBuyTicket.visibility = View.GONE
                        val params =
                            binding.fragmentWaterStationScheduleItemAbsoluteArrival.layoutParams as ConstraintLayout.LayoutParams
                        params.setMargins(
                            0,
                            0,
                            itemView.context.dpToPx(8f),
                            itemView.context.dpToPx(16f)
                        )
                        binding.fragmentWaterStationScheduleItemAbsoluteArrival.layoutParams = params
                    }
                }

                // если рейс отменён
                if (item.scheduleShip.changes?.canceled == true) {
                    // Canceled only when changes exists and canceled is true. The departure time
                    // is hidden and the label shows the cancelled text on the canceled background
                    // in red; the else branch restores the departure label, clears the background
                    // and uses grey text.
                    binding.fragmentWaterStationScheduleItemAbsoluteArrivalTime.visibility =
                        View.GONE

                    binding.fragmentWaterStationScheduleItemAbsoluteArrival.text =
                        itemView.context.getString(R.string.water_transport_cancelled)
                    binding.fragmentWaterStationScheduleItemAbsoluteArrival.background =
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.background__water_station__canceled
                        )
                    binding.fragmentWaterStationScheduleItemAbsoluteArrival.setTextColor(
                        Color.parseColor("#C74848")
                    )
                } else {
                    binding.fragmentWaterStationScheduleItemAbsoluteArrivalTime.visibility =
                        View.VISIBLE

                    binding.fragmentWaterStationScheduleItemAbsoluteArrival.text =
                        itemView.context.getString(R.string.water_transport_pier_card_long_departure)
                    binding.fragmentWaterStationScheduleItemAbsoluteArrival.background =
                        null
                    binding.fragmentWaterStationScheduleItemAbsoluteArrival.setTextColor(
                        Color.parseColor("#6C6C70")
                    )
                }

                // The route block is shown only when a route exists; its number badge takes the
                // route's background and font colours.
                item.scheduleShip.route?.let { route ->
                    binding.fragmentWaterStationScheduleItemRoute.root.visible()

                    binding.fragmentWaterStationScheduleItemRoute.name.text = route.name
                    binding.fragmentWaterStationScheduleItemRoute.lineNumber.transferLineNumber.text =
                        route.number.value
                    binding.fragmentWaterStationScheduleItemRoute.lineNumber.root.backgroundTintList =
                        ColorStateList.valueOf(route.number.backgroundColor.valueInt)
                    binding.fragmentWaterStationScheduleItemRoute.lineNumber.transferLineNumber.setTextColor(
                        route.number.fontColor.valueInt
                    )

                    binding.fragmentWaterStationScheduleItemRoute.root.setOnClickListener {
                        // Opens the route's card by its id with the object type "water-route".
                        MapHelpersKit.cardManager.showCardByObjectId(
                            route.id,
                            "water-route"
                        )
                    }
                } ?: run {
                    // Runs when route is null and hides the whole route block.
                    binding.fragmentWaterStationScheduleItemRoute.root.gone()
                }
            }

            // минуты -> "N м" или "N ч M м"
            private fun timeString(context: Context, time: Int): String {
                // Under 60 gives "N <str_m>"; otherwise hours are time / 60 and minutes the
                // remainder, e.g. 130 gives "2 <str_h> 10 <str_m>" and 60 gives "1 <str_h> 0
                // <str_m>".
                return if (time < 60)
                    "$time " + context.resources.getString(R.string.str_m)
                else
                    "${time / 60} " + context.resources.getString(R.string.str_h) + " ${time - (time / 60) * 60} " + context.resources.getString(
                        R.string.str_m
                    )
            }
        }
    }

    // getItemViewType returns these ordinals; there are three entries for the three holder
    // classes, and adding one means adding a branch to both when expressions.
    enum class ViewType {
        ArrivedHeaderItem,
        UpcomingHeaderItem,
        ArrivedUpcomingScheduleItem,
    }
}
