package ru.garratra.utils.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.garratra.databinding.FragmentCalendarPermissionBottomSheetDialogBinding

/**
 * Explains why the calendar permission is asked for before the system asks. "Success" hands over
 * to the caller, which then requests the permission; "dismiss" only closes the sheet.
 */
class CalendarPermissionBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Kept in memory only: a sheet restored after process death has no caller to hand over to and
     * just closes on success.
     */
    private var _successCallback: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentCalendarPermissionBottomSheetDialogBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentCalendarPermissionBottomSheetDialogBinding.bind(view)
        binding.calendarPermissionSuccess.setOnClickListener {
            _successCallback?.invoke() ?: dismiss()
        }
        binding.calendarPermissionDismiss.setOnClickListener { dismiss() }
    }

    companion object {
        fun newInstance(successCallback: () -> Unit): CalendarPermissionBottomSheetDialogFragment =
            CalendarPermissionBottomSheetDialogFragment().apply { _successCallback = successCallback }
    }
}
