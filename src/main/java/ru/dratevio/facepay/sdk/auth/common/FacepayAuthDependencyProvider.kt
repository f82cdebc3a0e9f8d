/*
 * Gathers the data-layer and domain-layer Koin modules into one list, data first, for loading
 * together.
 */
package ru.dratevio.facepay.sdk.auth.common

import org.koin.core.module.Module
import ru.dratevio.facepay.sdk.auth.data.di.moduleData
import ru.dratevio.facepay.sdk.auth.domain.di.moduleDomain

object FacepayAuthDependencyProvider {
    val modules: List<Module> = listOf(moduleData, moduleDomain)
}
