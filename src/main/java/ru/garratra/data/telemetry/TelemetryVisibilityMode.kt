/*
 * Two-state switch with the values VISIBLE and INVISIBLE.
 */
package ru.garratra.data.telemetry

enum class TelemetryVisibilityMode { VISIBLE, INVISIBLE }
