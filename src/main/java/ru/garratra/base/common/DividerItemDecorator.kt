/*
 * Sets up a RecyclerView divider decoration that swaps in the app's own divider drawable.
 */
package ru.garratra.base.common

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import ru.garratra.base.R

/**
 * [DividerItemDecoration] drawn with the app's list divider.
 */
class DividerItemDecorator(context: Context, orientation: Int) : DividerItemDecoration(context, orientation) {
    /**
     * If the drawable lookup returns null, setDrawable is skipped and DividerItemDecoration keeps
     * its default divider.
     */
    init {
        ContextCompat.getDrawable(context, R.drawable.application___recyclerview_item_divider)?.let(::setDrawable)
    }
}
