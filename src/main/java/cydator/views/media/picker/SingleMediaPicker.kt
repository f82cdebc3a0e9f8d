/*
 * Lets a fragment pick one media item: pick stores the callback before launching the picker, and
 * the chosen Uri is handed to that callback.
 */
package cydator.views.media.picker

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

class SingleMediaPicker(fragment: Fragment) {

    /**
     * Replaced on every pick call, so results go to the latest callback.
     */
    private var result: ((Uri) -> Unit)? = null

    private val launcher: ActivityResultLauncher<PickVisualMediaRequest> = fragment.registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) {
            // A null Uri, as when nothing is chosen, is dropped.
            result?.invoke(uri)
        }
    }

    fun pick(
        constraints: MediaPickerConstraints = MediaPickerConstraints.ImageOnly(),
        result: (Uri) -> Unit
    ) {
        this.result = result
        launcher.launch(constraints.request)
    }
}
