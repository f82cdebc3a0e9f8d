/*
 * Shows a water station's photos and schema images in two vertical RecyclerViews, each fed by a
 * recyclical data source of URL strings that setupImageList or setupSchemasList fills. initRV runs
 * from onViewCreated and binds every row: a row shows a shimmer until its drawable comes from
 * _cacheImage or from a Glide request. Tapping a loaded image opens PhotoScrollActivity with all
 * URLs of that list, starting at the tapped row. Pending Glide targets are kept in _imageTargets
 * and cleared in onDestroyView. Both setup methods touch binding, so they must run after
 * onCreateView, and each one acts only on its first call.
 */
package ru.garratra.map.card.water_station.ui.fragments

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.emptyDataSourceTyped
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import ru.garratra.R
import ru.garratra.base.data.model.photo_gallery.GalleryPhoto
import ru.garratra.core__android.shimmer.ShimmerFrameLayout
import ru.garratra.core__android.visible
import ru.garratra.core__android.gone
import ru.garratra.databinding.FragmentWaterStationMediaBinding
import ru.garratra.gallery.PhotoScrollActivity
import ru.garratra.utils.Utils

class WaterStationMediaFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentWaterStationMediaBinding

    /**
     * Once-only guards for the two setup methods. They become true even for null or empty input,
     * so a later non-empty list is ignored.
     */
    private var _isImagesLoaded = false
    private var _isSchemasLoaded = false

    /**
     * Backing lists of URLs. Items added after initRV still reach the adapters through
     * recyclical's data source.
     */
    private val _imageDataSource: DataSource<String> = emptyDataSourceTyped()
    private val _schemaDataSource: DataSource<String> = emptyDataSourceTyped()

    // Loaded drawables keyed by URL, shared by the image and schema lists
    private val _cacheImage: HashMap<String, Drawable> = hashMapOf()

    // Image requests still loading, cleared when the view is destroyed
    private val _imageTargets = hashSetOf<SimpleTarget<Drawable>>()

    /**
     * boundUrl holds the URL most recently bound to this holder, so an async load can tell whether
     * the holder has since been recycled for another item.
     */
    class ImageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val waterStationItemImage: ImageView =
            itemView.findViewById(R.id.fragment__water_station__item__image)
        val waterStationShimmerLayout: ShimmerFrameLayout =
            itemView.findViewById(R.id.fragment__water_station__item__image__shimmer_layout)
        var boundUrl: String? = null
    }

    /**
     * Same pattern as ImageViewHolder, plus a caption TextView.
     */
    class SchemeViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val schemeImage: ImageView =
            itemView.findViewById(R.id.scheme)
        val schemeShimmer: ShimmerFrameLayout =
            itemView.findViewById(R.id.schemeShimmer)
        val schemeDescription: TextView =
            itemView.findViewById(R.id.schemeDescription)
        var boundUrl: String? = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentWaterStationMediaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRV()
    }

    override fun onDestroyView() {
        // Walks a snapshot of the set, then empties it. This releases targets whose
        // onResourceReady never ran.
        _imageTargets.toList().forEach { Glide.with(requireContext().applicationContext).clear(it) }
        _imageTargets.clear()
        super.onDestroyView()
    }

    /**
     * Builds the gallery in data-source order, so position points at the same item. With URLs [a,
     * b, c] and a tap on b, the gallery opens at index 1.
     */
    private fun openGallery(source: DataSource<String>, position: Int) {
        val photos = arrayListOf<GalleryPhoto>()
        source.forEach { photos.add(GalleryPhoto.resourceOnly(it)) }
        PhotoScrollActivity.startActivity(requireContext(), photos, position)
    }

    /**
     * Example: a first call with null hides the title and list and sets the flag; a second call
     * with [a, b] then does nothing.
     */
    fun setupImageList(stationImageList: List<String>?) {
        if (!_isImagesLoaded) {
            _isImagesLoaded = true

            if (stationImageList.isNullOrEmpty()) {
                binding.imageTitle.gone()
                binding.images.gone()
            } else {
                binding.imageTitle.visible()
                binding.images.visible()
                _imageDataSource.addAll(stationImageList)
            }
        }
    }

    fun setupSchemasList(stationSchemaList: List<String>?) {
        if (!_isSchemasLoaded) {
            _isSchemasLoaded = true

            if (stationSchemaList.isNullOrEmpty()) {
                binding.schemaTitle.gone()
                binding.schemas.gone()
            } else {
                binding.schemaTitle.visible()
                binding.schemas.visible()
                _schemaDataSource.addAll(stationSchemaList)
            }
        }
    }

    /**
     * Both lists share _cacheImage and _imageTargets, so a URL that appears in either list is
     * fetched once per fragment instance.
     */
    private fun initRV() {
        binding.images.setup {
            withDataSource(_imageDataSource)
            withLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
            withItem<String, ImageViewHolder>(R.layout.fragment_water_station_image__item) {
                onBind(::ImageViewHolder) { index, item ->
                    this.boundUrl = item
                    // Cache hit: the image is shown synchronously and no Glide request is made.
                    if (_cacheImage.containsKey(item)) {
                        this.waterStationShimmerLayout.visibility = View.GONE
                        this.waterStationItemImage.setImageDrawable(_cacheImage[item])
                        waterStationItemImage.setOnClickListener { openGallery(_imageDataSource, layoutPosition) }
                    } else {
                        // Cache miss: the old drawable is removed so a recycled row does not
                        // briefly show another URL's image. The request is sized to width 40 and a
                        // height from Utils.dp2px applied to 180F.
                        this.waterStationShimmerLayout.visibility = View.VISIBLE
                        this.waterStationItemImage.setImageDrawable(null)
                        // Requests are bound to the host activity's lifecycle; pending ones are
                        // cleared when this fragment's view is destroyed.
                        Glide.with(requireActivity()).load(item)
                            .apply(
                                RequestOptions().override(
                                    40,
                                    Utils.dp2px(context?.resources, 180F).toInt()
                                )
                            )
                            .into(object : SimpleTarget<Drawable>() {
                                override fun onLoadStarted(placeholder: Drawable?) {
                                    // Registers the target as soon as loading begins, so
                                    // onDestroyView can clear it even if it never completes.
                                    _imageTargets.add(this)
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    transition: Transition<in Drawable>?
                                ) {
                                    // Cached before the staleness check, so the URL is a cache hit
                                    // on its next bind even if this row moved on.
                                    _cacheImage[item] = resource
                                    _imageTargets.remove(this)
                                    // Example: a row bound to a is rebound to c before a finishes.
                                    // boundUrl is c, so a's drawable is cached but not shown here.
                                    if (this@onBind.boundUrl != item) return

                                    this@onBind.waterStationShimmerLayout.visibility = View.GONE
                                    this@onBind.waterStationItemImage.setImageDrawable(resource)

                                    // layoutPosition is read at click time, not captured at bind,
                                    // so it reflects the row's current position.
                                    waterStationItemImage.setOnClickListener {
                                        val photos = arrayListOf<GalleryPhoto>()
                                        _imageDataSource.forEach { photos.add(GalleryPhoto.resourceOnly(it)) }
                                        PhotoScrollActivity.startActivity(
                                            requireContext(),
                                            photos,
                                            layoutPosition
                                        )
                                    }
                                }
                            })
                    }
                }
            }

            // Configured the same way as the image list, with its own layout and holder but
            // sharing the cache and target set.
            binding.schemas.setup {
                withDataSource(_schemaDataSource)
                withLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
                withItem<String, SchemeViewHolder>(R.layout.fragment_water_station_scheme__item) {
                    onBind(::SchemeViewHolder) { index, item ->
                        this.boundUrl = item
                        // A schema URL already loaded through either list is shown at once.
                        if (_cacheImage.containsKey(item)) {
                            this.schemeShimmer.visibility = View.GONE
                            this.schemeImage.setImageDrawable(_cacheImage[item])
                            schemeImage.setOnClickListener { openGallery(_schemaDataSource, layoutPosition) }
                        } else {
                            this.schemeShimmer.visibility = View.VISIBLE
                            this.schemeImage.setImageDrawable(null)
                            Glide.with(requireActivity()).load(item)
                                .apply(
                                    RequestOptions().override(
                                        40,
                                        Utils.dp2px(context?.resources, 180F).toInt()
                                    )
                                )
                                .into(object : SimpleTarget<Drawable>() {
                                    // Tracked like the image requests, so destroying the view
                                    // clears pending schema loads too.
                                    override fun onLoadStarted(placeholder: Drawable?) {
                                        _imageTargets.add(this)
                                    }

                                    override fun onResourceReady(
                                        resource: Drawable,
                                        transition: Transition<in Drawable>?
                                    ) {
                                        // The resource is cached first, so later binds of this URL
                                        // skip the network even when this holder is stale.
                                        _cacheImage[item] = resource
                                        _imageTargets.remove(this)
                                        // Returns without touching the views if the holder now
                                        // shows a different URL.
                                        if (this@onBind.boundUrl != item) return

                                        this@onBind.schemeShimmer.visibility = View.GONE
                                        this@onBind.schemeImage.setImageDrawable(resource)

                                        // Opens the gallery over every schema URL, starting at the
                                        // row's position when tapped.
                                        schemeImage.setOnClickListener {
                                            val photos = arrayListOf<GalleryPhoto>()
                                            _schemaDataSource.forEach { photos.add(GalleryPhoto.resourceOnly(it)) }
                                            PhotoScrollActivity.startActivity(
                                                requireContext(),
                                                photos,
                                                layoutPosition
                                            )
                                        }
                                    }
                                })
                            // The caption is assigned only when the image was not yet cached. On a
                            // cache hit the TextView keeps whatever text it already held.
                            this.schemeDescription.text = "Description"
                        }
                    }
                }
            }
        }
    }
}
