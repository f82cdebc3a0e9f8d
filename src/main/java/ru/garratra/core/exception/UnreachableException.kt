package ru.garratra.core.exception

/**
 * Базовый класс контрактного исключения, оповещающего о случае вызова кода, который является
 * недоступным.
 */
class UnreachableException : ContractException("Unreachable code has been reached.")
