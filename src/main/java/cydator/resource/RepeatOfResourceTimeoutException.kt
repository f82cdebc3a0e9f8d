package cydator.resource

/**
 * Exception for a repeatable operation that did not reach its condition in time
 */
class RepeatOfResourceTimeoutException(override val message: String = "The condition was not reached after the expiration of the repeatable operation.") : Exception()
