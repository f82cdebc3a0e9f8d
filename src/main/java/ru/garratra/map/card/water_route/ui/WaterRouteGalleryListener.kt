/*
 * Single-method callback that receives all gallery images and the tapped index.
 */
package ru.garratra.map.card.water_route.ui

internal fun interface WaterRouteGalleryListener {
    fun onGalleryClicked(images: ArrayList<String>, position: Int)
}
