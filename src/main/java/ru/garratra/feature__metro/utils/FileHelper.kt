/*
 * Copies bytes into a file named name inside dir, either from an OkHttp ResponseBody or from a
 * caller's InputStream, and reads a text asset into a String. Both writers loop through a
 * 4096-byte buffer until read returns -1, then flush and return true. Any IOException is printed
 * and turned into false, so callers only ever see a Boolean. The asset reader instead returns null
 * on IOException.
 */
package ru.garratra.feature__metro.utils

import android.content.Context
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object FileHelper {
  /**
   * An existing file with this name is overwritten, because FileOutputStream opens it without
   * append.
   */
  fun writeResponseBodyToDisk(body: ResponseBody, dir: File, name: String): Boolean {
    try {
      val futureStudioIconFile = File(dir, name)
      var inputStream: InputStream? = null
      var outputStream: OutputStream? = null

      try {
        val fileReader = ByteArray(4096)

        inputStream = body.byteStream()
        outputStream = FileOutputStream(futureStudioIconFile)

        while (true) {
          val read = inputStream.read(fileReader)

          if (read == -1) {
            break
          }

          // Only the first read bytes are written, since the last chunk usually fills part of the
          // buffer; a 5000-byte body is written as 4096 and then 904.
          outputStream.write(fileReader, 0, read)
        }

        outputStream.flush()

        return true
      } catch (e: IOException) {
        e.printStackTrace()
      } finally {
        // Each stream is null-checked because FileOutputStream can throw before outputStream is
        // assigned.
        inputStream?.close()
        outputStream?.close()
      }
    } catch (e: IOException) {
      e.printStackTrace()
    }
    return false
  }

  /**
   * The stream passed in is closed by this method on every path, so callers must not use it
   * afterwards.
   */
  fun writeInputStreamToDisk(inputStream: InputStream, dir: File, name: String): Boolean {
    try {
      val futureStudioIconFile = File(dir, name)
      var outputStream: OutputStream? = null

      try {
        val fileReader = ByteArray(4096)

        outputStream = FileOutputStream(futureStudioIconFile)

        while (true) {
          val read = inputStream.read(fileReader)

          if (read == -1) {
            break
          }

          outputStream.write(fileReader, 0, read)
        }

        outputStream.flush()

        return true
      } catch (e: IOException) {
        e.printStackTrace()
      } finally {
        inputStream.close()
        outputStream?.close()
      }
    } catch (e: IOException) {
      e.printStackTrace()
    }
    return false
  }

  fun readFileToString(ctx: Context, filePath: String): String? = try {
    val inputStream = ctx.assets.open(filePath)
    val buffer = ByteArray(inputStream.available())
    inputStream.read(buffer)
    inputStream.close()
    // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
    String(buffer)
  } catch (e: IOException) {
    null
  }
}
