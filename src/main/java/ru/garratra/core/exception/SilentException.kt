package ru.garratra.core.exception

/**
 * Базовый класс исключения, которое не требует показа ошибки пользователю.
 */
object SilentException : RuntimeException()
