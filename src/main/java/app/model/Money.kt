/*
 * Holds an optional amount and currency, both private and nullable.
 */
package app.model

class Money internal constructor(private val amount: Double?, private val currency: String?)
