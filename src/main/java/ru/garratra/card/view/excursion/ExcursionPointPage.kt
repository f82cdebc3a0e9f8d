/*
 * Shows one excursion point as a pager page: its photo, title, position counter, description and
 * an audio player with play/pause and repeat buttons. initView binds the point's data and wires
 * both buttons to the shared AudioManager and the PleerListener. After that, the owning pager
 * calls updateProgress on each audio progress tick and setPaused when another page starts playing.
 * Child views are looked up through the extension properties at the end of the file, so initView
 * needs the layout to be inflated first.
 */
package ru.garratra.card.view.excursion

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.Glide

import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

import ru.garratra.R
import ru.garratra.data.excursion.ExcursionModel
import ru.garratra.ui.excursion.AudioManager
import ru.garratra.utils.Analytics
import ru.garratra.utils.Utils

class ExcursionPointPage(ctx: Context, attrs: AttributeSet) : LinearLayout(ctx, attrs) {

    /**
     * Callbacks for the owner: disablePleer when the point has no audio file, onPlay just before
     * audio starts, and onPlayFail when play is pressed but the file is missing.
     */
    interface PleerListener {
        fun disablePleer()
        fun onPlay(position: Int)
        fun onPlayFail(position: Int)
    }

    companion object {
        const val TAG = "MGP-ExcursionPointPage"
        const val TIME_FORMAT = "%02d:%02d"
    }

    /**
     * Returns without binding anything if the excursion or its points are null. The saved time
     * from audioManager becomes the starting progress, so a page rebuilt after being destroyed
     * shows where playback stopped.
     */
    fun initView(excursion: ExcursionModel?, position: Int, audioManager: AudioManager, listener: PleerListener) {
        if(excursion == null || excursion.points == null) return
        val point = excursion.points!![position]
        val filePath = Utils.getFilePath(point!!.name)

        // With pointCount 5, only position 4 reports the final-slide event.
        if(position == excursion.pointCount-1) {
            Analytics.reportEvent("excursion_" + excursion.id + "_final_slide")
        }

        // No downloaded audio for this point: hide the player
        if(!File(filePath).exists()) {
            pleer!!.visibility = View.GONE
            // Zeroing the top margin keeps the hidden player from leaving a gap, and disablePleer
            // lets the owner shrink its short view.
            val params = findViewById<FrameLayout>(R.id.pleer).layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = 0
            listener.disablePleer()
        }
        Glide.with(context.applicationContext).load(point.photoUrl).fitCenter().into(image)
        title!!.text = point.name
        counter!!.text = generateTextPosition(position, excursion.points!!.size)
        // The bar's max is the audio length, and updateProgress adds 1 per tick, so progress uses
        // the same units that generateTextTime formats as seconds.
        progressBar!!.max = point.audioLength
        progressBar!!.progress = audioManager.getSavedTime(position)
        startTime!!.text = generateTextTime(audioManager.getSavedTime(position))
        endTime!!.text = generateTextTime(point.audioLength)
        description!!.text = point.description
        play!!.setImageResource(getButtonImageResource(audioManager.isPaused(position)))

        // The paused state held by audioManager for this position decides the action, not the
        // icon. Resuming checks the file again and calls onPlay before startAudio, so the other
        // pages are marked paused first.
        play!!.setOnClickListener {
            val paused = audioManager.isPaused(position)
            when(paused){
                false -> {
                    audioManager.pauseAudio()
                    play!!.setImageDrawable(context.getDrawable(R.drawable.ic_play_icon_player))
                    audioManager.setPaused(position, !paused)
                }
                else -> {
                    if(File(filePath).exists()){
                        Analytics.reportEvent("excursion_play_button")
                        play!!.setImageDrawable(context.getDrawable(R.drawable.ic_pause_icon_player))
                        listener?.onPlay(position)
                        audioManager.startAudio(filePath, position, false)
                        audioManager.setPaused(position, !paused)
                    } else {
                        listener?.onPlayFail(position)
                    }
                }
            }
        }

        // Restarts playback from the beginning, resets the bar to zero and marks the page as
        // playing.
        repeat!!.setOnClickListener({
            audioManager.startAudio(filePath, position, true)
            play!!.setImageResource(getButtonImageResource(false))
            progressBar!!.progress = 0
            listener?.onPlay(position)
            audioManager.setPaused(position, false)
        })
    }

    /**
     * Fills the counter string with a 1-based position and the total, e.g. position 0 of 6 points
     * gives 1 and 6.
     */
    private fun generateTextPosition(position: Int, size: Int): String {
        val format = resources.getString(R.string.excursion_counter)
        return String.format(Locale.getDefault(), format, position + 1, size)
    }

    /**
     * Advances by one step per call and shows the new time in the start label.
     */
    fun updateProgress(){
        progressBar!!.progress += 1
        startTime!!.text = generateTextTime(progressBar!!.progress)
    }

    fun setPaused() {
        play!!.setImageResource(getButtonImageResource(true))
    }

    fun getShortViewHeight(): Int {
        return shortView!!.height
    }

    /**
     * Splits seconds into whole minutes and the remainder, e.g. 125 becomes "02:05".
     */
    fun generateTextTime(time: Int): String {
        return String.format(Locale.getDefault(),
                TIME_FORMAT,
                TimeUnit.SECONDS.toMinutes(time.toLong()), TimeUnit.SECONDS.toSeconds(time.toLong())
                    - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(time.toLong())))
    }

    private fun getButtonImageResource(isPaused: Boolean): Int {
        return if(isPaused) R.drawable.ic_play_icon_player else R.drawable.ic_pause_icon_player
    }
}

/**
 * Each property calls findViewById on every access instead of keeping the view.
 */
private val ExcursionPointPage.pleer: FrameLayout get() = findViewById(R.id.pleer)
private val ExcursionPointPage.image: ImageView get() = findViewById(R.id.image)
private val ExcursionPointPage.title: TextView get() = findViewById(R.id.title)
private val ExcursionPointPage.counter: TextView get() = findViewById(R.id.counter)
private val ExcursionPointPage.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
private val ExcursionPointPage.startTime: TextView get() = findViewById(R.id.startTime)
private val ExcursionPointPage.endTime: TextView get() = findViewById(R.id.endTime)
private val ExcursionPointPage.description: TextView get() = findViewById(R.id.description)
private val ExcursionPointPage.play: ImageView get() = findViewById(R.id.play)
private val ExcursionPointPage.repeat: ImageView get() = findViewById(R.id.repeat)
private val ExcursionPointPage.shortView: LinearLayout get() = findViewById(R.id.shortView)
