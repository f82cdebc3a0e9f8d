/*
 * Shows the add-payment-method prompt as one lazy list entry, using the fragment's FacePayMessage
 * and then a 40 dp gap.
 */
package ru.garratra.feature__facepay.ui.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.garratra.feature__facepay.R

internal class ProfileAddPaymentItem(
    private val fragment: FacePayProfileFragment
) {
    /**
     * This is a member extension on LazyItemScope, so it can be called only inside a lazy list
     * item block where this instance is also in scope.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        fragment.FacePayMessage(stringResource(R.string.facepay_message_add_payment_method))
        Spacer(Modifier.height(40.dp))
    }
}
