/*
 * A bottom sheet that lets the user either bind a physical Troika card or create a virtual one.
 * create() writes a Boolean flag into the fragment arguments through the Bundler, and
 * onViewCreated reads it back with the same TypeToken. If the flag is true, the virtual option is
 * faded and disabled. onResume subscribes to clicks on both options and hands each subscription to
 * scopedByPause. Each click logs an analytics event, opens the matching TransportCardsActivity
 * flow and dismisses the sheet.
 */
package ru.garratra.feature__transport_cards.ui.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.common.new_design.CommonBottomSheetDialogFragment
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.BindingUtils
import ru.garratra.core__android.onClick
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.databinding.ProfileTransportCardsAddBinding
import ru.garratra.feature__transport_cards.ui.TransportCardsActivity
import ru.garratra.utils.bundler.Bundler

class TransportCardsSelectCardFragment : CommonBottomSheetDialogFragment(
    "select_card",
    R.string.transport_cards___select_card__title,
    "transport_cards_select_card_click_close",
) {
    /**
     * Set in onViewCreated. onResume reads it and assumes it has already been assigned.
     */
    private var binding: ProfileTransportCardsAddBinding by onDestroyNullable()
    private val _bundler: Bundler by instance()

    init {
        // Called in init so the style is set before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, ru.garratra.base.R.style.Application_BottomSheet)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! needs the base class to have built commonBottomSheetNewBinding, which is why
        // super.onViewCreated runs first. The layout is attached to that container.
        binding = BindingUtils.createBinding(
            requireContext(),
            commonBottomSheetNewBinding!!.commonBottomSheetNewContainer,
            ProfileTransportCardsAddBinding::inflate,
            true
        )
        // The argument tells whether a virtual Troika card already exists
        val isVirtualTroikaCreated = arguments?.let {
            // The TypeToken must match the one used in create(). If there are no arguments, the
            // result is null.
            _bundler.fromBundle(object : TypeToken<Boolean>() {}.type, it) as Boolean?
        }
        // Without a flag neither state can be chosen, so the sheet closes itself before the rest
        // of the setup.
        if (isVirtualTroikaCreated == null) {
            dismiss()
            return
        }
        binding.profileTransportCardsAddVirtualTroikaSubtitle.text = getString(
            if (isVirtualTroikaCreated) R.string.transport_cards___select_card__virtual_troika__disable_message
            else R.string.transport_cards___select_card__virtual_troika__message
        )
        // For example, true gives alpha 0.3 on the title, subtitle and icon, and false gives 1.
        sequenceOf(
            binding.profileTransportCardsAddVirtualTroikaTitle,
            binding.profileTransportCardsAddVirtualTroikaSubtitle,
            binding.profileTransportCardsAddVirtualTroikaIcon
        ).forEach { it.alpha = if (isVirtualTroikaCreated) 0.3f else 1f }
        // Only the container is disabled. The faded children themselves stay enabled.
        binding.profileTransportCardsAddVirtualTroikaContainer.isEnabled = !isVirtualTroikaCreated
    }

    override fun onResume() {
        super.onResume()

        // The click stream is throttled and then moved to the main thread, so navigation and
        // dismiss() run on the UI thread.
        binding.profileTransportCardsAddTroikaContainer.onClick
            .subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("transport_cards_select_card_click_troika")
                TransportCardsActivity.goToBindTroika(requireContext(), _bundler)
                dismiss()
            }.scopedByPause()

        binding.profileTransportCardsAddVirtualTroikaContainer.onClick
            .subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("transport_cards_select_card_click_virtual_troika")
                TransportCardsActivity.goToCreateVirtualTroika(requireContext(), _bundler)
                dismiss()
            }.scopedByPause()
    }

    companion object {
        @CheckReturnValue
        fun create(
            isVirtualTroikaCreated: Boolean,
            bundler: Bundler,
        ): TransportCardsSelectCardFragment = TransportCardsSelectCardFragment().apply {
            // A fresh Bundle holds only this flag, which onViewCreated reads back.
            arguments = bundler.intoBundle(object : TypeToken<Boolean>() {}.type, isVirtualTroikaCreated, Bundle())
        }
    }
}
