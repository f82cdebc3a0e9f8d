/*
 * Shows a non-cancelable alert saying location is unavailable. Its positive button opens settings
 * and its negative button only cancels it. The four show variants share the single stored dialog.
 * The first two do nothing when the application already has a current location. The first one also
 * hides the user-location map button, disables updates on dashboard cards and shows the current
 * dashboard card before showing the dialog. dismissGpsDialog restores the dashboard unless a
 * shuttle card is current, makes the location button visible and closes the dialog. Each text
 * falls back to a built-in string resource when its id is null.
 */
package ru.garratra.main.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.dashboard.DashBoardCardView
import ru.garratra.card.view.shuttle.ShuttleCardView
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.MapHelpersKit

/**
 * Holds only the most recently built dialog. Every show call dismisses the one shown before and
 * replaces it, so dismissGpsDialog closes the one shown.
 */
object AlertGpsDialogHelper {

    private var alertGpsDisabled: AlertDialog? = null

    /**
     * Returns early when MGPApplication already holds a current location, so no dialog, card or
     * button change happens then. Otherwise the dialog is built first and shown only after the map
     * button and cards have been changed.
     */
    fun showGpsIsDisabled(
            ctx: Context,
            @StringRes messageId: Int? = null,
            @StringRes positiveButtonId: Int? = null,
            @StringRes negativeButtonId: Int? = null
    ) {
        val location = (ctx.applicationContext as MGPApplication).currentLocation
        if (location != null) return

        alertGpsDisabled?.dismiss()
        alertGpsDisabled = buildGpsDisabledDialog(ctx, messageId, positiveButtonId, negativeButtonId)
        MapHelpersKit.mapButtonLocationManager.setUserLocationVisibility(View.GONE)
        // Updates are switched off on every DashBoardCardView among the managed cards, not only
        // the current one.
        for (card in MapHelpersKit.cardManager.cards) {
            if (card is DashBoardCardView) card.disableUpdates()
        }

        val currentCard = MapHelpersKit.cardManager.currentCard
        if (currentCard is DashBoardCardView) {
            currentCard.show()
        }

        alertGpsDisabled?.show()
    }

    /**
     * Same location check and dialog swap as showGpsIsDisabled, but leaves the map button and
     * cards untouched.
     */
    fun showGpsIsDisabledCommon(
            ctx: Context,
            @StringRes messageId: Int? = null,
            @StringRes positiveButtonId: Int? = null,
            @StringRes negativeButtonId: Int? = null
    ) {
        val location = (ctx.applicationContext as MGPApplication).currentLocation
        if (location != null) return
        alertGpsDisabled?.dismiss()
        alertGpsDisabled =
                buildGpsDisabledDialog(ctx, messageId, positiveButtonId, negativeButtonId)
        alertGpsDisabled?.show()
    }

    /**
     * Shows the dialog with no location check, and is the only variant that passes a custom title.
     */
    fun showGpsIsDisabledCarsharing(
            context: Context,
            @StringRes titleId: Int? = null,
            @StringRes messageId: Int? = null,
            @StringRes positiveButtonId: Int? = null,
            @StringRes negativeButtonId: Int? = null
    ) {
        alertGpsDisabled?.dismiss()
        alertGpsDisabled =
                buildGpsDisabledDialog(context, messageId, positiveButtonId, negativeButtonId, titleId)
        alertGpsDisabled?.show()
    }

    /**
     * Same as showGpsIsDisabledCarsharing but without a title, so the default title resource is
     * used.
     */
    fun showGpsIsDisabledScooters(
            ctx: Context,
            @StringRes messageId: Int? = null,
            @StringRes positiveButtonId: Int? = null,
            @StringRes negativeButtonId: Int? = null
    ) {
        alertGpsDisabled?.dismiss()
        alertGpsDisabled = buildGpsDisabledDialog(ctx, messageId, positiveButtonId, negativeButtonId)
        alertGpsDisabled?.show()
    }

    /**
     * currentCard being null also counts as not a ShuttleCardView, so the dashboard is made
     * visible then too. The map changes happen even when no dialog was ever built.
     */
    fun dismissGpsDialog(ctx: Context) {
        if (MapHelpersKit.cardManager.currentCard !is ShuttleCardView) {
            MapHelpersKit.cardManager.setDashboardVisible(ctx)
        }
        MapHelpersKit.mapButtonLocationManager.setUserLocationVisibility(View.VISIBLE)
        alertGpsDisabled?.dismiss()
    }

    /**
     * Each null id falls back to its default resource, e.g. a null titleId gives
     * R.string.no_gps_title_alertdialog. setCancelable(false) means back presses and outside taps
     * do not close the dialog, so the user must use one of the two buttons.
     */
    private fun buildGpsDisabledDialog(
            ctx: Context,
            @StringRes textId: Int?,
            @StringRes positiveButtonId: Int?,
            @StringRes negativeButtonId: Int?,
            @StringRes titleId: Int? = null
    ): AlertDialog {
        return AlertDialog
                .Builder(ctx)
                .setTitle(ctx.getString(if (titleId != null) titleId else (R.string.no_gps_title_alertdialog)))
                .setMessage(ctx.getString(if (textId != null) textId else R.string.no_gps_message_alertdialog))
                .setCancelable(false)
                .setPositiveButton(
                        ctx.getString(if (positiveButtonId != null) positiveButtonId else R.string.open_settings_btn_alertdialog),
                        { _, _ -> chooseAndStartActivity(ctx) }
                )
                .setNegativeButton(
                        ctx.getString(if (negativeButtonId != null) negativeButtonId else R.string.ok_btn_alertdialog),
                        { dialog, _ -> dialog.cancel() }
                )
                .create()
    }

    // Opens the app's settings if location permission is missing, otherwise the system location settings
    private fun chooseAndStartActivity(ctx: Context) {
        if (!CommonUtils.isLocationPermissionEnabled(ctx)) {
            // Opens the application details screen for the fixed package name, where the
            // permission can be granted.
            ctx.startActivity(
                    Intent(
                            ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:ru.garratra")
                    )
            )
        } else {
            ctx.startActivity(Intent(ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }

}
