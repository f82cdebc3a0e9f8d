/*
 * Shows a bottom sheet that starts a points draw for one service and then reports how it went.
 * newInstance packs the service and point count into the arguments. onViewCreated asks
 * MainProfileViewModel to run the draw and watches its achievementDraw value, which switches the
 * sheet from a spinner to either a success layout or an error layout. When a false result arrives,
 * the error text is read from achievementError. Closing the sheet resets achievementDraw to null,
 * which the observer ignores.
 */
package ru.garratra.profile.ui.achievement.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer

import java.util.Locale

import ru.garratra.R
import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.MainProfileAchievementDrawSuccessFragmentBinding
import ru.garratra.profile.data.model.AchievementsData
import ru.garratra.profile.ui.achievement.AchievementActivity
import ru.garratra.profile.ui.main_profile.MainProfileViewModel

class AchievementDrawSuccessFragment : BaseBottomSheetDialogFragment(screenName = "achievement_draw_success_fragment") {

    // The host's view model, and the service and points read back from the arguments set in
    // newInstance, so a fragment the system rebuilds keeps them.
    private val _viewModel: MainProfileViewModel by lazy { (requireActivity() as AchievementActivity)._viewModel }
    /**
     * Read from the bundle on every access; a missing entry makes the cast to the non-null type
     * throw.
     */
    private val service: AchievementsData.AchievementService
        get() = requireArguments().getSerializable(SERVICE) as AchievementsData.AchievementService
    /**
     * Bundle.getInt gives 0 when the key is absent.
     */
    private val points: Int get() = requireArguments().getInt(POINTS)

    private var binding by onDestroyNullable<MainProfileAchievementDrawSuccessFragmentBinding>()

    override fun onDestroy() {
        // LiveData keeps its last value and hands it to each new observer, so clearing it here
        // stops the next sheet from showing this draw's outcome before its own draw finishes.
        _viewModel.achievementDraw.postValue(null)
        super.onDestroy()
    }

    companion object {
        private const val SERVICE = "service"
        private const val POINTS = "points"

        @JvmStatic
        fun newInstance(
            service: AchievementsData.AchievementService,
            points: Int
        ) = AchievementDrawSuccessFragment().apply {
            arguments = bundleOf(SERVICE to service, POINTS to points)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            MainProfileAchievementDrawSuccessFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Waiting state: only the spinner and the button show until achievementDraw carries true
        // or false.
        binding.mainProfileAchievementSuccessProgress.isVisible = true
        binding.mainProfileAchievementSuccessConvertText.isVisible = false
        binding.mainProfileAchievementSuccessConvert.isVisible = false
        binding.mainProfileAchievementSuccessButton.isVisible = true
        binding.mainProfileAchievementSuccessConvert.isVisible = false
        binding.containerResultInformation.isVisible = false

        // Start the draw. Its result comes back through achievementDraw, observed below. Skipped
        // when the system rebuilds the sheet, so the points are not drawn a second time.
        if (savedInstanceState == null) _viewModel.drawAchievementsBalance(service)

        // The text is lowercased with the root locale and then only its first letter is raised, so
        // a title such as "ABC DEF" would read "Abc def".
        binding.mainProfileAchievementSuccessButton.text =
            getString(R.string.disable_route_no).lowercase(Locale.ROOT).capitalize()

        // Null, the value before a result and after a reset, matches neither branch and leaves the
        // view as it is.
        _viewModel.achievementDraw.observe(this, Observer { isEnded ->
            if (isEnded == true) {
                binding.mainProfileAchievementSuccessProgress.isVisible = false
                binding.mainProfileAchievementSuccessConvertText.isVisible = true
                binding.mainProfileAchievementSuccessConvert.isVisible = true
                binding.mainProfileAchievementSuccessButton.isVisible = true

                binding.mainProfileAchievementSuccessConvertText.text =
                    getString(R.string.converted_points_success)

                binding.containerResultInformation.isVisible = true
                // Green frame for success; the error branch below uses the orange one.
                binding.containerResultInformation.background = resources.getDrawable(
                    ru.garratra.feature__main.R.drawable.green_stroke_corner_24
                )
                // Both format strings take the point count in both of their slots; the choice of
                // string depends only on whether the service is ag.
                binding.resultInformation.text =
                    if (service == AchievementsData.AchievementService.ag) {
                        getString(
                            R.string.convert_succenss_mt_in_ag,
                            points,
                            points
                        )
                    } else {
                        getString(R.string.convert_succenss_ag_in_mt, points, points)
                    }

                binding.resultInformationIcon.isVisible = false
                binding.resultError.isVisible = false

                binding.mainProfileAchievementSuccessConvert.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.main___profile__achievement__success_convert
                    )
                )
            } else if (isEnded == false) {

                binding.mainProfileAchievementSuccessProgress.isVisible = false
                binding.mainProfileAchievementSuccessConvertText.isVisible = true
                binding.mainProfileAchievementSuccessConvert.isVisible = true
                binding.mainProfileAchievementSuccessButton.isVisible = true
                // The error line shows only for a non-blank message, though its text is set either
                // way, possibly to null.
                binding.resultError.isVisible =
                    !(_viewModel.achievementError.value.isNullOrBlank())
                binding.resultError.text = _viewModel.achievementError.value
                binding.containerResultInformation.isVisible = true
                binding.containerResultInformation.background =
                    resources.getDrawable(ru.garratra.feature__main.R.drawable.orange_stroke_corner_24)

                binding.resultInformation.text = getString(R.string.convert_error)
                // Unlike the success case, the info icon shows here.
                binding.resultInformationIcon.isVisible = true
                binding.mainProfileAchievementSuccessConvertText.text =
                    getString(R.string.convert_error_title)

                binding.mainProfileAchievementSuccessConvert.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.main___profile__achievement__error_convert
                    )
                )
            }
        })


        // The button and the close icon both go to the activity's back handling rather than
        // dismissing the sheet directly.
        binding.mainProfileAchievementSuccessButton.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.mainProfileAchievementSuccessClose.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }
}
