/*
 * Distinguishes reservation sessions from charging sessions in ElectricSession's flags.
 */
package ru.garratra.data.electric

enum class SessionType { reserve, charge }
