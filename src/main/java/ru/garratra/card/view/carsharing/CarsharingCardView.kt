/*
 * Fills a bottom-sheet card with the details of one carsharing item and wires up its order and
 * route buttons. setCardData casts the data and stores it in carsharingItem, which the click
 * handlers, launchApp and onChangeState read later, so it must run before any of them. For yaDrive
 * items it also fetches offers in the background, shows the tariff prices and points the order
 * button at the offer's deeplink. launchApp then opens that link, starts the operator's app, or
 * opens its store page when the app is not installed.
 */
package ru.garratra.card.view.carsharing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.geometry.LatLng

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.BaseCardView
import ru.garratra.base.data.BaseData
import ru.garratra.data.carsharing.CarsharingItem
import ru.garratra.data.carsharing.YandexDriveOffers
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit

class CarsharingCardView(context: Context, attrs: AttributeSet) :
    BaseCardView(
        context,
        attrs
    ) {

    /**
     * Set only by setCardData; reading it before the first call throws, because the property is
     * lateinit.
     */
    private lateinit var carsharingItem: CarsharingItem

    override fun setCardData(baseData: BaseData?) {
        // The cast throws for a null argument or for any type other than CarsharingItem.
        val carsharingItem = baseData as CarsharingItem
        this.carsharingItem = carsharingItem

        Analytics.reportEvent("carsharing_cc", carsharingItem.organisation.name)

        val infoScroll = findViewById<NestedScrollView>(R.id.infoScroll)
        infoScroll.setNestedScrollingEnabled(true)

        Glide.with(context.applicationContext)
            .load(carsharingItem.organisation.logo)
            .into(findViewById<ImageView>(R.id.carsharingLogo))
        findViewById<TextView>(R.id.carsharingCarName).text = carsharingItem.model
        findViewById<TextView>(R.id.carsharingName).text = carsharingItem.organisation.name
        findViewById<TextView>(R.id.carsharingCarNumber).text = carsharingItem.plate
        findViewById<TextView>(R.id.carsharingAddress).text = carsharingItem.address
        findViewById<TextView>(R.id.carsharingInfo).text = carsharingItem.organisation.priceText

        // The visible link text is mainUrl, but tapping it opens rulesUrl.
        val linkRules: String =
            "<a href=\"" + carsharingItem.organisation.rulesUrl + "\">" + carsharingItem.organisation.mainUrl + "</a>"
        findViewById<TextView>(R.id.carsharingUrl).text =
            HtmlCompat.fromHtml(linkRules, HtmlCompat.FROM_HTML_MODE_LEGACY)
        findViewById<TextView>(R.id.carsharingPhone).text = carsharingItem.organisation.contactNumber

        // The format string is chosen by yaDrive, and the organisation name is substituted into
        // it.
        findViewById<Button>(R.id.carsharingOrder).text = String.format(
            context.getString(
                if (carsharingItem.yaDrive)
                    R.string.carsharing_book
                else R.string.carsharing_goto
            ), carsharingItem.organisation.name
        )

        findViewById<Button>(R.id.carsharingOrder).setOnClickListener(object :
            OnClickListener {
            override fun onClick(v: View?) {
                // The field is read at click time, so the handler uses the item bound most
                // recently; a null deepLink makes launchApp start the app without a link.
                launchApp(this@CarsharingCardView.carsharingItem.deepLink)
            }
        })

        // The coordinates are captured at bind time and reused on every route click.
        val latLng = LatLng(carsharingItem.lat, carsharingItem.lon)
        findViewById<TextView>(R.id.carsharingRouteButton).setOnClickListener(object :
            OnClickListener {
            override fun onClick(v: View?) {
                Analytics.reportEvent(
                    "carsharing_cc_fc_route", this@CarsharingCardView.carsharingItem.organisation.name
                )
                // The current marker selection and any previous route are cleared before the new
                // route is requested; if listener is null, nothing is built.
                MapHelpersKit.getSelectedLayerHelper().deselectMarker()
                MapHelpersKit.getRouteHelper().dispose()
                MapHelpersKit.getToolbarHelper().setRouteToolbarVisibility(View.VISIBLE)
                listener?.buildRoute(latLng, null, baseData.routeEvent)
            }
        })

        if (carsharingItem.yaDrive) {
            // The loader stays visible until either onResponse or onFailure hides it.
            MapHelpersKit.getMapUiHelper().setLoaderVisible(this.context as Activity, true)
            val yaDriveResponse =
                (context.applicationContext as MGPApplication).defaultRequestService
                    .getYaDriveOffers(carsharingItem.id)

            yaDriveResponse.enqueue(object : Callback<YandexDriveOffers> {
                override fun onResponse(
                    call: Call<YandexDriveOffers>,
                    response: Response<YandexDriveOffers>
                ) {
                    // The loader is hidden before the stale-item check, so it also goes away for
                    // outdated responses.
                    MapHelpersKit.getMapUiHelper().setLoaderVisible(this@CarsharingCardView.context as Activity, false)
                    // A response for an item that is no longer shown leaves the card as it is.
                    if (this@CarsharingCardView.carsharingItem !== carsharingItem) return
                    // A null body leaves the views untouched, and the order button keeps using the
                    // item's own deepLink.
                    val offers = response.body() ?: return
                    if (offers.offer != null) {
                        findViewById<LinearLayout>(R.id.tariffsView).visibility = View.VISIBLE
                        // Both bounds are divided by 100 before formatting; for example, a
                        // lower_bound of 1200 is shown as 12.
                        findViewById<TextView>(R.id.waitingPrice).text = context.getString(
                            R.string.price_in_minute,
                            offers.offer.parking.lower_bound / 100,
                            offers.offer.parking.upper_bound / 100
                        )
                        findViewById<TextView>(R.id.ridePrice).text = context.getString(
                            R.string.price_in_minute,
                            offers.offer.riding.lower_bound / 100,
                            offers.offer.riding.upper_bound / 100
                        )
                        // Re-measure the short view once the tariffs are laid out
                        post {
                            // The height is read inside post, after the tariffs have been laid
                            // out; the map buttons container gets that height minus topOffset.
                            setShortViewHeight(findViewById<LinearLayout>(R.id.shortView).height)
                            MapHelpersKit.getMapButtonsHelper()
                                .resizeButtonsContainer(findViewById<LinearLayout>(R.id.shortView).height - topOffset)
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.tariffsView).visibility = View.GONE
                    }

                    // This replaces the listener set earlier, so ordering now opens
                    // offers.deeplink, even when there is no offer.
                    findViewById<Button>(R.id.carsharingOrder).setOnClickListener(object :
                        OnClickListener {
                        override fun onClick(v: View?) {
                            launchApp(offers.deeplink)
                        }
                    })
                }

                override fun onFailure(call: Call<YandexDriveOffers>, t: Throwable) {
                    // On failure only the loader is hidden; tariffsView keeps whatever visibility
                    // it had before.
                    MapHelpersKit.getMapUiHelper().setLoaderVisible(this@CarsharingCardView.context as Activity, false)
                    t.printStackTrace()
                }
            })
        } else {
            findViewById<LinearLayout>(R.id.tariffsView).visibility = View.GONE
        }

    }

    /**
     * The checks run in order: if the app is installed and a deeplink is given, the link is opened
     * as a URL; if the app is installed without a deeplink, the app is launched; otherwise the
     * store page for androidAppId is opened.
     */
    private fun launchApp(deeplink: String? = null) {
        Analytics.reportEvent(
            "carsharing_cc_book", carsharingItem.organisation.name
        )
        val packageName = carsharingItem.organisation.androidAppId
        val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
        // The safe call skips adding the category when the package has no launch intent.
        launchIntent?.addCategory(Intent.CATEGORY_LAUNCHER)
        if (launchIntent != null && deeplink != null) {
            // The launch intent is only used as a check that the app is installed; the link itself
            // goes to whichever app handles the URL.
            goToURL(deeplink)
        } else if (launchIntent != null) {
            context.startActivity(launchIntent)
        } else {
            val marketIntent = Intent(Intent.ACTION_VIEW)
            marketIntent.data = Uri.parse("market://details?id=$packageName")
            context.startActivity(marketIntent)
        }
    }

    private fun goToURL(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        context.startActivity(intent)
    }

    override fun onChangeState(state: Int) {
        super.onChangeState(state)
        // The state is read after the superclass has handled the change, so the event is reported
        // every time the sheet reaches the expanded state.
        if (getBehaviorState() == BottomSheetBehavior.STATE_EXPANDED) {
            Analytics.reportEvent(
                "carsharing_fc", carsharingItem.organisation.name
            )
        }
    }
}
