/*
 * Shows a bottom sheet with two biometric actions and reports the user's choice back to the caller
 * as a fragment result. newInstance stores a request code in the arguments. Each menu item encodes
 * a BiometricActionResult into a bundle through the injected Bundler, posts it under that code and
 * then dismisses the sheet. The caller calls onResult with the same request code and a Bundler,
 * which decodes each posted bundle back into the sealed result. The header close icon only
 * dismisses the sheet.
 */
package ru.garratra.feature__facepay.ui.profile.biometric_action

import android.app.Dialog
import android.os.Bundle

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions

import javax.annotation.CheckReturnValue

import org.kodein.di.instance

import ru.garratra.base.core.base.BaseComposableBottomSheetDialogFragment
import ru.garratra.base.ui.compose.common.Separator
import ru.garratra.base.ui.compose.menu.MenuItem
import ru.garratra.base.ui.compose.theme.GreyDark as greyDark
import ru.garratra.base.ui.compose.theme.InterMedium28 as interMedium28
import ru.garratra.core__android.onFragmentResult
import ru.garratra.feature__facepay.R
import ru.garratra.utils.bundler.Bundler

class BiometricActionBottomSheetFragment : BaseComposableBottomSheetDialogFragment() {
    private val _bundler: Bundler by instance()

    /**
     * Read lazily, once; a fragment not created through newInstance gets an empty key instead of
     * failing.
     */
    private val requestCode: String by lazy {
        arguments?.getString(ARG_REQUEST_CODE).orEmpty()
    }

    /**
     * The cast requires the base class to create a BottomSheetDialog, or a ClassCastException is
     * thrown. skipCollapsed makes a downward drag go straight to hidden instead of stopping at the
     * peek height, and the sheet starts in the hidden state.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as BottomSheetDialog).behavior.apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_HIDDEN
        }
        return dialog
    }

    private fun openTakePhoto() {
        // The anonymous TypeToken subclass carries the sealed base type, so the object is encoded
        // as BiometricActionResult, the same type onResult decodes with. The result is set before
        // dismiss is called.
        val type = object : TypeToken<BiometricActionResult>() {}.type
        setFragmentResult(
            requestCode,
            _bundler.intoBundle(type, BiometricActionResult.OpenTakePhoto, Bundle())
        )
        dismiss()
    }

    /**
     * Same flow as openTakePhoto; only the posted object differs.
     */
    private fun openTakePhotoTutorial() {
        val type = object : TypeToken<BiometricActionResult>() {}.type
        setFragmentResult(
            requestCode,
            _bundler.intoBundle(type, BiometricActionResult.OpenTakePhotoTutorial, Bundle())
        )
        dismiss()
    }

    @Composable
    override fun ScreenContent() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Tenon()
            // Close icon: it dismisses without setting a fragment result, so onResult subscribers
            // get no emission.
            Image(
                painter = painterResource(id = R.drawable.ic_close_header),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .align(Alignment.End)
                    .clip(CircleShape)
                    .clickable {
                        dismiss()
                    }
            )

            Spacer(modifier = Modifier.height(12.dp))

            Image(
                painter = painterResource(id = R.drawable.img_facepay),
                contentDescription = null
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = stringResource(id = R.string.facepay_biometric),
                color = greyDark,
                style = interMedium28,
            )

            Spacer(modifier = Modifier.height(12.dp))

            Separator(modifier = Modifier.padding(horizontal = 16.dp))
            MenuItem(
                modifier = Modifier.padding(horizontal = 16.dp),
                title = stringResource(id = R.string.face_pay_menu_change_photo),
                onClick = ::openTakePhoto
            )
            Separator(modifier = Modifier.padding(horizontal = 16.dp))
            MenuItem(
                modifier = Modifier.padding(horizontal = 16.dp),
                title = stringResource(id = R.string.face_pay_instruction_toolbar),
                onClick = ::openTakePhotoTutorial
            )
            Spacer(modifier = Modifier.height(32.dp))
        }
    }

    companion object {
        private const val ARG_REQUEST_CODE = "arg-request-code"

        /**
         * The request code is the key the result is posted under; pass the same value to onResult.
         */
        fun newInstance(requestCode: String) = BiometricActionBottomSheetFragment().apply {
            arguments = bundleOf(ARG_REQUEST_CODE to requestCode)
        }

        /**
         * Each fragment result posted under requestCode becomes one emission. A decoding failure
         * is rethrown through Exceptions.propagate, which wraps checked exceptions in a
         * RuntimeException, and a null decode also throws. Either case ends the stream with
         * onError, so this subscription receives no later results.
         */
        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestCode: String,
            bundler: Bundler
        ): Observable<BiometricActionResult> {
            return receiver.onFragmentResult(requestCode)
                .map { bundle ->
                    val result: BiometricActionResult? = try {
                        bundler.fromBundle(object : TypeToken<BiometricActionResult>() {}.type, bundle)
                    } catch (e: Throwable) {
                        throw Exceptions.propagate(e)
                    }

                    if (result == null) {
                        val exceptionMsg =
                            "Invalid fragment result (bundle: `$bundle`, expected " +
                                    "type: `${BiometricActionResult::class}`)."
                        throw RuntimeException(exceptionMsg)
                    }

                    result
                }
        }

    }
}
