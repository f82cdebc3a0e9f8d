/*
 * Builds one AlertDialog from R.layout.view_dialog at construction and reuses it for every
 * showDialog call. Each call fills the title, the description and two buttons, and rewires their
 * click handlers. A ButtonDialogClickListener receives the outcome. Confirm and cancel set a local
 * flag before dismissing, so onDismiss reports only closes that come from elsewhere, such as back
 * press or touching outside.
 */
package ru.garratra.feature__tickets.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat

import ru.garratra.feature__tickets.R

class DialogBuilder(private val context: Context) {

    private var alert: AlertDialog

    init {
        val builder = AlertDialog.Builder(context)
        with(builder) {
            setView(R.layout.view_dialog).setCancelable(true)
        }
        alert = builder.create()
    }

    /**
     * Both calls are skipped while the dialog has no window. showDialog resets the window to
     * transparent, so a drawable set here before showDialog is replaced.
     */
    fun setBackground(resourceId: Int) {
        alert.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alert.window?.setBackgroundDrawableResource(resourceId)
    }

    /**
     * Only onConfirmClick must be implemented; the other callbacks default to doing nothing.
     */
    interface ButtonDialogClickListener {
        fun onConfirmClick()
        fun onCancelClick() {}
        fun onDescriptionClick() {}
        fun onDismiss() {}
    }

    fun showDialog(
        title: String? = null,
        description: String? = null,
        confirmButtonText: String? = null,
        cancelButtonText: String? = null,
        visibleCancelButton: Boolean = true,
        buttonDialogClickListener: ButtonDialogClickListener? = null,
        isEnabledHtmlDescription: Boolean = true,
    ) {
        alert.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Shown before the views are looked up, since the dialog's content view is set up when it
        // is shown.
        alert.show()
        var dismiss = false
        buttonDialogClickListener?.let {
            alert.setOnDismissListener {
                if (!dismiss) {
                    buttonDialogClickListener.onDismiss()
                }
            }
        }
        val titleTextView: TextView? = alert.findViewById(R.id.dialogTitle)
        val descriptionTextView: TextView? = alert.findViewById(R.id.dialogDescription)
        val confirmButtonTextView: TextView? = alert.findViewById(R.id.dialogConfirmButton)
        val cancelButtonTextView: TextView? = alert.findViewById(R.id.dialogCancelButton)
        if (title != null) {
            titleTextView?.visibility = View.VISIBLE
            titleTextView?.text = title
        } else {
            // With no title, the view gets a 20 dp top margin converted for screen density
            // (density 2.0 gives 40 px), and its text is cleared so a title from an earlier call
            // on the reused dialog does not remain.
            val params = titleTextView?.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20f,
                titleTextView.context.resources.displayMetrics
            ).toInt()
            titleTextView.layoutParams = params
            titleTextView.text = null
        }
        if (description != null) {
            descriptionTextView?.visibility = View.VISIBLE
            // Lets a long description scroll inside its TextView; with HTML enabled, markup such
            // as <b> is rendered in legacy mode.
            descriptionTextView?.movementMethod = ScrollingMovementMethod()
            if (isEnabledHtmlDescription) {
                descriptionTextView?.text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                descriptionTextView?.text = description
            }
        } else {
            descriptionTextView?.visibility = View.GONE
        }
        // The confirm button appears only with a listener, whatever confirmButtonText is; without
        // text it falls back to a string from the base module.
        if (buttonDialogClickListener == null) {
            confirmButtonTextView?.visibility = View.GONE
        } else {
            confirmButtonTextView?.visibility = View.VISIBLE
            confirmButtonTextView?.text = confirmButtonText ?: context.getString(ru.garratra.base.R.string.application___resume)
            confirmButtonTextView?.setOnClickListener {
                // The flag is set before dismiss so the dismiss listener does not also call
                // onDismiss; onConfirmClick runs after the dialog has closed.
                dismiss = true
                alert.dismiss()
                buttonDialogClickListener.onConfirmClick()
            }
        }
        descriptionTextView?.setOnClickListener {
            buttonDialogClickListener?.onDescriptionClick()
        }
        // The cancel button also works without a listener and then only closes the dialog.
        if (visibleCancelButton) {
            cancelButtonTextView?.visibility = View.VISIBLE
            cancelButtonTextView?.text = cancelButtonText ?: context.getString(R.string.close_btn)
            cancelButtonTextView?.setOnClickListener {
                dismiss = true
                alert.dismiss()
                buttonDialogClickListener?.onCancelClick()
            }
        } else {
            cancelButtonTextView?.visibility = View.GONE
        }

        alert.setCancelable(true)
    }
}
