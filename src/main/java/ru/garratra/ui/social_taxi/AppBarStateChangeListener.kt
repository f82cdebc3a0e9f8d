package ru.garratra.ui.social_taxi

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Turns the app bar's offset changes into state changes, reported once per change: EXPANDED at
 * offset 0, COLLAPSED at the full scroll range, TOP_HIDE when collapsing starts from the expanded
 * bar, BOTTOM_HIDE when expanding starts from the collapsed bar, IDLE for other positions.
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State {
        EXPANDED,
        COLLAPSED,
        TOP_HIDE,
        BOTTOM_HIDE,
        IDLE
    }

    private var currentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val scrollRange = appBarLayout?.totalScrollRange ?: 0
        val newState = when {
            verticalOffset == 0 -> State.EXPANDED
            abs(verticalOffset) >= scrollRange -> State.COLLAPSED
            currentState == State.EXPANDED -> State.TOP_HIDE
            currentState == State.COLLAPSED -> State.BOTTOM_HIDE
            else -> return
        }
        if (newState != currentState) {
            currentState = newState
            onStateChanged(appBarLayout, newState)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout?, state: State?)
}
