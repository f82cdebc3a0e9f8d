/*
 * Qualifier keys that let the Koin module bind its two singles separately.
 */
package ru.dratevio.facepay.sdk.core.environment.di

import ru.dratevio.facepay.sdk.core.foundation.misc.qualifier

object MetroQualifier {
    val UserAgent by qualifier()
    val AndroidId by qualifier()
}
