/*
 * Gson-mapped wrapper holding one MapMessage under the JSON key "comment".
 */
package ru.garratra.data.message

import com.google.gson.annotations.SerializedName

data class CommentMessage(
    @SerializedName("comment") var comment: MapMessage
)
