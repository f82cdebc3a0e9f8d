/*
 * Story record that is a Room entity, a Parcelable and a Gson model at once. id defaults to null.
 * buttonText and url are the only other nullable fields, so a story can have no button text or
 * link.
 */
package ru.garratra.base.data.model.api

import androidx.room.Entity
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
@Entity
data class StoriesHistory(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("storyId")
    val storyId: String,
    @SerializedName("userId")
    val userId: String,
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
) : Parcelable
