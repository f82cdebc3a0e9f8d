/*
 * Sector write outcomes whose wire strings are PascalCase, so WRITE_ERROR travels as WriteError.
 */
package ru.garratra.feature__transport_cards.data.model.api

import com.google.gson.annotations.SerializedName

enum class NfcCardWriteResultType {
    @SerializedName("Done")
    DONE,

    @SerializedName("WriteError")
    WRITE_ERROR,

    @SerializedName("NoWrite")
    NO_WRITE
}
