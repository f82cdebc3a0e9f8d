/*
 * Shows a bottom-sheet card that loads facilities for an organization and a search query, lists
 * them, and sends the chosen result back to the caller through the fragment result API. `create`
 * packs a `FacilitiesListRequest` into the arguments with `Bundler`, and `onViewCreated` reads it
 * back before inflating content into the base sheet container. View model state then drives the
 * UI: Idle starts loading, LoadingFailed offers a retry, MainState fills the list and sizes the
 * half-expanded height, and GoToAnotherCardState dismisses the card and publishes the result.
 * `onResume` turns dismissals, map clicks and item clicks into view model actions. Callers listen
 * through `onResult` with the same request key they gave to `create`.
 */
package ru.garratra.feature__main.ui.facility

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

import by.kirich1409.viewbindingdelegate.internal.getRootView
import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.subscribeBy

import javax.annotation.CheckReturnValue

import org.kodein.di.instance

import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.base.data.model.OrganizationId
import ru.garratra.base.utils.recyclerview.addOnBottomSheetScrollListener
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.setViewTreeObserverOnce
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core__android.visible
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.MainMapToCardsEvents
import ru.garratra.feature__main.data.model.facility.FacilitiesListRequest
import ru.garratra.feature__main.data.model.facility.FacilitiesListResult
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.feature__main.databinding.MainFacilitiesListCardContentBinding
import ru.garratra.utils.bundler.Bundler

import timber.log.Timber

class MainFacilitiesListFragment : BaseCardsBottomSheetDialogFragment("facilities_list",
                                                                      "main_facilities_list_click_close",
                                                                      "main_facilities_list_click_error_repeat") {

    companion object {
        @CheckReturnValue
        fun create(
            requestKey: String,
            organizationId: OrganizationId,
            query: String,
            bundler: Bundler
        ): MainFacilitiesListFragment {
            val fragment = MainFacilitiesListFragment()
            // The request key travels inside the request, together with the organization and
            // query, and the third field is left null.
            val request = FacilitiesListRequest(
                organizationId,
                query,
                null,
                requestKey,
            )
            // The type token keeps the generic type for `Bundler`, which writes the request into a
            // fresh Bundle that becomes the fragment arguments.
            fragment.arguments = bundler.intoBundle(
                object : TypeToken<FacilitiesListRequest>() {}.type,
                request,
                Bundle()
            )
            return fragment
        }

        @CheckReturnValue
        fun onResult(receiver: Fragment, requestKey: String, bundler: Bundler): Observable<FacilitiesListResult> {
            // Each bundle set for `requestKey` is decoded into a `FacilitiesListResult`, so the
            // sender must publish under the same key, as the GoToAnotherCardState branch does.
            return receiver
                .onFragmentResult(requestKey)
                .map { bundle ->
                    val result = try {
                        bundler.fromBundle(object : TypeToken<FacilitiesListResult>() {}.type, bundle) as FacilitiesListResult?
                    } catch (e: Throwable) {
                        // RxJava's `Exceptions.propagate` rethrows runtime errors as they are and
                        // wraps checked ones, so a decode failure ends the stream with an error.
                        throw Exceptions.propagate(e)
                    }
                    // A bundle that decodes to null is also an error, and the message names both
                    // the bundle and the expected type.
                    result ?: throw RuntimeException(
                        "Invalid fragment result (bundle: `$bundle`, expected type: `${FacilitiesListResult::class}`)."
                    )
                }
        }
    }

    private val _bundler by instance<Bundler>()

    /**
     * A shared processor from DI that carries events from the map side, consumed in `onResume`.
     */
    private val _mapEvents: PublishProcessor<MainMapToCardsEvents> by instance()

    /**
     * The store, factory and lifecycle are passed as lambdas, so they are read only when the view
     * model is first used.
     */
    private val _viewModel by ViewModelLazy(
        MainFacilitiesListCardViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )

    /**
     * Binds to the view with id `mainFacilitiesListCardContent`, which exists only after
     * `inflateInto` in `onViewCreated`, so `binding` must not be read before that call.
     */
    val binding: MainFacilitiesListCardContentBinding by if (this is DialogFragment) {
        viewBinding<Fragment, MainFacilitiesListCardContentBinding> { fragment: Fragment ->
            MainFacilitiesListCardContentBinding.bind((fragment as DialogFragment).getRootView(R.id.mainFacilitiesListCardContent))
        }
    } else {
        viewBinding<Fragment, MainFacilitiesListCardContentBinding> { fragment: Fragment ->
            MainFacilitiesListCardContentBinding.bind(ViewCompat.requireViewById<View>(fragment.requireView(), R.id.mainFacilitiesListCardContent))
        }
    }

    private val _displayFormat: DisplayFormat by instance()

    /**
     * Created on first access and kept for the fragment's life, so item-click subscriptions in
     * `onResume` always target the adapter attached to the list.
     */
    private val _adapter by lazyGet { MainFacilitiesListCardAdapter(_displayFormat) }

    /**
     * Set in `onStart` and cleared in `onDestroyView`, so every use goes through a null-safe call.
     */
    private var bottomSheet: FrameLayout? = null

    /**
     * Marks a dismissal started by the close button: `onResume` then skips the DismissCard action,
     * and `dismissAction` sends HideCard to the map.
     */
    private var isCloseButtonClicked = false

    override val bindingBaseCardsBottomSheetDialogFragment: CommonCardsBottomSheetBinding
        get() = super.bindingBaseCardsBottomSheetDialogFragment

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // If there are no arguments or they decode to null, the method logs and returns, and the
        // sheet stays without content or observers.
        val request = arguments?.let {
            _bundler.fromBundle(object : TypeToken<FacilitiesListRequest>() {}.type, it) as FacilitiesListRequest?
        }

        if (request == null) {
            Timber.e("Invalid request")
            return
        }

        inflateInto(
            R.layout.main__facilities_list_card___content,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer
        )

        binding.mainFacilitiesListCardList.adapter = _adapter

        // The list reports whether it can hand scrolling to the sheet, and that turns sheet
        // dragging on or off.
        binding.mainFacilitiesListCardList.addOnBottomSheetScrollListener { enable ->
            enableDragging(enable)
        }

        binding.mainFacilitiesListCardList.addItemDecoration(SpacingItemDecoration.verticalSpace(Dimension.dp(16f)))

        _viewModel.onEvent().observe(
            viewLifecycleOwner,
            eventsObserver()
        )

        _viewModel.state.observe(
            viewLifecycleOwner,
        ) { state ->
            when (state) {
                // Whenever Idle is observed, the shimmer is shown and loading starts with the
                // request from the arguments.
                MainFacilitiesListCardState.Idle -> {
                    showShimmer()

                    _viewModel.dispatchAction(MainFacilitiesListCardAction.InitLoading(request))
                }

                is MainFacilitiesListCardState.LoadingFailed -> {
                    // Retry sends the same request back to the view model.
                    showError {
                        _viewModel.onErrorButtonClick(request)
                    }
                }

                is MainFacilitiesListCardState.MainState -> {
                    hideError()

                    // The callback runs after the adapter has applied the new list, so the list
                    // children exist when the header height is measured below.
                    _adapter.submitList(state.facilities) {
                        binding.organizationsNotFoundText.visibility = if (state.facilities.isEmpty()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        // The header is set up only while `isHeaderSetup` is false, and
                        // `SetupHeader` is dispatched after the setup runs.
                        if (!state.isHeaderSetup) {
                            bindingBaseCardsBottomSheetDialogFragment
                                .commonCardsBottomSheetMainContainer
                                .visible()

                            binding.mainFacilitiesListCardList.setViewTreeObserverOnce {
                                // The half-expanded height is the first row's height plus 24dp,
                                // for example a 200px row at density 2 gives 200 + 48 = 248px, and
                                // an empty list gives just the 24dp.
                                setupHeader(
                                    title = _viewModel.cardTitle.orEmpty(),
                                    subtitle = getString(R.string.main__facilities_list_card___subtitle),
                                    halfExpandedMode = BaseCardsBottomSheetDialogFragment.HalfExpandedMode.Exactly(
                                        (binding.mainFacilitiesListCardList.getChildAt(0)?.height ?: 0) + requireContext().dpToPx(24f)
                                    ),
                                    initCardMode = BaseCardsBottomSheetDialogFragment.InitCardMode.HalfExpanded,
                                    backgroundColorRes = ru.garratra.base.R.color.application___buttons_secondary_2,
                                )

                                // The new half-expanded height takes effect only after the sheet's
                                // position is recomputed.
                                bottomSheet?.forceBehaviorRecalculatePosition()

                                _viewModel.dispatchAction(MainFacilitiesListCardAction.SetupHeader)
                            }
                        } else if (state.facilities.isEmpty()) {
                            // An empty result sizes the half-expanded height to the not-found text
                            // plus 24dp, using the text's height after the next layout pass.
                            binding.organizationsNotFoundText.setViewTreeObserverOnce {
                                setupHeader(
                                    title = _viewModel.cardTitle.orEmpty(),
                                    subtitle = getString(R.string.main__facilities_list_card___subtitle),
                                    halfExpandedMode = BaseCardsBottomSheetDialogFragment.HalfExpandedMode.Exactly(
                                        binding.organizationsNotFoundText.height + requireContext().dpToPx(24f)
                                    ),
                                    initCardMode = BaseCardsBottomSheetDialogFragment.InitCardMode.HalfExpanded,
                                    backgroundColorRes = ru.garratra.base.R.color.application___buttons_secondary_2,
                                )

                                bottomSheet?.forceBehaviorRecalculatePosition()
                            }
                        }

                        // Each list update scrolls back to the top.
                        binding.mainFacilitiesListCardList.scrollToPosition(0)
                    }
                }

                is MainFacilitiesListCardState.GoToAnotherCardState -> {
                    // The card is dismissed first, then the result is published under the request
                    // key carried by the state, which `onResult` receivers decode.
                    dismissCard()

                    setFragmentResult(
                        state.requestKey,
                        _bundler.intoBundle(
                            object : TypeToken<FacilitiesListResult>() {}.type,
                            state.result,
                            Bundle()
                        )
                    )
                }
            }
        }
    }

    // Switches the sheet to the opposite state and back so the behavior recomputes its position.
    private fun FrameLayout.forceBehaviorRecalculatePosition() {
        // Waits for the next layout pass so the behavior sees the sizes just set by `setupHeader`.
        setViewTreeObserverOnce {
            val behavior = BottomSheetBehavior.from(this)
            val previousState = behavior.state
            // Only the expanded and half-expanded states are toggled, and any other state, such as
            // collapsed, hidden or settling, is left untouched.
            val targetState = when (previousState) {
                BottomSheetBehavior.STATE_EXPANDED -> BottomSheetBehavior.STATE_HALF_EXPANDED
                BottomSheetBehavior.STATE_HALF_EXPANDED -> BottomSheetBehavior.STATE_EXPANDED
                else -> return@setViewTreeObserverOnce
            }

            // Setting the opposite state and then the original one makes the behavior recompute
            // the target offset for the original state.
            behavior.state = targetState
            behavior.state = previousState
        }
    }

    override fun onStart() {
        super.onStart()

        // The cast requires the dialog to be a `BottomSheetDialog`, and `design_bottom_sheet` is
        // the Material container whose behavior is adjusted.
        bottomSheet = (dialog as BottomSheetDialog).findViewById(com.google.android.material.R.id.design_bottom_sheet)
    }

    override fun onResume() {
        super.onResume()

        // Repeated identical dismiss events are dropped, and DismissCard is not sent while the
        // card is moving to another card or after a close-button dismissal.
        dismissEvent
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    if (_viewModel.state.value !is MainFacilitiesListCardState.GoToAnotherCardState && !isCloseButtonClicked) {
                        _viewModel.dispatchAction(MainFacilitiesListCardAction.DismissCard)
                    }
                }
            )
            .scopedByPause()

        // Only map object clicks are handled, and their coordinates go to the view model, while
        // all other map events are ignored.
        _mapEvents
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { events ->
                    when (events) {
                        is MainMapToCardsEvents.OnMapObjectClicked -> _viewModel.dispatchAction(MainFacilitiesListCardAction.GoToMapObject(events.coordinates))
                        else -> {}
                    }
                }
            )
            .scopedByPause()

        // Item clicks are throttled before the analytics event and the ClickFacility action, so
        // rapid taps do not send several actions.
        _adapter
            .onItemClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { facility ->
                    analyticManager.reportEvent("main_facilities_list_click_facility")

                    _viewModel.dispatchAction(MainFacilitiesListCardAction.ClickFacility(facility))
                }
            )
            .scopedByPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the sheet reference so it does not outlive the view.
        bottomSheet = null
    }

    override fun onCloseButtonClicked() {
        // The flag must be set before `dismissAction` runs, because that method reads it to decide
        // whether to send HideCard.
        isCloseButtonClicked = true

        dismissAction()
    }

    /**
     * The card is always dismissed, and the map is told to hide the card only when the close
     * button started the dismissal.
     */
    override fun dismissAction() {
        dismissCard()

        if (isCloseButtonClicked) {
            cardEvents.onNext(MainCardsToMapEvents.HideCard)
        }
    }
}
