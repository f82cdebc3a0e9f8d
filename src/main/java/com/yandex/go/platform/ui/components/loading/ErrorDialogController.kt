/*
 * Manages one ErrorDialogView laid over the parent view: it is created lazily, added hidden, and
 * reused for every later show. showError sets the title, then fades the dialog in now or after a
 * delay posted on a private main-thread handler. dismiss cancels any pending show and fades the
 * dialog out. showWebViewUpdatePrompt configures the same view with an action that opens an update
 * intent, and shows that action only when some activity can handle it. Listeners set before the
 * dialog exists are stored and applied when it is created.
 */
package com.yandex.go.platform.ui.components.loading

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import app.permission.fadeIn
import app.permission.fadeOutAndGone
import app.permission.hide

import com.yandex.go.external.R

class ErrorDialogController(
    private val parentView: ViewGroup,
) {

    /**
     * The strings are read once, when the controller is constructed.
     */
    private val errorTitle = parentView.resources
        .getString(R.string.web_app_loading_error_title)
    private val secondaryErrorTitle = parentView.resources
        .getString(R.string.secondary_url_loading_error_title)
    private val errorDescription = parentView.resources
        .getString(R.string.web_view_level_error_description)
    private val actionText = parentView.resources
        .getString(R.string.update_web_view)

    private var actionListener: View.OnClickListener? = null
    private var cancelListener: View.OnClickListener? = null

    private var dialog: ErrorDialogView? = null

    /**
     * This handler belongs to this controller only, so removeCallbacksAndMessages(null) cancels
     * just this controller's pending shows.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Returns the existing dialog or creates it on first use
    private fun requireDialog(): ErrorDialogView = dialog ?: createDialog()

    /**
     * The stored listeners are applied here, so a dialog created after they were set still gets
     * them.
     */
    private fun createDialog() = ErrorDialogView(parentView.context)
        .apply {
            // MATCH_PARENT in both directions, so the dialog covers the parent.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setOnActionClickListener(actionListener)
            setOnCancelClickListener(cancelListener)
            parentView.addView(this)
            dialog = this
            // The dialog starts hidden and only appears through showRunnable's fadeIn.
            hide()
        }

    private fun createUpdateWebViewIntent(): Intent? =
        try {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.google.android.webview"),
            ).apply {
                // Opens the target in a new task and clears any existing task there.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }.takeIf { it.resolveActivity(parentView.context.packageManager) != null }
        } catch (e: Exception) {
            // Any exception while building or resolving also yields null, which hides the action
            // button.
            null
        }

    fun setActionClickListener(listener: View.OnClickListener?) {
        actionListener = listener
        dialog?.setOnActionClickListener(listener)
    }

    /**
     * Earlier pending shows are removed first, so repeated calls restart the delay rather than
     * queue extra fades. With delayedMs 1000, the dialog fades in after one second unless dismiss
     * or another showError runs first. The subtitle and action text keep whatever was set last.
     */
    fun showError(primary: Boolean, delayedMs: Long) {
        requireDialog().setDialogTitle(if (primary) errorTitle else secondaryErrorTitle)
        requireDialog().setActionButtonVisible(true)
        handler.run {
            removeCallbacksAndMessages(null)

            if (delayedMs > 0L) {
                postDelayed(showRunnable, delayedMs)
            } else {
                showRunnable.run()
            }
        }
    }

    fun dismiss() {
        handler.removeCallbacksAndMessages(null)

        dialog?.fadeOutAndGone()
    }

    fun setCancelClickListener(listener: View.OnClickListener?) {
        cancelListener = listener
        dialog?.setOnCancelClickListener(listener)
    }

    fun showWebViewUpdatePrompt() {
        val intent = createUpdateWebViewIntent()
        requireDialog().run {
            setDialogTitle(errorTitle)
            setDialogSubtitle(errorDescription)
            setActionText(actionText)
            setActionButtonVisible(intent != null)
            // This replaces only the view's action listener. The actionListener field keeps the
            // caller's listener.
            setOnActionClickListener { intent?.startAction() }
        }
        // The prompt is shown at once, with no delay.
        showRunnable.run()
    }

    private fun Intent.startAction() { parentView.context.startActivity(this) }

    private fun showDialogNow() {
        requireDialog().fadeIn()
    }

    private companion object

    /**
     * A single shared instance is posted to the handler and can also be run directly.
     */
    private val showRunnable = Runnable {
        showDialogNow()
    }
}
