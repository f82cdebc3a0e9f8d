/*
 * Shows a dialog with a title, description and confirm/cancel buttons, built on one AlertDialog
 * that is created once and reused for every show. The first show records the layout's constraints,
 * and each later show restores them before configuring texts, colours, visibility and click
 * handlers. This restore undoes the stacked-button rearrangement that the vertical variant applies
 * after showing. The callbacks report confirm, cancel, description taps and dismissal, and the
 * cancel button also hides an activity's loader and re-enables its profile container.
 */
package ru.garratra.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import ru.garratra.R

@Deprecated("Use DialogBuilder in base module")
class DialogBuilder(private val context: Context) {
    /**
     * Created once in init and shared by every show call, so listeners and views set by one call
     * stay on the dialog for the next.
     */
    private var alert: AlertDialog
    /**
     * Holds the layout's constraints as first shown, so later shows can undo changes made by
     * showVerticalButtonDialog.
     */
    private var defaultConstraintSet: ConstraintSet? = null

    /**
     * Only onConfirmClick must be implemented; the other callbacks default to doing nothing.
     */
    interface ButtonDialogClickListener {
        fun onDescriptionClick() {}
        fun onCancelClick() {}
        fun onConfirmClick()
        fun onDismiss() {}
    }

    init {
        val builder = AlertDialog.Builder(context)
        builder.setView(R.layout.view_dialog).setCancelable(true)
        alert = builder.create()
    }

    /**
     * showDialog resets the window background to transparent each time, so a resource set here
     * before showing is replaced.
     */
    fun setBackground(@DrawableRes resourceId: Int) {
        alert.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alert.window?.setBackgroundDrawableResource(resourceId)
    }

    fun showVerticalButtonDialog(
        title: String? = null,
        description: String? = null,
        confirmButtonText: String? = null,
        cancelButtonText: String? = null,
        visibleCancelButton: Boolean = true,
        buttonDialogClickListener: ButtonDialogClickListener? = null
    ) {
        showDialog(
            title = title,
            description = description,
            confirmButtonText = confirmButtonText,
            cancelButtonText = cancelButtonText,
            visibleCancelButton = visibleCancelButton,
            buttonDialogClickListener = buttonDialogClickListener
        )

        // These changes follow showDialog because the views exist only once the dialog is shown.
        // They stack the cancel button under the confirm button and align their ends, and the next
        // showDialog reverts them through defaultConstraintSet.
        val constraintLayout: ConstraintLayout? =
            alert.findViewById(R.id.dialogConstraintLayout)
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.connect(
            R.id.dialogCancelButton, ConstraintSet.TOP,
            R.id.dialogConfirmButton, ConstraintSet.BOTTOM
        )
        constraintSet.connect(
            R.id.dialogCancelButton, ConstraintSet.END,
            R.id.dialogConfirmButton, ConstraintSet.END
        )
        constraintSet.setMargin(R.id.dialogCancelButton, ConstraintSet.END, 0)
        constraintSet.applyTo(constraintLayout)
    }

    fun showDialog(
        title: String? = null, description: String? = null,
        confirmButtonText: String? = null, cancelButtonText: String? = null,
        visibleCancelButton: Boolean = true,
        buttonDialogClickListener: ButtonDialogClickListener? = null,
        @ColorRes confirmButtonTextColor: Int? = null,
        isAlternativeSetColor: Boolean = false,
        indexStartColor: Int = 0,
        indexEndColor: Int = 0,
        @ColorInt color: Int = 0
    ): AlertDialog {
        alert.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        // The layout given by resource id is inflated when the dialog is shown, so every
        // findViewById below must come after this call.
        alert.show()

        val rootLayout: ConstraintLayout? = alert.findViewById(R.id.dialogConstraintLayout)
        if (rootLayout != null) {
            if (defaultConstraintSet == null) {
                defaultConstraintSet = ConstraintSet().apply { clone(rootLayout) }
            } else {
                defaultConstraintSet?.applyTo(rootLayout)
            }
        }

        // With no listener passed, any dismiss listener from an earlier call on this reused dialog
        // remains in place.
        buttonDialogClickListener?.let { listener ->
            alert.setOnDismissListener { listener.onDismiss() }
        }

        val titleComponent: TextView? = alert.findViewById(R.id.dialogTitle)
        val descriptionComponent: TextView? = alert.findViewById(R.id.dialogDescription)
        val confirmButton: TextView? = alert.findViewById(R.id.dialogConfirmButton)
        val cancelButton: TextView? = alert.findViewById(R.id.dialogCancelButton)

        confirmButtonTextColor?.let {
            confirmButton?.setTextColor(ContextCompat.getColor(context, confirmButtonTextColor))
        }

        if (title != null) {
            titleComponent?.visibility = VISIBLE
            titleComponent?.text = title
        } else {
            // Without a title, the title view gets a 20dp top margin and empty text. Its
            // visibility is left as it was.
            val params = titleComponent?.layoutParams as ViewGroup.MarginLayoutParams
            val margin = Utils.dp2px(
                titleComponent.context.resources,
                20f
            )
            params.topMargin = margin.toInt()
            titleComponent.layoutParams = params
            titleComponent.text = null
        }

        if (description != null) {
            descriptionComponent?.visibility = VISIBLE
            descriptionComponent?.movementMethod = ScrollingMovementMethod()
            if (!isAlternativeSetColor) {
                descriptionComponent?.text =
                    HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_COMPACT)
            } else {
                // The colour span covers indexStartColor up to, but not including, indexEndColor.
                // Both must lie within the description, or setSpan throws.
                val spannable: Spannable = SpannableString(description)
                val foregroundColorSpan =
                    ForegroundColorSpan(color)
                spannable.setSpan(
                    foregroundColorSpan,
                    indexStartColor,
                    indexEndColor,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                descriptionComponent?.text = spannable
            }
        } else {
            descriptionComponent?.visibility = GONE
        }

        // With no listener, the confirm button is hidden, since there would be nothing to notify.
        if (buttonDialogClickListener == null) {
            confirmButton?.visibility = GONE
        } else {
            confirmButton?.visibility = VISIBLE
            confirmButton?.text = confirmButtonText
                ?: context.getString(R.string.retry_btn)
            confirmButton?.setOnClickListener {
                buttonDialogClickListener.onConfirmClick()
                // dismiss() fires only the dismiss listener, so a confirm click is followed by
                // onDismiss but not onCancelClick.
                alert.dismiss()
            }
        }

        descriptionComponent?.setOnClickListener {
            buttonDialogClickListener?.onDescriptionClick()
        }

        if (visibleCancelButton) {
            cancelButton?.visibility = VISIBLE
            // Clearing the cancel listener means back presses and outside taps close the dialog
            // without calling onCancelClick; only the button reports it.
            alert.setOnCancelListener(null)
            cancelButton?.text = cancelButtonText
                ?: context.getString(R.string.close_btn)
            // Cancelling first closes the dialog, then the loaders are cleared, then the listener
            // is told.
            cancelButton?.setOnClickListener {
                alert.cancel()
                clearLoaders()
                buttonDialogClickListener?.onCancelClick()
            }
        } else {
            cancelButton?.visibility = GONE
            // With the button hidden, back presses and outside taps are the only way to cancel, so
            // they report onCancelClick instead.
            alert.setOnCancelListener {
                alert.cancel()
                buttonDialogClickListener?.onCancelClick()
            }
        }
        return alert
    }

    /**
     * Does nothing unless the context is an Activity. Either view may be absent from it, in which
     * case that step is skipped.
     */
    private fun clearLoaders() {
        if (context is Activity){
            context.findViewById<FrameLayout>(R.id.activeRideLoader)?.let {
                it.visibility = GONE
            }
            context.findViewById<LinearLayout>(R.id.activeSessionProfileContainer)?.let {
                it.isClickable = true
            }
        }
    }
}
