/*
 * Shows a bottom sheet for one FacePay payment card with options to edit or delete it, and reports
 * the chosen action back to the fragment that opened it. A caller builds the sheet with
 * newInstance, which puts a request code and the card's payment status in the arguments bundle.
 * ScreenContent reads the status to draw the card and two menu items. Each item encodes a
 * FacePayManageCardResult with the injected Bundler, sets it as a fragment result under the
 * request code, and dismisses the sheet. The receiver subscribes through onResult with the same
 * request code and a Bundler to turn the bundle back into a result object.
 */
package ru.garratra.feature__facepay.ui.profile.manage_card

import android.app.Dialog
import android.os.Build
import android.os.Bundle

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions

import javax.annotation.CheckReturnValue

import org.kodein.di.instance

import ru.garratra.base.core.base.BaseComposableBottomSheetDialogFragment
import ru.garratra.base.ui.compose.common.Separator
import ru.garratra.base.ui.compose.menu.MenuItem
import ru.garratra.base.ui.compose.payment.PaymentCardData
import ru.garratra.base.ui.compose.theme.ControlRed as controlRed
import ru.garratra.core__android.onFragmentResult
import ru.garratra.feature__facepay.R
import ru.garratra.feature__facepay.data.model.status.FacePayPaymentStatusInfo
import ru.garratra.utils.bundler.Bundler

/**
 * Relies on newInstance for its arguments, because ScreenContent throws when the bundle or the
 * payment status is missing.
 */
internal class FacePayManageCardBottomSheetFragment : BaseComposableBottomSheetDialogFragment() {

    /**
     * Encodes results into bundles, and must match the Bundler the receiver passes to onResult so
     * the bundle decodes again.
     */
    private val _bundler: Bundler by instance()

    /**
     * Falls back to an empty string if the argument is absent, and results are then set under that
     * empty key.
     */
    private val requestCode: String by lazy { arguments?.getString(ARG_REQUEST_CODE).orEmpty() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // With skipCollapsed set, a sheet being hidden from the expanded state goes straight
            // to hidden without stopping at the collapsed height.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    @Composable
    override fun ScreenContent() {
        // remember parses the arguments only once, not on every recomposition, and a missing
        // bundle or status fails here with an IllegalArgumentException.
        val paymentStatus = remember {
            val bundle = requireNotNull(arguments) { "arguments bundle is null" }
            // API 33 and above has a typed getParcelable, while older versions have only the
            // untyped overload.
            val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_PAYMENT_STATUS,
                    FacePayPaymentStatusInfo::class.java)
            } else {
                bundle.getParcelable<FacePayPaymentStatusInfo>(ARG_PAYMENT_STATUS)
            }
            requireNotNull(data) { "argument for $ARG_PAYMENT_STATUS is null" }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Tenon()
            Image(
                painter = painterResource(id = R.drawable.ic_close_header),
                contentDescription = null,
                modifier = Modifier
                    .padding(20.dp, 0.dp, 20.dp, 0.dp)
                    .align(Alignment.End)
                    .clip(CircleShape)
                    .clickable { dismiss() }
            )
            Spacer(modifier = Modifier.height(12.dp))
            // A status with a null bankCard is drawn as a non-bank card, and a null short number
            // is shown as an empty string.
            PaymentCardData(
                modifier = Modifier
                    .padding(52.dp, 0.dp, 52.dp, 0.dp),
                isBankCard = paymentStatus.bankCard != null,
                maskedCardNumber = paymentStatus.getShortCardNumber().orEmpty()
            )
            Spacer(modifier = Modifier.height(24.dp))
            MenuItem(
                modifier = Modifier.padding(16.dp, 0.dp, 16.dp, 0.dp),
                title = stringResource(id = R.string.facepay_edit_card),
                leading = {
                    Image(
                        modifier = Modifier.padding(end = 10.dp),
                        colorFilter = ColorFilter.tint(LocalContentColor.current),
                        painter = painterResource(ru.garratra.base.R.drawable.ic_edit),
                        contentDescription = null
                    )
                }, onClick = { openChangeCard() }
            )
            Separator(modifier = Modifier.padding(16.dp, 0.dp, 16.dp, 0.dp))
            MenuItem(
                modifier = Modifier.padding(16.dp, 0.dp, 16.dp, 0.dp),
                textColor = controlRed,
                title = stringResource(id = R.string.facepay_delete_card),
                leading = {
                    Image(
                        modifier = Modifier.padding(end = 10.dp),
                        colorFilter = ColorFilter.tint(LocalContentColor.current),
                        painter = painterResource(ru.garratra.base.R.drawable.ic_trash),
                        contentDescription = null
                    )
                }, onClick = { deleteCard() }
            )
            Spacer(modifier = Modifier.height(32.dp))
        }
    }

    private fun openChangeCard() {
        // The anonymous TypeToken subclass keeps the full FacePayManageCardResult type at runtime,
        // so the Bundler knows what it is encoding.
        val type = object : TypeToken<FacePayManageCardResult>() {}.type
        setFragmentResult(
            requestCode,
            _bundler.intoBundle(type, FacePayManageCardResult.OpenChangeCard, Bundle())
        )
        // The result is set first, while the fragment is still attached to its parent
        // FragmentManager, and only then is the sheet closed.
        dismiss()
    }

    private fun deleteCard() {
        // Same flow as openChangeCard; only the encoded object differs.
        val type = object : TypeToken<FacePayManageCardResult>() {}.type
        setFragmentResult(
            requestCode,
            _bundler.intoBundle(type, FacePayManageCardResult.DeleteCard, Bundle())
        )
        dismiss()
    }

    companion object {

        private const val ARG_REQUEST_CODE = "arg-request-code"
        private const val ARG_PAYMENT_STATUS = "arg-payment-status"

        /**
         * The requestCode passed here must match the one the receiver gives to onResult, or the
         * listener never sees this sheet's results.
         */
        fun newInstance(
            requestCode: String,
            paymentStatus: FacePayPaymentStatusInfo,
        ): FacePayManageCardBottomSheetFragment {
            return FacePayManageCardBottomSheetFragment().apply {
                arguments = bundleOf(
                    ARG_REQUEST_CODE to requestCode,
                    ARG_PAYMENT_STATUS to paymentStatus,
                )
            }
        }

        /**
         * The returned Observable does nothing until it is subscribed, which is why the return
         * value must not be ignored.
         */
        @CheckReturnValue
        fun onResult(receiver: Fragment, requestCode: String, bundler: Bundler): Observable<FacePayManageCardResult> {
            // For example, the bundle set by deleteCard decodes here to DeleteCard and is emitted
            // downstream.
            return receiver.onFragmentResult(requestCode).map { result ->
                val value: FacePayManageCardResult? = try {
                    val type = object : TypeToken<FacePayManageCardResult>() {}.type
                    bundler.fromBundle(type, result)
                } catch (e: Throwable) {
                    // propagate rethrows runtime exceptions and errors unchanged and wraps checked
                    // exceptions, so map turns any decoding failure into onError.
                    throw Exceptions.propagate(e)
                }
                // A decoder that returns null also ends the stream with an error, and the message
                // includes the bundle for diagnosis.
                value ?: throw RuntimeException(
                    "Invalid fragment result (" +
                            "bundle: `$result`, " +
                            "expected type: `${FacePayManageCardResult::class}`)."
                )
            }
        }
    }
}
