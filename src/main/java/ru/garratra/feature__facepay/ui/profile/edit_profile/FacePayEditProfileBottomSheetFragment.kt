/*
 * Shows a bottom sheet with the user's name and two menu actions, change name and delete profile,
 * and reports the chosen action to the caller through the fragment result API. newInstance stores
 * a request code and a User in the arguments, and ScreenContent reads the User back to draw the
 * header. Each menu click turns a FacePayEditProfileResult into a Bundle with the injected
 * Bundler, sets it as the fragment result under the request code, then dismisses the sheet. On the
 * other side, onResult listens under the same request code and maps each bundle back to a
 * FacePayEditProfileResult, so both sides must use the same request code string.
 */
package ru.garratra.feature__facepay.ui.profile.edit_profile

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import ru.garratra.base.data.model.api.User
import ru.garratra.base.ui.compose.common.Separator
import ru.garratra.base.ui.compose.menu.MenuItem
import ru.garratra.base.ui.compose.theme.ControlRed as controlRed
import ru.garratra.base.ui.compose.theme.GreyDark as greyDark
import ru.garratra.base.ui.compose.theme.InterMedium28 as interMedium28
import ru.garratra.core__android.onFragmentResult
import ru.garratra.feature__facepay.R
import ru.garratra.utils.bundler.Bundler

class FacePayEditProfileBottomSheetFragment : BaseComposableBottomSheetDialogFragment() {
    /**
     * Read lazily on first click, after newInstance has attached the arguments; with no arguments
     * or key it falls back to an empty string instead of failing.
     */
    private val requestCode: String by lazy {
        arguments?.getString(ARG_REQUEST_CODE) ?: ""
    }

    /**
     * Resolved from the Kodein container on first access and used only to write results into a
     * bundle.
     */
    private val _bundler by instance<Bundler>()

    /**
     * The cast throws ClassCastException if the base class ever returns a dialog that is not a
     * BottomSheetDialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog)
            .apply {
                // Пропускаем свёрнутое состояние
                behavior.skipCollapsed = true
                // Начальное состояние — скрыто
                behavior.state = BottomSheetBehavior.STATE_HIDDEN
            }

    @Composable
    override fun ScreenContent() {
        // remember keeps the parsed User across recompositions; a missing bundle or user throws
        // IllegalArgumentException, so the screen fails instead of drawing an empty header.
        val user = remember {
            arguments?.let { args ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    args.getParcelable(ARG_USER, User::class.java)
                        ?: throw IllegalArgumentException("argument for $ARG_USER is null")
                } else {
                    @Suppress("DEPRECATION") args.getParcelable<User>(ARG_USER)
                        ?: throw IllegalArgumentException("argument for $ARG_USER is null")
                }
            } ?: throw IllegalArgumentException("arguments bundle is null")
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Tenon()

            Row(modifier = Modifier.fillMaxWidth()) {
                Image(
                    painter = painterResource(id = R.drawable.ic_facepay_service_icon_big),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 16.dp, top = 12.dp)
                        .align(Alignment.CenterVertically)
                )
                Spacer(modifier = Modifier.width(16.dp))
                // A null userName shows as empty text, and weight(1f) gives the name the remaining
                // width so the close icon stays at the end.
                Text(
                    text = user.userName ?: "",
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .align(Alignment.CenterVertically)
                        .weight(1f),
                    color = greyDark,
                    style = interMedium28
                )
                // clip comes before clickable so the touch ripple is bounded by the circle.
                Image(
                    painter = painterResource(id = R.drawable.ic_close_header),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 20.dp)
                        .align(Alignment.Top)
                        .clip(CircleShape)
                        .clickable {
                            // Dismissing here sets no result, so onResult subscribers receive
                            // nothing for this opening.
                            dismiss()
                        }
                )
            }

            Spacer(modifier = Modifier.height(16.dp))
            Separator(modifier = Modifier.padding(horizontal = 16.dp))

            MenuItem(
                modifier = Modifier.padding(horizontal = 16.dp),
                title = stringResource(R.string.facepay_profile_edit_bottom_dialog_title),
                onClick = this@FacePayEditProfileBottomSheetFragment::openChangeName
            )

            Separator(modifier = Modifier.padding(horizontal = 16.dp))

            MenuItem(
                modifier = Modifier.padding(horizontal = 16.dp),
                title = stringResource(R.string.facepay_profile_edit_bottom_dialog_delete),
                textColor = controlRed,
                onClick = this@FacePayEditProfileBottomSheetFragment::deleteProfile
            )

            Spacer(modifier = Modifier.height(32.dp))
        }
    }

    /**
     * The result is set first and the sheet dismissed second, so the listener for requestCode
     * receives OpenChangeName.
     */
    private fun openChangeName() {
        FacePayEditProfileResult.OpenChangeName.let {
            val bundle = Bundle()
            // The TypeToken subclass gives the bundler the FacePayEditProfileResult type, and the
            // bundler writes into the new empty Bundle.
            setFragmentResult(requestCode, _bundler.intoBundle(OpenChangeNameResultType().type, it, bundle))
        }
        dismiss()
    }

    private fun deleteProfile() {
        FacePayEditProfileResult.DeleteProfile.let {
            val bundle = Bundle()
            setFragmentResult(requestCode, _bundler.intoBundle(DeleteProfileResultType().type, it, bundle))
        }
        dismiss()
    }

    /**
     * Both tokens describe the same type; a subclass is needed because TypeToken captures its
     * generic argument from the subclass declaration.
     */
    class OpenChangeNameResultType : TypeToken<FacePayEditProfileResult>()
    class DeleteProfileResultType : TypeToken<FacePayEditProfileResult>()

    companion object {
        private const val ARG_REQUEST_CODE = "arg-request-code"
        private const val ARG_USER = "arg-user"

        /**
         * Keeping requestCode and user in the arguments lets them survive fragment recreation;
         * User goes in as a Parcelable, matching getParcelable in ScreenContent.
         */
        fun newInstance(requestCode: String, user: User) = FacePayEditProfileBottomSheetFragment().apply {
            arguments = bundleOf(ARG_REQUEST_CODE to requestCode, ARG_USER to user)
        }

        /**
         * The Observable does nothing until it is subscribed, so the return value has to be kept
         * and subscribed.
         */
        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestCode: String,
            bundler: Bundler,
        ): Observable<FacePayEditProfileResult> =
            receiver.onFragmentResult(requestCode).map {
                // Exceptions.propagate rethrows a RuntimeException or Error as it is and wraps any
                // other Throwable in a RuntimeException, so a bundle that cannot be read ends the
                // stream with an error.
                val result = try {
                    bundler.fromBundle(BundleType().type, it) as FacePayEditProfileResult?
                } catch (e: Throwable) {
                    throw Exceptions.propagate(e)
                }
                // A bundle that decodes to null also becomes an error, and the message shows both
                // the bundle and the expected class.
                result ?: throw RuntimeException(
                    "Invalid fragment result (bundle: `$it`, expected type: `${FacePayEditProfileResult::class}`)."
                )
            }

        private class BundleType : TypeToken<FacePayEditProfileResult>()
    }
}
