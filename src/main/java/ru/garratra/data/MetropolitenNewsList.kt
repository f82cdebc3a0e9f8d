/*
 * Gson wrapper holding the messages array of Metropoliten news posts.
 */
package ru.garratra.data

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class MetropolitenNewsList(
    @SerializedName("messages") var messages: ArrayList<MetropolitenNews>
)
