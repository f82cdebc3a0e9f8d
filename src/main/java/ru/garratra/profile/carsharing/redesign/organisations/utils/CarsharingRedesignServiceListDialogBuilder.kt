/*
 * Shows a modal dialog, built from a custom layout, that presents HTML offer text and asks the
 * user to accept it. The layout's own text views act as the buttons: accepting runs the caller's
 * action and closes the dialog, and declining only closes it. Tapping the offer text opens the
 * full agreement screen.
 */
package ru.garratra.profile.carsharing.redesign.organisations.utils

import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView

import ru.garratra.R
import ru.garratra.data.scooters.OffersData
import ru.garratra.ui.settings.OffersAgreementActivity

object CarsharingRedesignServiceListDialogBuilder {

    fun showDialog(
        activity: AppCompatActivity,
        offersData: OffersData,
        offerText: String,
        positiveButtonClickAction: () -> Unit
    ) {

        // Inflated with no parent and attachToRoot false, because the dialog hosts this view once
        // it is passed to setView.
        val dialogRootView =
            LayoutInflater
                .from(activity)
                .inflate(
                    R.layout.carsharing_redesign_service_list_alert_dialog,
                    null,
                    false
                )
        val builder = MaterialAlertDialogBuilder(
            activity,
            R.style.CarsharingServiceList_MaterialAlertDialog
        ).apply {
            this.setView(dialogRootView)
        }

        val customPositiveButton: MaterialTextView =
            dialogRootView.findViewById(R.id.customPositiveButton)
        val customNegativeButton: MaterialTextView =
            dialogRootView.findViewById(R.id.customNegativeButton)

        val titleTextView: MaterialTextView = dialogRootView.findViewById(R.id.message)
        // Created before the listeners are attached, so the click handlers below can capture this
        // instance and dismiss it.
        val dialog = builder.create()

        titleTextView.apply {
            // Lets offer text taller than the view scroll in place.
            this.movementMethod = ScrollingMovementMethod()
            // Legacy mode renders the HTML tags in offerText as styled text.
            this.text = HtmlCompat.fromHtml(offerText, HtmlCompat.FROM_HTML_MODE_LEGACY)
            // Opens the agreement screen with the offer content and title, and leaves this dialog
            // open.
            this.setOnClickListener {
                OffersAgreementActivity.newInstance(
                    activity,
                    offersData.content,
                    activity.getString(R.string.main__card__carsharing__card__offer__title)
                )
            }
        }

        // The caller's action runs first, and then the dialog closes.
        customPositiveButton.setOnClickListener {
            positiveButtonClickAction.invoke()
            dialog.dismiss()
        }

        customNegativeButton.setOnClickListener {
            dialog.dismiss()
        }

        // show() comes before the getButton calls because the dialog sets up its button views when
        // it is first shown.
        dialog.show()

        // The layout provides its own buttons, so the standard dialog buttons are disabled
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled = false
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).isEnabled = false
    }
}
