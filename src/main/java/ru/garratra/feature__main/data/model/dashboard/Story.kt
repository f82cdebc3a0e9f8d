/*
 * Pairs an interesting-place payload with a viewed flag. Gson binds each payload field to the JSON
 * key of the same name, and the payload can be turned into a StoriesHistory record for a given
 * user id.
 */
package ru.garratra.feature__main.data.model.dashboard

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.model.api.StoriesHistory

data class Story(
    val data: InterestingPlace,
    val isViewed: Boolean
) {
    /**
     * Only buttonText and url are nullable; every other field is declared non-null.
     */
    data class InterestingPlace(
        @SerializedName("id")
        val id: String,
        @SerializedName("type")
        val type: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("descriptionHeader")
        val descriptionHeader: String,
        @SerializedName("imageId")
        val imageId: String,
        @SerializedName("previewImageId")
        val previewImageId: String,
        @SerializedName("buttonText")
        val buttonText: String?,
        @SerializedName("url")
        val url: String?
    ) {
        /**
         * Copies every field across, storing id as storyId; isViewed is not carried over.
         */
        fun toStoriesHistory(userId: String) = StoriesHistory(
            storyId = id,
            userId = userId,
            type = type,
            description = description,
            descriptionHeader = descriptionHeader,
            imageId = imageId,
            previewImageId = previewImageId,
            buttonText = buttonText,
            url = url
        )
    }
}
