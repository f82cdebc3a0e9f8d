/*
 * Row view that inflates its layout into itself and, when XML attributes are supplied, replaces
 * the layout's default start icon and title with values from them.
 */
package ru.garratra.ui.common_custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import ru.garratra.R
import ru.garratra.databinding.ViewProfileButtonBinding

class ProfileButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = ViewProfileButtonBinding.inflate(LayoutInflater.from(context), this, true)
    init {
        attrs?.let { attributeSet ->
            with(context.obtainStyledAttributes(attributeSet, R.styleable.ProfileButtonView, 0, 0)) {
                // Index 0 holds a drawable reference; 0 means unset, so the icon from the layout
                // stays.
                val idDrawable = getResourceId(0, 0)
                if (idDrawable != 0) binding.icStart.setImageResource(idDrawable)
                // A missing or empty string keeps the layout's own title.
                getString(1)?.let {
                    if (it.isNotEmpty()) binding.tvTitle.text = it
                }
                recycle()
            }
        }
    }

}
