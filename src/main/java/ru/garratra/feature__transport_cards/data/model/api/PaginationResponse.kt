/*
 * Generic page wrapper holding one page of items and a string key for the next page; Item is
 * covariant.
 */
package ru.garratra.feature__transport_cards.data.model.api

import com.google.gson.annotations.SerializedName
import kotlinx.collections.immutable.PersistentList

/**
 * On reading, either nextFrom or nextPageToken fills nextKey, while writing uses nextFrom; with
 * neither key present, nextKey stays null.
 */
data class PaginationResponse<out Item>(
  @SerializedName("items")
  val items: PersistentList<Item>,
  @SerializedName(value = "nextFrom", alternate = ["nextPageToken"])
  val nextKey: String?
)
