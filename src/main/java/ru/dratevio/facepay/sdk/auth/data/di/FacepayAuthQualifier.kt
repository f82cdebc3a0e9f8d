package ru.dratevio.facepay.sdk.auth.data.di

import ru.dratevio.facepay.sdk.core.foundation.misc.qualifier

private object FacepayAuthQualifier {
    /**
     * Private to this file; tells apart which Retrofit binding is meant.
     */
    val DefaultRetrofit by qualifier()
}
