/*
 * Shows a list of favourite places in a RecyclerView, where each row is a saved place, a slot for
 * a Home or Work place that is not yet set, or a row for adding a place. The list is diffed so
 * that saved places match by id and other rows match by equality. Each view type maps to one
 * ViewHolder subclass, created from the type's ordinal and bound by casting the item at that
 * position. Clicks are not handled here: holders push them into PublishProcessors, which are
 * exposed as read-only Flowables, so observers only get clicks that happen after they subscribe.
 */
package ru.garratra.feature__main.ui.favorites.main.places

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import javax.annotation.CheckReturnValue
import org.reactivestreams.Subscriber
import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core.rx.invoke
import ru.garratra.core.unreachable
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType
import ru.garratra.feature__main.databinding.MainFavoritesPlacesPointsItemEmptyBinding
import ru.garratra.feature__main.databinding.MainFavoritesPlacesPointsItemPointBinding

class MainFavoritesPlacesPointsAdapter :
    ListAdapter<MainFavoritesPlacesPointsAdapter.Item, MainFavoritesPlacesPointsAdapter.ViewHolder>(
        object : DiffUtil.ItemCallback<Item>() {
                // Points are the same item when they refer to the same place id
                override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean =
                    if (oldItem is Item.Point && newItem is Item.Point) oldItem.favoritePlace.id == newItem.favoritePlace.id
                    else oldItem == newItem

                /**
                 * Every Item variant has value equality (data classes or the single Add object),
                 * so a Point whose address or name changed stays the same item but fails this
                 * check and is rebound.
                 */
                override fun areContentsTheSame(
                    oldItem: Item,
                    newItem: Item
                ): Boolean = oldItem == newItem
            }.rxAsyncDiffer
    ) {

    // Each variant drives one row kind: Empty carries the place type still to be created, Point
    // wraps a saved place, and Add has no data.
    sealed class Item {

        data class Empty(val type: FavoritePlaceType) : Item()

        object Add : Item()

        data class Point(val favoritePlace: FavoritePlace) : Item()
    }

    // The ordinals (Add=0, Point=1, Empty=2) are the int view types handed to RecyclerView and
    // decoded again in onCreateViewHolder, so reordering the constants changes those ints.
    enum class ViewType { Add, Point, Empty }

    // hide() keeps subscribers from casting back to the processor and emitting their own events;
    // the three streams below follow the same pattern.
    val onAddPlaceClick: Flowable<Unit>
        get() = _onAddPlaceClick.hide()
    private val _onAddPlaceClick: PublishProcessor<Unit> = PublishProcessor.create()

    val onCreatePlaceClick: Flowable<FavoritePlaceType>
        get() = _onCreatePlaceClick.hide()
    private val _onCreatePlaceClick: PublishProcessor<FavoritePlaceType> = PublishProcessor.create()

    val onMoreClick: Flowable<FavoritePlace>
        get() = _onMoreClick.hide()
    private val _onMoreClick: PublishProcessor<FavoritePlace> = PublishProcessor.create()

    val onPlaceClick: Flowable<FavoritePlace>
        get() = _onPlaceClick.hide()
    private val _onPlaceClick: PublishProcessor<FavoritePlace> = PublishProcessor.create()

    // For example, an Item.Empty row reports ViewType.Empty.ordinal, which is 2.
    @CheckReturnValue
    override fun getItemViewType(position: Int): Int = getItemViewType(getItem(position)).ordinal

    @CheckReturnValue
    private fun getItemViewType(item: Item?): ViewType =
        when (item) {
            is Item.Point -> ViewType.Point
            is Item.Add -> ViewType.Add
            is Item.Empty -> ViewType.Empty
            // The when over the sealed Item has to be exhaustive for a nullable argument, so a
            // null item is reported as a ContractException rather than being given a view type.
            null -> throw ContractException("Unsupported view type")
        }

    // Each holder gets only the processors for the clicks its row can produce: a Point row gets
    // the more and place streams, an Add row gets the add stream and an Empty row gets the create
    // stream.
    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
        : ViewHolder = when(enumValue(ViewType::class, viewType)) {
            ViewType.Point ->
                ViewHolder.Point(parent, _onMoreClick, _onPlaceClick)
            ViewType.Add ->
                ViewHolder.Add(parent, _onAddPlaceClick)
            ViewType.Empty ->
                ViewHolder.Empty(parent, _onCreatePlaceClick)
        }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder.Point -> {
                // The cast holds because the holder was created from getItemViewType of the item
                // at this same position.
                val item = getItem(position) as Item.Point
                holder.bind(item)
            }
            is ViewHolder.Add -> holder.bind()
            is ViewHolder.Empty -> {
                val item = getItem(position) as Item.Empty
                holder.bind(item)
            }
        }
    }

    sealed class ViewHolder(container: ViewGroup, @LayoutRes layoutId: Int)
        : RecyclerView.ViewHolder(container.context.inflateBy(layoutId, container)) {

        val binding by viewBinding(
            MainFavoritesPlacesPointsItemEmptyBinding::bind
        )

        class Point(
            container: ViewGroup,
            private val _onMoreClick: Subscriber<FavoritePlace>,
            private val _onItemClick: Subscriber<FavoritePlace>
        ) : ViewHolder(container, R.layout.main__favorites___places__points_item__point) {

            // A Point row reads its views through this point-layout binding.
            val bindingPoint by viewBinding(
                MainFavoritesPlacesPointsItemPointBinding::bind
            )

            // Listeners are set again on every bind, so a recycled holder emits the place it is
            // showing now, not a place it showed before.
            fun bind(item: Item.Point) {
                itemView.setOnClickListener {
                    _onItemClick(item.favoritePlace)
                }
                bindingPoint.mainFavoritesPlacesPointsItemPointSubtitle
                    .text = item.favoritePlace.address
                // Home and Work use fixed string resources as the title, while Default shows the
                // name the user saved, and each type has its own icon.
                when (item.favoritePlace.type) {
                    FavoritePlaceType.Home -> {
                        bindingPoint.mainFavoritesPlacesPointsItemPointTitle
                            .setText(itemView.context.getString(R.string.main__favorites___places__home))
                        bindingPoint.mainFavoritesPlacesPointsItemPointIcon
                            .setImageResource(
                                R.drawable.main__favorites___places__home
                            )
                    }
                    FavoritePlaceType.Work -> {
                        bindingPoint.mainFavoritesPlacesPointsItemPointTitle
                            .setText(itemView.context.getString(ru.garratra.base.R.string.favorite_place_office))
                        bindingPoint.mainFavoritesPlacesPointsItemPointIcon
                            .setImageResource(R.drawable.main__favorites___places__work)
                    }
                    FavoritePlaceType.Default -> {
                        bindingPoint.mainFavoritesPlacesPointsItemPointTitle
                            .text = item.favoritePlace.name
                        bindingPoint.mainFavoritesPlacesPointsItemPointIcon
                            .setImageResource(
                                R.drawable.main__favorites___places__default
                            )
                    }
                }
                // The more button has its own listener, so tapping it sends the place to the more
                // stream instead of the row-click stream.
                bindingPoint
                    .mainFavoritesPlacesPointsItemPointMore
                    .setOnClickListener {
                        _onMoreClick(item.favoritePlace)
                    }
            }
        }

        /**
         * This row stands for a Home or Work place that has not been saved yet. Tapping it asks
         * for a place of that type to be created.
         */
        class Empty(
            container: ViewGroup,
            private val _onCreateClick: Subscriber<FavoritePlaceType>
        ) : ViewHolder(container, R.layout.main__favorites___places__points_item__empty) {

            fun bind(item: Item.Empty) {
                itemView.setOnClickListener {
                    _onCreateClick(item.type)
                }
                // The title and icon match the ones a saved place of the same type would show, so
                // a slot looks the same before and after it is filled.
                when (item.type) {
                    FavoritePlaceType.Home -> {
                        binding.mainFavoritesPlacesPointsItemEmptyTitle.text =
                            itemView.context.getString(R.string.main__favorites___places__home)
                        binding.mainFavoritesPlacesPointsItemEmptyIcon.setImageResource(
                            R.drawable.main__favorites___places__home
                        )
                    }
                    FavoritePlaceType.Work -> {
                        binding.mainFavoritesPlacesPointsItemEmptyTitle.text =
                            itemView.context.getString(ru.garratra.base.R.string.favorite_place_office)
                        binding.mainFavoritesPlacesPointsItemEmptyIcon.setImageResource(
                            R.drawable.main__favorites___places__work
                        )
                    }
                    // Empty items are only expected for Home and Work, so the Default type is sent
                    // to unreachable().
                    FavoritePlaceType.Default -> unreachable()
                }
            }
        }

        /**
         * This row has no data to show. It only reports taps as Unit on the add stream.
         */
        class Add(
            container: ViewGroup,
            private val _onItemClick: Subscriber<Unit>
        ) : ViewHolder(container, R.layout.main__favorites___places__points_item__add) {

            fun bind() {
                itemView.setOnClickListener {
                    _onItemClick()
                }
            }
        }
    }
}
