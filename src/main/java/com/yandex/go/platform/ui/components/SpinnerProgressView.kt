/*
 * Provides a full-screen loading overlay: a centered, theme-tinted spinner that rotates, a loading
 * text shifted below it, and a white background when none came from XML attributes. The views are
 * built once in init; the spinner is only added and animated when its drawable loads. Every
 * runnable posted through postDelayed is recorded, so clearCallbacks can cancel exactly those, and
 * detaching from the window does this automatically. Visibility changes start or stop the
 * rotation, but only while the spinner is attached.
 */
package com.yandex.go.platform.ui.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import app.permission.ThemeUtils
import app.permission.dpToPxFloat
import app.permission.getColorCompat
import app.permission.getDrawable

import com.yandex.go.external.R

class SpinnerProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val spinnerView = View(context)
    private val loadingText = AppCompatTextView(context)
    private val rotationAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate)

    private fun getTextColor() = getColorCompat(R.color.black)

    private fun setupLoadingText() {
        loadingText.setText(R.string.web_app_loading_in_progress)
        loadingText.setTextColor(getTextColor())
    }

    private val primaryColor: Int
        get() = ThemeUtils.resolveColor(context, R.attr.go_platform_primary_color)

    private fun setupSpinnerDrawable(): Pair<Drawable, FrameLayout.LayoutParams>? {
        // A missing drawable makes this return null, so setup adds no spinner and the text stays
        // exactly centered.
        val drawable = getDrawable(R.drawable.bg_spinner_loader) ?: return null
        val layoutParams = FrameLayout.LayoutParams(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Gravity.CENTER,
        )

        spinnerView.background = drawable
        // The tint is resolved from the theme attribute on each read of primaryColor.
        drawable.setTint(primaryColor)
        return drawable to layoutParams
    }

    private fun setupLoadingTextLayoutParams(drawable: Drawable?) =
        FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER,
        ).apply {
            // Place the text below the spinner when there is one
            if (drawable != null) {
                // Centered children are shifted down by the full top margin. For example, at
                // density 2 with a 48 px drawable, the margin is 32 + 24 = 56 px below the
                // spinner's center.
                topMargin = dpToPxFloat(16f).toInt() + drawable.intrinsicHeight / 2
            }
        }

    private fun setup() {
        val spinnerParams = setupSpinnerDrawable()
        setupLoadingText()
        val textParams = setupLoadingTextLayoutParams(spinnerParams?.first)

        // The spinner is attached and set rotating only when the drawable was found.
        spinnerParams?.run {
            addView(spinnerView, second)
            spinnerView.startAnimation(rotationAnimation)
        }

        addView(loadingText, textParams)
        // The FrameLayout constructor has already applied any XML background, so that background
        // is kept and white is only a fallback.
        if (background == null) setBackgroundColor(getColorCompat(R.color.white))
    }

    private val postedActions = mutableListOf<Runnable>()

    override fun postDelayed(action: Runnable, delayMillis: Long): Boolean {
        // Entries stay listed after they run until clearCallbacks empties the list. Removing an
        // already-run entry has no effect.
        postedActions.add(action)
        return super.postDelayed(action, delayMillis)
    }

    fun clearCallbacks() {
        // Removes only the work this view posted, leaving other views' work on the shared handler.
        postedActions.forEach { removeCallbacks(it) }
        // Clearing the list keeps it from growing across repeated post and clear cycles.
        postedActions.clear()
    }

    override fun onDetachedFromWindow() {
        clearCallbacks()
        // Cancels any property animation, such as a fade, still running on this view.
        animate().cancel()
        super.onDetachedFromWindow()
    }

    override fun setVisibility(visibility: Int) {
        val previousVisibility = this.visibility
        super.setVisibility(visibility)

        // Returning on unchanged visibility avoids restarting the rotation. A null parent means no
        // drawable was found and the spinner was never added.
        if (previousVisibility == visibility || spinnerView.parent == null) return
        if (visibility == VISIBLE) spinnerView.startAnimation(rotationAnimation)
        else spinnerView.clearAnimation()
    }

    /**
     * This runs after every property initializer above it, so the views and the animation exist
     * when setup uses them.
     */
    init {
        setup()
    }
}
