/*
 * Carries a request to show a nearby object, identified by objectId, plus a flag for whether it
 * came from a conversation and a source tag. It can be passed between Android components inside a
 * Parcel. writeToParcel and Creator.createFromParcel must handle the same three fields in the same
 * order: string, int flag, string.
 */
package ru.garratra.ui.conversation.data

import android.os.Parcel
import android.os.Parcelable

data class ShowNearObjectRequest(
    val objectId: String,
    val fromConversation: Boolean = false,
    val source: String = "unknown"
) : Parcelable {

    companion object {
        /**
         * Values that callers can pass as source. The constructor default is "unknown".
         */
        const val SOURCE_DASHBOARD_STORIES = "dashboard_stories"
        const val SOURCE_CONVERSATION_STORIES = "conversation_stories"
        const val SOURCE_CONVERSATION_MESSAGE = "conversation_message"
        const val SOURCE_DIRECT_LINK = "direct_link"
        const val SOURCE_MAP_SEARCH = "map_search"

        /**
         * Android finds a Parcelable's CREATOR as a static field, so JvmField exposes it as one.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ShowNearObjectRequest> = Creator()
    }

    class Creator : Parcelable.Creator<ShowNearObjectRequest> {
        override fun createFromParcel(parcel: Parcel): ShowNearObjectRequest {
            // Reads fields in the order writeToParcel wrote them. A null string read from the
            // parcel throws through the !! operator.
            return ShowNearObjectRequest(
                objectId = parcel.readString()!!,
                fromConversation = parcel.readInt() != 0,
                source = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ShowNearObjectRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "ShowNearObjectRequest(objectId='$objectId', fromConversation=$fromConversation, source='$source')"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(objectId)
        // The Boolean is stored as 1 or 0, and createFromParcel treats any nonzero int as true.
        parcel.writeInt(if (fromConversation) 1 else 0)
        parcel.writeString(source)
    }
}
