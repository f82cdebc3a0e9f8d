/*
 * Singleton RuntimeException, so every throw reuses one instance.
 */
package ru.garratra.feature__metro.utils

object TranslateException : RuntimeException()
