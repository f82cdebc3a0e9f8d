/*
 * Shows a bottom-sheet card for one favorite place, which arrives as serialized fragment
 * arguments. create packs the place into a Bundle through Bundler. onViewCreated unpacks it, fills
 * the base sheet's containers, moves the map camera, asks the view model to resolve an address and
 * sends a marker event to the map. When the address result arrives, the header, sheet height and
 * text fields are filled and the buttons appear. onResume reads the place again and wires the
 * route and share clicks until the next pause, and onDestroy clears the map state.
 */
package ru.garratra.feature__main.ui.favorites.place_card

import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.subscribeBy

import org.kodein.di.instance

import ru.garratra.base.router.Router
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.visible
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.MapMarkerType
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.feature__main.databinding.MainFavoritesPlacesCardButtonsBinding
import ru.garratra.feature__main.databinding.MainFavoritesPlacesCardShortContentBinding
import ru.garratra.feature__main.maprouter.MapActionsRouter
import ru.garratra.feature__main.ui.favorites.place_editor.MainFavoritesPlaceEditorViewModel
import ru.garratra.feature__main.utils.Utils
import ru.garratra.utils.bundler.Bundler

import timber.log.Timber

import javax.annotation.CheckReturnValue

class MainFavoritesPlaceCardFragment :
    BaseCardsBottomSheetDialogFragment(
        "favorites_place_card",
        "main_favorites_place_card_click_close",
        "main_favorites_click_error_repeat",
    ) {
    /**
     * Shared processor through which the card talks to the map; the DrawMarker event from
     * onViewCreated goes out here.
     */
    private val _cardEvents: PublishProcessor<MainCardsToMapEvents> by instance()
    /**
     * Built with this fragment's own viewModelStore, a factory from DI and the fragment lifecycle,
     * so each card gets its own instance; searchResult and getAddressFromCoordinates are the only
     * parts used.
     */
    private val _viewModel: MainFavoritesPlaceEditorViewModel by ViewModelLazy(
        MainFavoritesPlaceEditorViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle },
    )
    private val _bundler by instance<Bundler>()
    private val _router by instance<Router>()
    private val _displayFormat by instance<DisplayFormat>()
    private val _mapRouter by instance<MapActionsRouter>()

    /**
     * Both bindings look up views by these ids, which exist only after the inflateInto calls in
     * onViewCreated have added the layouts.
     */
    private val bindingButtons by viewBinding(
        MainFavoritesPlacesCardButtonsBinding::bind,
        R.id.mainFavoritesPlacesCardButtonsContainer,
    )
    private val shortContentBinding by viewBinding(
        MainFavoritesPlacesCardShortContentBinding::bind,
        R.id.mainFavoritesPlacesCardShortContentContainer,
    )

    companion object {
        // The TypeToken keeps the generic FavoritePlace type for Bundler; onViewCreated and
        // onResume read the arguments back with the same token, so both ends must agree on the
        // type.
        @CheckReturnValue
        fun create(favoritePlace: FavoritePlace, bundler: Bundler): MainFavoritesPlaceCardFragment {
            val fragment = MainFavoritesPlaceCardFragment()

            val bundle = Bundle()
            val type = object : TypeToken<FavoritePlace>() {}.type
            fragment.arguments = bundler.intoBundle(type, favoritePlace, bundle)

            return fragment
        }
    }

    override val bindingBaseCardsBottomSheetDialogFragment: CommonCardsBottomSheetBinding
        get() = super.bindingBaseCardsBottomSheetDialogFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If there are no arguments or they cannot be decoded, the error is logged and nothing is
        // inflated, so the card stays empty.
        val typeOfSrc = object : TypeToken<FavoritePlace>() {}.type
        val place: FavoritePlace =
            arguments?.let { _bundler.fromBundle(typeOfSrc, it) } ?: run {
                Timber.e("Invalid request")
                return
            }

        // These layouts must be inflated before the buttons are hidden and before the observer
        // runs, because both bindings resolve views inside them.
        inflateInto(
            R.layout.main__favorites___places__card__short_content,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer,
        )
        inflateInto(
            R.layout.main__favorites___places__card__buttons,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer,
        )

        // Buttons stay hidden until the address for the place has been resolved
        bindingButtons.mainFavoritesPlacesCardButtonsContainer.gone()

        // The observer is registered before getAddressFromCoordinates is called below, so the
        // first result is not missed. The new height is the short container's current height plus
        // 50dp in pixels; for example, 200px on a density-2 screen becomes 300px.
        _viewModel.searchResult.observe(this) { searchAddress ->
            val newHeight = bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.height + requireContext().dpToPx(50f)
            val title = when (place.type) {
                FavoritePlaceType.Home -> getString(R.string.main__favorites___places__home)
                FavoritePlaceType.Work -> getString(ru.garratra.base.R.string.favorite_place_office)
                // Both getString results and place.name are forced non-null, so a Default place
                // with a null name throws here.
                FavoritePlaceType.Default -> place.name
            }!!
            // The sheet is opened half expanded at exactly the computed height.
            val halfExpandedMode = HalfExpandedMode.Exactly(newHeight)
            val initCardMode = InitCardMode.HalfExpandedOnly(newHeight, true)

            setupHeader(
                title = title,
                halfExpandedMode = halfExpandedMode,
                initCardMode = initCardMode,
            )

            bindingButtons.mainFavoritesPlacesCardButtonsContainer.visible()

            shortContentBinding.mainFavoritesPlacesCardShortContentAddress.text = searchAddress.first().name
            shortContentBinding.mainFavoritesPlacesCardShortContentDistance.text = Utils.getDistanceString(requireContext(), searchAddress.first().distance)
            // The time is shown only when a distance exists; the distance is cut to an Int before
            // formatting, so 1234.9 becomes 1234.
            shortContentBinding.mainFavoritesPlacesCardShortContentTime.text = searchAddress.first().distance?.toInt()?.let { _displayFormat.minutesPerDistanceFormatted(it) }
        }

        // The camera moves at once and does not wait for the address lookup.
        _mapRouter.moveCamera(
            requireContext(),
            place.coordinates.latitude,
            place.coordinates.longitude,
        )

        _viewModel.getAddressFromCoordinates(place.coordinates)

        // The marker type follows the place type one to one: Home, Work or Default.
        _cardEvents.onNext(
            MainCardsToMapEvents.DrawMarker(
                place.coordinates,
                when (place.type) {
                    FavoritePlaceType.Home -> MapMarkerType.FavoritePlaceHome
                    FavoritePlaceType.Work -> MapMarkerType.FavoritePlaceWork
                    FavoritePlaceType.Default -> MapMarkerType.FavoritePlaceDefault
                },
            ),
        )
    }

    /**
     * The click subscriptions are bound by scopedByPause, so they are rebuilt on every resume. The
     * place is decoded again because onViewCreated does not keep it in a field.
     */
    override fun onResume() {
        super.onResume()

        val typeOfSrc = object : TypeToken<FavoritePlace>() {}.type
        val place: FavoritePlace =
            arguments?.let { _bundler.fromBundle(typeOfSrc, it) } ?: run {
                Timber.e("Invalid request")
                return
            }

        // The card is dismissed before the place is handed to the router.
        bindingButtons.mainFavoritesPlacesCardButtonsRoute.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    dismiss()
                    _router.onFavoritePlaceClick(place)
                },
            )
            .scopedByPause()

        // Only the coordinates are shared; the name and the resolved address are not passed.
        bindingButtons.mainFavoritesPlacesCardButtonsShare.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    _router.share(
                        requireContext(),
                        place.coordinates.latitude,
                        place.coordinates.longitude,
                    )
                },
            )
            .scopedByPause()
    }

    override fun onDestroy() {
        // This runs before super.onDestroy and needs requireContext, so the fragment must still be
        // attached when the map state is cleared.
        _mapRouter.clearMapStateState(requireContext())
        super.onDestroy()
    }
}
