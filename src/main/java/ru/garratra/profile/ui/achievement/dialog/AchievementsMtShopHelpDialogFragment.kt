/*
 * Asks the user to confirm a purchase, showing the product's price, and reports the confirmation
 * to the SuccessBuy it was built with. Cancel only closes the sheet, while confirm calls buy()
 * first and then closes it.
 */
package ru.garratra.profile.ui.achievement.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.MainProfileAchievementFragmentMtShopHelpDialogBinding
import ru.garratra.profile.data.model.AchievementsData
import ru.garratra.ui.BaseBottomSheetDialogFragment

class AchievementsMtShopHelpDialogFragment(
    private val _item: AchievementsData.AchievementProductsItems,
    private val buy: SuccessBuy
) : BaseBottomSheetDialogFragment() {

    init {
        setStyle(DialogFragment.STYLE_NORMAL, 2132082743)
    }

    private var binding: MainProfileAchievementFragmentMtShopHelpDialogBinding by onDestroyNullable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        binding =
            MainProfileAchievementFragmentMtShopHelpDialogBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        with(binding) {

            binding.mainProfileAchievementCancelShopButton.setOnClickListener { dismiss() }

            // Builds the Russian confirmation text around _item.price, telling the user how many
            // points will be deducted.
            binding.mainProfileAchievementFragmentShopDescription.text =
                "Пожалуйста, подтвердите покупку. С вас будет списано ${_item.price} баллов " +
                        "Московского транспорта"
            mainProfileAchievementSuccessShopButton.setOnClickListener {
                // buy() runs before dismiss(), so the caller has already started the purchase by
                // the time this sheet goes away.
                buy.buy()
                dismiss()
            }
        }
    }
}
