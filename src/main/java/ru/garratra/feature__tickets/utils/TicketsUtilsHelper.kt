/*
 * Formats timestamps as short date and time strings and handles file downloads that may need an
 * XAuthToken header. startDownload hands a request to the system DownloadManager, which saves into
 * the public Downloads folder. getFileName makes a blocking HTTPS request only to read the
 * Content-Disposition header. The date helpers take milliseconds, while getHHmmFromTimestamp takes
 * seconds.
 */
package ru.garratra.feature__tickets.utils

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

import java.io.IOException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar

import javax.net.ssl.HttpsURLConnection

import ru.garratra.core__android.downloadManager

object TicketsUtilsHelper {

    @SuppressLint("SimpleDateFormat")
    fun getDateDDMMStringFromTimeStamp(timeStamp: Long): String{
        // SimpleDateFormat.format treats the Long as milliseconds since the epoch in the device's
        // default time zone; a new formatter is built on each call.
        return SimpleDateFormat("dd.MM").format(timeStamp)
    }

    @SuppressLint("SimpleDateFormat")
    fun getDateDDMMYYStringFromTimeStamp(timeStamp: Long): String{
        return SimpleDateFormat("dd.MM.yy").format(timeStamp)
    }

    @SuppressLint("SimpleDateFormat")
    fun getDateYYYYMMDDStringFromTimeStamp(timeStamp: Long): String{
        return SimpleDateFormat("yyyy-MM-dd").format(timeStamp)
    }

    fun getHHmmFromTimestamp(time: Long): String {
        val c = Calendar.getInstance()
        // Input is in seconds; with a UTC default zone, 3661 becomes 01:01 once each part is
        // padded to two digits.
        c.timeInMillis = time * 1000L
        var hours = c.get(Calendar.HOUR_OF_DAY).toString()
        var minutes= c.get(Calendar.MINUTE).toString()
        if (minutes.length == 1) minutes = "0$minutes"
        if (hours.length == 1) hours = "0$hours"

        return "$hours:$minutes"

    }

    fun startDownload(link: String, fileName: String, context: Context, userTokenIfNeeded: String? = null){
        val uri = Uri.parse(link)
        val request = DownloadManager.Request(uri)
        userTokenIfNeeded?.let {
            request.addRequestHeader("XAuthToken", it)
        }
        request.setTitle(fileName)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED) //Notify client once download is completed!
        // fileName serves as both the notification title and the saved file name in Downloads.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        val downloadManager = context.downloadManager
        downloadManager.enqueue(request)

    }


    @Throws(IOException::class)
    fun getFileName(link: String, userToken: String): String {
        var fileName: String? = null

        val url = URL(link)
        // This is a blocking network call, so it must run off the main thread; the cast throws for
        // a link that does not open an HTTPS connection.
        val conn = url.openConnection() as HttpsURLConnection
        conn.addRequestProperty("XAuthToken", userToken)
        // Reading headerFields sends the request; finally closes the connection even if that read
        // throws.
        val map: Map<String, List<String>> = try {
            conn.headerFields
        } finally {
            conn.disconnect()
        }
        map.keys
        val disposition = map["Content-Disposition"]
        if (disposition != null) {
            // The last matching entry wins, and the text after "filename=" is kept up to the next
            // ';', without surrounding quotes.
            for (item in disposition) {
                if (item.contains("filename")) {
                    // Example: attachment; filename="docs/a.pdf" gives docs/a.pdf, which
                    // baseFileName cuts to a.pdf.
                    fileName = baseFileName(item.substringAfter("filename=").substringBefore(';').trim().trim('"'))
                }
            }
        }

        // Without a usable name, the result is unknown followed by the current milliseconds and
        // .pdf.
        return fileName ?: ("unknown" + System.currentTimeMillis() + ".pdf")
    }

    private fun baseFileName(name: String): String? {
        // Keeps only the text after the last forward slash or backslash; a blank result, . or ..
        // gives null so the caller falls back.
        val base = name.substringAfterLast('/').substringAfterLast('\\')
        return if (base.isBlank() || base == "." || base == "..") null else base
    }

}
