/*
 * Bridges an activity and MediaPlayerService to play audio per page, remembering each page's
 * playback position and paused flag. Construction starts the service and builds a Handler that
 * forwards AUDIO_PROGRESS_CHANGED messages to the listener with the current page. That handler is
 * given to the service once binding connects. The first startAudio binds and sends the media in
 * intent extras, and later calls play directly from the saved position. destroy must be called at
 * the end to unbind, stop the started service and drop pending messages.
 */
package ru.garratra.ui.excursion

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.util.SparseBooleanArray
import android.util.SparseIntArray

import java.util.concurrent.TimeUnit

/**
 * Контроллер аудио для удобства общения с сервисом проигрывания аудио
 */
class AudioManager(
    val ctx: Activity,
    val listener: ProgressListener
) : ServiceConnection {
    private val mHandler: Handler
    private var mBound = false
    /**
     * Set as soon as bindService succeeds, before onServiceConnected, so destroy can still unbind
     * a connection that has not arrived yet.
     */
    private var mBindRequested = false
    private var mMediaService: MediaPlayerService? = null
    /**
     * Positions in milliseconds keyed by page; a page never stored reads as 0.
     */
    private val savedTime = SparseIntArray()
    private val paused = SparseBooleanArray()
    var currentPlayingPage = 0

    fun startAudio(uri: String, page: Int, reset: Boolean) {
        // Store the outgoing page's progress before currentPlayingPage changes; it is 0 when the
        // service is not connected.
        if (currentPlayingPage != page) {
            savedTime.put(
                currentPlayingPage,
                if (mMediaService != null) mMediaService!!.currentProgress else 0
            )
        }
        currentPlayingPage = page
        if (reset) savedTime.put(page, 0)
        // Before binding completes, the uri, page and reset flag travel as intent extras rather
        // than through play.
        if (!mBound) {
            val intent =
                Intent(ctx, MediaPlayerService::class.java)
                    .setAction(ACTION_PLAY).putExtra(EXTRA_MEDIA, uri).putExtra(EXTRA_PAGE, page)
                    .putExtra(EXTRA_RESET, reset)
            if (ctx.bindService(intent, this, Context.BIND_AUTO_CREATE))
                mBindRequested = true
        } else if (mMediaService != null) {
            // Resumes from the page's saved position, which is 0 after a reset.
            mMediaService!!.play(uri, savedTime.get(page))
        }
    }

    fun pauseAudio() {
        if (mMediaService != null) {
            mMediaService!!.pause()
            savedTime.put(currentPlayingPage, mMediaService!!.currentProgress)
        }
    }

    /**
     * Сохранённая позиция проигрывания страницы в секундах
     */
    fun getSavedTime(page: Int): Int {
        // Truncates, so 65400 ms gives 65 seconds.
        return TimeUnit.MILLISECONDS.toSeconds(savedTime[page].toLong()).toInt()
    }

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        mBound = true
        // The cast throws if the binder is not a MediaBinder.
        mMediaService =
            (service as MediaPlayerService.MediaBinder).service
        if (mMediaService != null) {
            mMediaService!!.uiHandler = mHandler
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        mBound = false
        mMediaService = null
    }

    /**
     * Вызвать при разрушении экскурсии, чтоб отключиться от сервиса
     */
    fun destroy() {
        mHandler.removeCallbacksAndMessages(null)
        // Unbinding a connection that was never registered throws IllegalArgumentException, hence
        // the guard.
        if (mBound || mBindRequested)
            ctx.unbindService(this)
        mBindRequested = false
        // Stops through the instance when connected, otherwise through stopService, because init
        // started the service and it keeps running until stopped.
        if (mMediaService != null)
            mMediaService!!.stopSelf()
        else
            ctx.stopService(Intent(ctx, MediaPlayerService::class.java))
        mMediaService = null
    }

    /**
     * Сохранить текущую позицию проигрывания, если указанная страница сейчас играет
     */
    fun saveAudioTime(position: Int) {
        if (mMediaService != null && currentPlayingPage == position)
            savedTime.put(position, mMediaService!!.currentProgress)
    }

    interface ProgressListener {
        fun onProgressChanged(position: Int)
    }

    fun onPlay(position: Int) {
        // Only pages already in the map are marked paused; the played page's own flag is left
        // unchanged.
        for (i in 0 until paused.size()) {
            if (paused.keyAt(i) != position)
                paused.put(paused.keyAt(i), true)
        }
    }

    fun isPaused(position: Int): Boolean {
        // A page with no recorded flag counts as paused.
        return paused.indexOfKey(position) < 0 || paused.get(position)
    }

    fun setPaused(position: Int, paused: Boolean) {
        this.paused.put(position, paused)
    }

    companion object {
        const val EXTRA_MEDIA = "ru.garratra.EXTRA_MEDIA"
        const val EXTRA_PAGE = "ru.garratra.EXTRA_PAGE"
        const val EXTRA_RESET = "ru.garratra.EXTRA_RESET"
        const val ACTION_PLAY = "ru.garratra.ACTION_PLAY"
        const val AUDIO_PROGRESS_CHANGED = 0
    }

    init {
        // The Handler uses the looper of the thread constructing this object, and returning true
        // marks each message handled.
        mHandler = Handler { msg: Message ->
            if (msg.what == AUDIO_PROGRESS_CHANGED)
                listener.onProgressChanged(currentPlayingPage)
            true
        }
        ctx.startService(Intent(ctx, MediaPlayerService::class.java))
    }
}
