/*
 * Shows a bottom sheet that hands a scanned QR text back to a caller through the fragment result
 * API. showWithRootFragment stores the caller's request key in the arguments and shows the sheet
 * under a fixed tag. setQrResultAndDismiss reads that key back, publishes the text under it and
 * closes the sheet. onResult lets the receiver observe results for the same key as an Observable
 * of strings. The caller must pass the same request key to showWithRootFragment and to onResult.
 */
package ru.garratra.feature__tickets.ui.bottomsheets

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.R
import ru.garratra.base.core.base.BaseNavigationBottomSheetDialogFragment
import ru.garratra.core__android.onFragmentResult
import ru.garratra.utils.bundler.Bundler

class QrScannerBottomSheetDialogFragment(
    private val rootFragment: Fragment
) : BaseNavigationBottomSheetDialogFragment(
    rootFragment, R.style.Application_BottomSheet_NewDesign
) {

    /**
     * Injected through Kodein and used both to read the request key and to pack the QR text.
     */
    private val _bundler: Bundler by instance()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the dialog window a solid black background; this does nothing if there is no
        // dialog or window yet.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#000000")))
    }

    fun closeBottomSheet() {
        dismiss()
    }

    /**
     * With no arguments or no decoded key, the sheet closes without publishing anything, so an
     * onResult observer gets no emission.
     */
    fun setQrResultAndDismiss(qrText: String) {
        // The request key is passed in the arguments by showWithRootFragment
        val resultWebkey: String? = arguments?.let {
            _bundler.fromBundle(object : TypeToken<String>() {}.type, it) as String?
        }
        if (resultWebkey == null) {
            dismiss()
            return
        }
        // The String TypeToken matches the one used in onResult, so the receiver decodes qrText
        // back unchanged.
        setFragmentResult(
            requestKey = resultWebkey,
            result = _bundler.intoBundle(object : TypeToken<String>() {}.type, qrText, Bundle()),
        )
        dismiss()
    }

    companion object {

        /**
         * The sheet is shown under this tag and findAndCloseDialog searches for the same tag, so
         * both must stay equal.
         */
        const val NavigationBottomSheetDialogFragment_ROOT_FRAGMENT_TAG =
            "NavigationBottomSheetDialogFragment_ROOT_FRAGMENT_TAG"

        @CheckReturnValue
        fun showWithRootFragment(rootFragment: Fragment, fragmentManager: FragmentManager, requestKey: String, bundler: Bundler) {
            QrScannerBottomSheetDialogFragment(rootFragment).apply {
                // The request key goes into a fresh Bundle that becomes the sheet's arguments,
                // which setQrResultAndDismiss later decodes.
                arguments = bundler.intoBundle(object : TypeToken<String>() {}.type, requestKey, Bundle())
            }.show(fragmentManager, NavigationBottomSheetDialogFragment_ROOT_FRAGMENT_TAG)

        }

        /**
         * Searches only the activity's support fragment manager; if no fragment has the tag, or it
         * is not a BaseNavigationBottomSheetDialogFragment, nothing happens.
         */
        fun findAndCloseDialog(activity: AppCompatActivity) {
            (activity.supportFragmentManager.findFragmentByTag(NavigationBottomSheetDialogFragment_ROOT_FRAGMENT_TAG) as? BaseNavigationBottomSheetDialogFragment)?.dismiss()
        }

        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler,
        ): Observable<String> {
            // Each result bundle delivered under requestKey is decoded to its String.
            return receiver
                .onFragmentResult(
                    requestKey = requestKey,
                )
                .map { fragmentResult ->
                    val typedFragmentResult: String? = try {
                        bundler.fromBundle(object : TypeToken<String>() {}.type, fragmentResult) as String?
                    } catch (e: Throwable) {
                        // Exceptions.propagate rethrows the error, wrapping checked exceptions in
                        // RuntimeException, so the Observable ends with onError.
                        throw Exceptions.propagate(e)
                    }
                    // A null decode becomes an error naming the bundle and the expected type,
                    // which also ends the stream.
                    typedFragmentResult ?: throw RuntimeException(
                        "${"Invalid fragment result"} (bundle: `$fragmentResult`, expected type: `${String::class}`).",
                    )
                }
        }
    }
}
