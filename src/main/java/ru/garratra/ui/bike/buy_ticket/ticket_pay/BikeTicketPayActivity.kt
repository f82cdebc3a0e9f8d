/*
 * Shows a payment page for a bike ticket or a debt in a WebView and reports success to the calling
 * activity. onCreate asks the view model for a URL based on the screen type. setListeners then
 * loads that URL, or closes the screen when it is null. The WebView client decides page by page
 * whether to stay, open the link outside, close, or finish with RESULT_OK.
 */
package ru.garratra.ui.bike.buy_ticket.ticket_pay

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import ru.garratra.R
import ru.garratra.data.bike.BikePaymentItem
import ru.garratra.databinding.ActivityBikeTicketPayBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.bike.BaseBikeActivity

class BikeTicketPayActivity : BaseBikeActivity() {

  companion object {
    private const val TICKET_ID = "TICKET_ID"
    private const val SCREEN_TYPE = "SCREEN_TYPE"
    private const val CLOSED_URL = "pay-return.example"
    private const val CHECKED_URL = "https://fpay.uniteller.ru/pay/check/"

    @JvmStatic
    fun newInstance(context: Activity, ticketId: Int?, screenType: ScreenType) {
      val intent = Intent(context, BikeTicketPayActivity::class.java)
      // The id is put only when present, and onCreate uses containsKey to tell when it is absent.
      ticketId?.let { intent.putExtra(TICKET_ID, ticketId) }
      intent.putExtra(SCREEN_TYPE, screenType)
      context.startActivityForResult(intent, ActivityRequestHandler.RC_ACTIVE_BIKE_PAID)
    }

    enum class ScreenType {
      PAY,
      DEBT
    }
  }

  private lateinit var binding: ActivityBikeTicketPayBinding

  private var bikeTicketPayViewModel: BikeTicketPayViewModel? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityBikeTicketPayBinding.inflate(layoutInflater)
    setContentView(binding.root)
    bikeTicketPayViewModel = BikeTicketPayViewModel(application)
    val extras = intent.extras
    var id: Int? = null
    if (extras != null && extras.containsKey(TICKET_ID))
      id = extras.getInt(TICKET_ID)
    // newInstance always supplies this extra, and the cast expects it to be there.
    val screenType = intent.getSerializableExtra(SCREEN_TYPE) as ScreenType
    when (screenType) {
      ScreenType.PAY -> {
        setBikeToolbar(R.string.velobike_buy_title)
        // Paying a ticket needs an id. Without one the screen finishes, and onCreate returns
        // before setListeners runs.
        bikeTicketPayViewModel?.getPayUrl(id ?: run { finish(); return })
      }
      ScreenType.DEBT -> {
        setBikeToolbar(R.string.velobike_debt_title)
        bikeTicketPayViewModel?.getDebtUrl()
      }
    }
    setListeners()
  }

  private fun setListeners() {
    // The spinner stays visible until onPageFinished hides it after the first page loads.
    binding.progressContainer.progressBar.visibility = View.VISIBLE
    bikeTicketPayViewModel?.payUrl?.observe(this, {
      if (it != null) {
        setWebViewSettings(it)
      } else finish()
    })
  }

  private fun setWebViewSettings(url: String) {
    binding.payWebView.settings.javaScriptEnabled = true
    binding.payWebView.webViewClient = object : WebViewClient() {
      override fun onPageFinished(view: WebView?, url: String?) {
        binding.progressContainer.progressBar.visibility = View.GONE
        binding.payWebView.visibility = View.VISIBLE
        // After every page load, injected scripts hide the wallet payment block and the cancel
        // button.
        binding.payWebView.loadUrl("javascript:(function() { document.getElementsByClassName('wallets-payment')[0].style.display='none'; })()")
        binding.payWebView.loadUrl("javascript:(function() { document.getElementById('cancel').style.display='none'; })()")
        // This is an exact string match. Reaching the check page sets RESULT_OK for the caller
        // that used RC_ACTIVE_BIKE_PAID. A URL with a query string would not match.
        if (url == CHECKED_URL) {
          this@BikeTicketPayActivity.setResult(RESULT_OK)
          finish()
        }
      }

      override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (url == null) return
        val host = url.toHttpUrlOrNull()?.host
        // Pages on other hosts stay in the WebView. A page whose host equals CLOSED_URL stops
        // loading, destroys the WebView and closes the screen without setting a result.
        if (host != null && !host.contains("www.uniteller.ru")) {
          if (Uri.parse(url).host == CLOSED_URL) {
            view?.stopLoading()
            view?.destroy()
            finish()
          }
          return
        }
        // Unparsable URLs and www.uniteller.ru pages are opened outside the app
        binding.payWebView.stopLoading();
        try {
          val intent = Intent(Intent.ACTION_VIEW)
          intent.data = Uri.parse(url)
          startActivity(intent)
        } catch (e: Exception) {
        }
      }
    }
    binding.payWebView.loadUrl(url)
  }

  override fun onStart() {
    super.onStart()
    // This is paired with unregister in onStop, so events reach this activity only while it is
    // started.
    EventBus.getDefault().register(this)
  }

  @Subscribe
  fun handleBikePay(item: BikePaymentItem) {
  }

  override fun onStop() {
    EventBus.getDefault().unregister(this)
    super.onStop()
  }
}
