/*
 * Leads the user from a take-photo prompt through the camera permission and a tutorial to the
 * photo capture screen, and from there to an add-card promo. Tapping take picture reports an
 * analytics event and checks the camera permission. Once the permission is granted, the tutorial
 * is shown under tutorialRequestCode. onResume subscribes, through scopedByPause, to two result
 * streams. A completed tutorial adds FacePayAddPhotoFragment, and a result of 1 from that fragment
 * replaces the container with the card promo.
 */
package ru.garratra.feature__facepay.ui.take_photo

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import org.kodein.di.instance

import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.data.model.api.tutorial.TutorialResult
import ru.garratra.base.router.TutorialRouter
import ru.garratra.base.utils.PermissionsUtils
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core__android.changeStatusBarIconsLight
import ru.garratra.feature__facepay.R
import ru.garratra.feature__facepay.databinding.FragmentFacepayTakePhotoBinding
import ru.garratra.feature__facepay.ui.add_card.FacePayAddCardPromoFragment
import ru.garratra.feature__facepay.ui.add_photo.FacePayAddPhotoFragment
import ru.garratra.utils.bundler.Bundler

class FacePayTakePhotoFragment : BaseFragment() {

    companion object {
        fun newInstance(): FacePayTakePhotoFragment = FacePayTakePhotoFragment()
    }

    private lateinit var binding: FragmentFacepayTakePhotoBinding

    private val analyticsManager: AnalyticManager by instance()
    private val tutorialRouter: TutorialRouter by instance()
    private val bundler: Bundler by instance()

    /**
     * The key is the fully qualified class name plus a suffix, for example
     * "ru.garratra.feature__facepay.ui.take_photo.FacePayTakePhotoFragment:facepay_tutorial". The
     * same value is passed to showTutorial and to tutorialOnResult, so both must keep using this
     * property.
     */
    private val tutorialRequestCode = "${FacePayTakePhotoFragment::class.qualifiedName}:facepay_tutorial"
    /**
     * Passed to FacePayAddPhotoFragment.newInstance and also to its onResult, which is how the
     * photo result is matched back to this fragment.
     */
    private val requestCodeTakePhoto = "${FacePayTakePhotoFragment::class.qualifiedName}:facepay_take_photo"

    /**
     * The launcher is registered in a property initializer, because the Activity Result API
     * requires registration before the fragment is started. A denial is ignored, and the user
     * stays on this screen and can tap again.
     */
    private val cameraPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                openTutorialGrantedPermission()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFacepayTakePhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
    }

    private fun setupView() {
        activity?.apply {
            changeStatusBarIconsLight(true)
        }
        binding.takePicture.setOnClickListener {
            analyticsManager.reportEvent("facepay_take_a_pic_button")
            checkPermissions()
        }
        binding.close.setOnClickListener {
            requireActivity().finish()
        }
    }

    /**
     * The ask case and the previously-denied case both launch the system request. The disabled
     * case shows a custom dialog instead. An already granted permission skips straight to the
     * tutorial.
     */
    private fun checkPermissions() {
        PermissionsUtils.checkPermission(requireContext(),
            Manifest.permission.CAMERA,
            object : PermissionsUtils.PermissionAskListener {
                override fun onPermissionAsk() {
                    cameraPermissionRequest.launch(Manifest.permission.CAMERA)
                }

                override fun onPermissionPreviouslyDenied() {
                    cameraPermissionRequest.launch(Manifest.permission.CAMERA)
                }

                override fun onPermissionDisabled() {
                    PermissionsUtils.showCustomPermissionDialog(requireActivity())
                }

                override fun onPermissionGranted() {
                    openTutorialGrantedPermission()
                }
            })
    }

    /**
     * The tutorial runs in parentFragmentManager. Its outcome is delivered to the tutorialOnResult
     * subscription in onResume, not returned from this call.
     */
    private fun openTutorialGrantedPermission() {
        tutorialRouter.showTutorial(
            tutorialRequestCode,
            "",
            bundler,
            parentFragmentManager,
            TutorialRouter.Companion.TutorialType.TutorialFacePayInitial
        )
    }

    /**
     * The photo screen is added on top rather than replacing this one, and it goes on the back
     * stack, so back returns to this screen.
     */
    private fun openTakePhoto() {
        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.mainFacepayContainer, FacePayAddPhotoFragment.newInstance(requestCodeTakePhoto, bundler))
            .addToBackStack(null)
            .commit()
    }

    /**
     * The promo replaces the container content without a back-stack entry.
     */
    private fun openAddCardPromo() {
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.mainFacepayContainer, FacePayAddCardPromoFragment.newInstance())
            .commit()
    }

    override fun onResume() {
        super.onResume()
        // The subscription observes on the main thread, because the handler runs fragment
        // transactions. Only a Completed tutorial result opens the photo screen, and any other
        // result is ignored.
        scopedByPause(
            tutorialRouter
                .tutorialOnResult(
                    fragment = this,
                    tag = tutorialRequestCode,
                    bundler = bundler
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { result ->
                    if (result is TutorialResult.Completed) {
                        openTakePhoto()
                    }
                }
        )

        scopedByPause(
            FacePayAddPhotoFragment.onResult(this, requestCodeTakePhoto, bundler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { result ->
                    if (result == 1) {
                        openAddCardPromo()
                    }
                }
        )
    }
}
