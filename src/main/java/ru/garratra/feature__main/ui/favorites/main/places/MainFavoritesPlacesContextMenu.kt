/*
 * Builds a bottom-sheet context menu for one favorite place with three actions (route, edit and
 * delete), and moves its data in and out as Bundles written by a Bundler. create serializes a
 * ContextMenuRequest holding the request key, the items and the place into the fragment arguments,
 * and getRequest reads that same shape back. setResult serializes a chosen result under the
 * request key, and a receiving fragment gets those results as an Observable through onResult with
 * the same key. Each encode and decode pair uses an identical TypeToken, so a change to the
 * generic shape on one side must be mirrored on the other.
 */
package ru.garratra.feature__main.ui.favorites.main.places

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.base.R as RBase
import ru.garratra.base.common.context_menu.ContextMenuBottomSheetDialogFragment
import ru.garratra.base.common.context_menu.ContextMenuItem
import ru.garratra.base.common.context_menu.ContextMenuRequest
import ru.garratra.core__android.onFragmentResult
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlacesContextMenuResult
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlacesContextMenuResultType
import ru.garratra.utils.bundler.Bundler

/**
 * Context menu whose items each carry a FavoritePlacesContextMenuResult and whose subject item is
 * a FavoritePlace.
 */
class MainFavoritesPlacesContextMenu :
    ContextMenuBottomSheetDialogFragment<FavoritePlacesContextMenuResult, FavoritePlace>(
        "favorites_places_context_menu"
    ) {

    override fun getRequest(bundler: Bundler): ContextMenuRequest<FavoritePlacesContextMenuResult, FavoritePlace>? {
        // With no arguments, as when the fragment was built without create, there is no request to
        // read and null is returned.
        val arguments = arguments ?: return null
        // An anonymous TypeToken subclass keeps the full generic type at runtime, which erasure
        // would otherwise drop; it must match the type create used to write the arguments.
        val type = object : TypeToken<ContextMenuRequest<FavoritePlacesContextMenuResult, FavoritePlace>>() {}.type
        return bundler.fromBundle(type, arguments) as ContextMenuRequest<FavoritePlacesContextMenuResult, FavoritePlace>?
    }

    /**
     * Encodes the result into a fresh Bundle and publishes it as a fragment result under
     * requestKey, which is where onResult listens.
     */
    override fun setResult(requestKey: String, result: FavoritePlacesContextMenuResult, bundler: Bundler) {
        val type = object : TypeToken<FavoritePlacesContextMenuResult>() {}.type
        setFragmentResult(requestKey, bundler.intoBundle(type, result, Bundle()))
    }

    companion object {
        @CheckReturnValue
        fun create(
            requestKey: String,
            favoritePlace: FavoritePlace,
            bundler: Bundler
        ): MainFavoritesPlacesContextMenu =
            MainFavoritesPlacesContextMenu().also {
                // Items appear in the order route, edit, delete, and only delete is a red action.
                // Every item's result carries the same place with its own type, so the receiver
                // can act on a result without other state.
                it.arguments = bundler.intoBundle(
                    object : TypeToken<ContextMenuRequest<FavoritePlacesContextMenuResult, FavoritePlace>>() {}.type,
                    ContextMenuRequest(
                        requestKey = requestKey,
                        items = persistentListOf(
                            ContextMenuItem(
                                title = R.string.main__favorites___places__context_menu__1,
                                icon = R.drawable.common___route,
                                result = FavoritePlacesContextMenuResult(
                                    favoritePlace = favoritePlace,
                                    type = FavoritePlacesContextMenuResultType.Route
                                )
                            ),
                            ContextMenuItem(
                                title = R.string.main__favorites___places__context_menu__2,
                                icon = RBase.drawable.application___edit,
                                result = FavoritePlacesContextMenuResult(
                                    favoritePlace = favoritePlace,
                                    type = FavoritePlacesContextMenuResultType.Edit
                                )
                            ),
                            ContextMenuItem(
                                title = RBase.string.application___delete,
                                icon = RBase.drawable.application___delete_new,
                                isRedAction = true,
                                result = FavoritePlacesContextMenuResult(
                                    favoritePlace = favoritePlace,
                                    type = FavoritePlacesContextMenuResultType.Delete
                                )
                            )
                        ),
                        item = favoritePlace
                    ),
                    Bundle()
                )
            }

        /**
         * The bundler passed here must decode the format that setResult's bundler encoded, or
         * every result fails in the map below.
         */
        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler
        ): Observable<FavoritePlacesContextMenuResult> =
            receiver.onFragmentResult(requestKey)
                .map { bundle ->
                    val result = try {
                        val type = object : TypeToken<FavoritePlacesContextMenuResult>() {}.type
                        bundler.fromBundle(type, bundle) as FavoritePlacesContextMenuResult?
                    } catch (e: Throwable) {
                        // Exceptions.propagate rethrows unchecked exceptions and errors unchanged
                        // and wraps checked ones in a RuntimeException, so any decoding failure
                        // reaches subscribers as onError.
                        throw Exceptions.propagate(e)
                    }
                    // A null decode, from a bundle in some other format, also ends the stream with
                    // an error that names the bundle and the expected class.
                    result ?: throw RuntimeException(
                        "Invalid fragment result (bundle: `$bundle`, expected type: `${FavoritePlacesContextMenuResult::class}`)."
                    )
                }
    }
}
