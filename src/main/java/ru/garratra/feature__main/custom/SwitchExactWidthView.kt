/*
 * Shows a SwitchCompat whose track width is forced to a fixed pixel size, taken from the XML
 * attribute switchWidth or else 55dp. Each constructor first sets the 55dp default and then calls
 * init, which reads the attribute and needs that default as its fallback. On every measure pass,
 * onMeasure runs the normal SwitchCompat measuring and then writes the stored width into
 * SwitchCompat's private mSwitchWidth field by reflection.
 */
package ru.garratra.feature__main.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.feature__main.R

/**
 * Кастомный SwitchView с универсальной шириной,
 * заданной в dp через XML параметр {@param switchWidth}.
 */
internal class SwitchExactWidthView : SwitchCompat {

    /**
     * Pixel width written into SwitchCompat on each measure; it stays 0 only until init runs.
     */
    private var switchExactWidth: Int = 0
    private val defaultSwitchWidth: Int

    constructor(context: Context) : super(context) {
        defaultSwitchWidth = context.dpToPx(55f)
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        defaultSwitchWidth = context.dpToPx(55f)
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        defaultSwitchWidth = context.dpToPx(55f)
        init(attrs)
    }

    fun init(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.SwitchExactWidthView, 0, 0)
        // The attribute is converted from its XML unit to whole pixels; if it is absent, the 55dp
        // default is used.
        switchExactWidth = array.getDimensionPixelSize(R.styleable.SwitchExactWidthView_switchWidth, defaultSwitchWidth)
        // The TypedArray must be recycled only after every value has been read from it.
        array.recycle()
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The field is written after super returns, so the size measured in this pass uses
        // whatever mSwitchWidth held before.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // SwitchCompat has no public setter for the exact track width, so the private field is set directly
        try {
            val switchWidthField = SwitchCompat::class.java.getDeclaredField("mSwitchWidth")
            switchWidthField.isAccessible = true
            switchWidthField.setInt(this, switchExactWidth)

        } catch (e: NoSuchFieldException) {
            // Reflection failures are only logged, and the switch keeps SwitchCompat's own width.
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

    }
}
