/*
 * Shows a bottom-sheet dialog for renaming a transport card and sends the new name back to the
 * caller through the fragment result API. create packs a RenameRequest (request key, current name,
 * card id) into the arguments with a Bundler. onViewCreated reads the request back, builds the
 * input and its validation, and wires the save triggers. Saving sets a RenameResult under the same
 * request key and dismisses the sheet. onResult lets the receiving fragment observe and decode
 * those results, so both sides must use the same key and Bundler format.
 */
package ru.garratra.feature__transport_cards.ui.viewer

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.R.style.Application_BottomSheet
import ru.garratra.base.common.new_design.CommonBottomSheetDialogFragment
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.databinding.CommonBottomSheetNewBinding
import ru.garratra.core.SoftInputMode
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.BindingUtils
import ru.garratra.core__android.enableSoftInputMode
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.onClick
import ru.garratra.core__android.onEditorAction
import ru.garratra.core__android.onTextChanged
import ru.garratra.core__android.done
import ru.garratra.feature__transport_cards.R.string as Rstring
import ru.garratra.feature__transport_cards.data.model.TransportCardId
import ru.garratra.feature__transport_cards.data.model.viewer.RenameRequest
import ru.garratra.feature__transport_cards.data.model.viewer.RenameResult
import ru.garratra.feature__transport_cards.databinding.TransportCardsViewerRenameBinding
import ru.garratra.utils.bundler.Bundler

class TransportCardsViewerRenameFragment : CommonBottomSheetDialogFragment(
    "rename_card",
    Rstring.transport_cards___viewer__rename_card__title,
    "transport_cards_viewer_rename_card_click_close",
) {

    /**
     * Injected Bundler that turns RenameRequest into arguments and RenameResult into the result
     * bundle.
     */
    private val _bundler by instance<Bundler>()

    /**
     * Assigned only in onViewCreated, after the request has been parsed; the slide callback and
     * every subscription read it.
     */
    private var binding: TransportCardsViewerRenameBinding by onDestroyNullable()

    init {
        setStyle(
            /* style = */ STYLE_NORMAL,
            /* theme = */ Application_BottomSheet,
        )
    }

    /**
     * The cast assumes the base dialog is a BottomSheetDialog. The adjust-resize soft input mode
     * returns a closable, which is wrapped in a Disposable and handed to scopedByDestroy with the
     * other subscriptions.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
        window?.enableSoftInputMode(SoftInputMode.AdjustResize)?.let { Disposables.fromAction(it::close) }?.scopedByDestroy()
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) = Unit
            // Any drag of the sheet hides the keyboard for the name field.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                (activity as? BaseActivity)?.hideKeyboard(binding.transportCardsViewerRename)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments, or a Bundler that yields null, leave request null, and the sheet
        // closes without showing anything.
        val request = arguments?.let { bundle ->
            _bundler.fromBundle(object : TypeToken<RenameRequest>() {}.type, bundle) as RenameRequest?
        }
        if (request == null) {
            dismiss()
            return
        }
        // Drops any result still pending under this key, so a receiver cannot get a rename left
        // over from an earlier sheet.
        clearFragmentResult(request.requestKey)

        binding = BindingUtils.createBinding(
            requireContext(),
            CommonBottomSheetNewBinding.bind(view).commonBottomSheetNewContainer,
            TransportCardsViewerRenameBinding::inflate,
            true,
        )

        binding.apply {
            // The 14-character limit is set twice: the counter only displays it, while the
            // LengthFilter also cuts typed or pasted text to 14 characters.
            transportCardsViewerRenameInputContainer.setCounterMaxLength(14)
            with(transportCardsViewerRename) {
                filters = arrayOf(InputFilter.LengthFilter(14))
                setText(request.currentName)
                // Valid names are 3 to 14 characters. For example, "Ab" shows the error and
                // disables save, while "Abc" clears the error and enables it.
                onTextChanged()
                    .subscribeBy(
                        onNext = {
                            if (it.length < 3) {
                                transportCardsViewerRenameInputContainer.error = getString(Rstring.transport_cards___viewer__rename_card__error)
                            } else {
                                transportCardsViewerRenameInputContainer.error = null
                            }
                            transportCardsViewerRenameSave.isEnabled = it.length >= 3
                        }
                    )
                    .scopedByDestroy()
            }
        }

        // Show keyboard
        binding.transportCardsViewerRename.apply {
            requestFocus()
            (activity as? BaseActivity)?.showKeyboard(binding.transportCardsViewerRename)
        }

        // Merges the keyboard Done action with save button clicks. Done counts only when the text
        // has at least 3 characters, which matches the disabled state of the button. Events go
        // through throttleUserInput and then move to the main thread, because the handler reads
        // views and dismisses the dialog.
        Flowable
            .mergeArray<Any>(
                binding.transportCardsViewerRename.onEditorAction.done
                    .filter { binding.transportCardsViewerRename.text.toString().length >= 3 },
                binding.transportCardsViewerRenameSave.onClick,
            )
            .subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    analyticManager.reportEvent("transport_cards_viewer_rename_card_click_save")
                    with(binding.transportCardsViewerRename.text) {
                        // A result is set only when the text differs from the current name. An
                        // unchanged name just dismisses, so the receiver gets no emission.
                        if (this != null && toString() != request.currentName) {
                            setFragmentResult(
                                request.requestKey,
                                _bundler.intoBundle(
                                    object : TypeToken<RenameResult>() {}.type,
                                    RenameResult(
                                        newName = toString(),
                                        cardId = request.cardId,
                                    ),
                                    Bundle(),
                                ),
                            )
                        }
                    }
                    dismiss()
                },
            )
            .scopedByDestroy()
    }

    companion object {

        /**
         * Only builds the fragment with its arguments; the caller still has to show it.
         */
        @CheckReturnValue
        fun create(
            requestKey: String,
            currentName: String,
            cardId: TransportCardId,
            bundler: Bundler,
        ): TransportCardsViewerRenameFragment = TransportCardsViewerRenameFragment()
            .apply {
                arguments = bundler.intoBundle(
                    object : TypeToken<RenameRequest>() {}.type,
                    RenameRequest(
                        requestKey = requestKey,
                        currentName = currentName,
                        cardId = cardId,
                    ),
                    Bundle(),
                )
            }

        /**
         * Each result bundle is decoded inside map. A decoding exception is rethrown through
         * Exceptions.propagate, and a null result becomes a RuntimeException that includes the
         * bundle. Either case ends the returned Observable with an error.
         */
        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler,
        ): Observable<RenameResult> = receiver.onFragmentResult(requestKey)
            .map { bundle ->
                val result = try {
                    bundler.fromBundle(object : TypeToken<RenameResult>() {}.type, bundle) as RenameResult?
                } catch (e: Throwable) {
                    throw Exceptions.propagate(e)
                }
                result ?: throw RuntimeException(
                    "Invalid fragment result (bundle: `$bundle`, expected type: `${RenameResult::class}`)."
                )
            }
    }
}
