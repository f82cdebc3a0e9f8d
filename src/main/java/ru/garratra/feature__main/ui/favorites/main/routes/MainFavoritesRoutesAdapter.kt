/*
 * Displays favorite routes in a RecyclerView and publishes item taps as a stream. Changes to the
 * list are diffed through rxAsyncDiffer using route ids and equality. Every ViewHolder shares the
 * adapter's processor, and each bind sets its click listener to emit the bound route, which
 * reaches subscribers of onItemClick.
 */
package ru.garratra.feature__main.ui.favorites.main.routes

import android.graphics.Color
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import javax.annotation.CheckReturnValue

import org.reactivestreams.Subscriber

import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.favorite.FavoriteRoute
import ru.garratra.feature__main.databinding.MainFavoritesRoutesItemBinding

class MainFavoritesRoutesAdapter :
    ListAdapter<FavoriteRoute, MainFavoritesRoutesAdapter.ViewHolder>(
        object : DiffUtil.ItemCallback<FavoriteRoute>() {
                /**
                 * Two routes with the same id count as one item, so changed fields cause a rebind
                 * rather than a remove and insert.
                 */
                override fun areItemsTheSame(oldItem: FavoriteRoute, newItem: FavoriteRoute) =
                    oldItem.id == newItem.id

                override fun areContentsTheSame(oldItem: FavoriteRoute, newItem: FavoriteRoute) =
                    oldItem == newItem
            }.rxAsyncDiffer,
    ) {

    // All holders share this processor. A PublishProcessor passes on only clicks made after
    // subscribing and replays nothing.
    private val _onItemClick = PublishProcessor.create<FavoriteRoute>()

    // hide() stops callers from casting back to the processor and emitting items themselves.
    val onItemClick: Flowable<FavoriteRoute> =
        _onItemClick
            .hide()

    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent, _onItemClick)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(getItem(position))

    class ViewHolder(container: ViewGroup, private val _onItemClick: Subscriber<FavoriteRoute>) :
        RecyclerView.ViewHolder(container.context.inflateBy(R.layout.main__favorites___routes__item, container)) {

        val binding by viewBinding(MainFavoritesRoutesItemBinding::bind)

        fun bind(item: FavoriteRoute) {
            // The listener is replaced on every bind, so a recycled holder emits its current item,
            // not an earlier one.
            itemView.setOnClickListener { _onItemClick(item) }

            with(binding) {
                mainFavoritesRoutesItemIcon.setImageResource(R.drawable.common___bus)
                // A white route uses its own background drawable with no tint (see the tint
                // below), while any other color uses the default background tinted with the route
                // color.
                mainFavoritesRoutesItemNumber.background = itemView.context.getDrawable(
                    when (item.color.valueInt) {
                        Color.WHITE -> R.drawable.common___route_number_background_white
                        else -> R.drawable.common___route_number_background
                    },
                )
                mainFavoritesRoutesItemNumber.text = item.number
                mainFavoritesRoutesItemNumber.backgroundTintList = when (item.color.valueInt) {
                    Color.WHITE -> null
                    else -> item.color.valueStateList
                }
                mainFavoritesRoutesItemNumber.setTextColor(item.textColor.valueInt)
                mainFavoritesRoutesItemSubtitle.text = item.name
            }
        }
    }
}
