/*
 * Reuses a single AlertDialog built from one fixed layout for four booking prompts: confirm a
 * booking, booking unavailable, booking already active, and confirm a cancellation. Each show
 * method shows the dialog first and only then looks up the title, description and two button
 * views. It fills them and sets visibility for that prompt. The confirm and cancel handlers report
 * an analytics event tagged with the passed service or operator string and close the dialog;
 * confirm also calls the stored listener in three of the four prompts. Because the views are
 * shared, any property a method does not set keeps the value left by an earlier call.
 */
package ru.garratra.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import ru.garratra.R

class ScooterDialogBuilder(context: Context) {


    private val alert: AlertDialog
    /**
     * Set by each show method whose confirm button calls it. showBookingIsActiveDialog neither
     * sets nor uses it, so its confirm button never touches a stale listener.
     */
    private lateinit var callback: ConfirmButtonClickListener


    /**
     * The dialog is created once per builder and shown again on every call. Being cancelable, it
     * can be dismissed with back without analytics or the listener.
     */
    init {
        val builder = AlertDialog.Builder(context)
        builder.setView(R.layout.view_dialog_urent)
            .setCancelable(true)
        alert = builder.create()
    }

    fun showBookingDialog(context: Context, textToShow: String, c: ConfirmButtonClickListener, scooterService: String) {
        callback = c
        alert.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alert.window?.setBackgroundDrawableResource(R.drawable.error_dialog_inset)
        alert.show()
        // Runs after show because the dialog's content views exist only once it has been shown;
        // before that, the findViewById lookups would return null and nothing would be filled.
        setBookingDialog(context, textToShow, scooterService)
    }

    private fun setBookingDialog(context: Context, textToShow: String, scooterService: String) {

        val title: TextView? = alert.findViewById(R.id.urentDialogTitle)
        val description: TextView? = alert.findViewById(R.id.urentDialogDescription)
        val confirm: TextView? = alert.findViewById(R.id.urentDialogConfirmButton)
        val cancel: TextView? = alert.findViewById(R.id.urentDialogCancelButton)

        title?.text = context.getString(R.string.urent_dialog_title)
        title?.visibility = View.VISIBLE

        description?.text = textToShow

        confirm?.text = context.getString(R.string.book)
        confirm?.setOnClickListener {
            Analytics.reportEvent("scooter_alert_booking_confirm", scooterService)
            // Closes the dialog before running the listener, so anything the listener shows
            // appears with this dialog already dismissed.
            alert.cancel()
            callback.onClick()
        }

        // Only visibility is set here: the cancel text stays as the layout defines it, or as
        // showBookingBlockDialog or showBookingCancelDialog last set it.
        cancel?.visibility = View.VISIBLE
        cancel?.setOnClickListener {
            Analytics.reportEvent("scooter_alert_booking_cancel", scooterService)
            alert.cancel()
        }
    }

    fun showBookingBlockDialog(context: Context, c: ConfirmButtonClickListener, scooterService: String) {
        callback = c
        alert.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alert.window?.setBackgroundDrawableResource(R.drawable.error_dialog_inset)
        alert.show()

        val title: TextView? = alert.findViewById(R.id.urentDialogTitle)
        val description: TextView? = alert.findViewById(R.id.urentDialogDescription)
        val confirm: TextView? = alert.findViewById(R.id.urentDialogConfirmButton)
        val cancel: TextView? = alert.findViewById(R.id.urentDialogCancelButton)

        title?.text = context.getString(R.string.urent_booking_is_unavailable)
        title?.visibility = View.VISIBLE
        description?.text = context.getString(R.string.urent_booking_is_unavailable_description)
        confirm?.text = context.getString(R.string.order)
        confirm?.setTextColor(Color.parseColor("#1a66cc"))
        confirm?.setOnClickListener {
            Analytics.reportEvent("scooter_alert_not available_rent", scooterService)
            alert.cancel()
            callback.onClick()
        }

        cancel?.text = context.getString(R.string.cancel)
        cancel?.visibility = View.VISIBLE
        cancel?.setOnClickListener {
            Analytics.reportEvent("scooter_alert_not available_cancel", scooterService)
            alert.cancel()
        }
    }

    fun showBookingIsActiveDialog(context: Context, errorText: String) {
        alert.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alert.window?.setBackgroundDrawableResource(R.drawable.error_dialog_inset)
        alert.show()

        val title: TextView? = alert.findViewById(R.id.urentDialogTitle)
        val description: TextView? = alert.findViewById(R.id.urentDialogDescription)
        val confirm: TextView? = alert.findViewById(R.id.urentDialogConfirmButton)

        // Hidden here and made visible again by the booking and block dialogs, which each set it
        // back to VISIBLE.
        title?.visibility = View.GONE

        description?.text = errorText

        confirm?.text = context.getString(R.string.close)
        confirm?.setTextColor(Color.parseColor("#1a66cc"))
        confirm?.setOnClickListener {
            alert.cancel()
        }

        val cancel: TextView? = alert.findViewById(R.id.urentDialogCancelButton)
        // This prompt has a single button. The other three methods set cancel back to VISIBLE when
        // they reuse the dialog.
        cancel?.visibility = View.GONE
    }

    fun showBookingCancelDialog(context: Context, booksAvailable: Int, operatorName: String, c: ConfirmButtonClickListener) {
        callback = c

        // No window background is set here, so the window keeps the inset drawable if another
        // method ran earlier, or the default otherwise.
        alert.show()

        val title: TextView? = alert.findViewById(R.id.urentDialogTitle)
        val description: TextView? = alert.findViewById(R.id.urentDialogDescription)
        val confirm: TextView? = alert.findViewById(R.id.urentDialogConfirmButton)
        val cancel: TextView? = alert.findViewById(R.id.urentDialogCancelButton)

        title?.visibility = View.GONE

        // booksAvailable fills the format argument of the string resource.
        description?.text = context.getString(R.string.cancel_booking_confirmation, booksAvailable)

        confirm?.text = context.getString(R.string.companion_dialog_yes)
        cancel?.text = context.getString(R.string.pay_no)
        cancel?.visibility = View.VISIBLE

        confirm?.setTextColor(Color.parseColor("#1a66cc"))
        confirm?.setOnClickListener {
            Analytics.reportEvent("scooter_alert_booking_cancel_yes", operatorName)
            alert.cancel()
            callback.onClick()
        }

        cancel?.setOnClickListener {
            Analytics.reportEvent("scooter_alert_booking_cancel_no", operatorName)
            alert.cancel()
        }
    }

    interface ConfirmButtonClickListener {
        fun onClick()
    }
}
