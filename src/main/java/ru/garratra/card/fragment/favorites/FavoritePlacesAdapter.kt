/*
 * Shows a list of favorite places as RecyclerView rows of two kinds: a common row and a social
 * taxi row. getItemViewType maps each Item subclass to a ViewType ordinal, onCreateViewHolder
 * inflates the matching binding for that ordinal, and onBindViewHolder hands the item's
 * FavoritePlace to the holder's bindItem. Row clicks are reported through FavoritePlaceCallback.
 * Each holder captures the callback when it is created, so holders made before
 * favoritePlaceCallback is assigned keep the older value.
 */
package ru.garratra.card.fragment.favorites

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.R
import ru.garratra.core.enumValue
import ru.garratra.data.favorites.FavoritePlace
import ru.garratra.databinding.ViewFavoritePlaceItemBinding
import ru.garratra.databinding.ViewFavoritePlaceSocialItemBinding

open class FavoritePlacesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows appear in list order. The adapter calls no notify method itself, so whoever replaces or
     * changes this list must tell the RecyclerView.
     */
    var favoritePlaces = arrayListOf<FavoritePlacesAdapter.Item>()
    var favoritePlaceCallback: FavoritePlaceCallback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the ordinal returned by getItemViewType, converted back to ViewType here.
        // Both sides use the same enum, so reordering its constants keeps them in step.
        return when (enumValue(ViewType::class, viewType)) {
            ViewType.CommonFavoritePlace -> {
                val binding = ViewFavoritePlaceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FavoritePlacesAdapter.ViewHolder.CommonFavoritePlace(binding, favoritePlaceCallback)
            }
            ViewType.SocialTaxiFavoritePlace -> {
                val binding = ViewFavoritePlaceSocialItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FavoritePlacesAdapter.ViewHolder.SocialTaxiFavoritePlace(binding, favoritePlaceCallback)
            }
        }
    }

    override fun getItemCount(): Int {
        return favoritePlaces.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = favoritePlaces[position]
        // For example, an Item.SocialTaxiFavoritePlace yields ViewType.SocialTaxiFavoritePlace,
        // ordinal 1. Because Item is sealed, this when needs no else branch.
        var type = when (item) {
            is Item.CommonFavoritePlace -> {
                ViewType.CommonFavoritePlace
            }
            is Item.SocialTaxiFavoritePlace -> {
                ViewType.SocialTaxiFavoritePlace
            }
        }
        return type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class follows from the item's view type, so each branch reads the base
        // favoritePlace without casting the item.
        if (holder is FavoritePlacesAdapter.ViewHolder.CommonFavoritePlace) {
            holder.bindItem(favoritePlaces[position].favoritePlace)
        } else if (holder is FavoritePlacesAdapter.ViewHolder.SocialTaxiFavoritePlace) {
            holder.bindItem(favoritePlaces[position].favoritePlace)
        }
    }

    /**
     * The place lives in the base class so that binding needs no cast; each subclass only chooses
     * the row kind.
     */
    sealed class Item(val favoritePlace: FavoritePlace) {
        data class CommonFavoritePlace(val place: FavoritePlace) : FavoritePlacesAdapter.Item(place)
        data class SocialTaxiFavoritePlace(val place: FavoritePlace) : FavoritePlacesAdapter.Item(place)
    }

    enum class ViewType {
        CommonFavoritePlace,
        SocialTaxiFavoritePlace
    }

    sealed class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Only "home" and "work" have their own icon and title. Every other type string falls back
         * to the default resources.
         */
        @DrawableRes
        protected fun getIcon(type: String) = when (type) {
            "home" -> R.drawable.ic_icon_favorites_big_home
            "work" -> R.drawable.ic_icon_favorites_big_work
            else -> R.drawable.ic_icon_favorites_big_default
        }

        @StringRes
        protected fun getTitle(type: String) = when (type) {
            "home" -> R.string.favorite_place_home
            "work" -> R.string.favorite_place_work
            else -> R.string.favorite_place_default
        }

        class CommonFavoritePlace(private val binding: ViewFavoritePlaceItemBinding,
                                  private val favoritePlaceCallback: FavoritePlaceCallback?) : ViewHolder(binding.root) {
            private var placeItem: FavoritePlace? = null

            fun bindItem(place: FavoritePlace) {
                placeItem = place

                // A place with a null or blank type is shown as an empty row with no actions. This
                // check is what keeps the type!! calls below from throwing.
                if (place.type.isNullOrBlank()) {
                    binding.favoriteName.text = null
                    binding.favoriteAddress.text = null
                    binding.favoriteIcon.setImageDrawable(null)
                    binding.moreButton.visibility = View.GONE
                    binding.moreButton.setOnClickListener(null)
                    binding.favoriteItemContainer.setOnClickListener(null)
                    return
                }
                // A null name falls back to the type's title, so type "home" with no name shows
                // favorite_place_home. A blank but non-null name is shown as it is.
                binding.favoriteName.text = place.name
                                ?: itemView.context.getString(getTitle(place.type!!))

                binding.favoriteAddress.text = place.address
                        ?: itemView.context.getString(R.string.add_address)

                binding.favoriteIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, getIcon(place.type!!)))

                // This test treats a blank address like a missing one, unlike the null fallback
                // above. Address "" shows empty text but still gets the blue colour, half alpha
                // and the empty-address click.
                if (!place.address.isNullOrBlank()) {
                    binding.favoriteAddress.setTextColor(Color.parseColor("#9b9b9b"))
                    binding.favoriteName.alpha = 1f
                    binding.favoriteIcon.alpha = 1f
                    binding.moreButton.visibility = View.VISIBLE
                    binding.moreButton.setOnClickListener {
                        // adapterPosition is read when the button is clicked, not at bind time, so
                        // it gives the row's current position.
                        favoritePlaceCallback?.onActionMenuCalled(place, itemView, adapterPosition)
                    }
                    binding.favoriteItemContainer.setOnClickListener {
                        favoritePlaceCallback?.onFavoritePlaceItemWithFullAddressClicked(place)
                    }
                } else {
                    // Colour, alpha and visibility are set in both branches because a recycled
                    // holder would otherwise keep the look of its previous place.
                    binding.favoriteAddress.setTextColor(Color.parseColor("#0078bf"))
                    binding.favoriteName.alpha = 0.5f
                    binding.favoriteIcon.alpha = 0.5f
                    binding.moreButton.visibility = View.GONE
                    binding.favoriteItemContainer.setOnClickListener {
                        favoritePlaceCallback?.onFavoritePlaceItemWithEmptyAddressClicked(place)
                    }
                }
            }
        }

        /**
         * Social taxi rows have no more button and show the address as given, leaving it empty
         * when null. They always report clicks as full-address clicks.
         */
        class SocialTaxiFavoritePlace(private val binding: ViewFavoritePlaceSocialItemBinding,
                                  private val favoritePlaceCallback: FavoritePlaceCallback?) : ViewHolder(binding.root) {
            private var placeItem: FavoritePlace? = null

            fun bindItem(place: FavoritePlace) {
                placeItem = place

                if (place.type.isNullOrBlank()) {
                    binding.favoriteName.text = null
                    binding.favoriteAddress.text = null
                    binding.favoriteIcon.setImageDrawable(null)
                    binding.favoriteItemContainer.setOnClickListener(null)
                    return
                }
                binding.favoriteName.text = place.name
                        ?: itemView.context.getString(getTitle(place.type!!))
                binding.favoriteAddress.text = place.address
                binding.favoriteIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, getIcon(place.type!!)))

                binding.favoriteItemContainer.setOnClickListener {
                    favoritePlaceCallback?.onFavoritePlaceItemWithFullAddressClicked(place)
                }
            }
        }
    }

    /**
     * Receives row events: clicks on rows with an address, clicks on rows without one, and the
     * more button. The more button also passes the row view and its adapter position.
     */
    interface FavoritePlaceCallback {
        fun onFavoritePlaceItemWithFullAddressClicked(place: FavoritePlace)
        fun onFavoritePlaceItemWithEmptyAddressClicked(place: FavoritePlace)
        fun onActionMenuCalled(place: FavoritePlace, itemView: View, position: Int)
    }
}
