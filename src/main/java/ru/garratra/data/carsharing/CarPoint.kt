/*
 * A Gson-mapped record that links an organisation id to a service string; it extends BaseData.
 */
package ru.garratra.data.carsharing

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

data class CarPoint(@SerializedName("organisationId") val organisationId: Int, @SerializedName("service") val service: String) : BaseData() {
}
