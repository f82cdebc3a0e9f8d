/*
 * Camera capture contract that remembers the output Uri it launched with and returns it with a
 * success flag, so callers get the image location back.
 */
package cydator.views.media.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

internal class TakePictureWithUriContract : ActivityResultContract<Uri, Pair<Boolean, Uri>?>() {

    /**
     * Set in createIntent and read in parseResult; if it is still null then, the result is null.
     */
    private var imageUri: Uri? = null

    override fun createIntent(context: Context, input: Uri): Intent {
        imageUri = input
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, input)
    }

    /**
     * Returning null sends every launch through the camera activity.
     */
    override fun getSynchronousResult(
        context: Context,
        input: Uri
    ): SynchronousResult<Pair<Boolean, Uri>?>? = null

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Boolean, Uri>? {
        // RESULT_OK gives (true, uri); any other code gives (false, uri).
        return imageUri?.let { (resultCode == Activity.RESULT_OK) to it }
    }
}
