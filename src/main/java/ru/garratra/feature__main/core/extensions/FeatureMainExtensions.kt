package ru.garratra.feature__main.core.extensions

// An empty query is accepted; a whitespace-only one or one with surrogate characters is not
fun String.isSearchQueryValid(): Boolean {
    if (isBlank() && isNotEmpty()) {
        return false
    }
    for (char in this) {
        // Any surrogate fails the query, so a character outside the Basic Multilingual Plane, such
        // as most emoji, is rejected.
        if (char.isSurrogate()) {
            return false
        }
    }
    return true
}
