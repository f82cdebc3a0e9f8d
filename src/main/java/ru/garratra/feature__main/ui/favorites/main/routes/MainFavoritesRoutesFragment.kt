/*
 * Shows the favorite routes list inside a parent favorites screen and shares that parent's view
 * model. Data moves from the view model's state into the adapter and the empty-state toggle, while
 * taps move from the adapter through a throttle onto the shared actions subject. The click
 * subscription is made in onResume, so it is rebuilt each time the fragment resumes.
 */
package ru.garratra.feature__main.ui.favorites.main.routes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.viewBinding

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

import org.kodein.di.instance

import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.visible
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.favorite.FavoriteRoute
import ru.garratra.feature__main.databinding.MainFavoritesRoutesBinding
import ru.garratra.feature__main.ui.favorites.main.MainFavoritesAction
import ru.garratra.feature__main.ui.favorites.main.MainFavoritesState
import ru.garratra.feature__main.ui.favorites.main.MainFavoritesViewModel

class MainFavoritesRoutesFragment :  BaseFragment(screenName = "favorites_routes") {

    /**
     * Bound by the root view id, so it can only be read once onCreateView has returned the
     * inflated layout.
     */
    val binding by viewBinding(
        MainFavoritesRoutesBinding::bind,
        R.id.main__favorites___routes__list__root_id
    )

    private val adapter by lazyGet { MainFavoritesRoutesAdapter() }

    // The view model is shared with the parent fragment: its store and lifecycle are used.
    private val viewModel: MainFavoritesViewModel by ViewModelLazy(
        MainFavoritesViewModel::class,
        { requireParentFragment().viewModelStore },
        { getFactoryInstance() },
        { requireParentFragment().lifecycle }
    )

    /**
     * Taken from DI under the "favoritesSubject" tag; this fragment only pushes actions into it
     * and never reads from it.
     */
    private val actionsSubject by instance<PublishSubject<MainFavoritesAction>>("favoritesSubject")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The super result is dropped; the view returned is the layout inflated below.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater
            .inflateBy(R.layout.main__favorites___routes, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            mainFavoritesRoutesList.adapter = adapter
            // Adds 16dp of vertical spacing between route items.
            mainFavoritesRoutesList.addItemDecoration(
                SpacingItemDecoration.verticalSpace(Dimension.dp(16f))
            )
        }
        viewModel.state.observe(viewLifecycleOwner) { state: MainFavoritesState ->
            if (state is MainFavoritesState.MainState) {
                // An empty list hides the list and shows the empty container, and a non-empty list
                // does the reverse; any other state type leaves the view unchanged.
                if(state.favorites.routes.isEmpty()) {
                    binding.mainFavoritesRoutesList.gone()
                    binding.mainFavoritesRoutesEmptyContainer.visible()
                } else {
                    binding.mainFavoritesRoutesList.visible()
                    binding.mainFavoritesRoutesEmptyContainer.gone()
                }
                // Submitted even when empty, so the adapter's old items are cleared too.
                adapter.submitList(state.favorites.routes)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Throttling drops rapid repeated taps, and observeOn runs the analytics report and
        // subject emission on the main thread; scopedByPause ties the subscription to pause.
        adapter.onItemClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { route: FavoriteRoute ->
                analyticManager.reportEvent("main_favorites_routes_click_route")
                actionsSubject.onNext(MainFavoritesAction.ClickRoute(route))
            }
            .scopedByPause()
    }
}
