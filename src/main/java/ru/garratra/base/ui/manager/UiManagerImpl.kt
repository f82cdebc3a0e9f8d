/*
 * Shows or hides a full-screen loading overlay on the activity's view hierarchy. Every call first
 * detaches any overlay it added before. When asked to show, it then builds a centred, large,
 * indeterminate spinner inside a transparent container and attaches that to the root. The two
 * fields remember the current overlay so the next call can find and remove it.
 */
package ru.garratra.base.ui.manager

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import ru.garratra.base.R

class UiManagerImpl(
    private val activity: AppCompatActivity
) : UiManager {

    private var progressBar: ProgressBar? = null
    private var progressBarContainer: FrameLayout? = null

    override fun setLoaderVisible(visible: Boolean) {
        // Takes the root of the hierarchy that holds the content frame, so the overlay is added
        // above the content rather than inside it.
        val baseLayout: ViewGroup = activity.findViewById<View>(android.R.id.content).rootView as ViewGroup

        // Removing first keeps at most one overlay attached, even after two calls with true. With
        // false, this step alone hides the loader.
        if (progressBarContainer != null) {
            baseLayout.removeView(progressBarContainer)
            progressBarContainer?.removeView(progressBar)
            progressBar = null
            progressBarContainer = null
        }

        when (visible) {
            true -> {
                progressBar = ProgressBar(activity, null, android.R.attr.progressBarStyleLarge).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER
                    }
                    isIndeterminate = true
                    visibility = View.VISIBLE
                    progressDrawable = ContextCompat.getDrawable(activity, R.drawable.progress_bar)
                }

                val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Transparent full-screen overlay that swallows touches while loading
                progressBarContainer =
                    FrameLayout(activity).apply {
                        setBackgroundColor(Color.TRANSPARENT)
                        // Being focusable as well as clickable lets the container take focus away
                        // from the views underneath.
                        isClickable = true
                        isFocusable = true
                        addView(progressBar)
                    }
                // It is added as the last child of the root, so it draws over the earlier
                // children.
                baseLayout.addView(progressBarContainer, layoutParams)
            }

            // Nothing to add here, because the removal above has already hidden any existing
            // overlay.
            false -> Unit
        }

    }
}
