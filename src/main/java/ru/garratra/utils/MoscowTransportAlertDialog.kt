/*
 * Shows an alert fragment with an optional icon, a title, optional body text and one confirm
 * button. newInstance packs resource ids into the arguments Bundle, onCreate reads them back into
 * fields, and onViewCreated binds them to the layout, hiding the icon or text view when its id is
 * 0. Pressing the button runs the optional callback and then dismisses the dialog.
 */
package ru.garratra.utils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentAlertDialogBinding

/**
 * Алерт диалог фрагмент для стандартного использования с простым интерфейсом
 */
class MoscowTransportAlertDialog: DialogFragment() {

    private var binding: FragmentAlertDialogBinding by onDestroyNullable()

    /**
     * A value of 0 marks an argument that newInstance left out, since getInt returns 0 for a
     * missing key.
     */
    private var iconResourceId: Int = 0
    private var mainTextResourceId: Int = 0
    private var buttonTextResourceId: Int = 0
    private var titleTextResourceId: Int = 0

    /**
     * Set directly by newInstance rather than through the arguments Bundle, so it is not restored
     * when the fragment is recreated from its arguments.
     */
    internal var moscowTransportAlertDialogCallback: MoscowTransportAlertDialogCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        iconResourceId = arguments?.getInt(ICON_ID) ?: 0
        titleTextResourceId = arguments?.getInt(TITLE_TEXT_ID) ?: 0
        mainTextResourceId = arguments?.getInt(TEXT_ID) ?: 0
        buttonTextResourceId = arguments?.getInt(BUTTON_TEXT_ID) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAlertDialogBinding.inflate(inflater, container, false)
        // Clears the window background so the layout's own shape shows, and drops the title bar.
        // requestFeature has to run before the dialog's content is set, which is why this happens
        // here and not in onViewCreated.
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (iconResourceId != 0) {
            binding.alertDialogMainIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), iconResourceId))
        } else {
            binding.alertDialogMainIcon.visibility = View.GONE
        }

        // Title and button text are read without a zero check, because newInstance always puts
        // both ids.
        binding.alertDialogTitle.text = requireContext().getString(titleTextResourceId)

        if (mainTextResourceId != 0) {
            binding.alertDialogText.text = requireContext().getString(mainTextResourceId)
        } else {
            binding.alertDialogText.visibility = View.GONE
        }

        binding.alertDialogConfirmButton.text = requireContext().getString(buttonTextResourceId)
        binding.alertDialogConfirmButton.setOnClickListener {
            // The callback runs before dismiss; with a null callback the button only dismisses.
            moscowTransportAlertDialogCallback?.callback()
            dismiss()
        }
    }

    companion object {

        private const val ICON_ID = "icon_id"
        private const val TITLE_TEXT_ID = "title_text_id"
        private const val TEXT_ID = "text_id"
        private const val BUTTON_TEXT_ID = "button_text_id"

        /**
         * Pass null for iconId or textId to leave the icon or body text out; their keys then stay
         * absent from the Bundle.
         */
        fun newInstance(
            iconId: Int?,
            titleTextId: Int,
            textId: Int?,
            buttonTextId: Int,
            callback: MoscowTransportAlertDialogCallback? = null,
        ): MoscowTransportAlertDialog {
            val fragment = MoscowTransportAlertDialog()
            val args = Bundle()

            if (callback != null) {
                fragment.moscowTransportAlertDialogCallback = callback
            }

            iconId?.let { id ->
                args.putInt(ICON_ID, id)
            }

            args.putInt(TITLE_TEXT_ID, titleTextId)

            textId?.let { id ->
                args.putInt(TEXT_ID, id)
            }

            args.putInt(BUTTON_TEXT_ID, buttonTextId)
            fragment.arguments = args
            return fragment
        }
    }

    interface MoscowTransportAlertDialogCallback {
        fun callback()
    }

}
