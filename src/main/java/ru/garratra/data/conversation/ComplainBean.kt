/*
 * A complaint payload whose fields map to JSON keys "content" and "type" through Gson and which
 * can be passed between Android components as a Parcelable. writeToParcel writes content and then
 * type, and Creator reads them back in that same order. CREATOR exposes the creator under the name
 * Android looks up.
 */
package ru.garratra.data.conversation

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ComplainBean(@SerializedName("content") var content: String, @SerializedName("type") val type: Int) :
    Parcelable {
    /**
     * The bean's type field is a plain Int, so these codes are only a vocabulary for it and are
     * not checked on construction.
     */
    enum class ComplainType(val type: Int) {
        INSULT(1), SPAM(2), MAT(3), PROPAGANDA(4), OTHER(5)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeInt(type)
    }

    class Creator : Parcelable.Creator<ComplainBean> {
        override fun createFromParcel(parcel: Parcel): ComplainBean {
            // The !! throws on a null string, but writeToParcel never writes one because content
            // is non-null.
            return ComplainBean(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<ComplainBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ComplainBean> = Creator()
    }
}
