/*
 * A bottom sheet that describes one of two loyalty programmes, chosen by the isMt flag: the title,
 * description, logo and background colour all switch on it. The flag must be set on the instance
 * before its view is built. It is kept across recreation through the saved instance state under
 * the key is_mt. The close icon dismisses the sheet.
 */
package ru.garratra.profile.ui.information

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.garratra.R

class AboutLoyaltyFragment : BottomSheetDialogFragment() {

    /**
     * Defaults to true. create() never sets it, so a caller that wants the other programme must
     * assign false on the returned fragment before it is shown.
     */
    var isMt: Boolean = true
    var root: View? = null

    override fun getTheme(): Int {
        return R.style.Application_BottomSheetNavigation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the bundle is null and the current value stays. After recreation the
        // saved value wins, with the current value as fallback if the key is absent.
        savedInstanceState?.let { isMt = it.getBoolean("is_mt", isMt) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("is_mt", isMt)
    }

    /**
     * Builds a fresh fragment with an empty argument bundle instead of configuring this instance,
     * which it leaves unchanged.
     */
    fun create(): AboutLoyaltyFragment {
        val args = Bundle()
        val fragment =
            AboutLoyaltyFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        root = inflater.inflate(R.layout.banner_item, container)
        return root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root?.findViewById<ImageView>(R.id.close_icon)?.setOnClickListener {
            dismiss()
        }
        root?.findViewById<TextView>(R.id.title)?.text =
            getString(
                if (isMt)
                    ru.garratra.base.R.string.garratra_points
                else
                    ru.garratra.base.R.string.active_citizen
            )

        root?.findViewById<TextView>(R.id.description)?.text =
            getString(
                if (isMt)
                    ru.garratra.base.R.string.garratra_points_desc
                else
                    ru.garratra.base.R.string.active_citizen_desc
            )
        root?.findViewById<ImageView>(R.id.logo)?.setImageResource(
            if (isMt)
                R.drawable.garratra_point_logo
            else
                R.drawable.active_citizen_logo
        )
        root?.findViewById<ImageView>(R.id.main_container)?.setBackgroundColor(Color.parseColor(if (isMt) "#D81819" else "#33786D"))
        root?.findViewById<ImageView>(R.id.about_loyalty_btn)?.setOnClickListener { }
    }
}
