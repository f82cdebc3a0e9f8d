/*
 * Shows a scooter handed over in the launching intent and lets the user choose insurance and a
 * payment method before a rent starts. The static starter stores a ScooterInfo parcelable, and
 * onCreate reads it back before the toolbar, listeners and views are set up. Pressing activate
 * reports an analytics event and opens the tutorial. When request code 9 comes back OK, the
 * activity either finishes at once with the insurance flag or first asks Google Pay for payment
 * data under code 992 and adds the token. Back first closes an open payment panel.
 */
package ru.garratra.ui.scooters.urent.rent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.instance
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.base.payment.PaymentManager
import ru.garratra.data.scooters.ScooterInfo
import ru.garratra.databinding.ActivityActivateUrentBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.main.onboarding.TutorialActivity
import ru.garratra.ui.scooters.urent.rent.bottom_fragments.InsuranceBottomSheetDialogFragment
import ru.garratra.ui.scooters.urent.rent.bottom_fragments.ManualInputNumberBottomSheetDialogFragment
import ru.garratra.utils.Analytics
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.GooglePaymentUtils

class ActivateUrentActivity : BaseActivity() {

    companion object {
        /**
         * Returned as the result code itself, not RESULT_OK, so callers must compare resultCode
         * against this value.
         */
        const val START_RENT_RESULT = 112
        private const val SCOOTER_FULL_DATA = "SCOOTER_FULL_DATA"

        @JvmStatic
        fun startActivity(activity: Activity, scooterInfo: ScooterInfo) {
            val intent = Intent(activity, ActivateUrentActivity::class.java)
            intent.putExtra(SCOOTER_FULL_DATA, scooterInfo)
            // The caller gets this screen's outcome in its own onActivityResult under
            // ACTIVATE_URENT_ACTIVITY_RC.
            activity.startActivityForResult(intent, ActivityRequestHandler.ACTIVATE_URENT_ACTIVITY_RC)
        }
    }

    private lateinit var binding: ActivityActivateUrentBinding
    var scooterInfo: ScooterInfo? = null

    //DI
    private val _paymentHelper: PaymentManager by instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActivateUrentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Stays null when the extra is absent, and updateData then leaves the views in their
        // layout state.
        scooterInfo = intent?.getParcelableExtra(SCOOTER_FULL_DATA)
        updateToolbar()
        setListeners()
        updateData()
    }

    private fun updateToolbar() {
        val title = "${getString(R.string.scooter_onboarding)} ${scooterInfo?.organisation?.name} ${scooterInfo?.code}"
        setDefaultToolbar(title)
        val drawable = ContextCompat.getDrawable(this, ru.garratra.base.R.drawable.application___close)
        supportActionBar?.setHomeAsUpIndicator(drawable)
    }

    private fun updateData() {
        // The non-null assertion on the next line relies on this early return.
        scooterInfo ?: return
        binding.scooterInfoCardView.setScooterData(scooterInfo!!)
        binding.informationContainerActivateUrent.visibility =
            if (scooterInfo?.note != null) View.VISIBLE else View.GONE
        binding.informationActivateUrent.text = scooterInfo?.note
        binding.insuranceContainerActivateUrent.visibility =
            if (scooterInfo?.organisation?.insurance != null) View.VISIBLE else View.GONE
        // The insurance price is divided by 100 and truncated, so 4999 shows as 49 and a missing
        // price shows as 0.
        binding.insuranceCostActivateUrent.text =
            getString(R.string.urent_book_insurance, ((scooterInfo?.insurancePrice ?: 0F) / 100).toInt())

        // The activate button is enabled only while the payment view reports an existing card, and
        // the observer follows this activity's lifecycle.
        binding.paymentActivateUrent.isAnyCardExistFlag.observe(this) { hasCard ->
            binding.activateUrentButton.isEnabled = hasCard
        }
    }

    private fun setListeners() {
        binding.scanButtonActivateUrent.setOnClickListener {
        }
        binding.inputButtonActivateUrent.setOnClickListener {
            ManualInputNumberBottomSheetDialogFragment.newInstance()
                .show(supportFragmentManager, "ManualInputNumberBottomSheetDialogFragment")
        }
        binding.insuranceContainerActivateUrent.setOnClickListener {
            val insurance = scooterInfo?.organisation?.insurance?.summary
            val insuranceDetails = scooterInfo?.organisation?.insurance?.moreDetailsLink
            if (insurance != null && insuranceDetails != null)
                InsuranceBottomSheetDialogFragment.newInstance(
                    insurance,
                    insuranceDetails
                ).show(supportFragmentManager, "InsuranceBottomSheetDialogFragment")
        }

        binding.insuranceSwitchActivateUrent.setOnCheckedChangeListener { _, isChecked ->
            binding.insuranceSwitchActivateUrent.isChecked = isChecked
        }

        binding.instructionActivateUrent.setOnClickListener {
            TutorialActivity.startActivity(this, 8)
        }
        binding.informationContainerActivateUrent.setOnClickListener {
            binding.arrowAnimatedActivateUrent.rotateArrow()
            binding.informationActivateUrent.visibility =
                if (binding.informationActivateUrent.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        binding.paymentActivateUrent.initialProcessing(
            PaymentManager.PaymentSector.MT_APP.sectorName,
            PaymentManager.PaymentProcessing.B2P,
            FunctionSwitcherHelper.isUrentEnableGooglePay(),
            false,
            false
        )

        // The event is reported before the tutorial opens, so it is logged even if the tutorial is
        // cancelled.
        binding.activateUrentButton.setOnClickListener {
            Analytics.reportEvent("scooter_prestart_activate_button")
            TutorialActivity.startActivity(this, 9)
        }
    }

    private fun showActiveContainer() {
        binding.setScooterCodeActivateUrentContainer.visibility = View.GONE
        binding.scooterSuccessActivateUrentContainer.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result is ignored, so a cancelled tutorial or Google Pay sheet leaves this
        // screen open unchanged.
        when (resultCode) {
            Activity.RESULT_OK ->
                when (requestCode) {
                    9 -> {
                        // The token step runs only when Google Pay is both selected in the payment
                        // manager and enabled by the switch helper. Otherwise the rent is returned
                        // without a token.
                        if (_paymentHelper.isGooglePaySelectedForB2P() && FunctionSwitcherHelper.isUrentEnableGooglePay()) prepareGPayToken()
                        else {
                            val intent = Intent()
                            intent.putExtra("withInsurance", binding.insuranceSwitchActivateUrent.isChecked)
                            setResult(START_RENT_RESULT, intent)
                            finish()
                        }
                    }
                    // 992 matches the request code given to resolveTask in prepareGPayToken, so
                    // the Google Pay sheet's result lands here.
                    992 -> addGPayTokenAndFinish(data)
                }
        }
    }

    /*Готовим запрос передачи токена google для списания*/
    private fun prepareGPayToken() {
        // activationPrice, plus insurancePrice divided by 100 when the switch is on, is divided by
        // 100 again below. For example, 5000 + 10000/100 = 5100, which becomes the string "51.0".
        var price = scooterInfo?.activationPrice ?: 0F
        if (binding.insuranceSwitchActivateUrent.isChecked) price += ((scooterInfo?.insurancePrice ?: 0F) / 100)

        // If no request is built, nothing happens and the screen stays open. Otherwise
        // AutoResolveHelper shows the payment sheet and reports back through onActivityResult.
        GooglePaymentUtils.getPaymentDataRequest((price / 100).toString(), PaymentManager.PaymentProcessing.B2P)?.let {
            AutoResolveHelper.resolveTask(
                GooglePaymentUtils.createPaymentsClient(this).loadPaymentData(PaymentDataRequest.fromJson(it.toString())),
                this,
                992
            )
        }
    }

    /*Обработка окончания работы dialog google pay*/
    private fun addGPayTokenAndFinish(data: Intent?) {
        // Missing intent data or payment data returns without finishing, leaving the user on this
        // screen.
        data ?: return
        val paymentData = PaymentData.getFromIntent(data) ?: return
        val json = paymentData.toJson()
        try {
            // The token is read from paymentMethodData.tokenizationData.token in the Google Pay
            // response JSON.
            val gPayToken = JSONObject(json)
                .getJSONObject("paymentMethodData")
                .getJSONObject("tokenizationData")
                .getString("token")
            val intent = Intent()
            intent.putExtra("withInsurance", binding.insuranceSwitchActivateUrent.isChecked)
            intent.putExtra("gPayToken", gPayToken)
            // Uses the same result code and insurance extra as the path without a token, with
            // gPayToken added.
            setResult(START_RENT_RESULT, intent)
            finish()
        } catch (e: JSONException) {
            // If any of the expected JSON keys is missing, a toast is shown and the activity stays
            // open so the user can retry.
            Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onBackPressed() {
        // Back closes the payment list panel first and only leaves the screen when no panel is
        // visible.
        if (_paymentHelper.isVisiblePaymentPanel()) {
            _paymentHelper.hidePaymentListPanel()
        } else {
            super.onBackPressed()
        }
    }
}
