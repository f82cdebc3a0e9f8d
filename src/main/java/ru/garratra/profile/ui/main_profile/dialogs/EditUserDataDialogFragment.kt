/*
 * Shows a bottom sheet where the signed-in user edits their first name, last name and notification
 * email, sees their phone and avatar, logs out, or starts deleting the profile. Field values and
 * the avatar come from the locally stored user in UserDao. Saving, avatar changes and the
 * pre-delete session check go to the host's MainProfileViewModel, and this sheet reacts to their
 * LiveData results through observers registered in setListeners. setListeners must run before the
 * logout-button visibility logic in onViewCreated, because that logic reads the visibility
 * setListeners sets.
 */
package ru.garratra.profile.ui.main_profile.dialogs

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.kodein.di.instance
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.base.db.UserDao
import ru.garratra.core__android.centerCropWithRoundCorners
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.gone
import ru.garratra.core__android.images
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.visible
import ru.garratra.feature__profile.data.model.UserEdit
import ru.garratra.data.profile.UserProfileUpdateStatus
import ru.garratra.databinding.MainProfileEditUserDataDialogBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.profile.data.model.SessionAggregationStatus
import ru.garratra.profile.ui.delete_profile.DeleteProfileActivity
import ru.garratra.profile.ui.delete_profile.DeleteProfileMessageHelper
import ru.garratra.profile.ui.main_profile.LogoutUser
import ru.garratra.profile.ui.main_profile.MainProfileActivity
import ru.garratra.profile.ui.main_profile.MainProfileViewModel
import ru.garratra.utils.CommonUtils

/**
 * Full-height sheet tied to MainProfileActivity: creating it from any other activity fails with a
 * ClassCastException on first use of the view model or LogoutUser.
 */
class EditUserDataDialogFragment : BaseBottomSheetDialogFragment(screenName = "profile_edit") {

    // Taken from the host screen, which is also the LogoutUser, so a dialog the system rebuilds
    // keeps them.
    private val _viewModel: MainProfileViewModel by lazy { (requireActivity() as MainProfileActivity).viewModel }
    private val logoutUser: LogoutUser by lazy { requireActivity() as LogoutUser }

    /**
     * Assigned in onCreateView. Every method that touches it runs after that.
     */
    private lateinit var binding: MainProfileEditUserDataDialogBinding
    /**
     * Resolved through Kodein. Each getUser() call below reads the stored user again, so a missing
     * user leaves the fields empty and hides the phone instead of failing.
     */
    private val _userDao: UserDao by instance()

    init {
        // Called in init so the style is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.ContentFullSheetDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Opens fully expanded. With skipCollapsed set, dragging down hides the sheet instead
            // of stopping at a collapsed height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = MainProfileEditUserDataDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListeners()
        val isActiveLoyalty = MGPApplication.isActiveLoyalty()
        when {
            isActiveLoyalty -> {
                if (_viewModel.achievementBalance.value == null) {
                    // setListeners has already set logoutEcia visible whenever loyalty is active.
                    // So with a null balance this branch hides the button and its divider, and
                    // with a balance it shows both.
                    if (binding.logoutEcia.isVisible) setEciaLogoutVisibility(false) else setEciaLogoutVisibility(true)
                } else {
                    setEciaLogoutVisibility(true)
                }

            }

            else -> {
                // do nothing
            }
        }

        binding.profileEditFirstName.setText(_userDao.getUser()?.firstName)
        binding.profileEditLastName.setText(_userDao.getUser()?.lastName)
        binding.profileEditEmail.setText(_userDao.getUser()?.notificationEmail)

        images.load(_userDao.getUser()?.avatar)
            .centerCropWithRoundCorners(requireContext().dpToPx(48F))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // postValue delivers the flag later on the main thread. Returning false lets
                    // Glide still apply its own error handling to the target.
                    _viewModel.existAvatar.postValue(false)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // An avatar counts as present only if it is not the placeholder image and not blank
                    _viewModel.existAvatar.postValue(
                        _userDao.getUser()?.avatar?.let {
                            // An avatar URL containing this fixed identifier counts as no avatar.
                            // An empty URL contains no such text but is rejected by the blank
                            // check.
                            !it.contains("d2d95a76-6770-42fc-b331-604c274dbfd5") &&
                                _userDao.getUser()?.avatar?.isBlank() == false
                        } == true
                    )
                    return false
                }
            })
            .into(binding.profileUserIcon)
        // Called last, after the text fields and avatar load are set up, so the phone row is shown
        // or hidden in the same pass.
        setUserPhone()
    }

    private fun setUserPhone() {
        val phone = _userDao.getUser()?.phone
        // Only a non-empty phone shows the row. A null or empty phone hides it with gone(), so it
        // takes no space.
        if (!phone.isNullOrEmpty()) {
            binding.profileEditUserPhoneNumber.visible()
            binding.profileEditUserPhoneNumber.setText(
                _userDao.getUser()?.phone?.let {
                    // The stored phone is passed through the mask with # as the placeholder
                    // character.
                    CommonUtils.formatByMask(it, "+# ### ###-##-##", "#")
                }
            )
        } else {
            binding.profileEditUserPhoneNumber.gone()
        }
    }

    private fun setListeners() {
        // NotUpdated is ignored. AvatarUpdated redraws the icon and keeps the dialog open so the
        // user can keep editing. Every other status closes the dialog. A handled status is reset
        // to NotUpdated, so a dialog opened later does not act on it again.
        _viewModel.userProfileUpdated.observe(viewLifecycleOwner) { status ->
            if (status != UserProfileUpdateStatus.NotUpdated) {
                // Reset happens before handling, so a new observer attached later sees NotUpdated
                // rather than this status again.
                _viewModel.updateStateUserProfile(UserProfileUpdateStatus.NotUpdated)
                if (status == UserProfileUpdateStatus.AvatarUpdated) {
                    images.load(_userDao.getUser()?.avatar)
                        .circleCrop()
                        .into(binding.profileUserIcon)
                }
                // Runs on both paths, so the host refreshes the user whether the avatar or the
                // text fields changed.
                logoutUser.reloadUser()
                if (status != UserProfileUpdateStatus.AvatarUpdated) {
                    this.dismiss()
                }
            }
        }
        // Delivers the result of getAggregationSession, which the delete button starts. Active
        // sessions block deletion with a popup, no sessions opens the delete screen and closes
        // this sheet, and other values not listed here are ignored.
        _viewModel.sessionAggregationStatus.observe(viewLifecycleOwner) {
            when (it) {
                SessionAggregationStatus.HasActiveSessions -> {
                    DeleteProfileMessageHelper.setMessageType(DeleteProfileMessageHelper.MessageType.ACTIVE_SESSION)
                    DeleteProfileMessageHelper.openPopUp(requireActivity())
                }

                SessionAggregationStatus.NoActiveSessions -> {
                    DeleteProfileActivity.startActivity(requireActivity(), ActivityRequestHandler.RC_DELETE_PROFILE)
                    this.dismiss()
                }

                SessionAggregationStatus.Error -> {
                    showMessage(requireContext().getString(R.string.errorNoConnection))
                }

                else -> {}
            }

        }

        binding.profileEditFirstName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Any edit clears the required-field error, so it stays only until the user types
                // again.
                updateErrorVisible(false)
            }
        })

        binding.profileSaveUser.setOnClickListener {
            // Validation runs on click. Saving only starts when the first name passes.
            checkInputData()
        }

        binding.profileLogout.setOnClickListener {
            // The host activity performs the logout. The sheet is dismissed right after, without
            // waiting for a result.
            logoutUser.logout()
            this.dismiss()
        }

        binding.profileUserIcon.setOnClickListener {
            ChangeUserPhotoCardFragment().show(parentFragmentManager, null)
        }

        binding.profileEditUserClose.setOnClickListener {
            this.dismiss()
        }

        binding.profileDelete.setOnClickListener {
            // Only requests the check. The navigation happens in the sessionAggregationStatus
            // observer.
            _viewModel.getAggregationSession()
        }

        // The ESIA logout button follows the loyalty flag here, which the visibility logic in
        // onViewCreated then refines.
        binding.logoutEcia.isVisible = MGPApplication.isActiveLoyalty()
    }

    private fun checkInputData() {
        // Only the first name is required. Trimming makes a whitespace-only name such as "  "
        // fail. The value sent in saveProfile is untrimmed.
        if (binding.profileEditFirstName.text.toString().trim().isEmpty()) {
            updateErrorVisible(true)
        } else {
            saveProfile()
        }
    }

    private fun saveProfile() {
        val firstName = CommonUtils.removeHtmlTags(binding.profileEditFirstName.text.toString())
        val secondName = CommonUtils.removeHtmlTags(binding.profileEditLastName.text.toString())
        val email = CommonUtils.removeHtmlTags(binding.profileEditEmail.text.toString())
        // Fields pass through removeHtmlTags before going to the view model. The outcome comes
        // back through userProfileUpdated.
        _viewModel.updateUserProfile(UserEdit(firstName, secondName, email))
        logoutUser.reloadUser()
    }

    private fun updateErrorVisible(isVisible: Boolean) {
        if (isVisible) {
            // Error text sits on the container around the first-name field, not on the field
            // itself.
            binding.profileEditFirstNameContainer.isErrorEnabled = true
            binding.profileEditFirstNameContainer.error =
                getString(R.string.link_card_required_field)
        } else {
            binding.profileEditFirstNameContainer.isErrorEnabled = false
            binding.profileEditFirstNameContainer.error = null
        }
    }

    override fun onResume() {
        super.onResume()
        // The subscription is scoped to pause, so it is recreated on every resume.
        // onThrottledClick spaces out repeated taps, so a burst of taps does not send several
        // logout requests.
        binding.logoutEcia.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    _viewModel.logoutUserFromServiceAg()
                }
            ).scopedByPause()
    }

    private fun setEciaLogoutVisibility(isVisible: Boolean) {
        // Button and divider always change together, so no divider is left without its button.
        binding.logoutEcia.isVisible = isVisible
        binding.dividerEcia.isVisible = isVisible
    }
}
