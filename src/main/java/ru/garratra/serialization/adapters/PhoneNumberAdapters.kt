/*
 * Registers PhoneNumberE164WithoutDefaultRegionAdapter on a GsonBuilder as the exact-type adapter
 * for libphonenumber PhoneNumber.
 */
package ru.garratra.serialization.adapters

import com.google.gson.GsonBuilder
import com.google.i18n.phonenumbers.Phonenumber

public fun GsonBuilder.registerPhoneNumberE164WithoutDefaultRegion(): GsonBuilder =
	registerTypeAdapter(
		Phonenumber.PhoneNumber::class.java,
		PhoneNumberE164WithoutDefaultRegionAdapter,
	)
