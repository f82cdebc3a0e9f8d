/*
 * Shows a message card in a bottom sheet built on BaseCardsBottomSheetDialogFragment. create
 * writes a MessageId into the fragment arguments through a Bundler keyed by a TypeToken.
 * onViewCreated reads the id back with the same type token and stops early if it is absent.
 * Otherwise it inflates the main and button layouts, calls showShimmer, and after 2000 ms fills
 * the short stub and sets the header.
 */
package ru.garratra.feature__main.ui.message

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.google.gson.reflect.TypeToken

import javax.annotation.CheckReturnValue

import org.kodein.di.instance

import ru.garratra.base.data.model.MessageId
import ru.garratra.core__android.inflateInto
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.utils.bundler.Bundler

import timber.log.Timber

class MainMessageCardFragment :
    BaseCardsBottomSheetDialogFragment(
        "message_card",
        "main_message_click_close",
        "main_message_click_error_repeat"
    ) {

    companion object {
        /**
         * The id goes into a fresh Bundle, so any earlier arguments are replaced, and
         * onViewCreated must decode it with the same TypeToken.
         */
        @CheckReturnValue
        fun create(
            id: MessageId,
            bundler: Bundler
        ): MainMessageCardFragment {
            return MainMessageCardFragment().apply {
                arguments = bundler.intoBundle(object : TypeToken<MessageId>() {}.type, id, Bundle())
            }
        }
    }

    /**
     * Kodein resolves this lazily on first access, which here happens only in onViewCreated.
     */
    private val _bundler by instance<Bundler>()

    /**
     * Only returns the base class's binding unchanged.
     */
    override val bindingBaseCardsBottomSheetDialogFragment: CommonCardsBottomSheetBinding
        get() = super.bindingBaseCardsBottomSheetDialogFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is null when the fragment has no arguments, for example when it was built without
        // create, or when fromBundle returns null.
        val id = arguments?.let { _bundler.fromBundle<MessageId>(object : TypeToken<MessageId>() {}.type, it) }
        if (null == id) {
            Timber.e("Invalid request")
            // Returning here skips all content inflation, the shimmer and the delayed header,
            // leaving only what super.onViewCreated set up.
            return
        }

        inflateInto(
            R.layout.some_layout,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer
        )
        inflateInto(
            R.layout.some_layout_buttons,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer
        )

        // The shimmer is started before the delayed block fills the short container and sets the
        // header.
        showShimmer()

        Handler(Looper.getMainLooper()).postDelayed(
            {
                // setLayoutResource must come before inflate, and a stub inflates only once, so
                // this block must run at most once per view.
                bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer
                    .setLayoutResource(R.layout.some_layout_short)
                bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.inflate()


                // The title and subtitle are fixed literals, and the header colour is passed
                // explicitly.
                setupHeader(
                    title = "Заголовок карточки сообщения",
                    subtitle = "Тип",
                    backgroundColorRes = R.color.main__stop_card___bus_header_color
                )
            },
            2000
        )


    }


}
