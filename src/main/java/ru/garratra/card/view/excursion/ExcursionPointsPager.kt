/*
 * Hosts a ViewPager of excursion point pages, a TabLayout indicator, and one AudioManager shared
 * by every page. The class is both the pages' PleerListener and the AudioManager's
 * ProgressListener. Play events go to AudioManager first, and then the adapter shows the other
 * pages as paused. Progress callbacks are routed to the page at the reported position.
 * setExcursion installs the adapter and makes selecting a page move the map camera. dispose
 * reports analytics and destroys the AudioManager.
 */
package ru.garratra.card.view.excursion

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import ru.garratra.R
import ru.garratra.card.adapter.BaseCardPagerAdapter
import ru.garratra.card.view.BaseCardView
import ru.garratra.data.excursion.ExcursionModel
import ru.garratra.ui.excursion.AudioManager
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit

class ExcursionPointsPager(context: Context, attrs: AttributeSet?) : BaseCardView(context, attrs), AudioManager.ProgressListener, ExcursionPointPage.PleerListener {
    private var excursion: ExcursionModel? = null
    private val audioManager: AudioManager

    init {
        // The context is cast to Activity, so inflating this view from any other context throws.
        audioManager = AudioManager(context as Activity, this)
    }

    override fun initCardView(container: ViewGroup?, baseBottomMarginPixel: Int) {
        super.initCardView(container, baseBottomMarginPixel)
        setShortViewHeight(resources.getDimension(R.dimen.short_view_excursion_points).toInt())
        val layoutParams = findViewById<ViewPager>(R.id.pointsPager).layoutParams as FrameLayout.LayoutParams
        // The pager's bottom margin leaves room for the points indicator strip above the base
        // margin.
        layoutParams.bottomMargin = resources.getDimension(R.dimen.excursion_points_height).toInt() + baseBottomMarginPixel
        val pointsParams = findViewById<TabLayout>(R.id.points).layoutParams as FrameLayout.LayoutParams
        pointsParams.bottomMargin = baseBottomMarginPixel
    }

    fun setExcursion(excursion: ExcursionModel) {
        this.excursion = excursion
        findViewById<ViewPager>(R.id.pointsPager).adapter = Adapter(audioManager, excursion, this)
        // With the true argument, the indicator refreshes itself when the adapter changes.
        findViewById<TabLayout>(R.id.points).setupWithViewPager(findViewById<ViewPager>(R.id.pointsPager), true)
        findViewById<ViewPager>(R.id.pointsPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Moves the map camera to the location of the point on the selected page.
            override fun onPageSelected(position: Int) { MapHelpersKit.getMapUiHelper().moveCameraToPosition(context, excursion!!.points!![position].point, false) }
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * AudioManager is told first, then the adapter switches every other page's button to the play
     * icon.
     */
    override fun onPlay(position: Int) {
        audioManager.onPlay(position)
        (findViewById<ViewPager>(R.id.pointsPager).adapter as Adapter)?.onPlay(position)
    }

    override fun onPlayFail(position: Int) {
        // Only acts once an excursion is set. For example, with 4 points, a failure at position 3
        // goes back to page 0. Otherwise the pager moves one past its current item.
        if(excursion != null){
            val points = excursion!!.points
            // Skip to the next point, or back to the first one after the last
            findViewById<ViewPager>(R.id.pointsPager).currentItem = if(position < points!!.size - 1) findViewById<ViewPager>(R.id.pointsPager).currentItem + 1 else 0
        }
    }

    /**
     * Only the page at the reported position is advanced, and only if it is currently
     * instantiated.
     */
    override fun onProgressChanged(position: Int) { (findViewById<ViewPager>(R.id.pointsPager).adapter as Adapter)?.updateCurrentAudioProgress(position) }
    fun getPager(): ViewPager = findViewById(R.id.pointsPager)

    override fun dispose(container: ViewGroup?) {
        super.dispose(container)
        Analytics.reportEvent("excursion_stopped")
        audioManager.destroy()
    }

    /**
     * Subtracts the player's height from the base short view height.
     */
    override fun disablePleer() {
        setShortViewHeight(resources.getDimension(R.dimen.short_view_excursion_points).toInt()
                - resources.getDimension(R.dimen.short_view_excursion_points_pleer).toInt())
    }

    fun setPage(position: Int) { findViewById<ViewPager>(R.id.pointsPager).setCurrentItem(position, true) }

    /**
     * The views map comes from BaseCardPagerAdapter and is keyed by position.
     */
    private class Adapter(
            val audioServiceManager: AudioManager,
            val excursion: ExcursionModel?,
            val playPauseListener: ExcursionPointPage.PleerListener)
        : BaseCardPagerAdapter<ExcursionPointPage>() {

        override fun getCount(): Int = excursion?.points?.size ?: 0

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(container.context).inflate(R.layout.excursion_point_layout, container, false) as ExcursionPointPage
            container.addView(view)
            // The position is stored in the tag and the views map so that onPlay and progress
            // updates can find this page.
            view.tag = position
            view.initView(excursion, position, audioServiceManager, playPauseListener)
            views.put(position, view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Saves the playback time before the page is destroyed, so initView can restore it
            // when the page is rebuilt.
            audioServiceManager.saveAudioTime(position)
            super.destroyItem(container, position, `object`)
        }

        fun onPlay(position: Int){
            val size = count
            for(i in 0 until size){
                // Pages that are not instantiated, and the page now playing, are skipped.
                if(views.get(i) == null || i == position) continue
                views.get(i)!!.setPaused()
            }
        }

        fun updateCurrentAudioProgress(position: Int){
            (views.get(position))?.updateProgress()
        }
    }
}
