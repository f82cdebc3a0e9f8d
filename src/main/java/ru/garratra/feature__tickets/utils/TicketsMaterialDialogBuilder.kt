/*
 * Shows a Material dialog with a custom layout whose own button runs the given action and then
 * dismisses. The dialog's standard positive, negative and neutral buttons are disabled once it is
 * shown.
 */
package ru.garratra.feature__tickets.utils

import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView

import ru.garratra.feature__tickets.R

object TicketsMaterialDialogBuilder {
    fun showDialog(activity: AppCompatActivity, message: String, positiveButtonClickAction: (() -> Unit)?){
        // Inflated without a parent because the builder attaches it as the dialog's view.
        val layout = LayoutInflater.from(activity).inflate(R.layout.tickets_alert_dialog, null, false)
        val dialog = MaterialAlertDialogBuilder(activity,
            R.style.TicketsService_MaterialAlertDialog).also { builder ->
            builder.setView(layout)
        }
        val button = layout.findViewById<MaterialTextView>(R.id.customPositiveButton)
        val textView = layout.findViewById<MaterialTextView>(R.id.message)
        val d = dialog.create()
        textView.movementMethod = ScrollingMovementMethod()
        textView.text = message
        // The action runs before dismiss; a null action only closes the dialog.
        button.setOnClickListener {
            positiveButtonClickAction?.invoke()
            d.dismiss()
        }
        d.show()
        // getButton is called after show because the dialog's buttons exist only once it has been
        // shown.
        d.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
        d.getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled = false
        d.getButton(AlertDialog.BUTTON_NEUTRAL).isEnabled = false
    }
}
