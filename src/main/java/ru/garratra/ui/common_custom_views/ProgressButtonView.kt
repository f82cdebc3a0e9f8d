/*
 * Button wrapper that inflates a button plus a progress bar, styles both from XML attributes, and
 * lets callers swap the label for a spinner. The label is stored during init so changeProgress can
 * restore it after clearing the text.
 */
package ru.garratra.ui.common_custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import ru.garratra.R
import ru.garratra.databinding.ViewCustomProgressButtonBinding

class ProgressButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    val binding: ViewCustomProgressButtonBinding =
        ViewCustomProgressButtonBinding.inflate(LayoutInflater.from(context), this, true)

    private var progressButtonString: String

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressButtonView, 0, 0)

        // Attribute indices within R.styleable.ProgressButtonView
        val stringResId = typedArray.getResourceId(3, 0)

        val idColorBackground = typedArray.getResourceId(0, 0)

        val colorTextButton = typedArray.getColorStateList(4)

        val cslBackButton = typedArray.getColorStateList(1)

        val paddingButton = typedArray.getDimensionPixelSize(2, 0)

        // The text attribute is required: without it, id 0 reaches getString, which throws
        // Resources.NotFoundException.
        progressButtonString = context.getString(stringResId)

        binding.progressButton.text = progressButtonString
        colorTextButton?.let { binding.progressButton.setTextColor(it) }
        binding.progressButton.setBackgroundResource(idColorBackground)
        binding.progressButton.setPadding(paddingButton, 0, paddingButton, 0)

        binding.progressBarButton.indeterminateTintList = cslBackButton

        typedArray.recycle()
    }

    /**
     * Clicks go to the inner button, since it covers this layout.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.progressButton.setOnClickListener(listener)
    }

    fun changeProgress(isProgress: Boolean) {
        // While in progress the label is cleared and taps are blocked; false restores the saved
        // label and re-enables the button.
        binding.progressButton.text = if (isProgress) null else progressButtonString
        binding.progressButton.isEnabled = !isProgress
        binding.progressButton.isClickable = !isProgress
        binding.progressBarButton.visibility = if (isProgress) View.VISIBLE else View.GONE
    }

    /**
     * Only the inner button changes; this layout's own enabled flag is never updated.
     */
    override fun setEnabled(isEnabled: Boolean) {
        binding.progressButton.isEnabled = isEnabled
    }

    /**
     * Unlike setEnabled, this also toggles clickability.
     */
    fun isEnabled(isEnabled: Boolean) {
        binding.progressButton.isEnabled = isEnabled
        binding.progressButton.isClickable = isEnabled
    }
}
