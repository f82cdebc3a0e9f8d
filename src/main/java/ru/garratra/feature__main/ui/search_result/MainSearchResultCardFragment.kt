/*
 * Shows one search result as a bottom-sheet card and reports the user's choice back to the screen
 * that opened it. The request arrives as a Bundler-encoded argument, and the view model's state
 * stream drives the UI. Idle inflates the layouts and shows a shimmer, and MainState sets the
 * header once the content has a measured height. RouteState and RestoreSearchState are sent back
 * under the caller's request key, after which the card dismisses itself. onResume decodes the
 * request again, clears any pending result, resumes the view model and wires the dismiss and
 * route-click streams, which are scoped to pause; the companion encodes arguments and decodes
 * results.
 */
package ru.garratra.feature__main.ui.search_result

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core__android.visible
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.search_result_card.SearchResultCardData
import ru.garratra.feature__main.data.model.search_result_card.SearchResultCardRequest
import ru.garratra.feature__main.data.model.search_result_card.SearchResultCardResult
import ru.garratra.feature__main.databinding.MainSearchResultCardButtonsBinding
import ru.garratra.feature__main.databinding.MainSearchResultCardContentBinding
import ru.garratra.feature__main.maprouter.MapActionsRouter
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

internal class MainSearchResultCardFragment :
    BaseCardsBottomSheetDialogFragment(
        "searchResultCard",
        "main_search_result_click_close",
        "main_search_result_click_error_repeat",
    ) {

    /**
     * Scoped to this fragment's viewModelStore, with the factory resolved from DI and the
     * lifecycle supplied lazily.
     */
    private val _viewModel: MainSearchResultCardViewModel by ViewModelLazy(
        MainSearchResultCardViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle },
    )
    private val _bundler: Bundler by instance()
    private val _mapActionsRouter: MapActionsRouter by instance()

    private val binding: MainSearchResultCardContentBinding by viewBinding(
        MainSearchResultCardContentBinding::bind,
        R.id.main__search_result__card___content_id,
    )
    private val bindingButtons: MainSearchResultCardButtonsBinding by viewBinding(
        MainSearchResultCardButtonsBinding::bind,
        R.id.main__search_result_card___buttons_id,
    )

    /**
     * Set only by onCloseButtonClicked and never reset. It tells an explicit close apart from
     * other dismissals: the dismissEvent subscriber skips DismissAction when it is set, and
     * dismissAction emits HideCard only when it is set.
     */
    private var isCloseButtonClicked = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when arguments are absent or the Bundler returns null; the same decoding is
        // repeated in onResume.
        val request = arguments?.let {
            _bundler.fromBundle(object : TypeToken<SearchResultCardRequest>() {}.type, it) as SearchResultCardRequest?
        }

        // Nothing can render without a request, so the card closes before any observer is
        // attached.
        if (request == null) {
            Timber.e("Invalid request")
            dismiss()
            return
        }

        // Every result is posted under this key, which is the one the caller listens on through
        // onResult.
        val requestKey = request.requestKey

        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())

        _viewModel.state.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                MainSearchResultCardState.Idle -> {
                    // binding and bindingButtons look up views by id inside these inflated
                    // layouts, so they are usable only after this branch has run.
                    inflateInto(R.layout.main___search_result_card___buttons, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer)
                    inflateInto(R.layout.main___search_result_card___content, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer)
                    showShimmer()
                }

                is MainSearchResultCardState.MainState -> {
                    hideError()

                    // Dispatching SetupHeader tells the view model the header is done, so later
                    // MainState emissions can skip this block.
                    if (!viewState.isHeaderSetup) {
                        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer.visible()

                        with(binding.mainSearchResultCardContentId) {
                            // The height is reliable only after a finished layout pass; otherwise
                            // setup waits for the next layout.
                            if (isLaidOut && !isLayoutRequested) {
                                // Peek height is the content height plus 8 dp. For example, 200 px
                                // of content at density 2 gives 200 + 16 = 216 px.
                                val initCardStatePeekHeight =
                                    binding.mainSearchResultCardContentId.height + requireContext().dpToPx(8f)

                                setupHeader(
                                    title = request.searchResultData.name,
                                    subtitle = this@MainSearchResultCardFragment.resources.getString(R.string.main__facilities_list_card___subtitle),
                                    halfExpandedMode = HalfExpandedMode.Exactly(initCardStatePeekHeight),
                                    initCardMode = InitCardMode.HalfExpandedOnly(
                                        sizePx = initCardStatePeekHeight,
                                        displayMapButtonsOverCard = true,
                                    ),
                                )
                                _viewModel.dispatchAction(MainSearchResultCardAction.SetupHeader)
                            } else {
                                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                    override fun onLayoutChange(
                                        view: View?,
                                        left: Int,
                                        top: Int,
                                        right: Int,
                                        bottom: Int,
                                        oldLeft: Int,
                                        oldTop: Int,
                                        oldRight: Int,
                                        oldBottom: Int
                                    ) {
                                        // Removed first so this one-shot listener does not set up
                                        // the header again on later layouts.
                                        removeOnLayoutChangeListener(this)

                                        val initCardStatePeekHeight =
                                            binding.mainSearchResultCardContentId.height + requireContext().dpToPx(8f)

                                        setupHeader(
                                            title = request.searchResultData.name,
                                            subtitle = this@MainSearchResultCardFragment.resources.getString(R.string.main__facilities_list_card___subtitle),
                                            halfExpandedMode = HalfExpandedMode.Exactly(initCardStatePeekHeight),
                                            initCardMode = InitCardMode.HalfExpandedOnly(
                                                sizePx = initCardStatePeekHeight,
                                                displayMapButtonsOverCard = true,
                                            ),
                                        )
                                        _viewModel.dispatchAction(MainSearchResultCardAction.SetupHeader)
                                    }
                                })
                            }
                        }
                    }
                    // Gives both paths of this branch the value Unit, so the when can be used as
                    // an expression.
                    Unit
                }

                is MainSearchResultCardState.RouteState -> {
                    // The route result carries the search data held in the embedded mainState, not
                    // the original request.
                    setFragmentResult(
                        requestKey,
                        _bundler.intoBundle(
                            object : TypeToken<SearchResultCardResult>() {}.type,
                            SearchResultCardResult.BuildRoute(viewState.mainState.searchResultData),
                            Bundle(),
                        )
                    )

                    dismiss()
                }

                MainSearchResultCardState.LoadingFailed -> {
                    showError {
                        // Retry hands the same request back to the view model.
                        _viewModel.onErrorButtonClick(request)
                    }
                }

                is MainSearchResultCardState.RestoreSearchState -> {
                    setFragmentResult(
                        requestKey,
                        _bundler.intoBundle(
                            object : TypeToken<SearchResultCardResult>() {}.type,
                            viewState.result,
                            Bundle(),
                        )
                    )

                    dismiss()
                }

                // These states need no handling on this card
                is MainSearchResultCardState.ShareState,
                is MainSearchResultCardState.AuthState -> Unit
            }.let { }
        }
    }

    override fun onResume() {
        super.onResume()

        // If the request is missing, this only logs: onViewCreated has already dismissed the card
        // in that case.
        val request = arguments?.let {
            _bundler.fromBundle(object : TypeToken<SearchResultCardRequest>() {}.type, it) as SearchResultCardRequest?
        }

        if (request == null) {
            Timber.e("Invalid request")
            return
        }

        // The subscription is disposed on pause and created again on each resume. Repeated equal
        // values are dropped, and dismissals that come from the close button do not send
        // DismissAction.
        dismissEvent
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    if (!isCloseButtonClicked) {
                        _viewModel.dispatchAction(MainSearchResultCardAction.DismissAction)
                    }
                },
            )
            .scopedByPause()

        // Drops any undelivered result stored under this key before the view model resumes and may
        // post a new one.
        clearFragmentResult(request.requestKey)
        _viewModel.resume(request)

        // Throttled clicks on the route button send ClickRoute with the name and coordinates taken
        // from the request.
        bindingButtons.mainSearchResultCardCardRoute.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { event ->
                    _viewModel.dispatchAction(MainSearchResultCardAction.ClickRoute(request.searchResultData.name, request.searchResultData.latLng))
                },
            )
            .scopedByPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The map marker is deselected however the card was closed.
        _mapActionsRouter.deselectMarkerOnMap()
    }

    override fun onCloseButtonClicked() {
        // Set before dismissAction so that HideCard is emitted and the dismissEvent subscriber
        // ignores the resulting dismissal.
        isCloseButtonClicked = true
        dismissAction()
    }

    override fun dismissAction() {
        dismissCard()

        if (isCloseButtonClicked) {
            cardEvents.onNext(MainCardsToMapEvents.HideCard)
        }
    }

    companion object {

        @CheckReturnValue
        fun create(requestKey: String, searchResultData: SearchResultCardData, bundler: Bundler): MainSearchResultCardFragment =
            MainSearchResultCardFragment().apply {
                // onViewCreated and onResume decode with the same TypeToken, so the encoded type
                // must stay SearchResultCardRequest.
                arguments = bundler.intoBundle(
                    object : TypeToken<SearchResultCardRequest>() {}.type,
                    SearchResultCardRequest(requestKey, searchResultData),
                    Bundle(),
                )
            }

        @CheckReturnValue
        fun onResult(receiver: Fragment, requestKey: String, bundler: Bundler): Observable<SearchResultCardResult> =
            receiver.onFragmentResult(requestKey).map { bundle ->
                val result = try {
                    // Decoding errors are rethrown through Exceptions.propagate: checked
                    // exceptions are wrapped in RuntimeException and others pass through
                    // unchanged. Either way they reach the subscriber as onError.
                    bundler.fromBundle(object : TypeToken<SearchResultCardResult>() {}.type, bundle) as SearchResultCardResult?
                } catch (e: Throwable) {
                    throw Exceptions.propagate(e)
                }
                // A null decode also ends the stream with an error, and the message includes the
                // bundle contents.
                result
                    ?: throw RuntimeException("Invalid fragment result (bundle: `$bundle`, expected type: `${SearchResultCardResult::class}`).")
            }
    }
}
