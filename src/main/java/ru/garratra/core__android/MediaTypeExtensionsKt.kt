/*
 * Wraps a string as an OkHttp request body with the text/plain media type.
 */
@file:JvmName("MediaTypeExtensionsKt")

package ru.garratra.core__android

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

val String.toTextPlainRequest: RequestBody
    get() = this.toRequestBody(
        "text/plain".toMediaType()
    )
