/*
 * A base dialog fragment for card screens. It inflates a shared cards layout and can set a title
 * from a string resource. When the dialog shows, it colours the status bar. The close button and
 * any other dismissal both go through dismissAction. That method resets the host activity's status
 * bar to transparent, dismisses the dialog and publishes HideCard on an injected processor.
 */
package ru.garratra.feature__main.common.cards

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import by.kirich1409.viewbindingdelegate.viewBinding

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import org.kodein.di.instance

import ru.garratra.base.core.base.BaseDialogFragment
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onClick
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.databinding.CommonCardsDialogBinding

abstract class BaseCardsDialogFragment(
        screenName: String,
        private val title: Int? = null,
        private val dismissEventName: String
) : BaseDialogFragment(screenName = screenName) {

    open val bindingBaseCardsDialog by viewBinding(CommonCardsDialogBinding::bind)

    override fun getTheme(): Int =
        ru.garratra.base.R.style.Application_BaseMaterialComponentsTheme_BaseDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The dismiss listener is set only after the dialog has shown. From then on, any
            // dismissal, not just the close button, runs dismissAction.
            setOnShowListener { _ ->
                setOnDismissListener { dismissAction() }
                window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window?.statusBarColor =
                    requireContext().getColor(ru.garratra.base.R.color.application___buttons_secondary_2)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by super is discarded. The shared cards layout is returned instead,
        // and bindingBaseCardsDialog binds to it.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(ru.garratra.feature__main.R.layout.common___cards_dialog, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title?.let {
            bindingBaseCardsDialog.commonCardsDialogTitle.setText(getString(it))
        }
    }

    override fun onResume() {
        super.onResume()
        // The click subscription is made in onResume and handed to scopedByPause. Clicks pass
        // through throttleUserInput and are handled on the main thread, where the dismiss
        // analytics event is reported before dismissing.
        scopedByPause(bindingBaseCardsDialog.commonCardsDialogClose.onClick
                .subscribeOn(Schedulers.computation())
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    analyticManager.reportEvent(dismissEventName)
                    dismissAction()
                })
    }

    /**
     * This processor is resolved from the Kodein container. Anything subscribed to the same
     * instance receives the HideCard event that dismissAction emits.
     */
    private val _cardEvents by instance<PublishProcessor<MainCardsToMapEvents>>()
    protected fun dismissAction() {
        dismissCard()
        _cardEvents.onNext(MainCardsToMapEvents.HideCard)
    }

    /**
     * This changes the host activity's window, not the dialog's window coloured in onCreateDialog.
     * It needs the fragment to be attached, since requireActivity throws otherwise.
     */
    protected fun dismissCard() {
        (requireActivity() as AppCompatActivity).apply {
            window.statusBarColor = getColor(android.R.color.transparent)
        }
        dismiss()
    }
}
