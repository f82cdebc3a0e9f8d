/*
 * Shows the transport card history screen: an empty custom toolbar, a two-page pager with trips
 * and operations tabs, and a filters button with a count badge. The cards arrive as a bundled list
 * in the fragment arguments and reach the view model through an Init action. From then on the
 * fragment only renders the states the view model emits. A ToFiltersState opens the filters dialog
 * and at once returns the view model to the main state it carries. The dialog's result, matched by
 * a request code, dispatches Init again with the chosen cards and dates. The click and result
 * subscriptions are made in every onResume and scoped by pause.
 */
package ru.garratra.feature__transport_cards.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.MarginPageTransformer
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentSet
import org.kodein.di.instance
import ru.garratra.base.R as BaseR
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.databinding.ApplicationToolbarEmptyBinding
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core__android.toolbar.HasCustomToolbar.CustomToolbarStyle
import ru.garratra.core__android.toolbar.HasCustomToolbar.CustomToolbar
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.data.model.TransportCardId
import ru.garratra.feature__transport_cards.data.model.history.TransportCard
import ru.garratra.feature__transport_cards.databinding.TransportCardsHistoryBinding
import ru.garratra.feature__transport_cards.ui.history.filters.TransportCardsHistoryFiltersFragment
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

class TransportCardsHistoryFragment :
     BaseFragment(screenName = "history"),
     HasCustomToolbar {
     // Binding

     private var binding: TransportCardsHistoryBinding by onDestroyNullable()

     // Deps

     private val _bundler: Bundler by instance()
     private val _viewModel: TransportCardsHistoryViewModel by ViewModelLazy(
          TransportCardsHistoryViewModel::class,
          { viewModelStore },
          { getFactoryInstance(this) },
          { lifecycle }
     )

     // States

     private val _requestCodeFilter = "${TransportCardsHistoryFragment::class.qualifiedName}:filter"
     /**
      * Kept between states so that each new MainState can detach the previous mediator before
      * binding the tabs to a fresh one.
      */
     private var _tabLayoutMediator: TabLayoutMediator? = null

     // Methods

     @CheckReturnValue
     override fun onCreateCustomToolbar (): CustomToolbar = object : CustomToolbar.Layout(CustomToolbarStyle.ShiftTransparent) {
          @CheckReturnValue
          override fun onCreateView(container: ViewGroup): View = container
               .context
               .inflateBy(BaseR.layout.application___toolbar__empty, container)

          @CheckReturnValue
          override fun getToolbar(view: View): Toolbar = ApplicationToolbarEmptyBinding.bind(view).applicationToolbar

          // Returning null means the custom toolbar has no AppBarLayout; only the inflated empty
          // toolbar is used.
          @CheckReturnValue
          override fun getAppBarLayout(view: View): AppBarLayout? = null
     }

     override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
     ): View {
          super.onCreateView(inflater, container, savedInstanceState)

          // Inflated without attaching, because the fragment machinery adds the returned root to
          // the container.
          binding = TransportCardsHistoryBinding.inflate(inflater, container, false)

          return binding.root
     }

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
          super.onViewCreated(view, savedInstanceState)

          val transportCards = arguments
               ?.let {
                    // The TypeToken keeps the generic PersistentList<TransportCard> type at
                    // runtime so the Bundler can restore the list. The result is cast to a
                    // nullable list.
                    _bundler.fromBundle(object : TypeToken<PersistentList<TransportCard>>() {}.type, it) as PersistentList<TransportCard>?
               }

          // Missing arguments, or a bundle that yields no list, log an error and leave the screen
          // before any state is observed.
          if (transportCards == null) {
               Timber.e ("Invalid request")

               navigation.navigateUp()

               return
          }

          // The argument cards are only dispatched while the view model is Idle. A view model that
          // is already past Idle, for example when the view is recreated, keeps its current cards
          // and dates.
          _viewModel
               .state
               .observe(viewLifecycleOwner) { state ->
                    when (state) {
                         is TransportCardsHistoryState.Idle -> _viewModel
                              .dispatchAction(TransportCardsHistoryAction.Init(transportCards))

                         is TransportCardsHistoryState.MainState -> {
                              // Only the selected cards' ids reach the pages, and the set form
                              // drops duplicate ids.
                              val cardIds = state
                                   .transportCards
                                   .filter { card -> card.isSelected }
                                   .map <TransportCard, TransportCardId> { card -> card.id }
                                   .toPersistentSet()

                              // A new adapter is set on every MainState, so both pages are
                              // recreated with the current selection.
                              binding
                                   .transportCardsHistoryPager
                                   .adapter = TransportCardsHistoryPagerAdapter(
                                        fragment = this,
                                        _bundler,
                                        cardIds
                                   )

                              binding
                                   .transportCardsHistoryPager
                                   .setPageTransformer(MarginPageTransformer(requireContext().dpToPx(16f)))

                              // A limit of 1 keeps the neighbouring page built; with two pages
                              // that means both stay alive.
                              binding
                                   .transportCardsHistoryPager
                                   .offscreenPageLimit = 1

                              // Detaching first keeps the tabs from being driven by two mediators
                              // at once when MainState arrives again.
                              _tabLayoutMediator?.detach()
                              _tabLayoutMediator = TabLayoutMediator(binding.transportCardsHistoryTabs, binding.transportCardsHistoryPager) { tab, page ->
                                   when (page) {
                                        // Tab positions must follow the adapter's page order: 0
                                        // for trips and 1 for operations.
                                        0 -> tab.text = getString(R.string.transport_cards___history__trips)
                                        1 -> tab.text = getString(R.string.transport_cards___history__operations)
                                   }
                              }
                              _tabLayoutMediator?.attach()

                              // The badge counts the selected cards plus one when either date
                              // bound is set. For example, 2 selected cards with only dateStart
                              // set shows "3", and no selection with no dates shows "0".
                              binding
                                   .transportCardsHistoryFiltersCount
                                   .text = (state
                                        .transportCards
                                        .count { card -> card.isSelected } + (if (state.dateStart != null || state.dateEnd != null) 1 else 0))
                                        .toString()
                         }

                         is TransportCardsHistoryState.ToFiltersState -> {
                              // The request code is the same one that onResume listens on, so the
                              // dialog's result is routed back to this fragment.
                              TransportCardsHistoryFiltersFragment
                                   .create(
                                        _requestCodeFilter,
                                        cards = state.transportCards,
                                        dateStart = state.dateStart,
                                        dateEnd = state.dateEnd,
                                        bundler = _bundler
                                   )
                                   .show(parentFragmentManager, null)

                              // Going straight back to the carried main state means that observing
                              // the state again does not reopen the dialog.
                              _viewModel
                                   .dispatchAction(TransportCardsHistoryAction.BackToMainState(state.mainState))
                         }
                    }
               }
     }

     override fun onResume() {
          super.onResume()

          // Throttled clicks report an analytics event and then ask the view model for the filters
          // state.
          binding
               .transportCardsHistoryFilters
               .onThrottledClick
               .observeOn(AndroidSchedulers.mainThread())
               .subscribeBy {
                    analyticManager
                         .reportEvent("transport_cards_history_click_filter")

                    _viewModel
                         .dispatchAction(TransportCardsHistoryAction.Filters)
               }
               .scopedByPause()

          // Each result re-initialises the view model with the dialog's cards and date range,
          // replacing the values it was started with.
          TransportCardsHistoryFiltersFragment
               .onResult(this, _requestCodeFilter, _bundler)
               .observeOn(AndroidSchedulers.mainThread())
               .subscribeBy { result ->
                    _viewModel
                         .dispatchAction(
                              TransportCardsHistoryAction.Init(
                                   result.allTransportCards, // FROM filters property `result`, do NOT from ViewModel property `transportCards`
                                   result.dateStart,
                                   result.dateEnd
                              )
                         )
               }
               .scopedByPause()
     }
}
