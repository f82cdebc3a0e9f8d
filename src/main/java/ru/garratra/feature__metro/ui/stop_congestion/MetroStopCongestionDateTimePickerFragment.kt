/*
 * Shows a dialog where the user picks a date and sends the choice back as a fragment result. The
 * caller builds the dialog with `create`, giving a request key and an initial date. These are
 * stored in the arguments through `Bundler`, and `onViewCreated` reads them back. The success
 * button writes the picked `LocalDateTime` under that key. `onResult` turns results under the same
 * key into an `Observable`, so the caller must use the same key and `Bundler` on both sides.
 */
package ru.garratra.feature__metro.ui.stop_congestion

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import java.time.LocalDateTime
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.R
import ru.garratra.base.core.base.BaseDialogFragment
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onFragmentResult
import ru.garratra.feature__metro.data.model.CongestionDateTimePickerRequest
import ru.garratra.feature__metro.databinding.MetroStopCongestionDatePickerBinding
import ru.garratra.feature__metro.utils.toCalendar
import ru.garratra.feature__metro.utils.toLocalDateTime
import ru.garratra.utils.bundler.Bundler

class MetroStopCongestionDateTimePickerFragment :
    BaseDialogFragment(screenName = "congestion_date_picker") {

    private val _bundler: Bundler by instance()

    private var binding: MetroStopCongestionDatePickerBinding by onDestroyNullable()

    init {
        // Set in `init` because `setStyle` only takes effect if called before the dialog is
        // created in `onCreateDialog`.
        setStyle(STYLE_NO_FRAME, R.style.Application_BaseMaterialComponentsTheme_BaseDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Requested right after the base dialog is built, before the fragment gives it a content
        // view, because window features must be requested before content is set.
        dialog.requestWindowFeature(Window.FEATURE_OPTIONS_PANEL)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base view, if any, is discarded; the binding root is the dialog's content.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = MetroStopCongestionDatePickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when there are no arguments or `Bundler` yields no request; the dialog then closes
        // at once.
        val request = arguments?.let { _bundler.fromBundle<CongestionDateTimePickerRequest>(it) }

        if (request == null) {
            dismiss()
            return
        }

        // Drops any result still pending under this key, so an earlier pick is not delivered
        // again.
        clearFragmentResult(request.requestKey)

        // Posted to run on a later main-thread pass instead of during `onViewCreated`.
        binding.metroStopCongestionDatePicker.post {
            binding.metroStopCongestionDatePicker.selectDate(request.selectedDate.toCalendar())
        }

        binding.metroStopCongestionDatePickerSuccess.setOnClickListener {
            analyticManager.reportEvent("metro_scheme_click_success_stop_congestion_date_picker")

            // Uses the key the caller passed to `create`; a listener on any other key never sees
            // this date.
            setFragmentResult(
                requestKey = request.requestKey,
                result = _bundler.intoBundle(binding.metroStopCongestionDatePicker.date.toLocalDateTime())
            )

            dismiss()
        }

        // Cancel sets no result, so the `onResult` stream emits nothing for this dialog.
        binding.metroStopCongestionDatePickerCancel.setOnClickListener {
            analyticManager.reportEvent("metro_scheme_click_cancel_stop_congestion_date_picker")

            dismiss()
        }
    }

    companion object {

        @CheckReturnValue
        fun create(
            requestKey: String,
            selectedDate: LocalDateTime,
            bundler: Bundler,
        ): MetroStopCongestionDateTimePickerFragment {
            val fragment = MetroStopCongestionDateTimePickerFragment()

            // Kept in the arguments rather than a field, so the request survives the fragment
            // being recreated.
            fragment.arguments = bundler.intoBundle(
                CongestionDateTimePickerRequest(
                    requestKey,
                    selectedDate
                )
            )

            return fragment
        }

        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler,
        ): Observable<LocalDateTime> {
            // Each result is decoded as `LocalDateTime`. `Exceptions.propagate` rethrows unchecked
            // errors unchanged and wraps checked ones. A null decode also fails, so a bad bundle
            // becomes an error on the stream instead of a skipped item.
            return receiver
                .onFragmentResult(requestKey)
                .map { bundle ->
                    val result = try {
                        bundler.fromBundle<LocalDateTime>(bundle)
                    } catch (e: Throwable) {
                        throw Exceptions.propagate(e)
                    }
                    // A result that can't be read back is treated as an error
                    result ?: throw RuntimeException(
                        "Invalid fragment result (bundle: `$bundle`, expected type: `${LocalDateTime::class}`)."
                    )
                }
        }
    }
}
