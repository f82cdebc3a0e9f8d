/*
 * Drives a strip of filter chips that mixes action buttons (settings, clear filters) with
 * selectable categories. Items are diffed by a callback wrapped in rxAsyncDiffer. Each item's
 * subclass is turned into a ViewType ordinal, and onCreateViewHolder maps that ordinal back to the
 * matching holder. Clicks go from the holders into two PublishProcessors, which outside code reads
 * through read-only Flowables. The drawable of an item is left out of its equality, so a change to
 * the drawable alone does not cause a rebind.
 */
package ru.garratra.feature__main.ui.building_transport_route.main_adapters

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import org.reactivestreams.Subscriber

import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.databinding.MainBuildingTransportRouteCardItemFilterActionButtonBinding
import ru.garratra.feature__main.databinding.MainBuildingTransportRouteCardItemFilterCategoryBinding
import ru.garratra.feature__main.ui.building_transport_route.main_adapters.MainBuildingTransportRouteCardFiltersAdapter.Item
import ru.garratra.feature__main.ui.building_transport_route.main_adapters.MainBuildingTransportRouteCardFiltersAdapter.ViewHolder

class MainBuildingTransportRouteCardFiltersAdapter :
    ListAdapter<Item, ViewHolder>(
        object : DiffUtil.ItemCallback<Item>() {
                /**
                 * Categories are keyed by name and action buttons by actionType. Any mixed pair
                 * falls through to equals, which returns false when the kinds differ.
                 */
                override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                    return when {
                        oldItem is Item.Category && newItem is Item.Category -> oldItem.name == newItem.name
                        oldItem is Item.ActionButton && newItem is Item.ActionButton -> oldItem.actionType == newItem.actionType
                        else -> oldItem == newItem
                    }
                }

                /**
                 * Uses the overridden equals. For example, Category "Cafe" going from
                 * selected=false to true is the same item with changed contents, so it is rebound.
                 * A new drawable with the same name and selection counts as unchanged.
                 */
                override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                    return oldItem == newItem
                }
            }.rxAsyncDiffer
    ) {

    // A PublishProcessor does not replay, so a subscriber only receives the clicks that happen
    // after it subscribes.
    private val _onCategoryClicked = PublishProcessor.create<String>()
    // hide() exposes only a Flowable, so callers can listen but cannot push events into the
    // processor.
    val onCategoryClicked: Flowable<String> = _onCategoryClicked.hide()

    private val _onActionButtonClicked = PublishProcessor.create<ActionType>()
    val onActionButtonClicked = _onActionButtonClicked.hide()

    // Non-null items always map to a ViewType. A null item ends in a ContractException instead of
    // a silent default.
    private val Item?.viewType
        get() = when (this) {
            is Item.ActionButton -> ViewType.ActionButton
            is Item.Category -> ViewType.Category
            null -> throw ContractException("Unsupported view type")
        }

    // The ordinal returned here is the viewType that onCreateViewHolder later turns back into a
    // ViewType through enumValue.
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType.ordinal
    }

    // Each holder is given the processor itself as its Subscriber, so a click goes straight into
    // the matching stream.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (enumValue(ViewType::class, viewType)) {
            ViewType.ActionButton -> ViewHolder.ActionButton(parent, _onActionButtonClicked)
            ViewType.Category -> ViewHolder.Category(parent, _onCategoryClicked)
        }
    }

    // The holder kind matches the item kind because the view type was taken from the item, and the
    // casts depend on that.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder.ActionButton -> holder.bind(getItem(position) as Item.ActionButton)
            is ViewHolder.Category -> holder.bind(getItem(position) as Item.Category)
        }
    }

    // The ordinals of these values serve as RecyclerView view type ids.
    enum class ViewType {
        ActionButton,
        Category,
    }

    enum class ActionType {
        Settings,
        ClearFilters,
    }

    sealed class Item {

        /**
         * showBadge defaults to false, so a button shows no badge unless one is asked for.
         */
        data class ActionButton(
            val actionType: ActionType,
            val drawable: Drawable?,
            val showBadge: Boolean = false,
        ) :
            Item() {

            // The drawable takes no part in the comparison
            override fun equals(other: Any?): Boolean {
                // Only actionType and showBadge are compared, and any other class compares
                // unequal.
                return when {
                    other !is ActionButton -> false
                    else -> actionType == other.actionType
                            && showBadge == other.showBadge
                }
            }

            override fun hashCode(): Int {
                return super.hashCode()
            }

        }

        data class Category(
            val drawable: Drawable?,
            val name: String,
            val selected: Boolean
        ) : Item() {

            // The drawable takes no part in the comparison
            override fun equals(other: Any?): Boolean {
                // Only name and selected are compared, and any other class compares unequal.
                return when {
                    other !is Category -> false
                    else -> name == other.name
                            && selected == other.selected
                }
            }

            override fun hashCode(): Int {
                return super.hashCode()
            }
        }
    }

    // Inflates the given layout into the container through inflateBy, and each subclass supplies
    // its own layout id.
    sealed class ViewHolder(container: ViewGroup, layoutId: Int) :
        RecyclerView.ViewHolder(container.context.inflateBy(layoutId, container)) {

        class ActionButton(
            container: ViewGroup,
            private val _onActionButtonClick: Subscriber<ActionType>,
        ) : ViewHolder(container, R.layout.main__building_transport_route_card___item_filter_action_button) {

            /**
             * The binding is created from itemView through the viewBinding delegate.
             */
            val binding by viewBinding {
                MainBuildingTransportRouteCardItemFilterActionButtonBinding.bind(it.itemView)
            }

            /**
             * The click listener is replaced on every bind, so it always reports the actionType of
             * the item currently shown.
             */
            fun bind(item: Item.ActionButton) {
                itemView.run {
                    binding.mainBuildingTransportRouteCardActionButtonIcon.setImageDrawable(item.drawable)
                    binding.mainBuildingTransportRouteCardActionButtonBadge.isVisible = item.showBadge
                    binding.root.setOnClickListener {
                        _onActionButtonClick(item.actionType)
                    }
                }
            }

        }

        class Category(
            container: ViewGroup,
            private val _onCategoryClick: Subscriber<String>,
        ) : ViewHolder(container, R.layout.main__building_transport_route_card___item_filter_category) {

            val binding by viewBinding {
                MainBuildingTransportRouteCardItemFilterCategoryBinding.bind(it.itemView)
            }

            fun bind(item: Item.Category) {
                itemView.run {
                    // Both branches set the tint and the text color together, so a recycled view
                    // never keeps the colors from its previous state.
                    if (item.selected) {
                        binding.root.backgroundTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.black_dark_color
                                )
                            )
                        binding.mainBuildingTransportRouteCardCategoryName.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.white
                            )
                        )
                    } else {
                        binding.root.backgroundTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.material_light
                                )
                            )
                        binding.mainBuildingTransportRouteCardCategoryName.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.black_dark_color
                            )
                        )
                    }
                    // The icon is set on every bind, but because equals skips the drawable, a
                    // change to the drawable alone does not reach this call.
                    binding.mainBuildingTransportRouteCardCategoryIcon.setImageDrawable(item.drawable)
                    binding.mainBuildingTransportRouteCardCategoryName.text = item.name
                    // Emits the category name, which is the same key that areItemsTheSame uses for
                    // categories.
                    binding.root.setOnClickListener {
                        _onCategoryClick(item.name)
                    }
                }
            }

        }

    }

}
