/*
 * Shows the outcome of a payment and reports the user's next step back to the calling activity.
 * newInstance launches this screen for a result, passing a boolean status extra. onCreate stores
 * that flag in isPaymentSuccess, and initUI uses it to pick the icon, texts, card stroke colour,
 * visible views and the main button's action. Every exit (main button, support button, top-bar
 * close, back) goes through closeActivity. It always returns RESULT_OK with three boolean extras,
 * so the caller must read those extras, not the result code, to tell the outcomes apart.
 */
package ru.garratra.ui.aeroexpress.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import ru.garratra.R
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.databinding.ActivityAeroexpressPaymentStatusBinding

class AeroexpressPaymentStatusActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAeroexpressPaymentStatusBinding

    /**
     * Kept as a field because closeActivity echoes it back in the result, not just initUI.
     */
    private var isPaymentSuccess: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAeroexpressPaymentStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The getBooleanExtra default is false, so a launch without this extra is shown and
        // reported as a failed payment.
        isPaymentSuccess = intent.getBooleanExtra(PAYMENT_STATUS, false)

        // initUI wires the main button according to the outcome, and setListeners wires the two
        // buttons whose action is the same either way; the two never set the same listener.
        initUI(isPaymentSuccess)
        setListeners()
    }

    private fun initUI(isPaymentSuccess: Boolean) {
        if (isPaymentSuccess) {
            binding.apply {
                paymentAeroexpressPaymentStatusIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@AeroexpressPaymentStatusActivity,
                        R.drawable.cppk__payment__payment_accepted__icon
                    )
                )
                paymentAeroexpressGeneralStatusText.text = "Оплата прошла успешно"
                // The attention header is hidden here, so only the body text is set in this
                // branch.
                paymentAeroexpressAttentionIcon.gone()
                paymentAeroexpressAttentionHeader.gone()
                paymentAeroexpressAttentionBody.text = "Нажмите на «Перейти к билету», чтобы посмотреть на билет. Счастливой поездки!"
                paymentAeroexpressInfoCard.setStrokeColor(ContextCompat.getColor(this@AeroexpressPaymentStatusActivity, R.color.aeroexpress__payment_status__accepted__card_border__color))
                aeroexpressPaymentWriteToSupportButton.gone()
                aeroexpressPaymentCloseButton.text = "Перейти к билету"
                // This is the only path that sets the redirect-to-ticket flag to true.
                aeroexpressPaymentCloseButton.setOnClickListener { closeActivity(isNeedToWriteToSupport = false, isNeedToGoToTicket = true) }
            }
        } else {
            binding.apply {
                paymentAeroexpressPaymentStatusIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@AeroexpressPaymentStatusActivity,
                        R.drawable.cppk__payment__payment_denied__icon
                    )
                )
                paymentAeroexpressGeneralStatusText.text = "Ошибка оплаты"
                paymentAeroexpressAttentionIcon.visible()
                paymentAeroexpressAttentionHeader.visible()
                paymentAeroexpressAttentionHeader.text = "Не удалось выполнить операцию"
                paymentAeroexpressAttentionBody.text = "На вашей карте недостаточно средств. Попробуйте заново или измените способ оплаты"
                paymentAeroexpressInfoCard.setStrokeColor(ContextCompat.getColor(this@AeroexpressPaymentStatusActivity, R.color.aeroexpress__payment_status__rejected__card_border__color))
                // The support button is shown only on failure, so the support flag can only come
                // back true after a failed payment.
                aeroexpressPaymentWriteToSupportButton.visible()
                aeroexpressPaymentCloseButton.text = "Закрыть"
                // On failure the main button behaves exactly like the top-bar close and back: both
                // flags are false.
                aeroexpressPaymentCloseButton.setOnClickListener { closeActivity(isNeedToWriteToSupport = false, isNeedToGoToTicket = false) }
            }
        }
    }

    private fun setListeners() {
        binding.apply {
            aeroexpressPaymentWriteToSupportButton.setOnClickListener { closeActivity(isNeedToWriteToSupport = true, isNeedToGoToTicket = false) }
            paymentAeroexpressTopBarCloseButton.setOnClickListener { closeActivity(isNeedToWriteToSupport = false, isNeedToGoToTicket = false) }
        }
    }

    /**
     * Overridden so that back also delivers the result extras instead of ending the activity
     * without them.
     */
    override fun onBackPressed() {
        closeActivity(isNeedToWriteToSupport = false, isNeedToGoToTicket = false)
    }

    private fun closeActivity(isNeedToWriteToSupport: Boolean, isNeedToGoToTicket: Boolean) {
        val intent = Intent()
        // The status is echoed so the caller can branch without remembering what it passed in.
        intent.putExtra(PAYMENT_STATUS, isPaymentSuccess)
        intent.putExtra(AEROEXPRESS_WRITE_TO_SUPPORT, isNeedToWriteToSupport)
        intent.putExtra(AEROEXPRESS_REDIRECT_TO_TICKET, isNeedToGoToTicket)
        // Example: a failed payment followed by a tap on support returns status false, support
        // true and ticket false.
        setResult(RESULT_OK, intent)
        finish()
        // Called after finish with zero resources to suppress the exit animation.
        overridePendingTransition(0, 0)
    }

    companion object {
        /**
         * These keys are shared by the launch intent and the result intent, so PAYMENT_STATUS has
         * the same name in both directions.
         */
        const val PAYMENT_STATUS = "AEROEXPRESS_PAYMENT_STATUS"
        const val AEROEXPRESS_WRITE_TO_SUPPORT = "AEROEXPRESS_WRITE_TO_SUPPORT"
        const val AEROEXPRESS_REDIRECT_TO_TICKET = "AEROEXPRESS_REDIRECT_TO_TICKET"

        /**
         * Returns nothing and starts the activity directly; the caller's onActivityResult receives
         * the given requestCode along with the extras set in closeActivity.
         */
        @JvmStatic
        fun newInstance(
            ctx: Activity,
            isPaymentSuccess: Boolean,
            requestCode: Int
        ) {
            val intent = Intent(ctx, AeroexpressPaymentStatusActivity::class.java)
            intent.putExtra(PAYMENT_STATUS, isPaymentSuccess)
            ctx.startActivityForResult(intent, requestCode)
        }
    }

}
