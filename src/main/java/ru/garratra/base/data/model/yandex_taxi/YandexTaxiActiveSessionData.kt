/*
 * Holds a Gson-deserialized list of taxi orders and turns one order's status string into the texts
 * and flags a status screen shows. JSON keys map onto Item and its nested Car, Dropoff and Pickup
 * through the SerializedName annotations. The display method first resolves the status string
 * through TaxiOrderStatus. It then picks that state's strings from the activity's resources,
 * calling the private helpers for the remaining-time and car texts. The activity must be passed in
 * because the texts are read from its resources.
 */
package ru.garratra.base.data.model.yandex_taxi

import androidx.appcompat.app.AppCompatActivity
import com.google.gson.annotations.SerializedName
import ru.garratra.base.R

/**
 * items stays null when the key is absent, so callers have to handle both null and an empty list.
 */
data class YandexTaxiActiveSessionData (

    @SerializedName("items")
    val items: List<Item>?

) {
    data class Item(

        @SerializedName("id")
        val id: String,

        @SerializedName("status")
        val status: String,

        @SerializedName("createdAt")
        val createdAt: Long?,

        @SerializedName("car")
        val car: Car? = Car(brand = "", plate = ""),

        @SerializedName("dropoff")
        val dropoff: Dropoff?,

        @SerializedName("dropoffAt")
        val dropoffAt: Long?,

        @SerializedName("pickup")
        val pickup: Pickup?,

        @SerializedName("pickupAt")
        val pickupAt: Long?,

        @SerializedName("price")
        val price: Int?

    ) {
        data class Car(

            @SerializedName("brand")
            val brand: String? = "",

            @SerializedName("plate")
            val plate: String? = ""

        )

        data class Dropoff(

            @SerializedName("address")
            val address: String? = "",

            @SerializedName("lat")
            val lat: Float?,

            @SerializedName("lon")
            val lon: Float?

        )

        data class Pickup(

            @SerializedName("address")
            val address: String?,

            @SerializedName("lat")
            val lat: Float?,

            @SerializedName("lon")
            val lon: Float?

        )

        /**
         * Builds the screen container from a first and a second text. showExtraInfoFlag is true
         * only for waiting, driving and complete, and only search sets showProgressBar.
         */
        fun getTextMessageToDisplayInCurrentStatus(activity: AppCompatActivity): TaxiStatusInfoContainer {
            /**
             * The when below has no else branch, so every TaxiOrderStatus value needs its own case
             * here, and adding a value to that type requires a new branch.
             */
            val taxiOrderState = TaxiOrderStatus.getStatusTypeByName(status)
            return when (taxiOrderState) {
                TaxiOrderStatus.undefined -> {
                    with(activity) {
                        TaxiStatusInfoContainer(
                            getString(R.string.taxi_yandex_service_status_info_NONE),
                            getString(R.string.taxi_yandex_service_status_info_NONE),
                            showExtraInfoFlag = false,
                            status = taxiOrderState)
                    }
                }
                TaxiOrderStatus.search -> {
                    with(activity) {
                        TaxiStatusInfoContainer(
                            getString(R.string.taxi_yandex_service_status_info_search_for_transport),
                            getString(R.string.taxi_yandex_service_status_info_few_cars_nearby),
                            showExtraInfoFlag = false,
                            status = taxiOrderState,
                            showProgressBar = true
                        )
                    }
                }
                TaxiOrderStatus.waiting -> {
                    with(activity) {
                        TaxiStatusInfoContainer(
                            getString(R.string.taxi_yandex_service_status_info_driver_is_waiting),
                            getCarInfo(car),
                            showExtraInfoFlag = true,
                            status = taxiOrderState)
                    }
                }
                TaxiOrderStatus.driving -> {
                    with(activity) {
                        // The remaining time is formatted only when pickupAt exists. Otherwise the
                        // generic on-the-way text is shown and this empty string goes unused.
                        val remainTimeAsString = pickupAt?.let { getRemainMinutes(it, this) } ?: ""
                        TaxiStatusInfoContainer(
                            when (pickupAt) {
                                null -> getString(R.string.taxi_yandex_service_status_info_driver_on_the_way)
                                else -> getString(R.string.taxi_yandex_service_status_info_will_be_here_after, remainTimeAsString)
                            },
                            getCarInfo(car),
                            showExtraInfoFlag = true,
                            status = taxiOrderState)
                    }
                }
                TaxiOrderStatus.transporting -> {
                    with(activity) {
                        // The second text is left empty while the passenger is being transported.
                        TaxiStatusInfoContainer(
                            when (dropoffAt) {
                                null -> getString(R.string.taxi_yandex_service_status_info_on_way)
                                else -> {
                                    // dropoffAt is smart-cast to Long here, because the null case
                                    // was handled in the branch above.
                                    val remainTimeAsString = getRemainMinutes(dropoffAt, this)
                                    getString(R.string.taxi_yandex_service_status_info_remain_time, remainTimeAsString)
                                }
                            }, "",
                            showExtraInfoFlag = false,
                            status = taxiOrderState)
                    }
                }
                TaxiOrderStatus.cancelled -> {
                    with(activity) {
                        TaxiStatusInfoContainer(
                            getString(R.string.taxi_yandex_service_status_info_order_denied),
                            getString(R.string.taxi_yandex_service_status_info_repeat_order),
                            showExtraInfoFlag = false,
                            status = taxiOrderState)
                    }
                }
                TaxiOrderStatus.complete -> {
                    with(activity) {
                        TaxiStatusInfoContainer(
                            getString(R.string.taxi_yandex_service_status_info_ride_finished),
                            getString(R.string.taxi_yandex_service_status_info_rate_ride),
                            showExtraInfoFlag = true,
                            status = taxiOrderState)
                    }
                }
            }
        }


        // endTime is in epoch seconds
        private fun getRemainMinutes(endTime: Long, activity: AppCompatActivity): String {
            with(activity){
                // endTime is compared in epoch seconds, so the current time is first reduced from
                // milliseconds to seconds.
                val now = System.currentTimeMillis() / 1000
                // Converting back to milliseconds and dividing by 60000 truncates toward zero. For
                // example, 5430 seconds left gives 90 minutes, shown as one hour plus 30 minutes.
                val remain = (endTime - now) * 1000
                val remainMinutes = remain / (1000 * 60)
                return when {
                    // Exactly 60 minutes gives one hour and 0 minutes. The hour word comes from a
                    // plural resource, and its spaces become non-breaking so the text cannot wrap
                    // inside it.
                    remainMinutes >= 60 -> {
                        val hoursAmount = (remainMinutes / 60).toInt()
                        val minutesRemain = remainMinutes % 60
                        "~ ${
                            resources.getQuantityString(R.plurals.base___hour_full, hoursAmount, hoursAmount)
                                .replace(" ", "\u00A0")
                        } $minutesRemain\u00A0${getString(R.string.application___short_minutes)}"
                    }
                    // Anything under one minute, including a time already passed (a negative
                    // value), falls to the else branch and is shown as about 1 minute.
                    0 < remainMinutes && remainMinutes < 60 -> {
                        "~ ${remainMinutes}\u00A0${getString(R.string.application___short_minutes)}"
                    }
                    else -> "~ 1\u00A0${getString(R.string.application___short_minutes)}"
                }
            }
        }

        private fun getCarInfo(car: Car?) : String {
            if (car == null) return ""
            val brand = car.brand ?: ""
            val plate = car.plate ?: ""
            // A space is inserted only when both parts are non-null, so brand Kia with no plate
            // gives just Kia. Two empty strings still yield a single space.
            return  if (car.brand == null || car.plate == null) {
                "$brand$plate"
            } else {
                "$brand $plate"
            }
        }
    }
}
