/*
 * Gathers, in a fixed order, the Koin modules this feature needs into one read-only list:
 * moduleMetro, moduleFacepay, then all modules from FacepayAuthDependencyProvider.
 */
package ru.dratevio.facepay.sdk.impl.common

import org.koin.core.module.Module

import ru.dratevio.facepay.sdk.auth.common.FacepayAuthDependencyProvider
import ru.dratevio.facepay.sdk.core.environment.di.moduleMetro
import ru.dratevio.facepay.sdk.impl.di.moduleFacepay

/**
 * Точка входа для настроек Feature-модуля.
 */
internal object FacepayFeature {

    /**
     * Список модулей, которые требует фича.
     */
    val modules: List<Module> = buildList {
        add(moduleMetro)
        add(moduleFacepay)
        // addAll makes each auth module its own entry rather than a nested list.
        addAll(FacepayAuthDependencyProvider.modules)
    }
}
