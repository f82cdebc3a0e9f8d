// Stand-in for com.afollestad:recyclical's view holder selection helper (not served by any reachable
// registry): inside an onBind block, whether the row being bound is selected in its selectable data source.
package com.afollestad.recyclical.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.BoundPositions

fun RecyclerView.ViewHolder.isSelected(): Boolean = BoundPositions.isSelected(this)
