/*
 * Shows a dialog after a virtual Troika payment succeeds, styled for the wallet the user picked,
 * and lets them save the card to that wallet or close the flow. The companion create packs the
 * payload, optional Samsung Pay data and wallet type into the arguments bundle through the
 * injected Bundler, and onViewCreated reads them back, dismissing at once if they are missing. A
 * save click shows progress, reports analytics and asks PaymentServicesManager to save to the
 * matching wallet; on completion it navigates up and dismisses. Save errors hide progress, show a
 * generic message and resubscribe to the button, while close finishes the host activity.
 */
package ru.garratra.feature__transport_cards.ui.virtual_troika.pay_processing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.NavController

import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.annotation.CheckReturnValue

import org.kodein.di.instance

import ru.garratra.base.core.base.BaseDialogFragment
import ru.garratra.base.data.model.payment_service.PaymentServiceType
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.onClick
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.core__android.navigation.NavigateBackHandler
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.core.payment_service.PaymentServicesManager
import ru.garratra.feature__transport_cards.data.model.pay_processing.VirtualTroikaPayProcessingSuccessRequest
import ru.garratra.feature__transport_cards.databinding.TransportCardsVirtualTroikaPayProcessingSuccessBinding
import ru.garratra.utils.bundler.Bundler

class VirtualTroikaPayProcessingSuccessFragment
  : BaseDialogFragment(screenName = "virtual_troika_pay_processing_success")
  , NavigateBackHandler {

  // Assigned in onCreateView; onViewCreated and both click handlers read it, so they depend on
  // onCreateView having run first.
  private var binding: TransportCardsVirtualTroikaPayProcessingSuccessBinding by onDestroyNullable()
  private val _bundler: Bundler by instance()
  private val _navigation: NavController by instance()
  private val _paymentServiceManager: PaymentServicesManager by instance()

  init {
    // Runs in init so the theme is set before the dialog is built; a style of 0 keeps the normal
    // dialog style and only swaps the theme.
    setStyle(0, ru.garratra.base.R.style.Application_BaseMaterialComponentsTheme_BaseDialogTheme)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The base result is ignored; the returned view is always the inflated binding root.
    super.onCreateView(inflater, container, savedInstanceState)
    binding = TransportCardsVirtualTroikaPayProcessingSuccessBinding.inflate(inflater, container, false)

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Must use the same TypeToken type as create so the bundle round-trips; both missing arguments
    // and a null result from fromBundle end in request being null.
    val request = arguments
        ?.let {
          _bundler.fromBundle(
              object : TypeToken<VirtualTroikaPayProcessingSuccessRequest>() {}.type,
              it
          ) as VirtualTroikaPayProcessingSuccessRequest?
        }

    if (request == null) {
      dismiss()
      return
    }

    // Picks the picture, description text and save-button artwork for the wallet; every later step
    // reads the same walletType, so the screen and the save action always match.
    when (request.walletType) {
      PaymentServiceType.GooglePay -> {
        binding.transportCardsVirtualTroikaPayProcessingSuccessImage
            .setImageResource(
                R.drawable.transport_cards___virtual_troika__pay_processing__success__google_pay
            )

        binding.transportCardsVirtualTroikaPayProcessingSuccessDescription
            .text = getString(
                R.string.transport_cards___virtual_troika__pay_processing__success__description__google_pay
            )

        binding.transportCardsVirtualTroikaPayProcessingSuccessSave
            .setImageResource(
                R.drawable.transport_cards___virtual_troika__pay_processing__success__save__google_pay
            )

      }

      PaymentServiceType.SamsungPay -> {
        binding.transportCardsVirtualTroikaPayProcessingSuccessImage
            .setImageResource(
                R.drawable.transport_cards___virtual_troika__pay_processing__success__samsung_pay
            )

        binding.transportCardsVirtualTroikaPayProcessingSuccessDescription
            .text = getString(
                R.string.transport_cards___virtual_troika__pay_processing__success__description__samsung_pay
            )

        binding.transportCardsVirtualTroikaPayProcessingSuccessSave
            .setImageResource(
                R.drawable.transport_cards___virtual_troika__pay_processing__success__save__samsung_pay
            )

      }
    }

    // The observeOn to the main thread comes before flatMapCompletable because its body touches
    // views and calls requireActivity. Each throttled click becomes one save Completable.
    binding.transportCardsVirtualTroikaPayProcessingSuccessSave
        .onClick
        .subscribeOn(Schedulers.computation())
        .throttleUserInput()
        .observeOn(AndroidSchedulers.mainThread())
        .flatMapCompletable {
          // Progress stays visible until either doOnError or onComplete hides it.
          binding.transportCardsVirtualTroikaPayProcessingSuccessProgress.visible()

          analyticManager.reportEvent("virtual_troika_pay_processing_success_click_save")

          when (request.walletType) {
            PaymentServiceType.GooglePay -> {
              _paymentServiceManager.saveCardToGooglePay(
                  payload = request.payload,
                  activity = requireActivity()
              )
            }

            PaymentServiceType.SamsungPay -> {
              // Without Samsung Pay data the mapper yields null, which ends the stream with an error
              request.samsungPayData?.let {
                _paymentServiceManager.saveCardToSamsungPay(
                    payload = request.payload,
                    samsungPayTicketData = it
                )
              }
            }
          }
        }
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError {
          // Runs on every failed save. retry then resubscribes to the click stream, so the button
          // keeps working and the user can tap save again.
          binding.transportCardsVirtualTroikaPayProcessingSuccessProgress.gone()
          showMessage(getString(ru.garratra.base.R.string.application___error__common))
        }
        .retry()
        .subscribeBy(
            onError = {
              showMessage(getString(ru.garratra.base.R.string.application___error__common))
            },
            onComplete = {
              binding.transportCardsVirtualTroikaPayProcessingSuccessProgress.gone()

              _navigation.navigateUp()
              dismiss()
            }
        )
        .scopedByDestroy()

    // Close reports analytics and finishes the whole host activity instead of only dismissing the
    // dialog; if the fragment is already detached, activity is null and nothing happens.
    binding.transportCardsVirtualTroikaPayProcessingSuccessClose
        .onClick
        .subscribeOn(Schedulers.computation())
        .throttleUserInput()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy {
          analyticManager.reportEvent("virtual_troika_pay_processing_success_click_close")
          activity?.finish()
        }
        .scopedByDestroy()
  }

  // Back steps up the navigation graph and reports Consumed so the back press is not passed on.
  // The dialog itself is not dismissed here.
  override fun onNavigateBack(): NavigateBackHandler.Result {
    _navigation.navigateUp()
    return NavigateBackHandler.Result.Consumed
  }

  companion object {
    @CheckReturnValue
    fun create(
      payload: String,
      samsungPayData: String?,
      walletType: PaymentServiceType,
      bundler: Bundler
    ): VirtualTroikaPayProcessingSuccessFragment {
      // For example, create("p", null, PaymentServiceType.GooglePay, bundler) stores a request
      // with samsungPayData null, which is fine for Google Pay. For Samsung Pay the same null
      // would make every save attempt fail.
      return VirtualTroikaPayProcessingSuccessFragment().apply {
        this.arguments = bundler.intoBundle(
            object : TypeToken<VirtualTroikaPayProcessingSuccessRequest>() {}.type,
            VirtualTroikaPayProcessingSuccessRequest(
                payload = payload,
                samsungPayData = samsungPayData,
                walletType = walletType
            ),
            Bundle()
        )
      }
    }
  }
}
