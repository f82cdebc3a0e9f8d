/*
 * Builds a centred vertical stack in code: title, subtitle, action button and cancel button in
 * that order, on a padded white background. Callers fill it through the setters and attach click
 * listeners to the two buttons. Passing null as a listener clears it.
 */
package com.yandex.go.platform.ui.components.loading

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.permission.dpToPx
import app.permission.getColorCompat
import com.yandex.go.external.R

/**
 * The page error shown over the web app: a title, an optional description, an action and a cancel
 * button.
 */
class ErrorDialogView(context: Context) : LinearLayout(context) {
    private val title = TextView(context)
    /**
     * Hidden and taking no space until setDialogSubtitle gives it text; nothing in this class
     * hides it again.
     */
    private val subtitle = TextView(context).apply { visibility = GONE }
    /**
     * Starts with the retry text until setActionText replaces it.
     */
    private val actionButton = Button(context).apply { setText(R.string.web_app_loading_retry) }
    private val cancelButton = Button(context).apply { setText(android.R.string.cancel) }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // 24 dp on every side, converted to pixels for this screen's density.
        val padding = dpToPx(24)
        setPadding(padding, padding, padding, padding)
        setBackgroundColor(getColorCompat(R.color.white))
        title.setTextColor(getColorCompat(R.color.black))
        subtitle.setTextColor(getColorCompat(R.color.black))
        title.gravity = Gravity.CENTER
        subtitle.gravity = Gravity.CENTER
        addView(title)
        addView(subtitle)
        addView(actionButton)
        addView(cancelButton)
        // Clicks must not reach the web view underneath.
        isClickable = true
    }

    fun setDialogTitle(text: String) {
        title.text = text
    }

    fun setDialogSubtitle(text: String) {
        subtitle.text = text
        subtitle.visibility = VISIBLE
    }

    fun setActionText(text: String) {
        actionButton.text = text
    }

    /**
     * GONE rather than INVISIBLE, so the cancel button moves up into the freed space.
     */
    fun setActionButtonVisible(visible: Boolean) {
        actionButton.visibility = if (visible) VISIBLE else GONE
    }

    fun setOnActionClickListener(listener: View.OnClickListener?) {
        actionButton.setOnClickListener(listener)
    }

    fun setOnCancelClickListener(listener: View.OnClickListener?) {
        cancelButton.setOnClickListener(listener)
    }
}
