/*
 * Shows a one-time hint inside a ViewGroup by making every direct child except the one whose id is
 * objectId visible, then hides them again when dismissed. A boolean stored in default shared
 * preferences under the preference key records the dismissal, so show() returns early once hide()
 * has run. Builder collects the settings, and build() creates the Tooltip.
 */
package ru.garratra.custom

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.children
import androidx.preference.PreferenceManager

import ru.garratra.R

class Tooltip(
    private val viewGroup: ViewGroup?,
    private val objectId: Int = 0,
    private val tooltipMessage: String = "",
    private val hideCallback: () -> Unit = {},
    private val preference: String = "",
    private val direction: Int = Direction.RIGHT
    ) {

    object Direction {
        const val RIGHT = 0
        const val BOTTOM = 1
    }

    fun show() {
        viewGroup?.context?.let {
            // A hint that was already dismissed is never shown again.
            if (PreferenceManager.getDefaultSharedPreferences(it).getBoolean(preference, false)) return
            viewGroup.findViewById<TextView>(R.id.toolTipText)?.text = tooltipMessage
            changeTooltipVisibility(viewGroup, objectId, View.VISIBLE)
            // The okay button is looked up inside the same ViewGroup and only has its listener
            // attached here in show().
            viewGroup.findViewById<TextView>(R.id.okayButton)?.setOnClickListener {
                hide()
            }
        }
    }

    // Stores the dismissal flag, hides the children, then runs the callback.
    fun hide() {
        viewGroup?.context?.let {
            val editor = PreferenceManager.getDefaultSharedPreferences(it)
            editor.edit().putBoolean(preference, true).apply()
            changeTooltipVisibility(viewGroup, objectId, View.GONE)
            (hideCallback)()
        }
    }

    // Only direct children change, and the child whose id matches objectId keeps its current
    // visibility.
    private fun changeTooltipVisibility(viewGroup: ViewGroup, objectId: Int, visibility: Int) {
        viewGroup.children.forEach {
            if (it.id != objectId) it.visibility = visibility
        }
    }

    // Builder has no chained setter for hideCallback, so it is set through the constructor or the
    // property.
    data class Builder(var viewGroup: ViewGroup? = null,
                       var objectId: Int = 0,
                       var tooltipMessage: String = "",
                       var hideCallback: () -> Unit = {},
                       var direction: Int = Direction.RIGHT,
                       var preference:String = ""
                       ) {

        fun build() = Tooltip(viewGroup, objectId, tooltipMessage, hideCallback, preference, direction)
        fun viewGroup(viewGroup: ViewGroup?) = apply { this.viewGroup = viewGroup }
        fun setObjectID(objectId: Int) = apply { this.objectId = objectId }
        fun tooltipMessage(tooltipMessage: String) = apply { this.tooltipMessage = tooltipMessage }
        fun preference(preference: String) = apply { this.preference = preference }
        fun direction(direction: Int) = apply { this.direction = direction }
    }
}
