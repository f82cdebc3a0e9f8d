/*
 * Shows a bottom sheet where the user picks when a charge should stop and, for some connectors, a
 * payment method, and then asks the view model to start a charging session on the chosen
 * connector. The caller's station, connector, request key and booking flag go in as a Params
 * object that the Bundler writes into the arguments; newInstance writes it and onViewCreated and
 * the lazy _params read it back. Each view-model state replaces the content of three Compose
 * containers, user taps go back to the view model as actions, and view-model events come in
 * through onEvent. The completion-conditions picker reports back through a fragment result that is
 * subscribed to on each onResume. When the view model emits ShowSessionCard, the fragment
 * publishes a Result under the caller's key and closes; callers read that Result through onResult.
 */
package ru.garratra.feature__main.ui.electric_station.start_session

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.Flow
import org.kodein.di.instance
import javax.annotation.CheckReturnValue
import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.core.base.showSingle
import ru.garratra.base.data.model.electric_station.ChargeMode
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.router.Router
import ru.garratra.base.ui.compose.button.ButtonRegular
import ru.garratra.base.ui.compose.common.Separator
import ru.garratra.base.ui.compose.extensions.escapePadding
import ru.garratra.base.ui.compose.payment.PaymentMethodMenu
import ru.garratra.base.ui.compose.theme.MGPTheme as AppMaterialTheme
import ru.garratra.base.ui.compose.theme.GreyDark
import ru.garratra.base.ui.compose.theme.GreyRegular
import ru.garratra.base.ui.compose.theme.InterMedium18
import ru.garratra.base.utils.format.NumberFormatter
import ru.garratra.core.ShortDash
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.price.Price
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.view_model.fragmentViewModel
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.electric_station.ChargingCompletionCondition
import ru.garratra.feature__main.data.model.electric_station.Connector
import ru.garratra.feature__main.data.model.electric_station.ElectricStation
import ru.garratra.feature__main.databinding.MainCardViewComposeScrollableBinding
import ru.garratra.feature__main.ui.electric_station.completion_conditions.ChargingCompletionConditionsFragment
import ru.garratra.feature__main.ui.electric_station.tools.ElectricStationSessionErrorDialogHelper
import ru.garratra.feature__main.uikit.ConnectorCard
import ru.garratra.feature__main.uikit.MoscowMapCardTopContent
import ru.garratra.feature__main.data.model.electric_station.getColors
import ru.garratra.utils.bundler.Bundler

class ElectricStationStartSessionFragment : BaseBottomSheetDialogFragment() {
    companion object {
        private const val TAG_CHARGING_COMPLETION_CONDITIONS = "charging-completion-conditions"
        private const val TAG_DEBT_PAY = "electric_station_debt_pay"

        /**
         * Turns every fragment result posted under requestKey into a Result. If a bundle cannot be
         * decoded, requireNotNull throws inside map, so the stream ends with an error instead of
         * emitting null.
         */
        @CheckReturnValue
        fun onResult(receiver: Fragment, requestKey: String, bundler: Bundler): Observable<Result> {
            return receiver.onFragmentResult(requestKey).map { requireNotNull(bundler.fromBundle<Result>(Result::class.java, it)) }
        }

        /**
         * Packs the inputs into Params and stores them as the fragment arguments, so they come
         * back when the fragment is recreated. isBooked only affects analytics and what is passed
         * to StartSession.
         */
        fun newInstance(
            requestCode: String,
            electricStation: ElectricStation,
            selectedConnector: Connector,
            isBooked: Boolean = false,
            bundler: Bundler
        ): ElectricStationStartSessionFragment {
            return ElectricStationStartSessionFragment().apply {
                val params = Params(
                    requestCode = requestCode,
                    electricStation = electricStation,
                    selectedConnector = selectedConnector,
                    isBooked = isBooked
                )
                arguments = bundler.intoBundle(Params::class.java, params, Bundle())
            }
        }
    }

    /**
     * Holds the screen state and receives every user action; its events come back through
     * eventFlow.
     */
    private val _viewModel: ElectricStationStartSessionViewModel by fragmentViewModel()

    /**
     * Assigned in onCreateView, so it can only be read after that call.
     */
    private var _binding: MainCardViewComposeScrollableBinding by onDestroyNullable()
    /**
     * Gives the base class the view model's event stream; the events are handled in onEvent below.
     */
    override val eventFlow: Flow<BaseEvent> get() = _viewModel.event
    private val _bundler: Bundler by instance()
    private val _router: Router by instance()
    private val _paymentManager: PaymentManager by instance()
    private val _analyticsManager: AnalyticManager by instance()

    /**
     * Decodes the arguments the first time it is read and throws if they are missing or cannot be
     * decoded. onViewCreated decodes them separately and dismisses in that case, so this is read
     * only when an event arrives.
     */
    private val _params: Params by lazy {
        requireNotNull(_bundler.fromBundle<Params>(Params::class.java, requireNotNull(arguments)))
    }
    /**
     * Both keys begin with this class's qualified name, so a result from a child dialog cannot be
     * confused with another screen's result under the same suffix.
     */
    private val _requestCodeChargingCompletionConditions = "${ElectricStationStartSessionFragment::class.qualifiedName}:main__charging_completion_conditions"
    private val _requestCodeDebtPay = "${ElectricStationStartSessionFragment::class.qualifiedName}:electric_station_profile_debt_pay"

    override fun getTheme(): Int {
        return ru.garratra.base.R.style.Application_BottomSheet_NewDesign
    }

    /**
     * The base dialog is treated as a BottomSheetDialog so the sheet can open expanded.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            (this as BottomSheetDialog).applyDefaultExpanded()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = MainCardViewComposeScrollableBinding.inflate(inflater, container, false)
        return _binding.root
    }

    /**
     * Shows the picker on the parent fragment manager under a fixed tag. Its choice does not come
     * back here directly; it arrives through the onResume subscription under
     * _requestCodeChargingCompletionConditions.
     */
    private fun openCompletionConditionsPicker(params: Params) {
        ChargingCompletionConditionsFragment.newInstance(_requestCodeChargingCompletionConditions,
            params.electricStation,
            params.selectedConnector,
            _bundler)
            .showSingle(parentFragmentManager, TAG_CHARGING_COMPLETION_CONDITIONS)
    }

    /**
     * Hands the debt amount to the router, which shows the payment dialog under TAG_DEBT_PAY with
     * _requestCodeDebtPay as its result key.
     */
    private fun showPayDebtDialog(amount: Price) {
        _router.showElectricStationDebtPay(
            parentFragmentManager,
            TAG_DEBT_PAY,
            _requestCodeDebtPay,
            amount
        )
    }

    /**
     * Handles the three events specific to this screen and passes every other event to the base
     * class.
     */
    override fun onEvent(event: BaseEvent) {
        when (event) {
            is ElectricStationStartSessionEvent.OpenPayDebt -> showPayDebtDialog(event.amount)
            is ElectricStationStartSessionEvent.ShowSessionError -> ElectricStationSessionErrorDialogHelper.show(
                this.requireContext(), event.message, event.retryAction
            )
            is ElectricStationStartSessionEvent.ShowSessionCard -> {
                // The result is set before dismiss, so the caller receives the new session even
                // though this sheet closes right afterwards.
                setFragmentResult(
                    _params.requestCode, _bundler.intoBundle(Result::class.java, Result(
                        electricStationId = event.station.stationId, electricSession = event.session
                    ), Bundle())
                )
                dismiss()
            }
            else -> super.onEvent(event)
        }
    }

    /**
     * The subscription is made again on every resume and handed to scopedByPause. Each picked
     * condition is moved to the main thread and sent to the view model together with the
     * approximate price the picker worked out.
     */
    override fun onResume() {
        super.onResume()
        ChargingCompletionConditionsFragment
            .onResult(
                this, _requestCodeChargingCompletionConditions, _bundler
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { result ->
                _viewModel.dispatchAction(ElectricStationStartSessionAction.SelectCompletionCondition(
                    result.condition, result.approximatePrice
                ))
            })
            .scopedByPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the arguments without throwing; if they cannot be decoded, the sheet closes before
        // any content is set.
        val params = arguments?.let { _bundler.fromBundle<Params>(Params::class.java, it) }
        if (params == null) {
            dismiss()
            return
        }

        // The top card depends only on Params, so it is set once rather than on each state. Its
        // sticker-select callback does nothing, and the close action dismisses the sheet.
        _binding.topContainer.setContent {
            AppMaterialTheme {
                MoscowMapCardTopContent(selectedStickStickerId = params.selectedConnector.stickerId,
                    electricStations = listOf(params.electricStation),
                    amperageType = params.electricStation.amperageType,
                    selectStickerAction = {},
                    closeAction = { dismiss() })
            }
        }

        // Every state emission calls setContent again on both containers, so the scrolling part
        // and the button always reflect the latest state.
        _viewModel.state.collectOnUi { state ->
            _binding.scrollableContainer.setContent {
                AppMaterialTheme {
                    ScrollableContent(params = params, connector = params.selectedConnector, state = state)
                }
            }

            _binding.bottomContainer.setContent {
                AppMaterialTheme {
                    BottomContent(state, params)
                }
            }
        }
    }

    @Composable
    internal fun ScrollableContent(connector: Connector, state: ElectricStationStartSessionState, params: Params) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 24.dp)
        ) {
            ConnectorCard(
                stickerId = connector.stickerId.toString(),
                status = connector.status,
                statusText = connector.localizedStatus,
                selected = true,
                colors = params.electricStation.amperageType.getColors(),
                types = connector.types,
                price = connector.price,
                isPriced = connector.hasPrice
            )

            Spacer(modifier = Modifier.height(16.dp))

            CompletionConditionsMenu(
                Modifier.escapePadding(horizontal = 16.dp), state.completionCondition, { openCompletionConditionsPicker(params) }
            )

            Separator()

            if (params.selectedConnector.passBankCardOnSessionStart) {
                // The price row is disabled only for the PERCENTAGE charge mode. When no condition
                // is chosen, the type is null, null is not equal to PERCENTAGE, and so the row
                // stays enabled.
                ApproximatePriceMenu(
                    approximatePrice = state.approximatePrice, isEnabled = state.completionCondition?.type != ChargeMode.PERCENTAGE,
                    modifier = Modifier.escapePadding(horizontal = 16.dp)
                )

                Separator()

                // Any change of payment method is sent to the view model as SelectPaymentItem,
                // which later shows up as state.paymentItem and enables the button.
                PaymentMethodMenu(
                    sector = PaymentManager.PaymentSector.MT_APP,
                    paymentHelper = _paymentManager,
                    item = state.paymentItem,
                    cardPaymentProcessing = state.paymentProcessing,
                    onPaymentInfoUpdate = { _viewModel.dispatchAction(ElectricStationStartSessionAction.SelectPaymentItem(it)) },
                    modifier = Modifier.escapePadding(horizontal = 16.dp)
                )
            }
        }
    }

    @Composable
    internal fun BottomContent(state: ElectricStationStartSessionState, params: Params) {
        // Example: a condition is chosen and hasPrice is true, but paymentItem is null, so the
        // button is disabled. With hasPrice false, the same state enables it. The check uses
        // hasPrice, not passBankCardOnSessionStart.
        ButtonRegular(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            text = stringResource(id = R.string.echarger_activate),
            // A payment method is only needed when the connector is paid
            enabled = state.completionCondition != null && (state.paymentItem != null || !params.selectedConnector.hasPrice),
            isLoading = state.sessionStartInProgress,
            onClick = {
                if (params.isBooked) {
                    // Logged only for sessions started from a booking; the StartSession action is
                    // sent in every case.
                    _analyticsManager.reportEvent("ezs_start_from_book_button")
                }

                _viewModel.dispatchAction(ElectricStationStartSessionAction.StartSession(params.electricStation, params.selectedConnector, params.isBooked))
            }
        )
    }

    @Composable
    private fun CompletionConditionsMenu(
        modifier: Modifier, condition: ChargingCompletionCondition?, onClick: () -> Unit
    ) {
        Row(
            verticalAlignment = Alignment.Top, modifier = modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(16.dp)
        ) {
            Text(
                text = stringResource(id = R.string.echarger_completion_conditions),
                modifier = Modifier.weight(1f),
                style = InterMedium18,
                color = GreyDark
            )

            Text(
                text = condition?.title
                    ?: stringResource(id = ru.garratra.base.R.string.application___select),
                style = InterMedium18,
                color = if (condition == null) GreyRegular else GreyDark
            )

            Image(
                painter = painterResource(id = ru.garratra.base.R.drawable.ic_arrow_right),
                contentDescription = null,
                colorFilter = ColorFilter.tint(GreyDark)
            )
        }
    }

    @Composable
    private fun ApproximatePriceMenu(modifier: Modifier = Modifier, approximatePrice: Double? = null, isEnabled: Boolean = true) {
        Row(
            verticalAlignment = Alignment.Top,
            modifier = modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(
                text = stringResource(if (isEnabled) R.string.echarger_approximate_cost else R.string.echarger_approximate_cost_later),
                modifier = Modifier.weight(1f),
                style = InterMedium18,
                color = GreyDark
            )

            if (isEnabled) {
                Text(
                    text = if (approximatePrice != null) {
                        NumberFormatter.formatPriceWithRouble(approximatePrice) ?: String.ShortDash
                    } else String.ShortDash,
                    style = InterMedium18,
                    color = if (approximatePrice != null) GreyDark else GreyRegular
                )
            }
        }
    }

    /**
     * Carried in the fragment arguments through the Bundler. requestCode is the key under which
     * Result is published.
     */
    data class Params(
        val requestCode: String,
        val electricStation: ElectricStation,
        val selectedConnector: Connector,
        val isBooked: Boolean
    )

    /**
     * Sent to the caller under Params.requestCode once the session has started, and read back
     * through onResult.
     */
    data class Result(val electricStationId: ElectricStationId, val electricSession: ElectricStationSession)
}
