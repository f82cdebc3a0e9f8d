/*
 * Shows the media part of a water route card: a paged photo gallery with tab indicators, a video
 * preview, a description image and a scheme image drawn from a downloaded PDF. All content comes
 * from the route LiveData in the shared view model, which is observed once the view exists and
 * refills every section on each emission. A DownloadManager broadcast receiver lives from
 * onViewCreated to onDestroyView; on a successful download it renders the first PDF page into the
 * scheme view. Each rendered PDF is remembered in tempFiles and deleted when the fragment itself
 * is destroyed.
 */
package ru.garratra.map.card.water_route.ui.fragments

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.MarginPageTransformer

import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator

import java.io.File

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.android.subDI
import org.kodein.di.instance

import ru.garratra.R
import ru.garratra.base.data.model.photo_gallery.GalleryPhoto
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.downloadManager
import ru.garratra.core__android.images
import ru.garratra.core__android.centerCropWithRoundCorners
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.databinding.FragmentWaterRouteMediaBinding
import ru.garratra.gallery.PhotoScrollActivity
import ru.garratra.map.card.water_route.data.model.WaterRoute
import ru.garratra.map.card.water_route.ui.WaterRouteCardListener
import ru.garratra.map.card.water_route.ui.WaterRouteCardViewModel
import ru.garratra.map.card.water_route.ui.WaterRouteGalleryAdapter
import ru.garratra.map.card.water_route.ui.WaterRouteGalleryListener
import ru.garratra.utils.ImageHelper
import ru.garratra.utils.videoplayer.VideoPlayerActivity

/**
 * Forwards show-on-map clicks to the constructor listener and, as the gallery listener given to
 * the pager adapter, receives page clicks in onGalleryClicked.
 */
class WaterRouteMediaFragment(val listener: WaterRouteCardListener) : Fragment(),
  DIAware, WaterRouteGalleryListener {
  /**
   * The empty builder adds no bindings, so every lookup, including the view model below, is
   * answered by the closest parent container.
   */
  override val di: DI by subDI(closestDI()) {}

  private val _viewModel by instance<WaterRouteCardViewModel>()

  private lateinit var binding: FragmentWaterRouteMediaBinding
  /**
   * Holds the PDFs already drawn into the scheme view; they outlive view recreation and are
   * deleted only in onDestroy.
   */
  private val tempFiles: ArrayList<File> = arrayListOf()

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // Every later use of binding assumes this ran first, so nothing here may touch views before
    // onCreateView.
    binding = FragmentWaterRouteMediaBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Listens for DownloadManager completions so a finished PDF can be drawn into the scheme view.
    // The receiver is unregistered in onDestroyView.
    ContextCompat.registerReceiver(
      requireContext(),
      downloadReceiver,
      IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
      ContextCompat.RECEIVER_EXPORTED
    )

    setListeners()
  }

  private fun setListeners() {
    // Observing with viewLifecycleOwner stops delivery once the view is destroyed; a null route
    // leaves every view as it was.
    _viewModel.waterRouteData.observe(viewLifecycleOwner) { route ->
      if (route != null) {
        /**
         * setup gallery
         */
        setupGallery(
          arrayListOf(
            route.mainPhoto ?: "",
            route.mainPhoto ?: "",
            route.mainPhoto ?: "",
          )
        )

        /**
         * setup video
         */
        setupRouteVideo(route.video)

        /**
         * setup description image
         */
        if (route.mainPhoto != null) {
          binding.descriptionImage.visible()
          // The load chain's result is compared with null, and a null result hides the image again
          // right after it was made visible.
          if (images.load(route.mainPhoto)
              .centerCropWithRoundCorners(requireContext().dpToPx(16f))
              .into(binding.descriptionImage) == null
          ) binding.descriptionImage.gone()
        } else binding.descriptionImage.gone()

        // The listener is set even without a main photo, and the let below makes the click do
        // nothing in that case.
        binding.descriptionImage.setOnClickListener {
          route.mainPhoto?.let { mainPhoto ->
            PhotoScrollActivity.startActivity(
              requireContext(),
              arrayListOf(GalleryPhoto.resourceOnly(mainPhoto))
            )
          }
        }
      }
    }
  }

  private fun setupRouteVideo(video: WaterRoute.RouteVideo?) {
    // Card, title and description follow videoUrl while the overlay follows previewUrl, so a
    // preview can show even when there is no URL to play.
    binding.videoCard.visibility = when (video?.videoUrl) {
      null -> View.GONE
      else -> View.VISIBLE
    }

    binding.videoTitle.visibility = when (video?.videoUrl) {
      null -> View.GONE
      else -> View.VISIBLE
    }
    binding.videoDescription.visibility = when (video?.videoUrl) {
      null -> View.GONE
      else -> View.VISIBLE
    }

    binding.videoOverlay.visibility = when (video?.previewUrl) {
      null -> View.GONE
      else -> View.VISIBLE
    }

    // Runs after the when above, so the description ends up hidden whatever videoUrl is.
    binding.videoDescription.gone()

    images.load(video?.previewUrl)
      .centerCropWithRoundCorners(requireContext().dpToPx(16f))
      .into(binding.videoPreview)

    binding.videoCard.setOnClickListener {
      // With no videoUrl the card is already gone, so the empty-string fallback is only reached if
      // the card is shown some other way.
      VideoPlayerActivity.startActivity(requireContext(), video?.videoUrl ?: "")
    }
  }

  private fun setupGallery(galleryImages: ArrayList<String>) {
    // An empty list hides the whole gallery section, one image hides only the navigation, and any
    // larger size leaves visibility unchanged; the three-entry list built in setListeners takes
    // neither branch.
    when (galleryImages.size) {
      0 -> {
        binding.galleryTitle.gone()
        binding.galleryCard.gone()
        binding.imageDescription.gone()
      }
      1 -> {
        binding.previous.gone()
        binding.next.gone()
        binding.tabs.gone()
        binding.galleryOverlay.gone()
        binding.counter.gone()
      }
    }

    // Shows the total page count, e.g. "3" for three images.
    binding.counter.text = galleryImages.size.toString()

    binding.galleryPager.setPageTransformer(
      MarginPageTransformer(
        requireContext().dpToPx(
          8f
        )
      )
    )

    // The adapter receives `this` as its listener, which routes page clicks to onGalleryClicked.
    binding.galleryPager.adapter = WaterRouteGalleryAdapter(
      childFragmentManager,
      lifecycle,
      galleryImages,
      this
    )

    // Creates one tab per pager page with its own custom view; tab 0 is tinted and described here
    // because the selection listener below is added only after attach.
    TabLayoutMediator(binding.tabs, binding.galleryPager) { tab, pos ->
      val customView =
        View.inflate(requireContext(), R.layout.view_water_route_media_custom_tab, null)
      tab.customView = customView
      if (pos == 0) {
        toggleTabSelected(tab, true)
        binding.imageDescription.text = "Description $pos"
      }
    }.attach()

    // Recolours the newly selected and unselected tabs and shows the selected index, e.g.
    // "Description 2" for the third tab.
    binding.tabs.addOnTabSelectedListener(object : OnTabSelectedListener {
      override fun onTabSelected(tab: Tab?) {
        if (tab != null)
          toggleTabSelected(tab, true)

        binding.imageDescription.text =
          "Description ${binding.tabs.selectedTabPosition}"
      }

      override fun onTabUnselected(tab: Tab?) {
        if (tab != null)
          toggleTabSelected(tab, false)
      }

      override fun onTabReselected(tab: Tab?) {}
    })

    binding.next.setOnClickListener {
      // Clamps to the last tab: with 3 tabs and tab 2 selected, 3 is coerced to 2 and the pager
      // stays put.
      binding.galleryPager.currentItem =
        (binding.tabs.selectedTabPosition + 1).coerceAtMost(binding.tabs.tabCount - 1)
    }

    binding.previous.setOnClickListener {
      // Clamps at the first page, so pressing previous on page 0 keeps page 0.
      binding.galleryPager.currentItem = (binding.tabs.selectedTabPosition - 1).coerceAtLeast(0)
    }

    binding.showOnMap.setOnClickListener {
      listener.onShowOnMapClicked()
    }
  }

  /**
   * Tints the line image inside the tab's custom view; a tab without a custom view is left
   * unchanged.
   */
  private fun toggleTabSelected(tab: Tab?, isSelected: Boolean) {
    tab?.customView?.let { customView ->
      customView.findViewById<ImageView>(R.id.line).imageTintList =
        ColorStateList.valueOf(
          ContextCompat.getColor(
            requireContext(),
            when (isSelected) {
              true -> R.color.main__card__water_transport__media_tab_selected
              false -> R.color.main__card__water_transport__media_tab_unselected
            }
          )
        )
    }
  }

  /**
   * Looks up the finished download by its id and acts only when its status is successful; other
   * statuses are ignored.
   */
  private val downloadReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      if (intent?.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
        val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        val query = DownloadManager.Query().apply {
          setFilterById(downloadId)
        }
        val cursor: Cursor = requireContext().downloadManager.query(query)
        if (cursor.moveToFirst()) {
          try {
            val statusIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)
            val status = cursor.getInt(statusIndex)
            when (status) {
              DownloadManager.STATUS_SUCCESSFUL -> {
                val uriIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)
                val downloadedUri: Uri? = Uri.parse(cursor.getString(uriIndex))

                // render the downloaded PDF as the scheme image
                if (downloadedUri != null) onPdfSchemeLoaded(downloadedUri)
              }
            }
          } catch (err: Throwable) {
            // Column lookup failures and errors from rendering the PDF end up here and are only
            // printed, so a bad download leaves the scheme view unchanged.
            err.printStackTrace()
          }
        }
        // Reached whether or not a row was found and after any caught error, so the cursor is
        // always closed once queried.
        cursor.close()
      }
    }
  }

  /**
   * Opens the scheme full screen; the title is built from the route name, and a null name gives a
   * null title.
   */
  private fun onSchemeClicked(uri: String) {
    PhotoScrollActivity.startActivity(
      ctx = requireContext(),
      pages = arrayListOf(
        GalleryPhoto.withTitle(
          resource = uri,
          title = _viewModel.waterRouteData.value?.name?.let { name ->
            getString(R.string.water_transport_route_card_route_scheme_name, name)
          }
        )
      ),
      backgroundColor = ContextCompat.getColor(requireContext(), R.color.black_dark_color)
    )
  }

  private fun downloadPdfScheme(url: Uri) {
    val request = DownloadManager.Request(url)
    // The saved file name prefixes the URL's last segment, e.g. a path ending in scheme.pdf is
    // saved as temp_scheme.pdf.
    val filename = "temp_" + url.lastPathSegment
    val directory = Environment.DIRECTORY_DOWNLOADS

    request.apply {
      setTitle(filename)
      setDestinationInExternalPublicDir(directory, filename)
      setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
    }

    // The returned id is not kept; completion arrives later through downloadReceiver, which
    // renders the file.
    requireContext().downloadManager.enqueue(request)
  }

  private fun onPdfSchemeLoaded(file: Uri) {
    // toFile only accepts file-scheme URIs and throws otherwise, which the receiver's catch
    // absorbs.
    val pdfFile = file.toFile()
    val bitmap = ImageHelper().getBitmapFromPdf(pdfFile)

    images
      .load(bitmap)
      .centerCropWithRoundCorners(requireContext().dpToPx(16f))
      .into(binding.schema)

    /**
     * set scheme image listener
     */
    binding.schema.setOnClickListener {
      onSchemeClicked(file.path.toString())
    }

    // The file is recorded only after it is rendered, so a failed render leaves nothing for
    // onDestroy to delete.
    tempFiles.add(pdfFile)
  }

  /**
   * Opens every gallery image full screen with the same title, starting at the tapped position.
   */
  override fun onGalleryClicked(images: ArrayList<String>, position: Int) {
    PhotoScrollActivity.startActivity(
      requireContext(),
      ArrayList(images.map { photo ->
        GalleryPhoto.withTitle(
          photo,
          "Description"
        )
      }),
      position,
      true,
      true,
      backgroundColor = ContextCompat.getColor(requireContext(), R.color.black_dark_color)
    )
  }

  override fun onDestroyView() {
    // Matches the registration in onViewCreated, so each view creation registers exactly one
    // receiver and each view destruction removes it.
    requireContext().unregisterReceiver(downloadReceiver)
    super.onDestroyView()
  }

  override fun onDestroy() {
    // The delete result is ignored, so a file that cannot be removed stays on disk silently.
    tempFiles.forEach { it.delete() }

    super.onDestroy()
  }
}
