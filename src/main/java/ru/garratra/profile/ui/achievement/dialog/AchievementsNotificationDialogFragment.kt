package ru.garratra.profile.ui.achievement.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ru.garratra.core__android.images
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.MainProfileAchievementNotificationFragmentDialogBinding
import ru.garratra.profile.data.model.AchievementsData
import ru.garratra.profile.ui.main_profile.MainProfileViewModel
import ru.garratra.ui.BaseBottomSheetDialogFragment

/**
 * Shows one achievement notification and marks it as seen as soon as the view is built.
 */
class AchievementsNotificationDialogFragment(
    private val _item: AchievementsData.AchievementNotificationItems,
    private val _viewModel: MainProfileViewModel
) : BaseBottomSheetDialogFragment() {

    init {
        setStyle(DialogFragment.STYLE_NORMAL, 2132082743)
    }

    private var binding: MainProfileAchievementNotificationFragmentDialogBinding by onDestroyNullable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        binding =
            MainProfileAchievementNotificationFragmentDialogBinding.inflate(
                inflater,
                container,
                false
            )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        with(binding) {

            mainProfileAchievementFragmentName.text = _item.name

            mainProfileAchievementFragmentProgressDescription.text = _item.progressText

            this@AchievementsNotificationDialogFragment.images.load(_item.icon)
                .into(mainProfileAchievementFragmentImage)

            // points is shown with a leading plus, as in AchievementsProductDialogFragment. For
            // example, 15 becomes "+15".
            mainProfileAchievementFragmentPoint.text = "+" + _item.points

            mainProfileAchievementFragmentFinish.setOnClickListener { dismiss() }
        }

        // A one-element list because the mark request takes a list of ids. This runs on every
        // onViewCreated, so a recreated view sends the mark again.
        _viewModel.markAchievementsNotification(
            AchievementsData.AchievementNotificationMark(
                listOf(_item.id)
            )
        )
    }
}
