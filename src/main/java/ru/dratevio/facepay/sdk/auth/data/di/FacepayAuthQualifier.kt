package ru.dratevio.facepay.sdk.auth.data.di

import ru.dratevio.facepay.sdk.core.foundation.misc.qualifier

internal object FacepayAuthQualifier {
    /**
     * Tells apart which Retrofit binding is meant.
     */
    val DefaultRetrofit by qualifier()
}
