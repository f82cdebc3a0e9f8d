package ru.garratra.profile.ui.achievement.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ru.garratra.core__android.images
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.MainProfileAchievementFragmentMtShopDialogBinding
import ru.garratra.profile.data.model.AchievementsData
import ru.garratra.profile.ui.main_profile.MainProfileViewModel
import ru.garratra.ui.BaseBottomSheetDialogFragment

/**
 * Bottom sheet for one shop product. The purchase is only sent after the user confirms it in
 * AchievementsMtShopHelpDialogFragment, which calls back through SuccessBuy.
 */
class AchievementsMtShopDialogFragment(
    private val _item: AchievementsData.AchievementProductsItems,
    private val _viewModel: MainProfileViewModel
) : BaseBottomSheetDialogFragment(), SuccessBuy {

    init {
        setStyle(DialogFragment.STYLE_NORMAL, 2132082743)
    }

    private var binding: MainProfileAchievementFragmentMtShopDialogBinding by onDestroyNullable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        binding = MainProfileAchievementFragmentMtShopDialogBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        with(binding) {

            mainProfileAchievementFragmentShopTitle.text = _item.name
            mainProfileAchievementFragmentShopPoints.text = _item.price.toString()
            mainProfileAchievementFragmentShopDescription.text = _item.description

            this@AchievementsMtShopDialogFragment.images.load(_item.image)
                .into(mainProfileAchievementFragmentImage)

            // Passes this fragment as the SuccessBuy callback so that confirming in the help sheet
            // triggers buy() here.
            mainProfileAchievementSuccessShopButton.setOnClickListener {
                AchievementsMtShopHelpDialogFragment(_item, this@AchievementsMtShopDialogFragment)
                    .show(requireActivity().supportFragmentManager, "dialog")
            }
        }
    }

    /**
     * Sends the purchase request for this product's id, then closes this sheet. The help sheet
     * closes itself separately.
     */
    override fun buy() {
        _viewModel.buyAchievementsProducts(_item.id)
        dismiss()
    }
}
