/*
 * Shows a water route's scheme in one image view, driven by the route data observed from the view
 * model. When the scheme path ends in "pdf", the fragment queues a system download into the public
 * Downloads folder and waits for the completion broadcast. It then renders the downloaded file to
 * a bitmap with ImageHelper and shows it. Any other path is loaded directly into the image view.
 * The receiver lives only as long as the view, but downloaded files are collected in tempFiles and
 * deleted only when the fragment itself is destroyed.
 */
package ru.garratra.map.card.water_route.ui.fragments

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.core.net.toUri
import androidx.fragment.app.Fragment

import java.io.File

import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import ru.garratra.R
import ru.garratra.base.data.model.photo_gallery.GalleryPhoto
import ru.garratra.core__android.centerCropWithRoundCorners
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.downloadManager
import ru.garratra.core__android.images
import ru.garratra.databinding.FragmentWaterRouteSchemeBinding
import ru.garratra.gallery.PhotoScrollActivity
import ru.garratra.map.card.water_route.data.model.WaterRoute
import ru.garratra.map.card.water_route.ui.WaterRouteCardListener
import ru.garratra.map.card.water_route.ui.WaterRouteCardViewModel
import ru.garratra.utils.ImageHelper

class WaterRouteSchemeFragment(val listener: WaterRouteCardListener): Fragment(), DIAware {
    private val parentDI: DI by closestDI()
    /**
     * The local container extends the closest parent one with non-cached copies, so the view model
     * instance resolves from the parent's bindings.
     */
    override val di: DI = DI.lazy(
        allowSilentOverride = false
    ) {
        extend(parentDI, copy = Copy.NonCached)
    }

    private val _viewModel: WaterRouteCardViewModel by instance();
    private lateinit var binding: FragmentWaterRouteSchemeBinding
    /**
     * Files from finished PDF downloads; cleared in onDestroy, so they survive a view being
     * recreated.
     */
    private val tempFiles = arrayListOf<File>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWaterRouteSchemeBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered here and unregistered in onDestroyView, so downloads that finish while the
        // view exists reach the receiver.
        ContextCompat.registerReceiver(
            requireContext(), downloadReceiver,
            IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"),
            ContextCompat.RECEIVER_EXPORTED
        )

        setListeners()
    }

    private fun setListeners() {
        // Null emissions are skipped, leaving whatever scheme was shown before.
        _viewModel.waterRouteData.observe(viewLifecycleOwner) {data ->
            data?.let { setupUI(it) }
        }
        binding.showOnMap.setOnClickListener {
            listener.onShowOnMapClicked()
        }
    }

    private fun setupUI(data: WaterRoute) {
        data.schema?.let {
            if (it.endsWith("pdf")) {
                downloadPdfScheme(it.toUri())
            } else {
                // Corners are rounded by 16 dp, converted to pixels for the device density.
                images.load(it)
                    .centerCropWithRoundCorners(requireContext().dpToPx(16f))
                    .into(binding.scheme)
                binding.scheme.setOnClickListener { _ ->
                    onSchemeClicked(it)
                }
            }
        }
        binding.schemeName.text =
            getString(R.string.water_transport_route_card_route_scheme_name, data.name)
    }

    private fun onSchemeClicked(uri: String) {
        // The gallery holds just this scheme; its title is the formatted route name, or null when
        // no route data is present.
        val images = arrayListOf(
            GalleryPhoto.withTitle(
                uri,
                _viewModel.waterRouteData.value?.name?.let {
                    getString(R.string.water_transport_route_card_route_scheme_name, it)
                }
            )
        )
        PhotoScrollActivity.startActivity(requireContext(), images, 0, true, true, ContextCompat.getColor(requireContext(), R.color.black_dark_color))
    }

    private fun downloadPdfScheme(url: Uri) {

        val request = DownloadManager.Request(url)
        // The title is also the file name, so ".../scheme.pdf" is saved as "temp_scheme.pdf" in
        // Downloads; a missing last segment yields "temp_null".
        val title = "temp_${url.lastPathSegment}"
        val destination = Environment.DIRECTORY_DOWNLOADS

        request.setTitle(title)
        request.setDestinationInExternalPublicDir(destination, title)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)

        // The returned id is not stored; the receiver looks up whichever id the broadcast carries.
        requireContext().downloadManager.enqueue(request)
    }

    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.action == "android.intent.action.DOWNLOAD_COMPLETE") {
                // -1 is the fallback when the broadcast carries no id.
                val id = intent.getLongExtra("extra_download_id", -1)
                val query = DownloadManager.Query().setFilterById(id)
                with (requireContext().downloadManager.query(query)) {
                    if (moveToFirst()) {
                        try {
                            val columnIndex = getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)
                            if (getInt(columnIndex) == DownloadManager.STATUS_SUCCESSFUL) {
                                // Any exception from the column lookups or parsing, including one
                                // thrown in onPdfSchemeLoaded, is caught here and only printed.
                                val localUri = Uri.parse(getString(getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)))
                                localUri?.let { onPdfSchemeLoaded(it) }
                            }
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                    }
                    // The cursor is closed whether or not a row was found or an exception was
                    // caught.
                    close()
                }
            }
        }
    }

    private fun onPdfSchemeLoaded(file: Uri) {
        // toFile accepts only a "file" URI and throws otherwise; that exception reaches the
        // receiver's catch.
        val tempFile = file.toFile()
        val scheme = ImageHelper().getBitmapFromPdf(tempFile)

        images.load(scheme)
            .centerCropWithRoundCorners(requireContext().dpToPx(16f))
            .into(binding.scheme)
        binding.scheme.setOnClickListener {
            // From here on the gallery opens the local file path, not the remote URL.
            onSchemeClicked(file.path.toString())
        }

        tempFiles.add(tempFile)
    }

    override fun onDestroyView() {
        requireContext().unregisterReceiver(downloadReceiver)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The result of delete is ignored, so a file that cannot be removed stays on disk
        // silently.
        tempFiles.forEach {
            it.delete()
        }
        super.onDestroy()
    }
}
