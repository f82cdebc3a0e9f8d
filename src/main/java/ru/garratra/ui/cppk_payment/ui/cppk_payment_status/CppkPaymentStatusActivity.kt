/*
 * Shows the outcome of a payment on one screen and reports the user's next step back to the
 * activity that launched it. A caller starts it through newInstance with a status name. onCreate
 * turns that name into a PaymentStatus, initUI fills the icon, texts, card border and button
 * visibility for that status, and setListeners wires the remaining buttons. Every exit, including
 * the back press, goes through closeActivity, which returns RESULT_OK with three boolean extras
 * telling the caller whether to open support, open the ticket or reopen the payment card.
 */
package ru.garratra.ui.cppk_payment.ui.cppk_payment_status

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import ru.garratra.R
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.databinding.ActivityCppkPaymentStatusBinding
import ru.garratra.ui.cppk_payment.data.model.vo.PaymentStatus

class CppkPaymentStatusActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before initUI and setListeners touch it, so neither of them may run
     * earlier.
     */
    private lateinit var binding: ActivityCppkPaymentStatusBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCppkPaymentStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only a missing extra falls back to ERROR. A present string that matches no PaymentStatus
        // constant makes valueOf throw IllegalArgumentException, so callers must pass an exact
        // enum name such as "SUCCESS".
        val paymentStatus =
            intent.getStringExtra(CPPK_PAYMENT_STATUS)?.let { PaymentStatus.valueOf(it) }
                ?: PaymentStatus.ERROR

        // initUI runs before setListeners. They wire different buttons, and the main close button
        // gets its click handler only inside initUI, where the handler depends on the status.
        initUI(paymentStatus)
        setListeners()
        switchToLightTheme()

    }

    /** Светлый фон статус-бара + принудительно тёмные иконки статус-бара. */
    private fun switchToLightTheme() {
        WindowInsetsControllerCompat(window, window.decorView).apply {
            // true => иконки/текст статус-бара тёмные: нужно при светлом фоне.
            isAppearanceLightStatusBars = true
        }
        // Меняем цвет фона статус-бара.
        window.statusBarColor = ContextCompat.getColor(this, 2131099743)
    }

    /**
     * Views that a branch leaves untouched keep whatever state the layout gives them, so each
     * branch sets visibility, text and stroke colour for the views it relies on.
     */
    private fun initUI(paymentStatus: PaymentStatus) {
        when (paymentStatus) {
            // Success hides the attention icon, the attention header and the top support button.
            // It relabels the main button so that tapping it returns isNeedToGoToTicket = true.
            PaymentStatus.SUCCESS -> {
                binding.apply {
                    paymentCppkPaymentStatusIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@CppkPaymentStatusActivity, R.drawable.cppk__payment__payment_accepted__icon
                        )
                    )
                    paymentCppkGeneralStatusText.text = "Оплата прошла успешно"
                    paymentCppkAttentionIcon.gone()
                    paymentCppkAttentionHeader.gone()
                    paymentCppkAttentionBody.text =
                        "Нажмите на «Перейти к билету», чтобы посмотреть на билет. Счастливой поездки!"
                    paymentCppkInfoCard.strokeColor = ContextCompat.getColor(
                        this@CppkPaymentStatusActivity,
                        R.color.cppk__payment_status__accepted__card_border__color
                    )
                    cppkPaymentWriteToSupportButton.gone()
                    cppkPaymentCloseButton.text = "Перейти к билету"
                    cppkPaymentCloseButton.setOnClickListener { closeActivity(false, true, false) }
                }
            }

            // Failure shows the attention block and the top support button. The main button
            // becomes a plain close that returns all three flags as false.
            PaymentStatus.FAIL -> {
                binding.apply {
                    paymentCppkPaymentStatusIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@CppkPaymentStatusActivity, R.drawable.cppk__payment__payment_denied__icon
                        )
                    )
                    paymentCppkGeneralStatusText.text = "Ошибка оплаты"
                    paymentCppkAttentionIcon.visible()
                    paymentCppkAttentionHeader.visible()
                    paymentCppkAttentionHeader.text = "Не удалось выполнить операцию"
                    paymentCppkAttentionBody.text =
                        "На вашей карте недостаточно средств. Попробуйте заново или измените способ оплаты"
                    paymentCppkInfoCard.strokeColor = ContextCompat.getColor(
                        this@CppkPaymentStatusActivity,
                        R.color.cppk__payment_status__rejected__card_border__color
                    )
                    cppkPaymentWriteToSupportButton.visible()
                    cppkPaymentCloseButton.text = "Закрыть"
                    cppkPaymentCloseButton.setOnClickListener { closeActivity(false, false, false) }
                }
            }

            // For ERROR the main close button gets no text or listener here. Instead, the bottom
            // support button and the back button are shown, and their handlers come from
            // setListeners; the back button returns isNeedToReopenPaymentCard = true.
            PaymentStatus.ERROR -> {
                binding.apply {
                    paymentCppkPaymentStatusIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@CppkPaymentStatusActivity, R.drawable.cppk__payment__payment_denied__icon
                        )
                    )
                    paymentCppkGeneralStatusText.text = "Что-то пошло не так"
                    paymentCppkAttentionIcon.visible()
                    paymentCppkAttentionHeader.visible()
                    paymentCppkAttentionHeader.text = "Не удалось выполнить операцию"
                    paymentCppkAttentionBody.text = "Что-то пошло не так попробуйте еще раз"
                    paymentCppkInfoCard.strokeColor = ContextCompat.getColor(
                        this@CppkPaymentStatusActivity,
                        R.color.cppk__payment_status__rejected__card_border__color
                    )
                    cppkPaymentWriteToSupportButtonBottom.visible()
                    cppkPaymentGoBackToCard.visible()
                    cppkPaymentGoBackToCard.text = "Назад"
                }
            }
        }
    }

    /**
     * Both support buttons map to the same result, with the support flag true. These handlers are
     * attached even when initUI keeps their buttons hidden, so they fire only in states that show
     * those buttons.
     */
    private fun setListeners() {
        binding.apply {
            cppkPaymentWriteToSupportButton.setOnClickListener {
                closeActivity(true, false, false)
            }
            cppkPaymentWriteToSupportButtonBottom.setOnClickListener {
                closeActivity(true, false, false)
            }
            paymentCppkTopBarCloseButton.setOnClickListener {
                closeActivity(false, false, false)
            }
            cppkPaymentGoBackToCard.setOnClickListener {
                closeActivity(false, false, true)
            }
        }
    }

    /**
     * Treated like the top-bar close. Because super is not called, the caller receives RESULT_OK
     * with all flags false instead of a cancelled result.
     */
    override fun onBackPressed() {
        closeActivity(false, false, false)
    }

    /**
     * Each call site in this class passes at most one true flag, and the caller reads them by the
     * public keys in the companion object. For example, tapping "Перейти к билету" yields
     * write-to-support false, redirect-to-ticket true and reopen-card false.
     */
    private fun closeActivity(
        isNeedToWriteToSupport: Boolean, isNeedToGoToTicket: Boolean, isNeedToReopenPaymentCard: Boolean
    ) {

        Intent().apply {
            putExtra(CPPK_WRITE_TO_SUPPORT, isNeedToWriteToSupport)
            putExtra(CPPK_REDIRECT_TO_TICKET, isNeedToGoToTicket)
            putExtra(CPPK_REOPEN_PAYMENT_CARD, isNeedToReopenPaymentCard)
        }.apply {
            // setResult comes before finish so that the result is delivered when the activity
            // finishes.
            setResult(RESULT_OK, this)
            finish()
            // Passing 0, 0 right after finish suppresses the exit animation.
            overridePendingTransition(0, 0)
        }
    }

    companion object {
        /**
         * Only newInstance writes this key and only onCreate reads it. The other three keys are
         * public so the launching activity can read the result extras.
         */
        private const val CPPK_PAYMENT_STATUS = "CPPK_PAYMENT_STATUS"

        const val CPPK_WRITE_TO_SUPPORT = "CPPK_WRITE_TO_SUPPORT"

        const val CPPK_REDIRECT_TO_TICKET = "CPPK_REDIRECT_TO_TICKET"

        const val CPPK_REOPEN_PAYMENT_CARD = "CPPK_REOPEN_PAYMENT_CARD"

        @JvmStatic
        fun newInstance(ctx: Activity, paymentStatusName: String, requestCode: Int) {
            val intent = Intent(ctx, CppkPaymentStatusActivity::class.java)
            intent.putExtra(CPPK_PAYMENT_STATUS, paymentStatusName)
            ctx.startActivityForResult(intent, requestCode)
        }
    }
}
