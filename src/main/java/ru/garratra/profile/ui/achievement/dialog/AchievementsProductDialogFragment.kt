/*
 * Shows one achievement from the list in a bottom sheet, with its title, progress text, a progress
 * bar, a description and the points of its level. It only displays data: it sets no click
 * listeners and calls no view model.
 */
package ru.garratra.profile.ui.achievement.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.MainProfileAchievementFragmentDialogBinding
import ru.garratra.profile.data.model.AchievementsData
import ru.garratra.ui.BaseBottomSheetDialogFragment

class AchievementsProductDialogFragment : BaseBottomSheetDialogFragment() {

    companion object {
        private const val ITEM_KEY = "item"

        fun newInstance(item: AchievementsData.AchievementListItems) =
            AchievementsProductDialogFragment().apply { arguments = bundleOf(ITEM_KEY to Gson().toJson(item)) }
    }

    // Read back from the arguments, so a sheet the system rebuilds keeps its achievement.
    private val _item: AchievementsData.AchievementListItems by lazy {
        Gson().fromJson(requireArguments().getString(ITEM_KEY), AchievementsData.AchievementListItems::class.java)
    }

    init {
        setStyle(DialogFragment.STYLE_NORMAL, 2132082743)
    }

    private var binding: MainProfileAchievementFragmentDialogBinding by onDestroyNullable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        binding = MainProfileAchievementFragmentDialogBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        with(binding) {

            mainProfileAchievementFragmentTitle.text = _item.name

            mainProfileAchievementFragmentProgressDescription.text = _item.progressText

            mainProfileAchievementFragmentProgress.max = 100
            // Scales progress to the bar's 0 to 100 range, treating progress as a fraction of one.
            // For example, 0.456 becomes 45.6 and toInt truncates it to 45. A ProgressBar clamps
            // any value above its max, so it shows as full.
            mainProfileAchievementFragmentProgress.progress = (_item.progress * 100).toInt()

            // ifBlank falls back to the achievement's own description when the level's description
            // is empty or only whitespace.
            mainProfileAchievementFragmentDescription.text = _item.level.description.ifBlank {
                _item.description
            }

            // Shows the level's points with a plus sign, for example "+20".
            mainProfileAchievementFragmentPoint.text = "+" + _item.level.points
        }
    }
}
