/*
 * Makes a hidden panel container visible and gives it new layout params in one step, so a later
 * main-thread post applies both together.
 */
package ru.garratra.map.card.water_ship.ui.fragments

import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

internal class InfoPanelLayoutRunnable(
    private val container: ConstraintLayout,
    private val lp: ViewGroup.LayoutParams?,
) : Runnable {

    override fun run() {
        container.visibility = View.VISIBLE
        container.layoutParams = lp
    }
}
