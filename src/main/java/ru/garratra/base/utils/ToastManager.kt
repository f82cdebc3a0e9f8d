/*
 * Holds one nullable Toast reference shared process-wide, readable and replaceable anywhere.
 */
package ru.garratra.base.utils

import android.widget.Toast

object ToastManager {
    var currentToast: Toast? = null
}
