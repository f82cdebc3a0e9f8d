/*
 * Shows a full-screen dialog that tells the user about an electric-station debt and lets them pay
 * it. The caller creates it with newInstance, which packs a request code and amount into the
 * arguments through the Bundler; the fragment decodes them lazily as Params and dismisses itself
 * when they are absent. The Compose screen renders the view model's state and turns taps into
 * dispatched actions. View model events arrive through eventFlow and are handled in onEvent, which
 * shows dialogs, opens the payment panel or, on success, posts true under the request code for
 * onResult to read back as a Boolean.
 */
package ru.garratra.feature__electric_station.ui.debt_payment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.google.errorprone.annotations.CheckReturnValue
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import kotlinx.coroutines.flow.Flow
import org.kodein.di.instance
import ru.garratra.base.R as BaseR
import ru.garratra.base.core.base.BaseDialogFragment
import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.ui.compose.button.ButtonRegular
import ru.garratra.base.ui.compose.common.Separator
import ru.garratra.base.ui.compose.extensions.escapePadding
import ru.garratra.base.ui.compose.payment.PaymentMethodMenu
import ru.garratra.base.ui.compose.theme.MGPTheme
import ru.garratra.base.ui.compose.theme.GreyDark as greyDark
import ru.garratra.base.ui.compose.theme.Inter as inter
import ru.garratra.base.ui.compose.theme.InterMedium14 as interMedium14
import ru.garratra.base.ui.compose.theme.InterSemiBold32 as interSemiBold32
import ru.garratra.base.ui.compose.theme.White as white
import ru.garratra.base.utils.DialogBuilder
import ru.garratra.base.utils.format.NumberFormatter
import ru.garratra.core.NewLine
import ru.garratra.core.price.Price
import ru.garratra.core.ShortDash
import ru.garratra.core.Space
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__electric_station.R
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

class ElectricStationDebtPayFragment : BaseDialogFragment() {

    init {
        // setStyle only takes effect if it runs before the dialog is created, and the init block
        // guarantees that ordering for every instance.
        setStyle(STYLE_NORMAL, BaseR.style.Application_FullscreenDialog)
    }

    private val _bundler: Bundler by instance()
    /**
     * Decoded once, on first access, with the same TypeToken<Params> that newInstance encodes
     * with. It is null when the fragment has no arguments, and both onViewCreated and
     * ScreenContent check for that.
     */
    private val _params: Params? by lazy {
        val arguments = arguments ?: return@lazy null
        _bundler.fromBundle(object : TypeToken<Params>() {}.type, arguments) as Params?
    }

    /**
     * The view model is kept in this fragment's own viewModelStore and built by a factory taken
     * from dependency injection, so it survives configuration changes along with the dialog.
     */
    private val _viewModel: ElectricStationDebtPayViewModel by ViewModelLazy(
        ElectricStationDebtPayViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle },
    )

    private val _paymentManager: PaymentManager by instance()

    /**
     * Hands the view model's event stream to the base dialog; the events from that stream are
     * handled in onEvent below.
     */
    override val eventFlow: Flow<BaseEvent>
        get() = _viewModel.event

    /**
     * requestCode is used as the fragment result key on success, so it must match the requestKey a
     * receiver passes to onResult.
     */
    data class Params(val requestCode: String, val amount: Price)

    override fun onStart() {
        super.onStart()

        /**
         * Stretches the window to fill the screen and sets dimAmount to 0 so nothing behind it is
         * dimmed. The attributes are assigned back to the window because that assignment is what
         * applies the changed layout params.
         */
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            val windowParam = attributes
            windowParam.dimAmount = 0f
            attributes = windowParam
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Makes the window background transparent so the dialog's default background does not
        // show; the white background comes from the Column in ScreenContent.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view lifecycle is destroyed rather than when the
            // view detaches, which matches the fragment view's lifetime.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                MGPTheme {
                    ScreenContent()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When arguments are missing, the dialog logs and closes. Until it closes, ScreenContent
        // returns early and draws nothing.
        if (_params == null) {
            Timber.e("Invalid request")
            dismiss()
        }
    }

    override fun onEvent(event: BaseEvent) {
        when (event) {
            is ElectricStationPayDebtEvent.PaymentError  -> showErrorDialog()
            is ElectricStationPayDebtEvent.PaymentSuccess -> {
                // The success dialog is shown first, the result is set only when params exist, and
                // this fragment then dismisses. Because the dialog is built from requireContext,
                // it is created before dismiss runs.
                showSuccessDialog()
                _params?.let { params ->
                    setFragmentResult(
                        params.requestCode,
                        _bundler.intoBundle(object : TypeToken<Boolean>() {}.type, true, Bundle()),
                    )
                }
                dismiss()
            }

            is ElectricStationPayDebtEvent.OpenPaymentInfoInput -> {
                // Opens the redesigned payment panel for B2P cards; with no saved card it starts on
                // new card entry. No e-mail field and no Google Pay here.
                _paymentManager.showPaymentListPanel(
                    activity = requireActivity(),
                    emailVisibility = false,
                    sector = PaymentManager.PaymentSector.MT_APP.sectorName,
                    paymentProcessing = PaymentManager.PaymentProcessing.B2P,
                    isGooglePay = false,
                    emailError = false,
                    redesignPanel = true,
                )
            }

            else -> super.onEvent(event)
        }
    }

    private fun showSuccessDialog() {
        val builder = DialogBuilder(requireContext())

        builder.showDialog(
            title = getString(R.string.electric_station_debt_pay_success_title),
            cancelButtonText = getString(BaseR.string.application___got_it),
        )
    }

    /**
     * The confirm button retries the payment by dispatching PayDebt again with the view model's
     * current state. Cancel only closes the error dialog, so the debt screen stays open.
     */
    private fun showErrorDialog() {
        val builder = DialogBuilder(requireContext())

        builder.showDialog(
            title = getString(BaseR.string.application___error__common),
            description = getString(BaseR.string.application___error__common_try_again_later),
            confirmButtonText = getString(BaseR.string.application___try_again),
            cancelButtonText = getString(BaseR.string.application___cancel),
            buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {
                    _viewModel.dispatchAction(ElectricStationDebtPayAction.PayDebt)
                }
            }
        )
    }

    @Composable
    fun ScreenContent() {
        // State is collected before the params check, so recomposition still follows state
        // changes. A null params value ends composition with an empty screen.
        val state by _viewModel.state.collectAsState()
        val params = _params ?: return

        Column(
            modifier = Modifier
                .background(color = white)
                .fillMaxSize()
                .statusBarsPadding()
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The round close button in the top-end corner dismisses without setting a result, so
            // a receiver of onResult gets no emission.
            Image(
                painter = painterResource(id = BaseR.drawable.application___close_rounded),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 8.dp)
                    .size(40.dp)
                    .align(Alignment.End)
                    .clip(CircleShape)
                    .clickable { dismiss() },
            )

            Spacer(modifier = Modifier.height(16.dp))

            Image(
                painter = painterResource(id = BaseR.drawable.application___debt_illustration),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
            )

            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = stringResource(id = BaseR.string.application___has_debt_title),
                color = greyDark,
                textAlign = TextAlign.Center,
                style = interSemiBold32,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Builds the message as text_1, a line break, text_2, and then a bold span holding a
            // space, a short dash, a space and the amount. The amount comes from
            // params.amount.rubles and is formatted with the rouble sign by NumberFormatter.
            Text(
                text = buildAnnotatedString {
                    append(stringResource(id = R.string.electric_station_debt_text_1))
                    append(String.NewLine)
                    append(stringResource(id = R.string.electric_station_debt_text_2))
                    withStyle(
                        style = SpanStyle(fontFamily = inter, fontWeight = FontWeight.Bold),
                    ) {
                        append(String.Space)
                        append(String.ShortDash)
                        append(String.Space)
                        append(NumberFormatter.formatPriceWithRouble(params.amount.rubles))
                    }
                },
                color = greyDark,
                textAlign = TextAlign.Center,
                style = interMedium14,
            )

            // The weighted spacer takes the free height and pushes the payment section to the
            // bottom. The fixed 24dp spacer after it keeps a minimum gap when the content fills
            // the screen.
            Spacer(modifier = Modifier.weight(1f))

            Spacer(modifier = Modifier.height(24.dp))
            Separator()

            // Shows the payment method chosen in state.paymentItem. A new choice is sent back as
            // SelectPaymentItem, and the menu then redraws from the updated state.
            PaymentMethodMenu(
                modifier = Modifier.escapePadding(horizontal = 16.dp),
                sector = PaymentManager.PaymentSector.MT_APP,
                paymentHelper = _paymentManager,
                item = state.paymentItem,
                cardPaymentProcessing = state.paymentProcessing,
            ) { paymentItem ->
                _viewModel.dispatchAction(ElectricStationDebtPayAction.SelectPaymentItem(paymentItem))
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Payment cannot start until a payment method is chosen, and the button shows loading
            // while state.paymentInProgress is true.
            val paymentEnabled = state.paymentItem != null

            ButtonRegular(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = BaseR.string.application___pay_debt),
                enabled = paymentEnabled,
                isLoading = state.paymentInProgress,
            ) {
                _viewModel.dispatchAction(ElectricStationDebtPayAction.PayDebt)
            }

            Spacer(modifier = Modifier.height(16.dp))
        }
    }

    companion object {

        /**
         * Params are serialized with an explicit TypeToken, and _params must read them back with
         * the same type for the decode to match.
         */
        @CheckReturnValue
        fun newInstance(
            requestCode: String, amount: Price, bundler: Bundler,
        ): ElectricStationDebtPayFragment {
            return ElectricStationDebtPayFragment().apply {
                arguments = bundler.intoBundle(
                    object : TypeToken<Params>() {}.type,
                    Params(requestCode, amount),
                    Bundle(),
                )
            }
        }

        @CheckReturnValue
        fun onResult(receiver: Fragment, requestKey: String, bundler: Bundler): Observable<Boolean> {
            // Maps each result posted under requestKey to a Boolean; this fragment only ever posts
            // true. A decoding failure is rethrown through Exceptions.propagate and a null result
            // raises a RuntimeException, and both are thrown inside map, so they end the
            // Observable with an error instead of emitting.
            return receiver.onFragmentResult(requestKey).map { bundle ->
                val result = try {
                    bundler.fromBundle(object : TypeToken<Boolean>() {}.type, bundle) as Boolean?
                } catch (e: Throwable) {
                    throw Exceptions.propagate(e)
                }
                result ?: throw RuntimeException(
                    "Invalid fragment result (bundle: `$bundle`, expected type: `${Boolean::class}`)."
                )
            }
        }
    }
}
