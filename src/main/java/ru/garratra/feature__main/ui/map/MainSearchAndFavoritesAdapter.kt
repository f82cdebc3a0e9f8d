/*
 * A RecyclerView ListAdapter shows a map screen's search, favorites, favorite-place and route
 * entries and turns taps on them into Rx streams. Each sealed Item maps to a ViewType, and that
 * type's ordinal is the RecyclerView view type. onCreateViewHolder turns the ordinal back into a
 * ViewType, builds the matching holder subclass and hands it the matching PublishProcessor.
 * Binding sets click listeners, and for places also the icon and label. Callers subscribe to the
 * public Flowable getters to receive clicks.
 */
package ru.garratra.feature__main.ui.map

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.button.MaterialButton
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import javax.annotation.CheckReturnValue
import org.reactivestreams.Subscriber
import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType
import ru.garratra.feature__main.databinding.MainMapSearchItemBinding

class MainSearchAndFavoritesAdapter : ListAdapter<MainSearchAndFavoritesAdapter.Item, MainSearchAndFavoritesAdapter.ViewHolder>(
  object : DiffUtil.ItemCallback<MainSearchAndFavoritesAdapter.Item>() {
    /**
     * Item identity is plain equality. The singleton objects always match themselves, while a
     * FavoritePlaceItem whose favoritePlace changed counts as a different item, not as changed
     * content.
     */
    override fun areItemsTheSame(oldItem: MainSearchAndFavoritesAdapter.Item, newItem: MainSearchAndFavoritesAdapter.Item): Boolean = oldItem == newItem
    override fun areContentsTheSame(oldItem: MainSearchAndFavoritesAdapter.Item, newItem: MainSearchAndFavoritesAdapter.Item): Boolean = oldItem == newItem
  }.rxAsyncDiffer
) {
  // A PublishProcessor emits only to subscribers present at click time, so a tap made while
  // nothing is subscribed is lost. One processor is shared by every holder of its type.
  private val _onSearchItemClick: PublishProcessor<Unit> = PublishProcessor.create()
  private val _onFavoriteItemClick: PublishProcessor<Unit> = PublishProcessor.create()
  private val _onFavoritePlaceItemClick: PublishProcessor<FavoritePlace> = PublishProcessor.create()
  private val _onRouteItemClick: PublishProcessor<Unit> = PublishProcessor.create()

  // hide() exposes a read-only Flowable, so outside code cannot push fake clicks into the
  // processor.
  val onSearchItemClick: Flowable<Unit>
    get() = _onSearchItemClick.hide()

  val onFavoriteItemClick: Flowable<Unit>
    get() = _onFavoriteItemClick.hide()

  val onFavoritePlaceItemClick: Flowable<FavoritePlace>
    get() = _onFavoritePlaceItemClick.hide()

  val onRouteItemClick: Flowable<Unit>
    get() = _onRouteItemClick.hide()

  @CheckReturnValue
  private fun getItemViewType(item: MainSearchAndFavoritesAdapter.Item?) =
    when (item) {
      is Item.FavoriteItem -> ViewType.Favorites
      is Item.SearchItem -> ViewType.Search
      is Item.FavoritePlaceItem -> ViewType.FavoritePlace
      is Item.RouteItem -> ViewType.Route
      // Every Item subtype has a branch, so only a null item reaches this throw.
      null -> throw ContractException("Unsupported view type")
    }

  enum class ViewType {
    Search, Favorites, FavoritePlace, Route
  }

  sealed class Item {
    object SearchItem : Item()
    object FavoriteItem : Item()
    data class FavoritePlaceItem(val favoritePlace: FavoritePlace) : Item()
    object RouteItem : Item()
  }

  // The view type is the enum ordinal. For example, a FavoritePlaceItem maps to FavoritePlace,
  // which has ordinal 2, so reordering ViewType changes these numbers.
  @CheckReturnValue
  override fun getItemViewType(position: Int): Int = getItemViewType(getItem(position)).ordinal

  @CheckReturnValue
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
    when (enumValue(ViewType::class, viewType)) {
      // Each holder only sees its processor as a Subscriber, so it can emit clicks but not
      // subscribe to them.
      ViewType.Search -> ViewHolder.Search(parent, _onSearchItemClick)
      ViewType.Favorites -> ViewHolder.Favorite(parent, _onFavoriteItemClick)
      ViewType.FavoritePlace -> ViewHolder.Place(parent, _onFavoritePlaceItemClick)
      ViewType.Route -> ViewHolder.Route(parent, _onRouteItemClick)
    }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    // The cast for Place holds because Place holders are only created for the FavoritePlace view
    // type, which only FavoritePlaceItem produces.
    when (holder) {
      is ViewHolder.Search -> holder.bind()
      is ViewHolder.Favorite -> holder.bind()
      is ViewHolder.Place -> holder.bind(getItem(position) as Item.FavoritePlaceItem)
      is ViewHolder.Route -> holder.bind()
    }
  }

  // The base class inflates the layout its subclass passes in. Only Search reads the shared
  // binding, and the other holders look up their button by id.
  sealed class ViewHolder(
    container: ViewGroup,
    layoutId: Int
  ) : RecyclerView.ViewHolder(container.context.inflateBy(layoutId, container)) {
    val binding by viewBinding(MainMapSearchItemBinding::bind)

    class Search(container: ViewGroup, private val _onItemClick: Subscriber<Unit>) : ViewHolder(container, R.layout.main__map___search_item) {
      fun bind() {
        binding.mainMapSearchItem.setOnClickListener { _onItemClick() }
      }
    }

    class Favorite(container: ViewGroup, private val _onItemClick: Subscriber<Unit>) : ViewHolder(container, R.layout.main__map___favorite_item) {
      fun bind() {
        itemView.findViewById<MaterialButton>(R.id.main__map___favorite_item).setOnClickListener { _onItemClick() }
      }
    }

    class Route(container: ViewGroup, private val _onItemClick: Subscriber<Unit>) : ViewHolder(container, R.layout.main__map___route_item) {
      fun bind() {
        itemView.findViewById<MaterialButton>(R.id.main__map___route_item).setOnClickListener { _onItemClick() }
      }
    }

    /**
     * Place reuses the favorite item layout and button. Its listener is replaced on every bind, so
     * a recycled holder emits the place it currently shows.
     */
    class Place(container: ViewGroup, private val _onItemClick: Subscriber<FavoritePlace>) : ViewHolder(container, R.layout.main__map___favorite_item) {
      fun bind(item: Item.FavoritePlaceItem) {
        itemView.findViewById<MaterialButton>(R.id.main__map___favorite_item).setOnClickListener { _onItemClick(item.favoritePlace) }
        itemView.findViewById<MaterialButton>(R.id.main__map___favorite_item).setIconResource(
          when (item.favoritePlace.type) {
            FavoritePlaceType.Home -> R.drawable.main__favorites___places__home
            FavoritePlaceType.Work -> R.drawable.main__favorites___places__work
            else -> R.drawable.main__favorites___places__default
          }
        )
        itemView.findViewById<MaterialButton>(R.id.main__map___favorite_item).text =
          when (item.favoritePlace.type) {
            FavoritePlaceType.Home -> itemView.context.getString(ru.garratra.base.R.string.favorite_place_home)
            FavoritePlaceType.Work -> itemView.context.getString(ru.garratra.base.R.string.favorite_place_office)
            else -> item.favoritePlace.name
          }
      }
    }
  }
}
