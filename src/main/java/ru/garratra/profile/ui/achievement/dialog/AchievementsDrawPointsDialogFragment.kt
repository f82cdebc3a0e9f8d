/*
 * Bottom-sheet dialog that lets the user pick a direction for exchanging achievement points and
 * sends the choice to the hosting activity. The balance travels in the arguments as a Gson JSON
 * string and is parsed once, on first use. A toggle button flips serviceDraw between ag and mt and
 * swaps the shown amounts, icons and description to match, keeping points in step. The convert
 * button passes the current pair to DrawPoint.convertPoint and closes the dialog.
 */
package ru.garratra.profile.ui.achievement.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.google.gson.Gson

import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.MainProfileAchievementDrawPointDialogBinding
import ru.garratra.profile.data.model.AchievementsData
import ru.garratra.profile.ui.achievement.DrawPoint
import ru.garratra.ui.BaseBottomSheetDialogFragment

class AchievementsDrawPointsDialogFragment : BaseBottomSheetDialogFragment() {

    companion object {
        private const val ITEM_KEY = "item"

        /**
         * Stored as a JSON string, so the bundle holds only a String; _item parses it back.
         */
        fun newInstance(item: AchievementsData.AchievementBalance) =
            AchievementsDrawPointsDialogFragment().apply { arguments = bundleOf(ITEM_KEY to Gson().toJson(item)) }
    }

    // Read back from the arguments, so a dialog the system rebuilds keeps its balance. The
    // exchange goes to the hosting activity, which is the DrawPoint.
    private val _item: AchievementsData.AchievementBalance by lazy {
        Gson().fromJson(requireArguments().getString(ITEM_KEY), AchievementsData.AchievementBalance::class.java)
    }
    /**
     * Looked up on each use; a host that does not implement DrawPoint makes the cast throw.
     */
    private val _interface: DrawPoint get() = requireActivity() as DrawPoint

    init {
        setStyle(STYLE_NORMAL, 2132082743)
    }

    private var binding by onDestroyNullable<MainProfileAchievementDrawPointDialogBinding>()
    /**
     * The pair the convert button sends. They start as ag with _item.points, matching the texts
     * set first in onViewCreated.
     */
    private var serviceDraw = AchievementsData.AchievementService.ag
    private var points: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            MainProfileAchievementDrawPointDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both sides show the same number; no rate is applied anywhere in this dialog.
        binding.profileAchievementsFromPoint.text = _item.points.toString()
        binding.profileAchievementsToPoint.text = _item.points.toString()

        points = _item.points

        // Each click flips the state. From the start (ag, _item.points), one click shows
        // servicePoints.ag on both sides and sets serviceDraw to mt and points to
        // servicePoints.ag; a second click restores ag and _item.points.
        binding.profileAchievementsDraw.setOnClickListener {

            if (serviceDraw == AchievementsData.AchievementService.ag) {

                binding.profileAchievementsFromPoint.text = _item.servicePoints.ag.toString()
                binding.profileAchievementsToPoint.text = _item.servicePoints.ag.toString()

                binding.profileAchievementsFrom.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.profile___achievements__ag
                    )
                )
                binding.profileAchievementsTo.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.profile___achievements__mt
                    )
                )
                binding.mainProfileAchievementFragmentDescription.text =
                    getString(R.string.exchange_ag_to_mt)

                serviceDraw = AchievementsData.AchievementService.mt

                points = _item.servicePoints.ag

            } else {
                binding.profileAchievementsFromPoint.text = _item.points.toString()
                binding.profileAchievementsToPoint.text = _item.points.toString()
                binding.profileAchievementsFrom.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.profile___achievements__mt
                    )
                )
                binding.profileAchievementsTo.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.profile___achievements__ag
                    )
                )
                binding.mainProfileAchievementFragmentDescription.text =
                    getString(R.string.exchange_mt_to_ag)

                serviceDraw = AchievementsData.AchievementService.ag

                points = _item.points
            }
        }

        binding.profileAchievementsConvert.setOnClickListener {
            // The dialog closes right after handing off the pair and does not wait for any result
            // of the exchange.
            _interface.convertPoint(serviceDraw, points)
            dismiss()
        }
    }
}
