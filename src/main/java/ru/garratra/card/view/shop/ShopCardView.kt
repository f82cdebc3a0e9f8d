package ru.garratra.card.view.shop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.Html
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.mapbox.mapboxsdk.geometry.LatLng

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.BaseCardView
import ru.garratra.base.data.BaseData
import ru.garratra.data.message.MapMessages
import ru.garratra.data.shop.Category
import ru.garratra.data.shop.ShopData
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.stop.MapCardCommentAdapter
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.troika.TroikaCityProgramActivity
import ru.garratra.utils.Analytics
import ru.garratra.main.helpers.DeepLinkHelper
import ru.garratra.utils.MapHelpersKit

import timber.log.Timber

/**
 * Card view for a loyalty-partner shop: setCardData fills the labels and wires the buttons from a
 * ShopData, the favorite button toggles the shop's favorite state with an immediate icon change
 * that is rolled back if the request fails, and the shop's comments are fetched into
 * commentAdapter.
 */
class ShopCardView(context: Context, attrs: AttributeSet)
    : BaseCardView(context, attrs) {
    /**
     * Assigned only in setCardData; setFavoriteIcon (public), changesFavorite and loadComments all
     * read it, so calling them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var shop: ShopData
    /**
     * Receives the comments fetched by loadComments; its list is appended to or cleared there.
     */
    private val commentAdapter = MapCardCommentAdapter()

    override fun initCardView(container: ViewGroup?, offset: Int) {
        super.initCardView(container, offset)
        // The height of shortView is read only after 500 ms, so it reflects a layout pass if one
        // has run by then; read immediately it could still be 0.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                MapHelpersKit.getMapButtonsHelper().resizeButtonsContainer(findViewById<LinearLayout>(R.id.shortView).height)
            }
        }, 500)
    }

    override fun setCardData(mapObject: BaseData?) {
        Analytics.reportEvent("loyalty_partner_cc")
        // Fails with an exception for null or for any BaseData that is not a ShopData.
        shop = mapObject as ShopData
        findViewById<TextView>(R.id.shopName).text = shop.partnerName
        val categoriesBuilder = StringBuilder()
        // Joins category names with ", " and no trailing separator, e.g. Food and Books become
        // "Food, Books"; an empty list leaves the label empty.
        shop.categories.forEachIndexed { i: Int, category: Category ->
            categoriesBuilder.append(category.name)
            if (i < shop.categories.size - 1)
                categoriesBuilder.append(", ")
        }
        findViewById<TextView>(R.id.categoryName).text = categoriesBuilder.toString()
        // HTML fragment whose trailing "more..." part is colored; it is parsed by Html.fromHtml
        // when the description is set.
        val shopCardDescriptMore = context.getString(R.string.shop_card_descript) + " <font color='#0078bf'>" + context.getString(R.string.shop_card_descript_more) + "...</font>"

        // A whole percentage drops its decimals: 5.0 gives " 5% ", while 2.5 stays " 2.5% ".
        val isRoundedPos = Math.floor(shop.bonusPercent) == shop.bonusPercent
        val bonusPercentStr = (if (isRoundedPos) " ${shop.bonusPercent.toInt()}" else " ${shop.bonusPercent}") + "% "

        // Percent wins over amount, amount over coupons: with bonusPercent 0.0 and bonusAmount 300
        // the text is the up string, " 300 ", then the points string and the "more" fragment.
        var result = if (shop.bonusPercent != 0.0) {
            context.getString(R.string.shop_card_up) + bonusPercentStr + context.getString(R.string.shop_card_bonus) + " " + shopCardDescriptMore
        } else {
            if (shop.bonusAmount != 0) {
                context.getString(R.string.shop_card_up) + " ${shop.bonusAmount} " + context.getString(R.string.shop_card_bonus_points) + " " + shopCardDescriptMore
            } else {
                context.getString(R.string.shop_card_bonus_coupons) + " " + shopCardDescriptMore
            }
        }

        findViewById<TextView>(R.id.bonusDescription).text = Html.fromHtml(result)
        // The whole description, not only the colored "more" part, opens the program screen.
        findViewById<TextView>(R.id.bonusDescription).setOnClickListener {
            context.startActivity(Intent(context, TroikaCityProgramActivity::class.java))
            Analytics.reportEvent("partner_loyalty_info_open")
        }

        val lat = shop.lat
        val lon = shop.lon
        val latLng = LatLng(lat, lon)

        // With no listener set the tap does nothing; mapObject is already known to be ShopData
        // here because of the cast above.
        findViewById<TextView>(R.id.shopRouteButton).setOnClickListener { listener?.buildRoute(latLng, null, mapObject.routeEvent) }
        findViewById<TextView>(R.id.shopShareButton).setOnClickListener {
            DeepLinkHelper.shareWithShortLink(context, "loyality", shop.id)
        }
        // The button may be absent from the layout, hence the safe call, matching setFavoriteIcon.
        findViewById<TextView>(R.id.shopFavoriteButton)?.setOnClickListener {
            val app = context.applicationContext as MGPApplication
            // Guests are sent to authorization with RC_FAVORITE_CARD and the favorite flag is left
            // unchanged.
            if (app.userIsGuestOrNotExist()) {
                AuthActivity.showAuth(context as Activity, ActivityRequestHandler.RC_FAVORITE_CARD)
            } else {
                changesFavorite()
            }
        }
        setFavoriteIcon()
        loadComments(false)
    }

    private fun changesFavorite() {
        if (!shop.isFavorite) {
            addStopToFavorites()
        } else {
            removeStopFromFavorites()
        }
    }

    /**
     * The flag and icon change before the request; they are reverted only in onFailure, which
     * Retrofit calls for transport failures, while any HTTP response, error status included, goes
     * to onResponse and keeps the new state.
     */
    private fun addStopToFavorites() {
        shop.isFavorite = true
        setFavoriteIcon()
        val retrofitService = (context.applicationContext as MGPApplication).getDefaultRequestService()

        retrofitService.addToFavorite(shop.id, "default").enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                Timber.d("")
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                shop.isFavorite = false
                setFavoriteIcon()
                t.printStackTrace()
            }
        })
    }

    /**
     * Mirror of addStopToFavorites: the flag is cleared first and set back to true only if the
     * request fails.
     */
    private fun removeStopFromFavorites() {
        shop.isFavorite = false
        setFavoriteIcon()
        val retrofitService = (context.applicationContext as MGPApplication).getDefaultRequestService()
        retrofitService.removeFromFavorite(shop.id, "default").enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                shop.isFavorite = true
                setFavoriteIcon()
                t.printStackTrace()

            }

        })
    }

    fun setFavoriteIcon() {
        // The icon is chosen from shop.isFavorite alone and set as the button's top drawable.
        val favoriteDrawable = if (shop.isFavorite) R.drawable.ic_favorite else R.drawable.ic_icon_favorite
        findViewById<TextView>(R.id.shopFavoriteButton)?.setCompoundDrawablesWithIntrinsicBounds(null, context.resources.getDrawable(favoriteDrawable), null, null)


    }

    /**
     * With update true the current comments are replaced, otherwise appended; setCardData passes
     * false, so a second setCardData call adds the same shop's comments again.
     */
    private fun loadComments(update: Boolean) {
        val app = context.applicationContext as MGPApplication
        app.getDefaultRequestService().getSSPComments(shop.id)
                .enqueue(object : Callback<MapMessages> {
                    override fun onResponse(call: Call<MapMessages>, userResponse: Response<MapMessages>) {
                        // A null body or null data leaves the adapter untouched.
                        userResponse.body()?.data?.let {
                            if (update) {
                                commentAdapter.comments.clear()
                            }
                            commentAdapter.comments.addAll(it)
                            commentAdapter.notifyDataSetChanged()
                        }
                    }

                    override fun onFailure(call: Call<MapMessages>, t: Throwable) {
                        t.printStackTrace()
                    }
                })
    }

}
