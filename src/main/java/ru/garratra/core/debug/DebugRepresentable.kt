package ru.garratra.core.debug

interface DebugRepresentable {
    override fun toString(): String
    fun toString(representation: DebugRepresentation): String
}
