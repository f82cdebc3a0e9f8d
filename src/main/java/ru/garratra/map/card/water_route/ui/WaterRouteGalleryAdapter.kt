/*
 * Shows one pager page per image string, each a gallery image fragment built from that string.
 * Taps on a page go to the gallery listener with the whole image list and the tapped position.
 */
package ru.garratra.map.card.water_route.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import ru.garratra.map.card.water_route.ui.fragments.WaterRouteGalleryImageFragment

internal class WaterRouteGalleryAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val images: ArrayList<String>,
    private val galleryListener: WaterRouteGalleryListener
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        return images.size
    }

    override fun createFragment(position: Int): Fragment {
        return WaterRouteGalleryImageFragment(images[position])
    }

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // The click handler is set again on each bind, so the captured position matches the page
        // now bound to this holder.
        holder.itemView.setOnClickListener {
            galleryListener.onGalleryClicked(
                images = images,
                position = position
            )
        }
    }
}
