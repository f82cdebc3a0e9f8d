/*
 * Shows a two-column hour and minute picker built from a layout, keeping the chosen hours and
 * minutes in fields that mirror the two MGPNumberPicker columns. Each column's change listener
 * updates its own field and passes both current values to valueChangeListener with the flag false.
 * setLayoutValue lets callers preset values and upper limits, and getTimeInSeconds turns the
 * stored fields into a second count. MGPNumberPicker restyles any EditText child as it is
 * attached.
 */
package ru.garratra.custom

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import ru.garratra.R

class MGPTimePicker : LinearLayout {

    private var hours = 0
    private var minutes = 0

    /**
     * Receives hours and minutes after each user change in either column; when null, changes only
     * update the fields.
     */
    var valueChangeListener: OnValueChangeListener? = null


    interface OnValueChangeListener {
        fun onNewValues(hours: Int, minutes: Int, fromSetValueFlag: Boolean)
    }

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context, attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : this(context, attrs, defStyleAttr, 0)

    /**
     * Every shorter constructor delegates here, so the layout is inflated and the pickers
     * configured once per instance.
     */
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initLayout()
    }

    private fun initLayout() {
        inflate(context, R.layout.compound_view_electric_station_time_picker, this)
        val numPickerHours = findViewById<MGPNumberPicker>(R.id.numberPickerHours)

        numPickerHours.minValue = 0
        numPickerHours.maxValue = 23
        // Pads single digits with a leading zero, so 7 is shown as 07.
        numPickerHours.setFormatter { i -> String.format("%02d", i) }
        numPickerHours.setOnValueChangedListener { _, _, newValue ->
            this.hours = newValue
            valueChangeListener?.onNewValues(newValue, this.minutes, false)
        }

        val numPickerMinutes = findViewById<MGPNumberPicker>(R.id.numberPickerMinutes)
        numPickerMinutes.minValue = 0
        numPickerMinutes.maxValue = 59
        numPickerMinutes.setFormatter { i -> String.format("%02d", i) }
        numPickerMinutes.setOnValueChangedListener { _, _, newValue ->
            this.minutes = newValue
            valueChangeListener?.onNewValues(this.hours, newValue, false)
        }
    }

    /**
     * NumberPicker adds its text input as a child while building itself, so overriding addView is
     * where the font, 17sp text size and black color get applied to it.
     */
    class MGPNumberPicker constructor(context: Context, attrs: AttributeSet) : NumberPicker(
        context,
        attrs
    ) {

        private var type: Typeface? = null

        override fun addView(child: View) {
            super.addView(child)
            updateView(child)
        }

        override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
            super.addView(child, index, params)
            type = ResourcesCompat.getFont(context, 2131296277)
            updateView(child)
        }

        override fun addView(child: View, params: ViewGroup.LayoutParams) {
            super.addView(child, params)
            type = ResourcesCompat.getFont(context, 2131296277)
            updateView(child)
        }

        private fun updateView(child: View) {
            if (child is EditText) {
                child.typeface = type
                child.textSize = 17F
                child.setTextColor(ContextCompat.getColor(context, R.color.black))
            }
        }

    }

    /**
     * Computed from the fields, not read from the pickers; for example 1 hour 30 minutes gives
     * 3600 + 1800 = 5400.
     */
    fun getTimeInSeconds(): Int = hours * 60 * 60 + minutes * 60

    /**
     * Writes the fields directly and does not call valueChangeListener, so listeners hear only
     * user changes; the max values replace the 23 and 59 set in initLayout.
     */
    fun setLayoutValue(hours: Int, minutes: Int, hoursMax: Int, minutesMax: Int) {
        val numPickerHours = findViewById<MGPNumberPicker>(R.id.numberPickerHours)
        numPickerHours.value = hours
        this.hours = hours
        numPickerHours.maxValue = hoursMax

        val numPickerMinutes = findViewById<MGPNumberPicker>(R.id.numberPickerMinutes)
        numPickerMinutes.value = minutes
        this.minutes = minutes
        numPickerMinutes.maxValue = minutesMax
    }
}
