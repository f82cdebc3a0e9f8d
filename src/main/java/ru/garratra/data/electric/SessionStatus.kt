/*
 * Lifecycle states a session can report; ElectricSession's flags compare status against them.
 */
package ru.garratra.data.electric

enum class SessionStatus {reserved, accepted, waiting_connect,rejected , pending ,ended}
