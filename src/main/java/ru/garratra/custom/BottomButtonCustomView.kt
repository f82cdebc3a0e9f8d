/*
 * A frame layout that inflates a panel holding both an image button and a text button, and
 * configures one of them from a ButtonSettings. setupButton picks the image button when the
 * settings carry no text and the text button otherwise. Both paths then go through
 * setupCommonViewStyle, which makes the chosen view visible and sets its background drawable. It
 * also wires a click that posts the settings' event on the default EventBus.
 */
package ru.garratra.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import org.greenrobot.eventbus.EventBus
import ru.garratra.R
import ru.garratra.card.view.ButtonSettings
import ru.garratra.utils.CommonUtils

class BottomButtonCustomView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(
    context,
    attrs
) {
    /**
     * Inflated with this as root, so the layout's children attach directly to this view and both
     * buttons are found by id from here.
     */
    private val bottomButtonCustomContainer: View = inflate(
        context,
        R.layout.view_behavior_bottom_panel_button,
        this
    )

    fun setupButton(buttonSettings: ButtonSettings) {
        if (buttonSettings.text == null) {
            setupImageButton(buttonSettings)
        } else {
            setupTextButton(buttonSettings)
        }
    }

    private fun setupImageButton(buttonSettings: ButtonSettings) {
        val button = bottomButtonCustomContainer.findViewById<ImageButton>(R.id.customImageBottomButton)
        setupCommonViewStyle(button, buttonSettings)
        buttonSettings.icon?.let {
            button.setImageResource(it)
        }
    }

    private fun setupTextButton(buttonSettings: ButtonSettings) {
        val button = bottomButtonCustomContainer.findViewById<Button>(R.id.customTextBottomButton)

        // Only the gray background gets the white text color state list and is explicitly enabled;
        // any other background keeps the layout's own text color and enabled state.
        if (buttonSettings.background == R.drawable.btn_nav_gray) {
            button.setTextColor(
                ResourcesCompat.getColorStateList(
                    context.resources,
                    R.drawable.text_color_white_bottom_button,
                    null
                )
            )
            button.isEnabled = true
        }
        setupCommonViewStyle(button, buttonSettings)
        buttonSettings.text?.let {
            button.text = context.getText(it)
            // Text is always non-null on this path, so the icon is drawn whenever the settings
            // provide one, at the start side with its intrinsic bounds.
            buttonSettings.icon?.let { icon ->
                button.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        context,
                        icon
                    ),
                    null,
                    null,
                    null
                )
            }
        }
    }

    private fun setupCommonViewStyle(view: View,
                                     buttonSettings: ButtonSettings) {
        view.visibility = View.VISIBLE
        view.background = ContextCompat.getDrawable(
            context,
            buttonSettings.background
        )
        view.setOnClickListener {
            // The view is passed to CommonUtils.tempDisabledView before the event is posted, so
            // this step runs first on every press that has the flag set.
            if (buttonSettings.tempDisableOnPress) {
                CommonUtils.tempDisabledView(view)
            }
            EventBus.getDefault().post(buttonSettings.event)
        }
    }
}
