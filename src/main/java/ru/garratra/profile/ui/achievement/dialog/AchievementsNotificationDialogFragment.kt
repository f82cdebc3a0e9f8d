/*
 * Shows a bottom sheet for an earned achievement notification, with its name, progress text, icon
 * and the points it adds. Once the view is filled, it passes the item's id to
 * MainProfileViewModel.markAchievementsNotification. The item travels as JSON in the arguments,
 * and the view model is the host activity's own instance, so this sheet shares that state with the
 * main profile screen.
 */
package ru.garratra.profile.ui.achievement.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import ru.garratra.core__android.images
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.MainProfileAchievementNotificationFragmentDialogBinding
import ru.garratra.profile.data.model.AchievementsData
import ru.garratra.profile.ui.main_profile.MainProfileActivity
import ru.garratra.profile.ui.main_profile.MainProfileViewModel
import ru.garratra.ui.BaseBottomSheetDialogFragment

class AchievementsNotificationDialogFragment : BaseBottomSheetDialogFragment() {

    companion object {
        private const val ITEM_KEY = "item"

        /**
         * Serializes the notification with Gson so the argument bundle can hold it as a single
         * string.
         */
        fun newInstance(item: AchievementsData.AchievementNotificationItems) =
            AchievementsNotificationDialogFragment().apply { arguments = bundleOf(ITEM_KEY to Gson().toJson(item)) }
    }

    // The item is read back from the arguments and the view model taken from the host screen, so
    // a sheet the system rebuilds keeps both.
    private val _item: AchievementsData.AchievementNotificationItems by lazy {
        Gson().fromJson(requireArguments().getString(ITEM_KEY), AchievementsData.AchievementNotificationItems::class.java)
    }
    /**
     * Only a MainProfileActivity host works. Under any other activity this cast throws at the end
     * of onViewCreated, where _viewModel is first read.
     */
    private val _viewModel: MainProfileViewModel by lazy { (requireActivity() as MainProfileActivity).viewModel }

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

            // Prefixes a plus sign, so 15 points shows as "+15".
            mainProfileAchievementFragmentPoint.text = "+" + _item.points

            mainProfileAchievementFragmentFinish.setOnClickListener { dismiss() }
        }

        // Runs each time the view is created, so a sheet that is rebuilt sends the same id again.
        // The single id is wrapped in a one-element list.
        _viewModel.markAchievementsNotification(
            AchievementsData.AchievementNotificationMark(
                listOf(_item.id)
            )
        )
    }
}
