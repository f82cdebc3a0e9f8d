/*
 * Shows a bottom sheet where the user picks a payment method and starts booking one connector of
 * an electric station. A caller creates it with newInstance, which stores Params in the arguments,
 * and listens with onResult using the same request code. View model state is rendered into three
 * Compose containers. View model events either open the debt payment dialog, show a session error
 * with a retry action, or send a Result back to the caller and close the sheet.
 */
package ru.garratra.feature__main.ui.electric_station.start_booking

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import kotlinx.coroutines.flow.Flow
import javax.annotation.CheckReturnValue
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.router.Router
import ru.garratra.base.ui.compose.button.ButtonRegular
import ru.garratra.base.ui.compose.extensions.escapePadding
import ru.garratra.base.ui.compose.payment.PaymentMethodMenu
import ru.garratra.base.ui.compose.theme.MGPTheme
import ru.garratra.core.price.Price
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.electric_station.Connector
import ru.garratra.feature__main.data.model.electric_station.ElectricStation
import ru.garratra.feature__main.data.model.electric_station.getColors
import ru.garratra.feature__main.databinding.MainCardViewComposeScrollableBinding
import ru.garratra.feature__main.ui.electric_station.tools.ElectricStationSessionErrorDialogHelper
import ru.garratra.feature__main.uikit.ConnectorCard
import ru.garratra.feature__main.uikit.ElectricStationLargeHeader
import ru.garratra.utils.bundler.Bundler

class ElectricStationStartBookingFragment : BaseBottomSheetDialogFragment(), DIAware {

	companion object {

		/**
		 * Serializes Params into the arguments through the Bundler, with a TypeToken so the exact
		 * type is kept. The requestCode given here is later the key under which Result is sent.
		 */
		fun newInstance(
			requestCode: String,
			electricStation: ElectricStation,
			selectedConnector: Connector,
			bundler: Bundler,
		): ElectricStationStartBookingFragment {
			return ElectricStationStartBookingFragment().apply {
				arguments = bundler.intoBundle(
					object : TypeToken<Params>() {}.type,
					Params(requestCode, electricStation, selectedConnector),
					Bundle(),
				)
			}
		}

		/**
		 * Turns every fragment result under requestKey into a Result. A deserialization failure is
		 * rethrown through Exceptions.propagate. A null Result becomes a RuntimeException, so a
		 * malformed bundle ends the stream with an error instead of emitting nothing.
		 */
		@CheckReturnValue
		fun onResult(
			receiver: Fragment,
			requestKey: String,
			bundler: Bundler,
		): Observable<Result> {
			return receiver
				.onFragmentResult(requestKey)
				.map {
					try {
						bundler.fromBundle(object : TypeToken<Result>() {}.type, it) as Result?
					} catch (ex: Throwable) {
						throw Exceptions.propagate(ex)
					}
						?: throw RuntimeException("Invalid fragment result (bundle: `$it`, expected type: `${Result::class}`).")
				}
		}

		/**
		 * Tag of the debt payment dialog shown in parentFragmentManager.
		 */
		private const val TAG_DEBT_PAY = "electric_station_debt_pay"
	}

	/**
	 * The view model is scoped to this fragment's viewModelStore and lifecycle, and is built by
	 * the DI factory.
	 */
	private val _viewModel by ViewModelLazy(
		ElectricStationStartBookingViewModel::class,
		{ viewModelStore },
		{ getFactoryInstance() },
		{ lifecycle },
	)

	override val eventFlow: Flow<BaseEvent> get() = _viewModel.event

	/**
	 * Tied to the view lifecycle through onDestroyNullable, so it is only meant to be used between
	 * onCreateView and the view's destruction.
	 */
	private var _binding: MainCardViewComposeScrollableBinding by onDestroyNullable()

	private val _bundler: Bundler by instance()
	private val _router: Router by instance()
	private val _paymentManager: PaymentManager by instance()

	/**
	 * Read lazily from the arguments. It is null when there are no arguments, in which case
	 * onViewCreated dismisses the sheet and showBookingCard does nothing.
	 */
	private val _params by lazy {
		arguments?.let { _bundler.fromBundle(object : TypeToken<Params>() {}.type, it) as Params? }
	}

	override fun getTheme() = ru.garratra.base.R.style.Application_BottomSheet_NewDesign

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
		// Opens the sheet already expanded instead of peeking.
		dialog.applyDefaultExpanded()
		return dialog
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		_binding = MainCardViewComposeScrollableBinding.inflate(
			inflater, container, false,
		)
		return _binding.root
	}

	/**
	 * Request key passed to the debt payment dialog. It is prefixed with the qualified class name
	 * so it cannot clash with other keys in the same fragment manager.
	 */
	private val _requestCodeDebtPay = "${ElectricStationStartBookingFragment::class.qualifiedName}:electric_station_profile_debt_pay"

	private fun showPayDebtDialog(amount: Price) {
		_router.showElectricStationDebtPay(
			parentFragmentManager,
			TAG_DEBT_PAY,
			_requestCodeDebtPay,
			amount,
		)
	}

	/**
	 * Sends the station back under the caller's requestCode, then dismisses. The result is set
	 * before dismiss, so it is already posted when the sheet closes.
	 */
	private fun showBookingCard() {
		_params?.let {
			val result = Result(it.electricStation)
			setFragmentResult(
				it.requestCode,
				_bundler.intoBundle(object : TypeToken<Result>() {}.type, result, Bundle()),
			)
			dismiss()
		}
	}

	/**
	 * Handles the three events specific to this screen. Any other event goes to the base class.
	 */
	override fun onEvent(event: BaseEvent) {
		when (event) {
			is ElectricStationStartBookingEvent.OpenPayDebt -> showPayDebtDialog(event.amount)
			is ElectricStationStartBookingEvent.ShowBookingCard -> showBookingCard()
			is ElectricStationStartBookingEvent.ShowSessionError -> ElectricStationSessionErrorDialogHelper.show(
				requireContext(),
				event.message,
				event.retryAction,
			)
			else -> super.onEvent(event)
		}
	}

	/**
	 * Without Params nothing can be shown, so the sheet closes at once. The header is set only
	 * once. The other two containers are rebuilt from state.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val params = _params
			?: run {
				dismiss()
				return
			}

		_binding.topContainer.setContent {
			MGPTheme {
				ElectricStationLargeHeader(params.electricStation) {
					dismiss()
				}
			}
		}

		// Each state emission calls setContent again on both containers, replacing their content
		// with the new localState.
		_viewModel.state.collectOnUi { localState ->

			_binding.scrollableContainer.setContent {
				MGPTheme {
					ScrollableContent(params.selectedConnector, localState, params)
				}
			}

			_binding.bottomContainer.setContent {
				MGPTheme {
					BottomContent(localState, params)
				}
			}

		}

	}

	@Composable
	private fun ScrollableContent(
		connector: Connector,
		state: ElectricStationStartBookingState,
		params: Params,
	) {
		// The connector is always drawn as selected. Its colors come from the station's amperage
		// type, not from the connector itself.
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 16.dp, vertical = 24.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start,
		) {

			ConnectorCard(
				stickerId = connector.stickerId.toString(),
				status = connector.status,
				selected = true,
				statusText = connector.localizedStatus,
				colors = params.electricStation.amperageType.getColors(),
				types = connector.types,
				price = connector.price,
				isPriced = connector.hasPrice,
			)

			Spacer(modifier = Modifier.height(16.dp))

			// A payment choice is not kept here: it is dispatched as SelectPaymentItem, and the
			// chosen item returns as state.paymentItem.
			PaymentMethodMenu(
				modifier = Modifier.escapePadding(16.dp),
				sector = PaymentManager.PaymentSector.MT_APP,
				paymentHelper = _paymentManager,
				item = state.paymentItem,
				cardPaymentProcessing = state.paymentProcessing,
				isEnabled = true,
				onPaymentInfoUpdate = { paymentItem ->
					_viewModel.dispatchAction(
						ElectricStationStartBookingAction.SelectPaymentItem(
							paymentItem
						)
					)
				},
			)
		}
	}

	@Composable
	private fun BottomContent(
		state: ElectricStationStartBookingState,
		params: Params,
	) {
		// The button is disabled until a payment item is selected and shows loading while
		// bookingInProgress is true. A click dispatches StartBooking with the station and
		// connector from Params.
		ButtonRegular(
			modifier = Modifier
				.fillMaxWidth()
				.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
			text = stringResource(R.string.echarger_start_booking),
			enabled = state.paymentItem != null,
			isLoading = state.bookingInProgress,
			onClick = {
				_viewModel.dispatchAction(
					ElectricStationStartBookingAction.StartBooking(
						params.electricStation,
						params.selectedConnector
					)
				)
			},
		)
	}

	/**
	 * Arguments of the sheet. requestCode is the key the Result is posted under.
	 */
	data class Params(
		val requestCode: String,
		val electricStation: ElectricStation,
		val selectedConnector: Connector,
	)

	/**
	 * Payload sent to the caller once booking can proceed to the booking card.
	 */
	data class Result(val electricStation: ElectricStation)
}
