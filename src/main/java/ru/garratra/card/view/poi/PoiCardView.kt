/*
 * Shows a point of interest on a pager card. fillViewInfo casts the data to Poi, installs a fresh
 * pager adapter, hides the tab bar and draws the object's geometry on the map. It then loads the
 * preview and icon through Glide and wires the share, route and like actions. A like goes to the
 * server through likePoi, and only the returned liked state and count are redrawn by
 * changeLikeView. dispose removes the drawn line and, if searchQuery is set, consumes it to reopen
 * the search card.
 */
package ru.garratra.card.view.poi

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.mapbox.mapboxsdk.geometry.LatLng
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.card.adapter.InfoCardPagerAdapter
import ru.garratra.card.view.BaseCardPagerView
import ru.garratra.data.poi.Poi
import ru.garratra.main.MainActivity
import ru.garratra.main.helpers.DeepLinkHelper
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit

class PoiCardView(context: Context, attrs: AttributeSet) : BaseCardPagerView(context, attrs) {
    /**
     * Set from outside; dispose reads it once and then resets it to null.
     */
    var searchQuery: String? = null

    private var poi: Poi? = null

    override fun fillViewInfo(obj: BaseData) {
        // A new adapter with an empty list is created on every fill, replacing the previous one.
        infoPagerAdapter = InfoCardPagerAdapter((context as FragmentActivity), javaClass.simpleName, id, ArrayList(), true)

        val mgpTabBar = mgpTabBar
        mgpTabBar!!.visibility = View.GONE

        // The loader update is scheduled 1000 ms later, and only when a load layout exists.
        if (loadLayout != null) {
            handlerLoader.postDelayed(updateLoader, 1000)
        }

        // Must be found before changeLikeView, which dereferences it with !!.
        likesCountTextView = findViewById(R.id.likeCount)

        poi = obj as Poi
        Analytics.reportEvent("poi_cc")

        // A null userLiked counts as not liked, and a null likesCount throws here.
        changeLikeView(poi!!.userLiked == true, poi!!.likesCount!!, context)

        // The drawn line stays on the map until dispose clears it.
        MapHelpersKit.poiLines.drawPoiPolyLine(context, (obj as Poi?)!!.getGeometry(), (obj as Poi?)!!.getColor())

        viewPager!!.adapter = infoPagerAdapter

        val descriptionTextView: TextView = findViewById(R.id.poi_description_text)

        val poiImage: ImageView = findViewById(R.id.poi_img)
        val poiIcon: ImageView = findViewById(R.id.poi_icon)

        setImage(poiImage, (obj as Poi?)!!.preview)
        setPoiIcon(poiIcon, (obj as Poi?)!!.icon)

        findViewById<View>(R.id.route_share)
            .setOnClickListener { share() }

        // The route uses poi's coordinates and name as they are when the button is tapped.
        findViewById<View>(R.id.route_btn).setOnClickListener {
            listener!!.buildRoute(
                LatLng(
                    poi!!.lat,
                    poi!!.lon
                ), poi!!.name, obj.routeEvent
            )
        }

        // An empty description leaves the text view with whatever text it already had.
        if (!TextUtils.isEmpty((obj as Poi?)!!.shortDescription)) {
            descriptionTextView.text = (obj as Poi?)!!.shortDescription
        }

        // Tapping only sends the request; the count changes once the server answers.
        likesCountTextView?.setOnClickListener { likeComment(context, poi!!.id) }

        val titleTView: TextView =
            findViewById(R.id.poi_title_text)
        titleTView.text = poi!!.name

        // Posted, so updateInfoFragment runs after this method returns and the pager adapter is in
        // place.
        post { updateInfoFragment(poi) }
    }

    private fun share() {
        // poi is null until fillViewInfo runs, so the id passed here can be null.
        DeepLinkHelper.shareWithShortLink(context, "poi", poi?.id)
    }

    private var likesCountTextView: TextView? = null

    /**
     * A liked item gets the pressed icon in tomato; otherwise it gets the plain icon in brown
     * grey.
     */
    private fun changeLikeView(isLiked: Boolean, likeCount: Int, context: Context) {
        likesCountTextView!!.text = likeCount.toString()
        if (isLiked) {
            likesCountTextView!!.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_icon_mesage_like_pressed, 0, 0, 0)
            likesCountTextView!!.setTextColor(ContextCompat.getColor(context, R.color.tomato))
        } else {
            likesCountTextView!!.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_icon_mesage_like, 0, 0, 0)
            likesCountTextView!!.setTextColor(ContextCompat.getColor(context, R.color.brown_grey))
        }
    }

    private fun likeComment(context: Context, id: String) {
        (context.applicationContext as MGPApplication).defaultRequestService.likePoi(id)
            .enqueue(object : Callback<Poi.LikeResponse> {
                override fun onResponse(call: Call<Poi.LikeResponse>, response: Response<Poi.LikeResponse>) {
                    // A missing body leaves the like view as it was.
                    val result = response.body() ?: return
                    changeLikeView(
                        result.userLiked,
                        result.likesCount, context
                    )
                }

                override fun onFailure(call: Call<Poi.LikeResponse>, t: Throwable) {
                    // A failed request is only logged, so the shown count stays unchanged.
                    t.printStackTrace()
                }
            })
    }

    private fun setImage(poiImage: ImageView, url: String?) {
        // A null or empty URL hides the image entirely instead of leaving an empty slot.
        if (url == null || TextUtils.isEmpty(url)) {
            poiImage.visibility = View.GONE
            return
        }

        poiImage.visibility = View.VISIBLE
        Glide.with(context)
            .load(url)
            .into(poiImage)
    }

    private fun setPoiIcon(icon: ImageView, url: String?) {
        // Unlike the preview, the icon view stays visible and keeps its current drawable when
        // there is no URL.
        if (url == null || TextUtils.isEmpty(url))
            return
        Glide.with(context)
            .load(url)
            .into(icon)
    }

    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        MainActivity.isRouteFocusBlocked = true
        super.dispose(container, disposeExtraAction)
        MainActivity.isRouteFocusBlocked = true
        // Removes the line drawn in fillViewInfo.
        MapHelpersKit.poiLines.clear(context)
        if (searchQuery != null) {
            // Copied and cleared before showing the search card, so a later dispose does not
            // reopen it.
            val query = searchQuery as String
            searchQuery = null
            MapHelpersKit.cardManager.showSearchCard(query)
        }
    }
}
