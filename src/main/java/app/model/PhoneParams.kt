/*
 * Pairs a phone number with a flag that disables its editing.
 */
package app.model

class PhoneParams internal constructor(private val phone: String, private val disablePhoneEditing: Boolean)
