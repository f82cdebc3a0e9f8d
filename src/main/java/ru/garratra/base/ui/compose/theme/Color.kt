/*
 * Defines the app's fixed color palette as top-level constants and two composable factories that
 * map those colors onto Material 3 switch slots. Both factories give white thumbs and transparent
 * borders and differ only in track colors. Switch slots that are not passed keep their
 * SwitchDefaults values.
 */
package ru.garratra.base.ui.compose.theme

import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Each literal is read as 0xAARRGGBB. The FF alpha byte makes these colors fully opaque, while
 * Transparent uses 00 and so draws nothing.
 */
val White: Color = Color(0xFFFFFFFF)
val Black: Color = Color(0xFF000000)
val Transparent: Color = Color(0x00000000)

val RedAccent: Color = Color(0xFFD21B2D)
val YellowAccent: Color = Color(0xFFFFCC3A)
val BlueAccent: Color = Color(0xFF007DBD)

val LabelRed: Color = Color(0xFFFCE3E3)
val LabelBlue: Color = Color(0xFFCCE7FF)
val LabelGreen: Color = Color(0xFFE3F5E1)

val ControlRed: Color = Color(0xFFD81819)
val ControlBlue: Color = Color(0xFF3184D0)
val ControlGreen: Color = Color(0xFF358510)

val GreyDark: Color = Color(0xFF1D1D1D)
val GreyRegular: Color = Color(0xFF6C6C70)
val GreyLight: Color = Color(0xFFBCBCC0)
val GreyBright: Color = Color(0xFFF5F5F5)
val GreyStroke: Color = Color(0xFFECECEC)
val GreyGallery: Color = Color(0xFFF0F0F0)

val DeepBlush: Color = Color(0xFFE46FAB)
val Cerise: Color = Color(0xFFD93187)
val Cherub: Color = Color(0xFFF6CCE1)
val Amour: Color = Color(0xFFFAEAF2)
val ElectricViolet: Color = Color(0xFF9902EA)
val Perfume: Color = Color(0xFFE0B3F9)
val MoonRaker: Color = Color(0xFFF0EAFA)
val Denim: Color = Color(0xFF1A66CC)
val Onahau: Color = Color(0xFFCCE6FF)
val SlateGray: Color = Color(0xFF7B8693)

/**
 * A neutral switch with a Black track when checked and a GreyGallery track when unchecked. The
 * disabled slots repeat the enabled track and thumb colors, so disabling does not change the look
 * through these parameters.
 */
@Composable
fun switchDefaultColors(): SwitchColors = SwitchDefaults.colors(
	checkedThumbColor = White,
	uncheckedThumbColor = White,

	checkedTrackColor = Black,
	uncheckedTrackColor = GreyGallery,
	disabledCheckedTrackColor = Black,
	disabledUncheckedTrackColor = GreyGallery,
	disabledCheckedThumbColor = White,
	disabledUncheckedThumbColor = White,

	checkedBorderColor = Transparent,
	uncheckedBorderColor = Transparent,
)

/**
 * Shows on or off through the track alone: ControlGreen when checked and RedAccent when unchecked.
 * The disabled tracks use the same colors, so a disabled switch still shows its state.
 */
@Composable
fun switchStatefulColors(): SwitchColors = SwitchDefaults.colors(
	checkedThumbColor = White,
	uncheckedThumbColor = White,

	checkedTrackColor = ControlGreen,
	uncheckedTrackColor = RedAccent,
	disabledCheckedTrackColor = ControlGreen,
	disabledUncheckedTrackColor = RedAccent,
	disabledCheckedThumbColor = White,
	disabledUncheckedThumbColor = White,

	checkedBorderColor = Transparent,
	uncheckedBorderColor = Transparent,
)
