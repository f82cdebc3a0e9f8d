/*
 * Presents three period options in a bottom sheet. onCreateView inflates the binding that
 * onViewCreated then reads, so onViewCreated depends on that order. For each option, the label's
 * first letter is title-cased, and a click passes the matching ProfileData.Statistic to the
 * activity before closing the sheet.
 */
package ru.garratra.profile.ui.ride_history.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.MainProfileRideHistoryDialogBinding
import ru.garratra.profile.data.model.ProfileData
import ru.garratra.profile.ui.ride_history.SettingsHistory
import ru.garratra.ui.BaseBottomSheetDialogFragment
import java.util.Locale

/**
 * Bottom sheet offering daily, weekly and monthly ride history; the choice goes to
 * settingsHistory, the hosting activity.
 */
class RideHistorySettingsDialog : BaseBottomSheetDialogFragment() {

    /**
     * Resolved on every access, so it throws if the fragment is detached or if the activity does
     * not implement SettingsHistory.
     */
    private val settingsHistory: SettingsHistory get() = requireActivity() as SettingsHistory

    private var binding by onDestroyNullable<MainProfileRideHistoryDialogBinding>()

    init {
        setStyle(STYLE_NORMAL, 2132082743)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment machinery adds the returned root to the
        // container itself.
        binding = MainProfileRideHistoryDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the first character is title-cased, using Locale.ROOT, so "day" becomes "Day"; an
        // empty label stays empty.
        binding.profileRideActivityInfoDay.text = binding.profileRideActivityInfoDay.text.toString().replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
        }
        binding.profileRideActivityInfoDay.setOnClickListener {
            // The period is delivered before dismiss(), while the fragment is still attached and
            // requireActivity can succeed.
            settingsHistory.getHistory(ProfileData.Statistic.daily)
            dismiss()
        }

        binding.profileRideActivityInfoMonthly.text = binding.profileRideActivityInfoMonthly.text.toString().replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
        }
        binding.profileRideActivityInfoMonthly.setOnClickListener {
            settingsHistory.getHistory(ProfileData.Statistic.monthly)
            dismiss()
        }

        binding.profileRideActivityInfoWeekly.text = binding.profileRideActivityInfoWeekly.text.toString().replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
        }
        binding.profileRideActivityInfoWeekly.setOnClickListener {
            settingsHistory.getHistory(ProfileData.Statistic.weekly)
            dismiss()
        }
    }
}
