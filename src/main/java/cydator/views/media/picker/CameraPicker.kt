/*
 * Registers a camera capture on the fragment at construction; pick hands the camera a target Uri,
 * and result receives that same Uri back only after the camera reports success.
 */
package cydator.views.media.picker

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

class CameraPicker(
    fragment: Fragment,
    val result: (Uri) -> Unit
) {

    private val launcher: ActivityResultLauncher<Uri> = fragment.registerForActivityResult(
        TakePictureWithUriContract()
    ) { result ->
        if (result == null) return@registerForActivityResult
        if (result.first) {
            this@CameraPicker.result(result.second)
        }
    }

    fun pick(uri: Uri) = launcher.launch(uri)
}

fun Fragment.createCameraPicker(result: (Uri) -> Unit) = CameraPicker(this, result)
