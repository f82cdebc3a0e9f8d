/*
 * Shows or hides the scooter zone layers in the current map style. The visible string goes
 * straight into each layer's visibility property, and a null map or style, or a missing layer, is
 * skipped without error.
 */
package ru.garratra.card.view.scooter

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory

object ScootersZoneDisplayHelper {

  fun showScooterMapLayer(map: MapboxMap?, scooterAlias: String, visible: String) {
    map?.style?.getLayer("urent-area")
      ?.setProperties(PropertyFactory.visibility(visible))
    // The parkings layer id is built from the alias, so an alias x targets the layer x-parkings.
    map?.style?.getLayer(scooterAlias + "-parkings")
      ?.setProperties(PropertyFactory.visibility(visible))
    map?.style?.getLayer("urent-label")?.setProperties(PropertyFactory.visibility(visible))
    map?.style?.getLayer("urent-border")?.setProperties(PropertyFactory.visibility(visible))
    map?.style?.getLayer("scooter-outer-mask")
      ?.setProperties(PropertyFactory.visibility(visible))
  }

}
