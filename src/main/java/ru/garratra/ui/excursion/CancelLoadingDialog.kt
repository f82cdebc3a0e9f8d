/*
 * Asks the user to confirm cancelling an audio tour download and reports the answer to listeners.
 * setExcursionLoadingListener has to be called first; only the positive button reaches
 * onCancelDownloads, while both buttons notify the dismiss listener. The listeners are plain
 * fields, so a dialog the system recreates has none and its clicks notify no one.
 */
package ru.garratra.ui.excursion

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment

import ru.garratra.R

class CancelLoadingDialog : AppCompatDialogFragment(), DialogInterface.OnClickListener {
    interface DialogDismissListener {
        fun onDismiss()
    }

    private var listener: AudioDownloadingListener? = null
    private var dismissListener: DialogDismissListener? = null

    fun setExcursionLoadingListener(
        listener: AudioDownloadingListener?,
        dismissListener: DialogDismissListener
    ) {
        this.listener = listener
        this.dismissListener = dismissListener
    }

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to an activity.
        val context: Context = activity!!
        val builder =
            AlertDialog.Builder(context)
        builder.setIcon(R.drawable.ic_cancel_download_icon)
        builder.setTitle(R.string.cancel_loading_audio_tour_title)
        builder.setMessage(R.string.cancel_loading_audio_tour_message)
        // Both buttons share this listener, and onClick tells them apart by which.
        builder.setPositiveButton(getString(android.R.string.yes), this)
        builder.setNegativeButton(getString(android.R.string.no), this)
        return builder.create()
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener?.onCancelDownloads()
        }
        dismissListener?.onDismiss()
        // Clearing both references makes any later click a no-op.
        listener = null
        dismissListener = null
    }
}
