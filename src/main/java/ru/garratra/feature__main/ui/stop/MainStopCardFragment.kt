/*
 * Shows one stop as a bottom-sheet card. It decodes a StopCardRequest from the fragment arguments,
 * passes it to MainStopCardViewModel on every resume, and renders the view model's state stream.
 * The Idle state inflates the button and content layouts into the base sheet's containers, and
 * MainState fills the routes adapter and sizes the header once. The share, auth, report and
 * go-to-another-card states each run one side effect and then dispatch BackToMainState with the
 * stored main state. Click streams are subscribed in onResume and scoped to pause. The companion
 * object builds the fragment and decodes its result bundle.
 */
package ru.garratra.feature__main.ui.stop

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.persistentListOf
import org.kodein.di.instance
import ru.garratra.base.data.model.StopId
import ru.garratra.base.router.Router
import ru.garratra.base.utils.recyclerview.addOnBottomSheetScrollListener
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.setViewTreeObserverOnce
import ru.garratra.core__android.shareTo
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core__android.visible
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.stop.StopCardRequest
import ru.garratra.feature__main.data.model.stop.StopCardResult
import ru.garratra.feature__main.data.model.stop.StopType
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.feature__main.databinding.MainStopCardButtonsBinding
import ru.garratra.feature__main.databinding.MainStopCardContentBinding
import ru.garratra.feature__main.maprouter.MapActionsRouter
import ru.garratra.feature__main.ui.map.MainMapFragment
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

class MainStopCardFragment : BaseCardsBottomSheetDialogFragment(
    "stop",
    "main_stop_click_close",
    "main_stop_click_error_repeat"
) {

    /**
     * Resolved against this fragment's own viewModelStore, with the factory taken from the DI
     * container, so the view model belongs to this fragment instance rather than to its view.
     */
    private val _viewModel: MainStopCardViewModel by ViewModelLazy(
        MainStopCardViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )
    private val _displayFormat by instance<DisplayFormat>()
    private val _router by instance<Router>()
    private val _bundler by instance<Bundler>()
    private val _mapActionsRouter by instance<MapActionsRouter>()
    /**
     * Built on first access and kept for the fragment's lifetime, so each Idle branch attaches the
     * same adapter instance to the list.
     */
    private val _routesAdapter by lazyGet { MainStopCardRoutesAdapter(_displayFormat) }

    override val bindingBaseCardsBottomSheetDialogFragment: CommonCardsBottomSheetBinding
        get() = super.bindingBaseCardsBottomSheetDialogFragment

    /**
     * The bound id only exists after the Idle branch inflates main__stop_card___content into the
     * main container, so this binding must not be read before that state has been handled.
     */
    val binding by viewBinding(MainStopCardContentBinding::bind, R.id.main__stop_card___routes_list)
    /**
     * Like binding, this needs main__stop_card___buttons to have been inflated by the Idle branch;
     * onResume reads it, so the order of these two callbacks matters.
     */
    private val bindingButtons by viewBinding(MainStopCardButtonsBinding::bind, R.id.main__stop_card___buttons__container)

    /**
     * Hooks a callback onto the sheet behaviour that turns resting sheet states into view model
     * actions.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Dragging and settling are passing states and are ignored, so the view model
                    // only hears about positions the sheet has come to rest in.
                    BottomSheetBehavior.STATE_DRAGGING, BottomSheetBehavior.STATE_SETTLING -> {}
                    BottomSheetBehavior.STATE_HALF_EXPANDED, BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED -> {
                        // Half-expanded and collapsed both report isExpanded = false; only a fully
                        // expanded sheet reports true.
                        _viewModel.dispatchAction(MainStopCardAction.OnExpandStateChanged(isExpanded = newState == BottomSheetBehavior.STATE_EXPANDED))
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // A hidden sheet clears the shared stop id on the map fragment, the same
                        // reset that close and navigation to another card perform.
                        MainMapFragment.stopId = null
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        // The event observer is registered before the request check, so events are observed even
        // when the arguments cannot be decoded.
        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())

        val request = arguments?.let {
            _bundler.fromBundle(object : TypeToken<StopCardRequest>() {}.type, it) as StopCardRequest?
        }

        // Without a valid request nothing below runs: no state observer is attached, so the card
        // stays empty apart from the base sheet.
        if (request == null) {
            Timber.e("Invalid request")
            return
        }

        _viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is MainStopCardState.Idle -> {
                    inflateInto(R.layout.main__stop_card___buttons, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer)
                    ViewCompat.setOnApplyWindowInsetsListener(bindingButtons.root) { v, insets ->
                        val navigationBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                        // Bottom padding is the system bars' bottom inset plus 8dp in pixels; with
                        // a 48px inset the padding becomes 48px plus that 8dp value, keeping the
                        // buttons above the navigation bar.
                        v.setPadding(
                            /* left = */ v.paddingLeft,
                            /* top = */ v.paddingTop,
                            /* right = */ v.paddingRight,
                            /* bottom = */ navigationBarsInsets.bottom + requireContext().dpToPx(8f)
                        )
                        // The insets are returned unconsumed, so views further down the hierarchy
                        // still receive them.
                        insets
                    }

                    inflateInto(R.layout.main__stop_card___content, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer)
                    showShimmer()
                    binding.mainStopCardRoutesList.adapter = _routesAdapter
                    // The list's scroll listener drives enableDragging, so whether the sheet can
                    // be dragged follows the list's scroll position.
                    binding.mainStopCardRoutesList.addOnBottomSheetScrollListener { enableDragging(it) }

                    // Posting waits until the buttons container has been laid out and has a real
                    // height; the list then gets that height plus 8dp of bottom padding, so its
                    // last row is not hidden behind the buttons.
                    bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.post {
                        binding.mainStopCardRoutesList.updatePadding(
                            bottom = bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.height + requireContext().dpToPx(8f)
                        )
                    }
                }
                is MainStopCardState.LoadingFailed -> {
                    // The retry action resends the same request that was decoded when the view was
                    // created.
                    showError { _viewModel.onErrorButtonClick(request) }
                }
                is MainStopCardState.MainState -> {
                    hideError()

                    bindingButtons.mainStopCardFavorite.setIconResource(if (state.stop.isInFavorites) {
                        R.drawable.ic_favorites_heart_filled
                    } else {
                        R.drawable.ic_favorites_heart
                    })

                    // The list holds one RouteItem per route and always ends with one
                    // IconsDescription row, so even a stop with no routes shows a single item.
                    _routesAdapter.submitList(persistentListOf<MainStopCardRoutesAdapter.Item>().builder().apply {
                        state.stop.routes.forEach { add(MainStopCardRoutesAdapter.Item.RouteItem(it)) }
                        add(MainStopCardRoutesAdapter.Item.IconsDescription)
                    }.build()) {
                        // This block runs in the submitList commit callback, after the new list
                        // has been applied, and only while the state says the header is not yet
                        // set up.
                        if (!state.isHeaderSetup) {
                            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer.visible()
                            // Waits for the next layout pass so the first list child has been
                            // measured before its height is read.
                            binding.mainStopCardRoutesList.setViewTreeObserverOnce {
                                val itemHeight = binding.mainStopCardRoutesList.getChildAt(0)?.height ?: 0
                                // The half-expanded height shows at most two route rows plus 4dp;
                                // with 5 routes and 60px rows it is 120px plus 4dp. With no routes
                                // the multiplier is 0, so only the 4dp remains.
                                val initHeight = state.stop.routes.size.coerceAtMost(2) * itemHeight + requireContext().dpToPx(4f)

                                setupHeader(
                                    title = state.stop.name,
                                    subtitle = getString(state.stop.stopSubtitleRes),
                                    halfExpandedMode = BaseCardsBottomSheetDialogFragment.HalfExpandedMode.Exactly(initHeight),
                                    initCardMode = if (state.request.isFromRoute == true) BaseCardsBottomSheetDialogFragment.InitCardMode.Expanded else BaseCardsBottomSheetDialogFragment.InitCardMode.HalfExpanded,
                                    backgroundColorRes = when (state.stop.type) {
                                        StopType.SberShuttle -> R.color.main__stop_card___sber_shuttle_header_color
                                        else -> R.color.main__stop_card___bus_header_color
                                    }
                                )

                                // Dispatched after setupHeader so the view model can record that
                                // the header is done and later MainStates skip this block.
                                _viewModel.dispatchAction(MainStopCardAction.SetupHeader)
                            }
                        }
                    }
                }
                is MainStopCardState.ShareState -> {
                    requireContext().shareTo(state.url)
                    // Returning to the main state replaces the transient share state, so the state
                    // holder does not replay it and share again to a later observer.
                    _viewModel.dispatchAction(MainStopCardAction.BackToMainState(mainState = state.mainState))
                }
                is MainStopCardState.GoToAnotherCardState -> {
                    // The card first returns to the main state and then dismisses. The shared stop
                    // id is cleared, and the chosen result is encoded with the bundler under the
                    // request's own key for the receiver registered through onResult.
                    _viewModel.dispatchAction(MainStopCardAction.BackToMainState(mainState = state.mainState))
                    dismissCard()
                    MainMapFragment.stopId = null
                    setFragmentResult(
                        state.requestKey,
                        _bundler.intoBundle(object : TypeToken<StopCardResult>() {}.type, state.result, Bundle())
                    )
                }
                is MainStopCardState.AuthState -> {
                    _router.showAuth(requireActivity())
                    _viewModel.dispatchAction(MainStopCardAction.BackToMainState(mainState = state.mainState))
                }
                is MainStopCardState.ReportState -> {
                    _router.showChatBot(requireActivity())
                    _viewModel.dispatchAction(MainStopCardAction.BackToMainState(mainState = state.mainState))
                }
            }
        }
    }

    /**
     * Decodes the request again from the arguments, because the subscriptions below are rebuilt on
     * every resume.
     */
    override fun onResume() {
        super.onResume()

        val request = arguments?.let {
            _bundler.fromBundle(object : TypeToken<StopCardRequest>() {}.type, it) as StopCardRequest?
        }

        if (request == null) {
            Timber.e("Invalid request")
            return
        }

        // Drops any result still pending under this request key, so a receiver does not pick up
        // one left over from an earlier navigation.
        clearFragmentResult(request.requestKey)

        _viewModel.resume(request)

        // Each click subscription is scoped by pause and created again here on every resume;
        // throttling drops rapid repeat taps before they reach the view model.
        _routesAdapter.onItemClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("main_stop_click_route")
                _viewModel.dispatchAction(MainStopCardAction.ClickRoute(it))
            }
            .scopedByPause()

        _routesAdapter.onIconsDescriptionClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("main_stop_click_icons_description")
                // Shown through the parent fragment manager with no tag, as a separate dialog
                // above this card.
                MainStopCardIconDescriptionFragment().show(parentFragmentManager, null)
            }
            .scopedByPause()

        // Buttons use their own throttled click streams, so no extra throttleUserInput is applied
        // to them.
        bindingButtons.mainStopCardSchedule.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("main_stop_click_schedule")
                _viewModel.dispatchAction(MainStopCardAction.ClickSchedule)
            }
            .scopedByPause()

        bindingButtons.mainStopCardShare.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("main_stop_click_share")
                _viewModel.dispatchAction(MainStopCardAction.ClickShare)
            }
            .scopedByPause()

        bindingButtons.mainStopCardFavorite.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("main_stop_click_favorite")
                _viewModel.dispatchAction(MainStopCardAction.ClickFavorite)
            }
            .scopedByPause()

        bindingButtons.mainStopCardReport.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("main_stop_click_report")
                _viewModel.dispatchAction(MainStopCardAction.ClickReport)
            }
            .scopedByPause()

        bindingButtons.mainStopCardRoute.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("main_stop_click_route")
                _viewModel.dispatchAction(MainStopCardAction.ClickBuildRoute)
            }
            .scopedByPause()
    }

    /**
     * The shared stop id is cleared before the base class handles the close.
     */
    override fun onCloseButtonClicked() {
        MainMapFragment.stopId = null
        super.onCloseButtonClicked()
    }

    /**
     * Every call to dismiss, including dismissCard paths that route here, first removes the marker
     * selection on the map.
     */
    override fun dismiss() {
        _mapActionsRouter.deselectMarkerOnMap()
        super.dismiss()
    }

    companion object {

        /**
         * Stores the request in the arguments through the bundler, using the same TypeToken type
         * that onViewCreated and onResume decode with.
         */
        @CheckReturnValue
        fun create(
            requestKey: String,
            stopId: StopId,
            isFromRoute: Boolean,
            bundler: Bundler
        ) = MainStopCardFragment().apply {
            arguments = bundler.intoBundle(
                object : TypeToken<StopCardRequest>() {}.type,
                StopCardRequest(requestKey = requestKey, stopId = stopId, isFromRoute = isFromRoute),
                Bundle()
            )
        }

        /**
         * Maps each fragment result posted under requestKey to a StopCardResult. A decode
         * exception goes through Exceptions.propagate, and a null result raises a RuntimeException
         * naming the bundle; either one ends the stream with an error.
         */
        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler
        ): Observable<StopCardResult> {
            return receiver.onFragmentResult(requestKey)
                .map { bundle ->
                    val result = try {
                        bundler.fromBundle(object : TypeToken<StopCardResult>() {}.type, bundle) as StopCardResult?
                    } catch (e: Throwable) {
                        throw Exceptions.propagate(e)
                    }
                    result ?: throw RuntimeException(
                        "Invalid fragment result (bundle: `$bundle`, expected type: `${StopCardResult::class}`)."
                    )
                }
        }
    }
}
