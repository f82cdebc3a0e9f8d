/*
 * Fragment extensions that run coroutines in the view lifecycle scope, so the work is cancelled
 * when the fragment's view is destroyed. The launchOn variants restart the block each time the
 * view reaches the given state and cancel its scope when the view drops below that state.
 */
package cydator.views.misc

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun Fragment.launchWithDelay(delay: Long, block: () -> Unit) {

    viewLifecycleOwner.lifecycleScope.launch {
        // The delay is in milliseconds. If the view is destroyed first, block never runs.
        delay(delay)
        block()
    }
}

fun Fragment.launchOnStarted(block: (CoroutineScope) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The block is not suspending, so longer work should be launched on the passed scope
            // for it to be cancelled with the state change.
            block.invoke(this)
        }
    }
}

fun Fragment.launchOnCreated(block: (CoroutineScope) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            block.invoke(this)
        }
    }
}

fun Fragment.launchOnResumed(block: (CoroutineScope) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            block.invoke(this)
        }
    }
}
