/*
 * Fetches the main screen's banner, loads its image with Glide into the given view and sets the
 * click handler. The close request sent on a tap goes out without waiting for its reply or acting
 * on it.
 */
package ru.garratra.main.helpers

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.data.banner.Banner

import timber.log.Timber

/**
 * The main screen's banner: hidden until the server names one. A tap opens its link, tells the
 * server the banner is done with, and hides it.
 */
object BannerHelper {

    fun loadBanner(bannerView: ImageView?) {
        // A null view does nothing.
        bannerView ?: return
        // Hidden before the request, so a failure or an empty reply leaves no banner on screen.
        bannerView.visibility = View.GONE
        val requestService = (bannerView.context.applicationContext as MGPApplication).defaultRequestService
        requestService.getBanner().enqueue(object : Callback<Banner> {
            override fun onResponse(call: Call<Banner>, response: Response<Banner>) {
                val banner = response.body() ?: return
                // Glide.with(view) ties the image load to that view.
                Glide.with(bannerView).load(banner.image).into(bannerView)
                bannerView.visibility = View.VISIBLE
                bannerView.setOnClickListener {
                    bannerView.visibility = View.GONE
                    // The reply is ignored; a failure is only logged, and the banner stays hidden.
                    requestService.closeBannerRequest(banner.id).enqueue(object : Callback<ResponseBody> {
                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {}

                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            Timber.e(t)
                        }
                    })
                    // With an empty link, the tap only closes the banner.
                    if (banner.targetUrl.isNotEmpty()) {
                        bannerView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(banner.targetUrl)))
                    }
                }
            }

            override fun onFailure(call: Call<Banner>, t: Throwable) {
                Timber.e(t)
            }
        })
    }
}
