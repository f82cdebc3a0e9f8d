/*
 * Shows a full-height bottom-sheet search screen: it reads a MainSearchRequest from its arguments,
 * watches the view model's state, and renders each state into a results list and a horizontal
 * compilations list. Typing and taps on list items become MainSearchCardAction dispatches to the
 * view model. A finished search is serialized with the Bundler and sent through the Fragment
 * Result API under the request's key. Callers open the sheet with create and listen with onResult,
 * using the same key and a Bundler. Effects on the map go out through a shared PublishProcessor of
 * MainCardsToMapEvents.
 */
package ru.garratra.feature__main.ui.search

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import io.reactivex.processors.PublishProcessor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.kodein.di.instance
import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.base.data.model.api.SearchHistory
import ru.garratra.core.Coordinates
import ru.garratra.core.create
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.debounceUserInput
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.onTextChanged
import ru.garratra.core__android.setViewTreeObserverOnce
import ru.garratra.core__android.soft_input.Ime
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core__android.visible
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.feature__main.R
import ru.garratra.feature__main.core.extensions.isSearchQueryValid
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.MainSearchRequest
import ru.garratra.feature__main.data.model.search.SearchBuildingRouteMenuItem
import ru.garratra.feature__main.data.model.search.SearchFinishResult
import ru.garratra.feature__main.databinding.MainSearchCardContentBinding
import ru.garratra.feature__main.utils.LocationUtils
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.NoWhenBranchMatchedException

class MainSearchFragment : BaseBottomSheetDialogFragment(screenName = "search") {

    companion object {
        /**
         * Wraps every parameter in a MainSearchRequest and serializes it into a new Bundle, which
         * becomes the fragment's arguments. The arguments are passed by position, so their order
         * must match MainSearchRequest's constructor. onViewCreated and the set-on-map click both
         * read the arguments back with the same TypeToken.
         */
        @CheckReturnValue
        fun create(
            requestKey: String,
            coordinates: Coordinates?,
            address: String?,
            target: Int? = null,
            isBuildingTransportRoute: Boolean = false,
            bundler: Bundler,
            currentQuery: String? = null
        ): MainSearchFragment {
            return MainSearchFragment().apply {
                arguments = bundler.intoBundle(
                    object : TypeToken<MainSearchRequest>() {}.type,
                    MainSearchRequest(
                        requestKey,
                        coordinates,
                        address,
                        isBuildingTransportRoute,
                        target,
                        currentQuery
                    ),
                    Bundle()
                )
            }
        }

        /**
         * Turns each fragment result sent under requestKey into a SearchFinishResult. The result
         * is produced in the GoNextState branch or by the set-on-map click. A deserialization
         * failure or a null result makes the Observable end with an error, so no later results
         * reach that subscriber.
         */
        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler
        ): Observable<SearchFinishResult> {
            return receiver.onFragmentResult(requestKey)
                .map { bundle ->
                    val result = try {
                        bundler.fromBundle(
                            object : TypeToken<SearchFinishResult>() {}.type,
                            bundle
                        ) as SearchFinishResult?
                    } catch (e: Throwable) {
                        // Exceptions.propagate rethrows RuntimeException and Error unchanged and
                        // wraps any other Throwable in a RuntimeException, so map can throw it.
                        throw Exceptions.propagate(e)
                    }
                    // A null result means the bundle held nothing of the expected type, and this
                    // is treated as a failure just like a thrown exception.
                    result ?: throw RuntimeException(
                        "Invalid fragment result (bundle: `$bundle`, expected type: `${SearchFinishResult::class}`)."
                    )
                }
        }
    }

    /**
     * Copied from the request in onViewCreated. initAdapterMainData uses it to decide whether the
     * history list starts with the two route-building rows.
     */
    private var _isBuildingTransportRoute = false

    /* Dependencies */
    private val _bundler: Bundler by instance()
    private val _displayFormat: DisplayFormat by instance()
    /**
     * Scoped to this fragment's viewModelStore and lifecycle and built by the factory from DI, so
     * it survives configuration changes together with the fragment.
     */
    internal val _viewModel: MainSearchViewModel by ViewModelLazy(
        MainSearchViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )


    /**
     * Injected, so events emitted here reach every subscriber of the same processor instance, such
     * as the map screen.
     */
    private val _cardEvents: PublishProcessor<MainCardsToMapEvents> by instance()

    /**
     * Results, history, shimmer placeholders and empty-state rows all go through this one adapter,
     * which formats values with _displayFormat.
     */
    private val _adapter by lazyGet { MainSearchCardAdapter(_displayFormat) }
    private val _compilationsAdapter by lazyGet { MainSearchCardCompilationsAdapter() }

    /**
     * Binds to the already inflated view with this id, so it can be used only after onCreateView
     * has returned the layout. The show listener in onCreateDialog also reads it.
     */
    val binding by viewBinding(
        MainSearchCardContentBinding::bind,
        R.id.main__search_card___content__container
    )

    /**
     * repeat runs 11 - 1 = 10 times, so this placeholder list has 10 shimmer rows. It is shown on
     * each valid keystroke and during the initial loading state.
     */
    private val _shimmerList by lazyGet {
        persistentListOf<MainSearchCardAdapter.Item>().builder().apply {
            repeat(11 - 1) {
                add(MainSearchCardAdapter.Item.ShimmerItem)
            }
        }.build()
    }

    /**
     * repeat runs 9 - 1 = 8 times, giving 8 shimmer cards in the compilations row while no real
     * compilations have arrived.
     */
    private val _compilationsShimmerList by lazyGet {
        persistentListOf<MainSearchCardCompilationsAdapter.Item>().builder().apply {
            repeat(9 - 1) {
                add(MainSearchCardCompilationsAdapter.Item.ShimmerItem)
            }
        }.build()
    }

    /**
     * A one-row list shown when a search returns no results.
     */
    private val _emptySearchItem by lazyGet {
        persistentListOf<MainSearchCardAdapter.Item>().builder().apply {
                add(MainSearchCardAdapter.Item.EmptySearchItem)

        }.build()
    }

    /**
     * A one-row list shown in place of history when history is empty, in both the normal and the
     * route-building layout.
     */
    private val _emptyHistoryItem by lazyGet {
        persistentListOf<MainSearchCardAdapter.Item>().builder().apply {
            add(MainSearchCardAdapter.Item.EmptyHistoryItem)

        }.build()
    }

    /**
     * Collects category rows across pages. ShowCategoryResultsState clears it and fills it,
     * searchResultMockList appends to it, and a click on a search item empties it.
     */
    private val itemList: MutableList<MainSearchCardAdapter.Item> = mutableListOf()

    override fun getTheme() = ru.garratra.base.R.style.Application_BottomSheetNavigationLight

    /**
     * The dialog has no title and skips the collapsed state. When it is shown, both the content
     * container and the sheet itself are stretched to full height and then expanded. The keyboard
     * is hidden whenever the sheet leaves the expanded state.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply bob@{
            this@bob.requestWindowFeature(Window.FEATURE_NO_TITLE)
            with(this@bob.behavior) {
                skipCollapsed = true
            }

            setOnShowListener { di ->
                (di as BottomSheetDialog).findViewById<View>(
                    com.google.android.material.R.id.design_bottom_sheet
                )?.let { bottomSheet ->
                    binding.mainSearchCardContentContainer.updateLayoutParams { height = MATCH_PARENT }
                    // Without MATCH_PARENT on the design_bottom_sheet itself, the expanded state
                    // would only be as tall as its content.
                    bottomSheet.layoutParams.height = MATCH_PARENT
                    di.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            this@bob.behavior.addBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {

                    if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                        // This fires for dragging, settling and hiding alike, so the keyboard
                        // closes as soon as the user starts pulling the sheet down.
                        Ime.hide().from(this@MainSearchFragment.requireView().rootView)
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }
            })
        }
    }

    /**
     * Dismisses the sheet and tells the map to hide its card. Only onCancel calls this; the other
     * dismiss() calls in this class do not emit HideCard.
     */
    private fun dismissAction() {
        dismiss()
        _cardEvents.onNext(MainCardsToMapEvents.HideCard)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view that super returns is thrown away. The inflated layout returned here is the
        // view that binding binds to.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(R.layout.main__search_card___content, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Missing arguments, or arguments that do not deserialize into a request, close the dialog
        // at once before any observer is registered.
        val request: MainSearchRequest? =
            arguments?.let {
                _bundler.fromBundle(object : TypeToken<MainSearchRequest>() {}.type, it) as MainSearchRequest?
            }
        if (request == null) {
            Timber.e("Invalid request")
            dismiss()
            return
        }
        _isBuildingTransportRoute = request.isBuildingTransportRoute

        // The events observer is tied to viewLifecycleOwner, so it stops when the view is
        // destroyed.
        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())

        with(binding.mainSearchCardShortContentTextInput) {

            // The field takes focus at once, and the keyboard is asked to open on it after a 300
            // ms delay.
            requestFocus()
            Ime.show()
                .withDelay(300)
                .to(this)

            viewLifecycleOwner.apply {

                // Exactly one branch handles each state. A state without a branch reaches else and
                // throws NoWhenBranchMatchedException, so a new state type needs its own branch
                // here.
                _viewModel.state.observe(this) { state ->

                    when {

                        // Idle does the setup: adapters, paging on scroll, the back arrow, the
                        // dividers, the text pipeline, and finally the first content, chosen by
                        // currentQuery.
                        state == MainSearchCardState.Idle -> {
                            with(binding.mainSearchCardSearchResults) {
                                setAdapter(_adapter)

                                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                                    override fun onScrolled(
                                        recyclerView: RecyclerView,
                                        dx: Int,
                                        dy: Int
                                    ) {
                                        super.onScrolled(recyclerView, dx, dy)
                                        // canScrollVertically(1) is false once the list cannot
                                        // move further down. Each scroll callback at the bottom
                                        // asks the view model for the next page of category
                                        // objects.
                                        if (!binding.mainSearchCardSearchResults.canScrollVertically(1)) {
                                            _viewModel.getSearchSuggestCategoryObjectsFromScroll()
                                        }
                                    }
                                })
                            }

                            binding.mainSearchCardShortContentArrowBack.setOnClickListener {
                                _viewModel.dispatchAction(MainSearchCardAction.BackToSearch)
                            }

                            val dividerDecoration = DividerItemDecoration(
                                requireContext(),
                                DividerItemDecoration.VERTICAL
                            )
                            // The divider decoration is added only if the drawable resolves. If it
                            // returns null, the list has no dividers.
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.main__search_card___divider_horizontal
                            )
                                ?.let { horizontalDivider ->
                                    dividerDecoration.setDrawable(horizontalDivider)
                                    binding.mainSearchCardSearchResults.addItemDecoration(dividerDecoration)
                                }

                            with(binding.mainSearchCardCompilations) {
                                setAdapter(_compilationsAdapter)
                                addItemDecoration(
                                    SpacingItemDecoration
                                        .horizontalSpace(Dimension.dp(4f))
                                )
                            }

                            // Queries that fail isSearchQueryValid are dropped. Each valid change
                            // shows the shimmer list at once, and then debounce(100 ms) and
                            // debounceUserInput pass on only the latest query of a burst. For
                            // example, if "ab" is followed by "abc" within 100 ms, only "abc" is
                            // sent. The dispatch carries the field text as the address, a null
                            // location, and the query. scopedByDestroy keeps this pipeline alive
                            // until destroy.
                            binding.mainSearchCardShortContentTextInput
                                .onTextChanged()
                                .filter { query -> query.isSearchQueryValid() }
                                .doOnNext { _adapter.submitList(_shimmerList) }
                                .debounce(100, TimeUnit.MILLISECONDS)
                                .debounceUserInput()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeBy(onNext = { newQuery ->
                                    _viewModel.dispatchAction(
                                        MainSearchCardAction.InputAddress(
                                            address = binding.mainSearchCardShortContentTextInput.text?.toString(),
                                            location = null,
                                            query = newQuery
                                        )
                                    )
                                }).scopedByDestroy()

                            // A null or blank currentQuery, or one equal to the user_location
                            // string, starts from history and compilations. Any other query is put
                            // into the field after the result shimmer is shown, and no action is
                            // dispatched directly here.
                            request.currentQuery.let {
                                if (it == null || it.isBlank() || it == getString(ru.garratra.base.R.string.user_location)) {
                                    // The compilations list becomes visible only after its 8-card
                                    // shimmer list has been committed.
                                    _compilationsAdapter.submitList(_compilationsShimmerList) {
                                        binding.mainSearchCardCompilations.visible()
                                    }
                                    _viewModel.dispatchAction(MainSearchCardAction.LoadHistory)

                                } else {
                                    _adapter.submitList(_shimmerList)
                                    binding.mainSearchCardShortContentTextInput.apply {
                                        setText(it)
                                        // This check is always true here, because blank strings
                                        // took the other branch. The cursor is placed after the
                                        // last character.
                                        if (it.isNotEmpty()) setSelection(it.length)
                                    }
                                }
                            }
                        }

                        // History is rendered first. Then compilations are requested, which leads
                        // to ShowCompilations.
                        state is MainSearchCardState.ShowHistory -> {
                            initAdapterMainData(
                                state.searchHistory
                            )

                            _viewModel.dispatchAction(MainSearchCardAction.LoadCompilations)
                        }

                        // The field regains focus and the adapter position of the first visible
                        // row is recorded before the new list is submitted. coerceAtLeast(0) turns
                        // NO_POSITION (-1) into 0, and an empty list gives 0.
                        state is MainSearchCardState.SearchResultState -> {
                            binding.mainSearchCardShortContentTextInput.requestFocus()

                            val result = state.searchResults
                            val scrollPosition = binding.mainSearchCardSearchResults.getChildAt(0)
                                ?.let { binding.mainSearchCardSearchResults.getChildAdapterPosition(it) }
                                ?.coerceAtLeast(0) ?: 0
                            _adapter.submitList(
                                if (result.isEmpty()) {
                                    // This dispatch happens while the argument for submitList is
                                    // being built. An empty result therefore shows the single
                                    // empty row and requests compilations to fill the screen.
                                    _viewModel.dispatchAction(
                                        MainSearchCardAction.LoadCompilations
                                    )
                                    _emptySearchItem
                                } else {
                                    // Non-empty results hide the compilations row, which
                                    // ShowCompilations or the Idle setup had made visible.
                                    binding.mainSearchCardCompilations.gone()
                                    persistentListOf<MainSearchCardAdapter.Item>().builder().apply {
                                        result.forEach { data ->
                                            val isExpanded =
                                                state.expandedResults.contains(data)
                                            add(
                                                MainSearchCardAdapter
                                                    .Item.SearchResultItem(
                                                    searchResult = data,
                                                    isExpanded = isExpanded
                                                )
                                            )
                                            // An expanded result is followed by one row for each
                                            // of its group items. For example, results A
                                            // (expanded, with group items A1 and A2) and B produce
                                            // the rows A, A1, A2, B.
                                            if (isExpanded) {
                                                data.groupItems.forEach { groupItem ->
                                                    add(
                                                        MainSearchCardAdapter
                                                            .Item.SearchExpandedItem(
                                                            searchResult = groupItem
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }.build()
                                }
                            ) {
                                // The commit callback runs after the diff is applied. Waiting for
                                // the next layout pass before scrolling restores the recorded
                                // position, for example row 7, after an item expands or collapses.
                                binding.mainSearchCardSearchResults.setViewTreeObserverOnce {
                                    binding.mainSearchCardSearchResults.scrollToPosition(
                                        scrollPosition
                                    )
                                }
                            }

                            // Shows the text input and hides the category header, the reverse of
                            // what ShowCategoryResultsState does.
                            binding.mainSearchCardShortContentTextInputLayout.visible()
                            binding.mainSearchCardShortContentCategoryContainer.gone()
                        }

                        state is MainSearchCardState.ShowCompilations -> {
                            val compilations = state.compilationsResult
                            binding.mainSearchCardCompilations.visible()
                            _compilationsAdapter.submitList(
                                persistentListOf<MainSearchCardCompilationsAdapter.Item>()
                                    .builder()
                                    .apply {
                                        compilations.forEach { compilation ->
                                            add(
                                                MainSearchCardCompilationsAdapter.Item
                                                    .CompilationItem(compilation)
                                            )
                                        }
                                    }.build()
                            )
                        }

                        // Entering category results discards any earlier category pages before the
                        // first page is built.
                        state is MainSearchCardState.ShowCategoryResultsState -> {
                            itemList.clear()

                            val result = state.categoryResults

                            // list.add returns a new list instead of changing the current one, so
                            // list is reassigned on each step. All rows start collapsed.
                            itemList += result.create<MainSearchCardAdapter.Item>().run {
                                var list = this
                                result.forEach { data ->
                                    list = list.add(
                                        MainSearchCardAdapter
                                            .Item.SearchResultItem(
                                            searchResult = data,
                                            isExpanded = false
                                        )
                                    )
                                }
                                list
                            }

                            // The same mutable itemList is submitted here and again when more
                            // pages are appended.
                            _adapter.submitList(
                                itemList
                            )

                            // The category name and description replace the text input in the
                            // header until a SearchResultState swaps them back.
                            binding.mainSearchCardShortContentCategoryContainer.visible()
                            binding.mainSearchCardShortContentTextInputLayout.gone()

                            with(binding) {
                                mainSearchCardShortContentCategoryName.setText(state.category?.name)
                                mainSearchCardShortContentCategoryDescription.setText(
                                    state.category?.description
                                )
                            }

                        }

                        // Shows 10 shimmer rows while the first results load.
                        state == MainSearchCardState.InitLoadingSearchResult -> {
                            _adapter.submitList(_shimmerList)
                        }

                        // Clearing the search reloads history, which leads to ShowHistory and then
                        // to loading compilations.
                        state == MainSearchCardState.SearchResultCleared -> {
                            _viewModel.dispatchAction(MainSearchCardAction.LoadHistory)
                        }

                        // A failed load leaves whatever the lists currently show.
                        state == MainSearchCardState.LoadingSearchResultFailed -> {
                        }

                        // Requests coordinates and tells the map to show nearby objects of this
                        // type. The sheet then closes only after a non-null coordinate arrives and
                        // geolocation is usable.
                        state is MainSearchCardState.ShowNearObject -> {
                            _viewModel.loadCoordinates()

                            _cardEvents.onNext(
                                MainCardsToMapEvents.ShowNearObjectOnMap(
                                    type = state.objectType
                                )
                            )

                            // first suspends until coords emits a non-null value. The coroutine
                            // runs in the view lifecycle scope, so it is cancelled if the view is
                            // destroyed first.
                            viewLifecycleOwner.lifecycleScope.launch {
                                _viewModel.coords.first {
                                    it != null
                                }?.let { coord ->
                                    if (LocationUtils.isGeoUsable(requireContext())) {
                                        dismiss()
                                    }
                                }
                            }
                        }

                        // The result is serialized with the same TypeToken that onResult uses to
                        // read it back, under the key the caller supplied.
                        state is MainSearchCardState.GoNextState -> {
                            setFragmentResult(
                                requestKey = request.requestCode,
                                result = _bundler.intoBundle(
                                    object : TypeToken<SearchFinishResult>() {}.type,
                                    state.result,
                                    Bundle()
                                )
                            )

                            dismiss()
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                }

                // Appends further category pages to itemList. Emissions are ignored unless the
                // current state is ShowCategoryResultsState.
                _viewModel.searchResultMockList.observe(this) { result ->
                    if (_viewModel.state.value !is MainSearchCardState.ShowCategoryResultsState) return@observe

                    itemList += result.create<MainSearchCardAdapter.Item>().run {
                        var list = this
                        result.forEach { data ->
                            list = list.add(
                                MainSearchCardAdapter
                                    .Item.SearchResultItem(
                                        searchResult = data,
                                        isExpanded = false
                                    )
                            )
                        }
                        list
                    }

                    _adapter.submitList(
                        itemList
                    )
                    // After submitList, every row is rebound in full.
                    _adapter.notifyDataSetChanged()
                }

            }
        }
    }

    /**
     * In route-building mode, the list starts with the two fixed rows "set current position" and
     * "set on map", followed by history or the empty-history row. That history is not
     * deduplicated. In normal mode, history is deduplicated by query and the first occurrence is
     * kept. For example, the queries park, cafe, park become park, cafe.
     */
    private fun initAdapterMainData(history: PersistentList<SearchHistory>) {
        if (_isBuildingTransportRoute) {
            _adapter.submitList(

                persistentListOf<MainSearchCardAdapter.Item>().builder().run {
                    add(
                        MainSearchCardAdapter.Item
                            .BuildingRouteSetPositionItem(SearchBuildingRouteMenuItem.SetCurrentPosition)
                    )
                    add(
                        MainSearchCardAdapter.Item
                            .BuildingRouteSetPositionItem(SearchBuildingRouteMenuItem.SetOnMap)
                    )

                    // build gives a PersistentList, and addAll returns a new list with the history
                    // rows appended after the two fixed rows.
                    build()
                }.addAll(
                    if (history.isEmpty()) {
                        _emptyHistoryItem
                    } else {
                        history.map { data -> MainSearchCardAdapter.Item.SearchHistoryItem(data) }
                    }
                )
            )

        } else {
            _adapter.submitList(
                if (history.isEmpty()) {
                    _emptyHistoryItem

                } else {
                    history
                        .distinctBy { historyItem ->
                            historyItem.query
                        }
                        .map { historyItem -> MainSearchCardAdapter.Item.SearchHistoryItem(historyItem) }
                }
            )
        }
    }

    /**
     * Every click stream is throttled with throttleUserInput and observed on the main thread. Each
     * subscription is tied to pause through scopedByPause and created again on each resume.
     */
    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()

        // Clears the collected category rows before dispatching the click, together with the
        // current field text.
        _adapter.onSearchItemClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { item ->
                itemList.removeAll { true }
                _viewModel.dispatchAction(
                    MainSearchCardAction.OnSearchItemClick(
                        item,
                        binding.mainSearchCardShortContentTextInput.text.toString()
                    )
                )
            }).scopedByPause()

        // Toggles expansion through the view model. The new expandedResults set comes back in a
        // later SearchResultState.
        _adapter.onSearchItemExpandClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { item ->
                _viewModel.dispatchAction(MainSearchCardAction.Expand(item))
            }).scopedByPause()

        // A click on "set current position" is subscribed to but has no effect in this handler.
        _adapter.onCurrentPositionItemClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {

            }).scopedByPause()

        // Reads the request back from the arguments, sends GoToMap under its requestCode, and
        // dismisses the sheet. If the arguments are missing or cannot be read, nothing happens.
        _adapter.onSetOnMapItemClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                arguments?.let { bundle ->
                    _bundler.fromBundle(object : TypeToken<MainSearchRequest>() {}.type, bundle) as MainSearchRequest?
                }?.let {
                    setFragmentResult(
                        requestKey = it.requestCode,
                        result = _bundler.intoBundle(
                            object : TypeToken<SearchFinishResult>() {}.type,
                            SearchFinishResult.GoToMap,
                            Bundle()
                        )
                    )
                    dismiss()
                }
            }).scopedByPause()

        // History entries of type route or water-route are shown on the map. Any other entry puts
        // its query back into the field.
        _adapter.onHistoryItemClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { historyItem ->
                when (historyItem.type) {
                    "route", "water-route" -> {
                        _viewModel.dispatchAction(
                            MainSearchCardAction.ShowObjectOnMap(
                                objectId = historyItem.objectId,
                                type = historyItem.type
                            )
                        )
                    }
                    else -> {
                        binding.mainSearchCardShortContentTextInput.setText(
                            historyItem.query
                        )
                    }
                }
            }).scopedByPause()

        // A compilation click is passed to the view model, and any follow-up arrives as a new
        // state.
        _compilationsAdapter.onCompilationItemClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { compilationItem ->
                _viewModel.dispatchAction(
                    MainSearchCardAction.OnCompilationClick(
                        compilation = compilationItem
                    )
                )
            }).scopedByPause()
    }

    /**
     * Cancelling, for example with back or a touch outside the sheet, also sends HideCard through
     * dismissAction.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissAction()
    }
}
