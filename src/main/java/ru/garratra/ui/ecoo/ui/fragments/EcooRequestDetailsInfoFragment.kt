/*
 * Shows the details of one request as a single vertical list and lets the user download its
 * attached files. The request id comes from the fragment arguments and goes to the view model with
 * the activity's locale tag. Each detail emission is flattened, in order, into main info, sector
 * blocks, an optional attachment header and one row per file. That list replaces the contents of a
 * data source which setupRV has bound to the recycler, and each item class has its own view
 * holder. Tapping a file row first reads the file name from the server off the main thread, then
 * hands the download to the system DownloadManager.
 */
package ru.garratra.ui.ecoo.ui.fragments

import android.app.DownloadManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.recyclical.datasource.SelectableDataSource
import com.afollestad.recyclical.datasource.emptySelectableDataSource
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.google.android.material.textview.MaterialTextView

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.net.URL

import javax.net.ssl.HttpsURLConnection

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core__android.downloadManager
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.databinding.FragmentEcooRequestDetailsInfoBinding
import ru.garratra.ui.ecoo.data.model.RequestAttachmentHeader
import ru.garratra.ui.ecoo.data.model.RequestAttachmentItem
import ru.garratra.ui.ecoo.data.model.RequestMainInfo
import ru.garratra.ui.ecoo.data.model.RequestSectorInfo
import ru.garratra.ui.ecoo.ui.EcooActivity
import ru.garratra.ui.ecoo.ui.EcooRequestDetailsInfoViewModel
import ru.garratra.ui.escort.helpers.EscortErrorMessageExtractor
import ru.garratra.utils.CommonUtils

/**
 * Must be hosted by EcooActivity, because the locale, progress bar and download ids are all
 * reached by casting requireActivity().
 */
class EcooRequestDetailsInfoFragment : BaseFragment(
    screenName = "ecoo_request_details_info"
) {

    // DATA
    private var binding by onDestroyNullable<FragmentEcooRequestDetailsInfoBinding>()
    /**
     * Built from this fragment's own view model store, factory and lifecycle.
     */
    private val _viewModel: EcooRequestDetailsInfoViewModel by ViewModelLazy(
        EcooRequestDetailsInfoViewModel::class,
        { viewModelStore },
        { getFactoryInstance(this) },
        { lifecycle }
    )
    /**
     * Shared state: initUI's observer writes whole lists into it and setupRV binds it to the
     * recycler. Its items are typed Any, so each row's layout is chosen by the item's class
     * through the withItem registrations.
     */
    private var dataSource: SelectableDataSource<Any> = emptySelectableDataSource()
    /**
     * Replaced by the activity's tag in onViewCreated before any request is made.
     */
    private var localeTag: String = "ru"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentEcooRequestDetailsInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before initUI because the details request needs the locale.
        localeTag = (requireActivity() as EcooActivity).getLocaleTag()
        initUI()
        setupRV()
    }

    private fun initUI() {
        showProgressBar()
        // Without this argument no request is made and no observers are registered.
        arguments?.getString("EcooRequestListItemKey")?.let { requestListItemId ->
            _viewModel.getRequestDetails(requestListItemId, localeTag)
            // Each emission rebuilds the entire list instead of patching the previous one.
            _viewModel.detailInfo.observe(viewLifecycleOwner) { detailVO ->
                hideProgressBar()

                val listOfData: MutableList<Any> = mutableListOf()
                RequestMainInfo(
                    requestDate = detailVO.requestDate,
                    requestStatus = detailVO.requestStatus,
                    requestStatusTextColor = detailVO.requestStatusTextColor,
                    requestStatusBackgroundColor = detailVO.requestStatusBackgroundColor,
                    requestNumber = detailVO.requestNumber,
                    requestType = detailVO.requestType
                ).run {
                    listOfData.add(this)
                }

                detailVO.listOfSectorInfo.forEach { sectorInfo ->
                    listOfData.add(sectorInfo)
                }

                // The header is added only when at least one file is attached, so 2 files give a
                // header plus 2 rows and 0 files give neither.
                if (detailVO.attachedFiles?.isNotEmpty() == true) {
                listOfData.add(
                    RequestAttachmentHeader(
                        attachmentHeader = "Прикреплённые файлы"
                    )
                )}
                detailVO.attachedFiles.forEach { fileInfo ->
                    listOfData.add(
                        RequestAttachmentItem(
                            attachmentName = fileInfo.attachmentName,
                            attachmentSize = fileInfo.attachmentSize
                        )
                    )
                }

                // Replaces the previous contents with this list.
                dataSource.set(listOfData)
            }

            _viewModel.dataError.observe(viewLifecycleOwner) { errorModel ->
                handleDataLoadError(errorModel)
            }
        }
    }

    private fun setupRV() {
        binding.ecooRequestDetailsRecycler.setup {
            withDataSource(dataSource)
            withLayoutManager(
                LinearLayoutManager(
                    requireContext(),
                    RecyclerView.VERTICAL,
                    false
                )
            )

            // Both colors must be strings that Color.parseColor accepts, such as #RRGGBB or
            // #AARRGGBB, or binding throws IllegalArgumentException.
            withItem<RequestMainInfo, MainInfoViewHolder>(R.layout.view__ecoo__request_details__main_info__item) {
                onBind(
                    ::MainInfoViewHolder
                ) { _, item ->
                    tvDate.text = item.requestDate
                    tvStatus.text = item.requestStatus
                    tvStatus.setTextColor(
                        Color.parseColor(item.requestStatusTextColor)
                    )
                    // Tinting keeps the status view's own background drawable and changes only its
                    // color.
                    ViewCompat.setBackgroundTintList(
                        tvStatus,
                        ColorStateList.valueOf(Color.parseColor(item.requestStatusBackgroundColor))
                    )
                    // A request number of 123 is shown as "№123".
                    tvNumber.text = "№" + item.requestNumber
                    tvType.text = item.requestType
                }
            }

            // Each of the four texts is resolved against resources, and any part that comes back
            // null or empty is hidden.
            withItem<RequestSectorInfo, SectorInfoViewHolder>(R.layout.view__ecoo__request_details__section) {
                onBind(
                    ::SectorInfoViewHolder
                ) { _, item ->
                    configureDetailBlockForTv(
                        tvHeaderTop,
                        item.topHeader.getValue(resources)
                    )
                    configureDetailBlockForTv(
                        tvBodyTop,
                        item.topBody.getValue(resources)
                    )
                    configureDetailBlockForTv(
                        tvHeaderBottom,
                        item.bottomHeader.getValue(resources)
                    )
                    configureDetailBlockForTv(
                        tvBodyBottom,
                        item.bottomBody.getValue(resources),
                    )
                }
            }

            withItem<RequestAttachmentHeader, AttachmentHeaderViewHolder>(R.layout.view__ecoo__request_details__attachment_header__section) {
                onBind(
                    ::AttachmentHeaderViewHolder
                ) { _, item ->
                    tvHeader.text = item.attachmentHeader
                }
            }

            withItem<RequestAttachmentItem, AttachmentItem>(R.layout.view__ecoo__request_details__attachment_item) {
                onBind(
                    ::AttachmentItem
                ) {_, item ->
                    tvAttachmentName.text = item.attachmentName
                    tvAttachmentSize.text = item.attachmentSize
                    // An empty size string collapses the size view instead of leaving blank space.
                    tvAttachmentSize.visibility =
                        if (item.attachmentSize.isNotEmpty()) View.VISIBLE else View.GONE
                }
                // The attachment name is what downloadFile uses as the link, so it has to be a
                // full https URL for the name lookup to succeed.
                onClick {
                        downloadFile(
                            item.attachmentName
                        )
                    }
            }
        }
    }

    /**
     * The progress bar belongs to the activity, not to this fragment.
     */
    private fun showProgressBar() {
        (requireActivity() as EcooActivity).setEcooScreensProgreessBarVisibile(true)
    }

    private fun hideProgressBar() {
        (requireActivity() as EcooActivity).setEcooScreensProgreessBarVisibile(false)
    }

    /**
     * Looks up each view once per holder, so rebinding a recycled row only sets text, color and
     * visibility.
     */
    class MainInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDate: MaterialTextView = itemView.findViewById(R.id.ecoo__request_details__date)
        val tvStatus: MaterialTextView = itemView.findViewById(R.id.ecoo__request_details__status)
        val tvNumber: MaterialTextView =
            itemView.findViewById(R.id.ecoo__request_details__request_number__text)
        val tvType: MaterialTextView =
            itemView.findViewById(R.id.ecoo__request_details__request_type__text)
    }

    class SectorInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvHeaderTop: MaterialTextView =
            itemView.findViewById(R.id.ecoo__view__request_details__header1)
        val tvBodyTop: MaterialTextView =
            itemView.findViewById(R.id.ecoo__view__request_details__body1)
        val tvHeaderBottom: MaterialTextView =
            itemView.findViewById(R.id.ecoo__view__request_details__header2)
        val tvBodyBottom: MaterialTextView =
            itemView.findViewById(R.id.ecoo__view__request_details__body2)
    }

    class AttachmentHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvHeader: MaterialTextView = itemView.findViewById(R.id.ecoo__view__request_details__attachment_header_tv)
    }

    /**
     * Holds the name and size views of one attachment row.
     */
    class AttachmentItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvAttachmentName: MaterialTextView = itemView.findViewById(R.id.ecoo__request_details__attachment__name)
        val tvAttachmentSize: MaterialTextView = itemView.findViewById(R.id.ecoo__request_details__attachment__size)
    }

    /**
     * Both branches are needed because rows are recycled: VISIBLE restores a view that an earlier
     * item hid. For example, a sector with a null bottom header leaves tvHeaderBottom GONE.
     */
    private fun configureDetailBlockForTv(textView: MaterialTextView, textString: String?) {
        if (!textString.isNullOrEmpty()) {
            textView.text = textString
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    /**
     * Turns the view model's error into user-facing text and shows it as a short toast.
     */
    private fun handleDataLoadError(error: CommonUtils.ErrorModel) {
        val errorMessage = EscortErrorMessageExtractor.getErrorMessage(
            error,
            requireContext()
        )
        Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
    }

    /**
     * The name lookup runs on the io scheduler because it does network work. The result returns on
     * the main thread, where startDownload shows a toast. If the lookup fails for any reason, the
     * file is still downloaded as "unknown".
     */
    private fun downloadFile(link: String) {
        Single.fromCallable { getFileName(link) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { startDownload(link, "unknown") },
                onSuccess = { fileName -> startDownload(link, fileName) }
            )
            .scopedByDestroy()
    }

    /**
     * Reading headerFields sends the request and waits for the response, so this blocks and must
     * stay off the main thread. Any exception thrown here reaches downloadFile's onError.
     */
    private fun getFileName(link: String): String {
        val url = URL(link)
        val urlConnection =
            url.openConnection() as HttpsURLConnection
        // Sends the user token under both header names, matching the headers that startDownload
        // sets on the real download.
        urlConnection.addRequestProperty(
            "XAuthToken",
            (requireContext().applicationContext as MGPApplication).userToken
        )
        urlConnection.addRequestProperty(
            "x-secret-token",
            (requireContext().applicationContext as MGPApplication).userToken
        )
        val headerFields = try {
            urlConnection.headerFields
        } finally {
            // Disconnects in finally so the connection is released even when reading the headers
            // throws.
            urlConnection.disconnect()
        }
        for (key in headerFields.keys) {}
        // Null when the response has no such header, which leaves fileName null and ends in
        // "unknown".
        val fieldValue = headerFields["Content-Disposition"]
        // The last value that carries a file name wins
        var fileName: String? = null
        fieldValue?.forEach {
            if (it.contains("filename")) {
                // The value after "filename=" is kept up to the next ';', without surrounding
                // quotes, so "attachment; filename=\"report.pdf\"" gives "report.pdf".
                fileName = it.substringAfter("filename=").substringBefore(';').trim().trim('"')
            }
        }
        // The server-supplied name is reduced to a bare file name before it is used as a path.
        return toLocalFileName(fileName)
    }

    private fun toLocalFileName(name: String?): String {
        // Keeps only the text after the last '/' or '\', so "../docs/report.pdf" becomes
        // "report.pdf". This keeps the file directly inside the Downloads directory.
        val baseName = name?.substringAfterLast('/')?.substringAfterLast('\\')
        // Null, empty, "." and ".." all become "unknown" because none of them names a file.
        return if (baseName.isNullOrEmpty() || baseName == "." || baseName == "..") "unknown" else baseName
    }

    /**
     * DownloadManager fetches the file in its own request, so the auth headers have to be added
     * again here.
     */
    private fun startDownload(link: String, fileName: String) {
        val uri = Uri.parse(link)
        val request = DownloadManager.Request(uri)
        request.addRequestHeader(
            "XAuthToken",
            (requireContext().applicationContext as MGPApplication).userToken
        )
        request.addRequestHeader(
            "x-secret-token",
            (requireContext().applicationContext as MGPApplication).userToken
        )
        // The notification title shows the full link rather than the file name.
        request.setTitle(link)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            fileName
        )
        // The returned id is stored in the activity's set of download ids.
        val downloadId = requireContext().downloadManager.enqueue(request)
        (requireActivity() as EcooActivity).getSetOfDownloadingIds().add(downloadId)
        Toast.makeText(
            requireContext(),
            "Начинается загрузка $link",
            Toast.LENGTH_SHORT
        ).show()
    }
}
