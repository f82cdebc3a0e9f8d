/*
 * Stops vertical list scrolling whenever SimpleSwipeMenuLayout.isSwiping() returns true.
 */
package ru.garratra.custom

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class SSMLLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun canScrollVertically(): Boolean {
        return !SimpleSwipeMenuLayout.isSwiping()
    }

}
