/*
 * Reads a whole text from an asset, a raw resource or a filesystem path, closing the reader via
 * use, and writes a string to a path after creating its parent directories.
 */
package cydator.android

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

fun Context.readFileFromAssets(name: String): String {
    return assets.open(name).bufferedReader().use {
        it.readText()
    }
}

fun Context.readFileFromRaw(id: Int): String {
    return resources.openRawResource(id).bufferedReader().use {
        it.readText()
    }
}

fun readFromFile(path: String): String {
    return FileInputStream(File(path)).bufferedReader().use {
        it.readText()
    }
}

fun writeToFile(
    content: String,
    filePath: String,
    overwrite: Boolean = true
) {
    val fullPath = File(filePath)

    // A bare name such as "a.txt" has no parent, so it is rejected.
    if (fullPath.parent == null) throw IOException("File does not contains path!")

    File(fullPath.parent!!).mkdirs()

    // Directories are still created even when an existing file is kept.
    if (!overwrite && fullPath.exists()) return

    // FileOutputStream truncates an existing file, so content replaces it.
    FileOutputStream(fullPath).use {
        it.write(content.toByteArray())
    }
}
