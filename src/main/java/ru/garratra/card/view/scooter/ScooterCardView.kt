/*
 * Fills a scooter card from a ScooterFull item: code, address, prices, charge and range, operator
 * images and one main button. The button has three paths. For companies without booking it opens
 * the operator's link. Otherwise it opens the rent status screen when this scooter is the active
 * rent, or runs the user checks and then books it. The showBooking flag picks the path and the
 * button label, and setCardData, onCancel and onScooterSessionCreated keep the two in step.
 * setCardData has to run first, because it sets scooterCode and scooterService, which both booking
 * paths and the analytics events read.
 */
package ru.garratra.card.view.scooter

import android.content.Context
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide

import ru.garratra.R
import ru.garratra.custom.StopActionsButtons
import ru.garratra.base.data.BaseData
import ru.garratra.data.scooters.ScooterFull
import ru.garratra.scooters.ScooterRentStatusActivity
import ru.garratra.utils.ActiveScooterRentManager
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils

class ScooterCardView(context: Context, attrs: AttributeSet) : BaseScooterRentCardView(context, attrs), ScooterRentStatusActivity.BookingCanceled {

    /**
     * True only while this card's scooter is the active rent. It decides both the button label and
     * what a tap on the button does.
     */
    private var showBooking = false

    override fun setCardData(baseData: BaseData?) {
        super.setCardData(baseData)
        // The cast throws if baseData is null or is any type other than ScooterFull.
        val cardData = baseData as ScooterFull

        scooterCode = cardData.code
        scooterService = cardData.company.name

        // Both conditions must hold. If a rent is active but for another scooter id, this card
        // still offers a new booking.
        showBooking = ActiveScooterRentManager.rentIsActive && scooterCode == ActiveScooterRentManager.scooterId

        if (cardData.company.booking) {
            val test = findViewById<TextView>(R.id.progressBarButtonText)
            test.text = context.getString(if (showBooking) R.string.urent_show_booking else R.string.book_bike)
        } else {
            val test = findViewById<TextView>(R.id.progressBarButtonText)
            test.text = context.getString(R.string.carsharing_goto, cardData.company.name)
        }

        val number = findViewById<TextView>(R.id.scooterNumber)
        number.text = context.getString(R.string.scooter, cardData.code)

        val address = findViewById<TextView>(R.id.scooterAddress)
        address.text = cardData.address

        // Prices show only when both are nonzero. An activation price of 50 with a minute price of
        // 0 hides the activation text, the tariff text and the plus sign.
        if (cardData.activation_price != 0 && cardData.minute_price != 0) {
            priceVisibility(true)
            setActivationText(cardData.activation_price)
            // The operator name is compared with "whoosh" ignoring case, so "Whoosh" also gets the
            // whoosh tariff layout.
            setTariffText(cardData.minute_price, scooterService.equals("whoosh", true))

        } else {
            priceVisibility(false)
        }

        // With zero remaining range only the charge is shown, so a power of 80 gives "80%".
        if (cardData.remain_km != 0) {
            val chargeAndDistance = findViewById<TextView>(R.id.chargeAndDistance)
            chargeAndDistance.text = context.getString(R.string.scooter_formatted_charge_and_distance, cardData.power, cardData.remain_km)
        } else {
            val chargeAndDistance = findViewById<TextView>(R.id.chargeAndDistance)
            chargeAndDistance.text = cardData.power.toString() + "%"
        }


        StopActionsButtons(findViewById(R.id.scooterButtonsLayoutUrent), cardData, false)

        Glide.with(context.applicationContext).load(cardData.mapIcon).into(findViewById<ImageView>(R.id.scooterIcon))
        Glide.with(context.applicationContext).load(cardData.logo).into(findViewById<ImageView>(R.id.scooterOperatorIcon))

        findViewById<FrameLayout>(R.id.rentButton).setBackgroundResource(R.drawable.btn_corner_red_taxi)
        findViewById<FrameLayout>(R.id.rentButton).setOnClickListener {
            // This reads the same object as cardData, so the check repeats company.booking. An
            // empty link shows an error toast instead of opening a URL.
            if (!(baseData as ScooterFull).company.booking) {
                if (cardData.link.isEmpty()) {
                    Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                CommonUtils.goToURL(context, cardData.link)

            } else {
                if (showBooking) {
                    Analytics.reportEvent("scooter_cc_book_view_button", scooterService)
                    showAlreadyBooked()

                } else {
                    Analytics.reportEvent("scooter_cc_book_button", scooterService)
                    showNotAlreadyBooked()
                }
            }
        }
    }

    private fun showAlreadyBooked() {
        // The booking of this scooter is shown on the rent status screen.
        ScooterRentStatusActivity.newInstance(context as AppCompatActivity, null, scooterService, scooterCode)
    }

    private fun showNotAlreadyBooked() {
        // Books the scooter once the user checks pass.
        sessionAction = { checkoutScooterSession() }
        checkoutUserAndStartSession()
    }

    private fun setActivationText(price: Int) {
        // A price of 50 gives "50₽" followed by a space and the activation label. The span covers
        // the first three characters, which makes the amount 1.4 times larger.
        val activationPriceString = price.toString() + "₽"
        val activation = context.getString(R.string.activation)
        val spannable = SpannableString(activationPriceString + " " + activation)
        spannable.setSpan(RelativeSizeSpan(1.4f), 0, activationPriceString.length, 0)

        val activationText = findViewById<TextView>(R.id.activationText)
        activationText.text = spannable
    }

    private fun setTariffText(price: Int, whoosh: Boolean) {
        val begin = if (whoosh) context.getString(R.string.begins_with_rub) else ""

        val perMinPriceString = price.toString() + "₽"
        val perMinuteText = context.getString(if (whoosh) R.string.per_minute else R.string.one_minute)
        // The whoosh layout puts a space after begin and none before the minute label. The other
        // layout has an empty begin and a space after the price.
        var textTarif = SpannableString(
            if (whoosh) "$begin $perMinPriceString$perMinuteText" else
                "$begin$perMinPriceString $perMinuteText")
        // Enlarge the price together with the separating space next to it
        textTarif.setSpan(RelativeSizeSpan(1.4f),
                          begin.length,
                          perMinPriceString.length + begin.length + 1,
                          0)
        // For a price of 30 the span runs from begin.length to begin.length + 4. For whoosh that
        // is the space plus "30₽"; otherwise it is characters 0 to 4, "30₽" plus the space.
        findViewById<TextView>(R.id.tariffText).text = textTarif
    }

    /**
     * The activation layout, the tariff layout and the plus sign always change visibility
     * together, so none of them is left showing on its own.
     */
    private fun priceVisibility(visible: Boolean) {
        findViewById<LinearLayout>(R.id.activationTextLayout).visibility = if (visible) {
            View.VISIBLE
        } else View.GONE
        findViewById<LinearLayout>(R.id.tariffTextLAyout).visibility = if (visible) {
            View.VISIBLE
        } else View.GONE

        findViewById<TextView>(R.id.plusView).visibility = if (visible) {
            View.VISIBLE
        } else View.GONE
    }

    /**
     * Returns the card to the "book" state, so the next tap runs the checks and books again.
     */
    override fun onCancel() {
        val test = findViewById<TextView>(R.id.progressBarButtonText)
        test.text = context.getString(R.string.book_bike)
        showBooking = false
    }

    /**
     * After a session is created the card switches to the booked state. The next tap then opens
     * the rent status screen instead of booking again.
     */
    override fun onScooterSessionCreated(bookingCancel: Boolean) {
        showBooking = true
        val test = findViewById<TextView>(R.id.progressBarButtonText)
        test.text = context.getString(R.string.urent_show_booking)
    }

    /**
     * The label and the spinner share the button's place: loadingStart shows only the spinner, and
     * loadingEnd brings back only the label.
     */
    override fun loadingStart() {
        (findViewById<View>(R.id.progressBarButtonText) as TextView).visibility = View.GONE
        (findViewById<View>(R.id.progressBarButtonProgressView) as ProgressBar).visibility = View.VISIBLE
    }

    override fun loadingEnd() {
        (findViewById<View>(R.id.progressBarButtonText) as TextView).visibility = View.VISIBLE
        (findViewById<View>(R.id.progressBarButtonProgressView) as ProgressBar).visibility = View.GONE
    }
}
