package ru.garratra.base.core.locale

import java.util.Locale

/**
 * A language the app can show, by its ISO 639-1 code.
 */
class LanguageCode private constructor(val code: String) {

    fun toLocale(): Locale = Locale(code)

    override fun equals(other: Any?): Boolean = other is LanguageCode && other.code == code

    override fun hashCode(): Int = code.hashCode()

    override fun toString(): String = code

    companion object {
        val russian = LanguageCode("ru")
        val english = LanguageCode("en")
        val german = LanguageCode("de")
        val french = LanguageCode("fr")
        val spanish = LanguageCode("es")
        val chinese = LanguageCode("zh")

        private val all = listOf(russian, english, german, french, spanish, chinese)

        /**
         * Null for a code the app doesn't know; the case of the code is ignored.
         */
        fun tryFindByCode(code: String): LanguageCode? = all.firstOrNull { it.code.equals(code, ignoreCase = true) }
    }
}
