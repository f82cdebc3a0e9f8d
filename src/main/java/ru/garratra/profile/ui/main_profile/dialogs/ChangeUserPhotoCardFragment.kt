/*
 * Lets the user change the profile photo from a bottom sheet in three ways: take a new one with
 * the camera, pick an image document, or delete the current avatar. The camera and gallery actions
 * start the external app through the host activity, so the result is delivered to that activity
 * rather than to this sheet, and the sheet dismisses itself right after starting it. The camera
 * path first checks the permission through PermissionsUtils and, when needed, asks for it through
 * a launcher registered at construction. The delete button is shown only while the view model
 * reports an existing avatar.
 */
package ru.garratra.profile.ui.main_profile.dialogs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import ru.garratra.base.utils.PermissionsUtils
import ru.garratra.databinding.MainProfileChangeUserPhotoDialogBinding
import ru.garratra.profile.ui.main_profile.MainProfileActivity
import ru.garratra.profile.ui.main_profile.MainProfileViewModel
import ru.garratra.ui.BaseBottomSheetDialogFragment
import ru.garratra.ui.conversation.fragments.AttachDialogFragment
import ru.garratra.utils.ImageHelper

class ChangeUserPhotoCardFragment : BaseBottomSheetDialogFragment() {

    // Taken from the host screen, which reads the camera file from the same helper, so a sheet
    // the system rebuilds keeps both.
    private val _viewModel: MainProfileViewModel by lazy { (requireActivity() as MainProfileActivity).viewModel }
    private val imageHelper: ImageHelper by lazy { (requireActivity() as MainProfileActivity).imageHelper }

    /**
     * Assigned in onCreateView; onResume and every listener rely on that having run first.
     */
    private lateinit var binding: MainProfileChangeUserPhotoDialogBinding

    /**
     * Both launch paths call closeDialog on this instance with the activity before they start the
     * external app.
     */
    private val selectUserPictureDialog: AttachDialogFragment =
        AttachDialogFragment()

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. Its callback opens the camera when permission is granted and
     * shows the custom permission dialog when it is refused.
     */
    private val cameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                goToCameraUserPicture(requireActivity())
            } else {
                PermissionsUtils.showCustomPermissionDialog(requireActivity())
            }
        }

    init {
        setStyle(STYLE_NORMAL, 2132082745)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = MainProfileChangeUserPhotoDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        // Checked again on every resume, so the sheet reflects an avatar added or removed in the
        // meantime. A null value counts as no avatar.
        binding.deletePhoto.visibility = if (_viewModel.existAvatar.value == true) View.VISIBLE else View.GONE
    }

    private fun setupListeners() {
        binding.takePhoto.setOnClickListener {
            // There are four outcomes. A first ask and an earlier refusal both go to the system
            // request, a permanently disabled permission shows the app's own dialog, and a granted
            // permission opens the camera straight away.
            PermissionsUtils.checkPermission(requireContext(), Manifest.permission.CAMERA ,object :
                PermissionsUtils.PermissionAskListener {
                override fun onPermissionAsk() {
                    requestCameraPermission()
                }

                override fun onPermissionPreviouslyDenied() {
                    requestCameraPermission()
                }

                override fun onPermissionDisabled() {
                    PermissionsUtils.showCustomPermissionDialog(requireActivity())
                }

                override fun onPermissionGranted() {
                    goToCameraUserPicture(requireActivity())
                }
            })
        }

        binding.loadFromGallery.setOnClickListener { view -> goToGalleryToSelectUserPicture(requireActivity()) }

        binding.close.setOnClickListener {
            dismiss()
        }

        binding.deletePhoto.setOnClickListener { view ->
            _viewModel.deleteUserAvatar {
                _viewModel.existAvatar.postValue(false)
                binding.deletePhoto.visibility = View.GONE
            }
            dismiss()
        }
    }

    fun goToGalleryToSelectUserPicture(activity: Activity) {
        selectUserPictureDialog.closeDialog(activity)
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        // request code for a picture picked from the gallery
        activity.startActivityForResult(intent, 1101)
        dismiss()
    }

    fun goToCameraUserPicture(activity: Activity) {
        selectUserPictureDialog.closeDialog(activity)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Goes on only when some app can handle the capture intent; otherwise the sheet simply
        // closes.
        if (intent.resolveActivity(activity.packageManager) != null) {
            var imageFile: File? = null
            try {
                // The file comes from the shared helper, so the host can find it when the result
                // arrives. If creation throws, imageFile stays null and no camera is started.
                imageFile = imageHelper.createImageFile(activity)
            } catch (ex: IOException) {
            }
            if (imageFile != null) {
                // Wraps the file as a content URI under the provider authority so the camera app
                // can write to it. Passing it as "output" makes the camera save the full image
                // there.
                val photoURI = FileProvider.getUriForFile(
                    activity,
                    "ru.garratra.provider",
                    imageFile
                )
                intent.putExtra("output", photoURI)
                // request code for a picture taken with the camera
                activity.startActivityForResult(intent, 1100)
            }
        }
        // Reached on every path, including when there is no camera app or no file.
        dismiss()
    }

    private fun requestCameraPermission() {
        // The answer arrives in the launcher callback declared above.
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }
}
