/*
 * Reasons a rent is refused, each matched by Gson to its JSON string.
 */
package ru.garratra.base.data.model.active_rent.carsharing

import com.google.gson.annotations.SerializedName

enum class ForbiddenRentReason {
    @SerializedName("lowDriverExperience")
    LowDriverExperience,
    @SerializedName("lowServiceExperience")
    LowServiceExperience,
    @SerializedName("carAlreadyBooked")
    CarAlreadyBooked,
    @SerializedName("userDebt")
    UserDebt,
    /**
     * Strings with no matching name deserialize to null, not Other.
     */
    @SerializedName("other")
    Other;
}
