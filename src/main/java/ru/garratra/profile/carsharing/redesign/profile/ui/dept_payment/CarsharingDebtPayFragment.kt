/*
 * Shows a full-height bottom sheet where the user pays outstanding carsharing debts with a saved
 * card and then sees a success or failure screen. The fragment arguments hold a
 * CarsharingDeptPayInfoBundle with the request key, amount and debt entries; create() writes it,
 * and the Bundler decodes it again wherever it is needed. updateScreenByState switches between
 * three states, changing texts, the illustration and the action stored for the confirm button.
 * payDept sends the request through the view model, and its isPaymentSucceed LiveData moves the
 * screen to a result state. On dismiss the outcome is posted as a fragment result under the
 * request key, which callers read through onResult.
 */
package ru.garratra.profile.carsharing.redesign.profile.ui.dept_payment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentList
import org.kodein.di.instance
import ru.garratra.R
import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.base.payment.PaymentManager
import ru.garratra.core.create
import ru.garratra.core.Space
import ru.garratra.core.price.Price
import ru.garratra.core__android.screenSize
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.visible
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.databinding.CarsharingDeptPaymentBottomSheetBinding
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingDebtResponse
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingDeptPayBody
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingDeptPayInfoBundle
import ru.garratra.ui.auth.yandex.AuthYandexActivity
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.bundler.Bundler

class CarsharingDebtPayFragment :
    BaseBottomSheetDialogFragment(
        screenName = ""
    ) {

    /**
     * Binds from the view with id carsharingDeptPaymentContainer, not the inflated root itself.
     */
    private val binding: CarsharingDeptPaymentBottomSheetBinding by viewBinding(
        CarsharingDeptPaymentBottomSheetBinding::bind,
        R.id.carsharingDeptPaymentContainer
    )

    private val _bundler by instance<Bundler>()
    private val _paymentHelper by instance<PaymentManager>()

    /**
     * The view model is kept in this fragment's ViewModelStore and built by the factory from DI,
     * so a payment result survives view recreation.
     */
    private val viewModel by ViewModelLazy(
        CarsharingDeptPayViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )

    /**
     * Set by each branch of updateScreenByState; while it is null, confirm clicks do nothing.
     */
    private var confirmButtonActionByState: (() -> Unit)? = null

    /**
     * Holds the activity's status bar colour from before onCreateDialog recoloured it, so
     * onDestroy can put it back; if it is null, nothing is restored.
     */
    @ColorInt
    private var cachedStatusBarColor: Int? = null

    init {
        setStyle(STYLE_NORMAL, ru.garratra.base.R.style.Application_BottomSheetNavigationNoCorner)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // A full-screen peek height, skipped collapsed state, no hiding and the expanded state
        // make the sheet open fully and stop it being swiped away.
        dialog.behavior.peekHeight = requireContext().screenSize.y
        dialog.behavior.skipCollapsed = true
        dialog.behavior.isHideable = false
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // Saved before being overwritten; restoring in onDestroy depends on this order.
        cachedStatusBarColor = (requireActivity() as AppCompatActivity).window.statusBarColor
        (requireActivity() as AppCompatActivity).window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.base_window_color_1)

        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Forces the sheet container to fill the screen even when the content is shorter; skipped
        // if the view has no ViewGroup parent.
        val parent = (requireView().parent as? ViewGroup) ?: return
        parent.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base result is ignored; the layout is inflated into the container instead.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(R.layout.carsharing__dept_payment__bottom_sheet, container)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Uses B2P processing, and payDept reads the selected card for that same processing from
        // PaymentManager, so the two must match.
        binding.carsharingDeptPaymentPaymentMethodView.initialProcessing(
            sector = "mt_app_prod",
            paymentProcessing = PaymentManager.PaymentProcessing.B2P,
            isGooglePay = false,
            emailDescription = getString(R.string.carsharing__payment_receipt_description),
        )
        // The confirm button is enabled only while a card exists, and this holds in every screen
        // state.
        binding.carsharingDeptPaymentPaymentMethodView.isAnyCardExistFlag.observe(viewLifecycleOwner) { isCardExist ->
            binding.carsharingDeptPaymentConfirmButton.isEnabled = isCardExist
        }

        viewModel.isPaymentSucceed.observe(viewLifecycleOwner) { isPaymentSucceed ->
            if (isPaymentSucceed == null) return@observe
            // True leads to the success screen and false to the failure screen; the loader shown
            // by payDept is then hidden.
            updateScreenByState(if (isPaymentSucceed) DeptScreenState.DeptSucceed else DeptScreenState.DeptFailed)
            setProgressBarVisibility(isNeedToShow = false)
        }

        // LiveData sends values only once the view lifecycle has started, so a result the view
        // model already holds replaces this initial state afterwards.
        updateScreenByState(DeptScreenState.PayDept)
    }

    override fun onDestroy() {
        super.onDestroy()
        cachedStatusBarColor?.also { color -> (requireActivity() as AppCompatActivity).window.statusBarColor = color }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // If the arguments are missing or decode to null, no result is posted. If no attempt has
        // finished, false is sent, so closing before paying reports failure. This runs before
        // super.onDismiss.
        arguments?.let { bundle ->
            _bundler.fromBundle(object : TypeToken<CarsharingDeptPayInfoBundle>() {}.type, bundle) as CarsharingDeptPayInfoBundle?
        }?.also { bundle ->
            setFragmentResult(
                requestKey = bundle.requestCode,
                result = _bundler.intoBundle(viewModel.isPaymentSucceed.value ?: false)
            )
        }
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()

        // Subscriptions are made on each resume and disposed by scopedByPause, so clicks are
        // handled only while the fragment is resumed.
        binding.carsharingDeptPaymentCloseIcon.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    dismiss()
                }
            ).scopedByPause()

        // Runs whatever action the current screen state has stored.
        binding.carsharingDeptPaymentConfirmButton.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    confirmButtonActionByState?.invoke()
                }
            ).scopedByPause()
    }

    private fun updateScreenByState(screenState: DeptScreenState) {
        // When the arguments cannot be decoded, the sheet is dismissed and the method returns
        // without touching any views.
        val bundle = arguments?.let {
            _bundler.fromBundle(object : TypeToken<CarsharingDeptPayInfoBundle>() {}.type, it) as CarsharingDeptPayInfoBundle?
        } ?: dismiss().let { return }

        when (screenState) {
            DeptScreenState.PayDept -> {
                binding.carsharingDeptPaymentStatusImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.carsharing__dept_payment__balance_illustration
                    )
                )
                binding.carsharingDeptPaymentTextTitle.visible()
                binding.carsharingDeptPaymentTextTitle.text = resources.getString(R.string.fragment__carsharing_profile__debt_exist_title)

                binding.carsharingDeptPaymentTextBody.visible()
                // For example, the body text is followed by a bold space, the formatted rubles
                // value, a space and the ruble sign.
                binding.carsharingDeptPaymentTextBody.text = buildSpannedString {
                    append(resources.getString(R.string.fragment__carsharing_profile__debt_exist_body))
                    bold {
                        append(String.Space)
                        append(CommonUtils.formatToString(bundle.amount.rubles))
                        append(String.Space)
                        append('\u20bd')
                    }
                }

                binding.carsharingDeptPaymentPaymentMethodViewDivider.visible()
                binding.carsharingDeptPaymentPaymentMethodView.visible()

                binding.carsharingDeptPaymentConfirmButton.text = resources.getString(R.string.fragment__carsharing_profile__debt_pay_2)
                // On the pay screen, confirm starts the payment.
                confirmButtonActionByState = {
                    payDept()
                }
            }
            DeptScreenState.DeptSucceed -> {
                binding.carsharingDeptPaymentStatusImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.carsharing__dept_payment__success_illustration
                    )
                )
                binding.carsharingDeptPaymentTextTitle.visible()
                binding.carsharingDeptPaymentTextTitle.text = resources.getString(R.string.fragment__carsharing_profile__debt_succeed_title)

                // Hidden and cleared, so no debt text remains if the view is shown again.
                binding.carsharingDeptPaymentTextBody.gone()
                binding.carsharingDeptPaymentTextBody.text = ""

                binding.carsharingDeptPaymentPaymentMethodViewDivider.gone()
                binding.carsharingDeptPaymentPaymentMethodView.gone()

                binding.carsharingDeptPaymentConfirmButton.text = resources.getString(R.string.action__ok)
                confirmButtonActionByState = {
                    dismiss()
                }
            }
            DeptScreenState.DeptFailed -> {
                binding.carsharingDeptPaymentStatusImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.carsharing__dept_payment__fail_illustration
                    )
                )
                binding.carsharingDeptPaymentTextTitle.visible()
                binding.carsharingDeptPaymentTextTitle.text = resources.getString(R.string.fragment__carsharing_profile__debt_failed_title)

                binding.carsharingDeptPaymentTextBody.visible()
                binding.carsharingDeptPaymentTextBody.text = resources.getString(R.string.fragment__carsharing_profile__debt_failed_body)

                binding.carsharingDeptPaymentPaymentMethodViewDivider.gone()
                binding.carsharingDeptPaymentPaymentMethodView.gone()

                binding.carsharingDeptPaymentConfirmButton.text = resources.getString(R.string.fragment__carsharing_profile__debt_failed_retry)
                // Retry calls payDept again with the same arguments and the card that is currently
                // selected, since the method picker is hidden here.
                confirmButtonActionByState = {
                    payDept()
                }
            }
        }
    }

    private fun payDept() {
        // Decoded again rather than cached; on failure the sheet is dismissed and no request is
        // sent.
        val bundle = arguments?.let {
            _bundler.fromBundle(object : TypeToken<CarsharingDeptPayInfoBundle>() {}.type, it) as CarsharingDeptPayInfoBundle?
        } ?: dismiss().let { return }

        // Without a selected B2P card the sheet closes without paying.
        val selectedCardId = _paymentHelper.selectedCard[PaymentManager.PaymentProcessing.B2P]?.value?.id ?: dismiss().let { return }

        // PersistentList.add returns a new list, so the variable is reassigned. Each debt id is
        // appended in the bundle's order after whatever create() returns.
        var paysInfoList: PersistentList<String> = bundle.deptInfo.create()
        for (debtInfo in bundle.deptInfo) {
            paysInfoList = paysInfoList.add(debtInfo.id)
        }

        // The external auth token is read from AuthYandexActivity at call time.
        viewModel.payCarsharingDebt(
            debtBody = CarsharingDeptPayBody(
                paymentInfo = CarsharingDeptPayBody.PaymentInfo(
                    meansOfPayment = selectedCardId,
                    paymentMethod = CarsharingDeptPayBody.CarsharingPaymentMethod.Card
                ),
                payments = paysInfoList
            ),
            externalAuthToken = AuthYandexActivity.getYandexToken(requireContext())
        )
        // The loader stays visible until isPaymentSucceed sends a non-null value.
        setProgressBarVisibility(isNeedToShow = true)
    }

    private fun setProgressBarVisibility(isNeedToShow: Boolean) {
        binding.carsharingDeptPaymentLoader.visibility =
            if (isNeedToShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * PayDept is the starting screen; the other two states come only from the view model's result.
     */
    enum class DeptScreenState {
        PayDept,
        DeptSucceed,
        DeptFailed
    }

    companion object {
        /**
         * The arguments are written with the Bundler passed in, and the fragment later decodes
         * them with its injected Bundler into the same bundle type.
         */
        @CheckReturnValue
        fun create(
            requestCode: String,
            amount: Price,
            deptInfo: PersistentList<CarsharingDebtResponse.DebtInfo>,
            bundler: Bundler,
        ): CarsharingDebtPayFragment {
            return CarsharingDebtPayFragment().apply {
                arguments = bundler.intoBundle(
                    CarsharingDeptPayInfoBundle(
                        requestCode = requestCode,
                        amount = amount,
                        deptInfo = deptInfo,
                    )
                )
            }
        }

        /**
         * Maps each result posted under requestKey to a Boolean. Decode errors are rethrown
         * through Exceptions.propagate, and a null value throws RuntimeException, so either case
         * ends the stream with an error.
         */
        @CheckReturnValue
        fun Fragment.onResult(requestKey: String, bundler: Bundler): Observable<Boolean> {
            return onFragmentResult(requestKey).map { result ->
                val isPaymentSucceed = try {
                    bundler.fromBundle(object : TypeToken<Boolean>() {}.type, result) as Boolean?
                } catch (e: Throwable) {
                    throw Exceptions.propagate(e)
                }
                isPaymentSucceed
                    ?: throw RuntimeException("Invalid fragment result (bundle: `$result`, expected type: `${Boolean::class}`).")
            }
        }
    }
}
