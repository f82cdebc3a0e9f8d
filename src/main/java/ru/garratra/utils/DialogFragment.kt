/*
 * Shows a one-button alert dialog. newInstance puts the title and message into the fragment's
 * arguments bundle, and onCreateDialog reads them back. The positive button calls the listener
 * given to setOnClickListener, which must be set before the dialog is built.
 */
package ru.garratra.utils

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import ru.garratra.R

class DialogFragment : androidx.fragment.app.DialogFragment() {

    /**
     * Kept only in this field, not in the arguments bundle. A null value still leaves a button
     * that dismisses the dialog.
     */
    private var listener: DialogInterface.OnClickListener? = null

    companion object {
        const val TITLE = "ERROR_TITLE"
        const val MESSAGE = "ERROR_TEXT"

        fun newInstance(title: String?, message: String?): DialogFragment {
            val dialogFragment = DialogFragment()
            val args = Bundle()
            args.putString(TITLE, title)
            args.putString(MESSAGE, message)
            dialogFragment.arguments = args
            return dialogFragment
        }
    }

    public override fun onCreateDialog(
        savedInstanceState: Bundle?
    ): Dialog {
        // The builder needs an Activity. With no activity attached, the block is skipped.
        val dialog: Dialog? = activity?.let {
            AlertDialog.Builder(it)
                .setTitle(arguments?.getString(TITLE))
                .setMessage(arguments?.getString(MESSAGE))
                .setPositiveButton(R.string.ok_btn_alertdialog, listener).create()
        }
        // In the fallback case the base fragment's plain dialog is returned, with no title,
        // message or button.
        return dialog ?: super.onCreateDialog(savedInstanceState)
    }

    fun setOnClickListener(listener: DialogInterface.OnClickListener) {
        this.listener = listener
    }
}
