/*
 * MapMessage is a Gson-mapped map message that carries text, author, counters, flags, optional
 * photos and event metadata, and it extends BaseData. It is parcelled by hand. writeToParcel and
 * the parcel constructor share one fixed field order, and the inherited id, type, lat and lon come
 * last. The meta accessors turn blank strings into null. compareTo orders messages by their
 * createdAt string.
 */
package ru.garratra.data.message

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import ru.garratra.R
import ru.garratra.base.data.BaseData

data class MapMessage(
    @SerializedName("content") var content: String?,
    @SerializedName("userName") var userName: String,
    @SerializedName("avatar") var avatar: String,
    @SerializedName("createdAt") var createdAt: String,
    @SerializedName("globalId") var globalId: String?,
    @SerializedName("distance") var distance: Int,
    @SerializedName("commentsCount") var commentsCount: Int,
    @SerializedName("viewsCount") var viewsCount: Int,
    @SerializedName("likesCount") var likesCount: Int,
    @SerializedName("userLiked") var userLiked: Boolean,
    @SerializedName("pinned") val pinned: Boolean,
    @SerializedName("answersDisabled") val answersDisabled: Boolean,
    @SerializedName("photos") private val photos: PhotoMessage?,
    @SerializedName("_meta") private val meta: Meta?,
) : BaseData(), Parcelable, Comparable<Any> {

    /**
     * This write order is the parcel format. The parcel constructor reads the same sequence, so
     * adding or moving a field means changing both places in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(userName)
        parcel.writeString(avatar)
        parcel.writeString(createdAt)
        parcel.writeString(globalId)
        parcel.writeInt(distance)
        parcel.writeInt(commentsCount)
        parcel.writeInt(viewsCount)
        parcel.writeInt(likesCount)
        // Booleans go out as 1 or 0, and the constructor reads any nonzero int back as true.
        parcel.writeInt(if (userLiked) 1 else 0)
        parcel.writeInt(if (pinned) 1 else 0)
        parcel.writeInt(if (answersDisabled) 1 else 0)
        parcel.writeParcelable(photos, flags)
        parcel.writeParcelable(meta, flags)
        // The constructor reads id back with !!, so a null id written here throws when the message
        // is unparcelled.
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
    }

    /**
     * A non-MapMessage always counts as smaller. Otherwise the order is a plain string comparison,
     * not a date comparison, so for example "9" sorts after "10" because '9' > '1'.
     */
    override fun compareTo(other: Any): Int {
        if (other !is MapMessage) return 1
        return createdAt.compareTo(other.createdAt)
    }

    fun getPhotoSmall(): String? {
        return photos?.small
    }

    fun getPhotoLarge(): String? {
        return photos?.large
    }

    /**
     * Both a missing meta and a blank date give null, so callers handle a single null case. For
     * example, "  " returns null.
     */
    fun getEventDate(): String? {
        val date = meta?.date
        return if (date.isNullOrBlank()) null else date
    }

    fun getEventAddress(): String? {
        val address = meta?.address
        return if (address.isNullOrBlank()) null else address
    }

    /**
     * Both checks are false when meta is null, since comparing null to a string literal yields
     * false.
     */
    fun isMoscowFact() = meta?.eventType == "moscowFacts"
    fun isDefault() = meta?.eventType == "default"

    override fun getIcon(): String? {
        val icon = meta?.icon
        return if (icon.isNullOrBlank()) null else icon
    }

    /**
     * Event messages use the meta icon, which may be null, and every other type uses the author's
     * avatar.
     */
    override fun getMapIcon() = if (type == "event") getIcon() else avatar

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun getDrawableId(): Int {
        return R.drawable.message_on_map
    }

    @Parcelize
    data class Meta(
        @SerializedName("icon") val icon: String?,
        @SerializedName("date") val date: String,
        @SerializedName("address") val address: String,
        @SerializedName("eventType") val eventType: String,
    ) : Parcelable

    @Parcelize
    data class LikeResponse(
        @SerializedName("commentId") val commentId: String,
        @SerializedName("likesCount") val likesCount: Int,
        @SerializedName("userLiked") val userLiked: Boolean,
    ) : Parcelable

    /**
     * Android finds the CREATOR field by name, and it builds instances through the parcel
     * constructor below.
     */
    companion object CREATOR : Parcelable.Creator<MapMessage> {
        override fun createFromParcel(parcel: Parcel): MapMessage {
            return MapMessage(parcel)
        }

        override fun newArray(size: Int): Array<MapMessage?> {
            return arrayOfNulls(size)
        }
    }

    // Reads the fields in the same order as writeToParcel writes them
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readParcelable(PhotoMessage::class.java.classLoader),
        parcel.readParcelable(Meta::class.java.classLoader),
    ) {
        // These inherited fields are not primary-constructor parameters, so they are assigned
        // after the other reads, matching their place at the end of writeToParcel.
        id = parcel.readString()!!
        type = parcel.readString()
        lat = parcel.readDouble()
        lon = parcel.readDouble()
    }
}
