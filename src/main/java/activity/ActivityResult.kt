/*
 * Holds one activity result keyed by request code; isOk compares resultCode with RESULT_OK.
 */
package activity

import android.app.Activity
import android.content.Intent

data class ActivityResult(
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?,
) {
    val isOk: Boolean
        get() = this.resultCode == Activity.RESULT_OK
}
