/*
 * Gson-mapped holder for an optional "title" string, null when absent.
 */
package ru.garratra.data.message

import com.google.gson.annotations.SerializedName

data class CommentMessageTitle(
    @SerializedName("title") var title: String? = null,
)
