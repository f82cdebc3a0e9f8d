/*
 * Shows a bottom sheet with two buttons: one just closes it, the other opens the feedback screen
 * and then closes the sheet. The binding is held through the onDestroyNullable delegate and is
 * read only from view callbacks.
 */
package ru.garratra.profile.ui.main_profile.dialogs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.MainProfileAchievementBlockFragmentDialogBinding
import ru.garratra.ui.BaseBottomSheetDialogFragment
import ru.garratra.ui.feedback.FeedbackActivity

class AchievementsBlockDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Set in onCreateView, which the framework runs before onViewCreated, so the !! reads there
     * find it set.
     */
    private var binding: MainProfileAchievementBlockFragmentDialogBinding? by onDestroyNullable()

    init {
        // Runs in the constructor because setStyle only takes effect before the dialog is created.
        setStyle(STYLE_NORMAL, 2132082743)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MainProfileAchievementBlockFragmentDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.mainProfileAchievementFragmentClose.setOnClickListener { dismiss() }

        binding!!.mainProfileAchievementFragmentFinish.setOnClickListener {
            // The feedback screen starts while the fragment is still attached, and only then is
            // the sheet dismissed.
            startActivity(Intent(context, FeedbackActivity::class.java))
            dismiss()
        }
    }
}
