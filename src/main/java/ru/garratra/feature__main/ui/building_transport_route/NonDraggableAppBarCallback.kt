package ru.garratra.feature__main.ui.building_transport_route

import com.google.android.material.appbar.AppBarLayout

/*
Custom implementation of [AppBarLayout.Behavior.DragCallback] that forbids
dragging the app bar
 */
class NonDraggableAppBarCallback : AppBarLayout.Behavior.DragCallback() {

    /**
     * Returning false for every layout blocks dragging the app bar directly.
     */
    override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
}
