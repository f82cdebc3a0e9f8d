/*
 * Vehicle types that Gson reads from JSON names, each carrying an input hint, two mask strings and
 * an icon drawable id.
 */
package ru.garratra.data.parking

import com.google.gson.annotations.SerializedName

import ru.garratra.R

enum class ParkingCarType(
    val hint: String,
    val mask: String,
    val maskFormat: String,
    val iconResourceId: Int
) {
    @SerializedName("car")
    CAR("\u0410000\u0410\u0410777", "# ### ## | ###", "###### | ###", R.drawable.ic_icon_car_24_x_24),
    @SerializedName("truck")
    TRUCK("\u0410000\u0410\u0410777", "# ### ## | ###", "###### | ###", R.drawable.ic_icon_car_van_24_x_24),
    /**
     * BUS has shorter masks than CAR and TRUCK, which share the same hint and masks.
     */
    @SerializedName("bus")
    BUS("\u0410\u0410000777", "## ### | ###", "##### | ###", R.drawable.ic_icon_car_bus_24_x_24);
}
