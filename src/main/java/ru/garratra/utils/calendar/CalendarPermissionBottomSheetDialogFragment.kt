package ru.garratra.utils.calendar

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.garratra.R
import ru.garratra.utils.Utils

/**
 * Explains why the app asks for the calendar; "grant" hands over to [successCallback], which
 * starts the system permission request. Closing the sheet asks nothing.
 */
class CalendarPermissionBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private var successCallback: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = Utils.dp2px(resources, 16f).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                setText(R.string.calendar_permission_description)
                textSize = 16f
                gravity = Gravity.CENTER_HORIZONTAL
            })
            addView(Button(context).apply {
                setText(R.string.profile_grant_permissions)
                setOnClickListener {
                    val callback = successCallback
                    if (callback != null) callback() else dismiss()
                }
            })
        }
    }

    companion object {
        fun newInstance(successCallback: () -> Unit) =
            CalendarPermissionBottomSheetDialogFragment().apply {
                this.successCallback = successCallback
            }
    }
}
