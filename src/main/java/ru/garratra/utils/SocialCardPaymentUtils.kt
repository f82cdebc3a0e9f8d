/*
 * Shows one-button dialogs through DialogBuilder: one with a fixed social-card payment title and
 * text, and one with a message supplied by the caller. Both hide the cancel button, label the only
 * button with the same confirm string and pass a listener whose confirm handler has an empty body.
 */
package ru.garratra.utils

import android.content.Context
import ru.garratra.R

object SocialCardPaymentUtils {

    /**
     * Title and text both come from string resources, so the content varies only with the app's
     * locale.
     */
    fun showSocialCardPaymentDialog(context: Context) {
        DialogBuilder(context).showDialog(
            title = context.getString(R.string.payment_social_card_select_alert_title),
            description = context.getString(R.string.payment_social_card_select_alert),
            confirmButtonText = context.getString(R.string.verification_timer_yes_button),
            visibleCancelButton = false,
            buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {
                }
            }
        )
    }

    /**
     * The message is passed as the description with no title argument, so the caller's text is the
     * only content besides the confirm button.
     */
    fun showQrCodeDialog(context: Context, message: String) {
        DialogBuilder(context).showDialog(
            description = message,
            confirmButtonText = context.getString(R.string.verification_timer_yes_button),
            visibleCancelButton = false,
            buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {
                }
            }
        )
    }

}
