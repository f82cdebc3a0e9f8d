/*
 * Builds a content-picker intent for a WebView file input and turns the picker's returned intent
 * into the URI array the page callback takes. handleResult prefers multi-item ClipData, falls back
 * to the single data string, and reports null when the intent is absent or carries neither.
 */
package app.web.files

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient

class FileChooser(private val context: Context) {

    fun createIntent(params: WebChromeClient.FileChooserParams): Intent = Intent(Intent.ACTION_GET_CONTENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        type = "image/*"
        if (params.acceptTypes.size > 1) {
            putExtra(Intent.EXTRA_MIME_TYPES, params.acceptTypes)
        }
    }


    fun handleResult(intent: Intent?, onResult: (Array<Uri>?) -> Unit) {
        if (intent == null) {
            onResult(null)
            return
        }
        val clipData = intent.clipData
        val stringData = intent.dataString
        val result = when {
            clipData != null -> clipToUris(clipData)
            stringData != null -> stringToUris(stringData)
            else -> null
        }
        onResult(result)
    }

    private fun clipToUris(data: ClipData): Array<Uri>? {
        val list = arrayListOf<Uri>()
        for (i in 0 until data.itemCount) {
            val uri = data.getItemAt(i).uri
            list.add(uri)
        }
        return listToUris(list)
    }

    private fun stringToUris(data: String) = listToUris(listOf(Uri.parse(data)))

    /**
     * An empty selection is reported as null rather than as an empty array.
     */
    private fun listToUris(data: List<Uri>): Array<Uri>? = if (data.isNullOrEmpty()) null else data.toTypedArray()

    companion object
}
