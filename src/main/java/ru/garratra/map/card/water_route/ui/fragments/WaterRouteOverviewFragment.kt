/*
 * Fills the overview tab of a water route card from the route held by the view model resolved
 * through DI. Each non-null route emitted runs setupUI and then setupSchema. Together they show
 * the trip info, a description with an optional "show more" card, the list of docks, the list of
 * transfer routes and a schema preview. Both adapters register this fragment as their listener, so
 * row clicks come back to the callbacks near the end of the class. A schema image opens in a
 * full-screen gallery, while a schema URL ending in "pdf" is handed to the system DownloadManager.
 */
package ru.garratra.map.card.water_route.ui.fragments

import android.app.DownloadManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import kotlin.math.ceil

import kotlinx.collections.immutable.persistentListOf

import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.subDI
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import ru.garratra.R
import ru.garratra.base.common.DividerItemDecorator
import ru.garratra.base.data.model.photo_gallery.GalleryPhoto
import ru.garratra.core.formatDoubleEscaping
import ru.garratra.core.lazyGet
import ru.garratra.core__android.centerCropWithRoundCorners
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.downloadManager
import ru.garratra.core__android.gone
import ru.garratra.core__android.images
import ru.garratra.core__android.visible
import ru.garratra.databinding.FragmentWaterRouteOverviewBinding
import ru.garratra.gallery.PhotoScrollActivity
import ru.garratra.map.card.ui.adapters.WaterRouteStationLineAdapter
import ru.garratra.map.card.ui.adapters.WaterRouteStationLineListener
import ru.garratra.map.card.ui.adapters.WaterTransferRouteAdapter
import ru.garratra.map.card.ui.adapters.WaterTransferRouteListener
import ru.garratra.map.card.water_route.data.model.WaterRoute
import ru.garratra.map.card.water_route.ui.WaterRouteCardViewModel
import ru.garratra.map.card.water_route.ui.cards.WaterRouteDescriptionCard
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.bundler.Bundler

class WaterRouteOverviewFragment : Fragment(), DIAware, WaterRouteStationLineListener,
    WaterTransferRouteListener {

    /**
     * Child container over closestDI() with an empty binding block, so the Bundler and view model
     * below resolve from the enclosing containers.
     */
    override val di: DI by subDI(closestDI(), copy = Copy.NonCached) {}

    private val _bundler by instance<Bundler>()

    private val _viewModel by instance<WaterRouteCardViewModel>()

    /**
     * The adapter reports dock row events back to this fragment through the
     * WaterRouteStationLineListener overrides further down.
     */
    private val _stationLineAdapter by lazyGet {
        WaterRouteStationLineAdapter().also {
            it.attachListener(this)
        }
    }

    /**
     * Transfer row clicks from this adapter arrive at onTransferRouteClicked.
     */
    private val _transitionAdapter by lazyGet {
        WaterTransferRouteAdapter().also {
            it.attachListener(this)
        }
    }

    /**
     * Assigned in onCreateView, so any access before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentWaterRouteOverviewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentWaterRouteOverviewBinding.inflate(inflater, container, false)
        .apply { binding = this }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.stationLineList.adapter = _stationLineAdapter
        binding.transitionList.adapter = _transitionAdapter
        // Only the transfer list gets a divider decoration; the dock list has none.
        binding.transitionList.addItemDecoration(DividerItemDecorator(requireContext(), 1))
        setListeners()
    }

    private fun setListeners() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. A null value
        // is skipped, so the previously bound content stays on screen.
        _viewModel.waterRouteData.observe(viewLifecycleOwner) { data -> if (data != null) {
            setupUI(data)
            setupSchema(data)
        } }
    }

    private fun setupUI(data: WaterRoute) {
        // A null tripInfo hides the view entirely rather than leaving an empty line.
        data.tripInfo.let {
            if (it != null) {
                binding.tripInfo.visible()
                binding.tripInfo.text = formatDoubleEscaping(it)
            } else {
                binding.tripInfo.gone()
            }
        }

        binding.descriptionText.text = data.description
        // The "show more" button is only needed when the description does not fit; measure after layout
        binding.descriptionText.run {
            // Measured sizes are only current after a finished layout with none pending, so the
            // check runs at once only in that case. Otherwise it is deferred to the next layout
            // pass.
            if (isLaidOut && !isLayoutRequested) {
                binding.descriptionShowMore.visibility =
                    if (isEllipsized(this)) View.VISIBLE else View.GONE
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        l: Int,
                        t: Int,
                        r: Int,
                        b: Int,
                        oldL: Int,
                        oldT: Int,
                        oldR: Int,
                        oldB: Int
                    ) {
                        // The listener removes itself before doing any work, so it runs once.
                        // Later layouts and later emissions therefore do not stack up repeated
                        // checks.
                        v.removeOnLayoutChangeListener(this)
                        binding.descriptionShowMore.visibility =
                            if (isEllipsized(v as TextView)) View.VISIBLE else View.GONE
                    }
                })
            }
        }
        binding.descriptionShowMore.setOnClickListener {
            // A null description opens the card with an empty string.
            WaterRouteDescriptionCard
                .create(data.description ?: "", _bundler)
                .show(parentFragmentManager, null)
        }

        // Each dock becomes one row coloured with the route number's background colour. Index 0 is
        // flagged first and lastIndex last, so a single dock is both. The built list is copied
        // into a mutable list before submission.
        _stationLineAdapter.submitList(persistentListOf<WaterRouteStationLineAdapter.Item>()
            .builder().also { result ->
                data.docks.forEachIndexed { index, item ->
                    result.add(
                        WaterRouteStationLineAdapter.Item(
                            stationId = item.id,
                            nextDockId = item.nextDockId,
                            name = item.name,
                            schedule = item.schedule,
                            lineColor = data.number.backgroundColor.valueInt,
                            bgColor = null,
                            transfers = item.transfers,
                            isFirstStation = index == 0,
                            isLastStation = index == data.docks.lastIndex
                        )
                    )
                }
            }.build().toMutableList())

        // The transfer heading is shown only when the list exists and has at least one entry.
        binding.transitionTitle.visibility =
            if (data.transfers != null && data.transfers.isNotEmpty()) View.VISIBLE else View.GONE
        // Each transfer row carries its number, both colours, name and the result of
        // isElectroTransfer, in the order the route lists them.
        _transitionAdapter.submitList(
            persistentListOf<WaterTransferRouteAdapter.Item>()
                .builder().also { result ->
                    data.transfers.forEach {
                        result.add(
                            WaterTransferRouteAdapter.Item(
                                id = it.id,
                                lineNumber = it.number.value,
                                lineBgColor = it.number.backgroundColor.valueInt,
                                lineFontColor = it.number.fontColor.valueInt,
                                routeName = it.name,
                                isElectroRoute = it.isElectroTransfer()
                            )
                        )
                    }
                }.build()
        )
    }

    private fun setupSchema(data: WaterRoute) {
        // The schema view is visible exactly when a schema URL exists; click handlers are set only
        // in that case.
        binding.schema.visibility = if (data.schema != null) View.VISIBLE else View.GONE
        val schemaUrl = data.schema

        if (schemaUrl != null) {
            // Case-sensitive suffix check with no dot required; such URLs are downloaded on click
            // instead of shown, so the schema view stays visible without an image.
            if (schemaUrl.endsWith("pdf")) {
                // Uri.parse does not validate, so the string is passed on to the download request
                // as given.
                val uri = Uri.parse(schemaUrl)
                binding.schema.setOnClickListener { downloadPdfScheme(uri) }
            } else {
                // Non-pdf schemas are loaded as an image with corners rounded by 16dp converted to
                // pixels.
                images
                    .load(schemaUrl)
                    .centerCropWithRoundCorners(requireContext().dpToPx(16f))
                    .into(binding.schema)
                binding.schema.setOnClickListener { onSchemeClicked(schemaUrl) }
            }
        }
    }

    private fun onSchemeClicked(uri: String) {
        // The title is read from the route currently held by the view model at click time. If that
        // route has no name, the page gets a null title.
        val schemeTitle = _viewModel.waterRouteData.value?.name?.let {
            getString(R.string.water_transport_route_card_route_scheme_name, it)
        }

        // The gallery opens with a single page on a dark background.
        PhotoScrollActivity.startActivity(
            ctx = requireContext(),
            pages = arrayListOf(
                GalleryPhoto.withTitle(uri, schemeTitle)
            ),
            backgroundColor = ContextCompat.getColor(
                requireContext(),
                R.color.black_dark_color
            )
        )
    }

    private fun downloadPdfScheme(url: Uri) {
        val request = DownloadManager.Request(url)
        // The name is "temp_" plus the last path segment, e.g. ".../route12.pdf" gives
        // "temp_route12.pdf". A URL with no path segment yields "temp_null".
        val fileName = "temp_" + url.lastPathSegment
        request.setTitle(fileName)
        // The file goes to the public Downloads folder, and the system notification stays visible
        // after completion.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // The returned download id is discarded, so this fragment does not track progress or the
        // result.
        requireContext().downloadManager.enqueue(request)
    }

    /**
     * This callback and the next two have empty bodies, so station selection, departure clicks and
     * "show station" clicks from the dock list have no effect in this tab.
     */
    override fun stationSelected(stationId: String, nextDockId: String?, position: Int) {
    }

    override fun departureClicked(schedule: WaterRoute.Dock.Schedule) {
    }

    override fun showStationClicked(stationId: String) {
    }

    override fun onTransferRouteClicked(id: String) {
        // Opens the tapped transfer route through the global card manager as another "water-route"
        // card.
        MapHelpersKit.cardManager.showCardByObjectId(id, type = "water-route")
    }

    /**
     * Estimates the needed line count by splitting the text at line breaks and summing each
     * part's single-line width divided by the view width, rounded up (at least one line per
     * part), then compares the height those lines need with the measured height. Example:
     * 900px of text in a 400px-wide view needs 3 lines; at lineHeight 50 that is 150px, so a
     * 100px-tall view counts as ellipsized.
     */
    private fun isEllipsized(textView: TextView): Boolean {
        // Each part counts at least one line, so blank lines between paragraphs still take height.
        val requiredLines = textView.text.toString().split('\n').sumOf { line ->
            ceil(
                textView.paint.measureText(line)
                    .div(textView.measuredWidth)
                    .toDouble()
            ).coerceAtLeast(1.0)
        }

        // The comparison is strict, so text that exactly fills the measured height counts as not
        // ellipsized.
        return requiredLines * textView.lineHeight > textView.measuredHeight
    }
}
