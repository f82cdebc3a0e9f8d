/*
 * Shows one support appeal as a chat and lets the user send text and an optional photo into it.
 * onCreate reads the appeal from the arguments and builds a Loader for paged history and an
 * AppealSocketManager for live traffic. onViewCreated loads the first page with timestamp 0, and
 * later scrolling asks for older pages using the cursor that successAppealMessage stores. A send
 * posts the pending image first and the text one second later; while no appeal exists, both go
 * through initSocket with a callback. Photos come back through sendMessage with request code 1100
 * for the camera or 1101 for the gallery.
 */
package ru.garratra.ui.feedback.view.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.utils.PermissionsUtils
import ru.garratra.core__android.gone
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.visible
import ru.garratra.databinding.FeedbackCurrentAppealBinding
import ru.garratra.ui.conversation.fragments.AttachDialogFragment
import ru.garratra.ui.conversation.fragments.ViewPhotoFragment
import ru.garratra.ui.feedback.FeedbackActivity
import ru.garratra.ui.feedback.adapter.AppealMessageAdapter
import ru.garratra.ui.feedback.adapter.RecycleViewOnScrollListener
import ru.garratra.ui.feedback.listener.OnFragmentCloseListener
import ru.garratra.ui.feedback.listener.OnLoadComplete
import ru.garratra.ui.feedback.listener.OnLoadFeedbackPhoto
import ru.garratra.ui.feedback.listener.OnSocketListener
import ru.garratra.ui.feedback.model.Appeal
import ru.garratra.ui.feedback.model.AppealMessage
import ru.garratra.ui.feedback.network.AppealSocketManager
import ru.garratra.ui.feedback.network.Loader
import ru.garratra.utils.Analytics
import ru.garratra.utils.ImageHelper

class CurrentAppealFragment: Fragment(), View.OnClickListener, OnLoadComplete, OnSocketListener,
        OnLoadFeedbackPhoto, AppealMessageAdapter.OnImageClickListener {

    /**
     * The binding is tied to the view lifecycle, so the async callbacks below check view == null
     * before touching it.
     */
    private var binding by onDestroyNullable<FeedbackCurrentAppealBinding>()
    private var title: String? = null
    private var type: String? = null
    private var appeal: Appeal? = null
    private var recycleViewOnScrollListener: RecycleViewOnScrollListener? = null
    private var recycleAdapter = AppealMessageAdapter()
    private var loader: Loader? = null
    /**
     * Paging cursor returned by the last history page; 0 means no page has arrived yet, and the
     * scroll listener will not load more until it is non-zero.
     */
    private var lastTimeStamp: Long = 0
    /**
     * Written only by the text watcher; attemptSend refuses to send while it is false.
     */
    private var canSend = false
    private var socketManager: AppealSocketManager? = null
    /**
     * Stays true until an appeal arrives in the arguments or onSocketInit fires; while true, every
     * send first calls initSocket.
     */
    private var isNewIssue = true
    private var onFragmentCloseListener: OnFragmentCloseListener? = null
    private var imageHelper  = ImageHelper()
    private val selectUserPictureDialog = AttachDialogFragment()
    /**
     * Pending attachment; non-null means the attach button currently works as a delete button.
     */
    private var currentPreviewBitmap: Bitmap? = null
    private var isClosed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as FeedbackActivity).setCurrentFragment(this)
        (activity as FeedbackActivity).setOnLoadFeedBackPhoto(this)
        // The close listener is captured now because destroy runs after a delay, when the activity
        // may no longer be reachable.
        onFragmentCloseListener = (activity as FeedbackActivity).getOnFragmentCloseListener()
        (activity as FeedbackActivity?)?.setVisibilityOfFab(View.GONE)

        val arguments = arguments
        if (arguments != null) {
            title = arguments.getString("APPEAL_KEY_TITLE")
            type = arguments.getString("APPEAL_KEY_TYPE")
            appeal = arguments.getParcelable("APPEAL_KEY_OBJECT")
            // An appeal in the arguments marks an existing conversation, so isNewIssue becomes
            // false.
            if (appeal != null) {
                isClosed = appeal!!.isClosed
                appeal?.let {
                    isNewIssue = false
                }
            }
        }


        loader = Loader(requireActivity().application as MGPApplication, this)
        // An existing appeal gets its id and connects at once with no callback; a new issue
        // connects only on its first send.
        socketManager = AppealSocketManager(context, type, this)
        appeal?.let { socketManager?.setAppealID(it.id) }
        if (!isNewIssue) {
            socketManager?.initSocket(null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FeedbackCurrentAppealBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new issue has no history to fetch, so its loading indicator is hidden from the start.
        if (isNewIssue) binding.feedbackCurrentAppealLoader.visibility = View.GONE
        val linearLayoutManager = LinearLayoutManager(context)
        // Items stack from the bottom, so the newest message sits at the foot of the screen, as in
        // a chat.
        linearLayoutManager.stackFromEnd = true
        binding.feedbackCurrentAppealRecycler.layoutManager = linearLayoutManager
        binding.feedbackCurrentAppealRecycler.adapter = recycleAdapter
        recycleAdapter.callback = this
        // The swipe gesture only cancels its own spinner; older pages are fetched by the scroll
        // listener instead.
        binding.feedbackCurrentAppealRefresh.setOnRefreshListener { binding.feedbackCurrentAppealRefresh.isRefreshing = false }
        recycleViewOnScrollListener =
            RecycleViewOnScrollListener(linearLayoutManager, false, false) {
                // Guarded by lastTimeStamp != 0 so that no older page is requested before the
                // first page has returned its cursor.
                if (appeal != null && lastTimeStamp != 0L) {
                    binding.feedbackCurrentAppealRefresh.isRefreshing = true
                    recycleViewOnScrollListener?.setIsLoading(true)
                    loader?.loadChat(appeal!!.id, lastTimeStamp)
                }
            }
        binding.feedbackCurrentAppealRecycler.addOnScrollListener(recycleViewOnScrollListener!!)
        val titleHelp = view.findViewById<TextView>(R.id.titleHelp)
        titleHelp.text = title

        switchAddDeleteAttachButtonMode(true)
        binding.feedbackCurrentAppealSend.setOnClickListener(this)

        binding.feedbackCurrentAppealInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // The send icon and canSend follow whether there is text or a pending image; for
            // example, clearing the text while a photo is attached keeps sending enabled.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isNotEmpty() || currentPreviewBitmap != null) {
                    binding.feedbackCurrentAppealSend.setImageResource(R.drawable.ic_message_send_button)
                    canSend = true
                } else {
                    binding.feedbackCurrentAppealSend.setImageResource(R.drawable.ic_message_send_button_disabled)
                    canSend = false
                }
            }
        })
        val solvedText = view.findViewById<TextView>(R.id.feedbackCurrentAppealSolved)
        if (isClosed) solvedText.visibility = View.VISIBLE
        if (appeal != null) {
            // Timestamp 0 requests the newest page; its reply sets lastTimeStamp for the next
            // page.
            loader?.loadChat(appeal!!.id, 0)
        }
        view.findViewById<View>(R.id.arrowBackDialog).setOnClickListener(this)
    }

    override fun onProgressBarHide() {
        if (view == null) return
        binding.feedbackCurrentAppealLoader.visibility = View.GONE
    }

    override fun onNewItemRecived(message: AppealMessage) {
        if (view == null) return
        // The adapter's two-argument addItem is used while the list holds zero or one item, and
        // the single-argument form is used otherwise.
        if (recycleAdapter.itemCount <= 1) {
            recycleAdapter.addItem(message, true)

        } else {
            recycleAdapter.addItem(message)
        }
        // After a full refresh the view jumps to the last row, so a live message is always brought
        // into view.
        recycleAdapter.notifyDataSetChanged()
        binding.feedbackCurrentAppealRecycler.scrollToPosition(recycleAdapter.itemCount - 1)
    }

    override fun onSocketInit() {
        // Called once a socket for a new issue is up, so later sends skip initSocket.
        isNewIssue = false
    }


    override fun onDestroy() {
        super.onDestroy()
        socketManager?.initSocket(null)
        // The calls to the loader, the socket and the close listener are posted 100 ms later on
        // the main looper, rather than run inside onDestroy.
        Handler(Looper.getMainLooper()).postDelayed({ destroy() }, 100)
    }




    private fun destroy() {
        loader?.onDestroy()
        socketManager?.onDestroy()
        onFragmentCloseListener?.onFragmentClosed()
    }

    private fun encodeImage(bm: Bitmap): String {
        val baos = ByteArrayOutputStream()
        // Quality 100 keeps the full JPEG quality; Base64.DEFAULT inserts line breaks into the
        // encoded text.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.feedbackCurrentAppealSend -> {
                // When an image is pending it is sent first, and the text is delayed by 1000 ms so
                // it follows the image.
                var attachTimer = 0L
                if(currentPreviewBitmap != null){
                    sendImageInChat(currentPreviewBitmap!!)
                    // Switching back to attach mode drops the preview bitmap once it has been
                    // handed off for sending.
                    switchAddDeleteAttachButtonMode(true)
                    attachTimer = 1000
                }
                // This check is on the raw text, so input of only spaces passes here but is
                // stopped by the trim in attemptSend and stays in the field.
                if (binding.feedbackCurrentAppealInput.text.toString().isNotEmpty()) {
                    Analytics.reportEvent("message_sent")
                    attemptSend(attachTimer)
                }
            }
            R.id.arrowBackDialog -> requireActivity().onBackPressed()
        }
    }

    private fun attemptSend(delay: Long = 0) {
        if (!canSend) {
            return
        }
        // Trims every char up to ' ', which covers spaces and control chars; for example, "  hi\n"
        // becomes "hi".
        val message = binding.feedbackCurrentAppealInput.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(message)) {
            return
        }
        // The field is cleared right away, while the captured message goes out after the delay.
        binding.feedbackCurrentAppealInput.setText("")
        Handler(Looper.getMainLooper()).postDelayed({
            // isNewIssue is read when the delayed task runs, not when the user tapped send.
            if (isNewIssue) socketManager?.initSocket { socketManager?.sendMessage(message) } else socketManager?.sendMessage(
                message
            )
        }, delay)
    }

    override fun successAppealMessage(data: List<AppealMessage>, lastTimeStamp: Long) {
        if (view == null) return
        binding.feedbackCurrentAppealRefresh.isRefreshing = false
        recycleViewOnScrollListener?.setIsLoading(false)
        this.lastTimeStamp = lastTimeStamp
        binding.feedbackCurrentAppealLoader.visibility = View.GONE
        // Pages arrive from newest to older, so each page is put in front of the current list;
        // lastTimeStamp moves on to the cursor for the next page.
        recycleAdapter.appealMessageList.addAll(0, data)
        recycleAdapter.notifyDataSetChanged()
    }

    /**
     * This screen handles only message pages, so lists of appeals are ignored.
     */
    override fun successAppeal(data: List<Appeal>, lastTimeStamp: Long) {
    }

    override fun fail() {
        if (view == null) return
        binding.feedbackCurrentAppealRefresh.isRefreshing = false
        binding.feedbackCurrentAppealLoader.visibility = View.GONE
        // Clearing the loading flag lets a later scroll retry the failed page.
        recycleViewOnScrollListener?.setIsLoading(false)
    }

    override fun onImageClicked(photoLink: String) {
        val viewPhotoFragment = ViewPhotoFragment()
        val bundle = Bundle()
        bundle.putString("url", photoLink)
        viewPhotoFragment.arguments = bundle
        val fragmentManager: FragmentManager = parentFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
        // The viewer is added on top of the feedback container instead of replacing it, and the
        // back stack entry lets Back remove it.
        transaction.add(
            R.id.feedbackMainFragmentContainer,
            viewPhotoFragment,
            viewPhotoFragment.javaClass.simpleName
        )
        transaction.addToBackStack(viewPhotoFragment.javaClass.simpleName)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        // commitAllowingStateLoss avoids the exception thrown when committing after the state has
        // been saved.
        transaction.commitAllowingStateLoss()
    }

    override fun sendMessage(requestCode: Int, data: Intent?) {
        val currentPhotoPath = imageHelper.imageFile
        // The camera path reads the file that goToCameraUserPicture created in imageHelper,
        // because the camera writes to that file and not into the Intent.
        if (requestCode == 1100 && currentPhotoPath != null) {
            val fromUri = Uri.fromFile(currentPhotoPath)
            // If decoding gives null, the result is dropped without a preview.
            var bh = imageHelper.decodeSampledBitmapFromUriNew(requireContext(), fromUri)
                ?: return
            bh = imageHelper.turnAvatarNew(requireContext(), bh, fromUri)
            displayImageInPreview(bh)

        } else if (requestCode == 1101 && data != null && data.data != null) {
            val selectedImageUri = data.data
            var bitmapFromStorage =
                imageHelper.decodeSampledBitmapFromUriNew(requireContext(), selectedImageUri!!)
                    ?: return
            bitmapFromStorage =
                imageHelper.turnAvatarNew(requireContext(), bitmapFromStorage, selectedImageUri)
            // Cache files whose name contains TEMP_CONST are removed only on the gallery path.
            deleteTempFiles()
            displayImageInPreview(bitmapFromStorage!!)


        }
    }
    private fun showSelectPictureDialog() {
        // The listener is set again on each open, and a single dialog instance is reused.
        selectUserPictureDialog.setMenuDialogControlListener(object :
            AttachDialogFragment.MenuDialogControl {
            override fun onCameraClick() {
                PermissionsUtils.checkPermission(
                    requireContext(),
                    Manifest.permission.CAMERA,
                    object : PermissionsUtils.PermissionAskListener {
                        override fun onPermissionAsk() {
                            requestCameraPermission()
                        }

                        // A user who has denied the camera before is asked again without any
                        // explanation first.
                        override fun onPermissionPreviouslyDenied() {
                            requestCameraPermission()
                        }

                        // When the permission can no longer be requested, a custom dialog is shown
                        // instead.
                        override fun onPermissionDisabled() {
                            PermissionsUtils.showCustomPermissionDialog(requireActivity())
                        }

                        override fun onPermissionGranted() {
                            goToCameraUserPicture(requireActivity())
                        }
                    })
            }

            override fun onGalleryClick() {
                goToGalleryToSelectUserPicture(requireActivity())
            }
        })
        selectUserPictureDialog.show(requireActivity().supportFragmentManager, "dialog")
    }

    internal fun requestCameraPermission() {
        // Request code 39 is passed to the activity, so the permission result arrives there and
        // not in this fragment.
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(Manifest.permission.CAMERA),
            39
        )
    }

    fun goToGalleryToSelectUserPicture(activity: Activity) {
        selectUserPictureDialog.closeDialog(activity)
        val photoPickerIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE)
        photoPickerIntent.type = "image/*"

        // Started from the activity, so the result reaches the activity, which forwards it here
        // through sendMessage with code 1101.
        activity.startActivityForResult(photoPickerIntent, 1101)
    }

    fun goToCameraUserPicture(activity: Activity) {
        selectUserPictureDialog.closeDialog(activity)
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Without an app that can take pictures, nothing happens and no message is shown.
        if (takePictureIntent.resolveActivity(activity.packageManager) != null) {

            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                // An IOException leaves photoFile null, and the camera is then not launched.
                photoFile = imageHelper.createImageFile(activity)
            } catch (ex: IOException) {

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match a FileProvider declared by the app, or
                // getUriForFile throws.
                val photoURI = FileProvider.getUriForFile(
                    requireActivity(),
                    "ru.garratra.provider",
                    photoFile
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                activity.startActivityForResult(takePictureIntent, 1100)
            }
        }
    }

    private fun deleteTempFiles() {
        val directory = requireContext().cacheDir
        val pictures = directory.listFiles()
        // listFiles returns null if the cache directory cannot be listed, so the loop is skipped.
        if (pictures != null) {
            for (pic in pictures) {
                if (pic.name.contains(TEMP_CONST)) {
                    pic.delete()
                }
            }
        }
    }

    private fun sendImageInChat(bitmap: Bitmap) {
        try {
            // With no socket manager the image is silently not sent.
            if (socketManager != null) {
                val data = encodeImage(bitmap)
                // Same rule as for text: a new issue connects first and sends the image from the
                // initSocket callback.
                if (isNewIssue)
                    socketManager!!.initSocket { socketManager?.sendImage(data) }
                else
                    socketManager!!.sendImage(data)

            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun displayImageInPreview(bitmap: Bitmap) {
        // The bitmap is stored before the mode switch so the text watcher sees a pending image.
        currentPreviewBitmap = bitmap
        switchAddDeleteAttachButtonMode(false)
        binding.attachedImagePreview.setImageBitmap(bitmap)
    }

    private fun switchAddDeleteAttachButtonMode(attachModeEnable: Boolean) {
        if (attachModeEnable) {
            // The preview is cleared first, so the check below depends only on the input text.
            currentPreviewBitmap = null
            binding.attachedImagePreview.gone()
            binding.feedbackCurrentAppealAttach.setImageResource(R.drawable.ic_ico_attachment)
            binding.feedbackCurrentAppealAttach.setOnClickListener { showSelectPictureDialog() }
            if (binding.feedbackCurrentAppealInput.text.toString().isNotEmpty() || currentPreviewBitmap != null) {
                binding.feedbackCurrentAppealSend.setImageResource(R.drawable.ic_message_send_button)
            } else {
                binding.feedbackCurrentAppealSend.setImageResource(R.drawable.ic_message_send_button_disabled)
            }
        } else {
            binding.attachedImagePreview.visible()
            binding.feedbackCurrentAppealSend.setImageResource(R.drawable.ic_message_send_button)
            binding.feedbackCurrentAppealAttach.setImageResource(R.drawable.ic_support_delete_attach)
            // In delete mode, tapping the attach button throws away the pending image and restores
            // attach mode.
            binding.feedbackCurrentAppealAttach.setOnClickListener {
                switchAddDeleteAttachButtonMode(
                    true
                )
            }
        }
    }

    companion object {
        /**
         * Substring matched against file names in the cache directory by deleteTempFiles.
         */
        private const val TEMP_CONST = "temp."
    }

}
