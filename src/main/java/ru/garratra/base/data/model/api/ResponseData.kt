/*
 * Generic wrapper whose data key maps to a PersistentList of items.
 */
package ru.garratra.base.data.model.api

import com.google.gson.annotations.SerializedName

import kotlinx.collections.immutable.PersistentList

data class ResponseData<Data>(
    @SerializedName("data")
    val data: PersistentList<Data>
)
