/*
 * Shows a shop product's name, price, description and image in a bottom sheet and starts buying it
 * through a second confirmation sheet. The confirm button opens
 * AchievementsMtShopHelpDialogFragment and passes it the product and this fragment as its
 * SuccessBuy. When the user confirms there, buy() sends the product id to MainProfileViewModel and
 * closes this sheet.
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
import ru.garratra.databinding.MainProfileAchievementFragmentMtShopDialogBinding
import ru.garratra.profile.data.model.AchievementsData
import ru.garratra.profile.ui.achievement.AchievementActivity
import ru.garratra.profile.ui.main_profile.MainProfileViewModel
import ru.garratra.ui.BaseBottomSheetDialogFragment

class AchievementsMtShopDialogFragment : BaseBottomSheetDialogFragment(), SuccessBuy {

    companion object {
        private const val ITEM_KEY = "item"

        /**
         * Stores the product in the arguments as a Gson JSON string; _item parses it back on first
         * use.
         */
        fun newInstance(item: AchievementsData.AchievementProductsItems) =
            AchievementsMtShopDialogFragment().apply { arguments = bundleOf(ITEM_KEY to Gson().toJson(item)) }
    }

    // The product is read back from the arguments and the view model comes from the hosting activity,
    // so a sheet the system rebuilds keeps both.
    private val _item: AchievementsData.AchievementProductsItems by lazy {
        Gson().fromJson(requireArguments().getString(ITEM_KEY), AchievementsData.AchievementProductsItems::class.java)
    }
    /**
     * Only works when AchievementActivity hosts this sheet. Under any other activity the cast
     * throws the first time _viewModel is read, which is inside buy().
     */
    private val _viewModel: MainProfileViewModel by lazy { (requireActivity() as AchievementActivity)._viewModel }

    init {
        // Called in the constructor because DialogFragment uses the style only if it is set before
        // the dialog is created.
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

            mainProfileAchievementSuccessShopButton.setOnClickListener {
                // Shown on the activity's fragment manager, so the confirmation sheet opens above
                // this one and this one stays open beneath it.
                AchievementsMtShopHelpDialogFragment(_item, this@AchievementsMtShopDialogFragment)
                    .show(requireActivity().supportFragmentManager, "dialog")
            }
        }
    }

    /**
     * Called back by the confirmation sheet, which closes only itself. The dismiss() here closes
     * this product sheet as well.
     */
    override fun buy() {
        _viewModel.buyAchievementsProducts(_item.id)
        dismiss()
    }
}
