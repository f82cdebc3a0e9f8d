/*
 * Shows a custom-layout Material dialog and returns it together with the launch mode and the
 * callback it was built with. showDialog inflates the layout, finds its three text buttons and
 * message view, and creates the dialog. It then wires the buttons for the chosen mode. The click
 * handlers capture the created dialog so they can dismiss it. The two modes differ only in the
 * message text and in where the settings button leads: the system app-details page, or the in-app
 * SettingsActivity.
 */
package ru.garratra.ui.yandex_taxi.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import ru.garratra.R
import ru.garratra.core__android.visible
import ru.garratra.data.scooters.OffersData
import ru.garratra.ui.settings.SettingsActivity
import ru.garratra.ui.webview.WebViewActivity

object YaTaxiAlertDialogHelper {

    /**
     * Each constant's modeName equals its own constant name. The mode picks the message text and
     * the settings destination in showDialog.
     */
    enum class DialogLaunchMode(val modeName: String) {
        LocationOnlyMode("LocationOnlyMode"),
        NotificationOnlyMode("NotificationOnlyMode")
    }

    /**
     * Bundles the already shown dialog with the mode and callback it was built from, so the caller
     * can later dismiss it or check which mode is on screen.
     */
    data class YandexTaxiAlertDialogInfo(
        val alertDialog: AlertDialog,
        val launchMode: DialogLaunchMode,
        val positiveButtonClickAction: () -> Unit
    )

    /**
     * Shows the dialog before returning, so the activity must be able to show windows at call
     * time. Inflation, string lookup and starting activities all go through this activity.
     */
    fun showDialog(
        activity: AppCompatActivity,
        launchMode: DialogLaunchMode,
        offersData: OffersData? = null,
        positiveButtonClickAction: () -> Unit
    ): YandexTaxiAlertDialogInfo {
        val context = activity
        /**
         * The layout is inflated with no parent, so its root layout params are not applied. The
         * dialog supplies its own container through setView.
         */
        val layout = LayoutInflater.from(context).inflate(R.layout.alert_dialog__view__yandex_taxi, null, false)
        val alertDialog = MaterialAlertDialogBuilder(context, R.style.YandexTaxi_MaterialAlertDialog)
        alertDialog.setView(layout)

        val settingsButton = layout.findViewById<MaterialTextView>(R.id.settingsButton)
        val customPositiveButton = layout.findViewById<MaterialTextView>(R.id.customPositiveButton)
        val customNegativeButton = layout.findViewById<MaterialTextView>(R.id.customNegativeButton)
        val messageTextView = layout.findViewById<MaterialTextView>(R.id.message)
        /**
         * The dialog is created before the listeners are wired so that the click lambdas can
         * capture it and dismiss it. The builder is not touched after this.
         */
        val dialog = alertDialog.create()

        when (launchMode) {
            DialogLaunchMode.LocationOnlyMode -> {
                settingsButton.visible()
                customPositiveButton.visible()
                customNegativeButton.visible()
                settingsButton.text = activity.getString(R.string.taxi_yandex_service_settings_dialog_button)
                customPositiveButton.text = activity.getString(R.string.taxi_yandex_service_go_to_order_dialog_button)
                customNegativeButton.text = activity.getString(2132017315)
                messageTextView.text = activity.getString(R.string.taxi_yandex_service_dialog_request_location_text)

                settingsButton.setOnClickListener {
                    // Opens the system details page for this app and leaves the dialog open, so
                    // the user can come back to it.
                    openSettings(context)
                }
                // The callback runs before dismiss, so it executes while the dialog is still
                // showing.
                customPositiveButton.setOnClickListener {
                    positiveButtonClickAction()
                    dialog.dismiss()
                }
                customNegativeButton.setOnClickListener {
                    dialog.dismiss()
                }
            }
            DialogLaunchMode.NotificationOnlyMode -> {
                settingsButton.visible()
                customPositiveButton.visible()
                customNegativeButton.visible()
                settingsButton.text = activity.getString(R.string.taxi_yandex_service_settings_dialog_button)
                customPositiveButton.text = activity.getString(R.string.taxi_yandex_service_go_to_order_dialog_button)
                customNegativeButton.text = activity.getString(2132017315)
                messageTextView.text = activity.getString(R.string.taxi_yandex_service_dialog_request_notification_text)

                settingsButton.setOnClickListener {
                    // Started directly from the activity, so no new-task flag is needed here,
                    // unlike in openSettings.
                    activity.startActivity(Intent(activity, SettingsActivity::class.java))
                }
                customPositiveButton.setOnClickListener {
                    positiveButtonClickAction()
                    dialog.dismiss()
                }
                customNegativeButton.setOnClickListener {
                    dialog.dismiss()
                }
            }
        }

        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled = false
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).isEnabled = false

        return YandexTaxiAlertDialogInfo(
            alertDialog = dialog,
            launchMode = launchMode,
            positiveButtonClickAction = positiveButtonClickAction
        )
    }

    /**
     * Targets this app through a "package" URI built from its own package name.
     * FLAG_ACTIVITY_NEW_TASK lets the start work from any Context, not only an Activity.
     */
    private fun openSettings(context: Context) {
        val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        context.startActivity(intent)
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    private fun openYandexOffer(context: Context, offerUrl: String) {
        WebViewActivity.newInstance(context as Activity, "", offerUrl)
    }
}
