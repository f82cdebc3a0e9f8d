/*
 * Screen where the user writes a text message about a route and sends it to the server together
 * with the route data. The static startActivity packs route JSON, geometry JSON, two place names
 * and two LatLng points into intent extras, and onCreate reads them back into lateinit fields with
 * !! and casts, so a launch without those extras throws. Typing enables the send button and
 * updates a remaining-characters counter. A send click shows a non-cancellable progress dialog and
 * posts the message through RequestService; responseCallback dismisses the dialog, shows a toast
 * and, on a response, closes the screen.
 */
package ru.garratra.route

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import com.mapbox.mapboxsdk.geometry.LatLng

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.routes.BadRouteResult
import ru.garratra.databinding.ActivitySuggestRouteBinding
import ru.garratra.server.ApiException
import ru.garratra.server.RequestService
import ru.garratra.utils.Analytics

class RouteSuggestionActivity : BaseActivity(), View.OnClickListener, TextWatcher {

  private var sendButton: Button? = null
  private lateinit var dialog: ProgressDialog
  private lateinit var geometryJson : String
  private lateinit var routeJson: String
  private lateinit var startPoint: LatLng
  private lateinit var endPoint: LatLng
  private lateinit var binding: ActivitySuggestRouteBinding

  /**
   * onResponse reads neither the body nor the status code, so reaching it always dismisses the
   * dialog, thanks the user, logs the event and finishes the activity.
   */
  private val responseCallback: Callback<BadRouteResult> = object : Callback<BadRouteResult> {
    override fun onResponse(
      call: Call<BadRouteResult>,
      response: Response<BadRouteResult>
    ) {
      dialog.dismiss()
      showToast(R.string.better_route_thanx_text)
      Analytics.reportEvent("suggest_route")
      finish()
    }

    override fun onFailure(
      call: Call<BadRouteResult>,
      error: Throwable
    ) {
      dialog.dismiss()
      showToast(R.string.error)
      // When the failure's cause is an ApiException whose object is a map, that map's "message"
      // entry is shown as a second toast after the generic error toast.
      val exception: ApiException? = error.cause as? ApiException
      val exceptionObject: Any? = exception?.`object`
      if (exceptionObject is LinkedHashMap<*, *>) {
        val errorMap: LinkedHashMap<String, String> =
          exceptionObject as LinkedHashMap<String, String>
        Toast.makeText(
          this@RouteSuggestionActivity,
          errorMap["message"],
          Toast.LENGTH_SHORT
        )
          .show()
      }
      error.printStackTrace()
    }
  }


  /**
   * Inflates custom_toast with toast_layout as its root, puts the string resource into toast_text
   * and shows the result as a short custom-view toast.
   */
  private fun showToast(stringID: Int) {
    val inflater = layoutInflater
    val layout: View = inflater.inflate(
      R.layout.custom_toast,
      findViewById<ViewGroup>(R.id.toast_layout)
    )

    (layout.findViewById(R.id.toast_text) as TextView).setText(stringID)

    with(Toast(this)) {
      duration = Toast.LENGTH_SHORT
      view = layout
      show()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivitySuggestRouteBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setDefaultToolbar(R.string.conversation)

    sendButton = findViewById<Button>(R.id.send_button)
    sendButton?.setOnClickListener(this)

    binding.busLayout.visibility = View.VISIBLE
    // Clicking the input field only hides busLayout; see onClick.
    binding.inputField.setOnClickListener(this)

    dialog = buildDialog()

    // The extra keys read here are the ones startActivity writes in the companion object.
    if (intent != null) {
      routeJson = intent.getStringExtra(ROUTE_JSON)!!
      geometryJson = intent.getStringExtra(GEOMETRY_JSON)!!
      val startLocationName = intent.getStringExtra(START_LOCATION_NAME)
      val endLocationName = intent.getStringExtra(FINISH_LOCATION_NAME)
      val startLocation : TextView = findViewById(R.id.address_from) as TextView
      val endLocation : TextView = findViewById(R.id.address_to) as TextView
      startLocation.text = startLocationName
      endLocation.text = endLocationName
      startPoint = intent.getParcelableExtra<Parcelable>(START_LAT_LNG) as LatLng
      endPoint = intent.getParcelableExtra<Parcelable>(END_LAT_LNG) as LatLng
    }
    // Before any typing the counter shows the full 1000, and the same number picks the plural
    // form.
    binding.symbolsLeftCount.text = resources.getQuantityString(
      R.plurals.add_message_remain_hint, MAX_MESSAGE_LENGTH,
      MAX_MESSAGE_LENGTH
    )
    binding.inputField.addTextChangedListener(this)
  }


  override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

  /**
   * The button is enabled only while the field holds at least one character, so clearing the text
   * disables it again.
   */
  override fun onTextChanged(chars: CharSequence, start: Int, before: Int, count: Int) {
    sendButton?. apply {
      isEnabled = chars.isNotEmpty()
    }
  }

  override fun afterTextChanged(s: Editable) {
    // For example, after 12 typed characters len is 1000 - 12 = 988, which is both the shown
    // number and the plural quantity.
    val len: Int = MAX_MESSAGE_LENGTH - s.length
    binding.symbolsLeftCount.text = resources.getQuantityString(
      R.plurals.add_message_remain_hint, len,
      len
    )
  }

  /**
   * The end point is passed to BadRouteBody before the start point. Only exceptions thrown while
   * building or enqueuing the call are caught here, and they dismiss the dialog that onClick
   * showed; failures after enqueue arrive in responseCallback.onFailure.
   */
  private fun submitSuggestion(data_geometry: String, message: String, geometry: String, requestService: RequestService) {
    try {
      val endP: String = latLngToString(endPoint)
      val startP: String = latLngToString(startPoint)
      requestService.badRoute(BadRouteBody(data_geometry, geometry, endP, startP, message)).enqueue(responseCallback)

    } catch (e: Exception) {
      Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_LONG).show()
      e.printStackTrace()
      dialog.dismiss()
    }
  }

  private fun buildDialog(): ProgressDialog {
    val dialog = ProgressDialog(this)
    dialog.setTitle(R.string.adding_conversation)
    dialog.setMessage(getString(R.string.please_wait))
    dialog.setCancelable(false)
    return dialog
  }

  /**
   * Gives "latitude,longitude"; %s formats each Double with toString, so 55.75 and 37.62 become
   * "55.75,37.62" with a dot whatever the locale.
   */
  private fun latLngToString(point: LatLng?): String {
    return if (point == null)
      "0.0,0.0"
    else "%s,%s".format(point.latitude, point.longitude)
  }

  companion object {
    private const val ROUTE_JSON = "routeJson"
    private const val GEOMETRY_JSON = "geometryJson"
    private const val START_LOCATION_NAME = "startLocationName"
    private const val FINISH_LOCATION_NAME = "endLocationName"
    private const val START_LAT_LNG = "startLatLng"
    private const val END_LAT_LNG = "endLatLng"
    private const val MAX_MESSAGE_LENGTH = 1000

    @JvmStatic
    fun startActivity(ctx:Context, routeJson: String, geometryJson: String, startLocationName: String, endLocationName: String, start: LatLng, end: LatLng) {
      Intent(ctx, RouteSuggestionActivity::class.java)
        .run {
          putExtra(ROUTE_JSON, routeJson)
          putExtra(GEOMETRY_JSON, geometryJson)
          putExtra(START_LOCATION_NAME, startLocationName)
          putExtra(FINISH_LOCATION_NAME, endLocationName)
          putExtra(START_LAT_LNG, start as Parcelable)
          putExtra(END_LAT_LNG, end as Parcelable)
          ctx.startActivity(this)
        }
    }

  }

  /**
   * The listener is set on both send_button and inputField, so any view other than inputField is
   * treated as the send button.
   */
  override fun onClick(v: View) {
    when (v.id) {
      R.id.inputField -> {
        binding.busLayout.visibility = View.GONE
      }
      else -> {
        val application = application as MGPApplication
        val requestService = application.defaultRequestService
        dialog.show()
        submitSuggestion(
          routeJson,
          binding.inputField.text.toString(),
          geometryJson,
          requestService!!
        )
      }
    }
  }
}
