/*
 * Fills a card for a scooter parking spot with its name, address, distance and stop action
 * buttons, plus share and route buttons. setCardData casts baseData to ScooterParking, so any
 * other type, or null, fails there before any view is filled.
 */
package ru.garratra.card.view.scooter

import android.content.Context
import android.util.AttributeSet
import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.card.view.MainCardView
import ru.garratra.custom.StopActionsButtons
import ru.garratra.data.scooters.ScooterParking
import ru.garratra.databinding.CardSspScooterParkingCardBinding
import ru.garratra.main.helpers.DeepLinkHelper
import ru.garratra.utils.Utils

class ScooterParkingCardView(context: Context, attrs: AttributeSet) : MainCardView(context, attrs) {
  private val binding: CardSspScooterParkingCardBinding by lazy {
    CardSspScooterParkingCardBinding.bind(this)
  }

  override fun setCardData(baseData: BaseData?) {
      super.setCardData(baseData)
      binding.scooterParkingName.text = context.getString(R.string.scooter_parking)
      binding.scooterParkingAddress.text = (baseData as ScooterParking).address
      binding.scooterParkingDistance.text = Utils.getDistanceString(context, baseData.distance)

      // The action buttons are built into the buttons layout straight from the parking data.
      StopActionsButtons(binding.scooterParkingButtonsLayout, baseData)

      binding.scooterParkingShareButton.setOnClickListener {
        DeepLinkHelper.shareWithShortLink(context,
          "scooter_parking", (baseData as ScooterParking).id)
      }

      binding.scooterParkingRouteButton.setOnClickListener {
        // Requests a route to the parking's coordinates through the card listener, and nothing
        // happens while no listener is set.
        listener?.buildRoute(
          (baseData as ScooterParking).latLng,
          null,
          baseData.routeEvent
        )
      }
  }

}
