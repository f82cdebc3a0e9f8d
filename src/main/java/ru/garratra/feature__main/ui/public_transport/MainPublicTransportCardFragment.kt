/*
 * Shows a bottom-sheet card for one public transport vehicle, built from a
 * PublicTransportCardRequest that create writes into the arguments and that is read back from
 * them. onViewCreated inflates the card's layouts and renders every state of the view model into
 * the short content, the buttons and the stops list. onResume reads the request again, clears any
 * old result under its key, resumes the view model and turns adapter clicks, button taps and vote
 * results into view model actions. A GoToAnotherCardState dismisses the card and publishes a
 * PublicTransportCardResult, which callers decode through onResult. Each dismissal also sends an
 * empty result under a fixed key to the parent fragment manager.
 */
package ru.garratra.feature__main.ui.public_transport

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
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
import ru.garratra.base.data.model.PublicTransportId
import ru.garratra.base.router.Router
import ru.garratra.base.utils.recyclerview.addOnBottomSheetScrollListener
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.span.spannedString
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.public_transport.PublicTransportCardRequest
import ru.garratra.feature__main.data.model.public_transport.PublicTransportCardResult
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.feature__main.databinding.MainPublicTransportCardButtonsBinding
import ru.garratra.feature__main.databinding.MainPublicTransportCardMainContentBinding
import ru.garratra.feature__main.databinding.MainPublicTransportCardShortContentBinding
import ru.garratra.feature__main.ui.common.MainCongestionVoteFragment
import ru.garratra.feature__main.ui.common.MainMessageFragment
import ru.garratra.feature__main.ui.public_transport.MainPublicTransportCardAction.BackToMainState
import ru.garratra.feature__main.ui.public_transport.MainPublicTransportCardAction.ClickFavorite
import ru.garratra.feature__main.ui.public_transport.MainPublicTransportCardAction.ClickRoute
import ru.garratra.feature__main.ui.public_transport.MainPublicTransportCardAction.ClickStop
import ru.garratra.feature__main.ui.public_transport.MainPublicTransportCardAction.ExpandFirstStopBlock
import ru.garratra.feature__main.ui.public_transport.MainPublicTransportCardAction.ExpandLastStopBlock
import ru.garratra.feature__main.ui.public_transport.MainPublicTransportCardAction.ExpandMessage
import ru.garratra.feature__main.ui.public_transport.MainPublicTransportCardAction.ResetVoteState
import ru.garratra.feature__main.ui.public_transport.MainPublicTransportCardAction.SetupHeader
import ru.garratra.feature__main.ui.public_transport.MainPublicTransportCardAction.VoteCongestion
import ru.garratra.feature__main.ui.public_transport.MainPublicTransportCardState.AuthState
import ru.garratra.feature__main.ui.public_transport.MainPublicTransportCardState.GoToAnotherCardState
import ru.garratra.feature__main.ui.public_transport.MainPublicTransportCardState.Idle
import ru.garratra.feature__main.ui.public_transport.MainPublicTransportCardState.LoadingFailed
import ru.garratra.feature__main.ui.public_transport.MainPublicTransportCardState.MainState
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber
import ru.garratra.base.R as BaseR

/**
 * The card's UI follows only the view model's state LiveData. User input reaches the view model
 * only as dispatched actions, through the subscriptions that onResume makes.
 */
@Suppress("WrongConstant")
class MainPublicTransportCardFragment : BaseCardsBottomSheetDialogFragment(
    "public_transport",
    "main_public_transport_click_close",
    "main_public_transport_click_error_repeat",
) {

    /**
     * Binds from the view with the stops list id, which sits in the main content layout inflated
     * in onViewCreated. Every RecyclerView access below goes through this binding.
     */
    private val binding: MainPublicTransportCardMainContentBinding by viewBinding(
        MainPublicTransportCardMainContentBinding::bind,
        R.id.main__public_transport_card___stops_list,
    )
    /**
     * Binds from the buttons container inside the buttons layout. It holds the favorite, route and
     * report buttons, whose taps are wired in onResume and whose favorite icon each MainState
     * sets.
     */
    private val bindingButtons: MainPublicTransportCardButtonsBinding by viewBinding(
        MainPublicTransportCardButtonsBinding::bind,
        R.id.main__public_transport_card___buttons_container,
    )

    /**
     * Used for every Bundle conversion here: the arguments, the vote and message dialogs, and the
     * published result, each time with a TypeToken of the exact type.
     */
    private val _bundler by instance<Bundler>()
    /**
     * Created lazily from this fragment's own viewModelStore, a factory from DI and the fragment
     * lifecycle, so the view model belongs to the fragment and not to a single view.
     */
    private val _viewModel: MainPublicTransportCardViewModel by ViewModelLazy(
        MainPublicTransportCardViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle },
    )
    private val _displayFormat by instance<DisplayFormat>()
    private val _router by instance<Router>()

    /**
     * Request key for the congestion vote dialog. It is the fully qualified class name plus
     * ":congestion_vote", which keeps it apart from other keys on the same fragment manager. The
     * same value opens the dialog and subscribes to its result, so the two must stay equal.
     */
    private val _requestCodeCongestionVote =
        "${MainPublicTransportCardFragment::class.qualifiedName}:congestion_vote"
    /**
     * Created lazily once per fragment, not once per view. Its click streams are subscribed in
     * onResume.
     */
    private val _stopsAdapter by lazyGet {
        MainPublicTransportCardStopsAdapter(
            _displayFormat = _displayFormat,
        )
    }
    /**
     * Holds the request key taken from the arguments in onViewCreated. It is null when there are
     * no arguments or the bundle decodes to null.
     */
    private var _requestKey: String? = null

    /*--- BaseCardsBottomSheetDialogFragment ---*/
    override val bindingBaseCardsBottomSheetDialogFragment: CommonCardsBottomSheetBinding
        get() = super.bindingBaseCardsBottomSheetDialogFragment

    /**
     * Steps run in a fixed order: event observer, short content stub, request, buttons and main
     * content layouts, adapter and scroll listener, posted padding, and only then the state
     * observer. That order lets the first delivered state find every view in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered on viewLifecycleOwner, so it stops with the view and a new view registers
        // again.
        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())

        // layoutResource has to be set before inflate(). A ViewStub inflates only once, and each
        // new view brings a fresh stub.
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.layoutResource =
            R.layout.main__public_transport_card___short_content
        val bindingShortContent = MainPublicTransportCardShortContentBinding.bind(
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.inflate()
        )
        val arguments = arguments
        // With no arguments the request is null. The decoded value is cast to a nullable type, so
        // a bundle that decodes to null also leaves it null.
        val request = arguments?.let {
            _bundler.fromBundle(
                object : TypeToken<PublicTransportCardRequest>() {}.type,
                it,
            ) as PublicTransportCardRequest?
        }
        _requestKey = request?.requestKey
        // Both layouts are inflated once per view, before anything touches binding or
        // bindingButtons, and for every state, as a recreated view gets the view model's current
        // state. Those delegates bind by the ids inside these layouts and would fail if read first.
        inflateInto(
            layoutId = R.layout.main__public_transport_card___buttons,
            parent = bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer,
        )
        inflateInto(
            layoutId = R.layout.main__public_transport_card___main_content,
            parent = bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer,
        )

        binding.mainPublicTransportCardStopsList.adapter = _stopsAdapter

        // On each callback of the list's bottom-sheet scroll listener, passes the reported value
        // to enableDragging.
        binding.mainPublicTransportCardStopsList.addOnBottomSheetScrollListener {
            enableDragging(it)
        }

        // Posted so that it runs after layout, when the buttons container has a measured height.
        // The list's bottom padding becomes that height plus 8dp, so the last items can scroll
        // clear of the buttons. For example, a 112 px container at density 2 gives 112 + 16 = 128
        // px.
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.post {
            binding.mainPublicTransportCardStopsList.setPadding(
                binding.mainPublicTransportCardStopsList.paddingLeft,
                binding.mainPublicTransportCardStopsList.paddingTop,
                binding.mainPublicTransportCardStopsList.paddingRight,
                bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.height + requireContext().dpToPx(
                    8f
                ),
            )
        }
        // The when below covers all five state types. Each emission re-renders the whole card from
        // that state, because the views are reused across states.
        _viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is Idle -> {
                    // The shimmer stays until a loaded or failed state arrives.
                    showShimmer()
                }

                is LoadingFailed -> {
                    // Shows the common error text first, then closes the card through
                    // dismissAction.
                    showMessage(message = getString(BaseR.string.application___error__common))
                    dismissAction()
                }

                is MainState -> {
                    // A white route colour picks the white background drawable with no tint. Any
                    // other colour uses the default drawable tinted with that colour. For example,
                    // numberColor Color.WHITE selects the white drawable and clears the tint.
                    state.publicTransport.let { publicTransport ->
                        bindingShortContent.mainPublicTransportCardShortContentRouteNumber.let { shortContentRouteNumber ->
                            shortContentRouteNumber.background = ContextCompat.getDrawable(
                                requireContext(),
                                if (publicTransport.numberColor.valueInt == Color.WHITE) {
                                    R.drawable.common___route_number_background_white
                                } else {
                                    R.drawable.common___route_number_background
                                },
                            )
                            shortContentRouteNumber.text = publicTransport.number
                            // The tint is set to null for white, not left as it was, so a tint
                            // from an earlier state can't carry over onto the white drawable.
                            shortContentRouteNumber.backgroundTintList = if (publicTransport.numberColor.valueInt != Color.WHITE) {
                                publicTransport.numberColor.valueStateList
                            } else {
                                null
                            }
                            shortContentRouteNumber.setTextColor(publicTransport.numberTextColor.valueInt)
                        }
                        bindingShortContent.mainPublicTransportCardShortContentDirections.let { directions ->
                            directions.movementMethod = LinkMovementMethod.getInstance()
                            val fromStopName = state.getFromStopName()
                            val toStopName = state.getToStopName()
                            directions.text = requireContext().spannedString {
                                it.append(fromStopName)
                                    .append()
                                    .image(R.drawable.common___route_direction__divider)
                                    .append(toStopName)
                            }
                            // Adds 2dp of extra spacing between lines with a multiplier of 1. This
                            // matters when the from and to names wrap around the divider image.
                            directions.setLineSpacing(requireContext().dpToPx(2f).toFloat(), 1f)
                        }
                        bindingShortContent.mainPublicTransportCardShortContentCongestionTitle.text =
                            requireContext().getString(publicTransport.congestionTitleRes)
                        bindingShortContent.mainPublicTransportCardShortContentCongestionSubtitle.text =
                            requireContext().getString(publicTransport.congestionSubtitleRes)
                        // The subtitle gets the online data colour when congestion is realtime,
                        // otherwise the secondary text colour.
                        bindingShortContent.mainPublicTransportCardShortContentCongestionSubtitle.setTextColor(
                            requireContext().getColor(
                                if (publicTransport.isCongestionRealtime) R.color.common___online_data
                                else BaseR.color.application___text_secondary,
                            ),
                        )
                        bindingShortContent.mainPublicTransportCardShortContentCongestionIcon.setImageResource(
                            publicTransport.congestionIconRes,
                        )
                        bindingShortContent.mainPublicTransportCardShortContentCongestionVote.visibility =
                            if (state.isCongestionVoteEnabled) View.VISIBLE else View.GONE
                        // Each tap opens a new vote dialog under the vote request key. The chosen
                        // level arrives through the onResult subscription made in onResume, not
                        // here.
                        bindingShortContent.mainPublicTransportCardShortContentCongestionVote.setOnClickListener {
                            MainCongestionVoteFragment.create(_requestCodeCongestionVote, _bundler)
                                .show(requireFragmentManager(), null)
                        }
                        bindingShortContent.mainPublicTransportCardShortContentDisabled.visibility =
                            if (publicTransport.isDisabledFeature) View.VISIBLE else View.GONE
                        // A vote outcome is acted on and then followed by ResetVoteState. This
                        // lets the view model clear it, so the next render does not repeat the
                        // message.
                        when (val congestionVoteState = state.congestionVoteState) {
                            is MainState.CongestionVoteState.None -> Unit
                            is MainState.CongestionVoteState.VoteSuccess -> {
                                _viewModel.dispatchAction(ResetVoteState)
                            }

                            is MainState.CongestionVoteState.Error -> {
                                // Puts the remaining seconds of the poll limit into the error
                                // text, using the shared seconds formatter.
                                val message = getString(
                                    BaseR.string.application___congestion_rating___poll_limit_error,
                                    _displayFormat.secondsFormatter()
                                        .format(congestionVoteState.secondsRemain),
                                )
                                showMessage(message = message)
                                _viewModel.dispatchAction(ResetVoteState)
                            }
                        }
                    }
                    bindingButtons.mainPublicTransportCardFavorite.setIconResource(
                        if (state.publicTransport.isFavorite) {
                            R.drawable.ic_favorites_heart_filled
                        } else {
                            R.drawable.ic_favorites_heart
                        }
                    )

                    // The header is set in the submitList commit callback, after the list update
                    // is applied. The route number height is read at that point for the collapsed
                    // size. The isHeaderSetup flag, together with the SetupHeader action, keeps
                    // this from repeating on later MainState emissions.
                    _stopsAdapter.submitList(state.getStopsItems()) {
                        if (!state.isHeaderSetup) {
                            val title = requireContext().getString(
                                state.publicTransport.getPublicTransportTitleRes()
                            )
                            // In collapsed mode the sheet keeps extra room the height of the route
                            // number view.
                            setupHeader(
                                title = title,
                                collapsedMode = BaseCardsBottomSheetDialogFragment.CollapsedMode.WithAdditionalSize(
                                    sizePx = bindingShortContent.mainPublicTransportCardShortContentRouteNumber.height,
                                ),
                                backgroundColorRes = BaseR.color.application___buttons_secondary_2,
                            )
                            _viewModel.dispatchAction(SetupHeader)
                        }
                    }

                    // Sends the router a one-element list holding this vehicle's route path id, on
                    // every MainState emission.
                    _router.filterTelemetry(arrayListOf(state.publicTransport.routePathId.unwrap()))
                }

                is AuthState -> {
                    // Hands authorization to the router with the hosting activity.
                    _router.showAuth(requireActivity())
                }

                is GoToAnotherCardState -> {
                    // The view model first goes back to the main state it carries, so a later
                    // delivery of this state does not navigate twice. Then the card is dismissed,
                    // and the result is set on the parent fragment manager under the state's
                    // request key.
                    _viewModel.dispatchAction(BackToMainState(mainState = state.mainState))
                    dismissCard()
                    setFragmentResult(
                        requestKey = state.requestKey,
                        result = _bundler.intoBundle(
                            object : TypeToken<PublicTransportCardResult>() {}.type,
                            state.result,
                            Bundle(),
                        ),
                    )
                }
            }
        }
    }

    /**
     * The request is read again on every resume. Without one, the method logs and returns before
     * resuming the view model or making any subscription.
     */
    override fun onResume() {
        super.onResume()

        val arguments = arguments
        val request = arguments?.let {
            _bundler.fromBundle(
                object : TypeToken<PublicTransportCardRequest>() {}.type,
                it,
            ) as PublicTransportCardRequest?
        }

        if (request == null) {
            Timber.e("Invalid request")
            return
        }

        // Clears any result already stored under this request key on the parent fragment manager,
        // so an old result is not handed to a listener that registers later.
        clearFragmentResult(request.requestKey)

        // Called on every resume with the same request, after the old result is cleared.
        _viewModel.resume(request = request)

        /*--- Events ---*/
        _stopsAdapter.onFirstStopBlockExpandedClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                _viewModel.dispatchAction(ExpandFirstStopBlock)
            })
            .scopedByPause()
        // Each adapter stream is throttled with throttleUserInput and moved to the main thread
        // before it touches the view model or shows a dialog. Every resume makes these
        // subscriptions again and passes each one to scopedByPause.
        _stopsAdapter.onLastStopBlockExpandedClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                _viewModel.dispatchAction(ExpandLastStopBlock)
            })
            .scopedByPause()
        // Opens a full message dialog for the tapped message and does not change the view model
        // state.
        _stopsAdapter.onMessageMoreClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                MainMessageFragment
                    .create(message = it, bundler = _bundler)
                    .show(requireFragmentManager(), null)
            })
            .scopedByPause()
        _stopsAdapter.onMessageExpandedClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                _viewModel.dispatchAction(ExpandMessage)
            })
            .scopedByPause()
        // Reports the analytics event first, then dispatches ClickStop with the stop that was
        // tapped.
        _stopsAdapter.onStopClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { stop ->
                analyticManager.reportEvent("main_public_transport_click_stop")
                _viewModel.dispatchAction(ClickStop(stop))
            })
            .scopedByPause()
        // The button streams come from onThrottledClick, so they skip the separate
        // throttleUserInput step.
        bindingButtons.mainPublicTransportCardFavorite.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                analyticManager.reportEvent("main_public_transport_click_favorite")
                _viewModel.dispatchAction(ClickFavorite)
            })
            .scopedByPause()
        bindingButtons.mainPublicTransportCardRoute.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                analyticManager.reportEvent("main_public_transport_click_route")
                _viewModel.dispatchAction(ClickRoute)
            })
            .scopedByPause()
        // Opens the chat bot through the router and sends no view model action.
        bindingButtons.mainPublicTransportCardReport.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                analyticManager.reportEvent("main_public_transport_click_report")
                _router.showChatBot(requireActivity())
            })
            .scopedByPause()
        // with(...) lets the vote dialog's onResult take this fragment as its receiver. The key
        // must match the one used to open the dialog. Each chosen level becomes a VoteCongestion
        // action.
        with(MainCongestionVoteFragment) { onResult(_requestCodeCongestionVote, _bundler) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                _viewModel.dispatchAction(VoteCongestion(congestionLevel = it))
            })
            .scopedByPause()
    }

    /**
     * On every dismissal, sets an empty Bundle under the fixed key "public_transport_card_closed"
     * on the parent fragment manager, then calls super.
     */
    override fun onDismiss(dialog: DialogInterface) {
        Timber.d("[PublicTransportCard] Sending telemetry card closed event")
        Timber.d("[PublicTransportCard] parentFragmentManager: ${parentFragmentManager.javaClass.simpleName}@${parentFragmentManager.hashCode()}")
        Timber.d("[PublicTransportCard] Request key: public_transport_card_closed")

        parentFragmentManager.setFragmentResult(
            "public_transport_card_closed",
            Bundle(),
        )
        Timber.d("[PublicTransportCard] ✅ Telemetry event sent successfully")

        super.onDismiss(dialog)
    }

    /**
     * create writes the request and onResult decodes results; both use the same Bundler conversion
     * through TypeTokens.
     */
    companion object {
        private const val TAG = "PublicTransportCard"
        /** To subscribe on events use [onResult]. */
        @CheckReturnValue
        fun create(
            requestKey: String,
            id: PublicTransportId,
            bundler: Bundler,
        ): MainPublicTransportCardFragment {
            // Stores the request key and vehicle id in the arguments. onViewCreated and onResume
            // decode them back with the same TypeToken type.
            val fragment = MainPublicTransportCardFragment()
            fragment.arguments = bundler.intoBundle(
                object : TypeToken<PublicTransportCardRequest>() {}.type,
                PublicTransportCardRequest(
                    requestKey = requestKey,
                    publicTransportId = id,
                ),
                Bundle(),
            )
            return fragment
        }

        /**
         * Listens on the receiver's fragment results under the given key and decodes each bundle.
         * Decoding errors go through Exceptions.propagate, and a null result raises a
         * RuntimeException that names the bundle. Either one ends the stream with onError.
         */
        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler,
        ): Observable<PublicTransportCardResult> =
            receiver.onFragmentResult(requestKey)
                .map { bundle ->
                    val result = try {
                        bundler.fromBundle(
                            object : TypeToken<PublicTransportCardResult>() {}.type,
                            bundle,
                        ) as PublicTransportCardResult?
                    } catch (e: Throwable) {
                        throw Exceptions.propagate(e)
                    }
                    result
                        ?: throw RuntimeException("Invalid fragment result (bundle: `$bundle`, expected type: `${PublicTransportCardResult::class}`).")
                }
    }
}
