/*
 * Callback that hands over an Intent when an on-way route item is chosen.
 */
package ru.garratra.ui.active_sessions

import android.content.Intent

interface OnOnWayRouteClickListener {
    fun onOnWayRouteSelected(intent: Intent)
}
