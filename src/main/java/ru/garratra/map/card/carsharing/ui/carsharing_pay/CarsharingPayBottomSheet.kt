/*
 * Shows a bottom sheet for paying for a carsharing car. It reads CarsharingData from its
 * arguments, which create writes through the Bundler, then colours and fills the header from the
 * service and sets up the offer, payment method and pre-payment message views. The Book button is
 * enabled only while the payment manager reports a selected method, and it is re-checked whenever
 * the B2P selected card LiveData emits. Pressing Book posts the selected card id and
 * PaymentMethod.Card as a fragment result under CARSHARING_PAYMENT, so the host must listen for
 * that key.
 */
package ru.garratra.map.card.carsharing.ui.carsharing_pay

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken
import javax.annotation.CheckReturnValue
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.garratra.R
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingData
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingItem
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingService
import ru.garratra.base.data.model.active_rent.carsharing.FuelCapacityType
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.payment.PaymentMethod
import ru.garratra.base.router.TutorialRouter
import ru.garratra.core.isNullOrEmpty
import ru.garratra.core.Space
import ru.garratra.core__android.images
import ru.garratra.core__android.setTextWithHtml
import ru.garratra.databinding.MainCardViewCarsharingPayBinding
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

class CarsharingPayBottomSheet : BottomSheetDialogFragment(), DIAware {

    /**
     * The container extends the closest parent DI without cached copies, so the instances below
     * resolve through the parent bindings.
     */
    override val di: DI by DI.lazy {
        extend(parentDi, copy = Copy.NonCached)
    }
    private val parentDi: DI by closestDI()
    private val _bundler: Bundler by instance()
    private val _paymentHelper: PaymentManager by instance()
    private val _tutorialRouter: TutorialRouter by instance()

    /**
     * Combines the fully qualified class name with CARSHARING_TUTORIAL, so tutorial results
     * started here have a key distinct from other screens.
     */
    private val _tutorialRequestCode = "${CarsharingPayBottomSheet::class.qualifiedName}:$CARSHARING_TUTORIAL"

    /**
     * Assigned in onCreateView and read from onViewCreated onward, so touching it earlier throws.
     */
    private lateinit var binding : MainCardViewCarsharingPayBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = MainCardViewCarsharingPayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Skipping the collapsed state and starting expanded opens the sheet at full height, and a
        // drag down dismisses it instead of collapsing it.
        dialog.behavior.skipCollapsed = true
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Decodes with the same TypeToken that create uses to encode. Missing arguments give null,
        // and the sheet then dismisses itself.
        val data = arguments?.let {
            _bundler.fromBundle(object : TypeToken<CarsharingData>() {}.type, it) as CarsharingData?
        }

        if (data == null) {
            dismiss()
            return
        }

        updateUI(data.data, data.service)

        // The observer is bound to the fragment lifecycle. If there is no LiveData for B2P, the
        // button state is set only once, in updateUI.
        _paymentHelper.selectedCard[PaymentManager.PaymentProcessing.B2P]?.observe(this) {
            binding.carsharingBook.isEnabled(_paymentHelper.isPaymentMethodSelected())
        }

    }

    @SuppressLint("SetTextI18n")
    private fun updateUI(
        carsharingItem: CarsharingItem,
        carsharingService: CarsharingService
    ) {


        binding.apply {
            // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so the
            // service colours must be valid, for example "#RRGGBB".
            ViewCompat.setBackgroundTintList(topContainer, ColorStateList.valueOf(Color.parseColor(carsharingService.titleColor)))
            val textColor = Color.parseColor(carsharingService.textColor)

            ViewCompat.setBackgroundTintList(tenon, ColorStateList.valueOf(textColor))
            ViewCompat.setBackgroundTintList(titleDivider, ColorStateList.valueOf(textColor))
            carName.setTextColor(textColor)
            operatorName.setTextColor(textColor)
            close.setColorFilter(textColor)
            fuelDistance.setTextColor(textColor)
            fuelDistanceIcon.setColorFilter(textColor)

            carName.text = carsharingItem.model
            operatorName.text = carsharingItem.serviceName
            images.load(carsharingItem.serviceIcon)
                .into(icon)

            // A Km capacity shows the localized km unit, and every other type shows a percent
            // sign.
            val fuelType = if (carsharingItem.fuelCapacity.fuelCapacityType == FuelCapacityType.Km) {
                getContext()?.getString(R.string.km)
            } else { "%" }

            val fuel = getString(R.string.main__card_view__carsharing_car__common__car_params_view__fuel)
            // toInt truncates toward zero. For example, 45.8 with type Km gives the fuel label, a
            // space, 45, a space and the km unit. A null value is printed as the text null.
            fuelDistance.text = "${fuel}${String.Space}${carsharingItem.fuelCapacity.fuelCapacityValue?.toInt()}${String.Space}$fuelType"

            // Only the first offer is shown, and a null or empty offer list passes null.
            carsharingOffer.setupUI(
                carsharingItem.offer?.firstOrNull(),
                null
            )

            carsharingTutorial.setOnClickListener {
                _tutorialRouter.showTutorial(
                    _tutorialRequestCode,
                    "",
                    _bundler,
                    (context as AppCompatActivity).supportFragmentManager,
                    TutorialRouter.Companion.TutorialType.Carsharing,
                    false
                )
            }

            // Uses the same B2P processing that the observer and the Book click read the selected
            // card from.
            carsharingPaymentMethodView.initialProcessing(
                PaymentManager.PaymentSector.MT_APP.sectorName,
                PaymentManager.PaymentProcessing.B2P,
                isGooglePay = true,
                emailDescription = getString(R.string.carsharing__payment_receipt_description),
                emailVisibility = true)


            // Takes the text from the first offer whose prePaymentInformation is non-empty, so a
            // later offer can supply it when the first offer has none.
            val preInformation = carsharingItem.offer?.firstOrNull { it.prePaymentInformation.isNullOrEmpty().not() }?.prePaymentInformation
            // True when text is present. For example, null or empty text gives false, and both the
            // container and the divider become GONE.
            val isPreInformationEmpty = preInformation.isNullOrEmpty().not()

            messageContainer.visibility = if (isPreInformationEmpty) VISIBLE else GONE
            messageDivider.visibility = if (isPreInformationEmpty.not()) GONE else VISIBLE
            messageText.setTextWithHtml(preInformation)

            carsharingBook.isEnabled(_paymentHelper.isPaymentMethodSelected())
            carsharingBook.setOnClickListener {

                Timber.e("Book flow stage 1")

                // The progress state is switched on before the result is posted, and nothing in
                // this class switches it off.
                carsharingBook.changeProgress(true)

                _paymentHelper.getSelectedCard(PaymentManager.PaymentProcessing.B2P)?.id.let { methodId ->
                    val args = Bundle().apply {
                        putString(CARSHARING_MEANS_OF_PAYMENT_EXTRA, methodId)
                        putSerializable(CARSHARING_PAYMENT_METHOD_EXTRA, PaymentMethod.Card)
                    }

                    // Delivered to a listener registered for CARSHARING_PAYMENT on the same
                    // fragment manager.
                    setFragmentResult(CARSHARING_PAYMENT, args)
                }
            }

            close.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun getTheme(): Int = 2132082745

    companion object {

        const val CARSHARING_TUTORIAL = "CARSHARING_TUTORIAL"

        const val CARSHARING_PAYMENT = "CARSHARING_PAYMENT"
        const val CARSHARING_PAYMENT_METHOD_EXTRA = "CARSHARING_PAYMENT_METHOD_EXTRA"
        const val CARSHARING_MEANS_OF_PAYMENT_EXTRA = "PARKING_MEANS_OF_PAYMENT_EXTRA"

        @CheckReturnValue
        fun create(carsharingData: CarsharingData, bundler: Bundler): CarsharingPayBottomSheet {
            return CarsharingPayBottomSheet().also {
                it.arguments = bundler.intoBundle(object : TypeToken<CarsharingData>() {}.type, carsharingData, Bundle())
            }
        }
    }
}
