/*
 * Builds and shows alert dialogs from one shared layout, filling an optional title, an HTML
 * description with tappable phrases, and confirm and cancel buttons, and reporting taps to a
 * ButtonDialogClickListener. setBackground stores a resource id that each later showDialog call
 * applies, so it must run first to take effect. Every showDialog call creates and shows its own
 * dialog.
 */
package ru.garratra.base.utils

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import java.util.regex.Matcher
import java.util.regex.Pattern
import ru.garratra.base.R
import ru.garratra.core.extensions.dimensions.dpToPx

class DialogBuilder(private val context: Context) {

    /**
     * Created in init with the same layout; setBackground styles its window, but showDialog shows
     * a separate dialog.
     */
    private var alert: AlertDialog

    /**
     * Null until setBackground runs; showDialog reads it for each dialog it creates.
     */
    private var backgroundResourceId: Int? = null

    /**
     * Passed to onDescriptionClick to tell which kind of phrase was tapped.
     */
    companion object {
        const val OFFER = "offer"
        const val PRIVACY = "privacy"
    }

    init {
        val builder = AlertDialog.Builder(context)
        builder.setView(R.layout.common___view_dialog)
            .setCancelable(true)
        alert = builder.create()
    }

    fun setBackground(resourceId: Int) {
        alert.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        alert.window?.setBackgroundDrawableResource(resourceId)
        backgroundResourceId = resourceId
    }

    fun showDialog(
        title: String? = null,
        description: String? = null,
        confirmButtonText: String? = null,
        cancelButtonText: String? = null,
        visibleCancelButton: Boolean = true,
        buttonDialogClickListener: ButtonDialogClickListener? = null
    ) {
        val builder = AlertDialog
            .Builder(context)
            .setView(R.layout.common___view_dialog)
            .setCancelable(true)

        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        backgroundResourceId?.let { dialog.window?.setBackgroundDrawableResource(it) }
        // The dialog is shown before the findViewById lookups below, because an AlertDialog
        // installs its content view only on show; earlier lookups would return null.
        dialog.show()

        // Any dismissal, including confirm and cancel taps and back presses, reports onDismiss,
        // but only when a listener was given.
        buttonDialogClickListener?.let {
            dialog.setOnDismissListener {
                buttonDialogClickListener.onDismiss()
            }
        }

        val titleView = dialog.findViewById<TextView>(R.id.dialogTitle)
        val descriptionView = dialog.findViewById<TextView>(R.id.dialogDescription)
        val confirmView = dialog.findViewById<TextView>(R.id.dialogConfirmButton)
        val cancelView = dialog.findViewById<TextView>(R.id.dialogCancelButton)

        if (title != null) {
            titleView?.visibility = View.VISIBLE
            titleView?.text = title
        } else {
            // Without a title, the title view keeps its layout visibility and gets a 20 dp top
            // margin instead; this cast expects the view to exist with margin params.
            val params = titleView?.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = context.dpToPx(20f)
            titleView?.layoutParams = params
        }

        if (description != null) {
            descriptionView?.visibility = View.VISIBLE
            // LinkMovementMethod lets taps reach the ClickableSpans added below.
            descriptionView?.movementMethod = LinkMovementMethod()


            // The HTML is parsed in legacy mode and wrapped in a SpannableString so spans can be
            // set on it.
            val spannableString = SpannableString(
                HtmlCompat.fromHtml(
                    description,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
            val offerPattern: Pattern? = Pattern.compile("\\bоферт[а-я]\\b", Pattern.CASE_INSENSITIVE)
            val privacyPattern: Pattern? = Pattern.compile("\\b(политик[а-я]*\\sконфиденциальност[а-я]*)\\b", Pattern.CASE_INSENSITIVE)
            // text is the same object as spannableString, so spans set after this line still show
            // when it is assigned.
            val text = spannableString as CharSequence

            // Each match of the first pattern becomes a tappable span reporting OFFER, and the
            // second pattern below does the same with PRIVACY. Without a listener, taps report
            // nothing.
            val matcher: Matcher = offerPattern!!.matcher(text)
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                spannableString.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            buttonDialogClickListener?.onDescriptionClick(OFFER)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = false // Отключаем подчеркивание
                            ds.color = ds.linkColor // Цвет текста как у ссылки
                        }
                    },
                    start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            val matcher2: Matcher = privacyPattern!!.matcher(text)
            while (matcher2.find()) {
                val start = matcher2.start()
                val end = matcher2.end()
                spannableString.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            buttonDialogClickListener?.onDescriptionClick(PRIVACY)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = false // Отключаем подчеркивание
                            ds.color = ds.linkColor // Цвет текста как у ссылки
                        }
                    },
                    start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            descriptionView?.text = text
        }

        // With no listener the confirm button is hidden; the cancel button still follows
        // visibleCancelButton.
        if (buttonDialogClickListener == null) {
            confirmView?.visibility = View.GONE
        } else {
            confirmView?.text = confirmButtonText ?: context.getString(R.string.application___resume)
            confirmView?.setOnClickListener {
                // dismiss() also fires the dismiss listener, so onDismiss runs as well as
                // onConfirmClick.
                dialog.dismiss()
                buttonDialogClickListener.onConfirmClick()
            }
        }

        if (visibleCancelButton) {
            cancelView?.text = cancelButtonText ?: context.getString(R.string.application___close)
            cancelView?.setOnClickListener {
                // cancel() also dismisses the dialog, so with a listener onDismiss runs as well as
                // onCancelClick.
                dialog.cancel()
                buttonDialogClickListener?.onCancelClick()
            }
        } else {
            // With the button hidden, this cancel listener reports onCancelClick when a back press
            // cancels the dialog; in the visible branch a back press reports only onDismiss.
            cancelView?.visibility = View.GONE
            dialog.setOnCancelListener {
                dialog.cancel()
                buttonDialogClickListener?.onCancelClick()
            }
        }
    }

    /**
     * Only onConfirmClick has no default body; the other callbacks are optional no-ops.
     */
    interface ButtonDialogClickListener {
        fun onDismiss() {}
        fun onConfirmClick()
        fun onCancelClick() {}
        fun onDescriptionClick(item: String) {}
    }

}
