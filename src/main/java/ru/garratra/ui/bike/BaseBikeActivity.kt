/*
 * Base class for bike screens that sets up the shared toolbar: it sets the title text and the back
 * icon, and makes the back arrow act like the system back button.
 */
package ru.garratra.ui.bike

import android.text.SpannedString
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.garratra.BaseActivity
import ru.garratra.R

open class BaseBikeActivity: BaseActivity() {
    fun setBikeToolbar(
        stringInt: Int? = null,
        leftButton: Int = R.drawable.ic_back_arrow_gray,
        string: String? = null,
        spannableString: SpannedString? = null
    ){
        val title = findViewById<TextView>(R.id.toolbarTitle)
        val back = findViewById<ImageView>(R.id.toolbarBackArrow)
        // The title source is chosen in this order: spannableString, then string, then the
        // stringInt resource. If all three are null, the title keeps its layout text.
        spannableString?.run {
            title?.text = this
        } ?: string?.let {
            title?.text = string
        } ?: run {
            stringInt?.let { title?.setText(it) }
        }
        // Both calls are safe calls, so a layout without these toolbar views is left unchanged.
        back?.setImageDrawable(ContextCompat.getDrawable(this, leftButton))
        back?.setOnClickListener { onBackPressed() }
    }
}
