/*
 * Sets up a Material 3 theme with a light color scheme and a black ripple, which is supplied to
 * all content through a composition local. The opt-in is required for the experimental ripple
 * configuration API.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package ru.garratra.base.ui.compose.theme

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

@Composable
fun MGPRippleConfiguration(): RippleConfiguration = RippleConfiguration(color = Black)

/**
 * MGPTheme does not install this white ripple, so a caller has to provide it through
 * LocalRippleConfiguration itself.
 */
@Composable
fun MGPDarkRippleConfiguration(): RippleConfiguration = RippleConfiguration(color = White)

@Composable
fun MGPTheme(
	content: @Composable () -> Unit,
) {
	// Only the background role is overridden here. Every other role keeps its lightColorScheme
	// default.
	val colors = lightColorScheme(
		background = Color.Transparent,
	)
	MaterialTheme(
		colorScheme = colors
	) {
		CompositionLocalProvider(LocalRippleConfiguration provides MGPRippleConfiguration(), content)
	}
}
