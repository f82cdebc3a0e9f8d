/*
 * Shows a bottom-sheet card listing the facilities, parkings and charges of one compilation, and
 * hands the user's pick back to the caller as a fragment result. A caller builds the card with
 * create, which puts the compilation, bounds and request key into the arguments. It listens with
 * onResult, which decodes each posted bundle into a CompilationFacilitiesListResult. In
 * onViewCreated the card reads that request, inflates its content and renders the view model's
 * state: Idle starts loading, LoadingFailed offers a retry, MainState fills the list and sizes the
 * header, and GoToAnotherCardState closes the card and posts the result. While the card is
 * resumed, adapter clicks are forwarded to the view model, and hiding or dismissing the sheet
 * tells the map to hide its layers.
 */
package ru.garratra.feature__main.ui.compilations

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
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

import kotlinx.collections.immutable.PersistentList

import org.kodein.di.instance

import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.base.utils.recyclerview.addOnBottomSheetScrollListener
import ru.garratra.base.utils.runTimeWithOut
import ru.garratra.core.create
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.setViewTreeObserverOnce
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core__android.visible
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.compilations.CompilationFacilitiesListRequest
import ru.garratra.feature__main.data.model.compilations.CompilationFacilitiesListResult
import ru.garratra.feature__main.data.model.search.CompilationResult
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.feature__main.databinding.MainFacilitiesListCardContentBinding
import ru.garratra.utils.bundler.Bundler

import timber.log.Timber

class MainCompilationFacilitiesListCardFragment : BaseCardsBottomSheetDialogFragment(
    "compilations_list",
    "main_compilations_list_click_close",
    "main_compilations_list_error_repeat"
) {
    companion object {
        @CheckReturnValue
        fun create(
            requestKey: String,
            compilation: CompilationResult,
            bounds: String,
            bundler: Bundler
        ): MainCompilationFacilitiesListCardFragment =
            MainCompilationFacilitiesListCardFragment().apply {
                // The request key travels in the arguments with the compilation and bounds. The
                // result is later posted under GoToAnotherCardState's requestKey, so a caller must
                // pass the same key to onResult to receive it.
                val request = CompilationFacilitiesListRequest(compilation, bounds, requestKey)
                // The bundler is given the full type through a TypeToken, and onViewCreated reads
                // the arguments back with the same type; both sides must change together.
                arguments = bundler.intoBundle(
                    object : TypeToken<CompilationFacilitiesListRequest>() {}.type,
                    request,
                    Bundle()
                )
            }

        /**
         * Emits one decoded result for each bundle posted under requestKey for the receiver; a
         * bundle that cannot be decoded ends the stream with an error instead of being skipped.
         */
        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler
        ): Observable<CompilationFacilitiesListResult> =
            receiver.onFragmentResult(requestKey)
                .map { bundle ->
                    val result = try {
                        bundler.fromBundle(
                            object : TypeToken<CompilationFacilitiesListResult>() {}.type,
                            bundle
                        ) as CompilationFacilitiesListResult?
                    } catch (e: Throwable) {
                        // Exceptions.propagate rethrows runtime exceptions and errors as they are
                        // and wraps checked ones, so any decoding failure reaches the subscriber
                        // as an error.
                        throw Exceptions.propagate(e)
                    }
                    // A null decode is turned into an error naming the bundle and the expected
                    // type, so the stream never emits null.
                    result ?: throw RuntimeException(
                        "Invalid fragment result (bundle: `$bundle`, expected type: `${CompilationFacilitiesListResult::class}`)."
                    )
                }
    }

    /**
     * Set only after onViewCreated decodes the request, and read only by the header setup below.
     * When the request is missing, onViewCreated returns before anything that reads it is set up.
     */
    private lateinit var compilationName: String

    private val _bundler: Bundler by instance()

    /**
     * Held in the fragment's own viewModelStore, so a recreated view observes the same state again
     * instead of starting over.
     */
    private val _viewModel: MainCompilationFacilitiesListCardViewModel by ViewModelLazy(
        MainCompilationFacilitiesListCardViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )
    private val _displayFormat: DisplayFormat by instance()

    /**
     * Built on first use; the adapter receives the view model itself as well as the display
     * format.
     */
    private val _adapter by lazyGet { MainCompilationFacilitiesListCardAdapter(_displayFormat, _viewModel) }

    /**
     * Found in onStart and cleared in onDestroyView; the null-safe calls below simply skip
     * repositioning when it is absent.
     */
    private var bottomSheet: FrameLayout? = null

    val binding by viewBinding(MainFacilitiesListCardContentBinding::bind, R.id.mainFacilitiesListCardContent)

    override val bindingBaseCardsBottomSheetDialogFragment: CommonCardsBottomSheetBinding
        get() = super.bindingBaseCardsBottomSheetDialogFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the arguments are checked, so it is requested even when the card then gives
        // up on a bad request.
        _viewModel.getKnownLocation(requireActivity())
        val request = arguments?.let {
            _bundler.fromBundle(
                object : TypeToken<CompilationFacilitiesListRequest>() {}.type,
                it
            ) as CompilationFacilitiesListRequest?
        }
        // Missing or undecodable arguments are only logged. The method returns before any
        // observer, content or adapter is set up, leaving the card empty.
        if (request != null) {
            compilationName = request.compilation.getCompilationName(requireContext())
        } else {
            Timber.e("Invalid request")
            return
        }
        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())
        // Observed with the fragment, not the view, as lifecycle owner; every location change
        // redraws all rows with notifyDataSetChanged rather than through the list diff.
        _viewModel.currentLocation.observe(this) {
            _adapter.notifyDataSetChanged()
        }
        // The content layout is inflated here, and `binding` resolves
        // R.id.mainFacilitiesListCardContent from it, so `binding` must not be used before this.
        // It is done for every state, as a recreated view gets the view model's current state.
        inflateInto(
            R.layout.main__facilities_list_card___content,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer
        )
        binding.mainFacilitiesListCardList.adapter = _adapter
        // The list's scroll position decides whether the sheet may be dragged, through
        // enableDragging.
        binding.mainFacilitiesListCardList.addOnBottomSheetScrollListener { isDraggable ->
            enableDragging(isDraggable)
        }
        // Adds 16 dp of vertical spacing between rows.
        binding.mainFacilitiesListCardList.addItemDecoration(
            SpacingItemDecoration.verticalSpace(Dimension.dp(16f))
        )
        _viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Idle shows the shimmer and asks the view model to load with the decoded request.
                MainCompilationFacilitiesListCardState.Idle -> {
                    showShimmer()
                    _viewModel.dispatchAction(MainCompilationFacilitiesListCardAction.InitLoading(request))
                }

                is MainCompilationFacilitiesListCardState.LoadingFailed -> {
                    // Retry sends the same request back to the view model.
                    showError { _viewModel.onErrorButtonClick(request) }
                }

                is MainCompilationFacilitiesListCardState.MainState -> {
                    hideError()

                    // Each group is appended in source order to the list returned by create(),
                    // wrapped in its own item type. The three groups are then joined as
                    // facilities, then parkings, then charges.
                    var facilityItems: PersistentList<MainCompilationFacilitiesListCardAdapter.Item> =
                        state.facilities.create()
                    for (item in state.facilities) {
                        facilityItems = facilityItems.add(MainCompilationFacilitiesListCardAdapter.Item.Facility(item))
                    }
                    var parkingItems: PersistentList<MainCompilationFacilitiesListCardAdapter.Item> =
                        state.parkings.create()
                    for (item in state.parkings) {
                        parkingItems = parkingItems.add(MainCompilationFacilitiesListCardAdapter.Item.Parking(item))
                    }
                    var chargeItems: PersistentList<MainCompilationFacilitiesListCardAdapter.Item> =
                        state.charges.create()
                    for (item in state.charges) {
                        chargeItems = chargeItems.add(MainCompilationFacilitiesListCardAdapter.Item.Charge(item))
                    }
                    val items = facilityItems + parkingItems + chargeItems
                    // The callback runs once the new list has been applied, so the empty text, the
                    // first child and the scroll below all see the new items.
                    _adapter.submitList(items) {
                        binding.organizationsNotFoundText.visibility =
                            if (items.isEmpty()) View.VISIBLE else View.GONE
                        // The first time, the header waits for the list's next layout so the first
                        // row has a height. The half-expanded height is that row plus 24 dp: a 120
                        // px row on a screen where 24 dp is 48 px gives 168 px. With no row it is
                        // just 24 dp. SetupHeader then marks this as done for later states.
                        if (!state.isHeaderSetup) {
                            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer.visible()
                            binding.mainFacilitiesListCardList.setViewTreeObserverOnce {
                                setupHeader(
                                    compilationName,
                                    requireContext().getString(R.string.main__facilities_list_card___subtitle),
                                    halfExpandedMode = BaseCardsBottomSheetDialogFragment.HalfExpandedMode.Exactly(
                                        (binding.mainFacilitiesListCardList.getChildAt(0)?.height ?: 0) +
                                                requireContext().dpToPx(24f)
                                    ),
                                    backgroundColorRes = ru.garratra.base.R.color.application___buttons_secondary_2
                                )
                                bottomSheet?.forceBehaviorRecalculatePosition()
                                _viewModel.dispatchAction(MainCompilationFacilitiesListCardAction.SetupHeader)
                            }
                        } else if (items.isEmpty()) {
                            setupHeader(
                                compilationName,
                                requireContext().getString(R.string.main__facilities_list_card___subtitle),
                                halfExpandedMode = BaseCardsBottomSheetDialogFragment.HalfExpandedMode.Exactly(
                                    binding.organizationsNotFoundText.height +
                                            requireContext().dpToPx(24f)
                                ),
                                backgroundColorRes = ru.garratra.base.R.color.application___buttons_secondary_2
                            )
                            bottomSheet?.forceBehaviorRecalculatePosition()
                        }
                        // Every submitted list is shown from its first item.
                        binding.mainFacilitiesListCardList.scrollToPosition(0)
                    }
                }

                is MainCompilationFacilitiesListCardState.Update -> {

                }

                is MainCompilationFacilitiesListCardState.GoToAnotherCardState -> {
                    Timber.d("FacilitiesList: GoToAnotherCardState \u2192 result=${state.result}")
                    // The card is dismissed first, then the result is posted under the key carried
                    // by the state.
                    dismissCard()
                    setFragmentResult(
                        requestKey = state.requestKey,
                        result = _bundler.intoBundle(
                            object : TypeToken<CompilationFacilitiesListResult>() {}.type,
                            state.result,
                            Bundle()
                        )
                    )
                }
            }
        }
    }

    /**
     * Waits for the view tree's next callback, so it runs after the new header size has been laid
     * out. An expanded sheet goes to half-expanded and back; a half-expanded one goes to expanded
     * and back. Collapsed, hidden, dragging and settling sheets are left alone.
     */
    private fun FrameLayout.forceBehaviorRecalculatePosition() {
        // Force behavior to recalculate position by switching to another state and back.
        // Only expanded and half-expanded states are handled.
        setViewTreeObserverOnce {
            val behavior = BottomSheetBehavior.from(this@forceBehaviorRecalculatePosition)
            val state = behavior.state
            when (state) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                    behavior.state = state
                }
                BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.state = state
                }
                else -> {
                    // nop
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The sheet container is looked up by the Material design_bottom_sheet id. The cast holds
        // because onCreateDialog returns a BottomSheetDialog.
        bottomSheet = (dialog as BottomSheetDialog).findViewById(com.google.android.material.R.id.design_bottom_sheet)
    }

    override fun onResume() {
        super.onResume()
        // Repeated equal values are dropped. When the sheet is hidden and the state is not
        // GoToAnotherCardState, map layers are hidden and dismiss runs after 2000 ms. The
        // subscription is scoped by pause, so each resume subscribes again.
        dismissEvent
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                val state = (dialog as? BottomSheetDialog)?.behavior?.state
                if (state == BottomSheetBehavior.STATE_HIDDEN && _viewModel.state.value !is MainCompilationFacilitiesListCardState.GoToAnotherCardState) {
                    cardEvents.onNext(MainCardsToMapEvents.HideMapLayers)
                    runTimeWithOut(
                        {
                            dismiss()
                        },
                        2000L
                    )
                }
            }
            .scopedByPause()

        // Taps are throttled before reaching the view model. All three click streams report the
        // same analytics event name, differing only in the action sent.
        _adapter.onFacilityClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { item ->
                analyticManager.reportEvent("main_facilities_list_click_facility")
                _viewModel.dispatchAction(MainCompilationFacilitiesListCardAction.ClickFacility(item))
            }
            .scopedByPause()

        _adapter.onParkingClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { item ->
                analyticManager.reportEvent("main_facilities_list_click_facility")
                _viewModel.dispatchAction(MainCompilationFacilitiesListCardAction.ClickParking(item))
            }
            .scopedByPause()

        _adapter.onChargeClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { item ->
                analyticManager.reportEvent("main_facilities_list_click_facility")
                _viewModel.dispatchAction(MainCompilationFacilitiesListCardAction.ClickCharge(item))
            }
            .scopedByPause()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Reaching STATE_HIDDEN, for example after a swipe down, hides the map layers,
            // dismisses the card and runs dismissAction from the base class.
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_HIDDEN -> {
                            cardEvents.onNext(MainCardsToMapEvents.HideMapLayers)
                            this@MainCompilationFacilitiesListCardFragment.dismiss()
                            this@MainCompilationFacilitiesListCardFragment.dismissAction()
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the sheet view so it is not held after the view is gone; any repositioning
        // requested afterwards is skipped.
        bottomSheet = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // HideMapLayers is also sent here, so it is emitted again when the fragment is destroyed.
        cardEvents.onNext(MainCardsToMapEvents.HideMapLayers)
    }

    override fun onDismiss(dialog: DialogInterface) {
        cardEvents.onNext(MainCardsToMapEvents.HideMapLayers)
        // HideMapLayers is sent at once, while the base onDismiss is put off by 2000 ms through
        // runTimeWithOut.
        runTimeWithOut(
            {
                super.onDismiss(dialog)
            },
            2000L
        )
    }
}
