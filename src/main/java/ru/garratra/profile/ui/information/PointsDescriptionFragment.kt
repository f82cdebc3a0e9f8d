/*
 * A bottom sheet that describes one of two loyalty programmes and, unlike the AboutLoyalty sheet,
 * also picks its dialog theme, logo padding and next-button icon from the isMt flag. The flag
 * travels in the arguments from create, is read back in onCreate, and is then used by getTheme and
 * onViewCreated. Resources come from two R classes, so each reference must name the right module.
 */
package ru.garratra.profile.ui.information

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.garratra.base.R
import ru.garratra.feature__main.utils.Utils

class PointsDescriptionFragment : BottomSheetDialogFragment() {

    var isMt: Boolean = true
    var root: View? = null

    /**
     * Reads isMt, so the green theme is chosen only once the flag is false. An instance made
     * without create and never assigned keeps the red theme.
     */
    override fun getTheme(): Int {
        return if (isMt)
            R.style.Application_BottomSheetNavigationRed
        else
            R.style.Application_BottomSheetNavigationGreen
    }

    fun BottomSheetDialogFragment.applyThemeToBottomSheet(@StyleRes themeResId: Int) {
        setStyle(DialogFragment.STYLE_NORMAL, themeResId)
    }

    /**
     * Copies isMt onto the new instance. The flag is also kept in the arguments, so it survives
     * recreation.
     */
    fun create(isMt: Boolean): PointsDescriptionFragment {
        val args = Bundle()
        args.putBoolean("isMt", isMt)
        val fragment = PointsDescriptionFragment()
        fragment.isMt = isMt
        fragment.arguments = args
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs ahead of super.onCreate. It falls back to the current field value when the key is
        // missing, so a directly assigned flag survives an empty bundle.
        arguments?.let { isMt = it.getBoolean("isMt", isMt) }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The bare R here is the base module's R from the imports. Layouts, ids and drawables need
        // the app's ru.garratra.R.
        root = inflater.inflate(ru.garratra.R.layout.points_description_fragment, container)
        return root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root?.findViewById<ImageView>(ru.garratra.R.id.close_icon)?.setOnClickListener {
            dismiss()
        }
        root?.findViewById<TextView>(ru.garratra.R.id.title)?.text =
            getString(
                if (isMt)
                    R.string.garratra_points
                else
                    R.string.active_citizen
            )

        root?.findViewById<TextView>(ru.garratra.R.id.description)?.text =
            getString(
                if (isMt)
                    R.string.garratra_points_desc
                else
                    R.string.active_citizen_desc
            )
        root?.findViewById<ImageView>(ru.garratra.R.id.logo)?.let { view ->
            view.setPadding(if (isMt) 0 else Utils.dp2px(view.resources, -16.0f).toInt(), 0, 0, 0)
            view.setImageResource(
                if (isMt)
                    ru.garratra.R.drawable.garratra_point_logo
                else
                    ru.garratra.R.drawable.active_citizen_logo
            )
        }

        // The next-button icon follows the same flag, using the red drawable for isMt and the
        // green one otherwise, in step with the theme from getTheme.
        root?.findViewById<ImageView>(ru.garratra.R.id.about_loyalty_btn)?.setImageResource(
            if (isMt)
                ru.garratra.R.drawable.action_button_next_red_24
            else
                ru.garratra.R.drawable.action_button_next_green_24
        )
        root?.findViewById<ImageView>(ru.garratra.R.id.about_loyalty_btn)?.setOnClickListener { }
    }
}
