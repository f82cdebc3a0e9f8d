/*
 * A TabLayout that reads a custom tab layout, text colors and font styles from MGPTabBar
 * attributes. After it is linked to a ViewPager, it replaces each tab with an inflated TextView
 * titled from the adapter. The first tab starts in the selected style. defaultListener then
 * restyles tabs as selection changes, and setSelectedListener can swap it for a caller's listener.
 * setupWithViewPager needs a non-null pager and adapter, and customTabVIew must name a layout
 * whose root is a TextView.
 */
package ru.garratra.custom

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import ru.garratra.R

class MGPTabBar(ctx: Context, attr: AttributeSet) : TabLayout(ctx, attr) {

    var customTabVIew = 0
    var selectedTextColor = 0
    var unSelectedTextColor = 0
    var selectedTextFont = Typeface.NORMAL
    var unSelectedTextFont = Typeface.NORMAL

    init {
        val typedArray = context.theme.obtainStyledAttributes(attr,
            R.styleable.MGPTabBar,
            0,
            0)
        try {
            // Raw indices 0 to 4 must match the attribute order in the MGPTabBar styleable; a
            // result of 0 means unset, and a zero color later skips setTextColor.
            customTabVIew = typedArray.getResourceId(0, 0)
            selectedTextColor = typedArray.getResourceId(1, 0)
            selectedTextFont =
                getFont(typedArray.getString(2))
            unSelectedTextColor = typedArray.getResourceId(3, 0)
            unSelectedTextFont =
                getFont(typedArray.getString(4))
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Maps the font attribute text to a Typeface style constant; null or unrecognised text such as
     * "light" gives NORMAL.
     */
    private fun getFont(font: String?): Int {
        if (font == null) {
            return Typeface.NORMAL
        }
        return when (font) {
            "bold" -> Typeface.BOLD
            "bold_italic" -> Typeface.BOLD_ITALIC
            "italic" -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
    }

    override fun setupWithViewPager(viewPager: ViewPager?) {
        super.setupWithViewPager(viewPager)
        val tabStrip = viewPager!!.adapter
        setCustomTabs(tabStrip!!)
        addOnTabSelectedListener(defaultListener)
    }

    private fun setCustomTabs(tabStrip: PagerAdapter) {
        val inflater = LayoutInflater.from(context)
        val count = tabCount
        // tabCount is read after super.setupWithViewPager has created one tab per adapter page, so
        // j indexes the matching page title.
        for (j in 0 until count) {
            val tabView = inflater.inflate(
                customTabVIew, this,
                false
            ) as TextView
            tabView.text = tabStrip.getPageTitle(j)
            // Only tab 0 gets the selected style up front; the other tabs keep the layout's own
            // color and font until a selection event restyles them.
            if (j == 0) {
                if (selectedTextColor != 0) {
                    tabView.setTextColor(ContextCompat.getColor(context, selectedTextColor))
                }
                tabView.setTypeface(tabView.typeface, selectedTextFont)
            }
            getTabAt(j)?.customView = tabView
        }
    }

    val defaultListener: OnTabSelectedListener = object : OnTabSelectedListener {
        override fun onTabSelected(tab: Tab) {
            val selectedView = tab.customView as TextView?
            if (selectedTextColor != 0 && selectedView != null) {
                selectedView.setTextColor(ContextCompat.getColor(context, selectedTextColor))
            }
            // A null family makes TextView use the default typeface in the given style, so any
            // font family set in the tab layout is dropped here.
            selectedView?.setTypeface(null, selectedTextFont)
        }

        override fun onTabUnselected(tab: Tab) {
            val unSelectedView = tab.customView as TextView?
            if (unSelectedTextColor != 0 && unSelectedView != null) {
                unSelectedView.setTextColor(ContextCompat.getColor(context, unSelectedTextColor))
            }
            unSelectedView?.setTypeface(null, unSelectedTextFont)
        }

        override fun onTabReselected(tab: Tab) {
            val selectedView = tab.customView as TextView?
            if (selectedTextColor != 0 && selectedView != null) {
                selectedView.setTextColor(ContextCompat.getColor(context, selectedTextColor))
            }
            selectedView?.setTypeface(null, selectedTextFont)
        }
    }

    /**
     * Only defaultListener is removed, so the caller's listener fully replaces the built-in
     * restyling and must handle colors and fonts itself.
     */
    fun setSelectedListener(listener: OnTabSelectedListener) {
        removeOnTabSelectedListener(defaultListener)
        addOnTabSelectedListener(listener)
    }
}
