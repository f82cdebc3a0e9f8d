/*
 * Runs a camera capture into an app-owned temp file. createCaptureIntent creates an empty JPEG in
 * the app's external Pictures directory, passes its FileProvider URI to the camera as the output
 * and remembers the file's path. deliverResult later hands that URI to the callback, or null if
 * nothing was written, and then clears the path, so each intent pairs with one result.
 */
package app.web.files

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException

class CameraCapture(private val context: Context) {
    private var photoPath: String? = null

    fun deliverResult(onResult: (Array<Uri>?) -> Unit) {
        onResult(resultUris())
        photoPath = null
    }

    private fun resultUris(): Array<Uri>? = photoPath?.let {
        val file = File(it)
        val uri = fileToUri(file)
        // A zero-length file means the camera wrote nothing into it, so no URI is reported.
        if (file.length() == 0L) null else arrayOf(uri)
    }

    private fun fileToUri(file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".FileProvider", file)

    // Remembers the target file so the result can be read back in deliverResult
    fun createCaptureIntent() = createImageFile()?.let { file ->
        val uri = fileToUri(file)
        photoPath = file.absolutePath
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, uri)
        }
    }

    private fun createImageFile(): File? = try {
        // A null directory is turned into an IOException, so both failures make
        // createCaptureIntent return null.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: throw IOException()
        File.createTempFile("Capture_", ".jpg", dir)
    } catch (e: IOException) {
        null
    }

    companion object
}
