/*
 * Koin module that lazily creates two singletons from the Android context, one under each
 * MetroQualifier key, so injection points must ask for that qualifier.
 */
@file:JvmName("ModuleKt")

package ru.dratevio.facepay.sdk.core.environment.di

import cydator.android.getAndroidId
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import ru.dratevio.facepay.sdk.core.facepay.user_agent.FacepayUserAgentProvider

val moduleMetro = module {
    single(MetroQualifier.UserAgent) { FacepayUserAgentProvider.provide(androidContext()) }
    single(MetroQualifier.AndroidId) { androidContext().getAndroidId() }
}
