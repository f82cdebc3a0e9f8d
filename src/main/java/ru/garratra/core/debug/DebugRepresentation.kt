package ru.garratra.core.debug

enum class DebugRepresentation { Full, Compact }
