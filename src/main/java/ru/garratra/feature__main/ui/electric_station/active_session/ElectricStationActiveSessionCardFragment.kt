/*
 * Shows an electric station charging session as a bottom-sheet card, drawing its content with
 * Compose inside three view-backed containers. Data flows in one direction: the view model's state
 * is collected in onViewCreated, an Idle state asks it to load, an Error state closes the card,
 * and each loaded state redraws the content and, if the kind of state changed, reconfigures the
 * sheet header once the next layout pass has measured the short content. One-off view model events
 * go through eventFlow to onEvent, which either opens the ended-session dialog or hands a route
 * request back to the caller as a fragment result. The companion's create and onResult are meant
 * to be used as a pair with the same request key and Bundler, since Params and Result travel as
 * bundles.
 */
package ru.garratra.feature__main.ui.electric_station.active_session

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import io.reactivex.Observable
import javax.annotation.CheckReturnValue
import kotlinx.coroutines.flow.Flow
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.core.base.showSingle
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.electric_station.AmperageType
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.base.domain.ElectricStationSessionInteractor
import ru.garratra.base.domain.MapSingleModeInteractor
import ru.garratra.base.ui.compose.banner.NotificationBanner
import ru.garratra.base.ui.compose.button.ButtonRegular
import ru.garratra.base.ui.compose.button.ButtonRegularColorsGrey as buttonRegularColorsGrey
import ru.garratra.base.ui.compose.common.Separator
import ru.garratra.base.ui.compose.progress.HorizontalProgressBar
import ru.garratra.base.ui.compose.theme.Denim as denim
import ru.garratra.base.ui.compose.theme.GreyDark as greyDark
import ru.garratra.base.ui.compose.theme.InterMedium14 as interMedium14
import ru.garratra.base.ui.compose.theme.InterMedium15 as interMedium15
import ru.garratra.base.ui.compose.theme.InterMedium18 as interMedium18
import ru.garratra.base.ui.compose.theme.InterSemiBold28 as interSemiBold28
import ru.garratra.base.ui.compose.theme.Onahau as onahau
import ru.garratra.base.utils.format.NumberFormatter
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.Percentage
import ru.garratra.core.Space
import ru.garratra.core__android.di.parametersOf
import ru.garratra.core__android.di.viewModels
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.setViewTreeObserverOnce
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment.CollapsedMode
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment.HalfExpandedMode
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment.InitCardMode
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.electric_station.ConnectorStatus
import ru.garratra.feature__main.data.model.electric_station.getColors
import ru.garratra.feature__main.databinding.MainCardComposeContainerBinding
import ru.garratra.feature__main.databinding.MainCardComposeContainerScrollableBinding
import ru.garratra.feature__main.ui.electric_station.ended_session.ElectricStationEndedSessionFragment
import ru.garratra.feature__main.uikit.ConnectorCard
import ru.garratra.feature__main.uikit.ElectricStationStatusInfo
import ru.garratra.utils.bundler.Bundler

class ElectricStationActiveSessionCardFragment : BaseCardsBottomSheetDialogFragment(), DIAware {
    /**
     * Dependencies come from the Kodein container, so the fragment must be attached to a DI-aware
     * context before any of these is first read.
     */
    private val _bundler: Bundler by instance()
    private val _electricSessionInteractor: ElectricStationSessionInteractor by instance()
    private val _analyticsManager: AnalyticManager by instance()
    private val _mapSingleModeInteractor: MapSingleModeInteractor by instance()

    /**
     * Decoded lazily from the arguments written by create; the first read in onCreate throws if
     * the fragment was built some other way or the bundle does not decode into Params.
     */
    private val _params: Params by lazy { requireNotNull(_bundler.fromBundle<Params>(requireNotNull(arguments))) }
    /**
     * The view model is created with the station id from the arguments, so each card instance is
     * tied to one station.
     */
    private val _viewModel: ElectricStationActiveSessionCardViewModel by viewModels {
        parametersOf(_params.electricStationId)
    }

    override var shouldCloseButtonFollowAccentColor: Boolean = false
    override val wrapContent: Boolean = true

    /**
     * View model events are exposed to the base class here, and onEvent handles the two
     * card-specific ones.
     */
    override val eventFlow: Flow<BaseEvent>
        get() = _viewModel.event

    /**
     * Null until a header is first applied, so the first loaded state always sets up the header;
     * later states reapply it only when their HeaderType differs.
     */
    private var lastAppliedHeaderType: HeaderType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Marks this station as the one being viewed before the base setup runs; onDestroy clears
        // it again with null, so the two calls bracket the fragment's whole lifetime.
        _electricSessionInteractor.setCurrentlyViewingStation(_params.electricStationId)
        super.onCreate(savedInstanceState)
    }

    /**
     * Handles the session-end and route events here and passes every other event to the base class
     * unchanged.
     */
    override fun onEvent(event: BaseEvent) {
        when (event) {
            is ElectricStationActiveSessionCardEvent.ShowChargingEnd -> showSessionEndedDialog(event.electricSession)
            is ElectricStationActiveSessionCardEvent.OpenBuildRouteCard -> showBuildRouteCard(event.address)
            else -> super.onEvent(event)
        }
    }

    /**
     * Tells the map through cardEvents to close this card together with the dashboard, then
     * dismisses the card itself; the Error state also comes through here.
     */
    override fun dismissAction() {
        cardEvents.onNext(MainCardsToMapEvents.CloseCurrentCardWithDashboard)
        dismissCard()
    }

    private fun showSessionEndedDialog(electricSession: ElectricStationSession) {
        // The dialog goes through the parent fragment manager under a fixed tag rather than being
        // a child of this card, which is dismissed immediately afterwards.
        ElectricStationEndedSessionFragment.newInstance(electricSession, _bundler)
            .showSingle(parentFragmentManager, TAG_ENDED_SESSION_DIALOG)

        // Leaves the map's single mode before closing, as the route path also does.
        _mapSingleModeInteractor.singleModeActive = false
        dismissCard()
    }

    /**
     * Unlike dismissAction, this path sends no cardEvents; the caller learns about the route
     * request only through the fragment result posted under the request key from Params.
     */
    private fun showBuildRouteCard(address: Address) {
        val result: Result = Result.ShowBuildRouteCard(address)

        _mapSingleModeInteractor.singleModeActive = false
        dismissCard()

        // Read on the other side by onResult with the same request key, which decodes the bundle
        // back into a Result.
        setFragmentResult(_params.requestKey, _bundler.intoBundle(result))
    }

    override fun onDestroy() {
        _electricSessionInteractor.setCurrentlyViewingStation(null)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets the sheet container size itself to its Compose content instead of a fixed height.
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetContainer.updateLayoutParams<ViewGroup.LayoutParams> {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // The short content is also the view whose measured height sets the collapsed size in
        // applyHeaderType.
        val shortContent: MainCardComposeContainerBinding = createShortContentComposeBinding()
        val mainContent: MainCardComposeContainerScrollableBinding = createMainContentComposeBinding()
        val actionButtons: MainCardComposeContainerBinding = createButtonsComposeBinding()

        // Every state emission is handled here; the content composables are replaced on each
        // loaded state rather than kept and updated.
        _viewModel.state.collectOnUi { state: ElectricStationActiveSessionCardState ->
            when (state) {
                is ElectricStationActiveSessionCardState.Idle -> {
                    // Idle is the view model's starting point, so the first collection triggers
                    // the data load.
                    _viewModel.dispatchAction(ElectricStationActiveSessionCardAction.LoadData)
                }

                is ElectricStationActiveSessionCardState.Error -> {
                    dismissAction()
                }

                is ActiveSessionLoaded -> {
                    hideShimmer()

                    // Only the Charging state shows the short station info and the action buttons,
                    // and both are rebuilt with that state each time.
                    when (state) {
                        is ActiveSessionLoaded.Charging -> {
                            shortContent.root.isVisible = true
                            actionButtons.root.isVisible = true

                            shortContent.root.setContent {
                                ShortContent(state)
                            }

                            actionButtons.root.setContent {
                                ActionButtons(state)
                            }
                        }

                        is ActiveSessionLoaded.Activating,
                        is ActiveSessionLoaded.WaitingForConnect -> {
                            // Before charging starts, the pre-charge states hide both containers
                            // and only the main content stays visible.
                            shortContent.root.isVisible = false
                            actionButtons.root.isVisible = false
                        }
                    }

                    // Main content is set for every loaded state, because MainContent itself
                    // branches on the subtype.
                    mainContent.container.setContent {
                        MainContent(state)
                    }

                    val type: HeaderType = state.toHeaderType()

                    // The header is reconfigured only when the kind of state changes, so repeated
                    // Charging updates such as new percent or cost leave the sheet position alone.
                    if (lastAppliedHeaderType != type) {
                        // Deferred until after the next layout so shortContent.root.height
                        // reflects the visibility just set; the type is recorded only when this
                        // callback runs.
                        shortContent.root.setViewTreeObserverOnce {
                            applyHeaderType(type, state.electricSession, shortContent)

                            lastAppliedHeaderType = type
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the session's amperage type and the station's maximum power with the status line
     * turned off.
     */
    @Composable
    internal fun ShortContent(loaded: ActiveSessionLoaded) {
        ElectricStationStatusInfo(
            amperageType = loaded.electricSession.amperageType,
            power = loaded.electricSession.stationMaxPower,
            showStatus = false,
        )
    }

    /**
     * Draws the connector card and then either the waiting UI for the two pre-charge states or the
     * charging details for Charging.
     */
    @Composable
    internal fun MainContent(loaded: ActiveSessionLoaded) {
        val isActivating: Boolean = loaded is ActiveSessionLoaded.Activating
        val isWaitingForConnect: Boolean = loaded is ActiveSessionLoaded.WaitingForConnect
        val isActiveSession: Boolean = loaded is ActiveSessionLoaded.Charging

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The connector is always shown as available and unselected; a null sticker id becomes
            // an empty string, the price flag is set before charging and the active flag only
            // while charging.
            ConnectorCard(
                modifier = Modifier.fillMaxWidth(),
                stickerId = loaded.electricSession.connectorStickerId.orEmpty(),
                status = ConnectorStatus.AVAILABLE,
                selected = false,
                colors = loaded.electricSession.amperageType.getColors(),
                types = loaded.electricSession.connectorSocketTypes,
                isPriced = isActivating || isWaitingForConnect,
                isActive = isActiveSession
            )

            Spacer(Modifier.height(16.dp))

            // In both pre-charge states an indeterminate bar is shown, followed by a wait text for
            // Activating or the no-car banner for WaitingForConnect.
            if (isActivating || isWaitingForConnect) {
                ActivatingIndicator(Modifier.fillMaxWidth())

                Spacer(Modifier.height(16.dp))

                if (isActivating) {
                    Text(
                        text = stringResource(R.string.echarger_please_wait),
                        style = interMedium14,
                    )
                } else {
                    NotificationBanner(message = stringResource(R.string.echarger_no_car_message))
                }
            } else if (loaded is ActiveSessionLoaded.Charging) {
                // A null stopChargeStatePercent draws the bar in its no-value style with no
                // percent label.
                ChargingProgress(value = loaded.electricSession.stopChargeStatePercent)

                Spacer(Modifier.height(16.dp))

                // Потребленное количество энергии
                run {
                    // A null energy is shown as 0; the text is the formatted amount, a space and
                    // the kWh unit string.
                    DetailsInfoRow(
                        label = stringResource(R.string.echarger_charged_amount),
                        target = NumberFormatter.formatAmount(loaded.electricSession.energy ?: 0.0) + String.Space +
                            stringResource(ru.garratra.base.R.string.application___kw_hour)
                    )
                }

                Spacer(Modifier.height(16.dp))

                // Продолжительность сессии
                run {
                    // Duration is multiplied by 1000 to get milliseconds, so 5400 becomes
                    // 5,400,000 ms; null is treated as 0.
                    DetailsInfoRow(
                        label = stringResource(R.string.echarger_duration),
                        target = NumberFormatter.formatDurationHoursAndMinutes(
                            context = LocalContext.current,
                            millis = ((loaded.electricSession.duration) ?: 0) * 1000L
                        )
                    )
                }

                Spacer(Modifier.height(16.dp))

                Separator()

                Spacer(Modifier.height(16.dp))

                // Стоимость
                run {
                    // A missing cost or null rubles is shown as 0.0; the price uses larger label
                    // and value styles than the other rows.
                    DetailsInfoRow(
                        label = stringResource(R.string.echarger_connector_price),
                        target = NumberFormatter.formatPriceWithRouble(loaded.electricSession.cost?.rubles ?: 0.0),
                        labelStyle = interMedium18,
                        targetStyle = interSemiBold28,
                    )
                }

                Spacer(Modifier.height(64.dp))
            }
        }
    }

    /**
     * No progress value is passed, so the Material3 indicator runs indeterminate; the clip rounds
     * its 12dp height with 10dp corners.
     */
    @Composable
    private fun ActivatingIndicator(modifier: Modifier = Modifier) {
        LinearProgressIndicator(
            modifier = modifier
                .height(12.dp)
                .clip(shape = RoundedCornerShape(10.dp)),
            color = denim, // progress color
            trackColor = onahau,
            strokeCap = StrokeCap.Round
        )
    }

    /**
     * Draws a bordered bar filled to the given percent with evenly spaced ticks and a percent
     * label; the default of 100.0 fills the bar.
     */
    @Composable
    private fun ChargingProgress(
        modifier: Modifier = Modifier,
        value: Double? = 100.0
    ) {
        // A null value switches to a fully filled bar in the light colour with dark ticks and
        // hides the label.
        val hasValue: Boolean = value != null

        val progressColor: Color = if (hasValue) denim else onahau
        val dividerColor: Color = if (hasValue) onahau else denim

        Box(
            modifier = modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Percent is turned into a fraction, so 65.0 fills 0.65 of the width; without a value
            // the bar is filled completely.
            HorizontalProgressBar(
                modifier = Modifier.fillMaxWidth(),
                percentage = if (hasValue) value!! / 100 else 1.0,
                fillColor = progressColor,
                borderColor = denim,
                borderWidth = 1.dp
            )

            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Nine ticks are spread evenly across the bar; only index 4, the middle of indexes
                // 0 to 8, is drawn taller at 36dp instead of 16dp.
                repeat(CHARGING_PROGRESS_INDICATORS_COUNT) {
                    val isMedian: Boolean = it == CHARGING_PROGRESS_MEDIAN_INDEX
                    Box(
                        modifier = Modifier
                            .height(if (isMedian) 36.dp else 16.dp)
                            .width(1.dp)
                            .background(
                                color = dividerColor,
                                shape = RoundedCornerShape(2.dp)
                            )
                    )
                }
            }

            if (hasValue) {
                // The label sits at the bar's right end on a rounded light background, e.g. 65.0
                // shows the glyph and the formatted amount followed by the percent sign.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .align(Alignment.CenterEnd)
                        .wrapContentWidth()
                        .background(
                            color = onahau,
                            shape = RoundedCornerShape(10.dp)
                        )
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painterResource(R.drawable.ic_charge_glyph),
                        null,
                        colorFilter = ColorFilter.tint(denim)
                    )

                    Spacer(Modifier.width(4.dp))

                    Text(
                        text = NumberFormatter.formatAmount(value) + String.Percentage,
                        color = denim,
                        style = interMedium14,
                    )
                }
            }
        }
    }

    /**
     * The label takes all remaining width through its weight, which pushes the value text to the
     * right edge at its natural width.
     */
    @Composable
    private fun DetailsInfoRow(
        modifier: Modifier = Modifier,
        label: String,
        target: String,
        labelStyle: TextStyle = interMedium15,
        targetStyle: TextStyle = interMedium15,
    ) {
        Row(
            modifier = modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = label,
                color = greyDark,
                style = labelStyle
            )

            Spacer(Modifier.width(8.dp))

            Text(
                text = target,
                color = greyDark,
                style = targetStyle
            )
        }
    }

    /**
     * The route button dispatches GetDirections; the stop button shows a loading state while
     * sessionStopInProgress is true.
     */
    @Composable
    internal fun ActionButtons(charging: ActiveSessionLoaded.Charging) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Кнопка перехода в навигатор
            ButtonRegular(
                modifier = Modifier.width(48.dp),
                icon = {
                    Icon(
                        painter = painterResource(R.drawable.ic_route),
                        contentDescription = null
                    )
                },
                colors = buttonRegularColorsGrey,
                contentPadding = PaddingValues(12.dp),
            ) {
                _viewModel.dispatchAction(ElectricStationActiveSessionCardAction.GetDirections)
            }

            Spacer(Modifier.width(8.dp))

            ButtonRegular(
                modifier = Modifier
                    .weight(1f),
                text = stringResource(R.string.echarger_stop_session),
                isLoading = charging.sessionStopInProgress
            ) {
                // The analytics event is reported before the stop action is dispatched, on every
                // tap.
                _analyticsManager.reportEvent("ezs_end_button")
                _viewModel.dispatchAction(ElectricStationActiveSessionCardAction.StopSession)
            }
        }
    }

    /**
     * Maps each loaded subtype to one header kind, so header changes can be detected without
     * comparing whole states.
     */
    private enum class HeaderType {
        ACTIVATION,
        CONNECT_CAR,
        CHARGING
    }

    private fun ActiveSessionLoaded.toHeaderType(): HeaderType {
        // The when has no else branch, so adding a new ActiveSessionLoaded subtype fails to
        // compile until it is mapped here.
        return when (this) {
            is ActiveSessionLoaded.Activating -> HeaderType.ACTIVATION
            is ActiveSessionLoaded.WaitingForConnect -> HeaderType.CONNECT_CAR
            is ActiveSessionLoaded.Charging -> HeaderType.CHARGING
        }
    }

    /**
     * All three kinds open half-expanded; the pre-charge kinds use a 260dp half-expanded height
     * and charging uses 300dp, and the collapsed size adds the short content's measured height in
     * pixels.
     */
    private fun applyHeaderType(
        headerType: HeaderType,
        electricStationSession: ElectricStationSession,
        shortContent: MainCardComposeContainerBinding,
    ) {
        when (headerType) {
            HeaderType.ACTIVATION -> {
                setupHeader(
                    title = getString(R.string.echarger_activation),
                    initCardMode = InitCardMode.HalfExpanded,
                    halfExpandedMode = HalfExpandedMode.Exactly(requireContext().dpToPx(260f)),
                    collapsedMode = CollapsedMode.WithAdditionalSize(
                        sizePx = shortContent.root.height
                    )
                )
            }

            HeaderType.CONNECT_CAR -> {
                setupHeader(
                    title = getString(R.string.echarger_no_car_title),
                    initCardMode = InitCardMode.HalfExpanded,
                    halfExpandedMode = HalfExpandedMode.Exactly(requireContext().dpToPx(260f)),
                    collapsedMode = CollapsedMode.WithAdditionalSize(
                        sizePx = shortContent.root.height
                    )
                )
            }

            HeaderType.CHARGING -> {
                setupHeader(
                    title = getString(R.string.echarger_station_number) + electricStationSession.stationSideNumber,
                    subtitle = getString(R.string.echarger_card_title),
                    initCardMode = InitCardMode.HalfExpanded,
                    halfExpandedMode = HalfExpandedMode.Exactly(requireContext().dpToPx(300f)),
                    collapsedMode = CollapsedMode.WithAdditionalSize(
                        sizePx = shortContent.root.height
                    )
                )
            }
        }
    }

    /**
     * The only result a caller can receive is the route request carrying the station address.
     */
    sealed class Result {
        data class ShowBuildRouteCard(val address: Address) : Result()
    }

    /**
     * Written into the arguments by create and read back lazily through _params; the request key
     * is also the key used for the fragment result.
     */
    data class Params(
        val requestKey: String,
        val electricStationId: ElectricStationId
    )

    companion object {
        /**
         * The tick count and middle index must agree: index 4 is the centre only while there are
         * nine ticks.
         */
        private const val CHARGING_PROGRESS_INDICATORS_COUNT = 9
        private const val CHARGING_PROGRESS_MEDIAN_INDEX = 4
        /**
         * Fixed tag passed to showSingle for the ended-session dialog.
         */
        private const val TAG_ENDED_SESSION_DIALOG = "ended-session-dialog"

        @CheckReturnValue
        fun create(
            requestKey: String,
            electricStationId: ElectricStationId,
            bundler: Bundler
        ): ElectricStationActiveSessionCardFragment {
            // Params are packed with the given Bundler, so the injected Bundler must be able to
            // read this bundle back in _params.
            return ElectricStationActiveSessionCardFragment().apply {
                arguments = Params(requestKey, electricStationId)
                    .run(bundler::intoBundle)
            }
        }

        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler
        ): Observable<Result> {
            // Each fragment result under the request key is decoded into a Result with the given
            // Bundler; the returned Observable has to be subscribed for anything to arrive.
            return receiver.onFragmentResult(requestKey)
                .map { it: Bundle -> bundler.fromBundle<Result>(it) }
        }
    }
}
