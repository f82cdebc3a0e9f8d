package ru.garratra.core.exception

/**
 * Базовый класс исключения, оповещающего о несоответствии контрактов со стороны клиентов данного
 * класса или интерфейса.
 */
open class ContractException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
