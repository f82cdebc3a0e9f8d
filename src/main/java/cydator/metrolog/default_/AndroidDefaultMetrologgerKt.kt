/*
 * Builds an AndroidDefaultMetrologger with no subtags and passes it to the companion's other
 * create overload, returning that overload's Lazy result.
 */
@file:JvmName("AndroidDefaultMetrologgerKt")

package cydator.metrolog.default_

import cydator.metrolog.Metrolog

fun Metrolog.Companion.create(emoji: String, tag: String, shouldPrintLogs: Boolean): Lazy<Metrolog> = create(AndroidDefaultMetrologger(shouldPrintLogs, emoji, tag))
