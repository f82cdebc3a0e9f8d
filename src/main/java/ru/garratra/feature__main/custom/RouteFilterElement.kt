/*
 * Builds one filter row from an inflated layout: an optional icon, a name, a switch, and an
 * optional count with a divider. The constructor finds the child views first, then reads the
 * styled attributes. It sets the switch's initial state, fills the row through setUI, adjusts the
 * icon margins and recycles the attributes last. After that, callers work through isChecked, text,
 * countChangeElements and the listener setter. isSwitcherEnable stays fixed and decides whether
 * the switch can ever be turned on.
 */
package ru.garratra.feature__main.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ru.garratra.core__android.pxToDp
import ru.garratra.feature__main.R
import timber.log.Timber

class RouteFilterElement @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val tag = javaClass.simpleName

    private var countChangeElementsTv: TextView? = null
    private var routerFilterIcon: ImageView? = null
    var name: TextView? = null
    private var settingsSwitch: SwitchCompat? = null
    /**
     * Read once from the switcherEnable attribute, default true. It sets the initial checked state
     * and stops later attempts to check the switch.
     */
    private var isSwitcherEnable: Boolean = true

    init {
        inflate(context, R.layout.view_custom__filter_element, this)
        countChangeElementsTv = findViewById(R.id.count_change_elements)
        routerFilterIcon = findViewById(R.id.routerFilterIcon)
        name = findViewById(R.id.name)
        settingsSwitch = findViewById(R.id.settingsSwitch)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RouteFilterElement, 0, 0)
        // Both ids default to 0, which setUI treats as no icon. The name must be a real string
        // resource, because getString fails on 0.
        val resName = typedArray.getResourceId(R.styleable.RouteFilterElement_name, 0)
        val resIcon = typedArray.getResourceId(R.styleable.RouteFilterElement_icon, 0)
        val iconMarginStart =
            typedArray.getDimensionPixelSize(R.styleable.RouteFilterElement_iconMarginStart, 0)
        val iconMarginEnd =
            typedArray.getDimensionPixelSize(R.styleable.RouteFilterElement_iconMarginEnd, 0)
        val visibleCountChangeElements = typedArray.getBoolean(
            R.styleable.RouteFilterElement_visibleCountChangeElements,
            false,
        )
        isSwitcherEnable = typedArray.getBoolean(
            R.styleable.RouteFilterElement_switcherEnable,
            true,
        )

        settingsSwitch?.isChecked = isSwitcherEnable
        Timber.d("$tag $iconMarginStart")
        setUI(resIcon, resName, visibleCountChangeElements)
        // Margins are applied only when both are non-zero; a single margin set alone is ignored.
        if (iconMarginStart != 0 && iconMarginEnd != 0) {
            changeIconPadding(iconMarginStart, iconMarginEnd)
        }
        typedArray.recycle()
    }

    private fun isChanged(): Boolean {
        return isChecked
    }

    fun setUI(icon: Int, text: Int, isVisibleCountChangeElements: Boolean) {
        // This branch only ever hides the icon. A later call with a non-zero icon sets the image
        // but leaves an already hidden icon hidden.
        if (icon != 0) {
            routerFilterIcon?.setImageResource(icon)
        } else {
            routerFilterIcon?.visibility = View.GONE
        }
        name?.text = context.getString(text)
        isVisibleCountChangeElements(isVisibleCountChangeElements)
    }

    /**
     * The container and the divider always share one visibility.
     */
    fun isVisibleCountChangeElements(isVisibleCountChangeElements: Boolean) {
        findViewById<View>(R.id.container_count_change_elements).visibility =
            if (isVisibleCountChangeElements) View.VISIBLE else View.GONE
        findViewById<View>(R.id.divider).visibility =
            if (isVisibleCountChangeElements) View.VISIBLE else View.GONE
    }

    private fun changeIconPadding(iconMarginStart: Int, iconMarginEnd: Int) {
        // Clones the root's current constraints, overwrites the icon's start and end margins in
        // pixels, and applies them back. The log shows the start margin converted to dp.
        val set = ConstraintSet()
        val layoutConstraint = findViewById<ConstraintLayout>(R.id.routeFilterRootView)
        set.clone(layoutConstraint)
        Timber.d("$tag ${pxToDp(context, iconMarginStart)}")
        set.setMargin(R.id.routerFilterIcon, ConstraintSet.START, iconMarginStart)
        set.setMargin(R.id.routerFilterIcon, ConstraintSet.END, iconMarginEnd)
        set.applyTo(layoutConstraint)
    }

    var isChecked: Boolean
        get() = settingsSwitch?.isChecked ?: false
        set(value) {
            // With switcherEnable false, setting true leaves the switch unchecked, and false
            // always unchecks it. A change of state also reaches any listener set through
            // setOnCheckedChangeListener.
            settingsSwitch?.isChecked = isSwitcherEnable && value
        }

    // If the name view is missing this reads as the string "null".
    var text: String
        get() = name?.text.toString()
        set(text) {
            name?.text = text
        }

    // If the count view is missing this reads as the string "null".
    var countChangeElements: String
        get() = countChangeElementsTv?.text.toString()
        set(text) {
            countChangeElementsTv?.text = text
        }

    fun getIcon(): ImageView? {
        return routerFilterIcon
    }

    fun setIcon(icon: ImageView?) {
    }

    /**
     * Passing null removes the listener. Nothing happens if the switch view was not found.
     */
    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        settingsSwitch?.setOnCheckedChangeListener(listener)
    }
}
