/*
 * Shows a scooter's rental card (operator, code, charge and range, tariff rows, optional insurance
 * and message) in a bottom sheet and starts a rent session from it. The scooter data travels
 * serialized in the fragment arguments through the Bundler and is read back in onViewCreated,
 * onResume and the error handler. The sheet is created hidden and is only expanded once the rate
 * request succeeds and the tariff rows are filled. Pressing book opens the short tutorial, and its
 * result, received in onResume, calls startScooterRent. That method builds a request from the
 * current location, the selected card and the email, and reports success or an unsigned offer
 * through the callbacks given to create.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.annotation.CheckReturnValue
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.subDI
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.model.universal_scooter.ScooterCardData
import ru.garratra.base.data.model.universal_scooter.ScooterRentRequest
import ru.garratra.base.db.UserDao
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.payment.PaymentMethod
import ru.garratra.base.router.TutorialRouter
import ru.garratra.core.isNullOrEmpty
import ru.garratra.core__android.images
import ru.garratra.core__android.inflateBy
import ru.garratra.core_data.api.HttpUserVisibleException
import ru.garratra.databinding.MainCardViewUniversalScooterRentActionBinding
import ru.garratra.ui.universal_scooter.scooter_card.UniversalScooterActionManager
import ru.garratra.ui.universal_scooter.scooter_card.UniversalScooterMessageUtils
import ru.garratra.ui.universal_scooter.scooter_card.data.repository.UniversalScooterCardRepository
import ru.garratra.utils.bundler.Bundler

class UniversalScooterRentActionBottomSheet : BottomSheetDialogFragment(), DIAware {

    private lateinit var binding: MainCardViewUniversalScooterRentActionBinding
    /**
     * Kept so the rate callback in getRate can expand the sheet after the content has loaded.
     */
    private var _dialog: BottomSheetDialog? = null

    /**
     * Set only by create, not stored in arguments, so a fragment rebuilt by the system has both as
     * null; the calls use ?. so nothing runs then.
     */
    private var offerAction: (() -> Unit)? = null
    private var rentSuccessAction: (() -> Unit)? = null

    /**
     * Child container of the nearest enclosing DI, so every instance below is resolved from there.
     */
    override val di: DI by subDI(closestDI()) {}
    private val _bundler: Bundler by instance()
    private val _universalScooterCardRepository: UniversalScooterCardRepository by instance()

    private val _scooterActionManager: UniversalScooterActionManager by instance()
    private val _paymentHelper: PaymentManager by instance()

    /**
     * Both request codes are built from the class's qualified name; this one belongs to the full
     * tutorial button, while the onboarding code is the one whose result starts the rent.
     */
    private val _tutorialRequestCode = "${UniversalScooterRentActionBottomSheet::class.qualifiedName}:universal_scooter_tutorial"
    private val _startOnboardingRequestCode = "${UniversalScooterRentActionBottomSheet::class.qualifiedName}:universal_scooter_onboarding"
    private val _tutorialRouter: TutorialRouter by instance()
    private val _userDao: UserDao by instance()

    companion object {
        @CheckReturnValue
        fun create(
            scooterData: ScooterCardData,
            offerAction: () -> Unit,
            rentSuccessAction: () -> Unit,
            bundler: Bundler
        ) = UniversalScooterRentActionBottomSheet().apply {
            this.offerAction = offerAction
            this.rentSuccessAction = rentSuccessAction
            // Written under the ScooterCardData TypeToken type; every read in this class uses the
            // same type so the Bundler can restore it.
            this.arguments = bundler.intoBundle(object : TypeToken<ScooterCardData>() {}.type, scooterData, Bundle())
        }
    }

    override fun getTheme(): Int {
        return 2132082745
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = MainCardViewUniversalScooterRentActionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        _dialog = dialog
        // skipCollapsed plus an initial hidden state keep the sheet invisible until getRate sets
        // it to expanded, with no half-open step in between.
        dialog.behavior.skipCollapsed = true
        dialog.behavior.state = BottomSheetBehavior.STATE_HIDDEN
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val scooterData = arguments?.let {
            _bundler.fromBundle(object : TypeToken<ScooterCardData>() {}.type, it) as ScooterCardData?
        }
        // Missing arguments, or data that cannot be restored, close the sheet before any observer
        // or listener is attached.
        if (scooterData == null) {
            dismiss()
            return
        }

        // Both observers use the fragment as lifecycle owner and re-check the book button whenever
        // the B2P card or the stored user changes; if no LiveData exists for B2P, no observer is
        // added.
        _paymentHelper.selectedCard[PaymentManager.PaymentProcessing.B2P]?.observe(this) {
            checkBookButtonAvailability()
        }

        _userDao.getLiveUser().observe(this) {
            checkBookButtonAvailability()
        }

        binding.scooterTutorial.setOnClickListener {
            _tutorialRouter.showTutorial(
                _tutorialRequestCode, "", _bundler, requireFragmentManager(),
                TutorialRouter.Companion.TutorialType.UniversalScooterFull, false
            )
        }

        updateUI(scooterData)
    }

    private fun isEmailFilled(): Boolean {
        return !_userDao.getUser()?.notificationEmail.isNullOrEmpty()
    }

    /**
     * Booking needs a selected B2P payment method and a non-empty notification email, the same two
     * things startScooterRent reads to build its request.
     */
    private fun checkBookButtonAvailability() {
        binding.scooterBook.isEnabled = _paymentHelper.isPaymentMethodSelected(PaymentManager.PaymentProcessing.B2P) &&
                isEmailFilled()
    }

    private fun updateUI(scooterData: ScooterCardData) {

        // Initial visibility from the card data; getRate may hide the container again when the
        // rate's organisation has no insurance.
        binding.scooterInsuranceContainer.isVisible = scooterData.organisation?.insurance != null

        getRate(scooterData.id)
        binding.scooterBook.isEnabled = _paymentHelper.isPaymentMethodSelected() && isEmailFilled()
        binding.orgName.text = scooterData.organisation?.name
        binding.scooterNumber.text = scooterData.code
        // Truncates the range, so charge 80 and remainKm 12.7 give the charge label followed by
        // "80% ~ 12" and the km label.
        binding.fuelDistance.text = context?.getString(R.string.universal_scooter_charge) +
                " ${scooterData.charge.percent}% ~ ${scooterData.remainKm.toInt()} ${getText(R.string.km)}"

        // Adds a leading # when missing, so "1e90ff" becomes "#1e90ff"; a null style or color
        // falls back to white.
        val rentHeaderColor = scooterData.style?.rentHeaderColor?.let {
            if (it.first().toString() != "#") {
                "#$it"
            } else {
                it
            }
        } ?: kotlin.run {
            "#ffffff"
        }

        ViewCompat.setBackgroundTintList(
            binding.topContainer, ColorStateList.valueOf(
                Color.parseColor(rentHeaderColor)
            )
        )

        // Sets up the payment view for the URENT sector with B2P processing and flags an error
        // when the user has no notification email.
        binding.scooterPaymentMethodView.initialProcessing(
            PaymentManager.PaymentSector.URENT.sectorName,
            PaymentManager.PaymentProcessing.B2P,
            emailError = _userDao.getUser()?.notificationEmail.isNullOrEmpty()
        )

        // The click only shows progress and the short tutorial; the rent request is sent later,
        // when onResume receives that tutorial's result.
        binding.scooterBook.setOnClickListener {
            binding.scooterBook.changeProgress(true)
            _tutorialRouter.showTutorial(
                _startOnboardingRequestCode,
                "", _bundler, parentFragmentManager,
                TutorialRouter.Companion.TutorialType.UniversalScooterShort, false
            )
        }

        binding.close.setOnClickListener {
            dismiss()
        }

        images
            .load(scooterData.logo)
            .centerCrop()
            .into(binding.icon)
    }

    /**
     * Loads the tariff on the single scheduler and applies it on the main thread. Only the first
     * rate is shown, with one inflated row per value, and the sheet is expanded only in onSuccess,
     * so it stays hidden if the request fails.
     */
    private fun getRate(id: String) {
        _universalScooterCardRepository.getRateScooterById(id)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { rateData ->

                    val offer = rateData.rates.firstOrNull()
                    binding.scooterOfferContainer.isVisible = offer != null

                    binding.offerName.text = offer?.title

                    offer?.values?.let { values ->
                        values.forEachIndexed { index, it ->
                            (inflateBy(R.layout.main__card_view__universal_scooter__tariff__item,
                                binding.tariffItemsContainer) as LinearLayout).apply {
                                val tariffItemName: TextView = findViewById(R.id.tariffItemName)
                                val tariffItemValue: TextView = findViewById(R.id.tariffItemValue)
                                val tariffDivider: View = findViewById(R.id.tariffItemDivider)

                                tariffItemName.text = it.name
                                tariffItemValue.text = it.value
                                // The divider shows on every row but the last: with 3 values,
                                // indexes 0 and 1 get one and index 2 does not.
                                tariffDivider.isVisible = index < values.size - 1

                                binding.tariffItemsContainer.addView(this)
                            }
                        }
                    }

                    rateData.organisation.insurance?.let { insurance ->

                        binding.scooterInsuranceSwitch.isChecked = false

                        // The switch is reset unchecked each time a rate loads, so insurance has
                        // to be chosen by the user, and the price is shown in rubles.
                        binding.scooterInsuranceText.text = context?.getString(R.string.main__card_view__carsharing_car__common__offer_view__insurance) +
                                " ${insurance.price} ₽"

                        // Opens the insurance details sheet in the activity's fragment manager,
                        // which relies on the context being an AppCompatActivity.
                        binding.scooterInsuranceInfo.setOnClickListener {
                            UniversalScooterInsuranceBottomSheet.create(
                                insurance,
                                _bundler
                            ).show((context as AppCompatActivity).supportFragmentManager, null)
                        }

                        // Only the first message is used, and only when insurance exists; its
                        // header and body fill the insurance text block.
                        val textMessage = rateData.messages.firstOrNull()
                        binding.scooterMessage.isVisible = textMessage != null
                        binding.scooterInsuranceTextTitle.text = textMessage?.header
                        binding.scooterInsuranceTextDescription.text = textMessage?.body

                    } ?: kotlin.run {
                        // When the rate's organisation has no insurance, this overrides the
                        // visibility set from the card data in updateUI.
                        binding.scooterInsuranceContainer.isVisible = false
                    }

                    _dialog!!.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            )
    }


    /**
     * Subscribes to the onboarding tutorial's results on each resume; each emission reads the
     * scooter data from the arguments again and starts the rent when it can be restored.
     */
    override fun onResume() {
        super.onResume()
        _tutorialRouter.tutorialOnResult(
            this, _startOnboardingRequestCode, _bundler
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                val scooterData = arguments?.let {
                    _bundler.fromBundle(object : TypeToken<ScooterCardData>() {}.type, it) as ScooterCardData?
                }
                if (scooterData != null) {
                    startScooterRent(scooterData)
                }
            })
    }

    /**
     * Needs a known location from the application; without one the progress is cleared and nothing
     * is sent.
     */
    private fun startScooterRent(scooterData: ScooterCardData) {

        val currentLocation = (context?.applicationContext as MGPApplication)
            .currentLocation

        if (currentLocation == null) {
            binding.scooterBook.changeProgress(false)
            return
        }

        // The request is built only when a selected card with an id exists; the insurance flag
        // comes from the switch and the price offer from the scooter data.
        _paymentHelper.getSelectedCard()?.id?.let {
            ScooterRentRequest(
                currentLocation.latitude,
                currentLocation.longitude,
                binding.scooterInsuranceSwitch.isChecked,
                paymentInfo = ScooterRentRequest.ScooterPaymentInfo(
                    paymentMethod = if (_paymentHelper.isFakePaymentBook()) {
                        // Fake is chosen when the payment manager reports a fake payment booking;
                        // otherwise the card is charged.
                        PaymentMethod.Fake
                    } else {
                        PaymentMethod.Card
                    },
                    meansOfPayment = it
                ),
                priceOfferId = scooterData.priceOfferId,
                email = _userDao.getUser()?.notificationEmail ?: ""
            )
        }?.let {
            // Every outcome clears the progress. On success the caller's callback runs and the
            // sheet closes; errors are routed below.
            _universalScooterCardRepository.startSessionScooter(scooterData.id, it)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        binding.scooterBook.changeProgress(false)
                        if (it is HttpUserVisibleException) {
                            // The "OfferNotSigned" error code hands control to offerAction, other
                            // user-visible HTTP errors go to handleDataLoadError, and any other
                            // exception only stops the progress.
                            if (it.errorResponse?.code == "OfferNotSigned") {
                                offerAction?.invoke()
                            } else {
                                handleDataLoadError(it)
                            }
                        }
                    },
                    onSuccess = {
                        binding.scooterBook.changeProgress(false)
                        rentSuccessAction?.invoke()
                        dismiss()
                    }
                )
        }
    }

    /**
     * Reads the scooter data again to pass the organisation alias, falling back to an empty alias,
     * and gives two retry actions: the second calls bookScooterAction with true for the
     * approval-required case.
     */
    private fun handleDataLoadError(throwable: Throwable) {
        val scooterData = arguments?.let {
            _bundler.fromBundle(object : TypeToken<ScooterCardData>() {}.type, it) as ScooterCardData?
        }
        UniversalScooterMessageUtils.handleDataLoadError(
            requireActivity(), throwable,
            scooterData?.organisation?.alias ?: "",
            bookingErrorAction = {
                _scooterActionManager.bookScooterAction(requireContext())
            },
            bookingApproveRequiredAction = {
                _scooterActionManager.bookScooterAction(requireContext(), true)
            }
        )
    }
}
