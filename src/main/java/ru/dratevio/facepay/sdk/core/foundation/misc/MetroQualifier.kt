/*
 * Koin qualifier wrapping a plain string, inlined as that value.
 */
package ru.dratevio.facepay.sdk.core.foundation.misc

import org.koin.core.qualifier.Qualifier

@JvmInline
value class MetroQualifier(override val value: String) : Qualifier
