/*
 * Shows a paged history of operations for a set of transport cards. The card ids travel in the
 * fragment arguments: create writes them through Bundler, and onViewCreated reads them back with
 * the same TypeToken. While the view model is in Idle, the fragment shows a skeleton and asks it
 * to build the source from those ids. Once it reaches MainState, the paging data goes to the
 * adapter, and the adapter's load states then choose between the list, the empty-state container
 * and the progress bar.
 */
package ru.garratra.feature__transport_cards.ui.history.operations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.paging.LoadState

import com.google.gson.reflect.TypeToken

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentSet

import org.kodein.di.instance

import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__transport_cards.data.model.TransportCardId
import ru.garratra.feature__transport_cards.data.model.history.HistoryFilters
import ru.garratra.feature__transport_cards.databinding.TransportCardsHistoryOperationsBinding
import ru.garratra.utils.bundler.Bundler

class TransportCardsHistoryOperationsFragment : BaseFragment(screenName = "history_operations") {

  private var binding: TransportCardsHistoryOperationsBinding by onDestroyNullable()

  private val _bundler by instance<Bundler>()

  private val _displayFormat by instance<DisplayFormat>()

  private val _viewModel by ViewModelLazy(
    TransportCardsHistoryOperationViewModel::class,
    { viewModelStore },
    { getFactoryInstance() },
    { lifecycle }
  )

  private val _adapter by lazyGet { TransportCardsHistoryOperationsAdapter(_displayFormat) }

  /**
   * After each page update, jumps back to the top whenever the adapter holds at most 20 items, so
   * a short result, such as a first page of 12 rows, starts at its first row.
   */
  private val _onPagesUpdated: () -> Unit = {
    if (_adapter.itemCount <= 20) {
      binding.transportCardsHistoryOperationsList.scrollToPosition(0)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    super.onCreateView(inflater, container, savedInstanceState)
    binding = TransportCardsHistoryOperationsBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    _adapter.loadStateFlow.collectOnUi {
      if (it.refresh is LoadState.NotLoading) {
        showSkeleton(isShow = false)
        // The empty container appears only when a finished refresh has left the adapter with zero
        // items.
        binding.transportCardsHistoryNoOperationsContainer.isVisible = _adapter.itemCount == 0
      }
      // Shows this progress bar only for a refresh in progress while the skeleton is hidden, so it
      // does not duplicate the skeleton.
      binding.transportCardsHistoryOperationsProgress.isVisible = it.refresh is LoadState.Loading &&
        binding.transportCardsHistoryOperationsSkeleton.root.isVisible.not()
    }
    _adapter.addOnPagesUpdatedListener(_onPagesUpdated)

    // Reads the ids with the same TypeToken that create used to write them into the arguments.
    val ids: PersistentSet<TransportCardId>? = arguments?.let {
      _bundler.fromBundle(
        object : TypeToken<PersistentSet<TransportCardId>>() {}.type,
        it
      ) as PersistentSet<TransportCardId>?
    }

    // Without ids there is nothing to filter by, so the screen closes before the list or the view
    // model are wired up, though the load-state collector and page listener above are already
    // attached.
    if (ids == null) {
      navigation.navigateUp()
      return
    }

    binding.transportCardsHistoryOperationsList.adapter = _adapter

    _viewModel.onEvent().observe(
      viewLifecycleOwner,
      eventsObserver(binding.transportCardsHistoryOperationsProgress)
    )

    _viewModel.state.observe(viewLifecycleOwner) { state ->
      when (state) {
        is TransportCardsHistoryOperationsState.Idle -> {
          showSkeleton(true)
          _viewModel.dispatchAction(
            TransportCardsHistoryOperationsAction.InitSource(
              HistoryFilters(ids)
            )
          )
        }
        is TransportCardsHistoryOperationsState.MainState -> _adapter.submitData(
          lifecycle,
          state.data
        )
      }
    }
  }

  override fun onDestroyView() {
    // The page listener reads binding, so it is detached before the view goes away.
    _adapter.removeOnPagesUpdatedListener(_onPagesUpdated)
    super.onDestroyView()
  }

  private fun showSkeleton(isShow: Boolean) {
    // The list and the skeleton are always set to opposite visibility.
    binding.transportCardsHistoryOperationsList.isVisible = isShow.not()
    binding.transportCardsHistoryOperationsSkeleton.root.isVisible = isShow
  }

  companion object {

    @CheckReturnValue
    fun create(
      cardIds: PersistentSet<TransportCardId>,
      bundler: Bundler
    ) =
      TransportCardsHistoryOperationsFragment().apply {
        arguments = bundler.intoBundle(
          object : TypeToken<PersistentSet<TransportCardId>>() {}.type,
          cardIds,
          Bundle()
        )
      }
  }
}
