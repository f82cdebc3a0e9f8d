/*
 * Shows a stop's schedule as a bottom-sheet card, driven by a ScheduleCardRequest that `create`
 * packs into the fragment arguments through the injected Bundler. `onViewCreated` unpacks that
 * request, fills the short and main areas, and renders each view-model state. Idle starts loading,
 * LoadingFailed shows a toast, MainState fills the route, direction and date lists, and
 * MainTrainScheduleState swaps in a train list. Clicks on routes, dates and the direction picker
 * are subscribed in `onResume`, and their disposables are handed to `scopedByPause`. The outcome
 * goes back to the caller as a ScheduleResult under the request's key, which the caller reads
 * through `onResult`.
 */
package ru.garratra.feature__main.ui.stop_schedule

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy
import java.time.LocalDateTime
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.base.data.model.StopId
import ru.garratra.base.utils.recyclerview.addOnBottomSheetScrollListener
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.setDrawableLeftAndRight
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.span.SpannableStringBuilder
import ru.garratra.core__android.span.spannedString
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__main.R
import ru.garratra.base.R as BaseR
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.schedule.ScheduleCardRequest
import ru.garratra.feature__main.data.model.schedule.ScheduleResult
import ru.garratra.feature__main.data.model.stop.StopType
import ru.garratra.feature__main.data.model.train.TrainScheduleResponse
import ru.garratra.feature__main.databinding.MainScheduleCardMainContentBinding
import ru.garratra.feature__main.databinding.MainScheduleCardShortContentBinding
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

class MainStopScheduleCardFragment : BaseCardsBottomSheetDialogFragment(
    "stop_schedule",
    "main_stop_click_schedule_close",
    "main_stop_click_schedule_repeat"
) {
    private val _bundler: Bundler by instance()
    /**
     * The view model is tied to this fragment's own store and lifecycle, and its factory comes
     * from dependency injection.
     */
    private val _viewModel: MainStopScheduleCardViewModel by ViewModelLazy(
        MainStopScheduleCardViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )
    private val _displayFormat: DisplayFormat by instance()

    /**
     * Both adapters are created lazily, once per fragment rather than once per view. The click
     * streams subscribed in `onResume` therefore always point at the adapters currently attached
     * to the lists.
     */
    private val _routesAdapter: MainStopScheduleCardRoutesAdapter by lazyGet { MainStopScheduleCardRoutesAdapter() }
    private val _mainAdapter: MainStopScheduleCardMainAdapter by lazyGet { MainStopScheduleCardMainAdapter(_displayFormat) }

    /**
     * The delegate finds the view by this container id, which exists only after `inflateInto` runs
     * in `onViewCreated`. Reading this binding earlier than that would fail.
     */
    val binding: MainScheduleCardMainContentBinding
        by viewBinding(MainScheduleCardMainContentBinding::bind, R.id.main__schedule_card___main_container_parent)

    /**
     * The same key is passed to the direction picker when it is shown and is used again in
     * `onResume` to listen for its answer. Both sides must therefore see this exact string.
     */
    private val _requestCodeDirections = "${this::class.qualifiedName}:directions"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // With `skipCollapsed`, hiding the sheet goes straight to hidden instead of stopping at
        // the collapsed height first.
        dialog.behavior.skipCollapsed = true

        return dialog
    }

    override fun dismissAction() = dismissCard()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing arguments bundle yields null here, and that null is handled below by
        // dismissing the card.
        val args: ScheduleCardRequest? = arguments?.let {
            _bundler.fromBundle(object : TypeToken<ScheduleCardRequest>() {}.type, it) as ScheduleCardRequest?
        }

        // The event observer is registered before the request is checked, so the progress view is
        // wired even when the card closes at once.
        _viewModel.onEvent().observe(
            viewLifecycleOwner,
            eventsObserver(bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetProgress)
        )

        // The short area is a stub that is given a layout and inflated in place. Its returned view
        // is bound to the short-content binding, which is local and shadows the `binding`
        // property.
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer
            .setLayoutResource(R.layout.main__schedule_card___short_content)

        val binding: MainScheduleCardShortContentBinding =
            MainScheduleCardShortContentBinding.bind(
                bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.inflate()
            )

        binding.mainScheduleCardShortContentRoutes.adapter = _routesAdapter

        binding.mainScheduleCardShortContentRoutes.addItemDecoration(
            SpacingItemDecoration.horizontalSpace(space = Dimension.dp(8f))
        )

        // Without a request the card logs and dismisses. Returning here means the stale result is
        // not cleared and the view model never receives `InitLoading`.
        if (args == null) {
            Timber.e("Invalid request")

            dismiss()

            return
        }

        // Clears any result still stored under the caller's key, so the caller's listener does not
        // receive an outdated result.
        this.clearFragmentResult(args.requestKey)

        inflateInto(
            R.layout.main__schedule_card___main_content,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer
        )

        // The train list stays hidden until a train schedule state arrives.
        binding.mainScheduleCardShortContentTrains.isVisible = false

        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.gone()

        this.binding.mainScheduleCardMainContainer.adapter = _mainAdapter

        this.binding.mainScheduleCardMainContainer.addItemDecoration(
            SpacingItemDecoration.verticalSpace(space = Dimension.dp(16f))
        )

        // The list's bottom-sheet scroll callback decides through `enableDragging` whether the
        // sheet can be dragged while the list scrolls.
        this.binding.mainScheduleCardMainContainer.addOnBottomSheetScrollListener {
            enableDragging(it)
        }

        _viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                // In Idle the shimmer is shown and every request field is passed unchanged into
                // the initial loading action.
                MainStopScheduleCardState.Idle -> {
                    showShimmer()

                    _viewModel.dispatchAction(
                        action = MainStopScheduleCardAction.InitLoading(
                            stopId = args.stopId,
                            fromId = args.fromId,
                            toId = args.toId,
                            name = args.name,
                            departureDateTime = args.departureDateTime,
                            trainTypes = args.trainTypes
                        )
                    )
                }
                // A failure only hides the shimmer and shows a toast; nothing here retries the
                // load.
                MainStopScheduleCardState.LoadingFailed -> {
                    hideShimmer()

                    Toast.makeText(requireContext(), getText(R.string.error), Toast.LENGTH_LONG).show()
                }
                is MainStopScheduleCardState.MainState -> {
                    binding.mainScheduleCardShortContentTrains.isVisible = false

                    with(binding.mainScheduleCardShortContentStopName) {
                        this.text = state.stop.name
                        // The `when` has no else branch, so adding a new StopType value requires a
                        // new icon branch here before the code compiles.
                        this.setDrawableLeftAndRight(
                            valueLeft = when (state.stop.type) {
                                StopType.Bus -> R.drawable.common___bus_stop_map
                                StopType.Tram -> R.drawable.common___tram_stop_map
                                StopType.SberShuttle -> R.drawable.common___sber_shuttle_stop
                                StopType.CityShuttle -> R.drawable.common___city_shuttle_stop
                            },
                            BaseR.drawable.application___arrow_right
                        )
                    }

                    // The listener is set again on each MainState emission, so it captures the
                    // latest stop and directions. It reports them to the caller and then closes
                    // the card.
                    binding.mainScheduleCardShortContentStopName.setOnClickListener {
                        goToScheduleCard(args, state)

                        dismissCard()
                    }

                    // The movement method is needed so that clickable spans in the direction text
                    // respond to taps.
                    binding.mainScheduleCardShortContentDirections.movementMethod = LinkMovementMethod.getInstance()
                    binding.mainScheduleCardShortContentDirections.text = requireContext().spannedString {
                        // Builds the text as first stop name, then a divider image, then last stop
                        // name.
                        val placeConjoiner: SpannableStringBuilder.PlaceConjoiner = it.append(state.selectedDirection.firstStopName).append()

                        placeConjoiner.image(imageRes = R.drawable.common___route_direction__divider).append(state.selectedDirection.lastStopName)
                    }
                    // Adds 2dp of extra spacing, converted to pixels, between lines, and keeps the
                    // spacing multiplier at 1.
                    binding.mainScheduleCardShortContentDirections.setLineSpacing(requireContext().dpToPx(2f).toFloat(), 1f)

                    // The picker is given all current directions and the selected one. Its choice
                    // comes back through `_requestCodeDirections` and is observed in `onResume`.
                    binding.mainScheduleCardShortContentDirectionChange.setOnClickListener {
                        MainScheduleCardDirectionFragment.create(
                            requestKey = _requestCodeDirections,
                            directions = state.currentDirections,
                            selectedDirection = state.selectedDirection,
                            bundler = _bundler
                        ).show(requireFragmentManager(), null)
                    }

                    // With only one direction there is nothing to switch to. For example, a size
                    // of 1 hides the change button and a size of 2 shows it.
                    binding.mainScheduleCardShortContentDirectionChange.isVisible = state.currentDirections.size > 1

                    _routesAdapter.submitList(state.routesList)

                    _mainAdapter.submitList(state.adapterItems)

                    // The header is set up only while the state reports it is not yet done.
                    // Dispatching SetupHeader afterwards lets later MainState emissions skip this
                    // block.
                    if (!state.isHeaderSetup) {
                        setupHeader(
                            title = requireContext().getString(R.string.main___schedule),
                            initCardMode = InitCardMode.Expanded,
                            backgroundColorRes = when (state.stop.type) {
                                // Only SberShuttle stops get their own header color; bus, tram and
                                // city shuttle stops share the bus color.
                                StopType.SberShuttle -> R.color.main__stop_card___sber_shuttle_header_color
                                else -> R.color.main__stop_card___bus_header_color
                            }
                        )

                        _viewModel.dispatchAction(action = MainStopScheduleCardAction.SetupHeader)
                    }
                }
                is MainStopScheduleCardState.MainTrainScheduleState -> {
                    // Train schedules replace the route chips, so the chips are hidden.
                    binding.mainScheduleCardShortContentRoutes.isVisible = false

                    state.trainScheduleResponse?.apply {
                        // The first row is a title row for the departure stop
                        val titleItem = TrainScheduleResponse.Item(
                            stationId = args.stopId?.stringValue ?: "",
                            title = args.name ?: from.title,
                            type = items.firstOrNull()?.type ?: ""
                        )
                        // Inserts the title row at index 0 unless the first item already equals
                        // it, because the response's own list is changed in place. For example,
                        // [A, B] becomes [title, A, B], and a repeat emission of the same response
                        // leaves it unchanged.
                        if (items.firstOrNull() != titleItem) {
                            this.items.add(0, titleItem)
                        }

                        val adapter = MainScheduleCardTrainAdapter(this)

                        // Tapping the title returns only a station id to the caller: the requested
                        // stop id if present, otherwise the response's `from.id`. It then closes
                        // the card.
                        adapter._onTitleClick = {
                            this@MainStopScheduleCardFragment.setFragmentResult(
                                args.requestKey,
                                _bundler.intoBundle(
                                    object : TypeToken<ScheduleResult>() {}.type,
                                    ScheduleResult(stationId = args.stopId?.stringValue ?: from.id),
                                    Bundle()
                                )
                            )

                            dismiss()
                        }

                        binding.mainScheduleCardShortContentTrains.isVisible = true
                        binding.mainScheduleCardShortContentTrains.adapter = adapter
                    }

                    // Unlike MainState, the header is set up again on every train schedule
                    // emission.
                    setupHeader(
                        title = getString(R.string.main___schedule),
                        initCardMode = InitCardMode.Expanded,
                        backgroundColorRes = BaseR.color.application___background_secondary
                    )

                    binding.mainScheduleCardShortContentDirectionChange.isVisible = false

                    // These are the items after the title row was inserted. A schedule with no
                    // trains therefore has size 1 and shows the empty placeholder, and so does a
                    // null response.
                    val scheduleItems = state.trainScheduleResponse?.items

                    this.binding.mainScheduleCardEmptyScheduleItem.isVisible =
                        scheduleItems == null || scheduleItems.size <= 1
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Taps are throttled, moved to the main thread and turned into actions. Each resume
        // creates fresh subscriptions, which are handed to `scopedByPause`.
        _routesAdapter.onItemClick.throttleUserInput().observeOn(AndroidSchedulers.mainThread()).subscribeBy {
            _viewModel.dispatchAction(MainStopScheduleCardAction.SelectRoute(routePath = it))
        }.also { scopedByPause(it) }

        _mainAdapter.onDateItemClick.throttleUserInput().observeOn(AndroidSchedulers.mainThread()).subscribeBy {
            _viewModel.dispatchAction(MainStopScheduleCardAction.SelectDate(date = it))
        }.also { scopedByPause(it) }

        // Turns each direction chosen in the picker into a SelectDirection action, using the key
        // the picker was shown with.
        MainScheduleCardDirectionFragment.onResult(receiver = this, requestKey = _requestCodeDirections, bundler = _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                _viewModel.dispatchAction(MainStopScheduleCardAction.SelectDirection(it))
            }.also { scopedByPause(it) }
    }

    /**
     * The close button cancels instead of dismissing, so `onCancel` runs and can send the stop
     * back to the caller.
     */
    override fun onCloseButtonClicked() {
        dialog?.cancel()
    }

    /**
     * The request is decoded again because it is only kept as a local inside `onViewCreated`.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        val args: ScheduleCardRequest? = arguments?.let {
            _bundler.fromBundle(object : TypeToken<ScheduleCardRequest>() {}.type, it) as ScheduleCardRequest?
        }

        // The stop is reported back only when the request asked for it and the current state is
        // MainState. In loading, failure or train states the caller receives nothing.
        if (args != null && args.restoreStopCard) {
            val mainState: MainStopScheduleCardState.MainState? =
                _viewModel.state.value as? MainStopScheduleCardState.MainState

            mainState?.let {
                goToScheduleCard(args, it)
            }
        }
    }

    /**
     * Only sets the result under the caller's key, carrying the stop id, direction ends and
     * coordinates. Closing the card is left to each call site.
     */
    private fun goToScheduleCard(request: ScheduleCardRequest, mainState: MainStopScheduleCardState.MainState) {
        setFragmentResult(
            request.requestKey,
            _bundler.intoBundle(
                object : TypeToken<ScheduleResult>() {}.type,
                ScheduleResult(
                    stopId = mainState.stop.id,
                    fromId = mainState.fromId,
                    toId = mainState.toId,
                    coordinates = mainState.stop.coordinates
                ),
                Bundle()
            )
        )
    }

    companion object {
        /**
         * Every field except the key and the Bundler is optional, and `restoreStopCard` defaults
         * to false. The returned fragment still has to be shown by the caller.
         */
        @CheckReturnValue
        fun create(
            requestKey: String,
            stopId: StopId? = null,
            fromId: String? = null,
            toId: String? = null,
            name: String? = null,
            departureDateTime: LocalDateTime? = null,
            trainTypes: List<String>? = null,
            restoreStopCard: Boolean = false,
            bundler: Bundler
        ): MainStopScheduleCardFragment = MainStopScheduleCardFragment().apply {
            arguments = bundler.intoBundle(
                object : TypeToken<ScheduleCardRequest>() {}.type,
                ScheduleCardRequest(
                    stopId = stopId,
                    fromId = fromId,
                    toId = toId,
                    name = name,
                    requestKey = requestKey,
                    departureDateTime = departureDateTime,
                    trainTypes = trainTypes,
                    restoreStopCard = restoreStopCard
                ),
                Bundle()
            )
        }

        /**
         * Each result bundle under the key is mapped to a ScheduleResult. Both error paths throw
         * inside `map`, which terminates the returned Observable with an error.
         */
        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler
        ): Observable<ScheduleResult> =
            receiver
                .onFragmentResult(requestKey)
                .map {
                    val result: ScheduleResult? = try {
                        bundler.fromBundle(object : TypeToken<ScheduleResult>() {}.type, it) as ScheduleResult?
                    } catch (e: Throwable) {
                        // `Exceptions.propagate` rethrows unchecked errors as they are and wraps
                        // checked ones in a RuntimeException.
                        throw Exceptions.propagate(e)
                    }

                    // A bundle that decodes to null also fails the stream, and the bundle's
                    // contents appear in the message.
                    result
                        ?: throw RuntimeException("Invalid fragment result (bundle: `$it`, expected type: `${ScheduleResult::class}`).")
                }
    }
}
