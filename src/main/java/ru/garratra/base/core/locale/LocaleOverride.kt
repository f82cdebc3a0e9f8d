/*
 * Declares a locale override with its current locale and a flow of override events. It is set up,
 * and queried for a matching language, against a supported LanguageCode list.
 */
package ru.garratra.base.core.locale

import java.util.Locale
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.flow.Flow

interface LocaleOverride {

    val currentLocale: Locale

    val onOverrideFlow: Flow<Locale>


    fun initCurrentLocale(
        supported: PersistentList<LanguageCode>
    )

    fun getSupportedCurrentLanguage(
        supported: PersistentList<LanguageCode>
    ): LanguageCode?



}
