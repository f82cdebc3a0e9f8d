/*
 * Plays one video from the URL in the video_url extra in a full-screen ExoPlayer that starts
 * automatically. It opens in portrait; a button switches between portrait and landscape and
 * another closes the screen. A playback error shows a toast and closes the screen. Playback pauses
 * in onPause, and the player is detached and released in onDestroy.
 */
package ru.garratra.ui.conversation

import android.content.pm.ActivityInfo
import android.view.View
import android.view.WindowManager
import android.os.Bundle
import android.widget.Toast

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

import ru.garratra.BaseActivity
import ru.garratra.R

class FullScreenVideoActivity : BaseActivity() {
    private var player: ExoPlayer? = null
    private lateinit var playerView: PlayerView

    companion object {
        const val EXTRA_VIDEO_URL = "video_url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_fullscreen_video)

        playerView = findViewById(R.id.fullscreenPlayerView)
        val closeButton = findViewById<View>(R.id.closeButton)
        val toggleOrientationButton = findViewById<View>(R.id.orientationToggleButton)

        // A missing extra becomes an empty string, which is still handed to MediaItem.fromUri, so
        // the failure surfaces through the player listener.
        val videoUrl = intent.getStringExtra(EXTRA_VIDEO_URL) ?: ""
        player = ExoPlayer.Builder(this).build().apply {
            setMediaItem(MediaItem.fromUri(videoUrl))
            prepare()
            playWhenReady = true
        }
        playerView.player = player

        closeButton.setOnClickListener { finish() }

        // Any orientation other than landscape, including the portrait set in onCreate, switches
        // to landscape; landscape switches back to portrait.
        toggleOrientationButton.setOnClickListener {
            requestedOrientation =
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                else
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        // Errors during preparation or playback end the screen, so the user never sits on an empty
        // player.
        player?.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                val message = getString(R.string.error_video_load)
                showToast(message)
                finish()
            }
        })
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Only stops playback; the player keeps its position and buffer until onDestroy.
     */
    override fun onPause() {
        super.onPause()
        player?.playWhenReady = false
    }

    /**
     * The view is detached before release so it never refers to a released player, and the field
     * is nulled so later calls through player?. do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        playerView.player = null
        player?.release()
        player = null
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
