/*
 * Streams a network response body into a file and loads an asset file into a string, returning
 * false or null on IOException instead of throwing.
 */
package ru.garratra.metro.utils

import android.content.Context

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import okhttp3.ResponseBody

object FileHelper {

    /**
     * Copies 4 KB chunks until read returns -1, overwriting any existing file with that name; both
     * streams are closed in finally whether or not the copy succeeds.
     */
    fun writeResponseBodyToDisk(body: ResponseBody, dir: File, name: String): Boolean {
        try {
            var filOut: File = File(dir, name);
            var input: InputStream? = null
            var output: OutputStream? = null
            try {
                val fileReader = ByteArray(4096)
                input = body.byteStream()
                output = FileOutputStream(filOut)
                while (true) {
                    val read = input.read(fileReader)
                    if (read == -1) {
                        break
                    }
                    output.write(fileReader, 0, read)
                }

                output.flush()
                return true
            } catch (e: IOException) {
                e.printStackTrace()
                return false
            } finally {
                input?.close()
                output?.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Read the file and convert it to string
     * @param filePath The path of the file
     * @return File content
     */
    fun readFileToString(ctx: Context, filePath: String): String? {
        try {
            val inStream = ctx.assets.open(filePath)
            // The buffer is sized from available() and filled by one read call, then decoded with
            // the platform default charset; a missing asset yields null.
            val size = inStream.available()
            val buffer = ByteArray(size)
            inStream.read(buffer)
            inStream.close()
            return String(buffer)
        } catch (ex: IOException) {
            return null
        }

    }
}
