/*
 * Holds one pending deletion outcome as process-wide state and shows the matching dialog on
 * demand. Callers use setMessageType before finishing a screen. A later openPopUp call reads the
 * value, shows its dialog and clears it, so each stored message appears at most once. A second
 * setMessageType before openPopUp replaces the first. The value lives only in this object's memory
 * and is lost if the process is recreated.
 */
package ru.garratra.profile.ui.delete_profile

import android.app.Activity
import ru.garratra.R
import ru.garratra.utils.DialogBuilder

object DeleteProfileMessageHelper {

    /**
     * Null means nothing is pending, and openPopUp then shows no dialog.
     */
    private var messageType: MessageType? = null

    /**
     * For every type, onConfirm runs when the confirm button is pressed, and cancel does nothing.
     * The type is cleared as soon as showDialog returns, not when the dialog is dismissed, so a
     * second call shows nothing.
     */
    fun openPopUp(activity: Activity, onConfirm: (() -> Unit)? = null) {
        when (messageType){
            MessageType.ERROR -> DialogBuilder(activity).showDialog(
                activity.getString(R.string.delete_profile_deletion_error),
                activity.getString(R.string.delete_profile_try_again),
                activity.getString(R.string.delete_profile_ok),
                null,
                false,
                object : DialogBuilder.ButtonDialogClickListener {
                    override fun onConfirmClick() { onConfirm?.invoke() }
                    override fun onCancelClick() { }
                }
            )
            MessageType.DELETE_USER -> DialogBuilder(activity).showDialog(
                null,
                activity.getString(R.string.delete_profile_mt_deleted),
                activity.getString(R.string.delete_profile_ok),
                null,
                false,
                object : DialogBuilder.ButtonDialogClickListener {
                    override fun onConfirmClick() { onConfirm?.invoke() }
                    // For DELETE_USER and DELETE_LK_METRO, dismissing the dialog also finishes the
                    // given activity, which closes the screen the message was shown on.
                    override fun onDismiss() { activity.finish() }
                    override fun onCancelClick() { }
                }
            )
            MessageType.DELETE_LK_METRO -> DialogBuilder(activity).showDialog(
                null,
                activity.getString(R.string.delete_profile_deleted_profile),
                activity.getString(R.string.delete_profile_ok),
                null,
                false,
                object : DialogBuilder.ButtonDialogClickListener {
                    override fun onConfirmClick() { onConfirm?.invoke() }
                    override fun onDismiss() { activity.finish() }
                    override fun onCancelClick() { }
                }
            )
            MessageType.ACTIVE_SESSION -> DialogBuilder(activity).showDialog(
                activity.getString(R.string.delete_profile_note),
                activity.getString(R.string.delete_profile_incomplete_session),
                activity.getString(R.string.delete_profile_ok),
                null,
                false,
                object : DialogBuilder.ButtonDialogClickListener {
                    override fun onConfirmClick() { onConfirm?.invoke() }
                    override fun onCancelClick() { }
                }
            )
            // This is the only type with a second button label, and it passes true where every
            // other type passes false.
            MessageType.DELETE_CONFIRM -> DialogBuilder(activity).showDialog(
                activity.getString(R.string.main_profile_delete_profile_support_confirm_title),
                activity.getString(R.string.main_profile_delete_profile_support_confirm_description),
                activity.getString(R.string.main_profile_delete_profile_support_confirm_positive),
                activity.getString(R.string.main_profile_delete_profile_support_confirm_negative),
                true,
                object : DialogBuilder.ButtonDialogClickListener {
                    override fun onConfirmClick() { onConfirm?.invoke() }
                    override fun onCancelClick() { }
                }
            )
            else -> {}
        }
        messageType = null
    }

    fun setMessageType(type: MessageType) {
        messageType = type
    }

    /**
     * DELETE_LK_METRO and DELETE_CONFIRM are not set anywhere in DeleteProfileActivity.
     */
    enum class MessageType {
        ERROR,
        DELETE_USER,
        DELETE_LK_METRO,
        ACTIVE_SESSION,
        DELETE_CONFIRM
    }
}
