/*
 * Narrows a list item's root container to the display width minus an offset and spaces its child
 * container with a side margin.
 */
package ru.garratra.card.view.common

import android.app.Activity
import android.view.ViewGroup
import ru.garratra.utils.DisplayUtils
import ru.garratra.utils.Utils

object CommonCardHelper {

    fun setShortSizeRVItems(rootContainer: ViewGroup, childContainer: ViewGroup, currentIndex: Int, offset: Float = 24F){
        val rootParams = rootContainer.layoutParams as ViewGroup.MarginLayoutParams
        // Throws ClassCastException unless the context is an Activity.
        rootParams.width = DisplayUtils.getDisplayWidthPixels(rootContainer.context as Activity) - Utils.dp2px(rootContainer.context.resources,offset).toInt()
        rootContainer.layoutParams = rootParams

        val lp = childContainer.layoutParams as ViewGroup.MarginLayoutParams
        val marginRight = Utils.dp2px(rootContainer.context.resources, 8F).toInt()
        // The first item gets the margin at its end; every later item gets it at its start.
        if(currentIndex != 0) lp.marginStart = marginRight else lp.marginEnd = marginRight
        childContainer.layoutParams = lp
    }

}
