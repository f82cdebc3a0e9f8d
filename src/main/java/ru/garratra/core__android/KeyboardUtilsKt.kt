@file:JvmName("KeyboardUtilsKt")

package ru.garratra.core__android

import android.app.Activity
import android.view.View
import ru.garratra.core.extensions.dimensions.dpToPx

/**
 * Клавиатура считается открытой, если высота [rootView] меньше высоты корня окна более чем на 100dp.
 */
fun Activity.setupKeyboardListener(
    rootView: View,
    onKeyboardVisible: () -> Unit,
    onKeyboardGone: () -> Unit
) {
    // The listener is never removed, and callbacks fire on every layout pass, not only on
    // visibility changes.
    rootView.viewTreeObserver.addOnGlobalLayoutListener {
        val heightDiff = rootView.rootView.height - rootView.height

        if (heightDiff > dpToPx(100f)) {
            // Клавиатура открыта
            onKeyboardVisible()
        } else {
            // Клавиатура скрыта
            onKeyboardGone()
        }
    }
}
