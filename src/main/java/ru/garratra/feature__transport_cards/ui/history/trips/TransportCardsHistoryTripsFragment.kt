/*
 * Shows a paged trip history for a set of transport cards. The set arrives through the fragment
 * arguments, which `create` encodes and `onViewCreated` decodes with the same type token. The view
 * model's Idle state triggers the initial source request with history filters, and its MainState
 * hands paging data to the adapter. While resumed, three load-state subscriptions switch between
 * the skeleton, the empty-history container, the list and the progress indicator.
 */
package ru.garratra.feature__transport_cards.ui.history.trips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.LoadState

import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentSet

import org.kodein.di.instance

import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onLoadStateChanged
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__transport_cards.data.model.TransportCardId
import ru.garratra.feature__transport_cards.data.model.history.HistoryFilters
import ru.garratra.feature__transport_cards.databinding.TransportCardsHistoryTripsBinding
import ru.garratra.utils.bundler.Bundler

public class TransportCardsHistoryTripsFragment : BaseFragment(screenName = "history_trips") {
    private var binding by onDestroyNullable<TransportCardsHistoryTripsBinding>()

    private val _bundler: Bundler by instance()
    private val _displayFormat: DisplayFormat by instance()
    private val _viewModel: TransportCardsHistoryTripsViewModel by ViewModelLazy(
        TransportCardsHistoryTripsViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )
    private val _adapter: TransportCardsHistoryTripsAdapter by lazyGet { TransportCardsHistoryTripsAdapter(displayFormat = _displayFormat) }
    /**
     * Holds only the subscriptions opened in onResume. They are cleared in onPause, so each resume
     * starts a fresh set instead of stacking duplicates.
     */
    private val _resumeDisposables = CompositeDisposable()
    /**
     * After a page update, a list of 20 items or fewer jumps back to the top. For example, 15
     * items scrolls to position 0, while 21 items keeps the current position.
     */
    private val _onPagesUpdated: () -> Unit = {
        if (_adapter.itemCount <= 20) binding.transportCardsHistoryTripsList.scrollToPosition(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = TransportCardsHistoryTripsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.transportCardsHistoryTripsList.adapter = _adapter
        _adapter.addOnPagesUpdatedListener(_onPagesUpdated)

        // A fragment without arguments, or whose decoded set comes back null, leaves the screen
        // before any observer is attached.
        val cardIds = arguments?.let {
            _bundler.fromBundle<PersistentSet<TransportCardId>>(
                type = object : TypeToken<PersistentSet<TransportCardId>>() {}.type,
                bundle = it
            )
        }

        if (cardIds == null) {
            navigation.navigateUp()
            return
        }

        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())
        // Idle shows the skeleton and asks the view model to build the source for these card ids.
        // MainState submits the paging data, tied to the fragment's lifecycle.
        _viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is TransportCardsHistoryTripsState.Idle -> {
                    showSkeleton(true)
                    _viewModel.dispatchAction(TransportCardsHistoryTripsAction.InitSource(HistoryFilters(cardIds)))
                }

                is TransportCardsHistoryTripsState.MainState -> _adapter.submitData(lifecycle, state.data)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // When a refresh has finished and at least one item is present, the skeleton and the
        // empty-history container are hidden so the list shows.
        _adapter.onLoadStateChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .filter { loadState -> loadState.refresh is LoadState.NotLoading && _adapter.itemCount > 0 }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                showSkeleton(false)
                binding.transportCardsHistoryNoTripsContainer.visibility = View.GONE
            }
            .addTo(_resumeDisposables)

        // When a refresh has finished with zero items, the empty-history container is shown and
        // the skeleton is hidden. The list itself stays visible behind it.
        _adapter.onLoadStateChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .filter { loadState -> loadState.refresh is LoadState.NotLoading && _adapter.itemCount == 0 }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                binding.transportCardsHistoryNoTripsContainer.visibility = View.VISIBLE
                showSkeleton(false)
            }
            .addTo(_resumeDisposables)

        // The progress indicator is shown only while refreshing and the skeleton is hidden
        _adapter.onLoadStateChanged()
            .observeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // The skeleton's visibility is read at the moment each state arrives. During the
                // first load, while Idle has the skeleton up, the progress indicator therefore
                // stays hidden.
                binding.transportCardsHistoryTripsProgress.visibility =
                    if (it.refresh is LoadState.Loading &&
                        binding.transportCardsHistoryTripsSkeleton.root.visibility != View.VISIBLE
                    ) View.VISIBLE else View.GONE
            }
            .addTo(_resumeDisposables)
    }

    override fun onPause() {
        // `clear` disposes the current subscriptions but keeps the container usable, so the next
        // onResume can add to it again.
        _resumeDisposables.clear()
        super.onPause()
    }

    override fun onDestroyView() {
        // The listener touches the binding, so it is detached together with the view rather than
        // living as long as the adapter.
        _adapter.removeOnPagesUpdatedListener(_onPagesUpdated)
        super.onDestroyView()
    }

    /**
     * The list and the skeleton are always toggled as opposites. Passing true hides the list and
     * shows the skeleton, and false does the reverse.
     */
    private fun showSkeleton(isShow: Boolean) {
        binding.transportCardsHistoryTripsList.visibility = if (isShow) View.GONE else View.VISIBLE
        binding.transportCardsHistoryTripsSkeleton.root.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    public companion object {
        @CheckReturnValue
        public fun create(
            cardIds: PersistentSet<TransportCardId>,
            bundler: Bundler,
        ): TransportCardsHistoryTripsFragment {
            // The set is written with the same TypeToken that onViewCreated uses to read it back.
            // Changing one without the other breaks decoding.
            return TransportCardsHistoryTripsFragment().apply {
                arguments = bundler.intoBundle(
                    type = object : TypeToken<PersistentSet<TransportCardId>>() {}.type,
                    value = cardIds,
                    bundle = Bundle()
                )
            }
        }
    }
}
