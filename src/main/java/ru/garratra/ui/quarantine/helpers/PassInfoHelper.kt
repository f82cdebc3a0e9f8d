/*
 * Builds a list of title and value rows inside a given LinearLayout, adding one row per addView
 * call, and clears them with removeAllChild before a rebuild.
 */
package ru.garratra.ui.quarantine.helpers

import android.content.Context
import android.widget.LinearLayout

import ru.garratra.core__android.BindingUtils
import ru.garratra.databinding.ViewPassInfoItemBinding

class PassInfoHelper(private val ctx: Context, private val mainLinearLayout: LinearLayout) {

    fun addView(titleId: Int, info: String?, isVertical: Boolean = false) {
        // A null value adds no row, so optional fields can be passed without checks.
        info ?: return
        BindingUtils.createBinding<ViewPassInfoItemBinding>(ctx, ViewPassInfoItemBinding::inflate).let { binding ->
            binding.passItemTitle.text = ctx.getString(titleId)
            binding.passItemInfo.text = info
            binding.passItemLine.orientation = if (isVertical) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
            mainLinearLayout.addView(binding.root)
        }
    }

    fun removeAllChild(){
        mainLinearLayout.removeAllViews()
    }
}
