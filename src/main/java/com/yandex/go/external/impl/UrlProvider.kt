package com.yandex.go.external.impl

import android.content.Context

internal class UrlProvider(@Suppress("UNUSED_PARAMETER") context: Context) {
    /**
     * Always returns this fixed URL; the context argument is never read.
     */
    fun getUrl(): String = "https://taxi.tap.example/?ymexternal=true"
}
