/*
 * Shows a one-time tooltip inside a given ViewGroup by switching the visibility of that group's
 * direct children, and records its dismissal in default shared preferences under a caller-supplied
 * key. show() fills R.id.toolTipText, makes the children visible and wires R.id.okayButton to
 * hide(). hide() stores the key as true, hides the children with GONE and runs the callback. Once
 * the key is true, show() does nothing. Builder collects the same six settings for the
 * constructor, and Direction picks which way the pointer triangle's path points.
 */
package ru.garratra

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.view.children
import androidx.preference.PreferenceManager
import ru.garratra.utils.Utils

class Tooltip(
    private val viewGroup: ViewGroup?,
    private val objectId: Int = 0,
    private val tooltipMessage: String = "",
    private val hideCallback: () -> Unit = {},
    private val preference: String = "",
    private val direction: Int = Direction.RIGHT,
) {

    // Returns before touching any view if the preference key is already true, so a dismissed
    // tooltip stays hidden on later calls.
    fun show() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(viewGroup!!.context)
        if (preferences.getBoolean(preference, false)) return
        viewGroup?.findViewById<TextView>(R.id.toolTipText)?.text = tooltipMessage

        (viewGroup ?: throw Exception("ViewGroup in Tooltip must not be null!")).changeTooltipVisibility(
            objectId,
            View.VISIBLE
        )

        viewGroup.findViewById<TextView>(R.id.okayButton)?.setOnClickListener { hide() }
    }

    fun hide() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(viewGroup!!.context)
        // The flag is written with apply(), which updates the in-memory preferences at once and
        // writes to disk in the background, so a following show() already sees it.
        preferences.edit()
            .putBoolean(preference, true)
            .apply()

        (viewGroup ?: throw Exception("ViewGroup in Tooltip must not be null!"))
            .changeTooltipVisibility(objectId, View.GONE)
        hideCallback()
    }

    // Fills R.id.triangle with a rounded, filled triangle bitmap the size of that ImageView.
    private fun drawTriangle() {
        val triangleImageView = viewGroup?.findViewById<ImageView>(R.id.triangle) ?: throw Exception(
            "ViewGroup must Contain ImageView with id = R.id.triangle!"
        )
        // Posted so the ImageView's width and height are read after layout; Bitmap.createBitmap
        // throws if either is zero.
        triangleImageView.post {
            val width = triangleImageView.width
            val height = triangleImageView.height

            val image = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(image)

            //We apply some style to make it look nice
            val radius = Utils.dp2px(viewGroup!!.context.resources, 2f)
            val cornerEffect: PathEffect = CornerPathEffect(radius)
            val paint = Paint()
            paint.setStyle(Paint.Style.FILL)
            paint.setColor(Color.parseColor("#3092f9"))
            paint.setPathEffect(cornerEffect)
            paint.setAntiAlias(true)

            canvas.drawPath(generateTrianglePath(width.toFloat(), height.toFloat()), paint)
            triangleImageView.setImageBitmap(image)
        }

    }

    // Returns a closed three-point path inside the given box. For width 20 and height 10, BOTTOM
    // gives (0,0), (20,0), (10,10), pointing down, while RIGHT gives (0,0), (20,5), (0,10),
    // pointing right. Any other direction throws.
    private fun generateTrianglePath(width: Float, height: Float): Path {
        when (direction) {
            Direction.BOTTOM -> {
                val path = Path()
                path.moveTo(0f, 0f)
                path.lineTo(width, 0f)
                path.lineTo(width / 2f, height)
                path.lineTo(0f, 0f)
                path.close()
                return path

            }
            Direction.RIGHT -> {
                val path = Path()
                path.moveTo(0f, 0f)
                path.lineTo(width, height / 2f)
                path.lineTo(0f, height)
                path.lineTo(0f, 0f)
                path.close()
                return path

            }
            else -> throw IllegalStateException("You must specify Direction!")
        }
    }

    // Only direct children change, and the child whose id equals objectId keeps its current
    // visibility while the rest are shown or gone.
    private fun ViewGroup.changeTooltipVisibility(objectId: Int, visibility: Int) {
        this.children
            .forEach { view ->
                if (view.id != objectId) view.visibility = visibility
            }
    }

    // Each setter returns this builder for chaining, and build() passes the current values, so
    // later setter calls do not affect an already built Tooltip.
    data class Builder(
        var viewGroup: ViewGroup? = null,
        var objectId: Int = 0,
        var tooltipMessage: String = "",
        var hideCallback: () -> Unit = {},
        var direction: Int = Direction.RIGHT,
        var preference: String = "",
    ) {

        fun setViewGroup(viewGroup: ViewGroup?) = apply { this.viewGroup = viewGroup }

        fun setObjectID(@IdRes objectId: Int) = apply { this.objectId = objectId }

        fun setTooltipMessage(tooltipMessage: String) = apply { this.tooltipMessage = tooltipMessage }

        fun setHideCallback(callback: () -> Unit) = apply { this.hideCallback = callback }

        fun setPreference(preference: String) = apply { this.preference = preference }

        fun setDirection(direction: Int) = apply { this.direction = direction }

        fun build() = Tooltip(
            viewGroup = viewGroup,
            objectId = objectId,
            tooltipMessage = tooltipMessage,
            hideCallback = hideCallback,
            preference = preference,
            direction = direction,
        )
    }

    // Plain Int constants; generateTrianglePath throws for any value other than these two.
    object Direction {

        const val RIGHT = 0
        const val BOTTOM = 1
    }
}
