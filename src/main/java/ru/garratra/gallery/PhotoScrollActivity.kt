/*
 * Full-screen pager over a list of GalleryPhoto items that the companion's startActivity passes in
 * Intent extras. onCreate reads the extras, sets overlay visibility and the background, and fills
 * a ViewPager2 with one fragment per photo resource. Each fragment is a PDF fragment or an image
 * fragment, chosen by the resource's suffix. A page-change callback keeps the optional counter
 * current, and scrollPagerEnable switches user swiping. The top controls are pushed down by the
 * status bar height once, at creation.
 */
package ru.garratra.gallery

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.base.data.model.photo_gallery.GalleryPhoto
import ru.garratra.databinding.PhotoScrollActivityBinding
import ru.garratra.utils.Utils
import ru.garratra.utils.photo_gallery.ImageFragment
import ru.garratra.utils.photo_gallery.PdfImageFragment

class PhotoScrollActivity : BaseActivity() {
    private lateinit var binding: PhotoScrollActivityBinding
    /**
     * Observed in onCreate: true turns user swiping off, false turns it on.
     */
    val scrollPagerEnable = MutableLiveData<Boolean>();
    private class PagerFragmentsAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private var images: List<String>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun getItemCount(): Int = images.size
        override fun createFragment(position: Int): Fragment {
            val image = images[position]
            // The check is case-sensitive and matches any ending, so "scan.pdf" opens a
            // PdfImageFragment but "scan.PDF" opens an ImageFragment.
            return if (image.endsWith("pdf")) {
                PdfImageFragment(image)
            } else {
                ImageFragment(image)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PhotoScrollActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Null when the extra is missing. Then no adapter is set, and the counter uses 1 as the
        // total.
        val pages: ArrayList<GalleryPhoto>? = intent.getParcelableArrayListExtra(PAGES)
        val number = intent.getIntExtra(NUMBER, 0)
        val showNumber = intent.getBooleanExtra(SHOW_NUMBER, false)
        val closeable = intent.getBooleanExtra(CLOSEABLE, false)
        val bgColor = intent.getIntExtra(BACKGROUND_COLOR, Color.BLACK)
        // Shows the counter for the starting page before the pager exists. For example, number 2
        // with 5 pages passes 3 and 5 to photo_scroll_photo.
        updateCurrentPage(showNumber, number, pages)

        val titles = pages?.mapNotNull { it.title }
        binding.apply {
            // The bottom overlay shows only if at least one page has a non-null title.
            bottomOverlay.visibility = if (titles.isNullOrEmpty()) View.GONE else View.VISIBLE
            topOverlay.visibility = if (showNumber) View.VISIBLE else View.GONE
            closeBtn.visibility = if (closeable) View.VISIBLE else View.GONE
            // The back arrow and the close button are never shown together.
            arrow.visibility = if (!closeable) View.VISIBLE else View.GONE
            background.setBackgroundColor(bgColor)
        }

        if (pages != null) {
            // The pager stays hidden while the adapter is set and the start page is jumped to
            // without animation. It is shown again afterwards.
            binding.tabsViewPager.visibility = View.GONE
            binding.tabsViewPager.apply {
                adapter = PagerFragmentsAdapter(
                    supportFragmentManager, lifecycle,
                    pages.map { it.resource }
                )
                setCurrentItem(number, false)
                visibility = View.VISIBLE
                // The position is the page's offset from the centre. At ±0.5 the page moves 100 px
                // down and 75 px sideways and is scaled to 0.5. At 0 it is untouched, and beyond
                // ±1 it is scaled to zero.
                setPageTransformer { page, position ->
                    page.apply {
                        val r = 1 - abs(position)
                        translationY = 200f * abs(position)
                        translationX = 150f  * abs(position)
                        scaleX = if (abs(position) > 1) 0f else r
                        scaleY = if (abs(position) > 1) 0f else r
                    }
                }
                scrollPagerEnable.observe(this@PhotoScrollActivity) { isDragging ->
                    isUserInputEnabled = !isDragging
                }
                scrollPagerEnable.value = true
            }
        }
        // This is registered even when pages is null. It reuses the showNumber and pages values
        // captured in onCreate.
        binding.tabsViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateCurrentPage(showNumber, position, pages)
            }
        })
        binding.arrow.setOnClickListener { onBackPressed() }
        binding.closeBtn.setOnClickListener { onBackPressed() }
        increaseTopMarginsWithStatusBarHeight()
    }

    private fun updateCurrentPage(showNumber: Boolean, number: Int, pages: ArrayList<GalleryPhoto>?) {
        if (showNumber) {
            // The position is zero-based, so 1 is added for display.
            binding.imagesCount.text = getString(R.string.photo_scroll_photo, number + 1, pages?.size ?: 1)
        }
    }

    /**
     * Adds the status bar height to the current top margins of the arrow, counter and close
     * button. Because it reads the margins already applied, a second call would add the height
     * again.
     */
    private fun increaseTopMarginsWithStatusBarHeight() {
        val statusBarHeight = Utils.getStatusBarHeight(this)
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.photoContainer)
        // A view without MarginLayoutParams counts as a margin of 0.
        val arrowTopMargin = (binding.arrow.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        constraintSet.setMargin(R.id.arrow, ConstraintSet.TOP, arrowTopMargin + statusBarHeight)
        val countTopMargin = (binding.imagesCount.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        constraintSet.setMargin(R.id.imagesCount, ConstraintSet.TOP, countTopMargin + statusBarHeight)
        val closeTopMargin = (binding.closeBtn.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        constraintSet.setMargin(R.id.closeBtn, ConstraintSet.TOP, closeTopMargin + statusBarHeight)
        constraintSet.applyTo(binding.photoContainer)
    }

    companion object {
        private const val PAGES = "pages"
        private const val NUMBER = "number"
        private const val SHOW_NUMBER = "showNumber"
        private const val CLOSEABLE = "closeable"
        private const val BACKGROUND_COLOR = "bgColor"

        /**
         * Only pages is required. The defaults open on the first page with no counter, the arrow
         * instead of the close button, and a black background. number is not checked against the
         * size of pages.
         */
        @JvmStatic
        fun startActivity(
            ctx: Context,
            pages: ArrayList<GalleryPhoto>,
            number: Int = 0,
            showNumber: Boolean = false,
            isCloseable: Boolean = false,
            backgroundColor: Int = Color.BLACK
        ) {
            val intent = Intent(ctx, PhotoScrollActivity::class.java)
            intent.putParcelableArrayListExtra(PAGES, pages)
            intent.putExtra(NUMBER, number)
            intent.putExtra(SHOW_NUMBER, showNumber)
            intent.putExtra(CLOSEABLE, isCloseable)
            intent.putExtra(BACKGROUND_COLOR, backgroundColor)
            ctx.startActivity(intent)
        }
    }
}
