/*
 * Saves an OkHttp response body to a file in a given directory, and reads an asset file into a
 * UTF-8 string. Neither method throws on IOException: writing reports failure by returning false,
 * and reading by returning null, after which the caller gets no partial result.
 */
package ru.garratra.metro_old.utils

import android.content.Context

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import okhttp3.ResponseBody

object FileHelper {

    fun writeResponseBodyToDisk(body: ResponseBody, dir: File, name: String): Boolean {
        try {
            val futureStudioIconFile = File(dir, name)

            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            try {
                // Copies in 4096-byte chunks, so the whole body is never held in memory at once.
                val fileReader = ByteArray(4096)

                inputStream = body.byteStream()
                outputStream = FileOutputStream(futureStudioIconFile)

                while (true) {
                    val read = inputStream.read(fileReader)

                    // read returns -1 only at end of stream; any other count is written out as it
                    // is.
                    if (read == -1) {
                        break
                    }

                    outputStream.write(fileReader, 0, read)

                }

                outputStream.flush()

                return true
            } catch (e: IOException) {
                e.printStackTrace()
                return false
            } finally {
                inputStream?.close()

                outputStream?.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }

    fun readFileToString(ctx: Context, filePath: String): String? {
        return try {
            val inputStream = ctx.assets.open(filePath)
            // The buffer is sized from available() and filled by a single read call before being
            // decoded as UTF-8.
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, Charsets.UTF_8)
        } catch (e: IOException) {
            null
        }
    }
}
