/*
 * Plays a video from a URL passed as an intent extra in a full-screen activity, with a
 * MediaController that taps on an overlay area show and hide. The controller is wired to the
 * VideoView only once the video is prepared. Its MediaPlayerControl wraps the VideoView so that
 * each pause, seek or start restarts a shared main-thread Handler timer. After 3000 ms that timer
 * hides the controller and the close button. Back, whether it comes from the close button or the
 * controller's key handling, stops and suspends playback before the activity finishes.
 */
package ru.garratra.utils.videoplayer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.MediaController
import androidx.core.content.ContextCompat
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.databinding.VideoPlayerActivityBinding

class VideoPlayerActivity : BaseActivity() {

    private lateinit var binding: VideoPlayerActivityBinding
    /**
     * One handler serves every hide timer, and each reschedule clears its pending callbacks first,
     * so at most one hide is queued at a time.
     */
    private val mediaControllerHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideSystemUI()

        binding = VideoPlayerActivityBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }

        val videoUrl = intent.getStringExtra(VIDEO_URL)
        binding.videoView.setVideoURI(Uri.parse(videoUrl))
        val mediaController = setupMediaController()
        // The controller gets its anchor, player control and background only here, once the
        // VideoView reports it is prepared.
        binding.videoView.setOnPreparedListener {
            mediaController.setAnchorView(binding.videoView)
            binding.videoView.setMediaController(mediaController)
            setupMediaPlayerControl(mediaController)
            // Recolors the controller's first child view, which is present because setAnchorView
            // has already run above.
            mediaController.getChildAt(0)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.black_dark_color))
            binding.topOverlay.visible()
        }

        // Called right after setting the URI, while the video is still loading.
        binding.videoView.start()
        // Returning true consumes every touch on the VideoView, so its own touch handling never
        // runs and taps are handled only through clickableArea.
        binding.videoView.setOnTouchListener { _, _ -> true }
        binding.clickableArea.setOnClickListener { onVideoClicked(mediaController) }
        binding.closeBtn.setOnClickListener { onBackPressed() }

        // Starts the first 3000 ms hide timer at launch, before any tap.
        updateMediaControllerTimeout(mediaController)
    }

    @Suppress("DEPRECATION")
    private fun hideSystemUI() {
        // API 30 and above use WindowInsetsController, and older versions fall back to the
        // deprecated systemUiVisibility flags, which is why the suppression is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.windowInsetsController?.let { controller ->
                controller.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                window.navigationBarColor = getColor(R.color.black_dark_color)
                controller.hide(WindowInsets.Type.systemBars())
                window.attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        } else {
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    or View.SYSTEM_UI_FLAG_IMMERSIVE
                )
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    private fun setupMediaPlayerControl(mediaController: MediaController) {
        mediaController.setMediaPlayer(object : MediaController.MediaPlayerControl {
            override fun canPause() = binding.videoView.canPause()
            override fun getBufferPercentage() = binding.videoView.bufferPercentage
            override fun getCurrentPosition() = binding.videoView.currentPosition
            override fun getDuration() = binding.videoView.duration
            override fun isPlaying() = binding.videoView.isPlaying
            override fun canSeekBackward() = binding.videoView.canSeekBackward()
            override fun canSeekForward() = binding.videoView.canSeekForward()
            override fun getAudioSessionId() = binding.videoView.audioSessionId
            // Every control action restarts the hide timer, so the controller stays up for a full
            // 3000 ms after the last interaction.
            override fun pause() {
                updateMediaControllerTimeout(mediaController)
                binding.videoView.pause()
            }

            override fun seekTo(pos: Int) {
                updateMediaControllerTimeout(mediaController)
                binding.videoView.seekTo(pos)
            }

            override fun start() {
                updateMediaControllerTimeout(mediaController)
                binding.videoView.start()
            }
        })
    }

    private fun setupMediaController() = object : MediaController(this) {
        // For the back key, ACTION_DOWN is swallowed and ACTION_UP runs the activity's back
        // handling, so a single press triggers it once instead of going to the controller's
        // default handling.
        override fun dispatchKeyEvent(event: KeyEvent): Boolean {
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    return true // does nothing
                } else if (event.action == KeyEvent.ACTION_UP) {
                    this@VideoPlayerActivity.onBackPressed()
                    return true
                }
            }
            return super.dispatchKeyEvent(event)
        }
    }

    private fun updateMediaControllerTimeout(mediaController: MediaController) {
        // A null token removes all pending callbacks and messages on this handler, so a repeated
        // call replaces the previous timer instead of adding a second one.
        mediaControllerHandler.removeCallbacksAndMessages(null)
        mediaControllerHandler.postDelayed(
            {
                enterFullscreenMode(mediaController)
            },
            MEDIA_CONTROLLER_SHOW_TIMEOUT
        )
    }

    /**
     * This is a toggle: a visible controller is hidden at once, and a hidden one is shown and then
     * hidden after 3000 ms. For example, a tap at t=0 shows it, and with no further input it hides
     * at t=3000.
     */
    private fun onVideoClicked(mediaController: MediaController) {
        mediaControllerHandler.removeCallbacksAndMessages(null)
        if (mediaController.isShowing) {
            enterFullscreenMode(mediaController)
        } else {
            exitFullscreenMode(mediaController)
            mediaControllerHandler.postDelayed(
                { enterFullscreenMode(mediaController) },
                MEDIA_CONTROLLER_SHOW_TIMEOUT
            )
        }
    }

    private fun enterFullscreenMode(mediaController: MediaController) {
        mediaController.hide()
        binding.closeBtn.gone()
    }

    private fun exitFullscreenMode(mediaController: MediaController) {
        // A timeout of 0 turns off the controller's own auto-hide, so hiding depends only on this
        // class's Handler timer.
        mediaController.show(0)
        binding.closeBtn.visible()
    }

    override fun onBackPressed() {
        // Stops and suspends the VideoView before the default back handling finishes the activity.
        binding.videoView.stopPlayback()
        binding.videoView.suspend()
        super.onBackPressed()
    }

    companion object {
        private const val VIDEO_URL = "videoUrl"
        private const val MEDIA_CONTROLLER_SHOW_TIMEOUT = 3000L

        /**
         * This is the entry point for callers, because the extra key is private and only this
         * method sets it.
         */
        fun startActivity(context: Context, videoUrl: String) {
            context.startActivity(Intent(context, VideoPlayerActivity::class.java).apply {
                putExtra(VIDEO_URL, videoUrl)
            })
        }
    }
}
