/*
 * Builds and shows modal Material alert dialogs for the scooter card: confirmations from server
 * data, fixed rent-end notices, and error dialogs that depend on the error. handleDataLoadError
 * turns a failure into a CommonUtils.ErrorModel, picks a dialog by its code, and reads labels,
 * text and links from its key/value params, with string resources as fallbacks. Every error path
 * goes through the private showErrorMessage, which maps each ButtonSetup to a dialog button.
 * Callers pass lambdas that run when a button is tapped or the dialog is dismissed; the object
 * keeps no state between calls.
 */
package ru.garratra.ui.universal_scooter.scooter_card

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import retrofit2.HttpException
import ru.garratra.R
import ru.garratra.base.data.model.universal_scooter.ScooterConfirmation
import ru.garratra.base.data.model.universal_scooter.ScooterConfirmationButtonType
import ru.garratra.core_data.api.HttpUserVisibleException
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.universal_scooter.scooter_card.ui.profile.UniversalScooterDebtPayActivity
import ru.garratra.utils.CommonUtils

/**
 * A stateless singleton, so callers use it directly and need no instance.
 */
internal object UniversalScooterMessageUtils {

    /**
     * Shows a server-described confirmation that cannot be closed with back or an outside tap;
     * only the buttons found in the list are added, so a list with neither type yields a dialog
     * with no buttons.
     */
    fun showConfirmationAlert(
        context: Context,
        confirmation: ScooterConfirmation,
        onPositiveButtonClick: (DialogInterface) -> Unit = {},
        onNegativeButtonClick: (DialogInterface) -> Unit = {}
    ) {
        val builder = MaterialAlertDialogBuilder(context, 2132082819)
        builder.setTitle(confirmation.header)
        builder.setMessage(confirmation.content)
        builder.setCancelable(false)

        // lastOrNull means that when several Confirm entries exist, the last one supplies the
        // label.
        val confirmButton = confirmation.buttons.lastOrNull { it.type == ScooterConfirmationButtonType.Confirm }
        confirmButton?.let {
            builder.setPositiveButton(it.name) { dialog, _ -> onPositiveButtonClick(dialog) }
        }
        val cancelButton = confirmation.buttons.lastOrNull { it.type == ScooterConfirmationButtonType.Cancel }
        cancelButton?.let {
            builder.setNegativeButton(it.name) { dialog, _ -> onNegativeButtonClick(dialog) }
        }
        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Shows a dialog that fits the failure, or starts the debt payment screen for a debt error.
     * The three lambdas let the caller react to retry, approval or dismissal.
     */
    fun handleDataLoadError(
        context: Activity,
        throwable: Throwable,
        alias: String,
        bookingErrorAction: () -> Unit = {},
        bookingApproveRequiredAction: () -> Unit = {},
        onDismissDialog: () -> Unit = { },
    ) {
        // HTTP errors get their error body parsed by CommonUtils.checkError, whose nullable result
        // is handled by the else branch at the bottom.
        val error = if (throwable is HttpException) {
            CommonUtils.checkError(throwable.response()?.errorBody()?.string())
        } else if (throwable is HttpUserVisibleException) {
            // Copies the code, message and params of a user-visible exception into the same
            // ErrorModel shape, so one when block serves both error sources.
            CommonUtils.ErrorModel().also { error ->
                error.code = throwable.errorResponse?.code
                error.message = throwable.errorResponse?.message
                error.params = throwable.errorResponse?.params?.map { param ->
                    CommonUtils.Param().also {
                        it.key = param.key
                        it.value = param.value

                    }
                }?.toList()
            }
        } else {
            // Any other throwable gives an empty model with no code, which falls into the else
            // branch of the when and shows the generic message.
            CommonUtils.ErrorModel()
        }

        if (error != null) {
            when (error.code) {
                    "UserHasDebt" -> {
                        // The amount is passed on as text; params [amount=150] give "150", and a
                        // missing amount gives "0".
                        val amount = error.params?.lastOrNull { it.key == "amount" }?.value?.toString() ?: "0"
                        UniversalScooterDebtPayActivity.startActivity(context, ActivityRequestHandler.RC_UNIVERSAL_SCOOTER_DEBT_PAYMENT, amount, alias)
                    }
                    "UnknownError" -> {
                        // A UnknownError is treated specially only when its type param equals
                        // "UserTooYoung"; otherwise the generic error dialog is shown.
                        val isUserTooYoung = error.params?.lastOrNull { it.key == "type" }?.value == "UserTooYoung"

                        if (isUserTooYoung) {
                            // The server text is used when a content param exists, otherwise the
                            // generic error string.
                            val content = error.params?.lastOrNull { it.key == "content" }?.value?.toString() ?: context.getString(R.string.error_occurred)

                            // The as? cast means a non-string buttonConfirm value also falls back
                            // to the resource label.
                            val buttonConfirm = (error.params?.lastOrNull { it.key == "buttonConfirm" }?.value as? String)
                                ?: context.getString(R.string.i_got_it)

                            UniversalScooterMessageUtils.showErrorMessage(
                                context,
                                message = content,
                                confirmButton = ButtonSetup(buttonConfirm) { bookingApproveRequiredAction() }
                            )
                        } else {
                            UniversalScooterMessageUtils.showErrorMessage(
                                context,
                                message = context.getString(R.string.error_occurred),
                                confirmButton = ButtonSetup(context.getString(R.string.i_got_it)),
                                onDismissDialog = { onDismissDialog() }
                            )
                        }
                    }

                    "mosruAuthFailed" -> {
                        val message = error.message ?: context.getString(R.string.error_occurred)
                        // Here the confirm button opens the server link instead of retrying; with
                        // no string link param, tapping it does nothing beyond closing the dialog.
                        val goToApp = (error.params?.lastOrNull { it.key == "buttonGoToApp" }?.value as? String) ?: context.getString(R.string.i_got_it)
                        val goToAppAction: () -> Unit = {
                            (error.params?.lastOrNull { it.key == "link" }?.value as? String)?.let { url ->
                                CommonUtils.goToURL(context, url)
                            }
                        }

                        // This branch always shows a cancel button, with the server label when it
                        // is a string.
                        val cancel = (error.params?.lastOrNull { it.key == "buttonCancel" }?.value as? String) ?: context.getString(R.string.version_dialog_cancel)

                        UniversalScooterMessageUtils.showErrorMessage(
                            context,
                            message = message,
                            confirmButton = ButtonSetup(goToApp, goToAppAction),
                            cancelButton = ButtonSetup(cancel),
                            onDismissDialog = { onDismissDialog() }
                        )
                    }
                    "BookingError" -> {
                        // A cancel button appears only when buttonCancel has a non-null value; a
                        // non-string value such as 5 still shows the button, but with the default
                        // cancel label.
                        val hasCancelButton = error.params?.lastOrNull { it.key == "buttonCancel" }?.value != null
                        val message = error.message ?: context.getString(R.string.error_occurred)

                        // Tapping this button runs bookingErrorAction, so the caller decides what
                        // a retry does.
                        val retry = (error.params?.lastOrNull { it.key == "buttonRetry" }?.value as? String)
                            ?: context.getString(R.string.i_got_it)

                        UniversalScooterMessageUtils.showErrorMessage(
                            context,
                            message = message,
                            confirmButton = ButtonSetup(retry) { bookingErrorAction() },
                            cancelButton = if (hasCancelButton) {
                                val cancelButton = error.params?.lastOrNull { it.key == "buttonCancel" }?.value as? String
                                ButtonSetup(cancelButton ?: context.getString(R.string.version_dialog_cancel))
                            } else {
                                null
                            },
                            onDismissDialog = { onDismissDialog() }
                        )
                    }
                    "BookingMustBeApproved" -> {
                        // The title stays null when no header param exists, and showErrorMessage
                        // then sets no title.
                        val title = error.params?.lastOrNull { it.key == "header" }?.value?.toString()
                        val message = error.params?.lastOrNull { it.key == "content" }?.value?.toString() ?: context.getString(R.string.error_occurred)
                        val confirmText = (error.params?.lastOrNull { it.key == "buttonConfirm" }?.value as? String)
                            ?: context.getString(R.string.i_got_it)

                        UniversalScooterMessageUtils.showErrorMessage(
                            context,
                            title,
                            message,
                            confirmButton = ButtonSetup(confirmText) { bookingApproveRequiredAction() },
                            cancelButton = error.params?.lastOrNull { it.key == "buttonCancel" }?.let {
                                // Unlike the other branches, the cancel label is the value's
                                // toString, and it is used whenever a buttonCancel key exists,
                                // whatever its value type.
                                ButtonSetup(it.value.toString())
                            },
                            onDismissDialog = { onDismissDialog() }
                        )
                    }
                    "Other" -> {
                        // Same cancel-button rule as BookingError; the confirm button opens the
                        // link as in the mosruAuthFailed branch.
                        val hasCancelButton = error.params?.lastOrNull { it.key == "buttonCancel" }?.value != null
                        val message = error.message ?: context.getString(R.string.error_occurred)

                        val goToApp = (error.params?.lastOrNull { it.key == "buttonGoToApp" }?.value as? String)
                            ?: context.getString(R.string.i_got_it)
                        val goToAppAction: () -> Unit = {
                            error.params?.lastOrNull { it.key == "link" }?.value?.let {
                                CommonUtils.goToURL(context, it as String)
                            }
                        }

                        UniversalScooterMessageUtils.showErrorMessage(
                            context,
                            message = message,
                            confirmButton = ButtonSetup(goToApp, goToAppAction),
                            cancelButton = if (hasCancelButton) {
                                val cancelButton = error.params?.lastOrNull { it.key == "buttonCancel" }?.value as? String
                                ButtonSetup(cancelButton ?: context.getString(R.string.version_dialog_cancel))
                            } else {
                                null
                            },
                            onDismissDialog = { onDismissDialog() }
                        )
                    }
                    else -> {
                        // Unknown codes show the server message when there is one, with a single
                        // acknowledgment button.
                        UniversalScooterMessageUtils.showErrorMessage(
                            context,
                            message = error.message ?: context.getString(R.string.error_occurred),
                            confirmButton = ButtonSetup(context.getString(R.string.i_got_it)),
                            onDismissDialog = { onDismissDialog() }
                        )
                    }
                }
        } else {
            // Reached when checkError yields null, for example for a body it cannot parse.
            UniversalScooterMessageUtils.showErrorMessage(
                context,
                message = context.getString(R.string.error_occurred),
                confirmButton = ButtonSetup(context.getString(R.string.i_got_it)),
                onDismissDialog = { onDismissDialog() }
            )
        }
    }

    /**
     * Shared builder behind every error dialog. The confirm button is always present and the
     * cancel button is optional. onDismissDialog runs on every dismissal, including the one after
     * a button tap, so it fires after that button's action.
     */
    private fun showErrorMessage(
        context: Context,
        title: String? = null,
        message: String,
        confirmButton: ButtonSetup,
        cancelButton: ButtonSetup? = null,
        dismissible: Boolean = true,
        onDismissDialog: () -> Unit = { }
    ) {
        val builder = MaterialAlertDialogBuilder(context, 2132082819)
        title?.let {
            builder.setTitle(title)
        }
        builder.setMessage(message)
        builder.setCancelable(false)
        builder.setPositiveButton(confirmButton.text) { _, _ ->
            confirmButton.action()
        }
        cancelButton?.let {
            builder.setNegativeButton(cancelButton.text) { _, _ ->
                cancelButton.action()
            }
        }
        // This later call overrides setCancelable(false) above, so dismissible decides whether
        // back or an outside tap closes the dialog.
        builder.setCancelable(dismissible)
        // The listener is attached on every call, so callers get one callback however the dialog
        // closes.
        builder.setOnDismissListener {
            onDismissDialog()
        }
        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Asks the user to confirm ending the rent despite a possible fine; only the positive button
     * calls onEndRentClick.
     */
    fun showRentEndAvailableWithPossibleFine(
        context: Context,
        onEndRentClick: () -> Unit
    ) {
        val builder = MaterialAlertDialogBuilder(context, 2132082819)
        builder.setTitle(context.getString(R.string.universal_scooter_rent_end_available_possible_fine_title))
        builder.setMessage(context.getString(R.string.universal_scooter_rent_end_available_possible_fine_message))
        builder.setCancelable(false)
        builder.setPositiveButton(context.getString(R.string.universal_scooter_rent_end_positive)) { _, _ ->
            onEndRentClick()
        }
        // The empty handler leaves the rent running; the button only closes the dialog.
        builder.setNegativeButton(context.getString(R.string.universal_scooter_rent_end_negative)) { _, _ -> }
        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Informs the user that the rent cannot be ended now; its single button only closes the
     * dialog.
     */
    fun showRentEndUnavailable(context: Context) {
        val builder = MaterialAlertDialogBuilder(context, 2132082819)
        builder.setTitle(context.getString(R.string.universal_scooter_rent_end_unavailable_title))
        builder.setMessage(context.getString(R.string.universal_scooter_rent_end_unavailable_message))
        builder.setCancelable(false)
        builder.setPositiveButton(context.getString(R.string.i_got_it)) { _, _ -> }
        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Reports that a required external app is missing, using resource strings only.
     */
    fun showNoYandexGoAppInstalled(context: Context) {
        val title = context.getString(R.string.error_occurred)
        val message = context.getString(R.string.scooter_yandexgo_error_text)
        val confirmText = context.getString(R.string.close_btn)
        // dismissible = false makes the close button the only way out of this dialog.
        showErrorMessage(context, title, message, ButtonSetup(confirmText), dismissible = false)
    }
}
