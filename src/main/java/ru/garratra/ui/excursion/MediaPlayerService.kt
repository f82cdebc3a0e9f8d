/*
 * Plays one audio URL with MediaPlayer as a service that clients can both bind to and start. Each
 * play request asks for audio focus, resets the player, prepares the new source asynchronously and
 * keeps the requested start position until onPrepared. onPrepared seeks there and, unless pause
 * arrived during preparation, starts playback and schedules a repeating task that posts the
 * duration to uiHandler. The flags isPreparing and startWhenPrepared coordinate pause with that
 * async preparation. Focus changes pause playback or replay from the current position, and
 * onDestroy cancels the timer, stops the executor and releases the player.
 */
package ru.garratra.ui.excursion

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class MediaPlayerService : Service(), MediaPlayer.OnCompletionListener,
    MediaPlayer.OnPreparedListener, AudioManager.OnAudioFocusChangeListener {


    companion object {
        private const val TAG = "MGP-MediaPlayerService"

        /**
         * Время ожидания запуска таймера
         */
        private const val INITIAL_DELAY = 1000L

        /**
         * Период перехода в ui-поток
         */
        private const val PERIOD = 1000L
    }

    /**
     * Receives messages with what 0 and the track duration in milliseconds as obj, once per PERIOD
     * while playback runs; a client sets it after binding.
     */
    var uiHandler: Handler? = null
    var url: String? = null
    private var mediaPlayer: MediaPlayer? = null
    private lateinit var audioManager: AudioManager
    private var mExecutorService: ScheduledExecutorService? = null
    private var mScheduledFuture: ScheduledFuture<*>? = null
    /**
     * Start position in milliseconds, held between play and onPrepared.
     */
    private var pendingSeek = 0
    /**
     * True from prepareAsync until onPrepared; pause checks it because a preparing player can't be
     * paused.
     */
    private var isPreparing = false
    private var startWhenPrepared = false


    /**
     * Truncates to whole seconds, e.g. 125400 ms gives 125; gives 0 when the player has been
     * released.
     */
    fun getDuration(): Long {
        return TimeUnit.MILLISECONDS.toSeconds(mediaPlayer?.duration?.toLong() ?: 0)
    }

    override fun onBind(intent: Intent): IBinder {
        // Starting as well as binding makes onStartCommand run play with this intent's extras, and
        // keeps the service alive after clients unbind until it is stopped.
        startService(intent)
        return MediaBinder()
    }

    override fun onCreate() {
        super.onCreate()
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mediaPlayer = MediaPlayer()
        mediaPlayer?.setOnCompletionListener(this)
        mediaPlayer?.setOnPreparedListener(this)
        mExecutorService = Executors.newSingleThreadScheduledExecutor()
    }

    override fun onDestroy() {
        super.onDestroy()
        mScheduledFuture?.cancel(true)
        mExecutorService?.shutdownNow()
        audioManager.abandonAudioFocus(this)
        uiHandler?.removeCallbacksAndMessages(null)
        uiHandler = null
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * A missing media extra passes null, which play stores and then ignores; a missing page extra
     * starts at 0 ms.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        play(
            intent.getStringExtra("ru.garratra.EXTRA_MEDIA"),
            intent.getIntExtra("ru.garratra.EXTRA_PAGE", 0)
        )

        return START_NOT_STICKY
    }

    fun play(url: String?, progress: Int) {
        this.url = url
        // Nothing is prepared unless focus is granted, though url is already stored for a later
        // focus gain.
        if(audioManager.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
            == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            val mp = mediaPlayer ?: return
            if (url == null) return
            // Stops progress messages for the previous track before the player is reused.
            mScheduledFuture?.cancel(true)
            if (mp.isPlaying) mp.stop()
            // reset returns the player to the idle state that setDataSource requires.
            mp.reset()
            try {
                mp.setDataSource(url)
                // prepareAsync() returns at once. seekTo needs a prepared player, so the position
                // in milliseconds is applied in onPrepared.
                pendingSeek = progress
                isPreparing = true
                startWhenPrepared = true
                mp.prepareAsync()

            } catch (e: IOException) {
                // Only IOException is caught; the player then stays reset with no source.
                e.printStackTrace()
            }
        }
    }

    fun pause() {
        mScheduledFuture?.cancel(true)
        // A player still preparing can't be paused; it is just not started once prepared.
        startWhenPrepared = false
        if (!isPreparing) mediaPlayer?.pause()
    }

    override fun onCompletion(mp: MediaPlayer) {
        // Completion only stops progress messages; the player keeps its prepared source.
        mScheduledFuture?.cancel(true)
    }

    override fun onPrepared(mp: MediaPlayer) {
        isPreparing = false
        mp.seekTo(pendingSeek)
        // After a pause during preparation, the player stays prepared at the seek position but
        // does not start.
        if (!startWhenPrepared) return
        mp.start()
        mScheduledFuture?.cancel(true)
        // Skips scheduling once onDestroy has shut the executor down, since scheduling then would
        // throw RejectedExecutionException.
        if (mExecutorService == null || mExecutorService?.isShutdown == false) {
            mScheduledFuture = mExecutorService?.scheduleWithFixedDelay(
                {
                    // Runs on the executor thread; sendToTarget hands the message to the handler's
                    // own thread.
                    uiHandler?.obtainMessage(0, mp.duration)?.sendToTarget()
                },
                INITIAL_DELAY,
                PERIOD,
                TimeUnit.MILLISECONDS
            )
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // Transient loss pauses but keeps focus; permanent loss also gives focus up; a regained
        // focus goes through play again, so a track paused at 42000 ms is reset, re-prepared and
        // sought back to 42000.
        when {
            focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                pause()
            }
            focusChange == AudioManager.AUDIOFOCUS_LOSS -> {
                pause()
                audioManager.abandonAudioFocus(this)
            }
            focusChange == AudioManager.AUDIOFOCUS_GAIN -> {
                play(url, currentProgress)
            }
        }
    }

    /**
     * Hands clients the service instance itself, so callers must run in the same process.
     */
    inner class MediaBinder : Binder() {
        val service: MediaPlayerService get() = this@MediaPlayerService
    }

    /**
     * Position in milliseconds, or 0 once the player is released.
     */
    val currentProgress: Int get() = mediaPlayer?.currentPosition ?: 0
}
