/*
 * Lets a list of transport messages with optional paging metadata be filled by Gson from the
 * "data" and "_meta" keys and passed through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must mirror each other exactly: first a count, then each message, then
 * a presence flag followed by meta only when present.
 */
package ru.garratra.data.message

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garratra.data.bike.Meta

data class TransportMessages(
    @SerializedName("data") val data: ArrayList<TransportMessage>,
    @SerializedName("_meta") val meta: Meta?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(data.size)
            data.forEach {
                it.writeToParcel(this, flags)
            }

            // A 0 marks missing meta and a 1 marks present meta. For example, two messages with
            // null meta write 2, both messages, then 0, and reading that 0 yields null.
            if (meta == null) {
                writeInt(0)
            } else {
                writeInt(1)
                meta.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<TransportMessages> {
        override fun createFromParcel(parcel: Parcel): TransportMessages {
            return TransportMessages(
                data = parcel.run {
                    val size = readInt()
                    val list = ArrayList<TransportMessage>(size)
                    repeat(size) {
                        list.add(
                            TransportMessage.CREATOR.createFromParcel(parcel)
                        )
                    }

                    return@run list
                },
                meta = if (parcel.readInt() == 0) null else Meta.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TransportMessages?> {
            return arrayOfNulls(size)
        }
    }
}
