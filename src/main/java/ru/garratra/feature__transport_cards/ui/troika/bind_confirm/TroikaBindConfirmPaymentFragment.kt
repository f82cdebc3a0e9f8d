/*
 * Shows a dialog that asks the user to confirm binding a Troika card by paying. The caller builds
 * it with create, which serializes a BindConfirmRequest into the arguments through Bundler.
 * onViewCreated reads that request back, passes it to the view model and renders the price and
 * remaining time each time confirmResult emits a value. The Next button combines that result with
 * the request's card number to open the top-up screen. The map and close buttons are wired again
 * on every resume and released on pause. A missing request or a null result dismisses the dialog.
 */
package ru.garratra.feature__transport_cards.ui.troika.bind_confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.lang.reflect.Type
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseDialogFragment
import ru.garratra.base.router.Router
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.price.formatRubles
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.navigation.NavigateBackHandler
import ru.garratra.core__android.onClick
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.span.spannedString
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.BindConfirmRequest
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TroikaTopUpRequest
import ru.garratra.feature__transport_cards.databinding.TransportCardsTroikaBindConfirmPaymentBinding
import ru.garratra.utils.bundler.Bundler

class TroikaBindConfirmPaymentFragment : BaseDialogFragment(
	screenName = "troika_bind_confirm_by_payment",
), NavigateBackHandler {

	companion object {

		@CheckReturnValue
		fun create(
			request: BindConfirmRequest,
			bundler: Bundler
		): TroikaBindConfirmPaymentFragment {
			val fragment = TroikaBindConfirmPaymentFragment()
			// The TypeToken records the full generic type for Bundler, and onViewCreated must read
			// the arguments back with the same BindConfirmRequest type.
			val type: Type = object : TypeToken<BindConfirmRequest>() {}.type
			val args = bundler.intoBundle(type, request, Bundle())
			fragment.arguments = args
			return fragment
		}
	}

	private var binding: TransportCardsTroikaBindConfirmPaymentBinding by onDestroyNullable()

	private val _viewModel by ViewModelLazy(
		TroikaBindConfirmPaymentViewModel::class,
		{ viewModelStore },
		{ getFactoryInstance() },
		{ lifecycle }
	)

	private val _bundler: Bundler by instance()
	private val _displayFormat: DisplayFormat by instance()

	private val _navigation: NavController by instance()
	private val _router: Router by instance()

	init {
		setStyle(STYLE_NORMAL, ru.garratra.base.R.style.Application_BaseMaterialComponentsTheme_BaseDialogTheme)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
		super.onCreateView(inflater, container, state)
		binding = TransportCardsTroikaBindConfirmPaymentBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, state: Bundle?) {
		super.onViewCreated(view, state)

		val request = arguments?.let {
			val type: Type = object : TypeToken<BindConfirmRequest>() {}.type
			_bundler.fromBundle(type, it) as BindConfirmRequest?
		}
		// With no arguments, or a bundle that does not yield a request, the dialog closes before
		// the view model or any observer is touched.
		if (request == null) {
			dismiss()
			return
		}

		_viewModel.initConfirm(request)

		_viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver(binding.transportCardsTroikaBindConfirmPaymentProgress))
		_viewModel.confirmResult.observe(viewLifecycleOwner) { result ->

			if (result == null) {
				this.dismiss()
				return@observe
			}

			binding.transportCardsTroikaBindConfirmPaymentContainer.visibility = View.VISIBLE
			binding.transportCardsTroikaBindConfirmPaymentBalanceSum.text = result.price.formatRubles()
			binding.transportCardsTroikaBindConfirmPaymentTimeRemain.text = requireContext().spannedString {
				it.append(R.string.transport_cards___troika__bind_confirm__payment__time_remain)
					.append('\u00a0')
					.append(_displayFormat.timeRemainFormatter().format(result.dateTimeTo))
					.styleBold()
			}

			// Called after the time text is set, on every non-null emission of confirmResult.
			_viewModel.startTickTime()
		}

		// Throttled so that a burst of taps leads to one navigation. It is tied to destroy because
		// it is subscribed once per view.
		binding.transportCardsTroikaBindConfirmPaymentNext
			.onClick
			.throttleUserInput()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeBy { click ->

				analyticManager.reportEvent("troika_bind_confirm_by_payment_click_next")

				// If no result has arrived yet, a tap skips navigation and only dismisses the
				// dialog.
				val result = _viewModel.confirmResult.value
				if (result != null) {
					// cardId and price come from the view model's result. cardNumber comes from
					// the request passed into create.
					val payment: TroikaTopUpRequest = TroikaTopUpRequest.ConfirmBindPayment(
						cardId = result.cardId,
						cardNumber = request.cardNumber,
						price = result.price
					)
					val type: Type = object : TypeToken<TroikaTopUpRequest>() {}.type
					_navigation.navigate(
						R.id.transport_cards___troika__top_up,
						_bundler.intoBundle(type, payment, Bundle())
					)
				}

				this.dismiss()
			}
			.scopedByDestroy()
	}

	/**
	 * These buttons are subscribed on each resume and scoped to pause, so repeated resume cycles
	 * do not stack handlers.
	 */
	override fun onResume() {
		super.onResume()

		binding.transportCardsTroikaBindConfirmPaymentGoToMap
			.onClick
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeBy { click ->
				analyticManager.reportEvent("troika_bind_confirm_by_payment_click_map")
				_router.showTopUpPoints(requireActivity())
				this.dismiss()
			}
			.scopedByPause()

		binding.transportCardsTroikaBindConfirmPaymentClose
			.onClick
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeBy { click ->
				analyticManager.reportEvent("troika_bind_confirm_by_payment_click_close")
				// Close finishes the whole hosting activity, not just this dialog.
				activity?.finish()
				this.dismiss()
			}
			.scopedByPause()
	}

	/**
	 * A back press reports Exit and does not step back within the flow.
	 */
	override fun onNavigateBack() =
		NavigateBackHandler.Result.Exit
}
