/*
 * Holds one facility's full details from the search API, with JSON keys bound to properties by
 * Gson's SerializedName annotations. The outer class extends BaseData and nests three types for
 * the organization block, the rubric and each social link.
 */
package ru.garratra.data.search

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

/**
 * Dto for full facility details from search api
 */

data class FullFacility(
    @SerializedName("organization") val organization: Organization,
    @SerializedName("emails") val emails: List<String>,
    @SerializedName("payment_methods") val payment_methods: List<String>,
    @SerializedName("phones") val phones: List<String>,
    @SerializedName("rubric2") val rubric2: Rubric2,
    @SerializedName("sites") val sites: List<String>,
    @SerializedName("socials_full") val socials_full: List<SocialNetworkItem>,
    @SerializedName("working_time") val working_time: List<String>,
    @SerializedName("working_time_today") val working_time_today: String,
    @SerializedName("working_time_hint") val working_time_hint: String?,
    @SerializedName("address") val address: String
) : BaseData() {
    /**
     * Read from the "organization" object; online_sales is a non-null Boolean, while the four text
     * fields may be null.
     */
    data class Organization(
        @SerializedName("description") val description: String?,
        @SerializedName("banner") val banner: String?,
        @SerializedName("online_sales") val online_sales: Boolean,
        @SerializedName("disinfection") val disinfection: String?,
        @SerializedName("banner_text") val banner_text: String?
    )

    /**
     * Wraps only the "name" field of the "rubric2" object.
     */
    data class Rubric2(
        @SerializedName("name") val name: String
    )

    /**
     * One entry of the "socials_full" list, pairing a link with its icon string.
     */
    data class SocialNetworkItem(
        @SerializedName("link") val link: String,
        @SerializedName("icon") val icon: String
    )
}
