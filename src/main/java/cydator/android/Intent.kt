/*
 * Resets this Intent in place to empty extras, action, data and flags.
 */
package cydator.android

import android.content.Intent
import android.os.Bundle

fun Intent.clear(): Intent {
    replaceExtras(Bundle())
    action = ""
    data = null
    flags = 0
    return this
}
