/*
 * Edits the profile's first and last name in a Compose bottom sheet driven by
 * FacePayEditNameViewModel. The fields show the view model's state and send every edit back
 * through changeFirstName and changeLastName. Save dispatches SaveChanges, and the button shows
 * loading while isSaving is true. One-off events are collected in a LaunchedEffect: NameSaved
 * posts the result and closes the sheet, and NameSavingError shows an error dialog and leaves the
 * sheet open. newInstance stores the result tag that onResult listens on, and both sides encode
 * the result with BundleType.
 */
package ru.garratra.feature__facepay.ui.profile.edit_name

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.R as BaseR
import ru.garratra.base.core.base.BaseComposableBottomSheetDialogFragment
import ru.garratra.base.ui.compose.button.ButtonRegular
import ru.garratra.base.ui.compose.input.MGPTextField
import ru.garratra.base.ui.compose.theme.ControlRed as controlRed
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__facepay.R
import ru.garratra.utils.bundler.Bundler

/**
 * Bottom sheet for changing the first and last name of the face-pay profile. A saved name goes
 * out as FacePayEditNameSavedResult under resultTag, and then the sheet closes.
 */
class FacePayEditNameBottomSheetFragment : BaseComposableBottomSheetDialogFragment() {

    /**
     * Taken from the DI container; it must encode the result in the same form that the onResult
     * caller's bundler decodes.
     */
    private val _bundler: Bundler by instance()

    /**
     * The view model is kept in this sheet's viewModelStore and created by the DI factory.
     */
    private val _viewModel: FacePayEditNameViewModel by ViewModelLazy(
        FacePayEditNameViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )

    /**
     * Read once, on first use. Without the argument the tag is empty rather than null.
     */
    private val resultTag: String by lazy { arguments?.getString(ARG_RESULT_TAG).orEmpty() }

    @Composable
    override fun ScreenContent() {
        // collectAsState recomposes the sheet each time the state flow emits.
        val state = _viewModel.state.collectAsState().value

        // With the Unit key, the collector starts once when the sheet enters composition and is
        // not restarted by recomposition.
        LaunchedEffect(Unit) {
            _viewModel.event.collect { event ->
                when (event) {
                    FacePayEditNameEvent.NameSaved -> {
                        // The payload is the FacePayEditNameSavedResult object, encoded with
                        // BundleType. It is posted before dismiss so it goes out before the sheet
                        // closes.
                        setFragmentResult(
                            resultTag,
                            _bundler.intoBundle(BundleType().type, FacePayEditNameSavedResult, Bundle())
                        )
                        dismiss()
                    }
                    // On failure the sheet stays open, so the user can press save again.
                    FacePayEditNameEvent.NameSavingError -> showErrorMessageDialog(getString(R.string.error_occurred))
                }
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Tenon()

            // The field shows state.firstName, so what it displays is whatever the view model
            // keeps after changeFirstName.
            MGPTextField(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                value = state.firstName,
                onValueChange = _viewModel::changeFirstName,
                hint = stringResource(R.string.enter_first_name),
            )
            // The required-field message exists only for the first name; the last name has no
            // matching flag.
            if (state.firstNameShowError) {
                Text(
                    text = stringResource(R.string.enter_first_name_required_field),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = controlRed,
                )
            }
            MGPTextField(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                value = state.lastName,
                onValueChange = _viewModel::changeLastName,
                hint = stringResource(R.string.enter_last_name),
            )

            Spacer(modifier = Modifier.height(16.dp))
            // isLoading follows state.isSaving while SaveChanges is in progress.
            ButtonRegular(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(BaseR.string.application___save),
                isLoading = state.isSaving,
                onClick = { _viewModel.dispatchAction(FacePayEditNameAction.SaveChanges) }
            )
            Spacer(modifier = Modifier.height(32.dp))
        }
    }

    companion object {
        private const val ARG_RESULT_TAG = "arg-result-tag"

        fun newInstance(resultTag: String) = FacePayEditNameBottomSheetFragment().apply {
            arguments = bundleOf(ARG_RESULT_TAG to resultTag)
        }

        @CheckReturnValue
        fun onResult(receiver: Fragment, resultTag: String, bundler: Bundler): Observable<FacePayEditNameSavedResult> =
            receiver.onFragmentResult(resultTag).map {
                val result = try {
                    bundler.fromBundle(BundleType().type, it) as FacePayEditNameSavedResult?
                } catch (e: Throwable) {
                    throw Exceptions.propagate(e)
                }
                result ?: throw RuntimeException(
                    "Invalid fragment result (bundle: `$it`, expected type: `${FacePayEditNameSavedResult::class}`)."
                )
            }

        /**
         * A named TypeToken subclass keeps the generic type at runtime, so both sides use the same
         * type when encoding and decoding.
         */
        private class BundleType : TypeToken<FacePayEditNameSavedResult>()
    }
}
