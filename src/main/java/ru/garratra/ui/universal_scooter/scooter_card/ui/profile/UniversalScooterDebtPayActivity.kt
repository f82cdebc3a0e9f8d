/*
 * Shows a scooter debt and pays it through the card view model, using a saved card,
 * PaymentMethod.Fake or a Google Pay token. startActivity passes the debt text and alias as
 * extras, and onCreate parses the debt into a float and displays it. The pay button either opens
 * the Google Pay sheet, whose result comes back through onActivityResult and getGPayToken before
 * payDebt, or calls payDebt directly. payDebt and the Google Pay path share the debt, alias and
 * gPayToken fields. A successful payment returns RESULT_OK and closes the screen, and an error
 * re-enables the button.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.text.HtmlCompat

import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest

import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import org.kodein.di.android.closestDI
import org.kodein.di.android.subDI

import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.base.data.model.universal_scooter.ScooterDebtAmount
import ru.garratra.base.payment.PaymentManager
import ru.garratra.data.scooters.PaymentMethod
import ru.garratra.data.scooters.ScooterDebtPaymentInfo
import ru.garratra.data.scooters.ScooterRentRequest
import ru.garratra.databinding.ActivityUniversalDebtPayBinding
import ru.garratra.ui.universal_scooter.scooter_card.UniversalScooterMessageUtils
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterCardViewModel
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.GooglePaymentUtils

class UniversalScooterDebtPayActivity : BaseActivity(), DIAware {

    companion object {
        private const val DEBT = "debt"
        private const val ALIAS = "alias"

        // Request code for the Google Pay payment sheet
        private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 992

        /**
         * The caller gets the outcome in its own onActivityResult under requestCode, and RESULT_OK
         * is set only after the server accepts the payment. A null debt is shown as zero.
         */
        fun startActivity(activity: Activity, requestCode: Int, debt: String?, alias: String) {
            val intent = Intent(activity, UniversalScooterDebtPayActivity::class.java)
            intent.putExtra(DEBT, debt)
            intent.putExtra(ALIAS, alias)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private val universalScooterCardViewModel: UniversalScooterCardViewModel by instance()
    /**
     * A child container of the closest DI with no bindings of its own; the two instance()
     * properties resolve from it lazily, on first use.
     */
    override val di: DI by subDI(closestDI(), copy = Copy.NonCached) {}
    private val paymentHelper: PaymentManager by instance()

    private lateinit var binding: ActivityUniversalDebtPayBinding

    /**
     * Parsed amount used for display, for the Google Pay request and, truncated, for the payment;
     * stays 0 when no debt text arrives.
     */
    private var debt = 0f
    private lateinit var scooterDebt: ScooterDebtAmount
    /**
     * Empty until a Google Pay token is parsed; payDebt chooses Google Pay only when this is
     * non-empty.
     */
    private var gPayToken: String = ""

    private lateinit var alias: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUniversalDebtPayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setToolbarBackButtonIcon(R.drawable.ic_icon_close_fill)

        binding.paymentDebtUrent.initialProcessing(
            PaymentManager.PaymentSector.URENT.sectorName,
            PaymentManager.PaymentProcessing.B2P,
            FunctionSwitcherHelper.isUrentEnableGooglePay(),
            false,
            false
        )

        binding.payDebtButton.setOnClickListener {
            // Disabled at once so a second tap cannot start another payment. The error callback
            // and a cancelled or failed Google Pay sheet turn it back on; on success the screen
            // closes.
            it.isEnabled = false
            when {
                paymentHelper.isGooglePaySelectedForB2P() && FunctionSwitcherHelper.isUrentEnableGooglePay() -> {
                    prepareGPayToken()
                }
                else -> payDebt()
            }
        }

        scooterDebt = ScooterDebtAmount(intent.getStringExtra(DEBT))
        // With no alias extra the string "0" is used.
        alias = intent.getStringExtra(ALIAS) ?: 0.toString()

        // Example: the text "1 234.50" yields the matches "1" and "234.50", which are joined into
        // "1234.50" and parsed as 1234.5.
        debt = if (scooterDebt.debt != null) {
            extractFloatFromString(scooterDebt.debt!!)
        } else {
            0f
        }
        checkoutDebt()

        binding.icClose.setOnClickListener { finish() }
    }

    private fun handleDataLoadError(throwable: Throwable) {
        UniversalScooterMessageUtils.handleDataLoadError(this, throwable, alias)
    }

    private fun prepareGPayToken() {
        // The amount is sent as Float.toString, so 150f becomes "150.0". A null request re-enables
        // the button and stops without showing the sheet.
        val paymentDataRequestJson = GooglePaymentUtils.getPaymentDataRequest(
            debt.toString(),
            PaymentManager.PaymentProcessing.B2P
        ) ?: run {
            binding.payDebtButton.isEnabled = true
            return
        }
        val paymentDataRequest =
            PaymentDataRequest.fromJson(paymentDataRequestJson.toString())
        // Shows the Google Pay sheet, whose result arrives in onActivityResult under
        // LOAD_PAYMENT_DATA_REQUEST_CODE.
        AutoResolveHelper.resolveTask(
            GooglePaymentUtils.createPaymentsClient(this).loadPaymentData(paymentDataRequest),
            this,
            LOAD_PAYMENT_DATA_REQUEST_CODE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other code are ignored. A non-OK Google Pay result makes no payment
        // and enables the pay button again.
        if (resultCode == RESULT_OK && requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE) {
            getGPayToken(data)
        } else if (requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE) {
            binding.payDebtButton.isEnabled = true
        }
    }

    private fun getGPayToken(data: Intent?) {
        data ?: return
        val paymentData: PaymentData? = PaymentData.getFromIntent(data)
        paymentData ?: return

        // The token is read from the paymentMethodData.tokenizationData.token path of the payment
        // data JSON. A missing key throws JSONException, which shows an error toast and re-enables
        // the button.
        val rawToken: String = paymentData.toJson()
        try {
            val tokenJSON = JSONObject(rawToken)
            val tokenizationData = tokenJSON.getJSONObject("paymentMethodData")
                .getJSONObject("tokenizationData")
            gPayToken = tokenizationData.getString("token")
            payDebt()
        } catch (ex: JSONException) {
            Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_SHORT).show()
            binding.payDebtButton.isEnabled = true
        }
    }

    /**
     * The formatted price is inserted into the debt_sum string, which is then parsed as HTML, so
     * markup in that resource is rendered.
     */
    private fun checkoutDebt() {
        binding.debtText.text =
            HtmlCompat.fromHtml(
                getString(R.string.debt_sum, CommonUtils.nicelyFormatPrice(debt)),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
    }

    private fun payDebt() {
        binding.urentDebtProgress.visibility = View.VISIBLE
        // The checks run in order, so a fake payment book takes priority over Google Pay, and the
        // card is used only when neither applies. Each branch sends debt.toInt(), which truncates
        // the amount, so 1234.5 is sent as 1234.
        val scooterPayInfo = when {
            paymentHelper.isFakePaymentBook() -> {
                ScooterDebtPaymentInfo(
                    debt.toInt(),
                    ScooterRentRequest.ScooterPaymentInfo(
                        PaymentMethod.Fake,
                        "androidFakeDebtPayment"
                    )
                )
            }
            paymentHelper.isGooglePaySelectedForB2P() && gPayToken.isNotEmpty() -> {
                ScooterDebtPaymentInfo(
                    debt.toInt(),
                    ScooterRentRequest.ScooterPaymentInfo(
                        PaymentMethod.GooglePay,
                        gPayToken
                    )
                )
            }
            else -> {
                ScooterDebtPaymentInfo(
                    debt.toInt(),
                    ScooterRentRequest.ScooterPaymentInfo(
                        PaymentMethod.Card,
                        paymentHelper.getSelectedCard()?.id ?: "Selected card id is null!"
                    )
                )
            }
        }

        // The first lambda handles errors by hiding the progress bar, re-enabling the button and
        // showing the message; the second handles success.
        universalScooterCardViewModel.getScooterOrganizationDebtPay(
            alias,
            scooterPayInfo,
            {
                binding.urentDebtProgress.visibility = View.GONE
                binding.payDebtButton.isEnabled = true
                handleDataLoadError(it)
            },
            {
                setResult(RESULT_OK)
                finish()
            }
        )
    }

    private fun extractFloatFromString(inputString: String): Float {
        // The decimal alternative comes first, so "12.5" matches as one number rather than as "12"
        // and "5".
        val pattern = "\\d+\\.\\d+|\\d+".toRegex()

        val matches = pattern.findAll(inputString)

        val sb = StringBuilder()
        for (match in matches) {
            sb.append(match.value)
        }
        // All matches are concatenated, so separators such as spaces disappear. A string with no
        // digits produces an empty string, on which toFloat throws NumberFormatException.
        return sb.toString().toFloat()
    }
}
