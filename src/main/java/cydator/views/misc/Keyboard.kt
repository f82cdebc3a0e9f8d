package cydator.views.misc

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService
import androidx.fragment.app.Fragment

/**
 * Run [showKeyboard] with [delay]
 */
fun View.showKeyboard(delay: Long) {
    // Posted, so focus is requested after the delay rather than immediately.
    postDelayed({ showKeyboard() }, delay)
}

/**
 * Run [InputMethodManager.showSoftInput] on view
 */
fun View.showKeyboard() {
    // The keyboard is requested only when the view actually took focus.
    if (requestFocus()) {
        context.getSystemService<InputMethodManager>()?.showSoftInput(
            this,
            InputMethodManager.SHOW_IMPLICIT
        )
    }
}

/**
 * Run [InputMethodManager.hideSoftInputFromWindow] on view
 */
fun View.hideKeyboard() {
    context.getSystemService<InputMethodManager>()?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Calls [Activity.hideKeyboard] or silently ignores call if no view or activity
 */
fun Fragment.hideKeyboard() {
    // Without a view nothing from this fragment can hold the keyboard.
    view ?: return
    activity?.hideKeyboard()
}

/**
 * Hides any visible soft input for given [Activity].
 * In other words - hides keyboard if any.
 */
fun Activity.hideKeyboard() {
    // A new view stands in when nothing is focused, so the call needs no null branch.
    val v: View = currentFocus ?: View(this)
    v.hideKeyboard()
}
