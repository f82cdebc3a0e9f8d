package ru.garratra.utils

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.Uri
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.snapshotter.MapSnapshotter
import java.util.Locale
import ru.garratra.R
import ru.garratra.base.R as BaseR

object CommonUtils {

    /** Zoom of the map snapshots of parking places. */
    private const val SNAPSHOT_ZOOM = 16.0

    /**
     * Server error body: {"code": "...", "message": "...", "params": [{"key": "...", "value": "..."}]}.
     */
    class ErrorModel {
        @SerializedName("code")
        var code: String? = null

        @SerializedName("message")
        var message: String? = null

        @SerializedName("params")
        var params: List<Param>? = null
    }

    class Param {
        @SerializedName("key")
        var key: String? = null

        @SerializedName("value")
        var value: String? = null
    }

    /**
     * Reads a server error body. A null, empty or unreadable body gives null.
     */
    fun checkError(errorBody: String?): ErrorModel? {
        if (errorBody.isNullOrBlank()) return null
        return try {
            Gson().fromJson(errorBody, ErrorModel::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Shows the server's error message, or the generic error text when the body has none.
     */
    fun serverErrorNotification(context: Context, errorBody: String? = null) {
        val message = checkError(errorBody)?.message
        Toast.makeText(
            context,
            if (message.isNullOrBlank()) context.getString(R.string.error_occurred) else message,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Rubles without trailing zeros: 150.0 gives "150", 150.5 gives "150.50" (locale separator).
     */
    fun formatToString(rub: Double): String =
        if (rub % 1.0 == 0.0) {
            String.format(Locale.getDefault(), "%d", rub.toLong())
        } else {
            String.format(Locale.getDefault(), "%.2f", rub)
        }

    fun formatDoubleToString(value: Float): String = formatToString(value.toDouble())

    /**
     * A price in rubles with the ruble sign, e.g. "150 ₽". A null price stays null.
     */
    fun nicelyFormatPrice(price: Float?): String? =
        price?.let { formatDoubleToString(it) + "\u00A0\u20BD" }

    /**
     * Distance in metres as text (see [Utils.getDistanceString]); a null distance gives null.
     */
    fun getDistanceString(context: Context, distance: Int?): String? =
        distance?.let { Utils.getDistanceString(context, it) }

    /**
     * Disables the view for [duration] ms against repeated taps.
     */
    fun tempDisabledView(view: View, duration: Long = 1000L) {
        view.isEnabled = false
        view.postDelayed({ view.isEnabled = true }, duration)
    }

    /**
     * Focuses the field and opens the keyboard for it.
     */
    fun showRequestFocus(view: View) {
        view.requestFocus()
        view.post {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Puts the letters and digits of [text] into the [placeholder] places of [mask]:
     * "79991234567" with "+# ### ###-##-##" gives "+7 999 123-45-67". The mask ends where the text
     * does; an empty mask leaves the text as it is.
     */
    fun formatByMask(text: String?, mask: String, placeholder: String): String? {
        if (text == null) return null
        if (mask.isEmpty() || placeholder.isEmpty()) return text
        val chars = text.filter { it.isLetterOrDigit() }
        val result = StringBuilder()
        var index = 0
        var maskIndex = 0
        while (maskIndex < mask.length && index < chars.length) {
            if (mask.startsWith(placeholder, maskIndex)) {
                result.append(chars[index++])
                maskIndex += placeholder.length
            } else {
                result.append(mask[maskIndex++])
            }
        }
        return result.toString()
    }

    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return false
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    fun isLocationPermissionEnabled(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED

    fun isGoogleApiAvailability(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    /**
     * Draws a (vector) drawable into a bitmap of its own size.
     */
    fun getBitmap(context: Context, @DrawableRes drawableId: Int): Bitmap {
        val drawable = AppCompatResources.getDrawable(context, drawableId)
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val width = drawable?.intrinsicWidth?.takeIf { it > 0 } ?: 1
        val height = drawable?.intrinsicHeight?.takeIf { it > 0 } ?: 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable?.let {
            val canvas = Canvas(bitmap)
            it.setBounds(0, 0, canvas.width, canvas.height)
            it.draw(canvas)
        }
        return bitmap
    }

    /**
     * The drawable as a square of [sizeDp] dp.
     */
    fun resizeDrawable(context: Context, @DrawableRes drawableId: Int, sizeDp: Int): Drawable {
        val size = Utils.dp2px(context.resources, sizeDp.toFloat()).toInt().coerceAtLeast(1)
        return BitmapDrawable(
            context.resources,
            Bitmap.createScaledBitmap(getBitmap(context, drawableId), size, size, true)
        )
    }

    /**
     * A copy of the drawable tinted with the colour resource.
     */
    fun changeDrawableColor(context: Context, @DrawableRes drawableId: Int, @ColorRes colorId: Int): Drawable? {
        val drawable = AppCompatResources.getDrawable(context, drawableId) ?: return null
        val wrapped = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, colorId))
        return wrapped
    }

    /**
     * The colour between [colorFrom] (percent 0) and [colorTo] (percent 1).
     */
    @ColorInt
    fun calculateColorByPercentage(@ColorInt colorFrom: Int, @ColorInt colorTo: Int, percent: Float): Int =
        ColorUtils.blendARGB(colorFrom, colorTo, percent.coerceIn(0f, 1f))

    @ColorInt
    fun getColorByPercentage(context: Context, @ColorRes colorFrom: Int, @ColorRes colorTo: Int, percent: Float): Int =
        calculateColorByPercentage(
            ContextCompat.getColor(context, colorFrom),
            ContextCompat.getColor(context, colorTo),
            percent
        )

    /**
     * Opens the link in the app that handles it (browser, store, another app's deep link).
     */
    fun goToURL(context: Context, url: String?) {
        if (url.isNullOrBlank()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * True when an installed app can open the link.
     */
    fun checkCanHandleURL(context: Context, strURL: String?): Boolean {
        if (strURL.isNullOrBlank()) return false
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(strURL))
        return intent.resolveActivity(context.packageManager) != null
    }

    /**
     * A mail to the support address.
     */
    fun getSendToIntent(context: Context): Intent =
        Intent(
            Intent.ACTION_SENDTO,
            Uri.parse("mailto:" + context.getString(BaseR.string.application___contact_support__email))
        )

    fun getMapSnapShutterOptions(width: Int, height: Int, latLng: LatLng, styleUrl: String?): MapSnapshotter.Options =
        MapSnapshotter.Options(width, height)
            .withStyle(styleUrl)
            .withCameraPosition(CameraPosition.Builder().target(latLng).zoom(SNAPSHOT_ZOOM).build())

    fun isEmailValid(email: CharSequence): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    fun removeHtmlTags(text: String): String = Html.fromHtml(text, 0).toString().trim()

    fun toInt(value: Boolean): Int = if (value) 1 else 0

    /**
     * Links of the text go to [onUrlClick] (url, true for a long press) instead of the browser;
     * with [openAsFragment] false a click opens the browser. [customStyle] draws the links in the
     * link colour without underline; otherwise each keeps the look of the span it replaces.
     */
    fun makeUrlSpansOpenWith(
        textView: TextView,
        openAsFragment: Boolean = true,
        customStyle: Boolean = true,
        enableClick: Boolean = true,
        enableLongClick: Boolean = true,
        onUrlClick: (url: String, isLongClick: Boolean) -> Unit,
    ) {
        val text = SpannableString(textView.text)
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            val flags = text.getSpanFlags(span)
            text.removeSpan(span)
            text.setSpan(object : URLSpan(span.url) {
                override fun onClick(widget: View) {
                    if (!enableClick) return
                    if (openAsFragment) onUrlClick(url, false) else goToURL(widget.context, url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    if (customStyle) {
                        ds.color = ds.linkColor
                        ds.isUnderlineText = false
                    } else {
                        span.updateDrawState(ds)
                    }
                }
            }, start, end, flags)
        }
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
        if (enableLongClick) {
            var lastX = 0f
            var lastY = 0f
            textView.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    lastX = event.x
                    lastY = event.y
                }
                false
            }
            textView.setOnLongClickListener {
                val offset = textView.getOffsetForPosition(lastX, lastY)
                val spanned = textView.text as? Spannable ?: return@setOnLongClickListener false
                val span = spanned.getSpans(offset, offset, ClickableSpan::class.java)
                    .filterIsInstance<URLSpan>().firstOrNull() ?: return@setOnLongClickListener false
                onUrlClick(span.url, true)
                true
            }
        }
    }
}
