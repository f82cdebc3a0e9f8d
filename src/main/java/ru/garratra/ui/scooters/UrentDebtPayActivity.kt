/*
 * Shows a scooter debt and pays it through the scooter request service, by card, by a Google Pay
 * token or by a fake payment. onCreate reads the debt from the intent, shows its sum and wires up
 * the pay button. A tap either goes straight to payDebt or first opens the Google Pay sheet. The
 * sheet's result comes back through onActivityResult to getGPayToken, which stores the token in
 * gPayToken and then calls payDebt. payDebt picks the payment method from PaymentManager state,
 * sends the request and on success finishes with RESULT_OK, while onDestroy cancels any pending
 * call.
 */
package ru.garratra.ui.scooters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.instance
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.payment.PaymentManager
import ru.garratra.custom.view.PaymentMethodView
import ru.garratra.data.scooters.PaymentMethod
import ru.garratra.data.scooters.ScooterDebt
import ru.garratra.data.scooters.ScooterDebtPaymentInfo
import ru.garratra.data.scooters.ScooterRentRequest
import ru.garratra.databinding.ActivityUrentDebtPayBinding
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.GooglePaymentUtils
import ru.garratra.utils.Utils

class UrentDebtPayActivity : BaseActivity() {
    
    private lateinit var binding: ActivityUrentDebtPayBinding
    
    /**
     * Injected through Kodein; its selection state (fake payment, Google Pay for B2P, chosen card)
     * decides both the click path and the payment method sent in the request.
     */
    private val _paymentHelper: PaymentManager by instance()
    
    private lateinit var scooterDebt: ScooterDebt
    
    private var debtCall: Call<ScooterDebt>? = null
    private var payDebtCall: Call<ResponseBody>? = null
    
    /**
     * Empty until getGPayToken parses a token; payDebt uses the Google Pay method only when this
     * is non-empty, so a Google Pay selection without a token falls through to the card branch.
     */
    private var gPayToken = ""
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = ActivityUrentDebtPayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        setDefaultToolbar("Оплата долга")
        setToolbarBackButtonIcon(ru.garratra.R.drawable.ic_icon_close_fill)
    
        // Sets up the payment method picker for the MT_APP sector with B2P processing; Google Pay
        // is offered only when FunctionSwitcherHelper.isUrentEnableGooglePay() is true.
        binding.paymentDebtUrent.initialProcessing(
            PaymentManager.PaymentSector.MT_APP.sectorName,
            PaymentManager.PaymentProcessing.B2P,
            FunctionSwitcherHelper.isUrentEnableGooglePay(),
            false,
            false
        )
        
        binding.payDebtButton.setOnClickListener {
            // Disabled until the server answers so a second tap cannot send a second payment;
            // the payment callbacks enable it again.
            it.isEnabled = false
            
            // Google Pay needs a token before the request is sent; if Google Pay is selected but
            // switched off, payDebt runs at once and, with gPayToken still empty, pays by card
            // unless the fake payment applies.
            if (_paymentHelper.isGooglePaySelectedForB2P()) {
                if (FunctionSwitcherHelper.isUrentEnableGooglePay()) {
                    prepareGPayToken()
                } else {
                    payDebt()
                }
            } else {
                payDebt()
            }
        }
    
        // A missing extra becomes a zero debt, which checkoutDebt treats as nothing to pay, so the
        // screen closes.
        scooterDebt = intent.getParcelableExtra(EXTRA_DEBT) ?: ScooterDebt(0f)
        
        checkoutDebt()
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            // Only a successful result for this screen's Google Pay request goes on to payment. A
            // cancelled or failed sheet enables the pay button again.
            RESULT_OK -> when (requestCode) {
                LOAD_PAYMENT_DATA_REQUEST_CODE -> {
                    getGPayToken(data)
                }
            }
            else -> if (requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE) {
                binding.payDebtButton.isEnabled = true
            }
        }
    }
    
    private fun prepareGPayToken() {
        // The stored amount is divided by 100 for the price shown in the sheet, e.g. 15050f
        // becomes "150.5", while payDebt sends the undivided value 15050.
        val paymentDataRequestJson = GooglePaymentUtils.getPaymentDataRequest(
            (scooterDebt.amount / 100).toString(),
            PaymentManager.PaymentProcessing.B2P
        )
        
        // If the request JSON cannot be built, no sheet is shown and the pay button is enabled
        // again.
        if (paymentDataRequestJson == null) {
            binding.payDebtButton.isEnabled = true
            return
        }
        
        val request = PaymentDataRequest.fromJson(paymentDataRequestJson.toString())
        
        // Shows the Google Pay sheet; its outcome arrives in onActivityResult under
        // LOAD_PAYMENT_DATA_REQUEST_CODE.
        AutoResolveHelper.resolveTask(
            GooglePaymentUtils.createPaymentsClient(this).loadPaymentData(request),
            this, LOAD_PAYMENT_DATA_REQUEST_CODE
        )
    }
    
    private fun getGPayToken(data: Intent?) {
        if (data == null) return
        val _paymentData = PaymentData.getFromIntent(data) ?: return
        
        val paymentInformation = _paymentData.toJson()
        
        try {
            // The token sits at paymentMethodData.tokenizationData.token in the PaymentData JSON;
            // a missing key throws JSONException, which shows an error and re-enables the button
            // instead of paying.
            val paymentMethodData = JSONObject(paymentInformation).getJSONObject("paymentMethodData")
            
            val googlePayToken = paymentMethodData
                .getJSONObject("tokenizationData")
                .getString("token")
            
            gPayToken = googlePayToken
    
            payDebt()
        } catch (e: JSONException) {
            Toast.makeText(this,R.string.error_occurred, Toast.LENGTH_SHORT).show()
            binding.payDebtButton.isEnabled = true
        }
    }
    
    private fun checkoutDebt() {
        // finish() only schedules closing and does not return, so the debt text below is still set
        // for a zero debt.
        if (scooterDebt.amount == 0f) {
            finish()
        }
    
        // Uses the same division by 100 as the Google Pay price, formatted by CommonUtils into the
        // debt_sum HTML string.
        binding.debtText.setText(HtmlCompat.fromHtml(
            getString(R.string.debt_sum,
                CommonUtils.nicelyFormatPrice(scooterDebt.amount / 100)),
                HtmlCompat.FROM_HTML_MODE_LEGACY))
    }
    
    private fun payDebt() {
        binding.urentDebtProgress.root.visibility = View.VISIBLE
        val debtPaymentInfo: ScooterDebtPaymentInfo
        
        // Order matters: the fake payment wins over any other selection, then Google Pay with a
        // token, and card is the fallback. Each branch sends amount.toInt(), which drops any
        // fraction of the stored Float.
        if (_paymentHelper.isFakePaymentBook()) {
            debtPaymentInfo = ScooterDebtPaymentInfo(
                scooterDebt.amount.toInt(),
                ScooterRentRequest.ScooterPaymentInfo(
                    PaymentMethod.Fake,
                    "androidFakeDebtPayment"
                )
            )
        } else if (_paymentHelper.isGooglePaySelectedForB2P() && gPayToken.isNotEmpty()) {
            debtPaymentInfo = ScooterDebtPaymentInfo(
                scooterDebt.amount.toInt(),
                ScooterRentRequest.ScooterPaymentInfo(
                    PaymentMethod.GooglePay,
                    gPayToken
                )
            )
        } else {
            debtPaymentInfo = ScooterDebtPaymentInfo(
                scooterDebt.amount.toInt(),
                ScooterRentRequest.ScooterPaymentInfo(
                    PaymentMethod.Card,
                    _paymentHelper.getSelectedCard()?.id ?: "Selected card id is null!"
                )
            )
        }
        
        // Kept in a field so onDestroy can cancel it if the screen closes mid-request.
        payDebtCall = (applicationContext as MGPApplication).getScooterRequestService().payScooterDebt(
            "urent",
            debtPaymentInfo
        )
        payDebtCall?.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                t.printStackTrace()
                binding.urentDebtProgress.root.visibility = View.GONE
                binding.payDebtButton.isEnabled = true
                // A call cancelled by onDestroy also lands here; the toast is skipped for it.
                if (!call.isCanceled) {
                    Toast.makeText(this@UrentDebtPayActivity, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                }
            }
            
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                binding.urentDebtProgress.root.visibility = View.GONE
                binding.payDebtButton.isEnabled = true
                // Success returns RESULT_OK to a caller that used startActivityForResult and
                // closes the screen. Any other status parses the error body through
                // Utils.checkScooterError and shows its message in a dialog, leaving the screen
                // open for another try.
                if (response.isSuccessful) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    val error = Utils.checkScooterError(response.errorBody()?.string())
                    
                    DialogBuilder(this@UrentDebtPayActivity).showDialog(
                        "Ошибка оплаты",
                        error?.message,
                        getString(R.string.i_got_it),
                        null,
                        false,
                        object : DialogBuilder.ButtonDialogClickListener {
                            override fun onConfirmClick() {
                            
                            }
                        })
                }
            }
        })
    }
    
    override fun onDestroy() {
        super.onDestroy()
        debtCall?.cancel()
        payDebtCall?.cancel()
    }
    
    companion object {
        private const val EXTRA_DEBT = "debt"
        private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 992
        /**
         * Opens the screen without a result callback, so the RESULT_OK set after payment is not
         * delivered anywhere.
         */
        fun startActivity(context: Context, debt: ScooterDebt) {
            val intent = Intent(context, UrentDebtPayActivity::class.java)
            // The cast selects the Parcelable overload of putExtra.
            intent.putExtra(EXTRA_DEBT, debt as Parcelable?)
            context.startActivity(intent)
        }
        
        /**
         * Launched from the fragment, so the fragment's onActivityResult receives requestCode and
         * RESULT_OK after a successful payment.
         */
        fun startActivityForResult(context: Context, fragment: Fragment, requestCode: Int, debt: ScooterDebt) {
            val intent = Intent(context, UrentDebtPayActivity::class.java)
            intent.putExtra(EXTRA_DEBT, debt as Parcelable?)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
