/*
 * Shows a bottom-sheet card for one train stop, with the stop's TrainStopId carried in the
 * fragment arguments. The companion create serializes the id into a Bundle through the Bundler
 * under a TypeToken, and onViewCreated deserializes it with the same type. Without a readable id,
 * setup stops after logging. Otherwise it inflates the main and button layouts, shows a shimmer
 * and, after two seconds on the main looper, inflates the short container and sets the header.
 */
package ru.garratra.feature__main.ui.train

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.gson.reflect.TypeToken
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.data.model.TrainStopId
import ru.garratra.core__android.inflateInto
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

internal class MainTrainStopCardFragment : BaseCardsBottomSheetDialogFragment(
    "train",
    "main_train_click_close",
    "main_train_click_error_repeat",
) {

    /**
     * Resolved through Kodein on first use; its format must match the bundler given to create.
     */
    private val _bundler: Bundler by instance()

    override val bindingBaseCardsBottomSheetDialogFragment: CommonCardsBottomSheetBinding
        get() = super.bindingBaseCardsBottomSheetDialogFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null if no arguments were set or fromBundle gives nothing back.
        val trainStopId: TrainStopId? = arguments?.let {
            _bundler.fromBundle<TrainStopId>(object : TypeToken<TrainStopId>() {}.type, it)
        }

        // The early return skips every inflate call below, so the sheet keeps only base-class
        // content.
        if (trainStopId == null) {
            Timber.e("Invalid request")
            return
        }

        inflateInto(R.layout.some_layout, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer)
        inflateInto(R.layout.some_layout_buttons, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer)

        // The shimmer covers the card until the delayed block runs 2000 ms later on the UI thread.
        showShimmer()
        Handler(Looper.getMainLooper()).postDelayed({
            // setLayoutResource has to come before inflate, which uses that layout.
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.setLayoutResource(R.layout.some_layout_short)
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.inflate()
            // The header reuses the bus stop card's header color.
            setupHeader(
                title = "Заголовок карточки остановки электрички",
                subtitle = "Тип",
                backgroundColorRes = R.color.main__stop_card___bus_header_color,
            )
        }, 2000)
    }

    companion object {
        /**
         * The returned fragment carries the id only in its arguments.
         */
        @CheckReturnValue
        fun create(id: TrainStopId, bundler: Bundler): MainTrainStopCardFragment {
            return MainTrainStopCardFragment().apply {
                arguments = bundler.intoBundle(
                    object : TypeToken<TrainStopId>() {}.type,
                    id,
                    Bundle()
                )
            }
        }
    }
}
