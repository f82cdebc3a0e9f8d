/*
 * Defines two Compose font families, each mapping font weights to bundled font resources, and a
 * fixed set of text styles built from them. Each style pairs one family and one weight with a size
 * in sp, and its name spells out those three parts. The styles set no colour, line height or
 * spacing, so those come from wherever a style is used or merged.
 */
package ru.garratra.base.ui.compose.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import ru.garratra.base.R

/**
 * Inter has no Light face, so a request for another weight falls back to the closest of these four
 * under Compose's font matching.
 */
val Inter: FontFamily = FontFamily(
	Font(R.font.inter_regular, FontWeight.Normal),
	Font(R.font.inter_medium, FontWeight.Medium),
	Font(R.font.inter_semi_bold, FontWeight.SemiBold),
	Font(R.font.inter_bold, FontWeight.Bold),
)

/**
 * MoscowSans has a Light face but no SemiBold, the reverse of Inter.
 */
val MoscowSans: FontFamily = FontFamily(
	Font(R.font.moscow_sans_light, FontWeight.Light),
	Font(R.font.moscow_sans_regular, FontWeight.Normal),
	Font(R.font.moscow_sans_medium, FontWeight.Medium),
	Font(R.font.moscow_sans_bold, FontWeight.Bold),
)

/**
 * Sizes are in sp, so they scale with the user's font size setting; 14.sp is 14 dp at the default
 * scale.
 */
val InterMedium14: TextStyle = TextStyle(fontFamily = Inter, fontWeight = FontWeight.Medium, fontSize = 14.sp)
val InterMedium15: TextStyle = TextStyle(fontFamily = Inter, fontWeight = FontWeight.Medium, fontSize = 15.sp)
val InterMedium16: TextStyle = TextStyle(fontFamily = Inter, fontWeight = FontWeight.Medium, fontSize = 16.sp)
val InterMedium18: TextStyle = TextStyle(fontFamily = Inter, fontWeight = FontWeight.Medium, fontSize = 18.sp)
val InterMedium24: TextStyle = TextStyle(fontFamily = Inter, fontWeight = FontWeight.Medium, fontSize = 24.sp)
val InterMedium28: TextStyle = TextStyle(fontFamily = Inter, fontWeight = FontWeight.Medium, fontSize = 28.sp)
val InterMedium32: TextStyle = TextStyle(fontFamily = Inter, fontWeight = FontWeight.Medium, fontSize = 32.sp)

/**
 * SemiBold exists only in Inter, so these two styles have no MoscowSans counterpart.
 */
val InterSemiBold28: TextStyle = TextStyle(fontFamily = Inter, fontWeight = FontWeight.SemiBold, fontSize = 28.sp)
val InterSemiBold32: TextStyle = TextStyle(fontFamily = Inter, fontWeight = FontWeight.SemiBold, fontSize = 32.sp)

/**
 * Bold resolves to the moscow_sans_bold resource listed in MoscowSans above.
 */
val MoscowBold14: TextStyle = TextStyle(fontFamily = MoscowSans, fontWeight = FontWeight.Bold, fontSize = 14.sp)
val MoscowBold18: TextStyle = TextStyle(fontFamily = MoscowSans, fontWeight = FontWeight.Bold, fontSize = 18.sp)
val MoscowBold24: TextStyle = TextStyle(fontFamily = MoscowSans, fontWeight = FontWeight.Bold, fontSize = 24.sp)

/**
 * Normal weight resolves to moscow_sans_regular.
 */
val MoscowRegular14: TextStyle = TextStyle(fontFamily = MoscowSans, fontWeight = FontWeight.Normal, fontSize = 14.sp)
val MoscowRegular16: TextStyle = TextStyle(fontFamily = MoscowSans, fontWeight = FontWeight.Normal, fontSize = 16.sp)
