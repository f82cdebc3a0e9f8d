/*
 * Shows one ticket whose id comes from the fragment arguments. The ticket is loaded through
 * TicketCppkViewModel, and the screen is filled each time ticketInfo emits. Activation runs
 * through a check of the view model's warning, a camera-permission check and a QR scanner sheet.
 * The scanned text is then validated against the stored ticket body and encoded as a PDF417 bitmap
 * on an io thread. After that the view model is asked to activate the ticket, and the bitmap is
 * uploaded as a JPEG multipart part. An active ticket rebuilds its barcode from a backup code or
 * downloads it with the account token through Glide, and tapping the barcode flips it like a
 * two-sided card.
 */
package ru.garratra.feature__tickets.ui.fragments

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.animation.doOnEnd
import androidx.lifecycle.Observer

import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.pdf417.encoder.Compaction

import io.itforces.cppkvalidator.CppkValidator
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.charset.Charset
import java.util.Collections
import java.util.EnumMap

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.kodein.di.instance

import ru.garratra.base.R as BaseR
import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.router.Router
import ru.garratra.base.router.TutorialRouter
import ru.garratra.base.utils.PermissionsUtils
import ru.garratra.base.utils.flipHorizontally
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.invisible
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.isShimmerAnimated
import ru.garratra.core__android.view_model.fragmentViewModel
import ru.garratra.core__android.visible
import ru.garratra.feature__tickets.R
import ru.garratra.feature__tickets.data.model.dto.TicketActivationBodyDTO
import ru.garratra.feature__tickets.data.model.vo.CppkTicketDetailsVO
import ru.garratra.feature__tickets.data.model.vo.CppkTicketDetailsVO.ActivationStatus
import ru.garratra.feature__tickets.data.model.vo.TicketRvCardModelVO
import ru.garratra.feature__tickets.databinding.FragmentCppkBinding
import ru.garratra.feature__tickets.ui.adapters.CppkAeroScheduleAdapter
import ru.garratra.feature__tickets.ui.bottomsheets.QrScannerBottomSheetDialogFragment
import ru.garratra.feature__tickets.ui.viewmodels.TicketCppkViewModel
import ru.garratra.feature__tickets.utils.DialogBuilder
import ru.garratra.feature__tickets.utils.TicketsMaterialDialogBuilder
import ru.garratra.feature__tickets.utils.TicketsUtilsHelper
import ru.garratra.utils.bundler.Bundler
import ru.garratra.utils.bundler.getParams
import ru.garratra.utils.bundler.intoBundle

import timber.log.Timber

/**
 * The screenName passed to BaseFragment identifies this screen. Subscriptions made in onResume are
 * scoped by pause, so they are built again on every resume. The worker pipelines they start are
 * scoped by stop.
 */
class TicketsCppkFragment : BaseFragment(screenName = "cppk_bottom_sheet_open") {
    private val binding by viewBinding(FragmentCppkBinding::bind)

    /**
     * Internal so that code outside this class in the module can reach the view model.
     */
    internal val viewModel by fragmentViewModel<TicketCppkViewModel>()

    private val bundler by instance<Bundler>()
    private val accountManager by instance<AccountManager>()
    private val router by instance<Router>()
    private val tutorialRouter by instance<TutorialRouter>()

    /**
     * Both request keys are prefixed with the fully qualified class name, so they cannot clash
     * with keys from other fragments that share the same result channels.
     */
    private val tutorialRequestCode = "${TicketsCppkFragment::class.qualifiedName}:cppk_tutorial"
    private val requestCodeQrScan = "${TicketsCppkFragment::class.qualifiedName}:qr_scan"
    /**
     * Set in onViewCreated from the arguments. The scan flow reads it and skips every activation
     * and upload call while it is null.
     */
    private var cppkId: String? = null

    /**
     * Holds the ticket body from the last ticketInfo emission. A scan made before the ticket has
     * loaded validates against the empty string.
     */
    private var currentTicketBody = ""

    /**
     * A synchronized set, so files can be added or removed from io threads while clearTempFiles
     * iterates it on the main thread.
     */
    private val threadSafeTempFilesSet = Collections.synchronizedSet<File>(mutableSetOf())

    private val scheduleAdapter by lazyGet { CppkAeroScheduleAdapter() }


    companion object {
        /**
         * Matches the path-and-query part of the schedule deep link that the open-schedule button
         * builds in fillScreenWithData.
         */
        const val STATION_ID_DELIMITER = "fromStationSchedule?id="

        @JvmStatic
        fun newInstance(ticketId: String, bundler: Bundler): TicketsCppkFragment {
            return TicketsCppkFragment().apply {
                arguments = bundler.intoBundle<String>(ticketId, Bundle())
            }
        }

    }



    override fun onResume() {
        super.onResume()
        (requireParentFragment() as? TicketsMainFragment)?.let { mainFragment ->
            mainFragment.setHeaderSize(false)
            // Each throttled slider selection is mapped to a ticket. Selecting this same CPPK
            // ticket does nothing, a different CPPK ticket opens a new CPPK sheet, and an AERO
            // ticket always opens the aero sheet.
            mainFragment.sliderLayoutManager.onItemSelectedPosition.throttleUserInput().observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // A position with no ticket ends the handler without opening anything.
                    val ticket = mainFragment.getTicketByPosition(it) ?: return@subscribeBy

                    when (ticket.type) {
                        TicketRvCardModelVO.TicketType.CPPK -> {
                            val ticketId: String? = arguments?.getParams<String>(bundler)
                            if (ticket.id != ticketId) mainFragment.openCppkBottomSheet(ticket.id)
                        }
                        TicketRvCardModelVO.TicketType.AERO -> mainFragment.openAeroBottomSheet(ticket.id)
                    }

                }.scopedByPause()
        }

        tutorialRouter.tutorialOnResult(this, tutorialRequestCode, bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {}
            .scopedByPause()

        // Handles text coming back from the QR scanner sheet. The barcode shimmer is shown first,
        // and the image view's current width and height are read on the main thread before work
        // moves to an io thread.
        QrScannerBottomSheetDialogFragment.onResult(this, requestCodeQrScan, bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {},
                onNext = { qTextFromScan ->
                    switchBarcodeShimmerVisibility(true)
                    val barcodeWidth = binding.ticketsCppkTicketActivatedBarcodeBannerImage.width
                    val barcodeHeight = binding.ticketsCppkTicketActivatedBarcodeBannerImage.height
                    Flowable.fromCallable {
                        // The wrapper is needed because handleCppkQr may return null, and an
                        // RxJava 2 fromCallable that returns null fails with a
                        // NullPointerException instead of emitting.
                        BitmapContainer(
                            handleCppkQr(
                                qText = qTextFromScan,
                                ticketBarcodeValue = currentTicketBody,
                                ivWidth = barcodeWidth,
                                ivHeight = barcodeHeight
                            )
                        )
                    }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                            onError = {
                                showMessage(BaseR.string.application___error__common)
                                cppkId?.let {
                                    // The timestamp is in seconds since the epoch. If building the
                                    // barcode fails, the ticket is still activated, but with
                                    // success set to false.
                                    val activationDate = System.currentTimeMillis() / 1000
                                    // This is the failure path, reached when validation or
                                    // encoding throws. The scanned text is still reported, and the
                                    // activation time is taken in seconds.
                                    viewModel.activateTicketById(
                                        ticketId = it,
                                        ticketActivationBody =
                                        TicketActivationBodyDTO(
                                            activatedAt = activationDate,
                                            qrBody = qTextFromScan,
                                            success = false
                                        )
                                    )
                                }

                            },
                            onNext = { bitmapContainer ->
                                val bitmap = bitmapContainer.bitmap ?: return@subscribeBy
                                setTicketActivatedState(bitmap)
                                cppkId?.let { id ->
                                    val activationDate = System.currentTimeMillis() / 1000

                                    // Converting the bitmap to JPEG happens on an io thread. The
                                    // activation request below is sent right away and does not
                                    // wait for this upload.
                                    Flowable.fromCallable {
                                        MultipartContainer(
                                            bitmapToMultipart(
                                                bitmap,
                                                partName = "file"
                                            )
                                        )
                                    }
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeBy(
                                            onError = {
                                                Toast.makeText(
                                                    requireContext(),
                                                    resources.getString(R.string.tickets_services_ticket_error_image_uploading),
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            },
                                            onNext = { multipartBodyContainer ->
                                                viewModel.saveTicketToServerById(
                                                    ticketId = id,
                                                    imageFile = multipartBodyContainer.multipartBody ?: return@subscribeBy
                                                )
                                            }
                                        ).scopedByStop()

                                    // When encoding returned null, onNext exits before this point,
                                    // so no success activation is sent for that scan.
                                    viewModel.activateTicketById(
                                        ticketId = id,
                                        ticketActivationBody =
                                            TicketActivationBodyDTO(
                                                activatedAt = activationDate,
                                                qrBody = qTextFromScan,
                                                success = true
                                            )
                                    )
                                    // Builds the label shown as the activation date. The date
                                    // helper is given activationDate multiplied by 1000, while the
                                    // time helper is given activationDate itself.
                                    val stringTime =
                                        "${TicketsUtilsHelper.getDateDDMMYYStringFromTimeStamp(activationDate * 1000)} ${TicketsUtilsHelper.getHHmmFromTimestamp(
                                            time = activationDate
                                        )}"
                                    // Updates the status text and date on screen at once, without
                                    // waiting for the server, and caches the activated status in
                                    // the view model.
                                    setViewActivatedState(stringTime, qTextFromScan)

                                    // Once the view model reports an activated ticket id, the
                                    // activated date and scanned code from this scan are applied.
                                    viewModel.activationTicketId.observe(viewLifecycleOwner, TicketsCppkFragmentActivationObserver(this, stringTime, qTextFromScan))

                                }
                            },
                        ).scopedByStop()
                }
            ).scopedByPause()

        // Each throttled tap on the barcode banner runs the flip animation. The banner is made
        // non-clickable during loading and while the animation plays, which blocks overlapping
        // flips.
        binding.ticketsCppkTicketActivatedBarcodeBanner.onThrottledClick.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                runBarcodeBannerAnimation()
            }.scopedByPause()

        // Reactivation goes through the same warning and permission checks as the first
        // activation.
        binding.ticketsCppkTicketActivatedReactivateBtn.onThrottledClick.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { checkPermissions(isCamera = true) }.scopedByPause()

    }

    /**
     * Compresses the bitmap to JPEG at the given quality, 100 by default, and wraps the bytes as
     * an image/jpeg form-data part. For example, partName "file" produces a field named file with
     * the filename avatar.jpg. The whole image is held in memory as a byte array.
     */
    fun bitmapToMultipart(
        bitmap: Bitmap,
        partName: String,
        quality: Int = 100
    ): MultipartBody.Part {
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)
        val requestBody: RequestBody = byteArrayOutputStream.toByteArray()
            .toRequestBody("image/jpeg".toMediaType())
        return MultipartBody.Part.createFormData(partName, "avatar.jpg", requestBody)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The layout is inflated here so that viewBinding can bind FragmentCppkBinding to it after
        // creation.
        return inflater.inflateBy(R.layout.fragment__cppk, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The id is read again on every view creation. A null id pops the child back stack and
        // returns before any UI setup or observers are registered.
        cppkId = arguments?.getParams<String>(bundler)

        val cppkId = cppkId ?: let {
            childFragmentManager.popBackStack()
            return
        }
        initUI(ticketId = cppkId)

        viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())
        // Once the view model reports the ticket as saved to the server, the tracked temporary
        // files are deleted.
        viewModel.ticketSavedToServerFlag.observe(viewLifecycleOwner) {
            clearTempFiles()
        }
    }

    private fun initUI(ticketId: String) {
        // The flag lives in the view model, so a recreated view skips the shimmer reset and the
        // network request, and only observes ticketInfo again. An empty id still resets the views
        // but sends no request.
        if (!viewModel.isDataObserved) {
            setShimmersVisibility(isVisible = true)
            setLoadedDataContainerVisibility(isVisible = false)
            if (ticketId.isNotEmpty()) viewModel.getTicketInfoById(ticketId)
            binding.ticketsCppkTicketWaitActivationContainer.gone()
            binding.ticketsCppkTicketActivatedContainer.gone()
            viewModel.setDataObserved()
        }

        // A null emission is ignored. Each non-null ticket hides the shimmers, fills every field
        // and rebuilds the schedule list.
        viewModel.ticketInfo.observe(viewLifecycleOwner) { ticket ->
            ticket ?: return@observe
            setShimmersVisibility(false)
            setLoadedDataContainerVisibility(true)
            fillScreenWithData(ticket)
            binding.ticketsCppkTicketDetailsScheduleTimesRv.adapter = scheduleAdapter
            // A schedule entry becomes a detailed item when any of its deviation,
            // remaining-minutes or cancelled text is non-null. Otherwise it becomes a simple item
            // with only its arrival time.
            scheduleAdapter.submitList(ticket.scheduleTimeTable.map { scheduleTime ->
                if (listOf(
                        scheduleTime.deviationMinsText,
                        scheduleTime.remainMins,
                        scheduleTime.timeCancelledText
                    ).any { text -> text != null }
                )
                    CppkAeroScheduleAdapter.Item.DetailedScheduleItem(scheduleTime) else CppkAeroScheduleAdapter.Item.SimpleScheduleItem(
                    scheduleTime.arriveTime
                )
            }.toMutableList())

            viewModel.setTicketInfoReceived()
        }
    }

    private fun fillScreenWithData(ticketDetailsVO: CppkTicketDetailsVO) {

        binding.ticketsCppkTicketActivationStatusTv.text = (ticketDetailsVO.ticketActivationStatusName)
        val activationStatus = ticketDetailsVO.ticketActivationStatusEnum
        // Only one of the two containers is made visible here. EXPIRED leaves both hidden, as
        // initUI left them on first load.
        when(activationStatus) {
            ActivationStatus.PURCHASED_BUT_NOT_ACTIVATED -> {
                binding.ticketsCppkTicketWaitActivationContainer.visible()
            }
            ActivationStatus.ACTIVE -> binding.ticketsCppkTicketActivatedContainer.visible()
            ActivationStatus.EXPIRED -> {}
        }
        binding.ticketsCppkTicketDetailsTicketTypeTv.text = (ticketDetailsVO.ticketType)
        binding.ticketsCppkTicketDetailsExpiresAtTv.text = (ticketDetailsVO.expiresAt)

        binding.ticketsCppkTicketDetailsRouteDirectionTv.text = (ticketDetailsVO.routeName)
        binding.ticketsCppkTicketDetailsTariffNameTv.text = (ticketDetailsVO.tariffName)

        binding.ticketsCppkTicketDetailsTransferCompanyNameTv.text = (ticketDetailsVO.transferCompanyName)

        binding.ticketsCppkTicketDetailsOrderNumberTv.text = (ticketDetailsVO.orderNumber)
        binding.ticketsCppkTicketDetailsPurchaseDateTv.text = (ticketDetailsVO.purchaseDate)



        // This stores the body that later scans validate against, so it must be set before the
        // scanner can return a result.
        currentTicketBody = ticketDetailsVO.ticketBody
        val auth = accountManager.token
        val barcodeLink = ticketDetailsVO.barcodeLink
        // Picks the barcode source. An active ticket with a backup code is encoded locally.
        // Otherwise a barcode link plus a token triggers a download. With neither, the shimmer is
        // hidden and the reactivate suggestion is shown, with a toast added when the token is
        // missing.
        if (ticketDetailsVO.ticketActivationStatusEnum == ActivationStatus.ACTIVE && ticketDetailsVO.qrDataBackup != null) {
            // The shimmer is hidden first, which makes the body visible, so the image size read on
            // the next lines comes from a laid-out view.
            switchBarcodeShimmerVisibility(false)
            val barcodeWidth = binding.ticketsCppkTicketActivatedBarcodeBannerImage.width
            val barcodeHeight = binding.ticketsCppkTicketActivatedBarcodeBannerImage.height
            Flowable.fromCallable {
                BitmapContainer(
                    handleCppkQr(
                        qText = ticketDetailsVO.qrDataBackup!!,
                        ticketBarcodeValue = currentTicketBody,
                        ivWidth = barcodeWidth,
                        ivHeight = barcodeHeight
                    )
                )
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        showMessage(BaseR.string.application___error__common)
                    },
                    onNext = {
                        val bitmap = it.bitmap ?: return@subscribeBy
                        setTicketActivatedState(bitmap)

                    },
                )
                .scopedByStop()
        } else {
            // This branch is reached for any status other than an active ticket with a backup
            // code, so a ticket waiting for activation can also load its barcode by link.
            if (barcodeLink != null && auth != null) {
                loadBarcodeByLink(barcodeLink, auth)
            } else {
                if (auth == null) {
                    Toast.makeText(
                        requireContext(),
                        resources.getString(R.string.tickets__barcodelink__load__failed_token_reason),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                switchBarcodeShimmerVisibility(false)
                displayReactivateSuggestion(true)
            }
        }
        // The activation date row and its divider are shown only for a non-empty date string. Null
        // and empty strings both hide them.
        if (ticketDetailsVO.activationDate?.isNotEmpty() == true) {
            binding.ticketsCppkTicketDetailsActivationDateContainerUpDivider.visible()
            binding.ticketsCppkTicketDetailsActivationDateContainer.visible()
            binding.ticketsCppkTicketDetailsActivationDateTv.text = (ticketDetailsVO.activationDate)
        } else {
            binding.ticketsCppkTicketDetailsActivationDateContainerUpDivider.gone()
            binding.ticketsCppkTicketDetailsActivationDateContainer.gone()

        }

        // A non-blank receipt link is opened through the main selector for the browser category. A
        // missing or blank link shows the PDF error dialog.
        binding.ticketsCppkTicketDetailsDownloadBillButton.setOnClickListener {
            if (!ticketDetailsVO.receiptLink.isNullOrBlank()) {
                val selectorIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
                selectorIntent.data = Uri.parse(ticketDetailsVO.receiptLink)
                startActivity(selectorIntent)

            } else {
                showErrorPDFDialog()
            }
        }

        // The blank PDF link is checked for blankness before it is force-unwrapped, so the unwrap
        // runs only on a non-null value.
        binding.ticketsCppkTicketDetailsDownloadPdfButton.setOnClickListener {
            if (!ticketDetailsVO.blankPdfLink.isNullOrBlank()) {
                downloadFile(ticketDetailsVO.blankPdfLink!!)
            } else {
                showErrorPDFDialog()
            }
        }

        binding.ticketsCppkTicketWaitActivationActivateBtn.setOnClickListener {
            checkPermissions(isCamera = true)
        }
        binding.ticketsCppkTicketWaitActivationTutorialBtn.setOnClickListener {
            tutorialRouter.showTutorial(
                requestCode = tutorialRequestCode,
                screenName = "cppk_tutorial_open",
                bundler = bundler,
                fragmentManager = parentFragmentManager,
                tutorialType = TutorialRouter.Companion.TutorialType.TutorialCppk
            )
        }

        binding.ticketsCppkTicketDetailsOpenScheduleButton.setOnClickListener {
            // Builds a deep link to the departure station's schedule. If no installed app handles
            // it, ActivityNotFoundException is caught and a common error toast is shown.
            val uri = "moscowtransport://schedule/fromStationSchedule?id=${ticketDetailsVO.fromStationInfo.id}"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(requireContext(), getString(BaseR.string.application___error__common), Toast.LENGTH_SHORT).show()
            }
        }

        binding.ticketsCppkTicketDetailsNeedHelpBunner.setOnClickListener {
            router.showChatBot(requireActivity())
        }

    }

    /**
     * Downloads the barcode image with the token sent in the XAuthToken header. The front image
     * gets the bitmap and the back side of the flip gets a horizontally flipped copy.
     */
    private fun loadBarcodeByLink(url: String, token: String) {

        val glideUrl = GlideUrl(url) {
            val headers = HashMap<String, String>()
            headers["XAuthToken"] = token
            headers
        }

        // The banner stays non-clickable until the image arrives, so the flip cannot run on an
        // empty view. A failed load leaves it non-clickable.
        binding.ticketsCppkTicketActivatedBarcodeBanner.isClickable = false
        switchBarcodeShimmerVisibility(true)

        Glide.with(requireContext())
            .asBitmap()
            .load(glideUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?,
                ) {
                    // Glide may deliver the result after the view or fragment is gone. At that
                    // point binding or resources access throws IllegalStateException, which is
                    // logged here rather than crashing.
                    try {
                        binding.ticketsCppkTicketActivatedBarcodeBannerImage.setImageBitmap(resource)
                        binding.ticketsCppkTicketActivatedBarcodeBannerImageBackAnimationSide.setImageBitmap(
                            resource.flipHorizontally(resources)
                        )
                        binding.ticketsCppkTicketActivatedBarcodeBanner.isClickable = true
                        switchBarcodeShimmerVisibility(false)
                    } catch (e: IllegalStateException) {
                        Timber.e(e)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }

                // On failure the shimmer is replaced by the reactivate suggestion, which asks the
                // user to scan again.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    try {
                        switchBarcodeShimmerVisibility(false)
                        displayReactivateSuggestion(true)
                    } catch (e: IllegalStateException) {
                        Timber.e(e)
                    }
                }
            })

    }

    /**
     * Shows the reactivate suggestion and hides both barcode faces, or does the reverse. The front
     * image and the back face always take the opposite visibility to the suggestion.
     */
    private fun displayReactivateSuggestion(isNeedToShow: Boolean) {

        binding.ticketsCppkTicketActivatedBarcodeBannerReactivateSuggestionContainer.visibility = if (isNeedToShow) View.VISIBLE else View.GONE
        binding.ticketsCppkTicketActivatedBarcodeBannerImageBackAnimationSide.visibility = if (!isNeedToShow) View.VISIBLE else View.GONE
        binding.ticketsCppkTicketActivatedBarcodeBannerImage.visibility = if (isNeedToShow) View.GONE else View.VISIBLE
    }

    private fun showErrorPDFDialog() {
        // Shows the PDF error text with a single close button. Both click callbacks do nothing, so
        // the dialog only dismisses.
        DialogBuilder(requireContext()).showDialog(
            null,
            getString(R.string.pdf_error),
            getString(R.string.close_btn),
            null,
            false,
            object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {}

                override fun onCancelClick() {}
            },
            false
        )
    }

    private fun downloadFile(link: String) {
        // The file name is fetched on an io thread. Without a token the callable returns null,
        // which makes the RxJava 2 Single fail, and onError drops the failure silently. The
        // download is then started on the main thread with the token read again.
        Single.fromCallable { accountManager.token?.let { TicketsUtilsHelper.getFileName(link, it) } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {},
                onSuccess = { name ->
                    accountManager.token?.let { TicketsUtilsHelper.startDownload(link, name!!, requireContext(), it) }
                }
            )

    }

    /**
     * The scanner sheet is hosted by parentFragmentManager and answers under requestCodeQrScan,
     * which is the key that onResume listens on.
     */
    fun openCppkQrScanner() {
        QrScannerBottomSheetDialogFragment.showWithRootFragment(
            rootFragment = TicketsQrScanFragment.newInstance(),
            fragmentManager = parentFragmentManager,
            requestKey = requestCodeQrScan,
            bundler = bundler
        )
    }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created. The scanner opens only when every requested permission is granted.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.all { it.value }) openCppkQrScanner()
        }

    /**
     * A non-null unavailable-activation message from the view model takes priority. It shows the
     * warning dialog and stops the flow before any permission check. When isCamera is false, the
     * check is skipped and the scanner opens directly.
     */
    private fun checkPermissions(isCamera: Boolean) {
        val alert = viewModel.ticketActivationUnavailableMessage.value
        if (alert != null) {
            showActivationWarningDialogWithMessage(alert)
            return
        }
        if (isCamera) {
            PermissionsUtils.checkPermission(requireContext(), Manifest.permission.CAMERA,
                object : PermissionsUtils.PermissionAskListener {
                    override fun onPermissionAsk() {
                        requestCameraPermission()
                    }

                    // After an earlier denial, the system prompt is requested again just as on the
                    // first ask.
                    override fun onPermissionPreviouslyDenied() {
                        requestCameraPermission()
                    }

                    // When the permission can no longer be requested, the custom permission dialog
                    // is shown instead of the system prompt.
                    override fun onPermissionDisabled() {
                        PermissionsUtils.showCustomPermissionDialog(requireActivity())
                    }


                    override fun onPermissionGranted() {
                        openCppkQrScanner()
                    }
                })

        } else {
            openCppkQrScanner()
        }

    }

    private fun requestCameraPermission() {
        activityResultLauncher.launch(arrayOf(Manifest.permission.CAMERA))
    }

    // Validates the scanned code against the ticket body and renders the result as a PDF417 barcode
    private fun handleCppkQr(qText: String, ticketBarcodeValue: String, ivWidth: Int, ivHeight: Int): Bitmap? {
        // Validation throws on bad input, and the exception reaches the caller's onError. The
        // returned bytes are turned into a string with ISO-8859-1, which maps each byte to exactly
        // one character, so the barcode carries the raw bytes unchanged.
        val ecl = CppkValidator.validate(qText, ticketBarcodeValue)
        val hints = EnumMap<EncodeHintType, Any>(
            EncodeHintType::class.java
        )
        hints[EncodeHintType.CHARACTER_SET] = "ISO-8859-1"
        hints[EncodeHintType.ERROR_CORRECTION] = 6
        hints[EncodeHintType.PDF417_COMPACTION] = Compaction.AUTO
        hints[EncodeHintType.MARGIN] = 1
        val textData = String(ecl, charset = Charset.forName(Charsets.ISO_8859_1.name()))
        try {
            // The requested width and height come from the image view. If the view had not been
            // laid out and reported zero, the writer uses its own minimum size.
            val bitMatrix =
                MultiFormatWriter().encode(textData, com.google.zxing.BarcodeFormat.PDF_417, ivWidth, ivHeight, hints)
            val width = bitMatrix.width
            val height = bitMatrix.height
            // The matrix is copied row by row into ARGB pixels. For example, with a width of 300,
            // module (x=5, y=2) goes to index 2*300+5 = 605. RGB_565 is enough because only black
            // and white are used.
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    if (bitMatrix[x, y]) {
                        pixels[y * width + x] = Color.BLACK
                    } else {
                        pixels[y * width + x] = Color.WHITE
                    }
                }
            }
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565)
        } catch (e: WriterException) {
            // This runs on the io thread, so the toast is posted to the UI thread. After it, null
            // is returned, which callers treat as a missing bitmap.
            activity?.let { act -> act.runOnUiThread { Toast.makeText(act, "Unsupported format", Toast.LENGTH_SHORT).show() } }
        }
        return null
    }

    private fun setLoadedDataContainerVisibility(isVisible: Boolean){
        binding.ticketsCppkMainContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Both the shimmer animation and its container are switched together, so a hidden shimmer
     * never keeps animating.
     */
    private fun setShimmersVisibility(isVisible: Boolean) {
        with(binding) {
            ticketsCppkTicketShimmerActivationContainerShimmer1.isShimmerAnimated = isVisible
            ticketsCppkTicketShimmerActivationContainerShimmer2.isShimmerAnimated = isVisible
            if (isVisible) {
                ticketsCppkShimmerContainer.visible()
            } else {
                ticketsCppkShimmerContainer.gone()

            }

        }


    }

    private fun switchBarcodeShimmerVisibility(isShimmerVisible: Boolean) {
        with(binding) {
            // INVISIBLE is used instead of GONE so the body stays laid out. The barcode image
            // inside it therefore keeps the width and height that are read for encoding.
            ticketsCppkTicketActivatedContainerBody.run {
                if (isShimmerVisible)  invisible() else  visible()
            }
            ticketsCppkTicketActivatedContainerShimmer.isShimmerAnimated = isShimmerVisible
            if (isShimmerVisible) {
                ticketsCppkTicketActivatedContainerShimmer.visible()
            } else {
                ticketsCppkTicketActivatedContainerShimmer.gone()
            }
        }
    }

    /**
     * Puts the bitmap on the front face and a mirrored copy on the back face, swaps the waiting
     * container for the activated one and hides the reactivate suggestion.
     */
    private fun setTicketActivatedState(bitmap: Bitmap) {
        with(binding) {
            switchBarcodeShimmerVisibility(false)

            ticketsCppkTicketActivatedBarcodeBannerImage.setImageBitmap(bitmap)
            ticketsCppkTicketActivatedBarcodeBannerImageBackAnimationSide.setImageBitmap(bitmap.flipHorizontally(resources))

            ticketsCppkTicketWaitActivationContainer.gone()
            ticketsCppkTicketActivatedContainer.visible()
            displayReactivateSuggestion(false)
        }
    }

    /**
     * Every tracked file is deleted and the set is then emptied. An empty set does nothing.
     */
    private fun clearTempFiles() {
        threadSafeTempFilesSet.forEach { file ->
            file.delete()
        }
        threadSafeTempFilesSet.clear()
    }

    /**
     * Each call inflates new animators and attaches new listeners, so repeated taps do not build
     * up listeners on old animators.
     */
    private fun runBarcodeBannerAnimation() {
        var isFirst = true
        val scale = requireContext().resources.displayMetrics.density
        // The camera distance is scaled by screen density so the 3D flip keeps the same
        // perspective on every screen. For example, a density of 3.0 gives 48000.
        val distance = 16000 * scale

        binding.ticketsCppkTicketActivatedBarcodeBannerImage.cameraDistance = distance
        binding.ticketsCppkTicketActivatedBarcodeBannerImageBackAnimationSide.cameraDistance = distance

        val animation = AnimatorInflater.loadAnimator(requireContext(), R.animator.front_animator) as AnimatorSet
        val animation2 = AnimatorInflater.loadAnimator(requireContext(), R.animator.back_animator) as AnimatorSet

        // Swaps the animator targets once so the banner flips back to its front side
        fun reverseAnim() {
            // isFirst is false only after the first start. This lets the swap run once, so the
            // second onEnd only makes the banner clickable again.
            if(!isFirst) {
                animation.setTarget(binding.ticketsCppkTicketActivatedBarcodeBannerImageBackAnimationSide)
                animation2.setTarget(binding.ticketsCppkTicketActivatedBarcodeBannerImage)
                animation2.start()
                animation.start()
                isFirst = true
            } else {
                binding.ticketsCppkTicketActivatedBarcodeBanner.isClickable = true
            }
        }

        // The first end swaps the targets and flips back. The second end only makes the banner
        // clickable again.
        animation.doOnEnd {
           reverseAnim()
        }

        // Clicks are disabled each time the front animator starts, including the restart inside
        // reverseAnim.
        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                binding.ticketsCppkTicketActivatedBarcodeBanner.isClickable = false
            }
            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}

        })

        // The front animator first drives the front image and the back animator drives the back
        // face. They start together, and isFirst is cleared only after both have started.
        animation.setTarget(binding.ticketsCppkTicketActivatedBarcodeBannerImage)
        animation2.setTarget(binding.ticketsCppkTicketActivatedBarcodeBannerImageBackAnimationSide)
        animation.start()
        animation2.start()
        isFirst = false
    }

    private fun showActivationWarningDialogWithMessage(message: String) {
        // The cast assumes the hosting activity is an AppCompatActivity. Any other activity would
        // throw ClassCastException here.
        TicketsMaterialDialogBuilder.showDialog(requireActivity() as AppCompatActivity, message, null)
    }

    /**
     * Public so the activation observer can call it. It shows the active status text and the
     * activation date row, and caches the same label and scanned code in the view model.
     */
    fun setViewActivatedState(activatedDate: String, qrText: String) {
        with(binding) {
            ticketsCppkTicketActivationStatusTv.text = (resources.getString(R.string.tickets_services_ticket_is_active))

            ticketsCppkTicketDetailsActivationDateContainerUpDivider.visible()
            ticketsCppkTicketDetailsActivationDateContainer.visible()

            ticketsCppkTicketDetailsActivationDateTv.text = (activatedDate)
            viewModel.cacheActivatedTicketStatus(qrText = qrText, activatedLabelText = resources.getString(R.string.tickets_services_ticket_is_active))
        }
    }

    /**
     * Wrappers that let an Rx callable carry a null bitmap or part without failing the stream.
     */
    data class BitmapContainer(val bitmap: Bitmap?)
    data class MultipartContainer(val multipartBody: MultipartBody.Part?)

}

/**
 * Observes the activated ticket id. The emitted value is ignored: every change, null included,
 * applies the date label and scanned code that were captured when the observer was created.
 */
internal class ActivationTicketIdObserver(
    private val fragment: TicketsCppkFragment,
    private val stringTime: String,
    private val qrText: String
) :
    Observer<String?> {
    override fun onChanged(value: String?) {
        fragment.setViewActivatedState(activatedDate = stringTime, qrText = qrText)
    }
}
