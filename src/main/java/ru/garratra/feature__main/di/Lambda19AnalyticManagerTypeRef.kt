/*
 * Kodein type token that names AnalyticManager for bindings and lookups.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.core.analytic.AnalyticManager

class Lambda19AnalyticManagerTypeRef : TypeReference<AnalyticManager>()
