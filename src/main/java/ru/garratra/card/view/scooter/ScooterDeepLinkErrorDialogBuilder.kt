/*
 * Builds an error dialog from a layout once, at construction, and shows it later with three
 * buttons wired to a listener. Each button cancels the dialog first and then calls its own
 * callback.
 */
package ru.garratra.card.view.scooter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import ru.garratra.R

class ScooterDeepLinkErrorDialogBuilder(context: Context) {
    private val alert: AlertDialog
    init {
        val dialogBuilder = AlertDialog.Builder(context).apply {
            setView(R.layout.view_scooter_error_with_deeplink_dialog).setCancelable(true)
        }
        alert = dialogBuilder.create()
    }
    fun showDialog(context: Context, serviceTitle: String, buttonDialogClickListener: ButtonDialogClickListener) {
        // The window background is set before and after show() and then replaced by the inset
        // drawable.
        alert.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alert.show()
        alert.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alert.window?.setBackgroundDrawableResource(R.drawable.error_dialog_inset)
        // Views of an AlertDialog can be found only after show() has created its content, so all
        // lookups come after it; the go-to-app button's text is set to the booking string.
        alert.findViewById<TextView>(R.id.dialogGoToAppButton)?.let {
            it.text = context.getString(R.string.carsharing_book)
        }
        alert.findViewById<TextView>(R.id.dialogTryAgainButton)?.setOnClickListener {
            alert.cancel()
            buttonDialogClickListener.onTryAgainClick()
        }
        alert.findViewById<TextView>(R.id.dialogGoToAppButton)?.setOnClickListener {
            alert.cancel()
            buttonDialogClickListener.onDeepLinkClick()
        }
        alert.findViewById<TextView>(R.id.dialogCancelButton)?.setOnClickListener {
            alert.cancel()
            buttonDialogClickListener.onCancelClick()
        }
    }

    interface ButtonDialogClickListener {
        fun onTryAgainClick()
        fun onDeepLinkClick()
        fun onCancelClick()
    }
}
