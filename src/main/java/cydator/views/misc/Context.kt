package cydator.views.misc

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode

/**
 * Returns True if device is in night mode presently or Default Night Mode setting enforced to Dark Theme.
 */
fun Context.isNightMode(): Boolean = when (getDefaultNightMode()) {
    // An explicit app-wide setting wins over the device configuration.
    MODE_NIGHT_NO -> false
    MODE_NIGHT_YES -> true
    else -> when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
        // Other modes, such as follow-system, read the current configuration; an undefined night
        // bit counts as day.
        Configuration.UI_MODE_NIGHT_YES -> true
        Configuration.UI_MODE_NIGHT_NO -> false
        else -> false
    }
}

/**
 * Resolves a color resource via [androidx.core.content.ContextCompat.getColor].
 */
fun Context.getColorCompat(@ColorRes id: Int) = androidx.core.content.ContextCompat.getColor(this, id)
