/*
 * Shows a bottom-sheet card for a booked connector at an electric station. The card has a
 * countdown of the remaining booking time and buttons to get directions, start a charging session
 * or cancel the booking. Creating the card serializes Params into the arguments through the
 * Bundler, and the card reads them back lazily. onCreate marks the station as currently viewed and
 * onDestroy clears that mark. The view model's state drives the screen: Idle triggers a LoadData
 * action, while Main fills three Compose containers and sets up the header once. Events from the
 * view model lead to end-of-booking dialogs, dismissal, or a Result sent to the caller under
 * requestKey, which callers decode through onResult.
 */
package ru.garratra.feature__main.ui.electric_station.booking

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy
import javax.annotation.CheckReturnValue
import kotlinx.coroutines.flow.Flow
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.core.base.showSingle
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.electric_station.AmperageType
import ru.garratra.base.domain.ElectricStationSessionInteractor
import ru.garratra.base.domain.MapSingleModeInteractor
import ru.garratra.base.ui.compose.button.ButtonRegular
import ru.garratra.base.ui.compose.button.ButtonRegularColorsGrey as buttonRegularColorsGrey
import ru.garratra.base.ui.compose.progress.CountDownTimerProgressBar
import ru.garratra.base.ui.compose.theme.MGPTheme
import ru.garratra.base.utils.DialogBuilder
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.setViewTreeObserverOnce
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.electric_station.Connector
import ru.garratra.feature__main.data.model.electric_station.ConnectorStatus
import ru.garratra.feature__main.data.model.electric_station.ElectricStation
import ru.garratra.feature__main.data.model.electric_station.getColors
import ru.garratra.feature__main.ui.electric_station.start_session.ElectricStationStartSessionFragment
import ru.garratra.feature__main.uikit.ConnectorCard
import ru.garratra.feature__main.uikit.ElectricStationStatusInfo
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

/**
 * Bottom-sheet card whose lifetime is tied to one station. It is built only through create, so
 * that its arguments hold a serialized Params.
 */
class ElectricStationBookingCardFragment : BaseCardsBottomSheetDialogFragment() {

    /**
     * Arguments of the card. requestKey is the fragment-result key for answers to the caller, and
     * electricStationData may be null; it is passed unchanged to LoadData as stationData.
     */
    data class Params(
        val requestKey: String,
        val electricStationId: ElectricStationId,
        val electricStationData: ElectricStation?
    )

    /**
     * Outcomes sent to the caller. They are encoded with a TypeToken of Result, so the receiver
     * must decode with the same type, as onResult does.
     */
    sealed class Result {
        data class ShowActiveSessionCard(val stationId: ElectricStationId) : Result()
        data class ShowBuildRouteCard(val address: Address) : Result()
    }

    // Dependencies
    private val _viewModel: ElectricStationBookingCardViewModel by ViewModelLazy(
        ElectricStationBookingCardViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )

    /**
     * Hands the view model's event flow to the base card; the event cases this card reacts to are
     * handled in onEvent.
     */
    override val eventFlow: Flow<BaseEvent>
        get() = _viewModel.event

    private val _bundler by instance<Bundler>()
    private val _electricSessionInteractor by instance<ElectricStationSessionInteractor>()
    private val _analyticsManager by instance<AnalyticManager>()
    /**
     * Null when arguments are missing or decode to null. In that case onCreate skips marking the
     * station, onViewCreated dismisses the card, and both result-sending methods do nothing.
     */
    private val _params by lazy {
        arguments?.let { _bundler.fromBundle(object : TypeToken<Params>() {}.type, it) as Params? }
    }

    private val _mapSingleModeInteractor by instance<MapSingleModeInteractor>()

    // keys
    private val _requestCodeStartSession =
        "${ElectricStationBookingCardFragment::class.qualifiedName}:main__electric_station_start_session"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with the null reset in onDestroy, so the interactor knows which station's card is
        // open.
        _params?.let {
            _electricSessionInteractor.setCurrentlyViewingStation(it.electricStationId)
        }
    }

    /**
     * Keeps the close button from taking the accent colour.
     */
    override var shouldCloseButtonFollowAccentColor: Boolean = false

    /**
     * CloseWithError closes the card the same way as the user closing it, including the dashboard
     * event; unmatched events fall through to the base card.
     */
    override fun onEvent(event: BaseEvent) {
        when (event) {
            is ElectricStationBookingCardEvent.CloseWithError -> dismissAction()
            is ElectricStationBookingCardEvent.ShowBookingCancelled -> showBookingCancelledDialog()
            is ElectricStationBookingCardEvent.ShowBookingExpired -> showBookingExpiredDialog()
            is ElectricStationBookingCardEvent.OpenBuildRouteCard -> showBuildRouteCard(event.address)
            else -> super.onEvent(event)
        }
    }

    private fun showBookingCancelledDialog() {
        val title = getString(R.string.echarger_booking_is_canceled)
        val description = getString(R.string.echarger_see_you_next)

        showBookingEndDialog(title, description)
    }

    private fun showBookingExpiredDialog() {
        val title = getString(R.string.echarger_socket_booking_end)
        val description = getString(R.string.echarger_see_you_next_time)

        showBookingEndDialog(title, description)
    }

    /**
     * Turns single mode off and dismisses this card before posting the result, so the caller
     * receives it with this card already closing. Nothing happens when params are null.
     */
    private fun showBuildRouteCard(address: Address) {
        _params?.let {
            val result: Result = Result.ShowBuildRouteCard(address)
            _mapSingleModeInteractor.singleModeActive = false
            dismissCard()
            setFragmentResult(
                it.requestKey,
                _bundler.intoBundle(object : TypeToken<Result>() {}.type, result, Bundle())
            )
        }
    }

    /**
     * Guards against stacking dialogs when several end-of-booking events arrive. It is set before
     * the dialog shows and cleared only after that dialog closes.
     */
    private var _alertShowing: Boolean = false

    private fun showBookingEndDialog(title: String, description: String) {
        if (!_alertShowing) {
            _alertShowing = true
            DialogBuilder(requireActivity()).showDialog(
                title, description,
                getString(ru.garratra.base.R.string.application___close),
                buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                    // Confirming and dismissing both take the same path, so every way out of the
                    // dialog closes the card.
                    override fun onConfirmClick() = onBookingEndDialogDismiss()
                    override fun onDismiss() = onBookingEndDialogDismiss()
                }
            )
        }
    }

    /**
     * Reports the end-of-booking analytics event and closes the card. It then clears the flag so
     * that a later end event can show a dialog again.
     */
    private fun onBookingEndDialogDismiss() {
        _analyticsManager.reportEvent("ezs_end_book_button")
        dismissAction()
        _alertShowing = false
    }


    /**
     * Unlike the result-sending paths, this also tells the map through cardEvents to close the
     * current card and show the dashboard.
     */
    override fun dismissAction() {
        cardEvents.onNext(MainCardsToMapEvents.CloseCurrentCardWithDashboard)
        dismissCard()
    }

    private fun openStartSession(station: ElectricStation, selectedConnector: Connector) {
        // Opened with a fixed tag through showSingle. Its answer comes back under
        // _requestCodeStartSession and is picked up in onResume.
        ElectricStationStartSessionFragment.newInstance(_requestCodeStartSession, station, selectedConnector, true, _bundler).showSingle(
            parentFragmentManager,
            TAG_START_SESSION_DIALOG
        )

    }

    /**
     * Same order as showBuildRouteCard, dismiss first and then post the result, but single mode is
     * left as it is.
     */
    private fun showActiveSessionCard(stationId: ElectricStationId) {
        _params?.let {
            val result: Result = Result.ShowActiveSessionCard(stationId)
            dismissCard()
            setFragmentResult(
                it.requestKey,
                _bundler.intoBundle(object : TypeToken<Result>() {}.type, result, Bundle())
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // Subscribes again on every resume and is scoped by scopedByPause. Results are observed on
        // the main thread because the handler dismisses the card and posts a fragment result. A
        // start-session result replaces this card with the active-session card for the station id
        // it carries.
        ElectricStationStartSessionFragment.onResult(this, _requestCodeStartSession, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { showActiveSessionCard(it.electricStationId) }
            .scopedByPause()
    }

    /**
     * Set only after setupHeader runs, so later Main states redraw the content without rebuilding
     * the header.
     */
    private var _headerSetupComplete = false

    override fun onDestroy() {
        _electricSessionInteractor.setCurrentlyViewingStation(null)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without params there is no station to load and no key to answer on, so the card logs the
        // error and closes.
        if (_params == null) {
            Timber.e("Invalid request")
            dismissCard()
            return
        }

        // Cannot throw here because the lazy value was checked for null just above and does not
        // change.
        val concreteParams = requireNotNull(_params)

        // The three bindings are created once, before the state is collected, so each Main state
        // replaces the content of the same containers.
        val buildingHeaderContentBinding = createShortContentComposeBinding()
        val buildingMainContentBinding = createMainContentComposeBinding()
        val buildingBottomContentBinding = createButtonsComposeBinding()

        _viewModel.state.collectOnUi { state ->
            when (state) {
                is ElectricStationBookingCardState.Idle -> {
                    // Idle means nothing is loaded yet. The view model is asked to load using the
                    // id and any station data passed in.
                    _viewModel.dispatchAction(
                        ElectricStationBookingCardAction.LoadData(
                            stationId = concreteParams.electricStationId,
                            stationData = concreteParams.electricStationData
                        )
                    )
                }

                is ElectricStationBookingCardState.Main -> {
                    buildingHeaderContentBinding.root.setContent {
                        MGPTheme {
                            ShortContent(state)
                        }
                    }
                    buildingMainContentBinding.container.setContent {
                        MGPTheme {
                            MainContent(state)
                        }
                    }
                    buildingBottomContentBinding.root.setContent {
                        MGPTheme {
                            ActionButtons(state)
                        }
                    }

                    // Header setup waits for one layout pass so that the header root has a
                    // measured height, which becomes the collapsed extra size. The half-expanded
                    // height is 260 dp converted to pixels.
                    if (!_headerSetupComplete) {
                        buildingHeaderContentBinding.root.setViewTreeObserverOnce {
                            setupHeader(
                                title = "${getString(R.string.echarger_station_number)}${state.electricSession.stationSideNumber}",
                                subtitle = getString(R.string.echarger_card_title),
                                initCardMode = InitCardMode.HalfExpanded,
                                halfExpandedMode = HalfExpandedMode.Exactly(requireContext().dpToPx(260f)),
                                collapsedMode = CollapsedMode.WithAdditionalSize(
                                    buildingHeaderContentBinding.root.height
                                ),
                                backgroundColorRes = ru.garratra.core__android.R.color.application___white,
                                titleTextColorRes = when (state.electricSession.amperageType) {
                                    // The title colour follows the amperage type, with separate
                                    // colours for AC and DC.
                                    AmperageType.AC -> R.color.main__electric_station_card_ac___title_color
                                    AmperageType.DC -> R.color.main__electric_station_card_dc___title_color
                                },
                            )
                            _headerSetupComplete = true
                        }
                    }
                }
            }
        }
    }


    @Composable
    internal fun ShortContent(main: ElectricStationBookingCardState.Main) {
        // Compact status line: amperage type and maximum station power.
        ElectricStationStatusInfo(
            amperageType = main.electricSession.amperageType,
            power = main.electricSession.stationMaxPower,
        )
    }


    @Composable
    internal fun MainContent(main: ElectricStationBookingCardState.Main) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 20.dp,
                    bottom = 24.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The booked connector is always drawn as available and unselected. When the sticker
            // id is null, an empty string is passed instead.
            ConnectorCard(
                modifier = Modifier.fillMaxWidth(),
                stickerId = main.electricSession.connectorStickerId ?: "",
                status = ConnectorStatus.AVAILABLE,
                selected = false,
                colors = main.electricSession.amperageType.getColors(),
                types = main.electricSession.connectorSocketTypes,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Counts down the booking. For example, a 15-minute booking with 5 minutes left passes
            // totalBookMillis 900000 and remainBookMillis 300000; the fill colour comes from the
            // amperage palette.
            CountDownTimerProgressBar(
                text = stringResource(R.string.echarger_connector_booked),
                totalTimeMillis = main.totalBookMillis,
                millisInFuture = main.remainBookMillis,
                fillColor = main.electricSession.amperageType.getColors().control,
            )

            Spacer(modifier = Modifier.height(64.dp))
        }
    }

    @Composable
    internal fun ActionButtons(main: ElectricStationBookingCardState.Main) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Disabled while a cancellation is in progress so directions cannot be requested
            // mid-cancel.
            ButtonRegular(
                modifier = Modifier.width(48.dp),
                enabled = !main.isCancelling,
                colors = buttonRegularColorsGrey,
                contentPadding = PaddingValues(12.dp),
                icon = {
                    Image(
                        painter = painterResource(id = R.drawable.main__action_ic_directions_40),
                        contentDescription = null,
                    )
                },
            ) {
                _viewModel.dispatchAction(ElectricStationBookingCardAction.GetDirections)
            }

            Spacer(modifier = Modifier.width(8.dp))

            // Opens the start-session dialog with the station and connector held in the current
            // Main state.
            ButtonRegular(
                modifier = Modifier
                    .weight(1f),
                text = stringResource(id = R.string.echarger_start),
            ) {
                openStartSession(main.stationData, main.selectedConnector)
            }

            Spacer(modifier = Modifier.width(8.dp))

            // Shows a loading state while cancelling and reports the analytics event before
            // dispatching CancelBooking.
            ButtonRegular(
                modifier = Modifier
                    .weight(1f),
                text = stringResource(id = ru.garratra.base.R.string.application___cancel_action),
                isLoading = main.isCancelling,
                colors = buttonRegularColorsGrey,
            ) {
                _analyticsManager.reportEvent("ezs_cancel_book_button")
                _viewModel.dispatchAction(ElectricStationBookingCardAction.CancelBooking)
            }
        }
    }

    companion object {
        /**
         * Builds the card with Params serialized into its arguments. The returned fragment must
         * still be shown by the caller.
         */
        @CheckReturnValue
        fun create(
            requestKey: String,
            electricStationId: ElectricStationId,
            electricStationData: ElectricStation?,
            bundler: Bundler
        ): ElectricStationBookingCardFragment {
            val fragment = ElectricStationBookingCardFragment()
            fragment.arguments = bundler.intoBundle(
                object : TypeToken<Params>() {}.type,
                Params(
                    requestKey,
                    electricStationId,
                    electricStationData
                ),
                Bundle()
            )

            return fragment
        }

        @CheckReturnValue
        fun onResult(receiver: Fragment, requestKey: String, bundler: Bundler): Observable<Result> =
            receiver.onFragmentResult(requestKey)
                .map { bundle ->
                    val result = try {
                        bundler.fromBundle(object : TypeToken<Result>() {}.type, bundle) as Result?
                    } catch (e: Throwable) {
                        throw Exceptions.propagate(e)
                    }
                    result
                        ?: throw RuntimeException(
                            "Invalid fragment result (bundle: `$bundle`, expected type: `${Result::class}`)."
                        )
                }

        /**
         * Tag passed to showSingle for the start-session dialog.
         */
        private const val TAG_START_SESSION_DIALOG: String = "electric_station_session_start"
    }
}
