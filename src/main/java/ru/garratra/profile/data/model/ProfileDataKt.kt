/*
 * Extension that registers ProfileData.RouteHistoryDeserializer for RouteHistoryItem and returns
 * the same builder for chaining.
 */
@file:JvmName("ProfileDataKt")

package ru.garratra.profile.data.model

import com.google.gson.GsonBuilder

fun GsonBuilder.registerProfileDataSerializationAdapters(): GsonBuilder = this
  .registerTypeAdapter(
    RouteHistory.RouteHistoryItem::class.java,
    ProfileData.RouteHistoryDeserializer
  )
