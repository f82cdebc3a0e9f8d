/*
 * Hosts a Compose payment-method row inside a classic Android view. A caller passes a
 * PaymentManager and two click callbacks through initPaymentMethods. The composition is built when
 * the view attaches, or when init runs while the view is already attached. Content observes the
 * manager's B2P payment list and selected card, maps both to UserPaymentMethod, and sends clicks
 * back to the stored callbacks.
 */
package ru.garratra.base.ui.compose.payment

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import ru.garratra.base.data.model.payment_method.UserPaymentMethod
import ru.garratra.base.payment.PaymentItem
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.ui.compose.theme.MGPTheme
import ru.garratra.core.Asterisk

class PaymentMethodsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Null until initPaymentMethods runs, and Content draws only the empty theme while it is null.
     */
    private var paymentManager: PaymentManager? = null

    private var onAddItemClick: (() -> Unit)? = null

    private var onPaymentItemClick: ((PaymentItem) -> Unit)? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isAttachedToWindow) {
            createComposition()
        }
    }

    fun initPaymentMethods(
        paymentManager: PaymentManager,
        onAddItemClick: () -> Unit,
        onPaymentItemClick: (PaymentItem) -> Unit
    ) {
        this.paymentManager = paymentManager
        this.onAddItemClick = onAddItemClick
        this.onPaymentItemClick = onPaymentItemClick
        // Content reads these plain fields, which are not Compose state, so setting them alone
        // would not recompose; this call rebuilds the composition when init comes after
        // attachment.
        if (isAttachedToWindow) {
            createComposition()
        }
    }

    @Composable
    override fun Content() {
        MGPTheme {
            paymentManager?.let { manager ->
                val paymentList = manager.paymentList[PaymentManager.PaymentProcessing.B2P]?.observeAsState()
                val selectedCard =
                    manager.selectedCard[PaymentManager.PaymentProcessing.B2P]?.observeAsState()

                PaymentMethodRow(
                    modifier = Modifier.fillMaxWidth(),
                    items = paymentList?.value?.map { UserPaymentMethod(it.id ?: "", String.Asterisk + it.pan) } ?: listOf(),
                    // Falls back to the manager's stored selection while the live value is absent
                    selectedItem = (selectedCard?.value ?: manager.getSelectedCard(PaymentManager.PaymentProcessing.B2P))?.let { UserPaymentMethod(it.id ?: "", String.Asterisk + it.pan) },
                    onAddItemClick = { onAddItemClick?.invoke() },
                    onItemClick = { index ->
                        paymentList?.value?.getOrNull(index)?.let { onPaymentItemClick?.invoke(it) }
                    }
                )
            }
        }
    }
}
