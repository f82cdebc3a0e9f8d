/*
 * Lets the user type a six-digit scooter code by hand and then activates that scooter through a
 * network call. The caller creates the sheet with newInstance and passes the scooter id and a
 * success callback through setDialogData. A mask listener keeps codeInput current and enables the
 * confirm button only when the code is complete. Confirming disables the input, builds a
 * ScooterActivateBody from the current location and the code, and enqueues the call. A success
 * dismisses the sheet and runs the callback, and an error shows a dialog. onDestroy cancels a call
 * that is still pending.
 */
package ru.garratra.ui.scooters.urent.rent.bottom_fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.redmadrobot.inputmask.MaskedTextChangedListener

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.scooters.ScooterActivateBody
import ru.garratra.databinding.FragmentUrentManualInputBottomSheetDialogBinding
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DialogBuilder

class ManualInputNumberBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private var binding: FragmentUrentManualInputBottomSheetDialogBinding by onDestroyNullable()
    private var scooterId: String? = null
    /**
     * Holds only the digits, without the dash; it stays empty until the user types.
     */
    private var codeInput: String = ""
    /**
     * Kept so that onDestroy can cancel a request that is still in flight.
     */
    private var activateScooter: Call<ResponseBody>? = null
    /**
     * Defaults to an empty lambda, so confirming works even if setDialogData gave no callback.
     */
    private var successAction: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUrentManualInputBottomSheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With the mask "[000]-[000]", typing 123456 shows "123-456", gives an extractedValue of
        // "123456" and sets maskFilled to true. With only five digits, maskFilled is false and the
        // confirm button stays disabled.
        val listener = MaskedTextChangedListener(
            format = "[000]-[000]",
            autocomplete = false,
            field = binding.manualInputDialogNumber,
            listener = null,
            valueListener = object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String,
                    tailPlaceholder: String
                ) {
                    binding.manualInputDialogSuccessButton.isEnabled = maskFilled
                    codeInput = extractedValue
                }
            }
        )
        binding.manualInputDialogNumber.addTextChangedListener(listener)
        // The same listener instance also receives focus changes.
        binding.manualInputDialogNumber.onFocusChangeListener = listener
        binding.manualInputDialogNumber.hint = listener.placeholder()
        binding.manualInputDialogNumber.isFocusableInTouchMode = true
        binding.manualInputDialogSuccessButton.setOnClickListener {
            setConfirmScooter()
        }
        // Posting delays the focus request until the current main-thread work has finished, so the
        // field is in place when focus is requested.
        Handler(Looper.getMainLooper()).post {
            CommonUtils.showRequestFocus(binding.manualInputDialogNumber)
        }
    }

    /**
     * Passing false re-enables the confirm button whatever the mask state is.
     */
    private fun setProgressVisibility(visibility: Boolean) {
        binding.manualInputDialogProgress.isVisible = visibility
        binding.manualInputDialogNumber.isEnabled = !visibility
        binding.manualInputDialogNumber.alpha = if (visibility) 0.3f else 1f
        binding.manualInputDialogSuccessButton.isEnabled = !visibility
    }

    private fun setConfirmScooter() {
        setProgressVisibility(true)
        val application = context?.applicationContext as MGPApplication
        // If no location is known, 0.0 is sent for both latitude and longitude.
        val scooterActivateBody = ScooterActivateBody(
            lat = application.currentLocation?.latitude ?: 0.0,
            lon = application.currentLocation?.longitude ?: 0.0,
            qrCode = codeInput
        )

        // If setDialogData was never called, an empty scooter id is sent.
        activateScooter = application.scooterRequestService.activateScooter(scooterId ?: "", scooterActivateBody)
        activateScooter?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                setProgressVisibility(false)
                if (response.isSuccessful) {
                    dismiss()
                    successAction()
                } else {
                    showErrorDialog()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // The cancel in onDestroy reports here as a failure. Returning early keeps the
                // code from touching the binding of a destroyed view.
                if (call.isCanceled) return
                setProgressVisibility(false)
                showErrorDialog()
            }
        })
    }

    private fun showErrorDialog() {
        // Shown for every non-successful response and every uncancelled failure. The confirm
        // listener has no action of its own.
        DialogBuilder(requireContext()).showDialog(
            description = "Это не ваш самокат. Проверьте номер вашего самоката и поищите его снова",
            title = getString(R.string.permission_error_title),
            confirmButtonText = getString(R.string.select_scooter_title),
            visibleCancelButton = false,
            buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() { }
            })
    }

    override fun onDestroy() {
        // Cancels the pending activation before the fragment is torn down.
        activateScooter?.cancel()
        super.onDestroy()
    }

    /**
     * Метод для передачи данных в фрагмент модалки
     *
     * @param scooterId ID вабранного самоката
     * @param successAction Действие при успешном ответе от сервера, по умолчанию пустое
     */
    fun setDialogData(
        scooterId: String,
        successAction: () -> Unit = {}
    ) {
        // These are plain fields, not arguments, so they are lost if the system recreates the
        // fragment. Call this after newInstance and before the sheet is shown.
        this.successAction = successAction
        this.scooterId = scooterId
    }

    companion object {
        fun newInstance() = ManualInputNumberBottomSheetDialogFragment()
    }
}
