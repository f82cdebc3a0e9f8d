/*
 * Shows a confirmation dialog built from a custom layout whose own text views act as buttons. The
 * confirm view runs the caller's action before closing the dialog, and the cancel view only closes
 * it.
 */
package ru.garratra.profile.carsharing.redesign.profile.utils

import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.textview.MaterialTextView

import ru.garratra.R

object CarsharingRedesignLogoutFromServiceDialogBuilder {

    fun showDialog(activity: AppCompatActivity, positiveButtonClickAction: () -> Unit) {
        val viewDialog = LayoutInflater.from(activity)
            .inflate(R.layout.carsharing_redesign_logout_service_alert_dialog, null, false)
        val dialogBuilder =
            AlertDialog.Builder(activity, R.style.CarsharingServiceList_MaterialAlertDialog)
                .setView(viewDialog)
        val customPositiveButton = viewDialog.findViewById<MaterialTextView>(R.id.customPositiveButton)
        val customNegativeButton = viewDialog.findViewById<MaterialTextView>(R.id.customNegativeButton)
        val dialog = dialogBuilder.create()
        // The action runs before dismiss, so it executes while the dialog is still attached.
        customPositiveButton.setOnClickListener {
            positiveButtonClickAction()
            dialog.dismiss()
        }
        customNegativeButton.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
        // The built-in buttons are looked up only after show() and disabled, so only the custom
        // views in the layout respond.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled = false
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).isEnabled = false
    }

}
