/*
 * Shows a stop's detail list in a RecyclerView: title rows, transfer rows, the stops along a route
 * drawn on a colored line, and rows that expand or collapse a run of stops. The caller submits a
 * list of Item values, and the DiffUtil callback decides which rows are kept, changed or replaced.
 * getItemViewType turns each Item into a ViewType ordinal, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder casts the item back and binds it. Stop and FirstStop rows
 * also learn whether the next row is an ExpandItem so they can hide their time. Expand clicks go
 * to the listener; the adapter holds no expansion state, so the caller must submit a new list to
 * change it.
 */
package ru.garratra.feature__metro.ui.stop_details

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import javax.annotation.CheckReturnValue

import ru.garratra.base.R
import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core__android.BindingUtils
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.getSupportDrawable
import ru.garratra.feature__metro.data.model.stop.RouteStop
import ru.garratra.feature__metro.data.model.stop.RouteType
import ru.garratra.feature__metro.data.model.stop.ShortStop
import ru.garratra.feature__metro.databinding.MetroStopDetailsTranfersExpandItemBinding
import ru.garratra.feature__metro.databinding.MetroStopDetailsTransfersStopItemBinding
import ru.garratra.feature__metro.databinding.MetroStopDetailsTransfersStopSimpleItemBinding
import ru.garratra.feature__metro.databinding.MetroStopDetailsTransfersTransferItemBinding
import ru.garratra.feature__metro.databinding.MetroStopItemBinding
import ru.garratra.feature__metro.databinding.MetroTitleItemBinding
import ru.garratra.feature__metro.utils.OnItemClickListener
import ru.garratra.feature__metro.R as MetroR

/**
 * The listener receives only ExpandItem clicks, and the display format is shared by every holder
 * that prints a time.
 */
class MetroStopDetailsTransfersAdapter(
    private val _onItemClickListener: OnItemClickListener<Item.ExpandItem>,
    private val _displayFormat: DisplayFormat,
) : ListAdapter<MetroStopDetailsTransfersAdapter.Item, MetroStopDetailsTransfersAdapter.ViewHolder>(
    object: DiffUtil.ItemCallback<Item>() {
            /**
             * Title rows match on their text and TransferItem rows on the transfer id; any other
             * pair matches only when fully equal. So a TransferItem whose isLastItem flips stays
             * the same row and is rebound, while a StopItem with any changed field counts as a
             * removed row plus a new one.
             */
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return if (oldItem is Item.Title && newItem is Item.Title) {
                    oldItem.title == newItem.title
                } else if (oldItem is Item.TransferItem && newItem is Item.TransferItem) {
                    oldItem.transfer.id == newItem.transfer.id
                } else {
                    oldItem == newItem
                }
            }

            /**
             * Data class equality compares every field, so any field change rebinds a row that
             * areItemsTheSame kept.
             */
            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        }.rxAsyncDiffer
) {

    // Each subclass maps to one or more ViewType values through getItemViewType; StopItem alone
    // maps to three.
    sealed class Item {
        /**
         * isLastItem hides the divider under this transfer row.
         */
        data class TransferItem(val transfer: ShortStop, val isLastItem: Boolean) : Item()
        /**
         * isFirstPosition and isLastPosition choose the row layout, lineColor must be a color
         * string Color.parseColor accepts, and isMccOrMcd switches every line drawable to its
         * hollow variant.
         */
        data class StopItem(val subwayStop: RouteStop, val lineColor: String, val isMccOrMcd: Boolean, val isFirstPosition: Boolean, val isLastPosition: Boolean, val isExpanded: Boolean) : Item()
        /**
         * previousItemTime is printed here with the same formatter the stop rows use, and
         * isExpanded chooses both the arrow icon and whether the line is drawn split.
         */
        data class ExpandItem(val previousItemTime: Int, val lineColor: String, val isMccOrMcd: Boolean, val hideStationsTitle: String, val isExpanded: Boolean) : Item()
        data class Title(val title: String) : Item()
    }

    // The ordinal of these values is the int view type RecyclerView uses to pool holders, so each
    // entry needs a matching branch in onCreateViewHolder.
    enum class ViewType {
        Title, Transfer, Stop, Expand, StopFirst, StopLast
    }

    // A StopItem is checked for first position before last, so one with both flags set gets
    // StopFirst. Example: isFirstPosition=false, isLastPosition=true gives StopLast; both false
    // give Stop.
    @CheckReturnValue
    private fun getItemViewType(item: Item?): ViewType {
        return when(item) {
            is Item.Title -> ViewType.Title
            is Item.TransferItem -> ViewType.Transfer
            is Item.StopItem -> if (item.isFirstPosition) {
                ViewType.StopFirst
            } else {
                if (item.isLastPosition) {
                    ViewType.StopLast
                } else {
                    ViewType.Stop
                }
            }
            is Item.ExpandItem -> ViewType.Expand
            // getItem yields null only for a null element in the list, which is reported as a
            // contract breach instead of being bound.
            null -> throw ContractException("Unsupported view type")
        }
    }

    // Returns the ordinal, which onCreateViewHolder converts back with enumValue.
    @CheckReturnValue
    override fun getItemViewType(position: Int): Int {
        return getItemViewType(getItem(position)).ordinal
    }

    // StopFirst and StopLast inflate the same simple layout but stay distinct view types, so a
    // holder set up as a first stop is never reused for a last stop.
    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every branch inflates with attachToRoot false, since RecyclerView attaches the row
        // itself.
        return when(enumValue(ViewType::class, viewType)) {
            ViewType.Title -> {
                ViewHolder.Title(MetroTitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            ViewType.Transfer -> {
                ViewHolder.Transfer(MetroStopItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            ViewType.Stop -> {
                ViewHolder.Stop(MetroStopDetailsTransfersStopItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), _displayFormat)
            }
            ViewType.StopFirst -> {
                ViewHolder.FirstStop(MetroStopDetailsTransfersStopSimpleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), _displayFormat)
            }
            ViewType.StopLast -> {
                ViewHolder.LastStop(MetroStopDetailsTransfersStopSimpleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            ViewType.Expand -> {
                ViewHolder.Expand(MetroStopDetailsTranfersExpandItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), _onItemClickListener, _displayFormat)
            }
        }
    }

    // Each cast relies on getItemViewType having picked this holder for the item's type, so holder
    // class and item class always agree at the same position.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when(holder) {
            is ViewHolder.Title -> {
                holder.bind(getItem(position) as Item.Title)
            }
            is ViewHolder.Transfer -> {
                holder.bind(getItem(position) as Item.TransferItem)
            }
            is ViewHolder.Stop -> {
                // The position + 1 != itemCount check stops getItem from reading past the end.
                // Example: with itemCount 5 and position 4 the flag is false without looking up
                // index 5.
                holder.bind(getItem(position) as Item.StopItem, position + 1 != itemCount && getItem(position + 1) is Item.ExpandItem)
            }
            is ViewHolder.FirstStop -> {
                holder.bind(getItem(position) as Item.StopItem, position + 1 != itemCount && getItem(position + 1) is Item.ExpandItem)
            }
            is ViewHolder.LastStop -> {
                holder.bind(getItem(position) as Item.StopItem)
            }
            is ViewHolder.Expand -> {
                holder.bind(getItem(position) as Item.ExpandItem)
            }
        }
    }

    // Each holder keeps its binding and resets every view it touches on each bind, because a
    // recycled holder still shows the previous row's state.
    sealed class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * Binds only the title text.
         */
        class Title(private val binding: MetroTitleItemBinding): ViewHolder(binding.root) {
            fun bind(item: Item.Title) {
                binding.metroTitleItem.text = item.title
            }
        }

        /**
         * Draws the start of the line at the first stop, with the end cap hidden.
         */
        class FirstStop(private val binding: MetroStopDetailsTransfersStopSimpleItemBinding, private val displayFormat: DisplayFormat): ViewHolder(binding.root) {
            fun bind(item: Item.StopItem, isNextExpandItem: Boolean) {
                // Only the top padding is replaced, set to 12 dp converted to pixels; the other
                // three sides keep their current values.
                binding.root.apply {
                    setPadding(
                        paddingLeft,
                        binding.root.context.dpToPx(12F),
                        paddingRight,
                        paddingBottom
                    )
                }
                binding.metroStopDetailsTransfersStopSimpleItemTitle.text = item.subwayStop.name
                // The current stop is drawn with the larger H5 style, other stops with Subtitle2.
                binding.metroStopDetailsTransfersStopSimpleItemTitle.setTextAppearance(
                    if (item.subwayStop.current) {
                        R.style.Application_Design_H5_TextAppearance_Black
                    } else {
                        R.style.Application_Design_Subtitle2_TextAppearance_Black
                    }
                )
                // Passing 0 clears the left drawable, so a recycled row does not keep the closed
                // icon of an earlier stop.
                binding.metroStopDetailsTransfersStopSimpleItemTitle.setCompoundDrawablesWithIntrinsicBounds(
                    if (item.subwayStop.isClosed) {
                        R.drawable.application___closed
                    } else {
                        0
                    }, 0, 0, 0)

                // The time is hidden when the next row is an expand row, which shows this time
                // instead.
                binding.metroStopDetailsTransfersStopSimpleItemTime.isVisible = !isNextExpandItem
                binding.metroStopDetailsTransfersStopSimpleItemTime.text = displayFormat.secondsFormatter().format(item.subwayStop.time)
                // The shared simple layout holds both caps, so FirstStop shows only the start cap
                // and LastStop only the end cap.
                binding.metroStopDetailsTransfersStopSimpleItemLineEnd.isVisible = false
                binding.metroStopDetailsTransfersStopSimpleItemLineStart.isVisible = true
                binding.metroStopDetailsTransfersStopSimpleItemLineStart.setImageResource(
                    if(item.isMccOrMcd) {
                        MetroR.drawable.metro__route___line_start_hollow
                    } else {
                        R.drawable.common___route__line_start
                    }
                )
                // Color.parseColor throws IllegalArgumentException if lineColor is not a color
                // string it can parse, which fails the whole bind.
                binding.metroStopDetailsTransfersStopSimpleItemLineStart.imageTintList = ColorStateList.valueOf(Color.parseColor(item.lineColor))
            }
        }

        /**
         * Draws the end of the line at the last stop; it prints no time and takes no next-row
         * flag.
         */
        class LastStop(private val binding: MetroStopDetailsTransfersStopSimpleItemBinding): ViewHolder(binding.root) {
            fun bind(item: Item.StopItem) {
                binding.metroStopDetailsTransfersStopSimpleItemTitle.text = item.subwayStop.name
                // Sets the title's own padding to 16 dp on top and zero on the other sides, unlike
                // FirstStop, which pads the root.
                binding.metroStopDetailsTransfersStopSimpleItemTitle.setPadding(
                    0,
                    binding.root.context.dpToPx(16F),
                    0,
                    0
                )
                binding.metroStopDetailsTransfersStopSimpleItemTitle.setTextAppearance(
                    if (item.subwayStop.current) {
                        R.style.Application_Design_H5_TextAppearance_Black
                    } else {
                        R.style.Application_Design_Subtitle2_TextAppearance_Black
                    }
                )
                binding.metroStopDetailsTransfersStopSimpleItemTitle.setCompoundDrawablesWithIntrinsicBounds(
                    if (item.subwayStop.isClosed) {
                        R.drawable.application___closed
                    } else {
                        0
                    }, 0, 0, 0)

                // Shows the end cap and hides the start cap of the shared layout.
                binding.metroStopDetailsTransfersStopSimpleItemLineEnd.isVisible = true
                binding.metroStopDetailsTransfersStopSimpleItemLineStart.isVisible = false

                binding.metroStopDetailsTransfersStopSimpleItemLineEnd.setImageResource(
                    if(item.isMccOrMcd) {
                        MetroR.drawable.metro__route___line_end_hollow
                    } else {
                        R.drawable.common___route__line_end
                    }
                )
                binding.metroStopDetailsTransfersStopSimpleItemLineEnd.imageTintList = ColorStateList.valueOf(Color.parseColor(item.lineColor))
            }
        }

        /**
         * Draws a middle stop: the line passes through with a stop mark, and each transfer is
         * added as a small row beside it.
         */
        class Stop(private val binding: MetroStopDetailsTransfersStopItemBinding, private val _displayFormat: DisplayFormat): ViewHolder(binding.root) {
            fun bind(item: Item.StopItem, isNextExpandItem: Boolean) {
                binding.metroStopDetailsTransfersStopItemTitle.text = item.subwayStop.name
                binding.metroStopDetailsTransfersStopItemTitle.setTextAppearance(
                    if (item.subwayStop.current) {
                        R.style.Application_Design_H5_TextAppearance_Black
                    } else {
                        R.style.Application_Design_Subtitle2_TextAppearance_Black
                    }
                )
                binding.metroStopDetailsTransfersStopItemTitle.setCompoundDrawablesWithIntrinsicBounds(
                    if (item.subwayStop.isClosed) {
                        R.drawable.application___closed
                    } else {
                        0
                    }, 0, 0, 0)
                // The time is hidden when the next row is the expand row, which shows it instead,
                // or when a collapsed stop is marked last.
                binding.metroStopDetailsTransfersStopItemTime.isVisible = !(isNextExpandItem || (!item.isExpanded && item.isLastPosition))
                binding.metroStopDetailsTransfersStopItemTime.text = _displayFormat.secondsFormatter().format(item.subwayStop.time)
                // The stop mark, both line pieces and the horizontal transfer connector each pick
                // a hollow or filled drawable from isMccOrMcd, and all four are then tinted with
                // the line color.
                binding.metroStopDetailsTransfersStopItemLineStop.setImageResource(
                    if(item.isMccOrMcd) {
                        MetroR.drawable.metro__route___line_stop_hollow
                    } else {
                        MetroR.drawable.metro__route___line_stop
                    }
                )
                // The same line drawable is used above and below the stop mark, so the line looks
                // continuous.
                sequenceOf(binding.metroStopDetailsTransfersStopItemLineStart, binding.metroStopDetailsTransfersStopItemLineEnd).forEach {
                    it.setImageResource(
                        if(item.isMccOrMcd) {
                            MetroR.drawable.metro__route___line_hollow
                        } else {
                            R.drawable.common___route__line
                        }
                    )
                }
                binding.metroStopDetailsTransfersStopItemLineTransfersHorizontal.setImageResource(
                    if(item.isMccOrMcd) {
                        MetroR.drawable.metro__route___line_transfer_horizontal_hollow
                    } else {
                        MetroR.drawable.metro__route___line_transfer_horizontal
                    }
                )

                sequenceOf(binding.metroStopDetailsTransfersStopItemLineStart, binding.metroStopDetailsTransfersStopItemLineEnd, binding.metroStopDetailsTransfersStopItemLineStop, binding.metroStopDetailsTransfersStopItemLineTransfersHorizontal).forEach {
                    it.imageTintList = ColorStateList.valueOf(Color.parseColor(item.lineColor))
                }

                // With an empty transfers list both the container and the horizontal connector are
                // hidden.
                binding.metroStopDetailsTransfersStopItemTransfersContainer.isVisible = item.subwayStop.transfers.isNotEmpty()
                binding.metroStopDetailsTransfersStopItemLineTransfersHorizontal.isVisible = item.subwayStop.transfers.isNotEmpty()
                // Clearing the container first stops a recycled holder from piling up transfer
                // rows from earlier binds.
                binding.metroStopDetailsTransfersStopItemTransfersContainer.removeAllViews()
                // One transfer row is inflated into the container per transfer, in list order.
                item.subwayStop.transfers.forEach { transfer ->
                    fun getTransferDrawable(): Drawable? {
                        // Looks up the gradient layer by id; the as? cast gives null when the
                        // layer is missing or is not a GradientDrawable, and the colors are then
                        // left unchanged.
                        fun LayerDrawable.getGradientDrawable(): GradientDrawable? {
                            return (findDrawableByLayerId(MetroR.id.metro__route___line_transfer__gradient) as? GradientDrawable)
                        }
                        // The last transfer gets the "last" variant of the drawable. Example: with
                        // three transfers, indexOf returns 2 only for the third, so only that row
                        // uses the last variant.
                        return (binding.root.context.getSupportDrawable(
                            if(item.isMccOrMcd) {
                                if (item.subwayStop.transfers.indexOf(transfer) == (item.subwayStop.transfers.size - 1))
                                    MetroR.drawable.metro__route___line_transfer_gradient_last_hollow
                                else
                                    MetroR.drawable.metro__route___line_transfer_gradient_hollow
                            } else {
                                if (item.subwayStop.transfers.indexOf(transfer) == (item.subwayStop.transfers.size - 1))
                                    MetroR.drawable.metro__route___line_transfer_last_gradient
                                else
                                    MetroR.drawable.metro__route___line_transfer_gradient
                            }
                        ) as? LayerDrawable).apply {
                            // Drawables loaded from one resource share their state, so mutate is
                            // needed before recoloring or the new colors would show in every other
                            // row using the same drawable.
                            this?.mutate()

                            // Gradient runs from the transfer route color into this line's color
                            val colors = IntArray(4, init = {Color.parseColor(transfer.route.color)})
                            // The array holds four stops: with transfer color T and line color L
                            // it becomes [T, T, L, L], so the first half of the gradient is T and
                            // the second half is L.
                            colors[2] = Color.parseColor(item.lineColor)
                            colors[3] = Color.parseColor(item.lineColor)

                            // If the resource is not a LayerDrawable the cast gives null and the
                            // transfer row shows no line image.
                            this?.getGradientDrawable()?.colors = colors
                        }
                    }

                    // Each transfer row is inflated against the container and then added to it by
                    // addView.
                    binding.metroStopDetailsTransfersStopItemTransfersContainer.addView(
                        BindingUtils
                            .createBinding<MetroStopDetailsTransfersTransferItemBinding>(binding.root.context, binding.metroStopDetailsTransfersStopItemTransfersContainer, MetroStopDetailsTransfersTransferItemBinding::inflate)
                            .apply {
                                metroStopDetailsTransfersTransfersItemTitle.text = transfer.name
                                metroStopDetailsTransfersTransfersItemLine.setImageDrawable(getTransferDrawable())
                            }.root
                    )
                }
            }
        }

        /**
         * Binds a transfer as a list row showing the stop name, the route name and a route badge
         * styled by route type.
         */
        class Transfer(private val binding: MetroStopItemBinding): ViewHolder(binding.root) {
            fun bind(item: Item.TransferItem) {
                binding.metroStopItemName.text = item.transfer.name
                binding.metroStopItemRouteName.text = item.transfer.route.name
                // The divider is hidden under the last transfer, so the list ends without a
                // trailing line.
                binding.metroStopItemDivider.isVisible = !item.isLastItem

                // The route message text is shown only for a closed transfer.
                binding.metroStopItemRouteMessageText.isVisible = item.transfer.isClosed

                // Each branch sets the badge background and its tint list. Without that, a
                // recycled badge could keep the tint or image from a different route type.
                item.transfer.route.number.also { number ->
                    when(item.transfer.route.type) {
                        RouteType.MCC -> {
                            binding.metroStopItemRouteNumber.text = number
                            binding.metroStopItemRouteNumber.setTextColor(Color.BLACK)
                            binding.metroStopItemRouteNumber.background = itemView.context.getSupportDrawable(R.drawable.metro___mcc)
                            // The tint is cleared so the background drawable shows its own colors,
                            // not a tint left by a SUBWAY bind.
                            binding.metroStopItemRouteNumber.backgroundTintList = null
                        }
                        RouteType.MCD -> {
                            // The MCD badge shows no text; the route number only chooses the
                            // background, and an unmatched number falls back to the generic MCD
                            // drawable.
                            binding.metroStopItemRouteNumber.text = null
                            binding.metroStopItemRouteNumber.background = itemView.context.getSupportDrawable(
                                when(number) {
                                    "D1" -> R.drawable.metro___mcd_d1
                                    "D2" -> R.drawable.metro___mcd_d2
                                    "D3" -> R.drawable.metro_mcd_d3
                                    "D4" -> R.drawable.metro_mcd_d4
                                    "D5" -> R.drawable.metro_mcd_d5
                                    "D4A" -> R.drawable.metro_mcd_d4a
                                    else -> R.drawable.metro___mcd
                                }
                            )
                            // Cleared for the same reason as in the MCC branch.
                            binding.metroStopItemRouteNumber.backgroundTintList = null
                        }
                        // A subway badge is a circle tinted with the route color, with white text
                        // on it; the route color must be parsable or the bind throws.
                        RouteType.SUBWAY -> {
                            binding.metroStopItemRouteNumber.setTextColor(Color.WHITE)
                            binding.metroStopItemRouteNumber.background = itemView.context.getSupportDrawable(R.drawable.application___background_circle)
                            binding.metroStopItemRouteNumber.backgroundTintList = ColorStateList.valueOf(Color.parseColor(item.transfer.route.color))
                            binding.metroStopItemRouteNumber.text = number
                        }
                    }
                }
            }
        }

        /**
         * Draws the toggle row between stops; it also shows the previous stop's time.
         */
        class Expand(private val binding: MetroStopDetailsTranfersExpandItemBinding, private val _onItemClickListener: OnItemClickListener<Item.ExpandItem>, private val _displayFormat: DisplayFormat): ViewHolder(binding.root) {
            fun bind(item: Item.ExpandItem) {
                // The listener is set again on each bind so the click always passes the item
                // currently bound, whose isExpanded tells the caller which way to toggle.
                binding.metroStopDetailsTransfersExpandItemExpand.setOnClickListener { _onItemClickListener.onItemClick(item) }
                // The up arrow shows when expanded, the down arrow when collapsed.
                binding.metroStopDetailsTransfersExpandItemExpand.setIcon(
                        binding.root.context.getSupportDrawable(if (item.isExpanded) {
                            R.drawable.application___arrow__small_up
                        } else {
                            R.drawable.application___arrow__small_down
                        })
                )
                // The previous stop's time always appears here, since that stop hides its own.
                binding.metroStopDetailsTransfersExpandItemPreviousTime.isVisible = true
                binding.metroStopDetailsTransfersExpandItemPreviousTime.text = _displayFormat.secondsFormatter().format(item.previousItemTime)
                binding.metroStopDetailsTransfersExpandItemExpand.text = item.hideStationsTitle
                // When collapsed the line is drawn split, to show stops are hidden; when expanded
                // it is drawn continuous, hollow or filled as in the stop rows.
                binding.metroStopDetailsTransfersExpandItemLine.setImageResource(
                        if(item.isMccOrMcd) {
                            if (item.isExpanded) {
                                MetroR.drawable.metro__route___line_hollow
                            } else {
                                MetroR.drawable.metro__route___line_split_hollow
                            }
                        } else {
                            if (item.isExpanded) {
                                R.drawable.common___route__line
                            } else {
                                R.drawable.common___route__line_split
                            }
                        }
                )
                // Tinted with the same line color as the stops around it, so the line reads as one
                // stroke.
                binding.metroStopDetailsTransfersExpandItemLine.imageTintList = ColorStateList.valueOf(Color.parseColor(item.lineColor))
            }
        }
    }

}
