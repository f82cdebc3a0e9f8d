/*
 * Lets a fragment pick several media items: pick first stores the callback, then launches the
 * multi-select picker, and its result goes to the stored callback.
 */
package cydator.views.media.picker

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

class MultipleMediaPicker(fragment: Fragment) {

    /**
     * Overwritten on each pick, so results go to whichever callback was stored last.
     */
    private var result: ((List<Uri>) -> Unit)? = null

    private val launcher: ActivityResultLauncher<PickVisualMediaRequest> = fragment.registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia()
    ) { list: List<Uri> ->
        if (list.isNotEmpty()) {
            // An empty list, as when nothing is selected, never reaches the callback.
            result?.invoke(list)
        }
    }

    fun pick(
        constraints: MediaPickerConstraints = MediaPickerConstraints.ImageOnly(),
        result: (List<Uri>) -> Unit
    ) {
        this.result = result
        launcher.launch(constraints.request)
    }
}
