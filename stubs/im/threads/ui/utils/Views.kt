// Stand-in for the edna chat SDK's view helper (im.threads, not served by a reachable registry).
package im.threads.ui.utils

import android.view.View

fun View.gone() {
    visibility = View.GONE
}
