/*
 * Shows the favorite stops tab of the favorites screen, reading state from a view model shared
 * with the parent fragment. onViewCreated attaches the stops list and a horizontal filter strip to
 * their adapters, then observes the shared state. For a MainState it switches between the list and
 * an empty placeholder, rebuilds the filter chips with their active flags, submits the stop items
 * and scrolls once the diff has been applied. onResume subscribes to the adapters' click streams,
 * reports analytics events and pushes the matching MainFavoritesAction into a subject resolved by
 * the tag "favoritesSubject"; each resume makes new subscriptions, registered with scopedByPause.
 */
package ru.garratra.feature__main.ui.favorites.main.stops

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import kotlinx.collections.immutable.PersistentList
import org.kodein.di.instance
import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core.create
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.databinding.MainFavoritesStopsBinding
import ru.garratra.feature__main.ui.favorites.main.MainFavoritesAction
import ru.garratra.feature__main.ui.favorites.main.MainFavoritesState
import ru.garratra.feature__main.ui.favorites.main.MainFavoritesViewModel

/**
 * Displays state and emits actions but decides nothing itself; all changes go out as actions
 * through the shared subject.
 */
internal class MainFavoritesStopsFragment :
    BaseFragment(screenName = "favorites_stops") {

    private val _displayFormat by instance<DisplayFormat>()

    private val _adapter by lazyGet { MainFavoritesStopsAdapter(_displayFormat) }
    private val _filtersAdapter by lazyGet { MainFavoritesStopsFilterAdapter() }

    val binding by viewBinding(
        MainFavoritesStopsBinding::bind,
        R.id.main__favorites___stops__list__root_id,
    )

    /**
     * The store, factory and lifecycle all come from the parent fragment, so this tab gets the
     * parent's view model instance rather than one of its own.
     */
    private val _viewModel by ViewModelLazy(
        MainFavoritesViewModel::class,
        { requireParentFragment().viewModelStore },
        { getFactoryInstance() },
        { requireParentFragment().lifecycle }
    )
    private val _actionsSubject by instance<PublishSubject<MainFavoritesAction>>(
        "favoritesSubject"
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base call runs only for its side effects; its returned view is discarded in favour
        // of the layout inflated here.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(R.layout.main__favorites___stops, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.mainFavoritesStopsList.adapter = _adapter
        binding.mainFavoritesStopsList.addItemDecoration(
            SpacingItemDecoration.verticalSpace(Dimension.dp(16f))
        )

        binding.mainFavoritesStopsFilters.adapter = _filtersAdapter
        binding.mainFavoritesStopsFilters.addItemDecoration(
            SpacingItemDecoration.horizontalSpace(Dimension.dp(4f))
        )

        // Observing with viewLifecycleOwner ties the observer to this view, and any state other
        // than MainState leaves the views as they were.
        _viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is MainFavoritesState.MainState -> {

                    // The filter strip is hidden along with the list, so filters cannot be changed
                    // while there are no favorite stops.
                    if (state.isStopsEmpty()) {
                        binding.mainFavoritesStopsList.gone()
                        binding.mainFavoritesStopsFilters.gone()
                        binding.mainFavoritesStopsEmptyContainer.visible()
                    } else {
                        binding.mainFavoritesStopsList.visible()
                        binding.mainFavoritesStopsFilters.visible()
                        binding.mainFavoritesStopsEmptyContainer.gone()
                    }

                    // One filter item per known filter, marked active when selected in the state
                    val filtersList = MainFavoritesStopsFilterAdapter.filtersList
                    var filterItems: PersistentList<MainFavoritesStopsFilterAdapter.Item> = filtersList.create()
                    // Each add returns a new persistent list, so the result must be reassigned.
                    // For example, filters A and B with only B active append the items (A, false)
                    // and (B, true).
                    for (filter in filtersList) {
                        filterItems = filterItems.add(
                            MainFavoritesStopsFilterAdapter.Item(
                                filter,
                                state.activeStopsFilters.contains(filter)
                            )
                        )
                    }
                    _filtersAdapter.submitList(filterItems)
                    // The completion callback runs after the adapter has applied the new list, so
                    // the scroll position refers to the new items and not the old ones.
                    _adapter.submitList(state.getStopsAdapterList()) {
                        (binding.mainFavoritesStopsList.layoutManager as LinearLayoutManager).apply {
                            when (val mode = state.listChangingMode) {
                                MainFavoritesState.MainState.ListChangingMode.None -> {
                                    // With no specific change, the list returns to the top after
                                    // every update.
                                    scrollToPositionWithOffset(0, 0)
                                }
                                is MainFavoritesState.MainState.ListChangingMode.StopExpand -> {
                                    // When a stop is expanded, the list scrolls so that the stop's
                                    // row sits at the top edge with no offset.
                                    scrollToPositionWithOffset(mode.position, 0)
                                }
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Each click stream passes through throttleUserInput before it switches to the main
        // thread, where the event is reported and the action is emitted.
        _adapter.onStopClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { stop ->
                    analyticManager.reportEvent("main_favorites_stops_click_stop")
                    _actionsSubject.onNext(MainFavoritesAction.ClickStop(stop))
                },
            ).scopedByPause()

        _adapter.onSubwayStopClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { stop ->
                    analyticManager.reportEvent("main_favorites_stops_click_subway")
                    _actionsSubject.onNext(MainFavoritesAction.ClickSubway(stop))
                },
            ).scopedByPause()

        _adapter.onTrainStopClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { stop ->
                    analyticManager.reportEvent("main_favorites_stops_click_train")
                    _actionsSubject.onNext(MainFavoritesAction.ClickTrain(stop))
                },
            ).scopedByPause()

        _adapter.onBikeStopClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { stop ->
                    analyticManager.reportEvent("main_favorites_stops_click_bike")
                    _actionsSubject.onNext(MainFavoritesAction.ClickBike(stop))
                },
            ).scopedByPause()

        // Clicking a filter only emits the action; the active flags shown on the chips change only
        // when a new state arrives through the observer above.
        _filtersAdapter.onItemClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { filter ->
                    analyticManager.reportEvent("main_favorites_stops_click_filter")
                    _actionsSubject.onNext(MainFavoritesAction.ClickStopsFilter(filter))
                },
            ).scopedByPause()

        // The click arrives as an index and stop pair, and the index becomes the action's
        // position. Unlike the other clicks, no analytics event is reported here.
        _adapter.onStopRouteExpandClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { (index, stop) ->
                    _actionsSubject.onNext(
                        MainFavoritesAction.ExpandStopRoute(
                            stop = stop,
                            position = index
                        )
                    )
                },
            ).scopedByPause()

    }
}
