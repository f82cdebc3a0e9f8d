/*
 * Bottom sheet that only shows the achievements explanation. onCreateView inflates the binding and
 * onViewCreated wires both buttons to dismiss, so the binding exists before any listener is set.
 */
package ru.garratra.profile.ui.achievement.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.MainProfileAchievementFragmentInfoDialogBinding
import ru.garratra.ui.BaseBottomSheetDialogFragment

/**
 * Sheet that explains the achievements programme. Both the close icon and the finish button only
 * close it.
 */
class AchievementsInfoDialogFragment : BaseBottomSheetDialogFragment() {

    init {
        // setStyle has to run before the dialog is created, which is why it is called from init
        // and not from a later callback.
        setStyle(DialogFragment.STYLE_NORMAL, 2132082743)
    }

    private var binding: MainProfileAchievementFragmentInfoDialogBinding by onDestroyNullable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        binding =
            MainProfileAchievementFragmentInfoDialogBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        binding.achievementFragmentInfoClose.setOnClickListener { dismiss() }
        binding.achievementFragmentInfoFinish.setOnClickListener { dismiss() }
    }
}
