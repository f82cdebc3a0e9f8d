/*
 * Names the map states a charging station can show, each pairing two string icon names for the map
 * with two drawable resources for an icon and a pin.
 */
package ru.garratra.data.electric

import androidx.annotation.DrawableRes

import ru.garratra.R

enum class StationTypes(
	val iconOnMap: String, val pinIconOnMap: String,
	@DrawableRes val iconDrawable: Int, @DrawableRes val pinDrawable: Int
) {
	/**
	 * FREE and FREE_AC share both drawables and differ only in their map names.
	 */
	FREE(
		iconOnMap = "electric-image-free",
		pinIconOnMap = "electric-pin-free",
		iconDrawable = R.drawable.ic_icon_e_charge_map_free,
		pinDrawable = R.drawable.ic_pin_e_charge_active
	),
	FREE_AC(
		iconOnMap = "electric-image-free-ac",
		pinIconOnMap = "electric-pin-free-ac",
		iconDrawable = R.drawable.ic_icon_e_charge_map_free,
		pinDrawable = R.drawable.ic_pin_e_charge_active
	),
	/**
	 * Only FREE_DC among the free states has its own DC icon and pin.
	 */
	FREE_DC(
		iconOnMap = "electric-image-free-dc",
		pinIconOnMap = "electric-pin-free-dc",
		iconDrawable = R.drawable.ic_icon_e_charge_map_dc,
		pinDrawable = R.drawable.ic_pin_e_charge_active_dc
	),
	FULL(
		iconOnMap = "electric-image-full",
		pinIconOnMap = "electric-pin-full",
		iconDrawable = R.drawable.ic_icon_e_charge_map_full,
		pinDrawable = R.drawable.ic_pin_e_charge_full
	),
	ACTIVATION(
		iconOnMap = "electric-image-activation",
		pinIconOnMap = "electric-pin-activation",
		iconDrawable = R.drawable.ic_icon_e_charge_map_activation,
		pinDrawable = R.drawable.ic_pin_e_charge_activation
	),
	/**
	 * The booking names put an underscore before ac or dc, unlike the hyphenated free-ac and
	 * free-dc names.
	 */
	BOOKING_AC(
		iconOnMap = "electric-image-booking_ac",
		pinIconOnMap = "electric-pin-booking_ac",
		iconDrawable = R.drawable.ic_icon_e_charge_map_booking,
		pinDrawable = R.drawable.ic_pin_e_charge_booking
	),
	/**
	 * BOOKING_DC differs from BOOKING_AC in all four values, with DC-specific drawables.
	 */
	BOOKING_DC(
		iconOnMap = "electric-image-booking_dc",
		pinIconOnMap = "electric-pin-booking_dc",
		iconDrawable = R.drawable.ic_icon_e_charge_map_booking_dc,
		pinDrawable = R.drawable.ic_pin_e_charge_booking_dc
	),
	ERROR(
		iconOnMap = "electric-image-error",
		pinIconOnMap = "electric-pin-error",
		iconDrawable = R.drawable.ic_icon_e_charge_map_error,
		pinDrawable = R.drawable.ic_pin_e_charge_error
	)
}
