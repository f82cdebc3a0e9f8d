/*
 * Defines the fixed set of app languages, each tying a LanguageCode to a display-name string
 * resource and an icon drawable. Because the constructor is private, the six companion instances
 * are the only ones that exist. findSupported maps a LanguageCode or a Locale onto one of them and
 * falls back to Russian when nothing matches.
 */
package ru.garratra.base.data.model

import java.util.Locale

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

import ru.garratra.base.R
import ru.garratra.base.core.locale.LanguageCode

class AppLocale private constructor(
        val language: LanguageCode,
        val displayNameResId: Int,
        val iconResId: Int
) {

    @CheckReturnValue
    fun toLocale() = language.toLocale()

    override fun toString() = language.code

    override fun hashCode() = language.hashCode()

    /**
     * Two values are equal when their language code strings match, and the name and icon resources
     * are ignored.
     */
    override fun equals(other: Any?): Boolean {
        return if(other is AppLocale) other.language.code == language.code else false
    }

    companion object {
        val russian = AppLocale(LanguageCode.russian, R.string.application___russian, R.drawable.common___russian_language)
        val chinese = AppLocale(LanguageCode.chinese, R.string.application___chinese, R.drawable.common___chinese_language)
        val german = AppLocale(LanguageCode.german, R.string.application___german, R.drawable.common___german_language)
        val english = AppLocale(LanguageCode.english, R.string.application___english, R.drawable.common___english_language)
        val spanish = AppLocale(LanguageCode.spanish, R.string.application___spanish, R.drawable.common___spanish_language)
        val french = AppLocale(LanguageCode.french, R.string.application___french, R.drawable.common___french_language)

        val default: AppLocale
            get() = russian

        /**
         * The list holds each companion instance once, in the order callers iterate over it.
         */
        val all: PersistentList<AppLocale> = persistentListOf(
                russian,
                english,
                german,
                spanish,
                french,
                chinese
        )

        /**
         * A null code, or one matching no entry in all, yields default, so an unlisted code gives
         * russian.
         */
        @CheckReturnValue
        fun findSupported(language: LanguageCode?): AppLocale = language?.let { all.firstOrNull { it.language == language } } ?: default

        /**
         * Each entry's code goes through Locale so it compares in the same form as
         * locale.language. Country and variant are never looked at, so English with any region
         * still matches english, and a null locale gives russian.
         */
        @CheckReturnValue
        fun findSupported(locale: Locale?): AppLocale = locale?.let { all.firstOrNull { Locale(it.language.code).language == locale.language } } ?: default
    }
}
