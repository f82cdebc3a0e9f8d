package ru.garratra.core.exception

/**
 * Базовый класс исключения, которое оповещает об отсутствии доступа к сети.
 */
object NoConnectivityException : RuntimeException()
