/*
 * Shows a transit route as a bottom-sheet card: it reads a RouteCardRequest from the arguments,
 * sends it to MainRouteCardViewModel and redraws itself from each state the view model publishes.
 * onViewCreated parses the request, inflates the short header, and reacts to states. On Idle it
 * inflates the buttons and stops list and starts loading. On MainState it draws the route,
 * directions, favorite button and stops. One-shot states perform an action and then hand the kept
 * MainState back. User input is wired in onResume as Rx streams that become MainRouteCardAction
 * dispatches. Results leave through the fragment-result API under the request key, and the
 * companion packs and unpacks the bundles for both ends.
 */
package ru.garratra.feature__main.ui.route

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy
import org.kodein.di.instance
import ru.garratra.base.backpress_navigation.CustomBackNavigationManager
import ru.garratra.base.data.model.DirectionId
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.main.MainStopRouteMode
import ru.garratra.base.router.Router
import ru.garratra.base.utils.recyclerview.addOnBottomSheetScrollListener
import ru.garratra.core.Coordinates
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.shareTo
import ru.garratra.core__android.span.spannedString
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.route.RouteCardRequest
import ru.garratra.feature__main.data.model.route.RouteCardResult
import ru.garratra.feature__main.data.model.route.RouteType
import ru.garratra.feature__main.data.model.route.getIconRes
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.feature__main.databinding.MainRouteCardButtonsBinding
import ru.garratra.feature__main.databinding.MainRouteCardMainContentBinding
import ru.garratra.feature__main.databinding.MainRouteCardShortContentBinding
import ru.garratra.feature__main.ui.common.MainMessageFragment
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber
import javax.annotation.CheckReturnValue

/**
 * Route card dialog; passes three fixed string keys to the shared cards base class, which owns the
 * sheet header, shimmer, messages and dismissal used below.
 */
internal class MainRouteCardFragment : BaseCardsBottomSheetDialogFragment(
    "route",
    "main_route_click_close",
    "main_route_click_error_repeat",
) {
    /**
     * Bound by the stops list id, which only exists once the Idle state has inflated the main
     * content layout, so this binding is only touched from that point on.
     */
    private val binding by viewBinding(MainRouteCardMainContentBinding::bind, R.id.main__route_card___stops_list)

    override val bindingBaseCardsBottomSheetDialogFragment by viewBinding(
        CommonCardsBottomSheetBinding::bind,
        R.id.common___cards_bottom_sheet__container
    )

    /**
     * Buttons binding; its container is filled by the same Idle-state inflation as the stops list.
     */
    private val bindingCardButtons by viewBinding(MainRouteCardButtonsBinding::bind, R.id.main__route_card___buttons__container)
    /**
     * View model scoped to this fragment's own ViewModelStore and lifecycle, created through the
     * injected factory.
     */
    private val _viewModel: MainRouteCardViewModel by ViewModelLazy(
        MainRouteCardViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle },
    )

    private val _displayFormat: DisplayFormat by instance()
    private val _router: Router by instance()

    /**
     * One adapter instance for the fragment's life; Idle attaches it and every MainState resubmits
     * its list.
     */
    private val _stopsAdapter: MainRouteCardStopsAdapter by lazyGet {
        MainRouteCardStopsAdapter(_displayFormat)
    }

    /**
     * Key for the direction picker's result, e.g. the fully qualified class name followed by
     * ":directions"; the same value is given to MainRouteCardDirectionFragment.create and to its
     * onResult, so both ends match.
     */
    private val _requestCodeDirections = MainRouteCardFragment::class.qualifiedName + ":directions"

    private val _bundler: Bundler by instance()

    private val _customBackNavigationManager: CustomBackNavigationManager by instance()

    /**
     * Wraps the base dialog to intercept the hardware back key.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Returns false only for the back key release, so the dialog still handles it; every other
        // key event, including the back key press-down, is reported as consumed.
        dialog.setOnKeyListener { _, keyCode, event ->
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.action == KeyEvent.ACTION_UP)) {
                // For shuttle routes the return-to-shuttle flag is read before the navigation
                // chain entry is deleted, so the check sees the chain as it was when back was
                // pressed.
                if (_viewModel.routeType.value == RouteType.SberShuttle) {
                    val navigateToSberShuttleActivityFlag =  _customBackNavigationManager.isBackChainFromMapToSberShuttleValid()
                    _customBackNavigationManager.deleteNavigationFromSberShuttleActivityToSberRouteOnMap()
                    dismissAction()
                    handleSberShuttleBackPress(navigateToSberShuttleActivityFlag)
                } else {
                    dismissAction()
                }
                false
            }  else {
                true
            }
        }
        return dialog
    }


    /**
     * Sets up the card from its arguments; nothing below runs if the request cannot be read.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null arguments or an unreadable bundle both leave request null.
        val request = arguments
            ?.let { bundle ->
                _bundler.fromBundle(object : TypeToken<RouteCardRequest>() {}.type, bundle) as RouteCardRequest?
            }

        // Without a request no state is observed and the card stays empty.
        if (request == null) {
            Timber.e("Invalid request")
            return
        }

        // Drops any result left under this key by a previous card, so listeners only see results
        // from this one.
        clearFragmentResult(request.requestKey)

        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())

        // The short container is a ViewStub: the layout must be set before inflate(), and it can
        // only be inflated once, which is why this happens here and not in the state observer.
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.layoutResource =
            R.layout.main__route_card___short_content
        // This local name shadows the stops-list property; inside the observer "binding" means the
        // short header and "this.binding" means the stops list.
        val binding = MainRouteCardShortContentBinding.bind(
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.inflate()
        )

        // LiveData hands the latest state again to a new view-lifecycle observer, which is why the
        // one-shot states below immediately dispatch BackToMainState.
        _viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                MainRouteCardState.Idle -> {
                    // Idle fills the buttons and main containers, then wires the list and starts
                    // loading with the request read above.
                    inflateInto(
                        R.layout.main__route_card___buttons,
                        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer,
                    )
                    inflateInto(
                        R.layout.main__route_card___main_content,
                        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer,
                    )
                    this.binding.mainRouteCardStopsList.adapter = _stopsAdapter
                    // Hands enableDragging to the list's bottom-sheet scroll helper so list
                    // scrolling and sheet dragging work together.
                    this.binding.mainRouteCardStopsList.addOnBottomSheetScrollListener(::enableDragging)

                    bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.apply {
                        // Posted so the buttons container has been measured. For example, a 120 px
                        // container with 8 dp at density 2 gives 120 + 16 = 136 px of bottom
                        // padding, keeping the last stop above the buttons.
                        post {
                            this@MainRouteCardFragment.binding.mainRouteCardStopsList.apply {
                                updatePadding(
                                    bottom = this@MainRouteCardFragment.bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.height + requireContext().dpToPx(8f)
                                )
                            }
                        }
                    }

                    // The shimmer stays until a MainState replaces the content.
                    this.showShimmer()
                    _viewModel.dispatchAction(MainRouteCardAction.StartLoading(request))
                }
                // A failed load shows the common error text and closes the card.
                MainRouteCardState.LoadingFailed -> {
                    Timber.d("error")
                    this.showMessage(getString(ru.garratra.base.R.string.application___error__common))
                    dismissAction()
                }
                is MainRouteCardState.AuthState -> {
                    _router.showAuth(requireActivity())
                    _viewModel.dispatchAction(MainRouteCardAction.BackToMainState(state.mainState))
                }
                is MainRouteCardState.ReportState -> {
                    _router.showChatBot(requireActivity())
                    _viewModel.dispatchAction(MainRouteCardAction.BackToMainState(state.mainState))
                }
                is MainRouteCardState.ShareState -> {
                    requireContext().shareTo(state.url)
                    _viewModel.dispatchAction(MainRouteCardAction.BackToMainState(state.mainState))
                }
                is MainRouteCardState.GoToAnotherCardState -> {
                    // The card is dismissed first, then the serialized RouteCardResult is
                    // published under the key carried by the state.
                    dismissCard()
                    setFragmentResult(
                        requestKey = state.requestKey,
                        result = _bundler.intoBundle(
                            object : TypeToken<RouteCardResult>() {}.type,
                            state.result,
                            Bundle(),
                        ),
                    )
                }
                is MainRouteCardState.MainState -> {
                    // Renders the loaded route; this branch runs again for every MainState,
                    // including direction swaps and block expansions.
                    binding.mainRouteCardShortContentRouteIcon.setImageResource(state.route.type.getIconRes())
                    // A white route colour uses the white background drawable with no tint; any
                    // other colour tints the regular drawable with the route colour.
                    binding.mainRouteCardShortContentRouteNumber.background = ContextCompat.getDrawable(
                        requireContext(),
                        if (state.route.numberColor.valueInt == Color.WHITE) {
                            R.drawable.common___route_number_background_white
                        } else R.drawable.common___route_number_background
                    )
                    binding.mainRouteCardShortContentRouteNumber.text = state.route.number
                    binding.mainRouteCardShortContentRouteNumber.backgroundTintList =
                        if (state.route.numberColor.valueInt == Color.WHITE) { null } else { state.route.numberColor.valueStateList }
                    binding.mainRouteCardShortContentRouteNumber.setTextColor(
                        state.route.numberTextColor.valueInt
                    )
                    // Without LinkMovementMethod the ClickableSpan below would never get taps.
                    binding.mainRouteCardShortContentDirections.movementMethod =
                        LinkMovementMethod.getInstance()
                    // With two or more paths in the selected direction, a tappable switch icon
                    // sits between the stop names and dispatches SwapDirectionPath. With one path,
                    // a plain divider image is used instead. Non-breaking spaces keep the icon
                    // attached to the names.
                    binding.mainRouteCardShortContentDirections.text =
                        if (state.selectedDirection.directionPaths.size > 1) {
                            requireContext().spannedString {
                                it.append(state.fromStopName).append('\u00A0').append('\u00A0')
                                    .append()
                                    .clickableImage(
                                        R.drawable.common___switch,
                                        clickableSpan = object :
                                            ClickableSpan() {
                                            override fun onClick(widget: View) {
                                                _viewModel.dispatchAction(MainRouteCardAction.SwapDirectionPath)
                                            }
                                        },
                                    ).append('\u00A0').append('\u00A0')
                                    .append(state.toStopName)
                            }
                        } else {
                            requireContext().spannedString {
                                it.append(state.fromStopName)
                                    .append()
                                    .image(R.drawable.common___route_direction__divider)
                                    .append(state.toStopName)
                            }
                        }
                    binding.mainRouteCardShortContentDirections.setLineSpacing(
                        requireContext().dpToPx(2.0f).toFloat(), 1.0f
                    )
                    // Opens the direction picker under _requestCodeDirections; its answer comes
                    // back through the onResult stream wired in onResume.
                    binding.mainRouteCardShortContentChange.setOnClickListener {
                        MainRouteCardDirectionFragment.create(
                            requestKey = _requestCodeDirections,
                            directions = state.route.directions,
                            selectedDirection = state.selectedDirection,
                            bundler = _bundler,
                        ).show(requireFragmentManager(), null)
                    }
                    // The change button is shown only when the route has more than one direction.
                    binding.mainRouteCardShortContentChange.isVisible =
                        state.route.directions.size > 1

                    // Icon and label both follow isInFavorite; the toggle itself is handled by
                    // ClickFavorite in the view model.
                    bindingCardButtons.mainRouteCardFavorite.setIconResource(
                        if (state.route.isInFavorite) R.drawable.ic_favorites_heart_filled
                        else R.drawable.ic_favorites_heart
                    )
                    bindingCardButtons.mainRouteCardFavorite.text =
                        getString(if (state.route.isInFavorite) R.string.main___in_favorite else R.string.main___add_to_favorite)
                    // The commit callback runs after the new list is applied, so the scroll
                    // positions below refer to the new items.
                    _stopsAdapter.submitList(state.stopsItems) {
                        val layoutManager = this.binding.mainRouteCardStopsList.layoutManager
                        // The cast throws if the list's layout manager is not a
                        // LinearLayoutManager.
                        with(layoutManager as LinearLayoutManager) {
                            when (val mode = state.listChangingMode) {
                                // None returns to the top; the expand modes put the expanded
                                // block's position at the top edge.
                                MainRouteCardState.MainState.ListChangingMode.None ->
                                also {
                                    scrollToPositionWithOffset(0, 0)
                                }
                                is MainRouteCardState.MainState.ListChangingMode.FirstExpand ->
                                also {
                                    scrollToPositionWithOffset(mode.position, 0)
                                }
                                is MainRouteCardState.MainState.ListChangingMode.LastExpand ->
                                also {
                                    scrollToPositionWithOffset(mode.position, 0)
                                }
                            }
                        }
                        // setupHeader runs only while isHeaderSetup is false, and SetupHeader is
                        // dispatched right after so the view model can record it. The collapsed
                        // size adds the route number's height, which is laid out by the time this
                        // callback runs.
                        if(!state.isHeaderSetup) {
                            setupHeader(
                                title = requireContext().getString(ru.garratra.base.R.string.application___route),
                                collapsedMode = CollapsedMode.WithAdditionalSize(
                                    binding.mainRouteCardShortContentRouteNumber.height
                                ),
                                initCardMode = when(state.request.mode) {
                                    // Common opens the sheet half expanded; Full opens it fully
                                    // expanded.
                                    MainStopRouteMode.Common -> InitCardMode.HalfExpanded
                                    MainStopRouteMode.Full -> InitCardMode.Expanded
                                },
                                backgroundColorRes = ru.garratra.base.R.color.application___buttons_secondary_2,
                            )
                            _viewModel.dispatchAction(MainRouteCardAction.SetupHeader)
                        }
                    }
                    // Each MainState asks for fresh forecasts and limits the telemetry shown to
                    // this route's id.
                    _viewModel.dispatchAction(MainRouteCardAction.UpdateForecasts)
                    _router.filterTelemetry(arrayListOf(state.route.id.unwrap()))
                }
            }
        }
    }

    /**
     * Clears the shuttle back-navigation entry however the card is closed, not only on the back
     * key.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        _customBackNavigationManager.deleteNavigationFromSberShuttleActivityToSberRouteOnMap()
    }

    /**
     * Input streams are built on every resume and each passes through scopedByPause; observeOn
     * keeps dispatches and fragment transactions on the main thread.
     */
    override fun onResume() {
        super.onResume()

        // Share reports its analytics event before the view model turns ClickShare into a
        // ShareState.
        bindingCardButtons.mainRouteCardShare.onThrottledClick.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onNext = {
                analyticManager.reportEvent("main_route_click_share")
                _viewModel.dispatchAction(MainRouteCardAction.ClickShare)
            }
        ).scopedByPause()

        _stopsAdapter.onFirstStopBlockExpandedClick.throttleUserInput().observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onNext = {
                _viewModel.dispatchAction(MainRouteCardAction.ExpandFirstStopBlock(it))
            }
        ).scopedByPause()

        _stopsAdapter.onLastStopBlockExpandedClick.throttleUserInput().observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onNext = {
                _viewModel.dispatchAction(MainRouteCardAction.ExpandLastStopBlock(it))
            }
        ).scopedByPause()

        // The "more" link opens the full message dialog directly, without going through the view
        // model.
        _stopsAdapter.onMessageMoreClick.throttleUserInput().observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onNext = {
                MainMessageFragment.create(it, _bundler).show(requireFragmentManager(), null)
            }
        ).scopedByPause()

        _stopsAdapter.onMessageExpandedClick.throttleUserInput().observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onNext = {
                _viewModel.dispatchAction(MainRouteCardAction.ExpandMessage)
            }
        ).scopedByPause()

        _stopsAdapter.onStopClick.throttleUserInput().observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onNext = {
                _viewModel.dispatchAction(MainRouteCardAction.ClickStop(it))
            }
        ).scopedByPause()

        // Checking a stop and opening its schedule each report an analytics event before
        // dispatching.
        _stopsAdapter.onStopCheck.throttleUserInput().observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onNext = {
                analyticManager.reportEvent("main_route_click_stop")
                _viewModel.dispatchAction(MainRouteCardAction.CheckStop(it))
            }
        ).scopedByPause()

        _stopsAdapter.onStopScheduleClick.throttleUserInput().observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onNext = {
                analyticManager.reportEvent("main_route_click_stop_schedule")
                _viewModel.dispatchAction(MainRouteCardAction.ClickStopSchedule(it))
            }
        ).scopedByPause()

        bindingCardButtons.mainRouteCardFavorite.onThrottledClick.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onNext = {
                analyticManager.reportEvent("main_route_click_favorite")
                _viewModel.dispatchAction(MainRouteCardAction.ClickFavorite)
            }
        ).scopedByPause()

        bindingCardButtons.mainRouteCardReport.onThrottledClick.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onNext = {
                analyticManager.reportEvent("main_route_click_report")
                _viewModel.dispatchAction(MainRouteCardAction.ClickReport)
            }
        ).scopedByPause()

        // Each direction picked in MainRouteCardDirectionFragment becomes a SelectDirection
        // action.
        with(MainRouteCardDirectionFragment) { onResult(_requestCodeDirections, _bundler) }
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onNext = {
                    _viewModel.dispatchAction(MainRouteCardAction.SelectDirection(it))
                }
            ).scopedByPause()
    }

    /**
     * On cancel, a card opened from a stop tells the caller to show that stop's card again; the
     * request is re-read because it was only a local in onViewCreated.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        val request = arguments?.let { bundle ->
            _bundler.fromBundle(object : TypeToken<RouteCardRequest>() {}.type, bundle) as RouteCardRequest?
        }
        // Both stopId and stopCoordinates must be present; otherwise no result is sent.
        if (request?.stopId != null && request.stopCoordinates != null) {
            setFragmentResult(
                requestKey = request.requestKey,
                result = _bundler.intoBundle(
                    object : TypeToken<RouteCardResult>() {}.type,
                    RouteCardResult.ShowStopCard(
                        stopId = request.stopId,
                        coordinates = request.stopCoordinates,
                    ),
                    Bundle(),
                ),
            )
        }
    }

    companion object {
        /**
         * Builds the card with every parameter packed into its arguments as one RouteCardRequest
         * through the bundler; directionId may be left null.
         */
        @CheckReturnValue
        fun create(
            requestKey: String,
            stopId: StopId?,
            stopCoordinates: Coordinates?,
            routePathId: RoutePathId,
            directionId: DirectionId? = null,
            /*
            * Режим поведения карточки
            * */
            mode: MainStopRouteMode,
            isReversed: Boolean,

            bundler: Bundler,

            ): MainRouteCardFragment {
            return MainRouteCardFragment().apply {
                arguments = bundler.intoBundle(
                    object : TypeToken<RouteCardRequest>() {}.type,
                    RouteCardRequest(
                        requestKey = requestKey,
                        stopId = stopId,
                        stopCoordinates = stopCoordinates,
                        routePathId = routePathId,
                        directionId = directionId,
                        mode = mode,
                        isReversed = isReversed,
                    ),
                    Bundle(),
                )
            }
        }

        /**
         * Turns each fragment result under requestKey into a RouteCardResult. Exceptions.propagate
         * rethrows runtime errors as they are and wraps checked ones. A null result throws with
         * the bundle and expected type, and inside map either error ends the stream through
         * onError.
         */
        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler,
        ): Observable<RouteCardResult> = receiver.onFragmentResult(requestKey).map { bundle ->
            val result = try {
                bundler.fromBundle(object : TypeToken<RouteCardResult>() {}.type, bundle) as RouteCardResult?
            } catch (e: Throwable) {
                throw Exceptions.propagate(e)
            }
            result ?: throw RuntimeException(
                "Invalid fragment result (bundle: `$bundle`, expected type: `${RouteCardResult::class}`)."
            )
        }
    }

    /*
    * с задержкой возвращает пользователя на экран СберШаттл
    *
    * параметры:
    *   navigateToSberShuttleActivityFlag - флаг, позволяющий определить, нужно ли возвращаться на экран СберШаттл.
    * */
    private fun handleSberShuttleBackPress(navigateToSberShuttleActivityFlag: Boolean) {
        // The activity is captured before posting, because the card has already been dismissed and
        // requireActivity could throw once the fragment is detached; the navigation then runs on
        // the main thread after 500 ms.
        if (navigateToSberShuttleActivityFlag) {
            val activity = requireActivity()

            Handler(Looper.getMainLooper()).postDelayed({
                _router.navigateToSberShuttleActivity(activity)
            }, 500)
        }
    }

}
