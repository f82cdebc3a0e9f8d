/*
 * Shows a bottom-sheet card with three tabbed favorites pages (places, stops and routes) and
 * drives it from a view model's state stream. The create method stores a request key in the
 * arguments, and onViewCreated reads it back, builds the pager and tabs, and reacts to each state
 * by dispatching actions such as InitLoading or SetupCard. A GoToAnotherCardState closes the card
 * and posts a FavoritesResult under that state's key, which a caller reads through onResult. A
 * place's context menu opens on ActionsDialogState, and its answers, received only while resumed,
 * become route, edit or remove actions.
 */
package ru.garratra.feature__main.ui.favorites.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.viewpager2.widget.MarginPageTransformer
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.favorite.FavoritesResult
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlacesContextMenuResultType
import ru.garratra.feature__main.databinding.MainFavoritesBinding
import ru.garratra.feature__main.ui.favorites.main.places.MainFavoritesPlacesContextMenu
import ru.garratra.utils.bundler.Bundler

class MainFavoritesFragment : BaseCardsBottomSheetDialogFragment(
    "favorites",
    "main_favorites_click_close",
    "main_favorites_click_error_repeat"
) {
    companion object {
        @CheckReturnValue
        fun create(
            requestKey: String, bundler: Bundler,
        ): MainFavoritesFragment {
            return MainFavoritesFragment().apply {
                // The key is written with a String type token, and onViewCreated reads it back
                // with the same token; a mismatch would yield null, and the card would set nothing
                // up.
                arguments = bundler.intoBundle(object : TypeToken<String>() {}.type, requestKey, Bundle())
            }
        }

        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler,
        ): Observable<FavoritesResult> {
            // Each bundle posted under requestKey is converted back with the FavoritesResult
            // token. A failed conversion is rethrown through Exceptions.propagate, and a null
            // result becomes a RuntimeException, so both end the stream with onError instead of
            // emitting null.
            return receiver.onFragmentResult(requestKey).map { bundle ->
                val result = try {
                    bundler.fromBundle(object : TypeToken<FavoritesResult>() {}.type, bundle) as FavoritesResult?
                } catch (e: Throwable) {
                    throw Exceptions.propagate(e)
                }
                result ?: throw RuntimeException(
                    "Invalid fragment result (bundle: `$bundle`, expected type: `${FavoritesResult::class}`)."
                )
            }
        }
    }

    /**
     * The view model is bound to this fragment's own ViewModelStore and lifecycle, so it outlives
     * a recreated view; this is why its state and events are observed again in every
     * onViewCreated.
     */
    private val _viewModel: MainFavoritesViewModel by ViewModelLazy(
        MainFavoritesViewModel::class,
        { viewModelStore },
        { getFactoryInstance(this) },
        { lifecycle },
    )
    private val _bundler: Bundler by instance()

    val binding: MainFavoritesBinding by viewBinding(MainFavoritesBinding::bind, R.id.main__favorites___root)

    /**
     * This one string is both the key the menu is created with and the key its result is listened
     * for in onResume, so the two always match.
     */
    private val _requestCodeMenu = "${MainFavoritesFragment::class.qualifiedName}:context_menu"


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments or a readable key, the method returns before observing anything, and
        // the card stays empty.
        val requestKey = arguments?.let {
            _bundler.fromBundle(object : TypeToken<String>() {}.type, it) as String?
        } ?: return

        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())

        // The base card's shared button row is hidden, since this card has no use for it.
        bindingBaseCardsBottomSheetDialogFragment
            .commonCardsBottomSheetButtonsContainer.gone()

        // The layout is inflated into the main container before binding is touched,
        // because the binding resolves its root by R.id.main__favorites___root.
        // It is done for every state, as a recreated view gets the view model's current state.
        inflateInto(R.layout.main__favorites, 
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer
        )
        binding
            .mainFavoritesPager.run {
                adapter = MainFavoritesPagerAdapter(this@MainFavoritesFragment)
                setPageTransformer(MarginPageTransformer(requireContext().dpToPx(16f)))
                // A limit of 3 covers every tab position named below (0 to 2), so pages are not
                // torn down when switching between them.
                offscreenPageLimit = 3
            }
        // Positions outside 0 to 2 match no branch, and their tabs get no text.
        TabLayoutMediator(
            binding.mainFavoritesTabs,
            binding.mainFavoritesPager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                when (position) {
                    0 -> tab.text = getString(R.string.main__favorites___places)
                    1 -> tab.text = getString(R.string.main__favorites___stops)
                    2 -> tab.text = getString(R.string.main__favorites___routes)
                }
            }
        ).attach()

        _viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                // This only reloads. The layout and pager were already set up above.
                MainFavoritesState.MainStateUpdated -> {
                    _viewModel.dispatchAction(MainFavoritesAction.InitLoading(requestKey))
                }
                MainFavoritesState.Idle -> {
                    // The shimmer placeholder is shown before loading is requested, so the card is
                    // not blank while data arrives.
                    showShimmer()

                    _viewModel.dispatchAction(MainFavoritesAction.InitLoading(requestKey))
                }
                is MainFavoritesState.GoToAnotherCardState -> {
                    // The card is closed first, and the result is then posted under the key
                    // carried by the state rather than the one read from the arguments.
                    dismissCard()
                    setFragmentResult(
                        state.requestKey,
                        _bundler.intoBundle(object : TypeToken<FavoritesResult>() {}.type, state.result, Bundle())
                    )
                }
                MainFavoritesState.LoadingFailed -> {
                    showError {
                        // The retry passes the same request key that started the first load.
                        _viewModel.onErrorButtonClick(requestKey)
                    }
                }
                is MainFavoritesState.MainState -> {
                    hideError()
                    // The flag guards the manual expansion and title, so MainState emissions that
                    // already have it set skip this step.
                    if (!state.isCardSetup) {
                        setManualExpandedState(
                            getString(R.string.main__map___favorites)
                        )
                        _viewModel.dispatchAction(MainFavoritesAction.SetupCard)
                    }
                }
                is MainFavoritesState.ActionsDialogState -> {
                    MainFavoritesPlacesContextMenu.create(
                        _requestCodeMenu,
                        state.favoritePlace,
                        _bundler
                    ).show(requireFragmentManager(), null)
                    // The state is switched back to the carried main state right after the menu is
                    // shown, so a later redelivery of the current state does not open the menu a
                    // second time.
                    _viewModel.dispatchAction(MainFavoritesAction.BackToMainState(state.mainState))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A new subscription is made on each resume, and scopedByPause ends it at pause, so menu
        // answers are handled only while the fragment is resumed. They are moved to the main
        // thread before actions are dispatched.
        MainFavoritesPlacesContextMenu.onResult(this, _requestCodeMenu, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { result ->
                when (result.type) {
                    FavoritePlacesContextMenuResultType.Route -> {
                        // Only the Route choice reports an analytics event before its action is
                        // dispatched.
                        analyticManager.reportEvent("route_by_favourite")
                        _viewModel.dispatchAction(MainFavoritesAction.ClickBuildRoute(result.favoritePlace))
                    }
                    FavoritePlacesContextMenuResultType.Edit -> {
                        _viewModel.dispatchAction(MainFavoritesAction.ClickEditPlace(result.favoritePlace))
                    }
                    FavoritePlacesContextMenuResultType.Delete -> {
                        _viewModel.dispatchAction(MainFavoritesAction.ClickRemovePlace(result.favoritePlace))
                    }
                }
            })
            .scopedByPause()
    }
}
