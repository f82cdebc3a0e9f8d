/*
 * RecyclerView adapter that shows taxi operators and keeps a single selection. Callers fill the
 * public services list and set listener. A click on a row stores its position, reports the
 * operator's alias, icon and promo title to listener, and rebinds every row so the selected one is
 * opaque and raised and the rest are dimmed. Icons and promo logos are loaded through Glide as
 * bitmaps into bitmapMap, keyed by URL and shared by all holders. ImageView tags stop a late
 * bitmap from landing on a recycled view that now shows another URL.
 */
package ru.garratra.route

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import ru.garratra.data.routes.taxi.TaxiResult
import ru.garratra.databinding.ViewTaxiServiceItemBinding
import ru.garratra.utils.Utils

class TaxiOperatorsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 means nothing has been selected, and while it holds, onBindViewHolder leaves alpha and
     * elevation as the layout sets them.
     */
    private var lastOperatorClickedItemIndex: Int = -1
    val services: ArrayList<TaxiResult.Service> = ArrayList()
    var listener: OperatorClickListener? = null
    /**
     * Entries are only added by this adapter, never removed, so a URL loaded once is served from
     * memory on every later bind.
     */
    val bitmapMap: HashMap<String, Bitmap> = HashMap()

    interface OperatorClickListener {
        fun onOperatorClicked(alias: String, icon: String, promoText: String?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ViewTaxiServiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TaxiOperatorViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return services.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as TaxiOperatorViewHolder
        val service = services[position]
        vh.bindItem(service)
        // With position 2 selected, row 2 binds with alpha 1.0 and elevation 18, and rows 0 and 1
        // bind with alpha 0.3 and elevation 9.
        if (lastOperatorClickedItemIndex != -1) {
            val isSelectedItem = position == lastOperatorClickedItemIndex
            // the selected operator stays opaque and raised, the others are dimmed
            val alpha = if (isSelectedItem) 1.0f else 0.3f
            val elevation = if (isSelectedItem) 18.0f else 9.0f
            vh.binding.serviceImage.alpha = alpha
            vh.binding.promoImage.alpha = alpha
            vh.binding.taxiServiceItemCardView.elevation = elevation
        }

    }

    inner class TaxiOperatorViewHolder(val binding: ViewTaxiServiceItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * These are captured when the holder is created, before any bind, so they keep the
         * layout's own params and can be restored after this holder was bound while the list had a
         * single item.
         */
        private val defaultCardLayoutParams = binding.taxiServiceItemCardView.layoutParams
        private val defaultContainerLayoutParams = binding.taxiServiceItemContainer.layoutParams

        fun bindItem(model: TaxiResult.Service) {
            // itemCount is the outer adapter's count. With exactly one operator, the card spans
            // the full width, is centred vertically and has 16 dp margins on every side.
            if (itemCount == 1) {
                val lp = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                val marginInDp = Utils.dp2px(itemView.resources, 16f).toInt()

                lp.setMargins(marginInDp, marginInDp, marginInDp, marginInDp)
                binding.taxiServiceItemCardView.layoutParams = lp

                val clp = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                binding.taxiServiceItemContainer.layoutParams = clp
            } else {
                binding.taxiServiceItemCardView.layoutParams = defaultCardLayoutParams
                binding.taxiServiceItemContainer.layoutParams = defaultContainerLayoutParams
            }
            // The tag holds the operator alias for this row.
            itemView.tag = model.alias
            itemView.setOnClickListener {
                // Clicking the already selected item, or a row without a position before the
                // relayout, does nothing. A new selection rebinds every item so each alpha and
                // elevation is refreshed.
                if (adapterPosition != RecyclerView.NO_POSITION && lastOperatorClickedItemIndex != adapterPosition) {
                    lastOperatorClickedItemIndex = adapterPosition
                    listener?.onOperatorClicked(model.alias, model.icon, model.promo_code?.title)
                    notifyDataSetChanged()
                }
            }
            loadImageAndCache(model.icon, binding.serviceImage)
            if (model.promo_code != null) {
                loadImageAndCache(model.promo_code.logo, binding.promoImage)
            } else {
                // Clearing the tag makes any pending load for an earlier promo URL skip this view,
                // and the null drawable removes a logo left from an earlier bind.
                binding.promoImage.tag = null
                binding.promoImage.setImageDrawable(null)
            }
        }

        /**
         * The tag is set before the load starts, so the callback can tell whether this view still
         * wants this URL. A cached bitmap is set at once, and a miss starts an asynchronous Glide
         * load.
         */
        private fun loadImageAndCache(url: String, imageView: ImageView) {
            imageView.tag = url
            if (!bitmapMap.containsKey(url)) {
                Glide.with(itemView.context.applicationContext)
                    .asBitmap()
                    .load(url)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            bitmapMap[url] = resource
                            // The bitmap is cached even when the view was rebound to another URL
                            // meanwhile, and it is shown only if the tag still matches.
                            if (imageView.tag == url) {
                                imageView.setImageBitmap(resource)
                            }
                        }
                    })
            } else {
                imageView.setImageBitmap(bitmapMap[url])
            }
        }
    }
}
