/*
 * ExcursionLoaderCard downloads the audio for each point of an excursion on a background
 * HandlerThread and shows the progress in a ProgressBar. setExcursion sets the bar's maximum to
 * pointCount, wires up the cancel button and starts the thread. It then walks the points: each
 * point whose file is missing and has an audioUrl gets a download queued, and every other point
 * counts as finished at once. Every finished, failed or skipped point ends in exactly one update()
 * on the main looper, which advances the bar. When the bar reaches its maximum, update either
 * closes an open cancel dialog or notifies the listener. setExcursion can run only once per card,
 * because starting the same thread twice throws.
 */
package ru.garratra.card.view.excursion

import android.app.Activity
import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Call

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.BaseCardView
import ru.garratra.data.excursion.ExcursionModel
import ru.garratra.data.excursion.ExcursionPointModel
import ru.garratra.server.RequestService
import ru.garratra.ui.excursion.AudioDownloadingListener
import ru.garratra.ui.excursion.CancelLoadingDialog
import ru.garratra.utils.Utils

class ExcursionLoaderCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), View.OnClickListener, CancelLoadingDialog.DialogDismissListener {
    private lateinit var excursionModel: ExcursionModel
    private var excursionsLoadingCompleteListener: AudioDownloadingListener? = null
    private var alertDialog: CancelLoadingDialog? = null
    private var progressInt: Int = 0
    /**
     * The thread is created together with the card but is started only in runLoading.
     */
    private val excursionLoadingThread = ExcursionLoaderCard.ExcursionLoaderThread()
    private val uiHandler = Handler(Looper.getMainLooper())

    fun setExcursion(excursionModel: ExcursionModel, excursionsLoadingCompleteListener: AudioDownloadingListener ) {
        this.excursionsLoadingCompleteListener = excursionsLoadingCompleteListener
        // Completion depends on this maximum matching the number of update calls, which is the
        // number of entries in points. If points is null, nothing advances the bar.
        progressInt = excursionModel.pointCount
        val progressBar: ProgressBar = findViewById(R.id.progressBar)
        progressBar.max = progressInt
        this.excursionModel = excursionModel
        findViewById<ImageView>(R.id.btnCancel).setOnClickListener(this)
        runLoading(excursionModel, excursionLoadingThread)
    }

    /**
     * The cancel button does not stop downloads by itself; it shows CancelLoadingDialog and
     * registers this card as its dismiss listener.
     */
    override fun onClick(v: View?) {
        alertDialog = CancelLoadingDialog()
        alertDialog?.setExcursionLoadingListener(excursionsLoadingCompleteListener, this)
        alertDialog?.show((context as AppCompatActivity).supportFragmentManager, "cancel")
    }

    override fun onDismiss() {
        alertDialog?.dismiss()
        alertDialog = null
    }

    private fun runLoading(excursionModel: ExcursionModel, excursionLoadingThread: ExcursionLoaderCard.ExcursionLoaderThread) {
        val requestService = (((context as Activity).application) as MGPApplication)
            .getDefaultRequestService()
        // The thread is started before any download is posted. loopHandler can wait for the looper
        // if onLooperPrepared has not yet created the handler.
        excursionLoadingThread.start()

        excursionModel.points?.forEach {
            val file = File(Utils.getFilePath(it.name))

            if (!file.exists()) {
                if (it.audioUrl != null) {
                    excursionLoadingThread.loadFile(it, requestService, this, uiHandler)
                } else {
                    update()
                }
            } else {
                update()
            }
        }
    }

    /**
     * Example: pointCount 3 with two files already on disk leaves progress at 2 after runLoading;
     * the third download's update then makes progress 3, which equals the maximum.
     */
    fun update() {
        val progressBar: ProgressBar = findViewById(R.id.progressBar)
        progressBar.progress++
        if (findViewById<ProgressBar>(R.id.progressBar).max == findViewById<ProgressBar>(R.id.progressBar).progress) {
            // If the cancel dialog is showing at completion, only the dialog is closed and
            // onCompleteDownloads is not called.
            if (alertDialog != null) {
                alertDialog?.dismiss()
                alertDialog = null
            } else {
                excursionsLoadingCompleteListener?.onCompleteDownloads(excursionModel)
            }
        }
    }

    /**
     * Quitting the thread drops any queued download posts, and clearing uiHandler discards update
     * calls that have not yet run.
     */
    override fun dispose(container: ViewGroup?) {
        excursionLoadingThread.quit()
        uiHandler.removeCallbacksAndMessages(null)
    }


    private class ExcursionLoaderThread : HandlerThread("ExcursionLoaderThread") {
        private var handler: Handler? = null

        override fun onLooperPrepared() {
            super.onLooperPrepared()
            handler = Handler(looper)
        }

        /**
         * HandlerThread.getLooper returns null when the thread is not alive, so posts made after
         * quit are silently skipped.
         */
        private fun loopHandler(): Handler? = handler ?: looper?.let { Handler(it) }

        fun loadFile(excursionPoint: ExcursionPointModel, requestService: RequestService,
                     listener: ExcursionLoaderCard, uiHandler: Handler) {
            loopHandler()?.post {
                // The request is enqueued asynchronously. On success the save is posted back to
                // this thread, so the file is written on the loader thread rather than on the
                // callback thread.
                requestService.downloadFileWithDynamicUrlAsync(excursionPoint.audioUrl).enqueue(object: retrofit2.Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        t.printStackTrace()
                        uiHandler.post {
                            listener.update()
                        }
                    }

                    override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                        val body = response.body()
                        if (body != null) {
                            loopHandler()?.post {
                                saveFile(body, excursionPoint, listener, uiHandler)
                            }
                        } else {
                            // A response without a body still counts as one finished point, so the
                            // bar can still reach its maximum.
                            uiHandler.post {
                                listener.update()
                            }
                        }
                    }
                })
            }
        }

        /**
         * The body is streamed in 4 KB chunks into the point's file. The MGP directory is created
         * first so that FileOutputStream can open the path.
         */
        internal fun saveFile(body: ResponseBody, excursionPoint: ExcursionPointModel, card: ExcursionLoaderCard, uiHandler: Handler){
            try {
                File(Environment.getExternalStorageDirectory().toString() + Utils.MGP_DIR)
                    .mkdirs()
                val mgpAudioFile = File(Utils.getFilePath(excursionPoint.name))
                body.byteStream().use { inputStream ->
                    FileOutputStream(mgpAudioFile).use {
                        val buff = ByteArray(4 * 1024)
                        // OkHttp reports -1 when the length is unknown, and in that case the size
                        // check below always logs.
                        val contentLength = body.contentLength()
                        var recl = 0L
                        while (true) {
                            val rc = inputStream.read(buff)
                            if (rc == -1) break // конец файла
                            it.write(buff, 0, rc) // записываем порцию байт
                            recl += rc
                        }

                        if (recl != contentLength) {
                            Log.e(TAG,"${mgpAudioFile} Не совпадают размеры загруженного файла и сохраненного")
                        }
                        // The update is posted before flush and before the streams close.
                        uiHandler.post {
                            card.update()
                        }
                        it.flush()
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // On an IOException the partly written file is deleted, so a later run sees it as
                // missing and downloads it again.
                File(Utils.getFilePath(excursionPoint.name)).delete()
                uiHandler.post {
                    card.update()
                }
            }
        }

        /**
         * Pending posts are removed and the handler reference is cleared before the looper quits.
         */
        override fun quit(): Boolean {
            handler?.removeCallbacksAndMessages(null)
            handler = null
            return super.quit()
        }
    }

    companion object{
        private const val TAG = "MGP-ExcursionLoaderCard"
    }
}
