package ru.garratra.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException

/**
 * File paths for image uris.
 */
object PathUtils {

    /**
     * The file path of [uri]: a file uri's own path; for a content uri, a copy of its data in the
     * cache folder. Null when there is no uri or it cannot be read.
     */
    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String? {
        uri ?: return null
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        var temp: File? = null
        return try {
            val file = File.createTempFile("IMG_", ".jpg", context.cacheDir).also { temp = it }
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: run { file.delete(); return null }
            file.absolutePath
        } catch (e: IOException) {
            temp?.delete()
            null
        }
    }
}
