/*
 * Shows taxi offers for a route in a bottom-sheet card over a dimmed background, and closes itself
 * when the card goes away. The start and end points arrive as intent extras set by startActivity
 * and are sent through the application's request service. The asynchronous result is then handed
 * to TaxiCardManager. The activity listens to the card: sliding it down fades the background, and
 * reaching the hidden state finishes the activity, so back presses and background taps only hide
 * the card.
 */
package ru.garratra.route.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.geometry.LatLng

import kotlin.jvm.JvmStatic
import kotlin.math.abs

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.card.TaxiCardManager
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.data.routes.taxi.TaxiResult
import ru.garratra.databinding.ActivityOrderTaxiBinding
import ru.garratra.main.data.CardType

class OrderTaxiActivity : BaseActivity(),
        DefaultBaseCardView.CardStateListener,
        DefaultBaseCardView.BuildRouteToCardListener {
    private lateinit var binding: ActivityOrderTaxiBinding
    private var cardManager: TaxiCardManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOrderTaxiBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The request is issued before cardManager exists; Retrofit delivers the callback on the
        // main thread after onCreate returns, by which time the manager is set.
        getTaxiData()

        cardManager = TaxiCardManager(binding.orderTaxiContainer, this)
        // Taps on the dimmed background close the card in the same way as the back button.
        binding.alphaBg.setOnClickListener {
            cardManager?.currentCard?.hide()
        }
    }

    private fun getTaxiData() {
        val startPoint = intent.getStringExtra(START_POINT)
        val endPoint = intent.getStringExtra(END_POINT)
        (application as MGPApplication).defaultRequestService.getTaxi(startPoint,
                endPoint, "1")?.let {
            it.enqueue(object : Callback<TaxiResult> {
                override fun onResponse(call: Call<TaxiResult>, response: Response<TaxiResult>) {
                    binding.progressBar.visibility = View.GONE
                    cardManager?.apply {
                        // An empty body, such as one from an error status, hides the progress bar
                        // but shows no card.
                        val result = response.body() ?: return@apply
                        showTaxiRouteCard(result, this@OrderTaxiActivity, true)
                    }
                }

                override fun onFailure(call: Call<TaxiResult>, t: Throwable) {
                    binding.progressBar.visibility = View.GONE
                    t.printStackTrace()
                }
            })
        }
    }

    override fun onStateChanged(card: DefaultBaseCardView?, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) finish()
    }

    override fun onSlide(slideOffset: Float) {
        // Dim the background in proportion to how far the card is pulled down
        if (!slideOffset.isNaN() && slideOffset < 0) {
            // For example, an offset of -0.4 gives (1 - 0.4) * 0.5 = 0.3 alpha, and a fully hidden
            // card at -1 gives 0.
            binding.alphaBg.alpha = ((1 - abs(slideOffset)) * 0.5).toFloat()
        }
    }

    /**
     * Route requests coming from the card are ignored on this screen.
     */
    override fun buildRoute(position: LatLng?, name: String?, event: String?, fromCardType: CardType?) {}

    override fun onPause() {
        super.onPause()
        // Zero animation resources turn off the transition when the screen is left.
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        // super is not called. Finishing happens through onStateChanged once the card reaches
        // STATE_HIDDEN, or directly here when no card is shown.
        val card = cardManager?.currentCard
        if (card == null) finish() else card.hide()
    }

    companion object {
        const val START_POINT = "startPoint"
        const val END_POINT = "endPoint"

        @JvmStatic
        fun startActivity(ctx: Context,
                          startPoint: String, endPoint: String) {
            // The extra keys match the ones read back in getTaxiData.
            val intent = Intent(ctx, OrderTaxiActivity::class.java)
                    .putExtra(START_POINT, startPoint)
                    .putExtra(END_POINT, endPoint)
            ctx.startActivity(intent)
        }
    }
}
