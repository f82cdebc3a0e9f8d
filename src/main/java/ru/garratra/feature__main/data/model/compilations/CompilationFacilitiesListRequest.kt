/*
 * Input for listing a compilation's facilities: the compilation itself, a bounds string and a
 * request key.
 */
package ru.garratra.feature__main.data.model.compilations

import ru.garratra.feature__main.data.model.search.CompilationResult

data class CompilationFacilitiesListRequest(
    val compilation: CompilationResult,
    val bounds: String,
    val requestKey: String,
)
