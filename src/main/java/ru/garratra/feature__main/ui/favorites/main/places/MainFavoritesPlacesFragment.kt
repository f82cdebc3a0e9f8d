/*
 * Renders the places tab of the favorites screen and turns taps on it into actions for the
 * favorites flow. Each MainState from the view model, which lives in the parent fragment's store,
 * is flattened into one adapter list: a single group of point items first, then one row per
 * facility. Click streams from the adapter and the empty-search button are subscribed in onResume.
 * Each tap is reported to analytics and then pushed into the injected actions subject. Those
 * subscriptions read the binding, so the view must exist by the time onResume runs.
 */
package ru.garratra.feature__main.ui.favorites.main.places

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.viewBinding

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

import kotlinx.collections.immutable.persistentListOf

import org.kodein.di.instance

import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType
import ru.garratra.feature__main.databinding.MainFavoritesPlacesBinding
import ru.garratra.feature__main.ui.favorites.main.MainFavoritesAction
import ru.garratra.feature__main.ui.favorites.main.MainFavoritesState
import ru.garratra.feature__main.ui.favorites.main.MainFavoritesViewModel

class MainFavoritesPlacesFragment : BaseFragment(screenName = "favorites_places") {

    /**
     * Injected and handed to the adapter, which uses it when showing its rows.
     */
    private val displayFormat: DisplayFormat by instance()

    /**
     * The list is attached to this adapter in onViewCreated, and the click streams are read from
     * it in onResume. Both must use this same property, or taps would come from a different
     * adapter than the one on screen.
     */
    private val adapter by lazyGet {
        MainFavoritesPlacesAdapter(
            _displayFormat = displayFormat
        )
    }

    /**
     * Binds the view returned by onCreateView, so it can be used only once that view exists.
     */
    val binding: MainFavoritesPlacesBinding by viewBinding(MainFavoritesPlacesBinding::bind)

    // Shared with the parent fragment: its store and lifecycle are used
    private val viewModel: MainFavoritesViewModel by ViewModelLazy(
        MainFavoritesViewModel::class,
        { requireParentFragment().viewModelStore },
        { getFactoryInstance() },
        { requireParentFragment().lifecycle }
    )

    /**
     * Actions go into this subject rather than straight to the view model. The tag selects which
     * bound subject is injected.
     */
    private val actionsSubject: PublishSubject<MainFavoritesAction> by instance(tag = "favoritesSubject")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(R.layout.main__favorites___places, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.mainFavoritesPlacesList.adapter = adapter
        binding.mainFavoritesPlacesList.addItemDecoration(SpacingItemDecoration.verticalSpace(Dimension.dp(16f)))

        // Only MainState is rendered. Any other state leaves the last list and the empty view's
        // visibility as they were.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is MainFavoritesState.MainState) {
                binding.mainFavoritesPlacesFacilitiesEmptyContainer.visibility =
                    if (state.favorites.facilities.isEmpty()) View.VISIBLE else View.GONE

                // Both builders collect items, then build() produces the list that is handed on.
                val adapterItems = persistentListOf<MainFavoritesPlacesAdapter.Item>().builder()

                val pointItems = persistentListOf<MainFavoritesPlacesPointsAdapter.Item>().builder()

                // The Add entry is always first in the points group.
                pointItems.add(MainFavoritesPlacesPointsAdapter.Item.Add)

                // Home and Work placeholders appear only while no place of that type is saved, and
                // they come before saved places. For example, one saved Home place and no Work
                // gives [Add, Empty(Work), Point(home)]. Two Home places give no Home placeholder
                // and two points.
                if (state.favorites.places.none { it.type == FavoritePlaceType.Home }) {
                    pointItems.add(
                        MainFavoritesPlacesPointsAdapter.Item.Empty(FavoritePlaceType.Home)
                    )
                }

                if (state.favorites.places.none { it.type == FavoritePlaceType.Work }) {
                    pointItems.add(
                        MainFavoritesPlacesPointsAdapter.Item.Empty(FavoritePlaceType.Work)
                    )
                }

                state.favorites.places.forEach { place ->
                    pointItems.add(
                        MainFavoritesPlacesPointsAdapter.Item.Point(place)
                    )
                }

                // All point items are wrapped into exactly one PlaceItem at position 0. It is
                // present even when no places are saved, so the Add entry is always shown.
                adapterItems.add(MainFavoritesPlacesAdapter.Item.PlaceItem(pointItems.build()))

                // Facilities follow in their state order. With none, the list holds only the
                // PlaceItem, and the empty container set above is visible.
                if (state.favorites.facilities.isNotEmpty()) {
                    state.favorites.facilities.forEach { facility ->
                        adapterItems.add(MainFavoritesPlacesAdapter.Item.FacilityItem(facility))
                    }
                }

                adapter.submitList(adapterItems.build())
            }
        }
    }

    /**
     * Subscriptions are created here, so every resume builds a fresh set. Each one is handed to
     * scopedByPause.
     */
    override fun onResume() {
        super.onResume()
        // The button sits in the empty-facilities container. Its tap logs the event first, then
        // asks for search.
        binding.mainFavoritesPlacesFacilitiesEmptySearch
            .onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    analyticManager.reportEvent("main_favorites_facilities_empty_click_search")
                    actionsSubject.onNext(MainFavoritesAction.ClickSearch)
                }
            )
            .scopedByPause()

        // Every adapter stream below follows the same order: apply throttleUserInput, move to the
        // main thread, log the analytics event, then emit the action.
        adapter.onAddDefaultPlaceClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    analyticManager.reportEvent("main_favorites_places_click_add_default_place")

                    actionsSubject.onNext(MainFavoritesAction.ClickAddDefaultPlace)
                }
            )
            .scopedByPause()

        // The emitted value is passed unchanged into the action, as it is for the more, facility
        // and place clicks below.
        adapter.onCreateWorkOrHomePlaceClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    analyticManager.reportEvent("main_favorites_places_click_create_work_or_home_place")

                    actionsSubject.onNext(MainFavoritesAction.ClickCreateWorkOrHomePlace(it))
                }
            )
            .scopedByPause()

        adapter.onPlaceMoreClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    analyticManager.reportEvent("main_favorites_places_click_more")

                    actionsSubject.onNext(MainFavoritesAction.ShowActionsDialog(it))
                }
            )
            .scopedByPause()

        adapter.onFacilityClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    analyticManager.reportEvent("main_favorites_places_click_facility")

                    actionsSubject.onNext(MainFavoritesAction.ClickFacility(it))
                }
            )
            .scopedByPause()

        adapter.onPlaceClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    analyticManager.reportEvent("main_favorites_places_click_place")

                    actionsSubject.onNext(MainFavoritesAction.ClickPlace(it))
                }
            )
            .scopedByPause()
    }
}
