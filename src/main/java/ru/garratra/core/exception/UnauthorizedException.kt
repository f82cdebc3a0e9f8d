package ru.garratra.core.exception

/**
 * Базовый класс исключения, которое оповещает об отсутствии авторизации для пользователя.
 */
object UnauthorizedException : RuntimeException()
