/*
 * Shows one facility as a bottom-sheet card over the map, built from a FacilityRequest that create
 * packs into the arguments through Bundler. onViewCreated reads that request, inflates the short,
 * button and content layouts, and renders each state from the view model: it starts loading from
 * Idle, fills the header and list, shows errors, shares, or hands a StopCardResult to the caller.
 * onResume turns share, route, work-time and dismiss events into view model actions, and these
 * subscriptions end on pause. A caller listens with onResult, using the same request key and
 * Bundler that create was given.
 */
package ru.garratra.feature__main.ui.facility

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.persistentListOf
import org.kodein.di.instance
import ru.garratra.base.data.model.FacilityId
import ru.garratra.base.utils.recyclerview.addOnBottomSheetScrollListener
import ru.garratra.core.lazyGet
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.shareTo
import ru.garratra.core__android.span.spannedString
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.visible
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.facility.FacilityRequest
import ru.garratra.feature__main.data.model.stop.StopCardResult
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.feature__main.databinding.MainFacilityCardButtonsBinding
import ru.garratra.feature__main.databinding.MainFacilityCardContentBinding
import ru.garratra.feature__main.databinding.MainFacilityCardShortContentBinding
import ru.garratra.feature__main.maprouter.MapActionsRouter
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

@Suppress("SpellCheckingInspection")
class MainFacilityCardFragment : BaseCardsBottomSheetDialogFragment(
    "facility",
    "main_facility_click_close",
    "main_facility_click_error_repeat",
) {
    private val _bundler: Bundler by instance()

    private val _mapActionsRouter: MapActionsRouter by instance()

    /**
     * The store, factory and lifecycle are passed as lambdas, so they are only read when the view
     * model is first used.
     */
    private val _viewModel: MainFacilityCardViewModel by ViewModelLazy(
        MainFacilityCardViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle },
    )

    private val _displayFormat: DisplayFormat by instance()
    /**
     * Built on first use with the injected DisplayFormat, so adapter rows and the short header
     * format values in the same way.
     */
    private val _adapter: MainFacilityCardAdapter by lazyGet { MainFacilityCardAdapter(_displayFormat) }

    private val bindingCardContent: MainFacilityCardContentBinding by viewBinding(
        MainFacilityCardContentBinding::bind,
        R.id.main__facility_card___list,
    )

    private val bindingCardButtons: MainFacilityCardButtonsBinding by viewBinding(
        MainFacilityCardButtonsBinding::bind,
        R.id.main__facility_card___buttons__container,
    )

    /**
     * Only onCloseButtonClicked sets this, and nothing resets it. onResume and dismissAction use
     * it to tell a close-button dismissal from any other.
     */
    private var isCloseButtonClicked = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments are missing or do not parse, the method returns before any observer is
        // attached or any layout is inflated, so the card stays empty.
        val request = arguments?.let {
            _bundler.fromBundle<FacilityRequest>(object : TypeToken<FacilityRequest>() {}.type, it)
        } ?: run {
            Timber.e("Invalid request")
            return
        }
        // Clears any result already stored under this key, so an earlier StopCardResult is not
        // delivered to a listener that registers later.
        clearFragmentResult(request.requestKey)
        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())
        // A ViewStub's layoutResource must be set before inflate(). inflate() puts the
        // short-content layout in place of the stub and returns its root, which is then bound.
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.layoutResource =
            R.layout.main__facility_card___short_content
        val shortBinding =
            MainFacilityCardShortContentBinding.bind(
                bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.inflate(),
            )
        // The buttons and content layouts exist only after these inflations.
        // bindingCardContent and bindingCardButtons look their views up by id, so they
        // fail if used before this point. It is done for every state, as a recreated view gets
        // the view model's current state.
        inflateInto(
            R.layout.main__facility_card___buttons,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer,
        )
        inflateInto(
            R.layout.main__facility_card___content,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer,
        )
        bindingCardContent.mainFacilityCardList.adapter = _adapter
        // The list's scroll position decides whether the bottom sheet may be dragged.
        bindingCardContent.mainFacilityCardList.addOnBottomSheetScrollListener {
            enableDragging(it)
        }
        // This is posted so it runs after layout, when the buttons container has a height. For
        // example, 48px of buttons at density 2 gives 48 + 16 = 64px of bottom padding, so the
        // last row is not hidden under the buttons.
        bindingCardContent.mainFacilityCardList.post {
            bindingCardContent.mainFacilityCardList.updatePadding(
                bottom = bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.height +
                    requireContext().dpToPx(8f),
            )
        }
        _viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Loading is requested only from Idle. Other states are rendered from data the
                // view model already holds.
                MainFacilityCardState.Idle -> {
                    showShimmer()
                    _viewModel.dispatchAction(MainFacilityCardAction.InitialLoading(request))
                }

                is MainFacilityCardState.MainState -> {
                    hideError()
                    val facility = state.facility
                    shortBinding.apply {
                        mainFacilityCardShortContentAddress.text = facility.address

                        mainFacilityCardShortContentDistance.isVisible =
                            facility.distance != null
                        mainFacilityCardShortContentDistanceDivider.isVisible =
                            facility.distance != null
                        // Walking time is shown next to the distance only when it takes 1 to 30 minutes
                        mainFacilityCardShortContentDistance.text = facility.distance?.let {
                            val minutes = _displayFormat.minutesPerDistance(it)
                            if (minutes in 1..30) {
                                // The text is the distance, a no-break space, a middle dot, a
                                // no-break space, the walking icon and the minutes. The no-break
                                // spaces keep the dot next to its neighbours when the line wraps.
                                requireContext().spannedString {
                                    it.append(_displayFormat.distanceFormatter().format(facility.distance))
                                        .append('\u00a0')
                                        .append("\u00b7")
                                        .append('\u00a0')
                                        .append()
                                        .image(R.drawable.common___walking)
                                        .append(_displayFormat.minutesFormatter(minutes))
                                }
                            } else {
                                _displayFormat.distanceFormatter().format(facility.distance)
                            }
                        }
                    }.apply {
                        // Each name is joined with two spaces on both sides of a middle dot, so
                        // ["Cash", "Card"] becomes "Cash  ·  Card". An empty list hides both the
                        // text and its divider.
                        mainFacilityCardShortContentPaymentTypes.text =
                            facility.paymentMethods.joinToString(
                                separator = "  \u00b7  ",
                            )
                        mainFacilityCardShortContentPaymentTypes.isVisible =
                            facility.paymentMethods.isNotEmpty()
                        mainFacilityCardShortContentPaymentTypesDivider.isVisible =
                            facility.paymentMethods.isNotEmpty()
                    }.run {
                        // Rubrics can be null. Both null and an empty list hide the row and its
                        // divider.
                        val rubrics = facility.rubrics
                        mainFacilityCardShortContentRubrics.text = rubrics?.joinToString(
                            separator = "  \u00b7  ",
                        ) { it.name }
                        mainFacilityCardShortContentRubrics.isVisible =
                            rubrics != null && rubrics.isNotEmpty()
                        mainFacilityCardShortContentRubricsDivider.isVisible =
                            rubrics != null && rubrics.isNotEmpty()
                    }

                    // The callback runs once the new list is applied, so the header setup and the
                    // scroll act on the updated rows.
                    _adapter.submitList(state.adapterList) {
                        // setupHeader runs only while isHeaderSetup is false. The SetupHeader
                        // action then reports this to the view model.
                        if (!state.isHeaderSetup) {
                            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer.visible()
                            // This runs after layout, so the payment row already has a height. A
                            // 40px row at density 3 gives 40 + 120 = 160px for the half-expanded
                            // sheet.
                            val halfExpandedSize = HalfExpandedMode.WithoutExactlySize(
                                sizePx = shortBinding.mainFacilityCardShortContentPaymentTypes.height +
                                    requireContext().dpToPx(40f),
                            )
                            setupHeader(
                                title = facility.name,
                                subtitle = facility.categoryName,
                                images = persistentListOf(),
                                halfExpandedMode = halfExpandedSize,
                                backgroundColorRes = ru.garratra.base.R.color.application___buttons_secondary_2,
                            )
                            _viewModel.dispatchAction(MainFacilityCardAction.SetupHeader)
                        }
                        // Expanding the work time moves the list to its first row with no offset.
                        if (state.isWorkTimeExpanded) {
                            (bindingCardContent.mainFacilityCardList.layoutManager as LinearLayoutManager)
                                .scrollToPositionWithOffset(0, 0)
                        }
                    }
                }

                is MainFacilityCardState.LoadingFailed ->
                    showError { _viewModel.onErrorButtonClick(request) }

                is MainFacilityCardState.ShareState -> {
                    // The state goes straight back to MainState. If it stayed as ShareState, a
                    // recreated view would receive it again and open sharing a second time.
                    requireContext().shareTo(state.url)
                    _viewModel.dispatchAction(MainFacilityCardAction.BackToMainState(state.mainState))
                }

                is MainFacilityCardState.GoToAnotherCardState ->
                    setFragmentResult(
                        state.requestKey,
                        _bundler.intoBundle(object : TypeToken<StopCardResult>() {}.type, state.result, Bundle()),
                    )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs again on every resume, and scopedByPause ends it on pause, so subscriptions never
        // pile up. distinctUntilChanged ignores a repeated equal value. A card opened with a
        // non-blank search query sends DismissCard, unless the close button started the dismissal.
        dismissEvent.distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                val query = arguments?.let {
                    _bundler.fromBundle<FacilityRequest>(object : TypeToken<FacilityRequest>() {}.type, it)
                }?.searchQuery
                if (!query.isNullOrBlank() && !isCloseButtonClicked) {
                    _viewModel.dispatchAction(MainFacilityCardAction.DismissCard)
                }
            }.scopedByPause()
        // Clicks are throttled. The analytics event is reported before the action is sent.
        bindingCardButtons.mainFacilityCardShare
            .onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("main_facility_click_share")
                _viewModel.dispatchAction(MainFacilityCardAction.ClickShare)
            }
            .scopedByPause()
        bindingCardButtons.mainFacilityCardRoute
            .onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("route_by_object")
                _viewModel.dispatchAction(MainFacilityCardAction.ClickBuildRoute)
            }
            .scopedByPause()
        // The adapter emits expand clicks, and throttleUserInput stops rapid taps from sending
        // ExpandWorkTime several times.
        _adapter.onWorkTimeExpandClick.throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                _viewModel.dispatchAction(MainFacilityCardAction.ExpandWorkTime)
            }
            .scopedByPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs when the fragment is destroyed, not just its view, so the map marker stays
        // selected while the view is being recreated.
        _mapActionsRouter.deselectMarkerOnMap()
    }

    override fun onCloseButtonClicked() {
        // The flag is set before dismissAction, which reads it.
        isCloseButtonClicked = true
        dismissAction()
    }

    override fun dismissAction() {
        dismissCard()
        // The card is hidden on the map unless it was opened from a search and dismissed without the close button.
        val fragmentArguments = arguments?.let {
            _bundler.fromBundle<FacilityRequest>(object : TypeToken<FacilityRequest>() {}.type, it)
        }
        // An empty or missing query always hides the card. For query "cafe", HideCard is sent only
        // after the close button. For query "", it is sent in every case.
        if (isCloseButtonClicked || fragmentArguments?.searchQuery.isNullOrEmpty()) {
            cardEvents.onNext(MainCardsToMapEvents.HideCard)
        }
    }

    /**
     * The base binding is made public here without changing its value.
     */
    public override val bindingBaseCardsBottomSheetDialogFragment: CommonCardsBottomSheetBinding
        get() = super.bindingBaseCardsBottomSheetDialogFragment

    companion object {

        /**
         * The request key, facility id and query are stored as one FacilityRequest. Reading it
         * back uses the same Bundler type token, so both sides must agree on that type.
         */
        @CheckReturnValue
        fun create(
            requestKey: String,
            facilityId: FacilityId,
            searchQuery: String,
            bundler: Bundler,
        ) = MainFacilityCardFragment().apply {
            arguments = bundler.intoBundle(
                object : TypeToken<FacilityRequest>() {}.type,
                FacilityRequest(facilityId, searchQuery, requestKey),
                Bundle(),
            )
        }

        /**
         * Each bundle stored under the key is decoded into a StopCardResult. Exceptions.propagate
         * passes runtime exceptions and errors on unchanged and wraps any other exception. A null
         * decode throws with the bundle in the message. Either error ends the Observable.
         */
        @CheckReturnValue
        fun Fragment.onResult(requestKey: String, bundler: Bundler): Observable<StopCardResult> =
            onFragmentResult(requestKey).map { bundle ->
                val result = try {
                    bundler.fromBundle<StopCardResult>(object : TypeToken<StopCardResult>() {}.type, bundle)
                } catch (e: Throwable) {
                    throw Exceptions.propagate(e)
                }
                result ?: throw RuntimeException(
                    "Invalid fragment result (bundle: `$bundle`, expected type: `${StopCardResult::class}`).",
                )
            }
    }
}
