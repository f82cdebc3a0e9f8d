/*
 * Shows the details of one finished scooter ride in a bottom-sheet card and draws its track on the
 * map. initCardView and dispose bracket the card's life. The first hides map layers and the
 * favorite-transport button and shows a close button, and the second undoes each of these and also
 * disposes the route helper. setCardInfo fills the labels from a ScooterRideHistoryDetails. When
 * the ride has a track, it wraps the ride in ScooterHistoryRide, a RouteResult whose key
 * coordinates come from decoding the encoded polyline, so the shared route-line code can draw it.
 * The companion opens the ride history screen in the profile activity.
 */
package ru.garratra.card.view.scooter

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.mapbox.mapboxsdk.geometry.LatLng
import ru.garratra.R
import ru.garratra.card.view.MainCardView
import ru.garratra.card.view.metro.helpers.TimeHelper
import ru.garratra.data.routes.results.RouteResult
import ru.garratra.data.scooters.ScooterRideHistoryDetails
import ru.garratra.data.scooters.toScooterRideHistoryItem
import ru.garratra.databinding.CardSspScootersRideHistoryCardviewBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.new_profile.NewProfileActivity
import ru.garratra.ui.scooters.urent.profile.history.ReceiptBottomSheetFragment
import ru.garratra.ui.scooters.urent.rent.bottom_fragments.HelpBottomSheetDialogFragment
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DateUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.MapUtils

class ScooterHistoryCardView(context: Context, attributeSet: AttributeSet) :
  MainCardView(context, attributeSet) {

  private val binding: CardSspScootersRideHistoryCardviewBinding by lazy {
    CardSspScootersRideHistoryCardviewBinding.bind(this)
  }

  override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
    super.initCardView(container, offset, singleCheckAction)
    MapHelpersKit.viewHolder.favoriteTransportButtonView?.allowToShowFavoriteTransportButton(false)
    MapHelpersKit.mapListener.hideMapLayers()
    MapHelpersKit.mapButtonsHelper.showSingleViewCloseButton(R.drawable.close_scooter_history_icon)
    // half-expanded bottom sheet state
    initialState = 6
    // The sheet cannot be hidden by dragging, so it stays on screen until it is closed some other
    // way.
    setBehaviorHideable(false)
  }

  override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
    super.dispose(container, disposeExtraAction)
    MapHelpersKit.viewHolder.favoriteTransportButtonView?.allowToShowFavoriteTransportButton(true)
    MapHelpersKit.routeHelper.dispose()
    MapHelpersKit.mapListener.showMapLayers()
    MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()
    MapHelpersKit.mapButtonsHelper.setLayersButton()
    MapHelpersKit.viewHolder.favoriteTransportButtonView?.setVisibleButton(true)
  }

  /**
   * Labels are set first, and the route is drawn only when a track exists, which is what keeps the
   * !! in getScooterRouteResult from throwing.
   */
  fun setCardInfo(scooterRideHistoryItem: ScooterRideHistoryDetails) {
    initUI(scooterRideHistoryItem)
    if (scooterRideHistoryItem.track != null) {
      drawScooterRoute(scooterRideHistoryItem)
    }
  }

  private fun initUI(scooterRideHistoryDetails: ScooterRideHistoryDetails) {
    val data =
      TimeHelper.getStringTimeFromTimestamp("dd.MM.yyyy", scooterRideHistoryDetails.startedAt)
    // Meters become kilometers rounded to two places and shown with a comma, for example 1234 m
    // gives 1.234, then 1.23, shown as 1,23.
    val distance =
      roundTo((scooterRideHistoryDetails.passedMeters / 1000f), 2).toString().replace(".", ",")

    binding.scooterRideHistoryRideEndedTitle.text =
      context.getString(R.string.scooter_history_card_title, data)
    // cost is divided by 100 before formatting, so a cost of 25000 is shown as the price 250.
    binding.scooterRideHistoryRidePriceValue.text =
      CommonUtils.nicelyFormatPrice((scooterRideHistoryDetails.cost / 100).toFloat())
    binding.scooterRideHistoryRideDistanceValue.text =
      context.getString(R.string.scooter_history_card_distance_value, distance)
    binding.scooterRideHistoryScooterNameText.text =
      context.getString(R.string.scooter, scooterRideHistoryDetails.scooterCode)
    // Builds the text as the duration, a bullet, then the start and end clock times, as in
    // duration • HH:mm - HH:mm.
    binding.scooterRideHistoryRideDurationValue.text = DateUtils.timeIntToString(
      context, scooterRideHistoryDetails.duration)
      .plus(" • ${TimeHelper.getStringTimeFromTimestamp("HH:mm",
        scooterRideHistoryDetails.startedAt)} - ${TimeHelper
        .getStringTimeFromTimestamp("HH:mm", scooterRideHistoryDetails.endedAt)}")
    // Shows the card number with a bullet prefix when pan is present, otherwise the payment method
    // text.
    binding.scooterRideHistoryUserCardPanValue.text =
      if (scooterRideHistoryDetails.pan != null) "• ${scooterRideHistoryDetails.pan}"
      else scooterRideHistoryDetails.paymentMethod
    binding.scooterRideHistoryHelpButton.setOnClickListener {
      // The cast requires the card's context to be an AppCompatActivity, and any other context
      // throws when the button is clicked.
      HelpBottomSheetDialogFragment.newInstance().show(
        (context as AppCompatActivity).supportFragmentManager, "HelpBottomSheetDialogFragment"
      )
    }

    // The receipt button appears only when the ride has at least one receipt.
    binding.scooterRideHistoryCheckButton.visibility =
      if (scooterRideHistoryDetails.receipts.isNotEmpty()) View.VISIBLE else View.GONE
    binding.scooterRideHistoryCheckButton.setOnClickListener {
      ReceiptBottomSheetFragment.newInstance(
        scooterRideHistoryDetails.toScooterRideHistoryItem()
      ).show(
        (context as AppCompatActivity).supportFragmentManager, "ReceiptBottomSheetFragment")
    }
  }

  private fun drawScooterRoute(scooterRideHistoryDetails: ScooterRideHistoryDetails) {
    val route = getScooterRouteResult(scooterRideHistoryDetails)
    MapHelpersKit.routeLines.buildRoutePolyline(context, route)
  }

  /**
   * Callers must check track for null first, because the !! on track throws otherwise.
   */
  private fun getScooterRouteResult(scooterRideHistoryDetails: ScooterRideHistoryDetails): ScooterHistoryRide {
    return ScooterHistoryRide(
      scooterRideHistoryDetails.duration,
      scooterRideHistoryDetails.passedMeters.toInt(),
      scooterRideHistoryDetails.startAddress,
      scooterRideHistoryDetails.finishAddress,
      scooterRideHistoryDetails.track!!.polyline
    )
  }

  /**
   * String.format follows the default locale, which may write a comma as the decimal separator.
   * Swapping it for a dot lets toFloat parse the result, for example 1.236 gives 1,24, then 1.24.
   */
  fun roundTo(value: Float, places: Int): Float {
    return String.format("%." + places + "f", value).replace(",", ".").toFloat()
  }

  class ScooterHistoryRide(
    time: Int,
    distance: Int,
    val addressStart: String,
    val addressFinish: String,
    val encodedPolyline: String
  ) : RouteResult(time, distance) {
    override fun getKeyCoordinates(): MutableList<LatLng> {
      val latLng: MutableList<LatLng> = ArrayList()
      // Decodes the encoded track at precision 5 and copies each point into a Mapbox LatLng, in
      // the track's order.
      MapUtils.decodePolyline(encodedPolyline, 5).forEach {
        latLng.add(LatLng(it.latitude(), it.longitude())) }
      return latLng
    }

    /**
     * Reports zero cost, while the card shows the ride's price from cost in initUI instead.
     */
    override fun getCost(): Int = 0
  }

  companion object {
    const val GO_TO_SCOOTER_HISTORY: String = "GO_TO_SCOOTER_HISTORY"

    /**
     * Starts the profile activity with the profile request code, passing GO_TO_SCOOTER_HISTORY as
     * the target.
     */
    fun showScooterHistory(context: Activity) {
      NewProfileActivity.startActivity(context, ActivityRequestHandler.RC_PROFILE_REQUEST_CODE,
        GO_TO_SCOOTER_HISTORY, true)
    }

  }
}
