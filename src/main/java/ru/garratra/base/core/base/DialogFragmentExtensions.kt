package ru.garratra.base.core.base

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Shows the dialog unless one with the same tag is already shown.
 */
fun DialogFragment.showSingle(fragmentManager: FragmentManager, tag: String) {
    if (fragmentManager.findFragmentByTag(tag) == null && !fragmentManager.isStateSaved) {
        show(fragmentManager, tag)
    }
}
