/*
 * Wraps an inflated row of icon, text and switch, filled from the RouteFilterElement styleable
 * attributes at construction. The checked state and its listener pass straight through to the
 * inner switch, and optional icon margins are applied by rewriting the constraint set of the root
 * view.
 */
package ru.garratra.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ru.garratra.R
import ru.garratra.databinding.ViewCustomRouteFilterElementBinding
import ru.garratra.utils.Utils
import timber.log.Timber

class RouteFilterElement: ConstraintLayout {

    val binding: ViewCustomRouteFilterElementBinding
    private val tag = this.javaClass.simpleName

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        binding = ViewCustomRouteFilterElementBinding.inflate(LayoutInflater.from(context), this, true)

        // Index 3 holds the text resource, 0 the icon, 2 the start margin and 1 the end margin;
        // missing values read as 0.
        val attrs = context.obtainStyledAttributes(attributeSet, R.styleable.RouteFilterElement, 0, 0)
        val name = attrs.getResourceId(3, 0)
        val icon = attrs.getResourceId(0, 0)
        val iconMarginStart = attrs.getDimensionPixelSize(2, 0)
        val iconMarginEnd = attrs.getDimensionPixelSize(1, 0)
        Timber.d("$tag $iconMarginStart")
        setUI(icon, name)

        // Margins are changed only when both are non-zero, so setting just one of them in XML
        // keeps the layout's own margins.
        if(iconMarginStart != 0 && iconMarginEnd != 0 ) {
            changeIconPadding(iconMarginStart, iconMarginEnd)
        }

        attrs.recycle()
    }

    private fun setUI(iconId:Int, textId: Int){
        binding.routerFilterIcon.setImageResource(iconId)
        binding.name.text = context.getString(textId)
    }

    private fun changeIconPadding(iconMarginStart: Int, iconMarginEnd:Int){
        // Clones the current constraints of the root, changes only the icon's start and end
        // margins, and applies them back, leaving other constraints as inflated.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.routeFilterRootView)
        Timber.d("$tag ${Utils.px2dp(iconMarginStart)}")
        constraintSet.setMargin(R.id.routerFilterIcon, ConstraintSet.START, iconMarginStart)
        constraintSet.setMargin(R.id.routerFilterIcon, ConstraintSet.END, iconMarginEnd)
        constraintSet.applyTo(binding.routeFilterRootView)

    }

    fun isChecked(): Boolean = binding.settingsSwitch.isChecked

    fun setChecked(value: Boolean) {
        binding.settingsSwitch.isChecked = value
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        binding.settingsSwitch.setOnCheckedChangeListener(listener)
    }

}
