package ru.garratra.base.core

object Constants {
    /** Line numbers of the MCD lines. */
    val MCDNumbers = listOf("D1", "D2", "D3", "D4", "D4A", "D5")
}
