package ru.garratra.core.exception

/**
 * Базовый класс исключения, которое оповещает о блокировке доступа.
 */
object BannedException : RuntimeException()
