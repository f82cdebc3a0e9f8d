/*
 * Runs the face-pay flow in one activity. On creation it shows a Compose loader driven by the view
 * model's isLoading state and asks the view model whether the user's phone is verified. The
 * userPhoneVerified observer then routes to phone auth, the offer check or account loading. The
 * facePayAccount observer picks the disabled, offer/take-photo or profile screen, each swapped
 * into one container and added to the back stack. A result for the add-phone request code either
 * reloads the account or closes the activity.
 */
package ru.garratra.feature__facepay.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.ui.compose.state.LOADER_SIZE
import ru.garratra.base.ui.compose.theme.RedAccent as redAccent
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__facepay.R
import ru.garratra.feature__facepay.data.model.account.FacePayAccount
import ru.garratra.feature__facepay.data.model.status.FacePayAccountStatus
import ru.garratra.feature__facepay.ui.profile.FacePayProfileFragment
import ru.garratra.feature__facepay.ui.service_disabled.FacePayDisabledFragment
import ru.garratra.feature__facepay.ui.take_photo.FacePayTakePhotoFragment

class MainFacePayActivity : BaseActivity(screenName = "") {

    companion object {

        /**
         * Request code checked in onActivityResult: RESULT_OK reloads the account, any other
         * result code finishes the activity.
         */
        private const val RC_FACE_PAY_ADD_PHONE = 1001
        /**
         * Boolean intent extra, read as false when absent; when true and the phone is verified,
         * the offer check runs instead of account loading.
         */
        private const val ARG_SERVICE_UNSIGNED = "arg-service-unsigned"
    }

    // Activity-scoped view model, factory resolved through Kodein
    private val _viewModel: MainFacePayViewModel by ViewModelLazy(
        MainFacePayViewModel::class,
        { viewModelStore },
        { (this as DIAware).direct.instance<ViewModelProvider.Factory>() },
        { lifecycle }
    )

    override val topLevelDestinationIds: PersistentSet<Int> = persistentSetOf()

    override val defaultCustomToolbar: HasCustomToolbar = object : HasCustomToolbar {

        @CheckReturnValue
        override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar = HasCustomToolbar.CustomToolbar.None
    }

    /**
     * The layout must be set before the loader view is looked up. Observers are registered before
     * the verification check starts, so its result reaches setListeners' handler.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentSystemUI()
        setContentView(R.layout.main__facepay)
        findViewById<ComposeView>(R.id.mainFacepayLoader).setContent { LoadingContent() }
        onBackPressedDispatcher.addCallback(this) { handleBack() }
        setListeners()
        _viewModel.checkIsUserPhoneVerified()
    }

    /**
     * Public entry point that triggers the facePayAccount observer; it is also used after a
     * successful add-phone result.
     */
    fun loadFacePayData() {

        _viewModel.loadFacePayAccount()
    }

    /**
     * Confirming the offer hides the loader before opening photo capture; rejecting it closes the
     * activity.
     */
    private fun checkOffer() {
        _router.checkFacePayOffer(
            activity = this,
            onConfirmOfferCallback = {
                _viewModel.stopLoading()
                this.openTakePhoto()
            },
            onRejectOfferCallback = this::finish
        )
    }

    /**
     * Compares exact classes, so a subclass instance does not count. Callers use it to avoid
     * stacking a second copy of a screen when an observer fires again.
     */
    private fun isShowing(screen: Class<*>): Boolean =
        supportFragmentManager.fragments.any { it.javaClass == screen }

    private fun openTakePhoto() {
        if (isShowing(FacePayTakePhotoFragment::class.java)) return
        this.supportFragmentManager.beginTransaction()
            .replace(R.id.mainFacepayContainer, FacePayTakePhotoFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    private fun openProfile(account: FacePayAccount) {
        if (isShowing(FacePayProfileFragment::class.java)) return

        this.supportFragmentManager.beginTransaction()
            .replace(R.id.mainFacepayContainer, FacePayProfileFragment.newInstance(account))
            .addToBackStack(null)
            .commit()
    }

    private fun openDisabled() {
        if (isShowing(FacePayDisabledFragment::class.java)) return

        this.supportFragmentManager.beginTransaction()
            .replace(R.id.mainFacepayContainer, FacePayDisabledFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    private fun setListeners() {

        _viewModel.userPhoneVerified.observe(this) { userPhoneVerified ->

            val isServiceUnsigned = intent.getBooleanExtra(ARG_SERVICE_UNSIGNED, false)
            when {
                // An unverified phone only opens the auth screen; neither the offer nor account
                // loading runs in that case.
                !userPhoneVerified -> _router.showAuthFacePay(
                    activity = this,
                    title = R.string.facepay_add_phone_title,
                    description = R.string.facepay_add_phone_subtitle,
                )
                isServiceUnsigned -> checkOffer()
                else -> loadFacePayData()
            }
        }
        _viewModel.facePayAccount.observe(this) { account ->

            if (account == null) {
                this.openDisabled()
            } else {
                // Any exception raised while reading the status or opening the profile falls back
                // to the disabled screen.
                try {
                    when (account.accountStatus.status) {
                        // NONE goes through the offer, which leads to photo capture once
                        // confirmed; every other status shows the profile.
                        FacePayAccountStatus.NONE -> this.checkOffer()
                        FacePayAccountStatus.SUCCESS,
                        FacePayAccountStatus.PROCESSING,
                        FacePayAccountStatus.FAILED,
                        FacePayAccountStatus.UNKNOWN -> this.openProfile(account)
                    }
                } catch (e: Exception) {
                    this.openDisabled()
                }
            }
        }
    }

    @Composable
    private fun LoadingContent() {

        // collectAsState recomposes this content whenever isLoading changes; false draws nothing,
        // leaving the fragment container uncovered.
        if (_viewModel.isLoading.collectAsState().value) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(LOADER_SIZE),
                    color = redAccent
                )
            }
        }
    }

    private fun handleBack() {

        // With two or more attached fragments the top back-stack entry is popped; with one or none
        // the activity closes.
        if (supportFragmentManager.fragments.size > 1) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are left to the superclass handling only.
        if (requestCode == RC_FACE_PAY_ADD_PHONE) {
            if (resultCode == Activity.RESULT_OK) {
                loadFacePayData()
            } else {
                finish()
            }
        }
    }

}
