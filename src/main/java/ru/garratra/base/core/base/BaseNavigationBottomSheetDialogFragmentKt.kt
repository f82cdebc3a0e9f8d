/*
 * Runs an action on the parent navigation bottom sheet, skipped when the parent is null or another
 * type.
 */
@file:JvmName("BaseNavigationBottomSheetDialogFragmentKt")

package ru.garratra.base.core.base

import androidx.fragment.app.Fragment

fun Fragment.doWithNavigationBottomSheet(action: BaseNavigationBottomSheetDialogFragment.() -> Unit) {
    (parentFragment as? BaseNavigationBottomSheetDialogFragment)?.action()
}
