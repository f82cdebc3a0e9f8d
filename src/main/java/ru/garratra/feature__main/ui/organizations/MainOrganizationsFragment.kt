/*
 * Shows an organizations card in a bottom sheet built on BaseCardsBottomSheetDialogFragment. It
 * follows the same steps as the message card but reads no arguments. onViewCreated inflates the
 * main and button layouts and calls showShimmer. After 3000 ms on the main looper it inflates the
 * short stub and sets a header without a colour resource.
 */
package ru.garratra.feature__main.ui.organizations

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import kotlinx.collections.immutable.persistentListOf

import org.kodein.di.instance

import ru.garratra.core__android.inflateInto
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.utils.bundler.Bundler

/**
 * The third base-class argument is an empty string.
 */
class MainOrganizationsFragment :
    BaseCardsBottomSheetDialogFragment(
        "Названия экрана для аналитики",
        "Ивент закрытия карточки",
        ""
    ) {

    private val _bundler by instance<Bundler>()

    override val bindingBaseCardsBottomSheetDialogFragment: CommonCardsBottomSheetBinding
        get() = super.bindingBaseCardsBottomSheetDialogFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This always runs because no arguments are read, so there is no early return.
        inflateInto(
            R.layout.some_layout,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer
        )
        inflateInto(
            R.layout.some_layout_buttons,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer
        )

        showShimmer()

        // The 3000 ms delay here differs from the message card's 2000 ms.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer
                    .setLayoutResource(R.layout.some_layout_short)
                bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.inflate()

                // No backgroundColorRes is passed, so setupHeader's default applies.
                setupHeader(
                    title = "Заголовок карточки",
                    subtitle = "Тип"
                )
            },
            3000
        )
    }

}
