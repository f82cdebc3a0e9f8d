/*
 * Ties the dashboard list's opacity and touch handling to MotionLayout scenes, through the owning
 * MainMapFragment's binding. While a transition runs, onTransitionChange sets alpha from progress
 * for four specific start and end scene pairs and leaves it untouched for any other pair. Once a
 * scene settles, onTransitionCompleted zeroes alpha for three scenes and passes true to
 * enableTouch only for the fullscreen dashboard scene. The other two callbacks do nothing.
 */
package ru.garratra.feature__main.ui.map

import androidx.constraintlayout.motion.widget.MotionLayout
import ru.garratra.feature__main.R

class MainMapDashboardTransitionListener(
    private val fragment: MainMapFragment
) : MotionLayout.TransitionListener {

    // Fades the dashboard list in or out depending on which scene pair is animating
    override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
        // Leaving the main scene, alpha follows progress directly, so progress 0.25 gives alpha
        // 0.25.
        if (startId == R.id.main__map___main_scene && endId == R.id.main__map___dashboard_fullscreen_scene) {
            fragment.binding.mainMapDashboardList.alpha = progress
        } else if (startId == R.id.main__map___main_scene && endId == R.id.main__map___initial_scene) {
            fragment.binding.mainMapDashboardList.alpha = progress
        } else if (startId == R.id.main__map___initial_scene && endId == R.id.main__map___main_scene__network_error) {
            // Heading into the network-error scene the list fades out, so progress 0.25 gives
            // alpha 0.75.
            fragment.binding.mainMapDashboardList.alpha = 1 - progress
        } else if (startId == R.id.main__map___dashboard_fullscreen_scene && endId == R.id.main__map___main_scene__network_error) {
            fragment.binding.mainMapDashboardList.alpha = 1 - progress
        }
    }

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        if (currentId == R.id.main__map___main_scene
            || currentId == R.id.main__map___main_scene__network_error
            || currentId == R.id.main__map___dashboard_hide_scene) {

            // After these scenes settle, the list ends fully transparent, whatever progress value
            // was last reported.
            fragment.binding.mainMapDashboardList.alpha = 0f
        }

        // This runs on every completion, so touch is switched off again when any other scene
        // settles.
        fragment.binding.mainMapDashboardList.enableTouch(currentId == R.id.main__map___dashboard_fullscreen_scene)
    }
}
