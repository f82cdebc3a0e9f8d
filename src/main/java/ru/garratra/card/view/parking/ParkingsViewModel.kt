/*
 * Turns one ParkingFull record into display-ready values for a parking card and publishes each
 * value through its own LiveData field. updateData is the single entry point: on every call it
 * overwrites every field, resolving labels through the application's resources. It uses
 * parkingType for the type label and getCountString for the styled count of spaces. Because it
 * assigns value directly, it has to be called on the main thread.
 */
package ru.garratra.card.view.parking

import android.app.Application
import android.text.Html
import android.text.Spanned
import androidx.lifecycle.MutableLiveData
import ru.garratra.BaseViewModel
import ru.garratra.R
import ru.garratra.data.parking.ParkingFull
import ru.garratra.data.parking.ParkingType
import ru.garratra.utils.CommonUtils

class ParkingsViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Each field holds one display value for the card and stays empty until the first updateData
     * call.
     */
    val parkingNumber = MutableLiveData<String>()
    val parkingDistance = MutableLiveData<String>()
    val parkingAddress = MutableLiveData<String>()
    val parkingCost = MutableLiveData<String>()
    /**
     * This is a Spanned rather than a String because getCountString returns colored HTML markup.
     */
    val totalSpaces = MutableLiveData<Spanned>()
    val handicappedSpaces = MutableLiveData<String>()
    val parkingPrice = MutableLiveData<String>()
    val parkingName = MutableLiveData<String>()
    /**
     * This is true only when the count of free spaces is known.
     */
    val parkingIconVisible = MutableLiveData<Boolean>()
    val parkingPriceVisibility = MutableLiveData<Boolean>()
    val parkingPayment = MutableLiveData<String>()
    val parkingTimeWorkVisibility = MutableLiveData<Boolean>()
    val parkingCongestVisible = MutableLiveData<Boolean>()
    val parkingId = MutableLiveData<String>()

    fun updateData(data: ParkingFull) {
        parkingNumber.value = data.name
        parkingDistance.value = CommonUtils.getDistanceString(getApplication(), data.distance)
        parkingAddress.value = data.address
        parkingCost.value = data.description
        totalSpaces.value = getCountString(data.totalSpaces, data.freeSpaces)
        handicappedSpaces.value = data.handicappedSpaces.toString()
        // No price means payment on site, a zero price means free parking
        parkingPrice.value = when {
            // This branch is taken for a null or non-zero price: minPrice 50 yields "50 " followed
            // by the paid-cost string, and null yields the on-site string. Only a minPrice of
            // exactly 0 reaches the free branch.
            data.minPrice == null || data.minPrice != 0 -> {
                if (data.minPrice != null) {
                    "${data.minPrice} ${getApplication<Application>().resources.getString(R.string.parking_card_cost_paid)}"
                } else {
                    getApplication<Application>().resources.getString(R.string.parking_card_payment_on_site)
                }
            }
            else -> getApplication<Application>().resources.getString(R.string.parking_card_cost_free)
        }
        parkingName.value = parkingType(data.parkingPlaceType)
        parkingIconVisible.value = data.freeSpaces != null
        // This uses the same condition as the first price branch above, so the price row is hidden
        // only when minPrice is exactly 0.
        parkingPriceVisibility.value = data.minPrice == null || data.minPrice != 0
        // Commercial parking pays on site, and every other type, including a null type, pays
        // online.
        parkingPayment.value = if (data.parkingPlaceType == COMMERCIAL) {
            getApplication<Application>().resources.getString(R.string.parking_card_payment_on_site)
        } else {
            getApplication<Application>().resources.getString(R.string.parking_card_payment_online)
        }
        parkingTimeWorkVisibility.value = data.parkingPlaceType != COMMERCIAL
        // Congestion is shown for every type except commercial and intercepting, and it is also
        // shown when the type is null.
        parkingCongestVisible.value = data.parkingPlaceType != COMMERCIAL && data.parkingPlaceType != INTERCEPTING
        parkingId.value = data.id
    }

    /**
     * A null type, or any type other than the two constants, falls back to the type1 label.
     */
    private fun parkingType(type: ParkingType?): String {
        return when (type) {
            COMMERCIAL -> getApplication<Application>().resources.getString(R.string.parking_card_type2)
            INTERCEPTING -> getApplication<Application>().resources.getString(R.string.parking_card_type3)
            else -> getApplication<Application>().resources.getString(R.string.parking_card_type1)
        }
    }

    /**
     * updateData passes the total as firstCount and the free spaces as secondCount. With 120 total
     * and 15 free, the result is "15" followed in grey by the place string and "120". With no free
     * count, only the total is shown.
     */
    private fun getCountString(firstCount: Int?, secondCount: Int?): Spanned {
        return if (secondCount != null) {
            Html.fromHtml("$secondCount <font color='#7b8693'>${getApplication<Application>().resources.getString(R.string.parking_card_place)} $firstCount</font>")
        } else {
            Html.fromHtml(firstCount.toString())
        }
    }

    /**
     * These are shorthand aliases for the two ParkingType entries compared in updateData and
     * parkingType.
     */
    companion object {
        private val COMMERCIAL = ParkingType.COMMERCIAL
        private val INTERCEPTING = ParkingType.INTERCEPTING
    }
}
