/*
 * unwrap returns data as it is and does not check isSuccess.
 */
@file:JvmName("DataResponseKt")

package ru.dratevio.facepay.sdk.core.environment.network.model

internal fun <T> DataResponse<T>.unwrap(): T {
    return data
}
