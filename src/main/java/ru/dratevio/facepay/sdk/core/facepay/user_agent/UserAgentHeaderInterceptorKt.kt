/*
 * Lets an OkHttpClient builder chain install a new UserAgentHeaderInterceptor.
 */
@file:JvmName("UserAgentHeaderInterceptorKt")

package ru.dratevio.facepay.sdk.core.facepay.user_agent

import okhttp3.OkHttpClient

fun OkHttpClient.Builder.addFacepayUserAgentHeaderInterceptor(): OkHttpClient.Builder =
    addInterceptor(UserAgentHeaderInterceptor())
