/*
 * Bottom-sheet card showing one saved favourite place. setPlaceId finds the place by id in the
 * favourite layer helper. It moves the camera there, fills in name, address, distance and icon,
 * and wires the share, route and change buttons. initCardView only sets up parts that do not
 * depend on the place, so setPlaceId must run before the buttons can act.
 */
package ru.garratra.card.view.favorites

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.mapbox.mapboxsdk.geometry.LatLng
import ru.garratra.R
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.MainCardView
import ru.garratra.data.favorites.FavoritePlace
import ru.garratra.databinding.CardSspFavoriteCardBinding
import ru.garratra.main.helpers.DeepLinkHelper
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.MapHelpersKit

class FavoritePlaceCardView(context: Context, attrs: AttributeSet) : MainCardView(context, attrs) {

    private val binding: CardSspFavoriteCardBinding by lazy {
        CardSspFavoriteCardBinding.bind(this)
    }

    /**
     * Set only when setPlaceId finds a match; the button listeners that read it are attached after
     * that point, so they never see it uninitialised.
     */
    private lateinit var favoritePlace: FavoritePlace

    override fun initCardView(
        container: ViewGroup?,
        offset: Int,
        singleCheckAction: (() -> Unit)?
    ) {
        super.initCardView(container, offset, singleCheckAction)

        Analytics.reportEvent("favorite_cc")

        binding.placeItem.moreButton.visibility = View.GONE
        // Distance is hidden when location services are off, because no meaningful distance can be
        // shown then.
        binding.placeItem.favoriteDistance.visibility =
            if (!CommonUtils.isLocationEnabled(context)) View.GONE else View.VISIBLE
    }

    fun setPlaceId(id: String) {
        val it = MapHelpersKit.getFavoriteLayerHelper().favoritePlaces

        val favoritePlaces = it?.filter { it.id == id }

        // With a null list or no matching id the method returns early, leaving the card unfilled
        // and without button listeners.
        if (favoritePlaces.isNullOrEmpty()) return

        // If several places share the id, the first one wins.
        favoritePlace = favoritePlaces[0]

        val pos = LatLng(favoritePlace.lat, favoritePlace.lon)

        //Передвигаем камеру
        MapHelpersKit.getMapUiHelper().moveCameraToPosition(
            context,
            pos,
            false
        )

        binding.placeItem.favoriteName.text = favoritePlace.name
        binding.placeItem.favoriteAddress.text = favoritePlace.address
        // The !! here and on type below throw if the place has no distance or type.
        binding.placeItem.favoriteDistance.text =
            "${favoritePlace.distance!!} ${context.getString(R.string.str_meter)}"
        binding.placeItem.favoriteAddress.setTextColor(Color.parseColor("#66010310"))
        binding.placeItem.favoriteIcon.setImageDrawable(
            ContextCompat.getDrawable(
                context, getIcon(favoritePlace.type!!)
            )
        )
        binding.favoriteShareButton.setOnClickListener {
            DeepLinkHelper.shareWithShortLink(
                context, "point", "${
                    favoritePlace.lat.toString().take(9)},${
                    favoritePlace.lon.toString().take(9)
                }", "coordinate"
            )
        }

        binding.favoriteRouteButton.setOnClickListener {
            // The old route and selection are cleared first so the new route is not drawn over
            // them.
            disposeExistingRoute()

            // The host context must implement BuildRouteToCardListener; otherwise this cast
            // throws.
            val listener = context as DefaultBaseCardView.BuildRouteToCardListener
            listener.buildRoute(pos,  favoritePlace.name,"route_by_favourite")
        }

        binding.favoriteChangeButton.setOnClickListener {
            // Unlike the type chooser, which passes null, this passes the existing id, so the
            // favourite card gets the place being edited.
            MapHelpersKit.getCardManager().showFavoriteCard(favoritePlace.type!!, -1, favoritePlace.id)
        }
    }

    private fun disposeExistingRoute() {
        // Удаляем текущий маршрут со всеми слоями
        MapHelpersKit.getSelectedLayerHelper().deselectMarker()
        MapHelpersKit.getRouteHelper().dispose()

        val toolbarHelper =
            MapHelpersKit.getToolbarHelper()
        toolbarHelper.setRouteToolbarVisibility(View.VISIBLE)
    }

    /**
     * The type strings match those sent by ChooseFavoriteTypeCardView; any other value gets the
     * default icon.
     */
    private fun getIcon(type: String): Int {
        return when (type) {
            "home" -> R.drawable.ic_icon_favorites_big_home
            "work" -> R.drawable.ic_icon_favorites_big_work
            else -> R.drawable.ic_icon_favorites_big_default
        }
    }
}
