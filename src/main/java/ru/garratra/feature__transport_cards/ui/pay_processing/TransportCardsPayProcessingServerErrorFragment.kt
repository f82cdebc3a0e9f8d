/*
 * Shows a server-error dialog that lets the user retry the payment step or leave it, and passes a
 * retry back to the screen that opened it. create() stores a request key in the arguments through
 * Bundler, and onResume reads the key back. Repeat posts a Unit fragment result under that key,
 * which a receiver observes through onResult. Close and back press both call navigateUp and
 * dismiss, and post no result. The caller must use the same key and the same Bundler for create
 * and onResult.
 */
package ru.garratra.feature__transport_cards.ui.pay_processing

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavController
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.R
import ru.garratra.base.core.base.BaseDialogFragment
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.onClick
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onFragmentResult
import ru.garratra.feature__transport_cards.databinding.TransportCardsPayProcessingServerErrorBinding
import ru.garratra.utils.bundler.Bundler

class TransportCardsPayProcessingServerErrorFragment : BaseDialogFragment(
    screenName = "pay_processing_server_error",
) {

    private var binding: TransportCardsPayProcessingServerErrorBinding by onDestroyNullable()

    /**
     * The Bundler encodes both the request key in the arguments and the Unit result, so its format
     * must match the one the receiver decodes with.
     */
    private val _bundler by instance<Bundler>()
    private val _navigation by instance<NavController>()

    init {
        setStyle(STYLE_NORMAL, R.style.Application_BaseMaterialComponentsTheme_BaseDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // `theme` is the dialog theme set in init, so this custom dialog keeps the fragment's
        // style.
        return object : Dialog(requireContext(), theme) {
            // Back press leaves the screen the same way as the close button.
            override fun onBackPressed() {
                _navigation.navigateUp()
                dismiss()
            }
        }.apply {
            // A window feature has to be requested before any content is attached to the dialog.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TransportCardsPayProcessingServerErrorBinding.inflate(
            inflater,
            container,
            false,
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // If the arguments are missing or decode to null, the dialog dismisses itself and returns
        // early, so neither button gets a click handler.
        val requestKey = arguments?.let { arguments ->
            _bundler.fromBundle(object : TypeToken<String>() {}.type, arguments) as String?
        } ?: return dismiss()

        // This drops any undelivered result already stored under the key, so the receiver sees
        // only a result from a repeat click in this dialog.
        clearFragmentResult(requestKey)

        binding.transportCardsPayProcessingServerErrorRepeat.onClick
            .subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent(
                    name = "transport_cards_pay_processing_server_error_click_repeat",
                )
                // The result carries only Unit, because for the receiver the fact that it arrived
                // means "retry".
                setFragmentResult(
                    requestKey = requestKey,
                    result = _bundler.intoBundle(object : TypeToken<Unit>() {}.type, Unit, Bundle()),
                )
                dismiss()
            }
            .scopedByPause()

        binding.transportCardsPayProcessingServerErrorClose.onClick
            .subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent(
                    name = "transport_cards_pay_processing_server_error_click_close",
                )
                // Close leaves the flow without posting a result, so the receiver of onResult gets
                // nothing.
                _navigation.navigateUp()
                dismiss()
            }
            .scopedByPause()
    }

    companion object {

        /**
         * The caller must pass the returned fragment on to be shown, because this method does not
         * show it.
         */
        @CheckReturnValue
        fun create(
            requestCode: String,
            bundler: Bundler,
        ): TransportCardsPayProcessingServerErrorFragment {
            return TransportCardsPayProcessingServerErrorFragment().apply {
                arguments = bundler.intoBundle(object : TypeToken<String>() {}.type, requestCode, Bundle())
            }
        }

        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler,
        ): Observable<Unit> {
            // The stream emits once for each result posted under requestKey.
            return receiver.onFragmentResult(requestKey = requestKey)
                .map { bundle ->
                    val result = try {
                        bundler.fromBundle(object : TypeToken<Unit>() {}.type, bundle) as Unit?
                    } catch (e: Throwable) {
                        // Exceptions.propagate rethrows runtime errors unchanged and wraps checked
                        // ones, so a decoding failure ends the stream as an error.
                        throw Exceptions.propagate(e)
                    }
                    // A bundle that decodes to null is treated as malformed and fails the stream,
                    // rather than being emitted as a retry.
                    result ?: throw RuntimeException(
                        "Invalid fragment result (bundle: `$bundle`, expected type: `${Unit::class}`).",
                    )
                }
        }
    }
}
