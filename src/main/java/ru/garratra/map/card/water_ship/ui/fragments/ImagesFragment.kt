/*
 * Shows the current water ship card's photos as a vertical list of images and opens a full-screen
 * gallery when a loaded image is tapped. onAttach gets the card's view model from DI, but only
 * when the card manager's current card is a WaterShipCardView. onViewCreated then observes that
 * model's ship data, copying each non-null photo list into the shared string data source, and sets
 * up the RecyclerView on that source. Glide loads each string into its row, and the tap handler is
 * attached only after the load succeeds.
 */
package ru.garratra.map.card.water_ship.ui.fragments

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.emptyDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.subDI
import org.kodein.di.android.x.closestDI
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.on
import ru.garratra.R
import ru.garratra.base.data.model.photo_gallery.GalleryPhoto
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentWaterShipImageBinding
import ru.garratra.databinding.FragmentWaterStationImageItemBinding
import ru.garratra.gallery.PhotoScrollActivity
import ru.garratra.map.card.water_ship.data.model.WaterShipData
import ru.garratra.map.card.water_ship.ui.WaterShipCardView
import ru.garratra.map.card.water_ship.ui.WaterShipCardViewModel
import ru.garratra.utils.MapHelpersKit

class ImagesFragment : Fragment(), DIAware {

    /**
     * Child container of the closest DI that adds no bindings of its own.
     */
    override val di: DI by subDI(closestDI()) {}

    /**
     * Stays null when the current card is not a water ship card; onViewCreated then returns early,
     * so no observer is registered and the RecyclerView is never set up.
     */
    private var _waterShipCardViewModel: WaterShipCardViewModel? = null

    private var binding: FragmentWaterShipImageBinding by onDestroyNullable()

    /**
     * Shared by the adapter and every tap handler; a tap builds the gallery from the source's
     * whole contents at that moment, not just the tapped item.
     */
    internal val _imageDataSource = emptyDataSourceTyped<String>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model is only available when the current card is a water ship card
        if (MapHelpersKit.cardManager.currentCard is WaterShipCardView) {
            val activeCardView = MapHelpersKit.cardManager.currentCard as WaterShipCardView
            // Resolved in the card view's DI context, with the card's id as the factory argument.
            this._waterShipCardViewModel = di.direct.on(activeCardView)
                .instance<String, WaterShipCardViewModel>(arg = activeCardView.waterShipCardId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWaterShipImageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = _waterShipCardViewModel ?: return
        // Bound to the view lifecycle, so updates stop once the fragment's view is destroyed.
        viewModel.waterShipData.observe(viewLifecycleOwner) { data ->
            initUI(data!!)
        }
        initRV()
    }

    private fun initUI(data: WaterShipData) {
        // A null photo list adds nothing; a non-null one replaces whatever the source
        // already holds.
        data.photo?.let {
            _imageDataSource.clear()
            _imageDataSource.addAll(it)
        }
    }

    private fun initRV() {
        binding.fragmentWaterShipRecyclerViewImage.setup {
            withDataSource(_imageDataSource)
            // Vertical and not reversed, so photos appear top to bottom in list order.
            withLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
            withItem<String, ImageViewHolder>(R.layout.fragment_water_station_image__item) {
                onBind(::ImageViewHolder) { _, item ->
                    Glide.with(requireActivity()).load(item).into(object : CustomViewTarget<ImageView, Drawable>(itemBinding.fragmentWaterStationItemImage) {
                        // A failed load leaves the view as it was and attaches no tap handler.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                        }

                        // Runs when Glide clears this target, such as when the row is recycled;
                        // removing the listener stops a blank row from opening the gallery.
                        override fun onResourceCleared(placeholder: Drawable?) {
                            view.setImageDrawable(placeholder)
                            view.setOnClickListener(null)
                        }
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            itemBinding.fragmentWaterStationItemImage.apply {
                                setImageDrawable(resource)
                                // Attached only once a drawable is shown, so only rows with a
                                // loaded image respond to taps.
                                setOnClickListener {
                                    val photosCollection = arrayListOf<GalleryPhoto>()
                                    _imageDataSource.forEach {
                                        // Each string is wrapped as its own gallery photo, keeping
                                        // the list order.
                                        photosCollection.add(GalleryPhoto.resourceOnly(it))
                                    }
                                    // layoutPosition is read at tap time rather than at bind time,
                                    // so the third row passes 2 even if rows were rebound since.
                                    PhotoScrollActivity.startActivity(requireContext(), photosCollection, layoutPosition)
                                }
                            }
                        }
                    })
                }
            }
        }

    }

    class ImageViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Bound once per holder and reused on every rebind.
         */
        val itemBinding = FragmentWaterStationImageItemBinding.bind(itemView)
    }
}
