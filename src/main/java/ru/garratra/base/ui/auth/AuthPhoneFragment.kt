/*
 * Runs a two-step phone sign-in dialog: the user enters a phone number and accepts the agreement,
 * then types a confirmation code, with Google sign-in as an alternative route. A caller builds the
 * dialog with create() and listens with onResult() using the same request key, which travels
 * through the Bundler in the arguments. onViewCreated reads the key back and renders whichever
 * AuthPhoneState the view model emits. On AuthSuccessState it publishes a Unit result under that
 * key and dismisses. onResume turns clicks and text edits into AuthPhoneAction dispatches, and the
 * Google activity-result callback feeds its auth code to the view model as an early action.
 */
package ru.garratra.base.ui.auth

import android.os.Bundle
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.R
import ru.garratra.base.common.CommonDialogFragment
import ru.garratra.base.common.onMaskedTextChanged
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.databinding.AuthPhoneBinding
import ru.garratra.base.databinding.CommonDialogBinding
import ru.garratra.core.phone_number.formatE164
import ru.garratra.core__android.BindingUtils
import ru.garratra.core__android.onClick
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.gone
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.onTextChanged
import ru.garratra.core__android.removeLinksUnderline
import ru.garratra.core__android.setTextByState
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core__android.visible
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

class AuthPhoneFragment : CommonDialogFragment("auth", null, "auth_click_close") {
    companion object {
        @CheckReturnValue
        fun create(requestKey: String, bundler: Bundler) : AuthPhoneFragment {
            return AuthPhoneFragment().apply {
                arguments = bundler.intoBundle(object : TypeToken<String>() {}.type, requestKey, Bundle())
            }
        }

        @CheckReturnValue
        fun onResult(receiver: Fragment, requestKey: String, bundler: Bundler) : Observable<Unit> {
            return receiver.onFragmentResult(requestKey).map { fragmentBundle ->
                val result = try {
                    bundler.fromBundle(object : TypeToken<Unit>() {}.type, fragmentBundle) as Unit?
                } catch (error: Throwable) {
                    throw Exceptions.propagate(error)
                }
                result
                    ?: throw RuntimeException("Invalid fragment result (bundle: `${fragmentBundle}`, expected type: `${Unit::class}`).")
            }
        }
    }

    /**
     * Assigned in onViewCreated and read again in onResume, so the view must be created before any
     * of the onResume subscriptions run.
     */
    private var binding: AuthPhoneBinding by onDestroyNullable()
    private val _bundler: Bundler by instance()
    /**
     * Scoped to this fragment's viewModelStore and built by the DI factory, so the view model
     * outlives view recreation while the fragment stays.
     */
    private val _viewModel: AuthPhoneViewModel by ViewModelLazy(
        AuthPhoneViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle },
    )
    /**
     * Decides which server client id the Google button requests an auth code for.
     */
    private val _isBetaFlavor: Boolean by instance(tag = "IS_BETA_FLAVOR")

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, before it is created. The callback reads the result intent to get the account
     * and then its serverAuthCode.
     */
    private val _googleAuthContract = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        try {
            val googleSignInAccount = it.data?.let { data -> Auth.GoogleSignInApi.getSignInResultFromIntent(data) }?.signInAccount
            val authCode = googleSignInAccount?.serverAuthCode
            // Both the account and its server auth code are required. A cancelled sign-in or a
            // missing code shows the generic error, while a null email is passed on as it is.
            if (googleSignInAccount != null && authCode != null) {
                _viewModel.dispatchEarlyAction(AuthPhoneAction.OnGoogleAuthSuccess(authCode, googleSignInAccount.email))
            } else {
                showMessage(R.string.application___error__common)
            }
        } catch (error: Exception) {
            showMessage(R.string.application___error__common)
            Timber.e(error)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        // Binds the shared dialog layout and inflates the auth layout into its container, attached
        // directly.
        val commonDialog = CommonDialogBinding.bind(view)
        binding = BindingUtils.createBinding(context, commonDialog.commonDialogContainer, AuthPhoneBinding::inflate, true)

        // If there are no arguments, or the key decodes to null, the dialog is dismissed before
        // any observers are set up.
        val requestKey = arguments?.let {
            _bundler.fromBundle(object : TypeToken<String>() {}.type, it) as String?
        }
        if (requestKey == null) {
            Timber.e("Invalid request")
            dismiss()
            return
        }
        // Drops any result still stored under this key, so a listener does not receive a success
        // left over from an earlier dialog.
        clearFragmentResult(requestKey)

        binding.authPhoneAgreementText.removeLinksUnderline()
        binding.authPhoneAgreementText.movementMethod = LinkMovementMethod.getInstance()

        // Assumes the host is a BaseActivity; any other host throws ClassCastException at this
        // cast.
        val baseActivity = activity as BaseActivity
        baseActivity.showKeyboard(binding.authPhoneInput)

        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())

        // Each state shows its own group of views and hides the other state's group, so moving
        // between states only flips these two lists.
        _viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is AuthPhoneState.InputPhoneState -> {
                    // The agreement checkbox is re-set from isAgreementChecked here, so the state
                    // decides what it shows after every CheckAgreement dispatch.
                    binding.authPhonePerform.isEnabled = it.isNextEnabled()
                    binding.authPhoneAgreement.isChecked = it.isAgreementChecked
                    binding.authPhoneInput.setTextByState(it.input)
                    binding.authPhoneInput.requestFocus()

                    sequenceOf(
                        binding.authPhoneTitle,
                        binding.authPhoneDescription,
                        binding.authPhoneInputContainer,
                        binding.authPhoneAgreement,
                        binding.authPhoneAgreementText,
                        binding.authPhonePerform,
                    ).forEach { view ->
                        view.visible()
                    }

                    sequenceOf(
                        binding.authPhoneCodeTitle,
                        binding.authPhoneCodeDescription,
                        binding.authPhoneCodeChangeNumber,
                        binding.authPhoneCodeInputContainer,
                        binding.authPhoneCodeDelay,
                        binding.authPhoneCodeResend,
                    ).forEach { view ->
                        view.gone()
                    }
                }
                is AuthPhoneState.InputCodeState -> {
                    // Shows the number being confirmed in E.164 format.
                    binding.authPhoneCodeDescription.text = requireContext().getString(R.string.auth__phone_code___description, it.phoneCode.phone.formatE164())
                    // Resend and the countdown exclude each other. For example, with 30 seconds
                    // left the delay text reads 30 and resend is hidden, and at 0 only resend
                    // shows.
                    binding.authPhoneCodeResend.isVisible = (it.secondsRemainToRetry == 0)
                    binding.authPhoneCodeDelay.isVisible = (it.secondsRemainToRetry != 0)
                    binding.authPhoneCodeDelay.text = requireContext().getString(R.string.auth__phone_code___delay, it.secondsRemainToRetry)
                    // Appends a LengthFilter to the existing filters rather than replacing them.
                    // With codeLength 4, a fifth typed character is rejected.
                    binding.authPhoneCodeInput.filters = binding.authPhoneCodeInput.filters + arrayOf(InputFilter.LengthFilter(it.phoneCode.codeLength))
                    binding.authPhoneCodeInput.setTextByState(it.input)
                    binding.authPhoneCodeInput.requestFocus()

                    sequenceOf(
                        binding.authPhoneTitle,
                        binding.authPhoneDescription,
                        binding.authPhoneInputContainer,
                        binding.authPhoneAgreement,
                        binding.authPhoneAgreementText,
                        binding.authPhonePerform,
                    ).forEach { view ->
                        view.gone()
                    }

                    // Delay and resend are left out of this list because their visibility was
                    // already set from the countdown above.
                    sequenceOf(
                        binding.authPhoneCodeTitle,
                        binding.authPhoneCodeDescription,
                        binding.authPhoneCodeChangeNumber,
                        binding.authPhoneCodeInputContainer,
                    ).forEach { view ->
                        view.visible()
                    }

                    // Only a non-zero countdown asks the view model to update it, so at zero this
                    // branch stops requesting updates.
                    if (it.secondsRemainToRetry != 0) {
                        _viewModel.updateSecondsToRetry()
                    }
                }
                AuthPhoneState.AuthSuccessState -> {
                    // Publishes Unit under the same key and TypeToken that onResult decodes, and
                    // only then closes the dialog.
                    setFragmentResult(requestKey, _bundler.intoBundle(object : TypeToken<Unit>() {}.type, Unit, Bundle()))
                    dismiss()
                }
            }
        }
    }

    /**
     * The subscriptions are created anew on every resume and handed to scopedByPause, so events
     * are dispatched only while the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()

        binding.authPhoneAgreement
            .onClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    _viewModel.dispatchAction(AuthPhoneAction.CheckAgreement)
                }
            )
            .scopedByPause()

        // The masked phone text is forwarded on each change, and the view model derives the
        // next-button state from it.
        binding.authPhoneInput
            .onMaskedTextChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    _viewModel.dispatchAction(AuthPhoneAction.InputPhone(it))
                }
            )
            .scopedByPause()

        binding.authPhoneCodeInput
            .onTextChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    _viewModel.dispatchAction(AuthPhoneAction.InputCode(it))
                }
            )
            .scopedByPause()

        // The throttled click limits repeated confirm dispatches, and each click reports its
        // analytics event before dispatching.
        binding.authPhonePerform
            .onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    analyticManager.reportEvent("auth_phone_click_perform")
                    _viewModel.dispatchAction(AuthPhoneAction.ConfirmPhone)
                }
            )
            .scopedByPause()

        // Resend is only visible when the countdown is zero, so this click can fire only after the
        // delay has run out.
        binding.authPhoneCodeResend
            .onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    analyticManager.reportEvent("auth_phone_code_click_resend")
                    _viewModel.dispatchAction(AuthPhoneAction.ResendCode)
                }
            )
            .scopedByPause()

        // Returns to phone entry, and the resulting InputPhoneState shows the phone views again
        // and hides the code views.
        binding.authPhoneCodeChangeNumber
            .onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    analyticManager.reportEvent("auth_phone_code_click_change_phone")
                    _viewModel.dispatchAction(AuthPhoneAction.BackToInputPhone)
                }
            )
            .scopedByPause()

        // Builds sign-in options that request a server auth code for the flavor's client id plus
        // the email, then launches the sign-in intent through _googleAuthContract, whose callback
        // handles the outcome.
        binding.authPhoneGoogle
            .onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    analyticManager.reportEvent("auth_phone_click_google")

                    val serverClientId = if (_isBetaFlavor) {
                        /*
                         * Beta
                         */
                        "BETA_SERVER_CLIENT_ID.apps.googleusercontent.com"
                    } else {
                        /*
                         * Prod
                         */
                        "PROD_SERVER_CLIENT_ID.apps.googleusercontent.com"
                    }

                    val googleSignInIntent = GoogleSignIn.getClient(
                        requireActivity(),
                        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestServerAuthCode(serverClientId)
                            .requestEmail()
                            .build(),
                    ).signInIntent

                    _googleAuthContract.launch(googleSignInIntent)
                }
            )
            .scopedByPause()
    }
}
