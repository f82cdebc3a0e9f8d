package ru.garratra.ui.quarantine.data

import com.google.gson.annotations.SerializedName

/**
 * Body of the pass calls (add a pass, validate a code): the pass code under a single "code" key,
 * the key PassListItem reads back.
 */
data class PassPostData(
    @SerializedName("code")
    val code: String
)
