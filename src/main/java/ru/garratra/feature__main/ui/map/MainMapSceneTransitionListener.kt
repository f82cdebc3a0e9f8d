/*
 * Turns settled MotionLayout scenes into view-model actions on the owning MainMapFragment.
 * Reaching the fullscreen dashboard scene dispatches ExpandDashboard, and reaching the main scene
 * dispatches CollapseDashboard. The change, start and trigger callbacks are left empty.
 */
package ru.garratra.feature__main.ui.map

import androidx.constraintlayout.motion.widget.MotionLayout
import ru.garratra.feature__main.R

class MainMapSceneTransitionListener(
    private val fragment: MainMapFragment
) : MotionLayout.TransitionListener {

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        // When any other scene completes, such as the network-error scene, nothing is dispatched.
        if (currentId == R.id.main__map___dashboard_fullscreen_scene) {
            fragment._viewModel.dispatchAction(MainMapAction.ExpandDashboard)
        }

        if (currentId == R.id.main__map___main_scene) {
            fragment._viewModel.dispatchAction(MainMapAction.CollapseDashboard)
        }
    }
}
